/*
 * Defines the resource type that the tree mapper's inferRoot uses to build a root when the key has
 * no starting point resource and there is no 'Root' association. Its no-argument constructor gives
 * every instance the same fixed McrID.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.ANsResource;

public class FulResource extends ANsResource implements IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n"  + //$NON-NLS-1$
 	   "(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"+ //$NON-NLS-1$
 	   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";  //$NON-NLS-1$


    private static final String CLASS_NAME = "FulResource"; //$NON-NLS-1$
    
    /**
     * These three constants are the package, version and type-name parts of the McrID passed to
     * ANsResource.
     */
    private static final String FUL_RESOURCE_PACKAGE =  "com.syrerio.pfdk.ful.impl";
    private static final String FUL_RESOURCE_VERSION =  "2.2.0";
    private static final String FUL_RESOURCE_RESOURCETYPENAME =  "FulResource";
    
    public FulResource() {
    	// A new McrID is built on each construction, but always from the same three values.
    	super(new McrID(FUL_RESOURCE_PACKAGE, FUL_RESOURCE_VERSION, FUL_RESOURCE_RESOURCETYPENAME));
    }

}
