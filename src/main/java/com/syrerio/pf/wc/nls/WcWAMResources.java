package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
 * This class contains UI keys and strings for WebConsole
 */
public class WcWAMResources extends ListResourceBundle {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public Object[][] getContents() {
        return contents_;
    }

    /**
     * There are seven key and text pairs, one for each constant below, and keys must match exactly
     * since lookups go through the constants. WC_TA_OPEN is here while its counterpart WC_TA_CLOSE
     * is in WcTAResources, so labelling both the open and close actions of the assistant needs
     * both bundles.
     */
    private static final Object[][] contents_ = {
        {"WC_PORTFOLIO_TITLE"               , "My Work"},
        {"WC_PORTFOLIO_EXPANDED"            , "Collapse"},
        {"WC_PORTFOLIO_COLLAPSED"           , "Expand"},
        {"WC_UNKNOWN_DIRECTIVE"             , "Unknown Servlet Directive"},
        {"WC_WAITING_TEXT"                  , "Please Wait"},
        {"WC_OPEN_PORTFOLIO"                , "Open Portfolio"},
        {"WC_CLOSE_PORTFOLIO"               , "Close Portfolio"},
        {"WC_TA_OPEN"                       , "Open Tivoli Assistant"},
        {"WC_CLOSE_TASK"                    , "Close Task"},
    };

    // The Web Console string resource keys
    public static final String WC_PORTFOLIO_TITLE       = "WC_PORTFOLIO_TITLE";
    public static final String WC_UNKNOWN_DIRECTIVE     = "WC_UNKNOWN_DIRECTIVE";
    public static final String WC_WAITING_TEXT          = "WC_WAITING_TEXT";
    public static final String WC_OPEN_PORTFOLIO        = "WC_OPEN_PORTFOLIO";
    public static final String WC_CLOSE_PORTFOLIO       = "WC_CLOSE_PORTFOLIO";
    public static final String WC_TA_OPEN               = "WC_TA_OPEN";
    public static final String WC_CLOSE_TASK            = "WC_CLOSE_TASK";


}
