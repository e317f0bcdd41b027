package com.syrerio.pf.ns.external;

/**
 * A view model that can make a deep copy of itself.
 */
public interface INsCloneableViewModel
              extends INsViewModel 
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    /**
     * Changes made to the returned copy must not reach this view model.
     */
    public INsCloneableViewModel deepCopy();


}
