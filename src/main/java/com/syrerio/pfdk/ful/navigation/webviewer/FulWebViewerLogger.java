package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.mgr.IManageable;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pfdk.ful.nls.FulRASResources;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

//--------------------------------------------------------------------------------
/**
 * This class holds the loggers of the web viewer. Use this class
 * for getting a reference to a log.
 * 
 * @see com.syrerio.pf.common.ras.PfGlobalLoggers
 *
 */
public final class FulWebViewerLogger
{
// ------------------------------ PRIVATE FIELDS ------------------------------
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * This resource bundle supplies the description given to the trace logger below.
   */
  private static final String  RAS_RES_NAME          = "com.syrerio.pfdk.ful.nls.FulRASResources";
  private static          FulRASResources res_               = null;

  /**
   * A reference to the global message logger.
   */
  public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

  /**
   * The reference to the trace logger for this application framework.
   */
  public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulGroupTraceLogger.FWPFulViewerTraceLogger");
  /**
   * This block runs once, when the class loads. It must stay below the TraceLog declaration,
   * because it reads that field and static initializers run in text order.
   */
  static
  {
    // The casts to IManageable and ILoggerCfg assume the trace logger implements both. A failing
    // cast here would fail class initialization, and with it every class that reads TraceLog.
    String description = FmkIntlService.getString(RAS_RES_NAME,
                                                  "FUL_VIEWER_TRACE_LOGGER");
    ((IManageable)TraceLog).setDescription(description);
    String machineName = null;
    try
    {
      // toString gives the host name and the address separated by a slash.
      machineName = InetAddress.getLocalHost().toString();
    }
    catch (UnknownHostException uhe)
    {
      // The client name is left unset.
    }
    // If the local host cannot be resolved, the client stays unset and class loading continues.
    if (machineName != null)
    {
      // Inject the client name (IP name) into the logger so it appears under
      // the client header in the trace file.
      ((ILoggerCfg)TraceLog).setClient(machineName);
    }
  }

// ------------------------------ END STATIC CLASS FIELDS ------------------------------

} // end final class FulWebViewerLogger
