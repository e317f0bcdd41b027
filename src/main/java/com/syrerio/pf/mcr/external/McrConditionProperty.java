/*
 * Holds one condition property as a name/value pair with an optional catalog entry, and writes it
 * into a DOM tree as a ConditionProperty element. The owning list element is passed in to
 * generateDOM, which appends one element per call. The optional entry set through setInfoEntry
 * decides whether a PropertyInfo child appears in the DOM and an Info part in toString.
 */
package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class McrConditionProperty implements Serializable, Cloneable {

private static final String COPYRIGHT = 
   "\n\nLicensed Materials - Property of IBM\n"  +
   "5698-TKS\n" +
   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
   "US Government Users Restricted Rights - Use, duplication, or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   private String        name_;
   private String        value_;
   private McrCatalogEntry     infoEntry_;
   private String        info_;
   /**
    * Creates a new McrConditionProperty
    * 
    *
    */
   public McrConditionProperty(String name, String value) {
      name_ = name;
      value_ = value;
   }
   /**
    * Builds the ConditionProperty element completely before appending it, with name and value
    * written as attributes.
    */
   protected void generateDOM(Document mcrDoc, Element critPropList) {
      Element theElem = mcrDoc.createElement("ConditionProperty");
      theElem.setAttribute("name", getName());
      theElem.setAttribute("value", getValue());
      // With no info entry set, no PropertyInfo child is written, so the element carries only its
      // two attributes.
      if (getInfoEntry() != null) {
         Element critPropInfoElem = mcrDoc.createElement("PropertyInfo");
         getInfoEntry().generateDOM(mcrDoc, critPropInfoElem);
         theElem.appendChild(critPropInfoElem);
      }
      critPropList.appendChild(theElem);
   }
   public McrCatalogEntry getInfoEntry() {
      return infoEntry_;
   }
   /**
    * Returns this McrConditionProperty's name.
    * @return this McrConditionProperty's name.
    * 
    *
    */
   public String getName() {
      return name_;
   }
   /**
    * Returns the value of the property.
    * @return the value of the property.
    * 
    *
    */
   public String getValue() {
      return value_;
   }
   /**
    * Passing null drops the PropertyInfo child from later generateDOM output and the Info part
    * from toString.
    */
   public void setInfoEntry(McrCatalogEntry entry) {
      infoEntry_ = entry;
   }
   public String toString() {
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("Name=");
      strBuf.append(getName());
      strBuf.append(", Value=");
      strBuf.append(getValue());
      if (getInfoEntry() != null) {
      	strBuf.append(", Info=");
      	strBuf.append(getInfoEntry());
      }
      return strBuf.toString();
   }
}
