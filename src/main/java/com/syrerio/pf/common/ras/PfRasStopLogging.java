package com.syrerio.pf.common.ras;

import com.ibm.logging.IHandler;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Enumeration;

/**
 * Allow StopLogging to be in one class.
 */
public final class PfRasStopLogging implements IPfConstants
{
    private PfRasStopLogging()
    {
    	// private to prevent instantiation
    }
    
	// Tivoli copyright notice for the includable string.
	private static final String COPYRIGHT = 

		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5698-TKS\n" +
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";     

	//  ----------------------------------------------------------------- 
    //  PRIVATE STATIC NAMED CONSTANTS 
    //  ----------------------------------------------------------------- 

	private static final String CLASS_NAME = PfRasStopLogging.class.getName();
	
    private static final String STOPLOGGING = "stopLogging";

    //  ================================================================= 
    //  METHODS
    //  ================================================================= 
    /**
     *  Stop all log handlers, typically during a shutdown
     */
    public static void stopLogging()
    {

		// Only handlers the log manager reports at this moment are stopped; handlers registered
		// afterwards keep running.
		Enumeration handlerEnum = LogManagerFactory.getLogManager().getHandlers();
		IHandler handler;
		while (handlerEnum.hasMoreElements())
		{
			handler = (IHandler) handlerEnum.nextElement();
			// Handlers are stopped one by one in enumeration order. If stop() throws, the loop
			// ends and the remaining handlers stay running.
			handler.stop();
		}
    }
}
