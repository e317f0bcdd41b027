/*
 * Holds a named resource map tied to one state. The map is an unordered set of
 * McrResourceMapElement entries, each mapping a source property to a target property, optionally
 * from a given source activity state. Elements are built and stored by addNewResourceMapElement.
 * They are removed one at a time, or through removeStateReferences, which drops every element
 * whose source state is a given state. generateDOM writes a ResourceMap element carrying the map's
 * name, with one child per element in the set's iteration order.
 */
package com.syrerio.pf.mcr.external;

import java.util.HashSet;
import java.util.Iterator;

public final class McrResourceMap implements java.io.Serializable, Cloneable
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
   protected McrResourceMap(String name, AMcrState state)
   {
      name_ = name;
      state_ = state;
   }



   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------

   public McrResourceMapElement addNewResourceMapElement(McrActivityState sourceState,
                                                         McrPropertyName srcprop, McrPropertyName tgtprop)
   {
      McrResourceMapElement rme = new McrResourceMapElement(sourceState, srcprop, tgtprop);
      // Elements compare by identity, so each call adds a new entry even when the same property
      // pair is already mapped.
      elements_.add(rme);
      return rme;
   }

   public McrResourceMapElement addNewResourceMapElement(McrPropertyName srcprop, McrPropertyName tgtprop)
   {
      // A null source state means the element names no state, and its DOM output then has no
      // sourceState attribute.
      return addNewResourceMapElement(null, srcprop, tgtprop);
   }

   protected void generateDOM(org.w3c.dom.Document doc, org.w3c.dom.Element parent)
   {
      org.w3c.dom.Element resourceMap = doc.createElement("ResourceMap");
      resourceMap.setAttribute("name", getName());

      Iterator iter = getElements();
      while (iter.hasNext()) {
         McrResourceMapElement rme = (McrResourceMapElement)iter.next();
         rme.generateDOM(doc, resourceMap);
      }
      // The map is appended only after its children are built; an empty map still writes an empty
      // ResourceMap element.
      parent.appendChild(resourceMap);
   }

   public Iterator getElements()
   {
      return elements_.iterator();
   }

   public String getName()
   {
      return name_;
   }

   public AMcrState getState()
   {
      return state_;
   }

   public boolean isEmpty()
   {
      return elements_.isEmpty();
   }

   public void removeResourceMapElement(McrResourceMapElement rme)
   {
      // Matches by identity, so only the exact instance returned by addNewResourceMapElement is
      // removed; any other object is ignored.
      elements_.remove(rme);
   }

   protected void removeStateReferences(AMcrState excludedState)
   {
      // Make a list of references we are removing so that we don't
      // modify the elements collection while we are iterating through
      // it.
      HashSet removedRefs = new HashSet();
      McrResourceMapElement rme;

      Iterator iter = getElements();
      while (iter.hasNext()) {
         rme = (McrResourceMapElement)iter.next();
         // Compares with ==, so only elements holding this exact state object match; elements with
         // a null source state match only when excludedState is null.
         if (rme.getSourceState() == excludedState) {
            removedRefs.add(rme);
         }
      }

      Iterator removeIter = removedRefs.iterator();
      while (removeIter.hasNext()) {
         // Removing after the scan avoids the ConcurrentModificationException the HashSet iterator
         // would throw if elements_ changed mid-iteration.
         elements_.remove(removeIter.next());
      }
   }

   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private String name_;
   private AMcrState state_;
   private HashSet elements_ = new HashSet();
}
