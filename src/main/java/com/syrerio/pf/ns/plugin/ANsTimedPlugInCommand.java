/*
 * Abstract base for commands run under a time limit: subclasses supply execute, which takes a
 * target and an argument array and may throw anything, while handleTimeout is shared and only
 * writes a log message.
 */
package com.syrerio.pf.ns.plugin;

import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.util.INsTimedCommand;

public abstract class ANsTimedPlugInCommand implements INsTimedCommand, INsInternalConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "ANsTimedPlugInCommand";

	private static final String handleTimeout = "handleTimeout";

	abstract public  Object execute(
			 Object target, Object[] args) throws Throwable;

	public void handleTimeout(Thread aThread, Object syncObject) {
		final String methodName = "handleTimeout";
		
		// Logs message FWP1065 at level 1 with syncObject and aThread as its inserts; the thread
		// is neither interrupted nor stopped here.
		NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, methodName, "FWP1065", 
						"com.syrerio.pf.ns.nls.NsMessageResources", syncObject, aThread);
	}
}
