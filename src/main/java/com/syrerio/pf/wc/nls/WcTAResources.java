/*
 * Holds the assistant panel's title and close label for Java's resource bundle lookup.
 */
package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Tivoli Assistant strings.
 */

public class WcTAResources extends ListResourceBundle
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
     * Only the close label lives here; its open counterpart, WC_TA_OPEN, is in WcWAMResources, so
     * showing both actions needs both bundles loaded.
     */
    private static final Object[][] contents_ = {
        {"WC_TA_TITLE"                      , "Tivoli Assistant"},
        {"WC_TA_CLOSE"                      , "Close Tivoli Assistant"},
    };

    // The Web Console string resource keys
    public static final String WC_TA_TITLE  = "WC_TA_TITLE";
    /**
     * The value equals the literal key in the table above; rename both together.
     */
    public static final String WC_TA_CLOSE  = "WC_TA_CLOSE";

}
