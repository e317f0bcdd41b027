package com.syrerio.pfdk.uil.util.threadsafe;

import java.util.EventListener;

/**
 * Listens for page changes of a notebook.
 */
public interface IUilPageChangeListener extends EventListener
{
    public void pageChanged(UilPageChangeEvent event);
}
