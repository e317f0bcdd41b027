package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Web Console message service strings.
 */

public class WcMessageServiceResources extends ListResourceBundle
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
     * The key literal must stay equal to WC_VIEW_MESSAGE below. Callers use the constant, so
     * changing only one side leaves the lookup without a match.
     */
    private static final Object[][] contents_ = {
        {"WC_VIEW_MESSAGE", "View Messages"},
    };

    // The Web Console message service resource keys
    public static final String WC_VIEW_MESSAGE  = "WC_VIEW_MESSAGE";

}
