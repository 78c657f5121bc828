/*
 * Checked exception that holds an optional message and must be declared or caught.
 */
package com.rallavex.mfw.pdf.exception;

public class memoryException extends Exception {

	private static final long serialVersionUID = 9089324558358476427L;

	public memoryException(){
		super();
	}

	public memoryException(final String msg){
		super(msg);
	}
}
