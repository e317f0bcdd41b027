/*
 * Getters for the parts that identify a view model: resource type or starting point resource with
 * relationship, optional selection criteria, the mapper definition ID and the resource set key.
 */
package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

/**
 * Key identifying a view model.
 */
public interface INsViewModelKey {

    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    public String getRelationship();


    public McrID getResourceTypeID();
    public NsResourceSetKey getResourceSetKey();


    public INsSelectionCriteria getSelectionCriteria();


    public INsResource getStartingPointResource();


    public McrID getViewModelMapperDefID();


}
