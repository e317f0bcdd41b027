/*
 * Describes the Navigation Server proxy cache layout as fixed tables: one map keyed by
 * NsViewModelKey, labelled ViewModelCacheDescriptor, and no association descriptors. Each getter
 * returns the shared static array itself rather than a copy, so every instance hands out the same
 * arrays.
 */
package com.syrerio.pf.ns.client;

import com.syrerio.pf.ns.cache.INsCacheMetadata;
import com.syrerio.pf.ns.cache.NsAssocDescriptor;
import com.syrerio.pf.ns.view.NsViewModelKey;

/**
 * Define a cache structure for the Navigation Server Service.
 *
 */
public final class NsProxyCacheMetadata implements INsCacheMetadata
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsProxyCacheMetadata";
    
	private static final Object[] MAP_KEYS = 
	{
		NsViewModelKey.class
	};
    
    /**
     * Each row pairs a key class from MAP_KEYS with its label.
     */
    private static final Object[][] CLASS_LABELS =
    {
		{
			NsViewModelKey.class,
			"ViewModelCacheDescriptor"}
    };
    
    /**
     * Empty, so getAssocDescriptors returns a zero-length array.
     */
    private static NsAssocDescriptor[] ASSOC_DESCRIPTORS = new NsAssocDescriptor[] {};

    /**
     * Construct a new cache metadata block for the 
     * Navigation Server proxy.
     */
    public NsProxyCacheMetadata()
    {
    }
    
    public NsAssocDescriptor[] getAssocDescriptors()
    {
        return ASSOC_DESCRIPTORS;
    }

    public Object[][] getClassLabels()
    {
        return CLASS_LABELS;
    }

    public Object[] getMapKeys()
    {
        return MAP_KEYS;
    }
}
