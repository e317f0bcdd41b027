package com.syrerio.pf.common.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;

/**
 * Controls access to all of the RAS objects used in the common security
 * component.
 */
public final class PfSecurityRAS implements IRecordType {

    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Northwind\n5698-TKS\n" +
            "(C) Copyright Northwind Ltd. 2000." +
            " All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

  /** The local host where the client is running. */
  private static String client_ = null;

  static {
    try {
      // Resolved once per class load. If the local host cannot be resolved, client_ stays null and
      // trace loggers are returned without a client.
      client_ = java.net.InetAddress.getLocalHost().toString();
    } catch (java.net.UnknownHostException uhx) {
      // Ignore it at this point.
    }
  }

  // Uninstantiable class
  private PfSecurityRAS() { }

  /**
   * @return The message logger for the common security component.
   */
  public static ILogger getMessageLogger() {
        return PfGlobalLoggers.getPfGlobalMsgLogger();
  }

  /**
   * Returns trace logger used for normal tracing.
   * @param key the logger key to pass to the RAS object
   */
  public static ILogger getTraceLogger(String key) {
      ILogger logger = com.syrerio.util.logging.LogManagerFactory.getTraceLogger(key);
      // The cast assumes the logger from the factory also implements ILoggerCfg; otherwise this
      // throws ClassCastException.
      if (client_ != null) {
        ((ILoggerCfg) logger).setClient(client_);
      }
      return logger;
  }

}
