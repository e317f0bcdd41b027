/*
 * Holds a set of McrID references backed by a HashSet. An ID equal to one already held is not
 * added again, and iteration order is unspecified. Callers add, remove and test references.
 * generateDOM writes each held ID under a given DOM element, using a child name the caller picks,
 * and toString lists the IDs one per line. clone copies the backing set, so the copy and the
 * original can change membership on their own while still sharing the McrID objects.
 */
package com.syrerio.pf.mcr.external;

import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class McrReferenceSet implements java.io.Serializable, Cloneable
{

   //----------------------------------------------------------
   private static final String COPYRIGHT =
      "\n\n"+"Licensed Materials - Property of Examplesoft\n"+
      "5698-TKS\n"+
      "(C) Copyright Examplesoft Inc. 2000. All rights reserved.\n"+
      "\n"+
      "US Government Users Restricted Rights - Use, duplication, or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"+
      "\n";
   //----------------------------------------------------------

   //-----------------------------------------------------------------------------
   // Constructor
   //-----------------------------------------------------------------------------
   public McrReferenceSet()
   {   }


   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------

   public boolean add(McrID id)
   {
      // Returns false and leaves the set unchanged when an equal ID is already present.
      return set_.add(id);
   }

   public Object clone()
   {
      Object cloned = null;
      try {
         // Object.clone copies set_ by reference, so the next step swaps in a copy of the HashSet;
         // without it, adding to the clone would also add to the original.
         cloned = super.clone();
         // A reference set contains only ID references so a shallow clone of the
         // HashSet is sufficient for deep cloning.
         ((McrReferenceSet)cloned).set_ = (HashSet)set_.clone();
      }
      catch(CloneNotSupportedException e) {
      }
      // Stays null only if super.clone throws, which it cannot do here because the class
      // implements Cloneable.
      return cloned;
   }

   public boolean contains(McrID id)
   {
      return set_.contains(id);
   }

   protected void generateDOM(Document doc, Element parent, String childName)
   {
      // With an empty set nothing is written.
      Iterator iter = iterator();
      while (iter.hasNext()) {
         McrID id = (McrID)iter.next();
         // Each ID appends its own element under parent, named by childName, so three IDs give
         // three sibling elements.
         id.generateDOM(doc, parent, childName);
      }
   }

   /**
    * Returns true if this set contains no references.
    */
   public boolean isEmpty()
   {
      return set_.isEmpty();
   }

   /**
    * Returns an iterator over the references in this set.
    * No particular ordering is guaranteed.
    */
   public java.util.Iterator iterator()
   {
      return set_.iterator();
   }

   public boolean remove(McrID id)
   {
      return set_.remove(id);
   }

   public int size()
   {
      return set_.size();
   }

   /**
    * Returns a string representation of this object.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      Iterator iter=this.iterator();
      McrID id=null;
      while (iter.hasNext())
      {
         id=(McrID)iter.next();
         // Each ID is followed by a newline, so an empty set gives an empty string and two IDs
         // give two lines.
         sb.append(id);
         sb.append("\n");
      }
      return sb.toString();
   }

   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private HashSet set_=new HashSet();
}
