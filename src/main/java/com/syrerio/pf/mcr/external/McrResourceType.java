/*
 * Describes a resource type component. It has an ID plus an optional parent type reference,
 * default pop action group reference, mapped class name and display info, along with a map of
 * attribute definitions and a set of hidden action references. Setters and put/get methods fill it
 * in. generateDOM writes a ResourceType element and adds each optional part only when it is
 * present. toString gives a short multi-line summary. The attribute map and hidden-action set are
 * created with the object and returned directly, so callers change them in place.
 */
package com.syrerio.pf.mcr.external;

import java.util.Iterator;

public final class McrResourceType extends McrComponent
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
   public McrResourceType(McrID id)
   {
      super(id);
   }


   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------

   public boolean equals(Object obj)
   {
      // Only another McrResourceType can be equal; past this type check, the result is whatever
      // McrComponent decides.
      if (obj==null || !((obj instanceof McrResourceType)))
         return false;
      return super.equals((McrComponent)obj);
   }

   protected void generateDOM(org.w3c.dom.Document doc, org.w3c.dom.Element parent)
   {
      org.w3c.dom.Element rt = doc.createElement("ResourceType");

      // Common component info is written first, so child elements follow the order of these calls.
      generateDOMInfo(doc, rt);

      // Reference IDs write themselves as children named "Parent" and "DefaultPopActionGroupRef".
      if (getParent() != null)
         getParent().generateDOM(doc, rt, "Parent");
      if (getDefaultPopActionGroup() != null)
         getDefaultPopActionGroup().generateDOM(doc, rt, "DefaultPopActionGroupRef");

      if (getMappedClassName() != null)
         rt.setAttribute("mappedClassName", getMappedClassName());

      if (getDisplayInfo() != null)
         getDisplayInfo().generateDOM(doc, rt);

      // An empty attribute map writes nothing.
      if (getAllAttributeDefs().size() > 0)
         getAllAttributeDefs().generateDOM(doc, rt);

      generateDOMReplacesList(doc, rt);

      // HideActions
      McrReferenceSet hideActs = getHideActions();
      // Each hidden action gets its own HideAction element wrapping a ParentAction that holds an
      // ActionRef, so two hidden IDs give two HideAction elements.
      if (!hideActs.isEmpty()) {
         McrID id;
         Iterator iter = hideActs.iterator();
         while (iter.hasNext()) {
            org.w3c.dom.Element hideAction = doc.createElement("HideAction");
            rt.appendChild(hideAction);
            org.w3c.dom.Element parentAction = doc.createElement("ParentAction");
            hideAction.appendChild(parentAction);
            id = (McrID)iter.next();
            id.generateDOM(doc, parentAction, "ActionRef");
         }
      }

      // rt is attached last, after all its children and attributes are set.
      parent.appendChild(rt);
   }

   public McrAttributeDefMap getAllAttributeDefs()
   {
      return attributeDefs_;
   }

   public McrAttributeDef getAttributeDef(String attrName)
   {
      // Looks up the same map that getAllAttributeDefs returns and generateDOM writes.
      return attributeDefs_.get(attrName);
   }

   public McrID getDefaultPopActionGroup()
   {
      return defaultPopActionGroup_;
   }

   public McrDisplayInfo getDisplayInfo()
   {
      return displayInfo_;
   }

   public McrReferenceSet getHideActions()
   {
      return hideActions_;
   }

   public String getMappedClassName()
   {
      return mappedClassName_;
   }

   public McrID getParent()
   {
      return parent_;
   }

   public void putAttributeDef(McrAttributeDef attrdef)
   {
      // Adds to the shared attribute map, which generateDOM writes out only when it is non-empty.
      attributeDefs_.put(attrdef);
   }

   public void setDefaultPopActionGroup(McrID defaultPopActionGroup)
   {
      defaultPopActionGroup_ = defaultPopActionGroup;
   }

   public void setDisplayInfo(McrDisplayInfo displayInfo)
   {
      displayInfo_ = displayInfo;
   }

   public void setMappedClassName(String mappedClassName)
   {
      mappedClassName_ = mappedClassName;
   }

   public void setParent(McrID parent)
   {
      parent_ = parent;
   }

   /**
    * Attribute definitions and hidden actions are left out of the summary.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("Resource Type: ");
      sb.append(getID());
      sb.append("\n");

      if (getParent() != null) {
         sb.append("Parent Ref: ");
         sb.append(getParent());
         sb.append("\n");
      }
      if (getDefaultPopActionGroup() != null) {
         sb.append("Default Pop Action Group Ref: ");
         sb.append(getDefaultPopActionGroup());
         sb.append("\n");
      }
      if (getMappedClassName() != null) {
         sb.append("Mapped Class Name: ");
         sb.append(getMappedClassName());
         sb.append("\n");
      }
      if (getDisplayInfo() != null) {
         sb.append("DisplayInfo:\n");
         // No newline follows the display info, so its own toString decides how the summary ends.
         sb.append(getDisplayInfo());
      }
      return sb.toString();
   }


   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private McrDisplayInfo displayInfo_;
   private McrID parent_;
   private McrID defaultPopActionGroup_;
   private McrAttributeDefMap attributeDefs_ = new McrAttributeDefMap();
   private String mappedClassName_ = null;
   private McrReferenceSet hideActions_ = new McrReferenceSet();

}
