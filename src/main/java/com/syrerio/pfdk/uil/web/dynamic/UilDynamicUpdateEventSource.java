/*
 * Keeps an ordered list of dynamic update listeners without duplicates and hands each fired event
 * to them in the order they were added.
 */
package com.syrerio.pfdk.uil.web.dynamic;

import java.util.EventObject;
import java.util.Vector;

/** A dynamic update event source that hands each event to its listeners. */
public class UilDynamicUpdateEventSource implements IUilDynamicUpdateEventSource
{
   private final Vector listeners_ = new Vector();

   public UilDynamicUpdateEventSource()
   {
   }

   public boolean addDynamicUpdateEventListener(IUilDynamicUpdateEventListener listener)
   {
      // Returns false and adds nothing when an equal listener is already registered.
      if (listeners_.contains(listener))
         return false;
      listeners_.addElement(listener);
      return true;
   }

   public boolean removeDynamicUpdateEventListener(IUilDynamicUpdateEventListener listener)
   {
      // Returns false when the listener was not registered.
      return listeners_.removeElement(listener);
   }

   public void fireDynamicUpdateEvent(EventObject event)
   {
      // Loops over a snapshot, so a listener may add or remove listeners while being told without
      // disturbing this loop.
      Object[] listeners = listeners_.toArray();
      for (int i = 0; i < listeners.length; i++)
         ((IUilDynamicUpdateEventListener) listeners[i]).handleDynamicUpdateEvent(event);
   }
}
