package com.syrerio.pf.fmk.fu.fuse;

import com.ibm.logging.ILogger;

/**
 * Defines the RAS loggers for the fuse.
 */
final class FmkFuseLoggers {

    /**
     * Standard copyright notice.
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. "
                                      + "All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"
                                      + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * logger name keys
     */
    private static final String FUSE_MSG_LOGGER_NAME_KEY = "FWPFmkFuseMsgLogger";
    /**
     * Key passed to FmkFuseRAS to obtain the trace logger. Changing the string makes Trace refer
     * to a different logger.
     */
    private static final String FUSE_TRACE_LOGGER_NAME_KEY = "FWPFmkFuseTraceLogger";

    /**
     * RAS Message Logger.
     */
    static final ILogger Msg = FmkFuseRAS.getMessageLogger();

    /**
     * RAS Trace Logger.
     */
    static final ILogger Trace = FmkFuseRAS.getTraceLogger(FUSE_TRACE_LOGGER_NAME_KEY);

    /**
     * Prevent instantiation.
     */
    private FmkFuseLoggers()
    {}

} // end of FmkFuseLoggers
