/*
 * A checked exception that adds no fields or behavior. Its two constructors pass either nothing or
 * a message string straight to Exception, so getCause returns null.
 */
package com.syrerio.pf.jc.util;

public class JcException extends Exception {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public JcException() {
		super();
	}
	
	/**
	 * @param s java.lang.String
	 */
	public JcException(String s) {
		super(s);
	}
}
