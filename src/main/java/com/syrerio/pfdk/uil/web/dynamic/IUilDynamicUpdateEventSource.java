package com.syrerio.pfdk.uil.web.dynamic;

/** Something whose page must be shown anew in the browser when it changes. */
public interface IUilDynamicUpdateEventSource
{
   public boolean addDynamicUpdateEventListener(IUilDynamicUpdateEventListener listener);

   public boolean removeDynamicUpdateEventListener(IUilDynamicUpdateEventListener listener);
}
