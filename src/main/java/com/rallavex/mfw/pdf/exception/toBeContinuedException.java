/*
 * Checked exception holding an optional message; any method that throws it must declare it.
 */
package com.rallavex.mfw.pdf.exception;

public class toBeContinuedException extends Exception {

	private static final long serialVersionUID = -8239562433766138401L;

	public toBeContinuedException(){
		super();
	}

	public toBeContinuedException(final String msg){
		super(msg);
	}
}
