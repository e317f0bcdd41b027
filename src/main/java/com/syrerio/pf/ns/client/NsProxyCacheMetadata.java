package com.syrerio.pf.ns.client;

import com.syrerio.pf.ns.cache.INsCacheMetadata;
import com.syrerio.pf.ns.cache.NsAssocDescriptor;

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
		loadClass("com.syrerio.pf.ns.view.NsViewModelKey")
	};
    
    /**
     * Pairs each cache key class with the label used for its entries.
     */
    private static final Object[][] CLASS_LABELS =
    {
		{
			loadClass("com.syrerio.pf.ns.view.NsViewModelKey"),
			"ViewModelCacheDescriptor"}
    };
    
    /**
     * Declares no associations between cache entries. The same empty array is returned on every
     * call.
     */
    private static NsAssocDescriptor[] ASSOC_DESCRIPTORS = new NsAssocDescriptor[] {};

	/**
	 * Runs during class initialization. A missing class becomes NoClassDefFoundError, so this
	 * metadata class itself fails to load instead of holding a null key class.
	 */
	private static Class loadClass(String javaClassName)
	{
		try
		{
			return Class.forName(javaClassName);
        }
        catch (ClassNotFoundException x)
        {
			throw new NoClassDefFoundError(x.getMessage());
        }
    }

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
