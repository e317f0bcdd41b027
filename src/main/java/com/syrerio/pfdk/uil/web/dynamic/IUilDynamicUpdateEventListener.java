package com.syrerio.pfdk.uil.web.dynamic;

import java.util.EventObject;

/** Told when a dynamic update event source asks for its page or frame to be shown anew. */
public interface IUilDynamicUpdateEventListener
{
   public void handleDynamicUpdateEvent(EventObject event);
}
