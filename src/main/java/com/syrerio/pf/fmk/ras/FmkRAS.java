/*
 * Supplies shared message and trace loggers, each fetched on first request and cached in a static
 * field; the trace logger is tagged with the local host name, which is looked up once when the
 * class loads.
 */
package com.syrerio.pf.fmk.ras;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class FmkRAS implements IRecordType {
  private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of ExampleSoft Ltd.\n5698-TKS\n" + "(C) Copyright ExampleSoft Ltd. 2000. All rights reserved." + "\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft Ltd."
      + "\n\n";

  private FmkRAS() {
  }

  /**
   * Fetches the logger from PfGlobalLoggers on the first call only, then returns the cached one.
   */
  public static ILogger getMessageLogger() {
    if (msg_ == null) {
      msg_ = PfGlobalLoggers.getPfGlobalMsgLogger();
    }
    return msg_;
  }

  /**
   * Both arguments are ignored: every caller gets the one trace logger named by
   * FMK_TRACE_LOGGER_NAME.
   */
  public static ILogger getTraceLogger(String category, String subcategory) {
    if (trace_ == null) {
      trace_ = LogManagerFactory.getTraceLogger(FmkRAS.FMK_TRACE_LOGGER_NAME);

      if (client_ != null) {
        ((ILoggerCfg) trace_).setClient(client_);
      }
    }

    return trace_;
  }

  private static final String FMK_TRACE_LOGGER_NAME = "FWPFmkTraceLogger";
  private static ILogger msg_ = null;
  private static ILogger trace_ = null;
  private static String client_ = null;
  static {

    try {
      // InetAddress.toString gives the host name and the address, separated by a slash.
      client_ = InetAddress.getLocalHost().toString();
    } catch (UnknownHostException ex) {
      // local host unknown; the trace logger gets no client name
    }

  }

}
