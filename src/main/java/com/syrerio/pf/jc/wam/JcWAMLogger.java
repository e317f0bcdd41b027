package com.syrerio.pf.jc.wam;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Central place to store the WAM loggers.
 */
public final class JcWAMLogger {
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Systems\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Systems 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Systems.\n" +
      "\n";
   
   /* These are declared as ILogger; the static block below casts them to
    * ILoggerCfg to set the client name.
    */
   public static ILogger
   
      /** the message logger */
      MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger(),
      
      /** the trace logger */
      TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");
   
   /* set client name for all loggers */
   static {
      String client = null;
      try {
         // The client name is the text form of the local host's InetAddress.
         client = InetAddress.getLocalHost().toString();
      } catch (UnknownHostException e) {
      }
      // If the host lookup failed, the exception is ignored and both loggers keep their existing
      // client setting.
      if (client != null) {
         // use the local host as client name
         ((ILoggerCfg) MsgLog).setClient(client);
         ((ILoggerCfg) TraceLog).setClient(client);
      }
   }
}
