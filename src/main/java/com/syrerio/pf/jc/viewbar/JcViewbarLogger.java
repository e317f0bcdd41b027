package com.syrerio.pf.jc.viewbar;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

   /**
    * Loggers shared by the viewbar classes; both are created once when this class loads.
    */
   public final class JcViewbarLogger 

{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   /**
    * Default MsgLog (messages logger).
    */
   public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
           

   /**
    * Default TraceLog (trace logger).
    */
   public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");
           

   /**
    * This block must stay after both field initializers, which run in textual order; placed above
    * them it would find MsgLog and TraceLog still null.
    */
   static 
   {                 
        // set client name to the local host name
        String sHostName = null;
        try
        {
            // InetAddress.toString yields "name/address", so the client value holds both parts,
            // not the bare host name.
            sHostName = InetAddress.getLocalHost().toString();        
        }
        catch( UnknownHostException uhe )
        {
            // if we can't determine the host name the client name is left unset
        }

        if ( sHostName != null )
        {
             //set the client name 
            ILoggerCfg msglc = (ILoggerCfg) MsgLog;
            msglc.setClient(sHostName);

            ILoggerCfg tlogc = (ILoggerCfg) TraceLog;
            tlogc.setClient(sHostName);
        }
        
        
   }	

	
	
}
