package com.syrerio.pf.sc.external;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides a public interface to the ScServices logger as well as the
 * FWPScTraceLogger.
 */
public final class ScServicesLogger
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "5698-TKS" +
        "\n(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /** Public interface to the ScServices message logger.                    */
    public static ILogger MsgLog;

    /** Public interface to the ScServices trace logger.                      */
    public static ILogger TraceLog;


    // Perform initialization.                                                 
    static {        

        // This runs once when the class is loaded. Classes that copy TraceLog into a static final
        // field keep that logger, so later assignments to these public fields do not reach them.
        MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
        TraceLog = LogManagerFactory.getTraceLogger( "FWPScTraceLogger" );

        // Get the local hostname.
        String localhost = null;
        try {
            // InetAddress.toString gives the host name and IP address joined by a slash.
            localhost = InetAddress.getLocalHost().toString();
        }
        catch (UnknownHostException ignored) {}
            // If the lookup failed, the client stays unset. The casts require both loggers to
            // implement ILoggerCfg, or class initialization fails.
            if (localhost != null) 
            {
                ((ILoggerCfg)MsgLog).setClient(localhost); 
                ((ILoggerCfg)TraceLog).setClient(localhost);
            } // end if
    } // end static

}
