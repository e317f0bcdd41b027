package com.syrerio.pfdk.uil.web;

/** Called when the browser requests a component's action URL. */
public interface IUilWebComponentActionURLCallback
{
   public void handle(IUilServletContext context);
}
