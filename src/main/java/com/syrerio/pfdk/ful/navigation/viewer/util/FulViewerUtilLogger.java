/*
 * Supplies shared public static loggers: a message logger from the global loggers and a named
 * trace logger, which the tree model adapter writes its entry and exit records to. On class
 * initialisation the trace logger is tagged with the local host's name and address.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class FulViewerUtilLogger {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    //	Message Logger
    public static ILogger  MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

    //	Trace Logger
    public static ILogger  TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");

    static {
        // Tag trace records with the local host, if it can be resolved.
        String localHostStr = null;
        // If the local host cannot be resolved, the exception is swallowed and the trace logger is
        // left without a client tag; class initialisation still succeeds.
        try {
            localHostStr = InetAddress.getLocalHost().toString();
        } catch(UnknownHostException e){}
        if (localHostStr != null)
            ((ILoggerCfg)TraceLog).setClient(localHostStr);
    }
}
