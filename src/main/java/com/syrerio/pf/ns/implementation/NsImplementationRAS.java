/*
 * Holds the package's trace logger, fetched once by name during class initialization; the other
 * classes check it before writing entry, exit and text traces.
 */
package com.syrerio.pf.ns.implementation;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

final class NsImplementationRAS
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String TRACER_NAME = "FWPNsInternalTraceLogger";
	
	static ILogger Tracer = null; 
	static 
	{
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);		
	}
	
}
