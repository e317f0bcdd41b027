/*
 * Keeps a registry of FulSfcComponent objects in a Hashtable keyed by the name each component
 * reports at the time of the call. Components can be added, removed, looked up by name, or
 * enumerated as a whole, and components whose name is null are ignored by add and remove.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Hashtable;

public class FulComponentTable {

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

   ///////////////////////////////////////////////////////////////////////////
   /**
    *   Class Constructor
    */
   public FulComponentTable() {
      super();
      hComponentTable_ = new Hashtable();
   }
   ///////////////////////////////////////////////////////////////////////////
   /**
    *   This method will remove all components and replace the component table
    *   with a new, empty one.
    */
   public void removeAll() {
      // The null check matters only if the field is unset; the old table is emptied and then a
      // fresh Hashtable takes its place.
      if (hComponentTable_ != null)  
         hComponentTable_.clear();

      hComponentTable_ = new Hashtable();
      return ;
   }
///////////////////////////////////////////////////////////////////////////
   /**
    *   This method will add component to the component table.
    */
   public void componentAdd( FulSfcComponent component) {
      // Hashtable rejects null keys, so unnamed components are skipped; adding a component under a
      // name already present replaces the earlier entry.
      if (component.getName() != null) {
         hComponentTable_.put(component.getName(), component);
      }
      return;
   }
///////////////////////////////////////////////////////////////////////////
   /**
    *   This method will remove component from the component table.
    */
   public void componentRemove( FulSfcComponent component)
   {
      // Removal uses the component's current name, so if the name changed after adding, the entry
      // stored under the old name stays.
      if (component.getName() != null) {
         hComponentTable_.remove(component.getName());
      }
      return;
   }
///////////////////////////////////////////////////////////////////////////
   public FulSfcComponent getComponent(String name)
   {
      // Returns null for an unknown name; a null name makes Hashtable throw.
      return (FulSfcComponent) hComponentTable_.get(name);
   }


   public Enumeration getComponents() {
      // Enumerates only the components, not their names, in Hashtable order rather than insertion
      // order.
      return hComponentTable_.elements();
   }

   private Hashtable hComponentTable_ = null;
}
