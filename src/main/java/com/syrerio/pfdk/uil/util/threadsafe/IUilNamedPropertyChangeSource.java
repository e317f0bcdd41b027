package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeListener;

/**
 * An object whose changes can be listened to one property at a time.
 */
public interface IUilNamedPropertyChangeSource
{
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public boolean hasListeners(String propertyName);
}
