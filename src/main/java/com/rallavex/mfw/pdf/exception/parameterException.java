/*
 * Checked exception carrying an optional message that callers must declare or catch.
 */
package com.rallavex.mfw.pdf.exception;

public class parameterException extends Exception {

	private static final long serialVersionUID = -5078779351560862303L;

	public parameterException(){
		super();
	}

	public parameterException(final String msg){
		super(msg);
	}
}
