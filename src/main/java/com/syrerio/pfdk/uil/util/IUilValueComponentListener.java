package com.syrerio.pfdk.uil.util;

import java.util.EventListener;

/**
 * Listens for changes of a value component.
 */
public interface IUilValueComponentListener extends EventListener
{
    public void valueComponentChanged(UilValueComponentEvent event);
}
