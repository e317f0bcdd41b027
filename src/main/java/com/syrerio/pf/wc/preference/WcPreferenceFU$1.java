package com.syrerio.pf.wc.preference;

import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;

import java.util.Hashtable;

/**
 * The help data of the web preferences notebook: the help pages of the preferences action
 * (WcPreferenceFU names this class by its binary name).
 */
class WcPreferenceFU$1 implements IUilHelpDataProvider
{
    private final WcPreferenceFU fu_;
    private final Hashtable helpPagesMap_;

    WcPreferenceFU$1(WcPreferenceFU fu, Hashtable helpPagesMap) {
        fu_ = fu;
        helpPagesMap_ = helpPagesMap;
    }

    /** No one help page for the whole notebook: each sheet has its own in the map. */
    public String getHelpID() {
        return null;
    }

    public Hashtable getHelpPagesMap() {
        return helpPagesMap_;
    }
}
