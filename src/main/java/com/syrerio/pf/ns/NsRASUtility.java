package com.syrerio.pf.ns;

import com.ibm.logging.ILogger;
import com.ibm.logging.Logger;
import com.ibm.logging.LoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All state is static, and every synchronized method locks on this class, so the map, traceFlag_
 * and client_ share one lock.
 */
public final class NsRASUtility {	
	
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme\n5698-TKS\n" +
		"(C) Copyright Acme Corp. 2000." +
		" All rights reserved.\n\n" +
		"US Government Users Restricted Rights -" +
		" Use, duplication, or\ndisclosure restricted by GSA ADP" +
		" Schedule Contract with Acme Corp.\n\n";

	private static final String CLASS_NAME = "NsRASUtility";
	private static String client_ = null;

	
	// The nsTracers_ Map is used to keep track of all the tracers created.
	// The key for the nsTracers_ Map is the classname and 
	// value is the trace logger which in this case is a Logger object
	private static Map nsTracers_ = new HashMap();

	// traceFlag_ is used to keep track of the status of tracing.
	private static boolean traceFlag_ = false;
	
	public static ILogger getMessageLogger() {
		return PfGlobalLoggers.getPfGlobalMsgLogger();
	}
	
	// provides synchronized access to traceFlag_
	synchronized public static boolean getTraceFlag() {
		return traceFlag_;
	}
	

	
	// provides synchronized access to the Map
	synchronized public static ILogger getTraceLogger(String method) {

		ILogger iLogger = (Logger) LogManagerFactory.getTraceLogger(method);
		
		// add this trace logger object to the map
		if (nsTracers_.get(method) == null) {			
			try {
				// client_ is shared by all tracers. If the host lookup fails, the last resolved
				// value is kept, which is null until one lookup succeeds.
				client_ = InetAddress.getLocalHost().toString();
			} catch (UnknownHostException e) {
				// do nothing. Continue with the current client_.
			}
			
			if (client_ != null) {				
				((LoggerCfg)iLogger).setClient(client_);
			}
			    
			// Only the first request for a key is stored and given the client, so later calls
			// leave the map entry unchanged.
			nsTracers_.put(method, iLogger);
		}
		
		return iLogger;
	}	
	
	
	// provides synchronized access to the Map
	synchronized public static ILogger getTraceLogger(String className, String method) {

		// The logger is keyed by className alone. Calls with different methods share one tracer.
		return getTraceLogger(className); 		
	}
	
	
	// provides synchronized access to the Map
	// steps through each tracer in the Map and turns their logging on or off depending
	// on activeLog. Also sets traceFlag_ to activeLog
	synchronized private static void processAllTracers(boolean activeLog) {

		// Only tracers already in the map are switched.
		traceFlag_ = activeLog;
		
		Iterator ite = nsTracers_.entrySet().iterator();
		Map.Entry me = null;
		String classname = null;
		Logger logger = null;
		while(ite.hasNext()) {
			me = (Map.Entry) ite.next();
			classname = (String) me.getKey();
			logger = (Logger) me.getValue();
			logger.setLogging(activeLog);
		}	
	}
	
	
	// provides synchronized access to the Map
	synchronized public static void turnAllOff() {

		// Re-entering processAllTracers is fine because static synchronized methods take the same
		// reentrant class lock.
		processAllTracers(false);
	}
	
	
	// provides synchronized access to the Map
	synchronized public static void turnAllOn() {

		processAllTracers(true);
	}
}
