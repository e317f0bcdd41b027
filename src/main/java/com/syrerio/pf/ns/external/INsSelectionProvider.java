/*
 * Provider whose provide methods also take selection criteria. INsProvider's key-based provide
 * routes here when the key carries criteria and the provider implements this interface. Otherwise
 * it calls the criteria-free methods, which by default throw UnsupportedOperationException.
 */
package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

/**
 * SelectionProvider instances return resource sets chosen by
 * selection criteria.
 * @see INsProvider
 */
public interface INsSelectionProvider
            extends INsProvider
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


    /**
     * Chosen when the key is resource type based.
     */
    public INsResourceSet provide(McrID resourceTypeID,
                                  INsSelectionCriteria criteria,
                                  INsLock resLock)
          throws NsPlugInException,
                               UnsupportedOperationException;


    /**
     * Chosen for keys that are not type based, given the key's starting resource and relationship
     * name.
     */
    public INsResourceSet provide(INsResource startRes,
                                  String assocName,
                                  INsSelectionCriteria criteria,
                                  INsLock assocLock)
           throws NsPlugInException,
                                UnsupportedOperationException;


}
