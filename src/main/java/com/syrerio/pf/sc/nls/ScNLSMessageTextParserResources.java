/*
 * Maps four severity keys to the default-locale words shown for them, through a
 * java.util.ListResourceBundle whose lookup reads the static table returned by getContents.
 */
package com.syrerio.pf.sc.nls;

import com.syrerio.pf.common.IPfConstants;

import java.util.ListResourceBundle;

/**
 * Localized names of the message severities.
 */

public class ScNLSMessageTextParserResources extends ListResourceBundle implements IPfConstants
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";

    /**
     * Key values match the constant names, so ResourceBundle.getString(ERROR_MSG) yields "Error"
     * from this bundle.
     */
    public static final String ERROR_MSG = "ERROR_MSG";
    public static final String WARNING_MSG = "WARNING_MSG";
    public static final String INFO_MSG = "INFO_MSG";
    public static final String UNKN_MSG = "UNKN_MSG";


	public Object[][] getContents()
	{
		return contents_;
	}

	/**
	 * One row per key above, key first, then its word.
	 */
	private static final Object[][] contents_ =
	{
        {ERROR_MSG,   "Error"},
        {WARNING_MSG, "Warning"},
        {INFO_MSG,    "Informational"},
        {UNKN_MSG,    "Unknown"}
	};
}
