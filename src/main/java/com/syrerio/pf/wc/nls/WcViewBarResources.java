/*
 * Provides the view bar's preference and sign-off labels to Java's resource bundle lookup, keyed
 * by the two constants below.
 */
package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Web Console view bar strings.
 */

public class WcViewBarResources extends ListResourceBundle
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public Object[][] getContents()
    {
        return contents_;
    }

    /**
     * getContents hands this array to ListResourceBundle, which loads it on the first getString
     * call; each key here must match a constant below exactly, or that lookup throws
     * MissingResourceException.
     */
    private static final Object[][] contents_ = {
        {"WC_CHANGE_PREFS"                  ,  "Change Preferences" },
        {"WC_SIGNOFF"                       ,  "Sign Off" },
    };

    // The Web Console view bar string resource keys
    public static final String WC_CHANGE_PREFS      = "WC_CHANGE_PREFS";
    public static final String WC_SIGNOFF           = "WC_SIGNOFF";

}
