/*
 * Sets up the toolbar's shared message and trace loggers, and when the class loads tags both with
 * the local host as their client.
 */
package com.syrerio.pf.jc.toolbar;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
* Maintain the global logging instances for the toolbar
 */
public final class JcToolbarLogger {

    // copyright statement constant
    private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Sample Software Ltd.\n" +
    "5698-TKS\n" +
    "(C) Copyright Sample Software Ltd. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

    public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
    public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");
    
    static {
        String client = null;
        try {
            // InetAddress.toString yields "hostname/address"; if the host cannot be resolved the
            // exception is swallowed and client stays null.
            client  = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException e)  {}
        
        // Skipped when the lookup failed, leaving both loggers' client unset; both loggers must
        // implement ILoggerCfg for these casts to succeed.
        if (client != null) {
            ((ILoggerCfg)MsgLog).setClient(client);
            ((ILoggerCfg)TraceLog).setClient(client);
        }
    }

}
