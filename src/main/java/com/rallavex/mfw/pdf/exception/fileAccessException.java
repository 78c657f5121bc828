/*
 * Checked exception with an optional message, so callers must either declare or catch it.
 */
package com.rallavex.mfw.pdf.exception;

public class fileAccessException extends Exception {

	private static final long serialVersionUID = -5277884499218555829L;

	public fileAccessException(){
		super();
	}

	public fileAccessException(final String msg){
		super(msg);
	}
}
