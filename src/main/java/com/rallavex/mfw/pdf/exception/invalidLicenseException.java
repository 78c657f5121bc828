/*
 * Checked exception with an optional message, which callers are required to declare or catch.
 */
package com.rallavex.mfw.pdf.exception;

public class invalidLicenseException extends Exception {

	private static final long serialVersionUID = -3405776690109175868L;

	public invalidLicenseException(){
		super();
	}

	public invalidLicenseException(final String msg){
		super(msg);
	}
}
