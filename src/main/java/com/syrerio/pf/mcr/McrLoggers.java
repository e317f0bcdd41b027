package com.syrerio.pf.mcr;

import com.ibm.logging.IHandler;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;

import java.util.Enumeration;

/**
 * Instances of RAS loggers used by the MCR project.
 *
 */

public final class McrLoggers
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Name of the message logger for NLS messages.
   */

  private static final String NLS_MCR_MSG_LOGGER_NAME =
    "FWPMcrMsgLogger";

  /**
   * Name of the trace logger for non-NLS messages.
   */

  private static final String NLS_MCR_TRACE_LOGGER_NAME =
    "FWPMcrTraceLogger";

  /**
   * Message logger for NLS messages.
   */

  public static final ILogger Msg =
     McrRAS.getMessageLogger(NLS_MCR_MSG_LOGGER_NAME,
      "MCR_MSG_LOGGER_DESC");

  /**
   * Trace logger for non-NLS messages.
   */

  public static final ILogger Trace =
     McrRAS.getTraceLogger(NLS_MCR_TRACE_LOGGER_NAME,
      "MCR_TRACE_LOGGER_DESC");

  /**
   * Set by stop and cleared by start, so start does nothing unless stop has run first. The flag is
   * not synchronized.
   */
  private static boolean stopped_ = false;

  private McrLoggers()
  {
  } // McrLoggers

  /**
   * Start the loggers that were stopped.
   */

  public static void start()
  {
    if (stopped_)
    {
      startLogger(Msg);
      startLogger(Trace);

      stopped_ = false;
    }
  } // start

  /*
   * Iterates over registered handlers and starts them.
   */

  private static void startLogger(ILogger logger)
  {
    // Assumes the loggers returned by McrRAS also implement ILoggerCfg. Any other logger type
    // throws ClassCastException here.
    ILoggerCfg loggerCfg = (ILoggerCfg) logger;
    Enumeration enumeration = loggerCfg.getHandlers();

    while (enumeration.hasMoreElements())
    {
      IHandler handler = (IHandler) enumeration.nextElement();
      handler.start();
    }
  } // startLogger

  /**
   * Stop the handlers of all loggers.
   */

  public static void stop()
  {
    // There is no guard here, so a second stop stops the handlers again.
    stopLogger(Msg);
    stopLogger(Trace);

    stopped_ = true;
  } // stop

  /*
   * Iterates over registered handlers and stops them.
   */

  private static void stopLogger(ILogger logger)
  {
    ILoggerCfg loggerCfg = (ILoggerCfg) logger;
    Enumeration enumeration = loggerCfg.getHandlers();

    while (enumeration.hasMoreElements())
    {
      IHandler handler = (IHandler) enumeration.nextElement();
      handler.stop();
    }
  } // stopLogger
} // class McrLoggers
