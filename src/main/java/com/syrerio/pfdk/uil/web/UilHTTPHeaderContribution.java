/*
 * Collects HTTP headers in a Hashtable with one value per name and no order kept. Merging copies
 * another contribution's headers over these.
 */
package com.syrerio.pfdk.uil.web;

import java.util.Enumeration;
import java.util.Hashtable;

/** HTTP headers a page asks for (name to value). */
public class UilHTTPHeaderContribution
{
   private final Hashtable headers_ = new Hashtable();

   public UilHTTPHeaderContribution()
   {
   }

   public synchronized void setHTTPHeader(String name, String value)
   {
      // A null value removes the header, because a Hashtable rejects null values.
      if (value == null)
         headers_.remove(name);
      else
         headers_.put(name, value);
   }

   public synchronized String getHTTPHeader(String name)
   {
      return (String) headers_.get(name);
   }

   public synchronized Enumeration getHTTPHeaderNames()
   {
      // Enumerates a copy, so a caller can keep reading the names while headers are added or
      // removed.
      return ((Hashtable) headers_.clone()).keys();
   }

   public synchronized void clearHTTPHeaders()
   {
      headers_.clear();
   }

   /** Takes the other's headers. */
   public synchronized void mergeHTTPHeaderContribution(UilHTTPHeaderContribution other)
   {
      if (other == null)
         return;
      for (Enumeration e = other.getHTTPHeaderNames(); e.hasMoreElements();)
      {
         String name = (String) e.nextElement();
         // When both contributions have the same name, the other's value replaces this one's.
         headers_.put(name, other.getHTTPHeader(name));
      }
   }
}
