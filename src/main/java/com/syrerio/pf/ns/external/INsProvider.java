package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

/**
 * Provides resource sets for a resource type, or for the resources
 * associated with a starting resource.
 * @see INsResourceSet
 * @see INsSelectionProvider
 */
public interface INsProvider
              extends INsPlugIn
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


    /**
     * Counterpart of provide for a resource set that is no longer needed.
     */
    public void dismiss(INsResourceSet rs)
                throws NsPlugInException;


    /**
     * Provides the resource set for all resources of one type, built under the given lock.
     */
    public default INsResourceSet provide(McrID resourceTypeID,
                                  INsLock resLock)
          throws NsPlugInException,
                               UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }


    /**
     * Provides the resources reached from startRes through the association assocName.
     */
    public default INsResourceSet provide(INsResource startRes,
                                  String assocName,
                                  INsLock assocLock)
           throws NsPlugInException,
                                UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Provides the resource set the key names, built under the given lock; the key also carries
     * the selection criteria. A provider written against the two methods above is asked by them;
     * a selection provider is asked by its criteria methods when the key carries criteria.
     */
    public default INsResourceSet provide(NsResourceSetKey key,
                                  INsLock lock)
           throws NsPlugInException,
                                UnsupportedOperationException
    {
        INsSelectionCriteria criteria = key.getSelectionCriteria();
        if (criteria != null && this instanceof INsSelectionProvider)
            return key.isResourceTypeBased()
                ? ((INsSelectionProvider) this).provide(key.getResourceTypeID(), criteria, lock)
                : ((INsSelectionProvider) this).provide(key.getResource(), key.getRelationship(), criteria, lock);
        return key.isResourceTypeBased() ? provide(key.getResourceTypeID(), lock)
                                         : provide(key.getResource(), key.getRelationship(), lock);
    }


}
