/*
 * Maps fixed string keys to English display texts for logging handlers, formatters, filters and
 * loggers, an action permission and configuration settings. The class is a ListResourceBundle, so
 * callers load it by name through ResourceBundle.getBundle and fetch a text with getString and one
 * of the key constants. A key absent from the table makes that call throw
 * MissingResourceException. The key constants and the contents_ table must stay in step, since the
 * table is the only place a key gets its text.
 */
package com.syrerio.pf.common.nls;

import java.util.ListResourceBundle;

/**
 * The base class builds a lookup map from getContents on the first key request and reuses it for
 * later lookups on the same bundle.
 */
public class CommonResources extends ListResourceBundle
{
   private static final String COPYRIGHT =
       "\n\nLicensed Materials - Property of Example Vendor\n" +
       "5698-TKS\n" +
       "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
       "US Government Users Restricted Rights - Use, duplication, or\n"+
       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Each key's string equals its constant name, so the constant written in code is exactly the
     * key looked up in contents_.
     */
    public static final String PF_GLOBALMSG_LOGGER="PF_GLOBALMSG_LOGGER";

    /**
     * Handler description keys; only their mapped texts are display text, and the key strings
     * themselves are never shown.
     */
    public static final String SERIAL_GLOBAL_MSG_HANDLER_DESC = "SERIAL_GLOBAL_MSG_HANDLER_DESC";
    public static final String SERIAL_GLOBAL_TRACE_HANDLER_DESC = "SERIAL_GLOBAL_TRACE_HANDLER_DESC";
    public static final String MFILE_GLOBAL_MSG_HANDLER_DESC = "MFILE_GLOBAL_MSG_HANDLER_DESC";
    public static final String MFILE_GLOBAL_TRACE_HANDLER_DESC = "MFILE_GLOBAL_TRACE_HANDLER_DESC";
    public static final String COMMON_MSG_HANDLER_DESC = "COMMON_MSG_HANDLER_DESC";
    public static final String COMMON_TRACE_HANDLER_DESC = "COMMON_TRACE_HANDLER_DESC";
    public static final String CONSOLE_ERROR_MSG_HANDLER_DESC = "CONSOLE_ERROR_MSG_HANDLER_DESC";
    public static final String RAS_PF_MFILE_TRACE_HANDLER_DESC = "RAS_PF_MFILE_TRACE_HANDLER_DESC";
    public static final String RAS_PF_SERIAL_TRACE_HANDLER_DESC = "RAS_PF_SERIAL_TRACE_HANDLER_DESC";

    /**
     * Formatter description keys, each mapped to a label for a console or global message or trace
     * formatter.
     */
    public static final String MFILE_GLOBAL_MSG_FORMATTER_DESC = "MFILE_GLOBAL_MSG_FORMATTER_DESC";
    public static final String MFILE_GLOBAL_TRACE_FORMATTER_DESC = "MFILE_GLOBAL_TRACE_FORMATTER_DESC";
    public static final String COMMON_MSG_FORMATTER_DESC = "COMMON_MSG_FORMATTER_DESC";
    public static final String COMMON_TRACE_FORMATTER_DESC = "COMMON_TRACE_FORMATTER_DESC";

    /**
     * Filter and logger keys; every one here has a row in contents_, so none of them reaches the
     * missing-resource case.
     */
    public static final String PF_GLOBALMSG_FILTER="PF_GLOBALMSG_FILTER";
    public static final String SERIAL_GLOBAL_MSG_FILTER_DESC = "SERIAL_GLOBAL_MSG_FILTER_DESC";
    public static final String SERIAL_GLOBAL_TRACE_FILTER_DESC = "SERIAL_GLOBAL_TRACE_FILTER_DESC";
    public static final String MFILE_GLOBAL_MSG_FILTER_DESC = "MFILE_GLOBAL_MSG_FILTER_DESC";
    public static final String MFILE_GLOBAL_TRACE_FILTER_DESC = "MFILE_GLOBAL_TRACE_FILTER_DESC";
    public static final String COMMON_MSG_FILTER_DESC = "COMMON_MSG_FILTER_DESC";
    public static final String COMMON_TRACE_FILTER_DESC = "COMMON_TRACE_FILTER_DESC";
    public static final String CONSOLE_ERROR_MSG_FILTER_DESC = "CONSOLE_ERROR_MSG_FILTER_DESC";
    public static final String RAS_PF_MFILE_TRACE_FILTER_DESC = "RAS_PF_MFILE_TRACE_FILTER_DESC";
    public static final String RAS_PF_SERIAL_TRACE_FILTER_DESC = "RAS_PF_SERIAL_TRACE_FILTER_DESC";
    public static final String RAS_PF_MSG_LOGGER_DESC = "RAS_PF_MSG_LOGGER_DESC";
    public static final String RAS_PF_TRACE_LOGGER_DESC = "RAS_PF_TRACE_LOGGER_DESC";
    public static final String RAS_PF_MSG_FILTER_DESC = "RAS_PF_MSG_FILTER_DESC";
    public static final String RAS_PF_TRACE_FILTER_DESC = "RAS_PF_TRACE_FILTER_DESC";

    /**
     * Keys for the common component trace logger and its group-level logger and filter.
     */
    public static final String COMMON_GROUP_TRACE_LOGGER = "COMMON_GROUP_TRACE_LOGGER";
    public static final String COMMON_GROUP_TRACE_FILTER = "COMMON_GROUP_TRACE_FILTER";
    public static final String COMMON_TRACE_LOGGER = "COMMON_TRACE_LOGGER";

    /**
     * PS_ACTION and CAN_INITIATE map to compact names (PSAction, canInitiate), while each _DESC
     * key maps to a readable sentence, so a name and its explanation are two separate lookups.
     */
    public static final String PS_ACTION = "PS_ACTION";
    public static final String PS_ACTION_DESC = "PS_ACTION_DESC";
    public static final String CAN_INITIATE = "CAN_INITIATE";
    public static final String CAN_INITIATE_DESC = "CAN_INITIATE_DESC";

    /**
     * PS_CFG_INTEGER_FORMAT describes the accepted input form, positive integers of digits only,
     * for the four retry and pause settings after it; the pause-time texts give seconds as the
     * unit.
     */
    public static final String PS_CFG_INTEGER_FORMAT = "PS_CFG_INTEGER_FORMAT";
    public static final String PS_CFG_ORB_RETRY_COUNT = "PS_CFG_ORB_RETRY_COUNT";
    public static final String PS_CFG_ORB_PAUSE_TIME = "PS_CFG_ORB_PAUSE_TIME";
    public static final String PS_CFG_COMPONENT_RETRY_COUNT = "PS_CFG_COMPONENT_RETRY_COUNT";
    public static final String PS_CFG_COMPONENT_PAUSE_TIME = "PS_CFG_COMPONENT_PAUSE_TIME";


    /**
     * Returns the static array itself, not a copy, so all instances share one table.
     */
    public Object[][] getContents()
    {
        // contents_ is declared below but, being static, is set when the class initializes, before
        // any instance can call this.
        return contents_;

    }

    /**
     * Each row is {key, text}. Keys should appear once and neither element may be null, since the
     * base class loads the rows into a map and rejects null keys or values; row order does not
     * affect lookup. A new entry needs both a key constant above and a row here.
     */
    private static final Object[][] contents_ =  {
        { PF_GLOBALMSG_LOGGER, "Global PS Message Logger"},
        { SERIAL_GLOBAL_MSG_HANDLER_DESC, "Global PS GUI Message Log"},
        { SERIAL_GLOBAL_TRACE_HANDLER_DESC, "Global PS GUI Trace Log"},
        { MFILE_GLOBAL_MSG_HANDLER_DESC, "Global PS Multifile Message Handler"},
        { MFILE_GLOBAL_TRACE_HANDLER_DESC, "Global PS Multifile Trace Handler"},
        { COMMON_MSG_HANDLER_DESC, "PS Console Message Handler"},
        { COMMON_TRACE_HANDLER_DESC, "PS Console Trace Handler"},
        { CONSOLE_ERROR_MSG_HANDLER_DESC, "PS Console Error Message Handler"},
        { RAS_PF_MFILE_TRACE_HANDLER_DESC, "KS Logging GUI Multifile Trace Handler"},
        { RAS_PF_SERIAL_TRACE_HANDLER_DESC, "KS Logging GUI Trace Log"},
        { MFILE_GLOBAL_MSG_FORMATTER_DESC, "PS Global Message Formatter"},
        { MFILE_GLOBAL_TRACE_FORMATTER_DESC, "PS Global Trace Formatter"},
        { COMMON_MSG_FORMATTER_DESC, "PS Console Message Formatter"},
        { COMMON_TRACE_FORMATTER_DESC, "PS Console Trace Formatter"},
        { PF_GLOBALMSG_FILTER, "Global PS Message Filter"},
        { SERIAL_GLOBAL_MSG_FILTER_DESC, "Global PS GUI Message Handler Filter"},
        { SERIAL_GLOBAL_TRACE_FILTER_DESC, "Global PS GUI Trace Handler Filter"},
        { MFILE_GLOBAL_MSG_FILTER_DESC, "Global PS Multifile Message Handler Filter"},
        { MFILE_GLOBAL_TRACE_FILTER_DESC, "Global PS Multifile Trace Handler Filter"},
        { COMMON_MSG_FILTER_DESC, "PS Console Message Handler Filter"},
        { COMMON_TRACE_FILTER_DESC, "PS Console Trace Handler Filter"},
        { CONSOLE_ERROR_MSG_FILTER_DESC, "PS Console Error Message Handler Filter"},
        { RAS_PF_MFILE_TRACE_FILTER_DESC, "KS Logging GUI Multifile Handler Trace Filter"},
        { RAS_PF_SERIAL_TRACE_FILTER_DESC, "KS Logging GUI Handler Trace Filter"},
        { RAS_PF_MSG_LOGGER_DESC, "KS Logging GUI Message Logger"},
        { RAS_PF_TRACE_LOGGER_DESC, "KS Logging GUI Trace Logger"},
        { RAS_PF_MSG_FILTER_DESC, "KS Logging GUI Message Filter"},
        { RAS_PF_TRACE_FILTER_DESC, "KS Logging GUI Trace Filter"},
        { COMMON_GROUP_TRACE_LOGGER, "Group PS Common Component Trace Logger"},
        { COMMON_GROUP_TRACE_FILTER, "Group PS Common Componenet Trace Filter"},
        { COMMON_TRACE_LOGGER, "PS Common Component Trace Logger"},
        { PS_ACTION, "PSAction" },
        { PS_ACTION_DESC, "A Presentation Services Action or Task" },
        { CAN_INITIATE, "canInitiate" },
        { CAN_INITIATE_DESC, "Access right to launch an Action" },
        { PS_CFG_INTEGER_FORMAT , "As a string representing a positive integer with numeric characters only." },
        { PS_CFG_ORB_RETRY_COUNT, "Number of times to check if the MCR or NS ORB has completed start up."},
        { PS_CFG_ORB_PAUSE_TIME, "Length of time in seconds to wait before rechecking if the NS ORB or MCR ORB start up is complete."},
        { PS_CFG_COMPONENT_RETRY_COUNT, "Number of times to check if the MCR or NS has completed initialization."},
        { PS_CFG_COMPONENT_PAUSE_TIME, "Length of time in seconds to wait before rechecking if the NS or MCR start up is complete."}
        } ;

}
