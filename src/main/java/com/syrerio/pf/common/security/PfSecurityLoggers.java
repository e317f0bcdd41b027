/*
 * Holds the common security package's two loggers as static fields, both fetched from
 * PfSecurityRAS when the class is first initialized. Msg is the shared global message logger.
 * Trace is looked up under the key below and tagged with the local host when that host was
 * resolved.
 */
package com.syrerio.pf.common.security;

import com.ibm.logging.ILogger;

/**
 * Class for the RAS objects for the common security component.
 */
final class PfSecurityLoggers {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Northwind\n5698-TKS\n" +
    "(C) Copyright Northwind Ltd. 2000." +
    " All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";
    private static final String NLS_SECURITY_TRACE_LOGGER_NAME = "FWPCommonTraceLogger";

    /** Message logger. */
    public static final ILogger Msg = PfSecurityRAS.getMessageLogger();

    /** Trace logger. */
    public static final ILogger Trace = PfSecurityRAS.getTraceLogger(
            NLS_SECURITY_TRACE_LOGGER_NAME);

    /**
     * The private constructor blocks instances, since only the static fields are used.
     */
    private PfSecurityLoggers() {
        super();
    }

}
