/*
 * Holds two shared loggers for the web console, a message logger and a trace logger, each looked
 * up by a fixed name from LogManagerFactory when the class loads.
 */
package com.syrerio.pf.wc;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class WcLogger
{
  private static final String COPYRIGHT =
    "\n" + //$NON-NLS-1$
        "\nLicensed Materials - Property of Examplesoft" + //$NON-NLS-1$
        "\n5698-TKS" + //$NON-NLS-1$
		    "\n(C) Copyright Examplesoft Ltd. 2000. All rights reserved." + //$NON-NLS-1$
		    "\n" + //$NON-NLS-1$
		    "\nUS Government Users Restricted Rights - Use, duplication, or" + //$NON-NLS-1$
		    "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd." + //$NON-NLS-1$ 
		    "\n" + //$NON-NLS-1$
		    "\n"; //$NON-NLS-1$ 
  
  private static final String TRACELOGGER_NAME = "FWPWcTraceLogger"; //$NON-NLS-1$
  private static final String MSGLOGGER_NAME = "FWPWcMsgLogger"; //$NON-NLS-1$

  public static ILogger Msg = LogManagerFactory.getMessageLogger(MSGLOGGER_NAME);
  public static ILogger Trace = LogManagerFactory.getTraceLogger(TRACELOGGER_NAME);

  /**
   * Runs after both logger fields are set, because static initializers run in textual order, and
   * sets the local host's text form, a host name and address, as each logger's client.
   */
  static
  {
    String node = null;
    try
    {
      node = InetAddress.getLocalHost().toString();
    }
    catch (UnknownHostException e)
    {
      // cannot get my address, use null
    }

    // If the local host cannot be resolved, node stays null and neither logger gets a client
    // value.
    if (node != null) // localhost exists
    {
      ((ILoggerCfg)Msg).setClient(node);
      ((ILoggerCfg)Trace).setClient(node);
    }
  }
  

}
