package com.syrerio.pf.fmk.fu.fuse;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides the message and trace loggers used by the classes of the fuse package.
 */
public final class FmkFuseRAS implements IRecordType {
    /**
     * Class Copyright
     */
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Systems\n"+
        "5698-TKS\n"+
        "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * This is a string representing this machines IP to 
     * attach to Trace records, obtained from a "try" block at class load
     * time.
     */
    private static String client_ = null;
    static {
        // Runs once when the class loads; if the local host cannot be resolved, client_ stays null
        // for the life of the class.
        try {
            // InetAddress.toString gives "hostname/address", so client_ carries both the host name
            // and its IP text.
            String hostName_ = InetAddress.getLocalHost().toString();
            client_ = hostName_;
        } catch(UnknownHostException x) {
            //client_ will remain at its initialized (null) value.
        }
    }

    /*
     * Private constructor so that this thing cannot be instantiated.
     */
    private FmkFuseRAS() {
    }

    /**
     * @return the message logger (only) for FuSE
     */
    public static ILogger getMessageLogger() {
    	return PfGlobalLoggers.getPfGlobalMsgLogger();
    }

    /**
     * Get the Trace Record ILogger for the given id.
     * @return an ILogger which is formatting Trace Records.
     */
    public static ILogger getTraceLogger(String id) {
        ILogger traceLogger = LogManagerFactory.getTraceLogger(id);
        // With a null client_ the logger is returned unchanged; otherwise the cast requires the
        // trace logger to also implement ILoggerCfg.
        if (client_ != null) {
            ((ILoggerCfg)traceLogger).setClient(client_);
        }
        return traceLogger;
    }

}
