/*
 * Checked exception with an optional message; methods throwing it must declare it.
 */
package com.rallavex.mfw.pdf.exception;

public class passwordException extends Exception {

	private static final long serialVersionUID = 7677693059429599922L;

	public passwordException(){
		super();
	}

	public passwordException(final String msg){
		super(msg);
	}
}
