/*
 * Holds the package's shared trace logger, fetched by name once when the class loads; the other
 * classes here cast it to IGate and check isLogging before each trace call.
 */
package com.syrerio.pf.ns.external;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * NsExternal RAS implementation.
 */
final class NsExternalRAS
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Labs\n" +
		"5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final String CLASS_NAME = "NsExternalRAS";
	
	/**
	 * The static block below assigns this before any other class can read it.
	 */
	static ILogger Tracer = null;
	
	private static final String TRACER_NAME = "FWPNsExternalTraceLogger";

	// initialize singleton statics upon class loading time
	static 
	{
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);
	}
}
