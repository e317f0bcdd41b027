/*
 * German bundle that overrides only CompTyp.DISK, so MUnit.PCT comes from the base.
 */
package com.syrerio.twh.nls;

import java.util.ListResourceBundle;

public class TestTerms_de extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return new Object[][] {
            {"CompTyp.DISK", "Festplatte \u00fcber"},
        };
    }
}
