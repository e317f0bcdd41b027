/*
 * Hands out loggers: the message logger comes from the shared global logger holder, and each trace
 * logger comes from LogManagerFactory and is tagged with the local host as its client when that
 * host could be resolved once at class load.
 */
package com.syrerio.pf.common.external;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class PfCommonExternalRAS implements IRecordType {

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  /**
   * Not instantiable.
   */
  private PfCommonExternalRAS() {
  }

  public static ILogger getMessageLogger() {
    return PfGlobalLoggers.getPfGlobalMsgLogger();
  }

  public static ILogger getTraceLogger(String pkg) {

    ILogger logger = LogManagerFactory.getTraceLogger(pkg);

    // tag the logger with the local host as its client, if known
    if (client_ != null) {
       ((ILoggerCfg)logger).setClient(client_);
    }

    return logger;
  }

  /**
   * Static initializers run in text order, so this null assignment runs before the block below
   * fills in the host; moving the block above this line would reset the value to null.
   */
  private static String client_ = null;

  static {
      try {
          client_ = InetAddress.getLocalHost().toString();
      }
      catch (UnknownHostException e) {
          // host unknown; leave the client unset
      }
  }
}
