/*
 * Checked exception carrying an optional message, which callers must declare or catch in turn.
 */
package com.rallavex.mfw.pdf.exception;

public class searchNotFoundException extends Exception {

	private static final long serialVersionUID = 4946885427679704403L;

	public searchNotFoundException(){
		super();
	}

	public searchNotFoundException(final String msg){
		super(msg);
	}
}
