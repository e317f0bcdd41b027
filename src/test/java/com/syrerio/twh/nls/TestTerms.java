/*
 * Base bundle of two dotted term keys and a Title key that the import test expects left out.
 */
package com.syrerio.twh.nls;

import java.util.ListResourceBundle;

public class TestTerms extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return new Object[][] {
            {"CompTyp.DISK", "Disk"},
            {"MUnit.PCT", "Percent"},
            {"Title", "not a term"},
        };
    }
}
