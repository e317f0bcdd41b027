/*
 * Holds the trace logger used by the resource package; the static initializer looks it up by name
 * once, at class load, and NsResourceManager reads Tracer for entry, exit and exception tracing.
 */
package com.syrerio.pf.ns.resource;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

public final class NsResourceRAS
{
    private static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Example Vendor" +
        "\n5698-TKS" +
        "\n(C) Copyright Example Vendor 2000. All rights reserved." +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
        "\n\n";
    private static final String CLASS_NAME = "NsResourceRAS";
    
    /**
     * Callers cast this to IGate and check isLogging before each trace call.
     */
    public static ILogger Tracer = null;
    /**
     * Name of the internal-only trace logger.
     */
    private static final String TRACER_NAME = "FWPNsInternalTraceLogger";
    
    static {
        Tracer = NsRASUtility.getTraceLogger(TRACER_NAME); 
    }
}
