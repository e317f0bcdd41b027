/*
 * Holds the one message of the component tasks, keyed by its id; the text begins with the same id.
 */
package com.syrerio.core.console.component;

import java.util.ListResourceBundle;

/**
 * Messages of the component tasks.
 */
public class ComponentMessages extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents_;
    }

    private static final Object[][] contents_ = {
        { "FNGMC0802E", "FNGMC0802E The ORB has no component manager." },
    };
}
