package com.syrerio.twh.nls;

/**
 * Holds the copyright notice of the product.
 */
public final class Copyright
{
	/**
	 * Not referenced in this class; the notice text is in IBM_COPYRIGHT_2002, which is public so
	 * other classes can read it.
	 */
	private static final String sClassRevision =
		"$Revision: @(#) 11 1.1 src/com/syrerio/twh/nls/Copyright.java,"
		+ " twh_core, twh_1.1_ode 02/02/14 15:46:00 $";

	/**
	 * The copyright information for this class.
	 */
	public static final String IBM_COPYRIGHT_2002 =

		"\n\n" + "Licensed Materials - Property of IBM\n"
			+ "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
			+ "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.\n\n";
}
