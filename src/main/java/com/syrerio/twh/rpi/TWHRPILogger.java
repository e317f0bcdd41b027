package com.syrerio.twh.rpi;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class contains the Logger objects for the
 * TWH RPI package.
 */
public class TWHRPILogger {

  private final static String sClassRevision = "$Revision: @(#) 12 1.4 src/com/syrerio/twh/rpi/TWHRPILogger.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:16 $";
  private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
         + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
         + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with\nIBM " + "Corp.\n\n";
  private final static String TRACELOGGER_NAME = "TWHRPITraceLogger";

  private final static String MSGLOGGER_NAME = "TWHRPIMsgLogger";

  public static ILogger Msg;

  public static ILogger Trace;

  static {
    String hostname = null;

    // Other classes copy Trace and Msg into static final fields when they load, so reassigning
    // these fields afterwards does not reach them.
    Msg = LogManagerFactory.getMessageLogger(MSGLOGGER_NAME);
    Trace = LogManagerFactory.getTraceLogger(TRACELOGGER_NAME);

    //Setup the host name for messages
    try {
      // InetAddress.toString gives "hostname/address", and that whole text becomes the logger
      // client.
      hostname = InetAddress.getLocalHost().toString();
    }
    catch (UnknownHostException e) {
      //host name unavailable; the client is left unset
    } //end try..catch

    // If the local host cannot be resolved, both loggers keep their default client.
    if (hostname != null) {
      ((ILoggerCfg) Msg).setClient(hostname);
      ((ILoggerCfg) Trace).setClient(hostname);
    } //endif
  } //static

} //class
