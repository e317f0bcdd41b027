/*
 * Wraps an array of WcEntry objects so it can travel as one Serializable value, and hands it back
 * as the array, as a new Vector or as a count.
 */
package com.syrerio.pf.wc.appletutil;

import java.io.Serializable;
import java.util.Vector;

public class WcEntryList implements Serializable
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private WcEntry[] entryArray_ = null;

   public WcEntryList(WcEntry[] entryArray)
   {
      // The array is kept by reference, not copied, so later changes to its elements show through
      // getEntries and getList.
      entryArray_ = entryArray;
   }

   public WcEntry[] getEntries()
   {
      return entryArray_;
   }

   public Vector getList()
   {
      // Stays null when no array was given, so callers must test for null rather than for an empty
      // Vector.
      Vector entryVector = null;

      if ( entryArray_ != null )
      {
         entryVector = new Vector();
         for ( int x=0; x<entryArray_.length; x++ )
         {
            entryVector.addElement( entryArray_[x] );
         }
      }
      return entryVector;
   }

   public int size()
   {
      int sz = 0;
      // A null array counts as size 0, which matches getList returning null.
      if ( entryArray_ != null )
         sz = entryArray_.length;
      return sz;
   }
}
