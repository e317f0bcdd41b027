/*
 * Abstract base that keeps the resource type ID given at construction and returns it from
 * getResourceTypeID, which satisfies that part of INsResource for subclasses. The ID is assigned
 * only in the constructor, with tracing around the assignment when the tracer is logging. Because
 * the field is private and has no setter, it keeps its first value.
 */
package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;

/**
 * Base class for resources that carry their resource type ID.
 * See also INsResource interface.
 */
public abstract
class      ANsResource
implements INsResource,
               IPfRASConstants
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    /**
     * Stored as passed, with no null check.
     */
    private McrID     resTypeID_       = null;

    private static final String CLASS_NAME = "ANsResource";

    public ANsResource(McrID resTypeID) {

        boolean tracing = ((IGate) NsExternalRAS.Tracer).isLogging();
        if (tracing && 
            PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18560L)) {
            
            NsExternalRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                CLASS_NAME);
        }

        resTypeID_          = resTypeID;

        if (tracing &&
            PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18688L)) {
            
            NsExternalRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                CLASS_NAME);
        }
   }


   public McrID getResourceTypeID() {

        return resTypeID_;
    }

    

}
