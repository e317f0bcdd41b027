/*
 * Gives the two orbset property names their localized display names from the orb resource bundle,
 * with NAMES and KEYS paired by index.
 */
package com.syrerio.core.console.orb.orbset.filter;

import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.console.meta.IMetaPropertySetDescriptor;

/**
 * The properties of an orbset: its name and description.
 */
public class OrbsetMPSD implements IMetaPropertySetDescriptor
{
    private static final String[] NAMES = { "Name", "Description" };
    private static final String[] KEYS = { "OrbsetName", "OrbsetDescription" };

    public String[] getPropertyNames()
    {
        // A copy keeps callers from changing the shared static array.
        return NAMES.clone();
    }

    public String getDisplayName(String propertyName)
    {
        // The index found in NAMES picks the key: "Description" is at 1, so the bundle text of
        // "OrbsetDescription" is returned.
        for (int i = 0; i < NAMES.length; i++)
        {
            if (NAMES[i].equals(propertyName))
                return ResourceLoader.getBundle("com.syrerio.core.console.orb.OrbResourceBundle").getString(KEYS[i]);
        }
        // An unknown name comes back unchanged, and null comes back as null.
        return propertyName;
    }
}
