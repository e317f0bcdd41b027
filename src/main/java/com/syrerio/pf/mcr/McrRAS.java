/*
 * Hands out message and trace loggers from LogManagerFactory. Each logger is tagged with the local
 * host string, which is resolved once when the class loads. McrLoggers builds its Msg and Trace
 * loggers through these methods, so every MCR log record carries the same client value.
 */
package com.syrerio.pf.mcr;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * RAS class.
 *
 */

public final class McrRAS implements IRecordType
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Stays null if the host lookup failed. The getters then return loggers without any client set.
   */
  private static String client_ = null;

  static
  {
    try
    {
      // InetAddress.toString yields "hostname/address", so the client value carries both parts.
      client_ = InetAddress.getLocalHost().toString();
    }
    catch (UnknownHostException e)
    {
      // client stays unset
    }
  } // static block

  private McrRAS()
  {
  } // McrRAS

  /**
   * The desc argument is not used; only id selects the logger.
   */
  public static ILogger getMessageLogger(String id, String desc)
  {
    ILogger logger = LogManagerFactory.getMessageLogger(id);

    // The cast assumes the factory's logger also implements ILoggerCfg.
    if (client_ != null)
    {
      ((ILoggerCfg)logger).setClient(client_);
    }

    return logger;
  } // getMessageLogger

  public static ILogger getTraceLogger(String id, String desc)
  {
    ILogger logger = LogManagerFactory.getTraceLogger(id);

    if (client_ != null)
    {
      ((ILoggerCfg)logger).setClient(client_);
    }

    return logger;
  } // getTraceLogger
} // class McrRAS
