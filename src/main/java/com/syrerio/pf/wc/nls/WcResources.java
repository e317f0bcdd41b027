/*
 * Provides display names for the console's message and trace loggers and filters through Java's
 * resource bundle lookup, one pair per constant below.
 */
package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Web Console logger and filter names.
 */

public class WcResources extends ListResourceBundle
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
     * Five pairs, each key matching one constant below exactly; the group entries carry a distinct
     * prefix in their texts so they differ from the plain trace logger name. A key missing here
     * makes getString throw MissingResourceException.
     */
    private static final Object[][] contents_ = {
        {"WC_MESSAGE_LOGGER"                ,   "Web Console Message Logger"},
        {"WC_GROUP_TRACE_LOGGER"            ,   "Group PS Web Console Trace Logger"},
        {"WC_TRACE_LOGGER"                  ,   "Web Console Trace Logger"},
        {"WC_MESSAGE_FILTER"                ,   "Web Console Message Filter"},
        {"WC_GROUP_TRACE_FILTER"            ,   "Group PS Web Console Trace Filter"},
    };

    /**
     * Only trace has a group variant here; there is no group message logger or group message
     * filter key.
     */
    public static final String WC_MESSAGE_LOGGER  = "WC_MESSAGE_LOGGER";
    public static final String WC_GROUP_TRACE_LOGGER  = "WC_GROUP_TRACE_LOGGER";
    public static final String WC_TRACE_LOGGER  = "WC_TRACE_LOGGER";
    public static final String WC_MESSAGE_FILTER  = "WC_MESSAGE_FILTER";
    public static final String WC_GROUP_TRACE_FILTER  = "WC_GROUP_TRACE_FILTER";
}
