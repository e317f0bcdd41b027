package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeListener;

/**
 * An object whose changes can be listened to as a whole.
 */
public interface IUilSimplePropertyChangeSource
{
    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
}
