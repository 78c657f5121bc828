/*
 * Checked exception that carries an optional message; callers must declare or catch it.
 */
package com.rallavex.mfw.pdf.exception;

public class errorException extends Exception {

	private static final long serialVersionUID = 5254980548302558473L;

	public errorException(){
		super();
	}

	public errorException(final String msg){
		super(msg);
	}
}
