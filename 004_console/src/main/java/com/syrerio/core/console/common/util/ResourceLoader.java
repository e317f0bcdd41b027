package com.syrerio.core.console.common.util;

import java.util.ResourceBundle;

/**
 * Loads the message bundles of the console tasks.
 */
public class ResourceLoader
{
    public static ResourceBundle getBundle(String name)
    {
        return ResourceBundle.getBundle(name);
    }
}
