package com.syrerio.pfdk.uil.web;

import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;

import java.util.Properties;

/** Who hosts web components: makes their action URLs and forwards their dynamic updates. */
public interface IUilWebComponentUser
{
   public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties elements);

   public void destroyActionURL(IUilActionURL actionURL);

   public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source);

   public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource source);
}
