/*
 * Holds a payload of objects tagged with an applet ID and host, plus an internal ID and a time to
 * live, and is Serializable so WcPostHandler can write it as an object stream. Equality and
 * hashing use only internalID_ and appletID_, so setInternalID changes an entry's identity.
 * Changing it after the entry is placed in a hash-based collection leaves the entry filed under
 * its old hash.
 */
package com.syrerio.pf.wc.appletutil;

import java.io.Serializable;

public class WcEntry implements IWcEntry, Serializable
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   /**
    * Stays null with the no-argument constructor. The array constructor stores the caller's array
    * itself, so later changes to that array show through getObjects.
    */
   private Object[] objects_       = null;
   private Integer  appletID_      = null;
   /**
    * Default lifetime of 10000 until setTimeToLive changes it.
    */
   private long     timeToLive_    = 10000L;
   /**
    * Starts at 0, so two entries built with the same applet ID compare equal until one of them
    * gets setInternalID.
    */
   private long     internalID_    = 0L;
   private String   host_          = null;

   public WcEntry()
   {
   }

   public WcEntry(Integer appletID, String host, Object object)
   {
      appletID_ = appletID;
      host_     = host;
      // A single object is wrapped in a one-element array, so getObjects always returns an array
      // here.
      objects_  = new Object[1];
      objects_[0] = object;
   }

   public WcEntry(Integer appletID, String host, Object[] objects)
   {
      appletID_ = appletID;
      host_     = host;
      objects_  = objects;
   }

   public boolean equals(Object object)
   {
      boolean match = false;

      System.out.println("WcEntry.equals(..)");

      if ( object instanceof WcEntry)
      {
         System.out.println("o.internalID_ " + ((WcEntry)object).internalID_);
         System.out.println("o.appletID_   " + ((WcEntry)object).appletID_);
         System.out.println("internalID_   " + this.internalID_);
         System.out.println("appletID_     " + this.appletID_);

         // Entries are equal when both internalID_ and appletID_ match. Host, objects and time to
         // live are not compared. A null appletID_ matches only another null appletID_.
         if ( ((WcEntry)object).internalID_ == this.internalID_ &&
              (((WcEntry)object).appletID_ == null ? this.appletID_ == null
                                                    : ((WcEntry)object).appletID_.equals(this.appletID_)) )
         {
            System.out.println("equals...WcEntry's Match");
            match = true;
         }
      }
      return match;
   }

   public int hashCode()
   {
      // Folds the 64-bit ID into an int by XORing its high and low halves, then mixes in
      // appletID_. For example, internalID_ 1 with a null appletID_ gives 31.
      int result = (int)(internalID_ ^ (internalID_ >>> 32));
      return 31 * result + (appletID_ == null ? 0 : appletID_.hashCode());
   }

   public String getHost()
   {
      return host_;
   }

   public Integer getID()
   {
      return appletID_;
   }

   public long getInternalID()
   {
      return internalID_;
   }

   public Object[] getObjects()
   {
      return objects_;
   }

   public long getTimeToLive()
   {
      return timeToLive_;
   }

   public void setInternalID(long newID)
   {
      internalID_ = newID;
   }

   public void setTimeToLive(long timeOut)
   {
      // No range check is made, so zero or negative values are stored as given.
      timeToLive_ = timeOut;
   }
}
