package com.syrerio.core.console.common.util;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;

import java.util.ResourceBundle;

/**
 * Loads the message bundles of the console tasks, and hands out the language and conventions
 * their tables use.
 */
public class ResourceLoader
{
    public static ResourceBundle getBundle(String name)
    {
        return ResourceBundle.getBundle(name);
    }

    /** The language and conventions of this JVM. */
    public static IntlPreferences getIntlPreferences()
    {
        return IntlPreferencesImpl.getDefault();
    }
}
