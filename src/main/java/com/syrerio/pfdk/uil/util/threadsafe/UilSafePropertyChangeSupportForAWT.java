package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * PropertyChangeSupport that tells listeners marked IUilPropertyChangeListenerOnAWTThread on the
 * AWT event thread. A change fired on the event thread reaches every listener at once; fired on
 * another thread, it reaches the marked listeners later through the event queue and the others at
 * once on the firing thread.
 */
public class UilSafePropertyChangeSupportForAWT extends PropertyChangeSupport
    implements IUilPropertyChangeSupport
{
    public UilSafePropertyChangeSupportForAWT(Object sourceBean)
    {
        super(sourceBean);
    }

    /**
     * All other fire methods end here. As in PropertyChangeSupport, a change between two equal
     * non-null values is not fired.
     */
    public void firePropertyChange(final PropertyChangeEvent event)
    {
        Object oldValue = event.getOldValue();
        Object newValue = event.getNewValue();

        if (oldValue != null && newValue != null && oldValue.equals(newValue))
            return;

        String name = event.getPropertyName();
        PropertyChangeListener[] listeners = getPropertyChangeListeners();
        boolean onAWTThread = SwingUtilities.isEventDispatchThread();

        for (int i = 0; i < listeners.length; i++)
        {
            PropertyChangeListener listener = listeners[i];

            // Listeners registered for one property come wrapped in a proxy with that name.
            if (listener instanceof PropertyChangeListenerProxy)
            {
                PropertyChangeListenerProxy proxy = (PropertyChangeListenerProxy)listener;
                if (name == null || !name.equals(proxy.getPropertyName()))
                    continue;
                listener = proxy.getListener();
            }

            if (!onAWTThread && listener instanceof IUilPropertyChangeListenerOnAWTThread)
            {
                final PropertyChangeListener awtListener = listener;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        awtListener.propertyChange(event);
                    }
                });
            }
            else
            {
                listener.propertyChange(event);
            }
        }
    }
}
