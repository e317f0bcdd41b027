/*
 * Holds the package's shared trace logger, fetched once by name from NsRASUtility when the class
 * is first loaded. The other classes here cast it to IGate and check isLogging before tracing.
 */
package com.syrerio.pf.ns.client;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * RAS for the Navigation Server Client.
 *
 */
final class NsClientRAS 
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsClientRAS";
    
    static ILogger Tracer = null;
    
    private static final String TRACER_NAME = "FWPNsExternalTraceLogger";
    
    static
    {
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);
    }
}
