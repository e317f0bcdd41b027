/*
 * Builds the loggers this package uses. Message logging goes to the global PF message logger.
 * Trace loggers come from LogManagerFactory by name and are tagged with the local host as their
 * client when that host was resolved at class load.
 */
package com.syrerio.pf.common.internal;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class PfInternalRAS 
      implements IRecordType
{
   private static final String COPYRIGHT =
         "\n\nLicensed Materials - Property of Acmeworks\n" +
         "5698-TKS\n" +
         "(C) Copyright Acmeworks 2000. All rights reserved.\n" + 
         "\n" +
         "US Government Users Restricted Rights - " +
         "Use, duplication, or\n" +
         "disclosure restricted by GSA ADP Schedule " +
         "Contract with Acmeworks.\n" +
         "\n";

   private static String client_ = null;

   /**
    * Resolved once at class load; if the local host can't be resolved, client_ stays null and
    * getTraceLogger returns loggers with no client set.
    */
   static
   {
      try
      {
         client_ = InetAddress.getLocalHost().toString();
      }
      catch (UnknownHostException e)
      {  
         client_ = null;
      }
   }   

   private PfInternalRAS()
   {
      return;
   }

   public static ILogger getMessageLogger()
   {
      return PfGlobalLoggers.getPfGlobalMsgLogger();
   }
   
   public static ILogger getTraceLogger(String loggerName)
   {
      ILogger logger = LogManagerFactory.getTraceLogger(loggerName);
      
      // The client is applied to every trace logger handed out, so each call configures its logger
      // again.
      if (client_ != null)
      {
         ((ILoggerCfg)logger).setClient(client_);
      }
      
      return logger;
   }
}
