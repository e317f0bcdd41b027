/*
 * Supplies the sign-on form's title, field labels and button text through Java's resource bundle
 * lookup, keyed by the four constants at the end.
 */
package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Web Console sign on strings.
 */

public class WcSignOnResources extends ListResourceBundle
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Called by ListResourceBundle on the first lookup to build its table, not on each getString
     * call.
     */
    public Object[][] getContents()
    {
        return contents_;
    }

    /**
     * The keys spell login and logon differently (WC_LOGIN_NAME, WC_LOGON_BTN); the literal
     * strings here and the constants must stay identical, or getString throws
     * MissingResourceException.
     */
    private static final Object[][] contents_ = {
        // Sign on keys
        {"WC_LOGIN_TITLE"                   , "Sign on to Tivoli Console"},
        {"WC_LOGIN_NAME"                    , "User name"},
        {"WC_PASSWORD"                      , "Password"},
        {"WC_LOGON_BTN"                     , "OK"},
    };

    /**
     *  The Web Console string resource keys
     *
     */
    public static final String WC_LOGIN_TITLE = "WC_LOGIN_TITLE";
    public static final String WC_LOGIN_NAME = "WC_LOGIN_NAME";
    public static final String WC_PASSWORD = "WC_PASSWORD";
    public static final String WC_LOGON_BTN = "WC_LOGON_BTN";
}
