/*
 * Supplies the create-orbset GUI's title and its three field labels under the keys it asks for,
 * plus an "unknown" text.
 */
package com.syrerio.core.console.orb;

import java.util.ListResourceBundle;

/**
 * Texts of the orb and orbset tasks.
 */
public class OrbResourceBundle extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents_;
    }

    private static final Object[][] contents_ = {
        { "unknown", "Unknown" },
        { "CreateOrbsetTitle", "Create Orbset" },
        { "OrbsetName", "Name:" },
        { "OrbsetDescription", "Description:" },
        { "Namespace", "Namespace:" },
    };
}
