/*
 * Holds the message and trace loggers used by the indicator classes, set once by a static
 * initializer when the class first loads. It looks up the same named trace logger as the help
 * package's logger holder. It tags both loggers with the local host name when that name resolves.
 */
package com.syrerio.pf.jc.indicator;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class JcIndicatorLogger
{

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleCo\n" +
  "5698-TKS\n(C) Copyright ExampleCo 2000. All rights reserved.\n" + "\n" +
  "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by "
      + "GSA ADP Schedule Contract with ExampleCo.\n\n";

  public static ILogger MsgLog;
  public static ILogger TraceLog;

  static 
  { 
    MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger(); 
    TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");    

    String clientName = null;

    try 
      {
        clientName = InetAddress.getLocalHost().toString(); 
      } 
    catch (UnknownHostException e) 
      { 
      } // ignore it, use null

    // On a failed host lookup, the client name stays unset on both loggers.
    if (clientName != null)
      {
        ((ILoggerCfg)MsgLog).setClient(clientName);
        ((ILoggerCfg)TraceLog).setClient(clientName);
      }
  }
}
