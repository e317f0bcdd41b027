package com.syrerio.pfdk.uil.util.threadsafe;

import java.util.EventObject;

/**
 * Tells that the page shown by a notebook changed from one page to another. A page is whatever
 * the notebook names it by (a property sheet or its name); either may be null.
 */
public class UilPageChangeEvent extends EventObject
{
    private Object oldPage_;
    private Object newPage_;

    public UilPageChangeEvent(Object source, Object oldPage, Object newPage)
    {
        super(source);
        oldPage_ = oldPage;
        newPage_ = newPage;
    }

    public Object getOldPage()
    {
        return oldPage_;
    }

    public Object getNewPage()
    {
        return newPage_;
    }
}
