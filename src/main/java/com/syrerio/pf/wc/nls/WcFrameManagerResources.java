/*
 * Supplies one key/value pair, the console window title, to Java's resource bundle lookup; callers
 * fetch it with getString using the WC_CONSOLE_TITLE constant declared below.
 */
package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Web Console frame manager strings.
 */

public class WcFrameManagerResources extends ListResourceBundle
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
     * Each key here is a literal string that must equal its constant below character for
     * character; a mismatch makes getString throw MissingResourceException for that key.
     */
    private static final Object[][] contents_ = {
        {"WC_CONSOLE_TITLE"                 , "Tivoli Console"},
    };

    /**
     *  The Web Console string resource keys
     *
     */
    public static final String WC_CONSOLE_TITLE = "WC_CONSOLE_TITLE";

}
