/*
 * Checked exception with an optional message that must be declared or caught.
 */
package com.rallavex.mfw.pdf.exception;

public class statusException extends Exception {

	private static final long serialVersionUID = 4604677950781984397L;

	public statusException(){
		super();
	}

	public statusException(final String msg){
		super(msg);
	}
}
