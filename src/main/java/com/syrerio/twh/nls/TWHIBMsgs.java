package com.syrerio.twh.nls;

import java.util.ListResourceBundle;

/**
 * <p>Title: This is the TWHIBMsgs class. This class holds the messages
 * used by TWHImportBundles through its message catalog.</p>
 * @see TWHImportBundles
 */

public class TWHIBMsgs extends ListResourceBundle
{
	private static final String sClassRevision =
		"$Revision: @(#) 09 1.2 src/com/syrerio/twh/nls/TWHIBMsgs.java,"
		+ " twh_core, twh_1.1_ode 02/02/14 15:45:02 $";

	private static final String COPYRIGHT =
		"\n\n" + "Licensed Materials - Property of IBM\n"
			+ "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
			+ "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.\n\n";

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key and a MessageFormat pattern. {0} and {1} are filled in order from the
	 * arguments TWHImportBundles passes to MessageCatalog.getMessage, so keys and argument counts
	 * must match those calls.
	 */
	static final Object[][] contents =
	{
		// LOCALIZE THIS
		{"IMPORT_BUNDLES", "Import resource bundles"},
		{"RB_CLASS", "Class = [{0}]"}, {"RB_LOCALE", "Locale = [{0}]"},
		// END OF MATERIAL TO LOCALIZE
		{
			"REQ_PROPERTY",
			"Required property with name [{0}] not found in properties" +
			" file."
		},
		{"BUNDLE_NOT_FOUND", "Requested bundle with locale [{0}] not found."},
		{"LOAD_BUNDLE", "Load bundle [{0}] with locale [{1}]."}};
}
