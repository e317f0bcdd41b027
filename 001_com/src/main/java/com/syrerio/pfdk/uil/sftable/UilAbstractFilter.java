package com.syrerio.pfdk.uil.sftable;

import java.io.Serializable;

/**
 * Keeps the active and dirty state of a filter. Activating a filter applies it to the current
 * data, so it is no longer dirty.
 */
public abstract class UilAbstractFilter implements IUilFilter, Serializable
{
    private boolean active_ = false;
    private boolean dirty_ = false;

    public boolean isActive()
    {
        return active_;
    }

    public void setActive(boolean active)
    {
        active_ = active;
        if (active)
            dirty_ = false;
    }

    public boolean isDirty()
    {
        return dirty_;
    }

    public void setDirty(boolean dirty)
    {
        dirty_ = dirty;
    }
}
