package com.syrerio.pfdk.ful.navigation.viewer;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * <b><p>This is a simple class used within the Tree Viewer Plugin (FWPFulViewerToolkit) for errors and traces.</p>
 * <p>You must NOT use this class as a base-class for any traceable utilities in your UIC plugins or results may 
 * be unpredictable. This is used primarily internally for this particularly UIC plugin.</b>
 */
public final class FulViewerLogger {

   private static final String COPYRIGHT = "\n" +
      "\nLicensed Materials - Property of Example Corp." +
      "\nExample Presentation Services" +
      "\nRelease 2.2" +
      "\n(C) Copyright Example Corp. 2001. All rights reserved." +
      "\n" +
      "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n";

   public static ILogger MsgLog =
                            PfGlobalLoggers.getPfGlobalMsgLogger();

   /**
    * TreePath is declared before the static block, so it is already assigned when that block runs.
    * Moving it below would make the cast see null.
    */
   public static ILogger TraceLog =
                            LogManagerFactory.getTraceLogger("FWPFulTraceLogger");

   static {
      String LocalHost = null;
      try {
         // InetAddress.toString gives "hostname/address". If the local host cannot be resolved,
         // the client is left unset and class loading still succeeds.
         LocalHost = InetAddress.getLocalHost().toString();
      } catch (UnknownHostException e) {
         // ignore the error and continue with default values
      }
      if (LocalHost != null) {
         ((ILoggerCfg) TraceLog).setClient(LocalHost);
      }
   }
}
