/*
 * Lockable set of resources plus the associations among them, both as raw Sets, matching the
 * assocs and resources parameters of INsViewModelMapper.map.
 */
package com.syrerio.pf.ns.external;

import java.util.Set;

/**
 * A set of resources and their associations.
 * @see INsResource
 */
public interface INsResourceSet
              extends INsPlugInProduct
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    public Set getAssociations();


    public Set getResources();


}
