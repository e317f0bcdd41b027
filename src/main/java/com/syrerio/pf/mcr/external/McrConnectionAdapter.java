/*
 * Models a connection adapter that refers to an McrConnectionAdapterDefinition and may override
 * the default values of that definition's attributes. Overrides go in through
 * putDefaultAttributeDef. The first call to getAllAttributeDefs or getAttributeDef builds a merged
 * map from the definition's attributes and caches it. Later calls reuse that map, so overrides
 * must be put before the first lookup to be seen there. generateDOM writes the adapter's name, a
 * reference to the definition, the overrides and any replaces entries. Application name,
 * connection type and implementation class are read from the definition.
 */
package com.syrerio.pf.mcr.external;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class McrConnectionAdapter extends McrComponent implements IMcrConnectionAdapter {



   private static final String COPYRIGHT =

   "\n\nLicensed Materials - Property of IBM\n"  +

   "5698-TKS\n" +

   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +

   "US Government Users Restricted Rights - Use, duplication, or\n" +

   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Keyed by attribute name; holds only values given to putDefaultAttributeDef, and these are the
    * only attribute values written by generateDOM.
    */
   private McrAttributeDefMap attributeOverrides_; // customer overrides

   private McrAttributeDefMap mergedAttributes_; // merged definition + overrides

   private McrConnectionAdapterDefinition connectionAdapterDef_;

   /**

    * Creates a new McrConnectionAdapter

    */

   public McrConnectionAdapter(McrID id, McrConnectionAdapterDefinition connectionAdapterDef) {

      super(id);

      attributeOverrides_ = new McrAttributeDefMap();

      // Null means the merged map has not been built yet; the getters test for it and call
      // mergeAttributes.
      mergedAttributes_ = null;

      connectionAdapterDef_ = connectionAdapterDef;

   }

   /**
    * Children come in a fixed order: the name attribute, the definition reference, an optional
    * DefaultAttributeList, then the Replaces entries.
    */
   protected void generateDOM(Document mcrDoc, Element compElem) {

      Element connectionAdapterElem = mcrDoc.createElement("ConnectionAdapter");



      generateDOMInfo(mcrDoc, connectionAdapterElem);



      McrID idRef = connectionAdapterDef_.getID();

      idRef.generateDOM(mcrDoc, connectionAdapterElem, "ConnectionAdapterDefinitionRef");



      // With no overrides, the DefaultAttributeList element is left out entirely rather than
      // written empty.
      if (attributeOverrides_.isEmpty() == false) {

         Node dfltAttrList = mcrDoc.createElement("DefaultAttributeList");

         for (Iterator iter = attributeOverrides_.iterator(); iter.hasNext();) {

            McrAttributeDef attr = (McrAttributeDef)iter.next();

            Element attrValElem = mcrDoc.createElement("AttributeValue");

            attrValElem.setAttribute("name", attr.getName());

            // A catalog-entry override writes itself under NLSTextValue; any other override has
            // its default value cast to String and stored as a text node under TextValue.
            if (attr.getType().equals("com.syrerio.pf.mcr.external.McrCatalogEntry")) {

               Element nlsElem = mcrDoc.createElement("NLSTextValue");

               ((McrCatalogEntry)attr.getDefaultValue()).generateDOM(mcrDoc, nlsElem);

               attrValElem.appendChild(nlsElem);

            } else {

               Element textElem = mcrDoc.createElement("TextValue");

               Node val = mcrDoc.createTextNode((String)attr.getDefaultValue());

               textElem.appendChild(val);

               attrValElem.appendChild(textElem);

            }

            dfltAttrList.appendChild(attrValElem);

         }

         connectionAdapterElem.appendChild(dfltAttrList);

      }

      generateDOMReplacesList(mcrDoc, connectionAdapterElem);

      compElem.appendChild(connectionAdapterElem);

   }

   public McrAttributeDefMap getAllAttributeDefs() {

      if (mergedAttributes_ == null) {

         mergeAttributes();

      }

      return mergedAttributes_;

   }

   /**

    * Returns the applicationName_ value.

    * @return Returns a String

    */

   public String getApplicationName() {

      return connectionAdapterDef_.getApplicationName();

   }

   /**

    * Returns the merged attribute definition with the specified name.

    * @return com.syrerio.pf.mcr.external.McrAttributeDef

    */

   public McrAttributeDef getAttributeDef(String name) {

      if (mergedAttributes_ == null) {

         mergeAttributes();

      }

      return mergedAttributes_.get(name);

   }

   /**

    * Returns the type of connection this adapter represents.

    * @return java.lang.String

    */

   public String getConnectionType() {

      return connectionAdapterDef_.getConnectionType();

   }

   /**

    * @see IMcrConnectionAdapter.getImplClass()

    * @return com.syrerio.pf.mcr.external.McrImplClass

    */

   public McrImplClass getImplClass() {

      return connectionAdapterDef_.getImplClass();

   }

   /**
    * Only attributes declared by the definition reach the merged map. For example, a definition
    * with host and port plus overrides for port and extra gives a merged map of host, taken
    * unchanged, and port, carrying the override's default value; extra is not included.
    */
   private void mergeAttributes() {

      mergedAttributes_ = new McrAttributeDefMap();

      for (Iterator iter = connectionAdapterDef_.getAllAttributeDefs().iterator(); iter.hasNext();) {

         McrAttributeDef attr = (McrAttributeDef)iter.next();

         if (attributeOverrides_.containsKey(attr.getName()) == true) {

            McrAttributeBaseDef ovrAttr = attributeOverrides_.get(attr.getName());

            McrAttributeDef mergedAttr;

            // Type, customizable flag, attribute info and class name all come from the definition;
            // only the default value is taken from the override, cast to McrCatalogEntry for
            // nlsString and to String otherwise.
            if ("nlsString".equals(attr.getType()) == true) {

               mergedAttr = new McrAttributeDef(attr.getName(), attr.getType(), (McrCatalogEntry)ovrAttr.getDefaultValue(), attr.isCustomizable());

            } else {

               mergedAttr = new McrAttributeDef(attr.getName(), attr.getType(), (String)ovrAttr.getDefaultValue(), attr.isCustomizable());

            }

            mergedAttr.setAttributeDefInfo(attr.getAttributeDefInfo());

            mergedAttr.setClassName(attr.getClassName());

            mergedAttributes_.put(mergedAttr);

         } else {

            // Without an override, the definition's own McrAttributeDef object is stored, so the
            // merged map shares it rather than holding a copy.
            mergedAttributes_.put(attr);

         }

      }

   }

   /**

    * Sets the default value of an attribute defined in the

    * ConnectionAdapterDefinition; if a value for the same attribute

    * already exists, it is discarded.

    * @param attrDef com.syrerio.pf.mcr.external.McrAttributeDef

    */

   public void putDefaultAttributeDef(McrAttributeDef attrDef) {

      // mergedAttributes_ is not rebuilt here, so an override added after the first lookup appears
      // in generateDOM output but not in getAllAttributeDefs or getAttributeDef.
      attributeOverrides_.put(attrDef);

   }

   /**
    * Shows only the adapter's ID and the referenced definition's ID; overrides are not listed.
    */
   public String toString() {

      StringBuffer strBuf = new StringBuffer();

      strBuf.append("ConnectionAdapter: ");

      strBuf.append(this.getID());

      strBuf.append("\n");

      strBuf.append("   ConnectionAdapterDefinitionRef: ");

      strBuf.append(connectionAdapterDef_.getID());

      strBuf.append("\n");

      return strBuf.toString();

   }

}
