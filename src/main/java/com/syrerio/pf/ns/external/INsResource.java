package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

import java.io.Serializable;

/**
 * A resource that can be shown by the navigation framework.
 * @see INsResourceSet
 */
public interface INsResource
              extends Serializable
{
    /**
     * Extends Serializable, so an implementation's fields must themselves be serializable or
     * transient.
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


    /**
     * Returns the ID of this resource's type.
     */
    public McrID getResourceTypeID();


}
