/*
 * Checked exception that adds nothing to Exception; with only the default constructor, its
 * instances carry no message or cause.
 */
package com.syrerio.pf.jc.external;

public class JcCloseVetoException extends java.lang.Exception {

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme"
			+ "\n5698-TKS\n(C) Copyright Acme Corp. 2000. All rights reserved."
			+ "\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

}
