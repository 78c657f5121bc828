/*
 * Checked exception that carries an optional message; callers are required to declare or catch it.
 */
package com.rallavex.mfw.pdf.exception;

public class unparsedPageException extends Exception {

	private static final long serialVersionUID = -8888918295071067995L;

	public unparsedPageException(){
		super();
	}

	public unparsedPageException(final String msg){
		super(msg);
	}
}
