/*
 * Checked exception with an optional message; code throwing it must declare it or catch it.
 */
package com.rallavex.mfw.pdf.exception;

public class noTextOnPageException extends Exception {

	private static final long serialVersionUID = 8907582728504500920L;

	public noTextOnPageException(){
		super();
	}

	public noTextOnPageException(final String msg){
		super(msg);
	}
}
