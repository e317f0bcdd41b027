package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeListener;

/**
 * Marks a PropertyChangeListener that must be told of changes on the AWT event thread.
 * UilSafePropertyChangeSupportForAWT delivers to such listeners through the event queue when a
 * change is fired on another thread.
 */
public interface IUilPropertyChangeListenerOnAWTThread extends PropertyChangeListener
{
}
