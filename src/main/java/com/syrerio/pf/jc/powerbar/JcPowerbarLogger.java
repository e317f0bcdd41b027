package com.syrerio.pf.jc.powerbar;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Holds the message logger and the trace logger used by the powerbar.
 */
public final class JcPowerbarLogger {
    private static final String COPYRIGHT = "\n\n" +
                                            "Licensed Materials - Property of Sample Vendor" + "\n" +
                                            "5698-TKS\n" +
                                            "(C) Copyright Sample Vendor Ltd. 2000. All rights reserved." +
                                            "\n\nUS Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n";


   /**
    * Global message logger.
    */
   public static ILogger MsgLog = null;


   /**
    * Logger for more detailed trace information.
    */
    public static ILogger  TraceLog = null;

   static {
      MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
      TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");


      // Configure the loggers adding an identifier that will be included on each message.
      String name = null;
      try {
         // Gives the "hostname/address" form.
         name = InetAddress.getLocalHost().toString();
      }
      catch (UnknownHostException e) {
         ;  // ignore
      }
      // If the local host lookup fails, name stays null. The loggers are then left without a
      // client identifier rather than failing class initialisation.
      if (name != null) {
         ((ILoggerCfg)MsgLog).setClient(name);
         ((ILoggerCfg)TraceLog).setClient(name);
      }
   }
}
