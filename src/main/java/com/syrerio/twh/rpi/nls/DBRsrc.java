/*
 * Gives the default display text for the two virtual dimension members. Each text equals its key.
 * getBundle falls back to this base bundle when no locale variant of DBRsrc matches.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Default values of the virtual dimension members
 * Weekdays and Peak Hours.
 */

public class DBRsrc extends ListResourceBundle
{
	/**
	 * Revision stamp text, folded into one constant string at compile time.
	 */
	private static final String sClassRevision =
		"$Revision: @(#) 00 1.2 " +
		"src/l10n/C/com/syrerio/twh/rpi/nls/DBRsrc.java, " +
		"twh_l10n_src, twh_1.1_ode 02/02/15 08:28:43 $";
	/**
	 * License notice held as a constant string.
	 */
	private static final String COPYRIGHT =
		"\n\n" + 
		"Licensed Materials - Property of Examplesoft\n" +
		"Acmeware Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright Examplesoft 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"Examplesoft.\n\n";

	/**
	 * Hands ListResourceBundle the shared static table, with no copy made.
	 */
	public Object[][] getContents()
	{
		return contents_;
	}

	/**
	 * Keys are matched by String equality, so "Peak Hours" must be passed with its space exactly
	 * as written. The closing {"", ""} row is loaded like any other row.
	 */
	private static final Object[][] contents_ = {

		{"Weekdays",        "Weekdays"},      //$NON-NLS-1$
		{"Peak Hours",      "Peak Hours"},    //$NON-NLS-1$

        // End of values:

        {"", ""}                        //$NON-NLS-1$
	};
}
