package com.syrerio.pfdk.uil.util.threadsafe;

import javax.swing.event.EventListenerList;

/**
 * Keeps the page change listeners of a notebook and tells them of its page changes.
 */
public class UilPageChangeSupport
{
    private Object source_;
    private EventListenerList listenerList_ = new EventListenerList();

    public UilPageChangeSupport(Object source)
    {
        source_ = source;
    }

    public void addPageChangeListener(IUilPageChangeListener listener)
    {
        listenerList_.add(IUilPageChangeListener.class, listener);
    }

    public void removePageChangeListener(IUilPageChangeListener listener)
    {
        listenerList_.remove(IUilPageChangeListener.class, listener);
    }

    /**
     * Tells every listener, in the order they were added, that the page changed from oldPage to
     * newPage.
     */
    public void firePageChange(Object oldPage, Object newPage)
    {
        IUilPageChangeListener[] listeners =
            listenerList_.getListeners(IUilPageChangeListener.class);
        UilPageChangeEvent event = new UilPageChangeEvent(source_, oldPage, newPage);

        for (int i = 0; i < listeners.length; i++)
            listeners[i].pageChanged(event);
    }
}
