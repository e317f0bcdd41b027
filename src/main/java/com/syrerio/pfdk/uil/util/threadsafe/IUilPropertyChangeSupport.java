package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeEvent;

/**
 * Keeps the listeners of a property change source and fires its changes to them; the members of
 * java.beans.PropertyChangeSupport that the sources use.
 */
public interface IUilPropertyChangeSupport extends IUilPropertyChangeSource
{
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue);

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue);

    public void firePropertyChange(String propertyName, int oldValue, int newValue);

    public void firePropertyChange(PropertyChangeEvent event);
}
