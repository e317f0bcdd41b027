package com.syrerio.pf.fmk.properties;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.ras.FmkRAS;

/**
 * This class defines the ILogger objects (RAS objects) that are
 * used within this package.  It is logically private to its package.
 *
 */
final class FmkPropertyLoggers {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
        "5698-TKS\n" +
        "(C) Copyright Acme Software 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    private static final String FMK_MSG_LOGGER_NAME_KEY = "FWPFmkPropertiesMsgLogger";
    private static final String FMK_TRACE_LOGGER_NAME_KEY = "FWPFmkPropertiesTraceLogger";

    /**
     * Both loggers are created once, when this class is first used, and every class in the package
     * shares them.
     */
    static final ILogger Msg = FmkRAS.getMessageLogger();
    static final ILogger Trace = FmkRAS.getTraceLogger(FMK_TRACE_LOGGER_NAME_KEY,
            "PROPERTIES_TRACER_DESC");

    /**
     * No instances are made; only the static loggers are used.
     */
    private FmkPropertyLoggers() { }
}
