package com.syrerio.pfdk.uil.help;

import java.util.Hashtable;

/**
 * Supplies the help of a screen: one help ID, or a map from page keys to help IDs for a screen
 * with several pages. Either may be null.
 */
public interface IUilHelpDataProvider
{
    public String getHelpID();

    public Hashtable getHelpPagesMap();
}
