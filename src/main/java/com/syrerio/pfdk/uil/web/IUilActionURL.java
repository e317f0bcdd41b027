package com.syrerio.pfdk.uil.web;

/** A URL that calls back a registered callback on the server when the browser requests it. */
public interface IUilActionURL
{
   /** The unique identifier the callback is registered under. */
   public String getIdentifier();

   /** The encoded absolute URL, for an href or a form action. */
   public String toString(IUilServletContext context);
}
