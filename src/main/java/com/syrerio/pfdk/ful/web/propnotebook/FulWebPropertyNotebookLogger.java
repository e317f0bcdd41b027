/*
 * Provides the two loggers shared by the notebook package: a message logger taken from the global
 * set and a trace logger looked up by name. A static initializer then tags both with the local
 * host when it can be resolved. FulWebPropertyNotebookFU copies both into its own constants when
 * it is loaded.
 */
package com.syrerio.pfdk.ful.web.propnotebook;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class FulWebPropertyNotebookLogger
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - " +
                                            "Property of Example Corp\n" +
                                            "Sample Product Suite\n" +
                                            "Release 2.2\n" +
                                            "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
                                            "\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

	/**
	 * Field initializers run before the static block below, so both loggers exist by the time
	 * setClient is called on them.
	 */
	public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");
	
	static
	{
	    String host = null;
	    
	    try
	    {
	        // InetAddress.toString yields the host name and address joined by a slash.
	        host = InetAddress.getLocalHost().toString();
	    }
	    catch( UnknownHostException ignored )
	    {
	        //must of not found the hostname - use the default
	    }
	    
	    // When the lookup fails, host stays null and both loggers keep their default client.
	    if( host != null )
	    {
	        ((ILoggerCfg)MsgLog).setClient(host);
	        ((ILoggerCfg)TraceLog).setClient(host);
	    }
	}
}
