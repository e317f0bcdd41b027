/*
 * Exposes two shared static loggers, the global message logger and a trace logger fetched by name.
 * When the class loads, it tags both with the local host as client.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class FulNavigatorLogger {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Co.\n" +
	"Example Presentation Services\n" +
	"Release 2.2\n" +
	"(C) Copyright Example Co. 2001. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Co.\n\n";
  // use the global msg logger; the trace logger is retrieved from
  // LogManagerFactory
  public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
  /**
   * The static block casts both loggers to ILoggerCfg, which fails at class load if either one
   * does not implement that interface.
   */
  public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");

  // add clients to loggers
  static {
    String sClientId = null;
    try {
      // InetAddress.toString yields "hostname/address"; if the lookup fails, sClientId stays null
      // and neither logger gets a client.
      sClientId = InetAddress.getLocalHost().toString();
    } catch (UnknownHostException e) {
      // ignored, no client is set
    }
    if (sClientId != null) {
		((ILoggerCfg) MsgLog).setClient(sClientId);
		((ILoggerCfg) TraceLog).setClient(sClientId);
    }
  }
}
