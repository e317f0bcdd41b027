package com.syrerio.pf.jc.banner;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * <p>
 * This class manages the global loggers for use with  jc.banner package
 * 
 * @see com.ibm.logging.ILoggerCfg
 * @see com.ibm.logging.ILogger
 * @see com.syrerio.util.logging.LogManagerFactory
 *  
 */

public final class JcBannerLogger
{
  private static final String COPYRIGHT = 
  "\n\nLicensed Materials - Property of Acme\n5698-TKS\n"
    + "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  /**
   * The JLoggable Message Logger.
   */
  public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

  /**
   * The JLoggable Trace Logger.
   */
  public static ILogger TraceLog = LogManagerFactory.getTraceLogger( "FWPJcTraceLogger");
  /**
   * Tags both loggers with the local host so their entries identify this client. If the lookup
   * fails, no client is set.
   */
  static 
  {
    String clientName = null;
    try
    { 
      // InetAddress.toString gives the "hostname/address" form.
      clientName = java.net.InetAddress.getLocalHost().toString();
    }
    catch (java.net.UnknownHostException ex)
    {   
      // no client name available
    }
    
    if (clientName != null)
    {
      ((ILoggerCfg)MsgLog).setClient( clientName);
      ((ILoggerCfg)TraceLog).setClient( clientName);
    }
  }
}
