package com.syrerio.core.console.sec;

import com.syrerio.core.console.common.util.ResourceLoader;

import java.util.ResourceBundle;

/**
 * Shared helpers of the directory (security) tasks.
 */
public class SecUtil
{
    /** The texts of the directory tasks' dialogs (SecResources). */
    public static ResourceBundle getResourceBundle()
    {
        return ResourceLoader.getBundle("com.syrerio.core.console.sec.SecResources");
    }
}
