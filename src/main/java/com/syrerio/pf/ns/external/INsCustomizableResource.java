/*
 * Extends INsResource with getOID, so a resource carries a PfOID identity alongside its resource
 * type ID.
 */
package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.PfOID;

/**
 * A resource identified by an OID.
 */
public interface INsCustomizableResource
              extends INsResource
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


    public abstract PfOID getOID();



}
