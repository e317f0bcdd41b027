/*
 * Provides the message and trace loggers for this package, where the button manager and workspace
 * area send their trace output through TraceLog. When the class is loaded it tags both loggers
 * with the local host as their client.
 */
package com.syrerio.pf.jc.workspace;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class JcWorkspaceLogger
{
  private static final String COPYRIGHT_NOTICE = "\n" +
                                                 "\n" +
                                                 "Licensed Materials - Property of Example Vendor\n" +
                                                 "5698-TKS\n" +
                                                 "(C) Copyright Example Vendor Ltd 2000. All rights reserved.\n" +
                                                 "\n" +
                                                 "US Government Users Restricted Rights - Use, duplication, or\n" +
                                                 "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n" +
                                                 "\n";

   /**
    * The message logger
    */
   public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

   /**
    * The trace logger
    */
   public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");

   /**
    * Static initializers run in source order, so this block sees MsgLog and TraceLog already
    * assigned; placing it above those fields would cast fields that are still null.
    */
   static
   {
      String client = null;
      try
      {
         client = InetAddress.getLocalHost().toString();
      } catch (UnknownHostException e) { /* do nothing */ }
      // If the host lookup throws, client stays null and neither logger's client is changed.
      if (client != null)
      {
         ((ILoggerCfg) JcWorkspaceLogger.MsgLog).setClient(client);
         ((ILoggerCfg) JcWorkspaceLogger.TraceLog).setClient(client);
      }
   }
}
