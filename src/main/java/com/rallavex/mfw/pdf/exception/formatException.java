/*
 * Checked exception carrying an optional message; any throwing method must declare it.
 */
package com.rallavex.mfw.pdf.exception;

public class formatException extends Exception {

	private static final long serialVersionUID = -8233216374385182599L;

	public formatException(){
		super();
	}

	public formatException(final String msg){
		super(msg);
	}
}
