package com.syrerio.pfdk.uil.util.threadsafe;

/**
 * A notebook whose page changes can be listened to.
 */
public interface IUilPageChangeSource
{
    public void addPageChangeListener(IUilPageChangeListener listener);

    public void removePageChangeListener(IUilPageChangeListener listener);
}
