package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

/**
 * <p>
 * An NsUnmappedPresentationObject is a NsPresentationObject that could not be
 * mapped by an ApplsMapper instance due to that ApplsMapper
 * throwing a NsException while trying to map the NsPresentationObject.
 *
 * <p>
 * The NsException that caused this mapping failure can be accessed via the
 * getMapperException() method.
 *
 * @see com.syrerio.pf.ns.external.NsPresentationObject NsPresentationObject
 * @see com.syrerio.pf.ns.external.NsException NsException
 */
public class NsUnmappedPresentationObject
   extends NsPresentationObject
   implements IPfRASConstants
{
    /*
     ***********************************************************************
     *
     * Static Constants
     *
     ***********************************************************************
     */

    private final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"
    ;

    private static final String  CLASS_NAME         = "NsUnmappedPresentationObject";

    /*
     ***********************************************************************
     *
     * Methods
     *
     ***********************************************************************
    */

    /**
     * Create a NsUnmappedPresentationObject.
     * 
     *  @param mr_ An INsResource
     *  @param lock_ A NsLock
     *  @param exception_ The NsException which caused the mapping problem
     */
    public NsUnmappedPresentationObject(INsResource mr_,
    INsLock lock_, NsException exception_) {
    
       // Java requires super() to come first, so the entry trace is written only after the
       // superclass is built.
       super(mr_,lock_);

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18560L)) {
          NsExternalRAS.Tracer.entry(18560L,CLASS_NAME,CLASS_NAME);
       }
    
       // Stored exactly as passed, null included; getMapperException() returns it unchanged.
       this.exception_ = exception_;

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18688L)) {
          NsExternalRAS.Tracer.exit(18688L,CLASS_NAME,CLASS_NAME);
       }
    }

    /**
     * The received resource failed with this exception in the 
     * ApplsMapper.
     * 
     *  @return The exception thrown by the ApplsMapper trying to map this
     *    resource
     */
    public NsException getMapperException() {
       return (exception_);
    }

    /**
     * Package-visible, so other classes in this package can read or replace it directly. The null
     * initializer runs after super() and before the constructor body.
     */
    NsException exception_ = null;
}
