/*
 * Flattens a list of added objects into one enumeration: each added Enumeration contributes its
 * own elements in turn, and any other object is returned as one element. hasMoreElements advances
 * lazily, holding either a pending plain object in nextObj_ or the active inner enumeration in
 * currentEnum_, and nextElement takes from whichever is set. The enumeration over the added
 * objects is created on the first call that needs it.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class FulEnumOfEnums implements Enumeration {



   private static final String COPYRIGHT =
            "\n" +
            "\n" +
            "Licensed Materials - Property of ExampleCo\n" +
            "Sample Presentation Services\n" +
            "Release 2.2\n" +
            "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
            "\n";


   public FulEnumOfEnums() {
      objectsToEnumerate_ = new Vector();

   }


   /**
    * Implements the hasMoreElements method of the Enumeration interface.
    *
    * @return  a <code>boolean</code> value
    */
   @Override
   public boolean hasMoreElements() {
      boolean hasMore = false;
      // Only when nothing is pending is the next added object pulled; an empty inner enumeration
      // triggers a recursive call that skips on, so adding an empty enumeration followed by "a"
      // yields just "a".
      if (nextObj_ == null && (currentEnum_ == null || !currentEnum_.hasMoreElements())) {
         currentEnum_ = null;
         Object objToAdd = getNextObjectToEnumerate();
         if (objToAdd != null) {
            if (objToAdd instanceof Enumeration) {
               currentEnum_ = (Enumeration) objToAdd;
               hasMore = hasMoreElements();
            } else {
               nextObj_ = objToAdd;
               hasMore = true;
            }
         }
      } else {
         hasMore = true;
      }
      return hasMore;
   }

   /**
    * Implements the nextElements method of the Enumeration interface.
    *
    * @return  an <code>Object</code>
    */
   @Override
   public Object nextElement() {
      Object next = null;
      // Calling hasMoreElements first loads the pending object or inner enumeration, so
      // nextElement works without a prior check and throws NoSuchElementException once every
      // object is used up.
      if (hasMoreElements()) {
         if (nextObj_ != null) {
            next = nextObj_;
            nextObj_ = null;
         } else {
            next = currentEnum_.nextElement();
            // Dropping an exhausted inner enumeration at once lets the next hasMoreElements move
            // straight to the following added object.
            if (!currentEnum_.hasMoreElements()) {
               currentEnum_ = null;
            }
         }
      } else {
         throw new NoSuchElementException();
      }

      return next;

   }

   public void addObject(Object obj) {
      // Nulls are not stored because getNextObjectToEnumerate returns null to signal the end of
      // the list, so a stored null would end the enumeration early.
      if (obj != null) {
         objectsToEnumerate_.add(obj);
      }
   }

   private Object getNextObjectToEnumerate() {

      Object next = null;
      if (enum_ == null) {
         enum_ = objectsToEnumerate_.elements();
      }
      if (enum_.hasMoreElements()) {
         next = enum_.nextElement();
      }
      return next;
   }

   private Vector objectsToEnumerate_ = null;
   private Enumeration enum_ = null;
   private Object nextObj_ = null;
   private Enumeration currentEnum_ = null;
}
