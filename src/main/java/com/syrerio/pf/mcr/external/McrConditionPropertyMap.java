package com.syrerio.pf.mcr.external;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds condition properties keyed by name. Iteration follows HashMap order, so the DOM and
 * toString output have no fixed property order.
 */
public final class McrConditionPropertyMap implements Serializable, Cloneable {



   private static final String COPYRIGHT =

   "\n\nLicensed Materials - Property of IBM\n"  +

   "5698-TKS\n" +

   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +

   "US Government Users Restricted Rights - Use, duplication, or\n" +

   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private HashMap       map_;

   /**
    * Defaults to false, so a new map is written as visible="no" until setVisible(true) is called.
    */
   private boolean       isVisible_;

   /**

    * Creates a new McrConditionPropertyMap

    */

   public McrConditionPropertyMap() {

      super();

      map_ = new HashMap();

   }

   /**

    * Returns true if this map contains a mapping for the

    * specified key.

    */

   public boolean containsKey(String key) {

      return map_.containsKey(key);

   }

   /**
    * The list element is always emitted, even when the map is empty, and it always carries a
    * visible attribute of "yes" or "no".
    */
   protected void generateDOM(Document mcrDoc, Element compElem) {

      Element critPropListElem = mcrDoc.createElement("ConditionPropertyList");

      if (isVisible() == true) {

         critPropListElem.setAttribute("visible", "yes");

      } else {

         critPropListElem.setAttribute("visible", "no");

      }

      for (Iterator iter = this.iterator(); iter.hasNext(); ) {

         McrConditionProperty aCritProp = (McrConditionProperty)iter.next();

         aCritProp.generateDOM(mcrDoc, critPropListElem);

      }

      compElem.appendChild(critPropListElem);

   }

   /**
    * Returns null when no property has this name.
    */
   public McrConditionProperty get(String key) {

      return (McrConditionProperty)map_.get(key);

   }

   /**

    * Returns true if this map contains no key-value mappings.

    */

   public boolean isEmpty() {

      return map_.isEmpty();

   }

   /**

    * Returns the visibility state of this McrConditionPrpertyMap.

    */

   public boolean isVisible() {

      return isVisible_;

   }

   /**

    * Returns an Iterator over all the McrConditionProperty objects

    * in this McrConditionPropertyMap.

    */

   public Iterator iterator() {

      return map_.values().iterator();

   }

   /**

    * Inserts the supplied McrConditionProperty into this

    * McrConditionPropertyMap.

    */

   public void put(McrConditionProperty critProp) {

      // The key is taken from getName, so putting a property with an existing name replaces the
      // earlier one.
      map_.put(critProp.getName(), critProp);

   }

   /**

    * Removes the mapping for the specified key and returns

    * the value it was mapped to.

    * @param key java.lang.String

    */

   public McrConditionProperty remove(String key) {

      return (McrConditionProperty)map_.remove(key);

   }

   /**

    * Set the visibility state of this McrConditionPrpertyMap.

    */

   public void setVisible(boolean value) {

      isVisible_ = value;

   }

   /**

    * Returns the size of this McrConditionPrpertyMap.

    */

   public int size() {

      return map_.size();

   }

   /**
    * Prints the visibility line first, then one line per property.
    */
   public String toString() {

      StringBuffer strBuf = new StringBuffer();

      if (isVisible() == true) {

         strBuf.append("Is Visible: true\n");

      } else {

         strBuf.append("Is Visible: false\n");

      }

      for (Iterator iter = this.iterator(); iter.hasNext();) {

      	McrConditionProperty critProp = (McrConditionProperty)iter.next();

      	strBuf.append(critProp);

      	strBuf.append("\n");

      }

      return strBuf.toString();

   }

}
