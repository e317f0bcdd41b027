/*
 * Describes a VM mapper definition: an ID and an implementation class, with init data, term data
 * and display info read through inherited getters. generateDOM writes a VMMapperDefinition element
 * whose first child is a VMMapperImpl wrapper holding the implementation class, followed by the
 * common info and the replaces list. toString gives a multi-line summary that skips init data,
 * term data and display info when they are null.
 */
package com.syrerio.pf.mcr.external;

public final class McrVMMapperDefinition extends AMcrNSDefinition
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
   public McrVMMapperDefinition(McrID id, McrImplClass implClass)
   {
      super(id, implClass);
   }


   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------
   protected void generateDOM(org.w3c.dom.Document doc, org.w3c.dom.Element parent)
   {
      org.w3c.dom.Element vmMapperDef = doc.createElement("VMMapperDefinition");
      org.w3c.dom.Element vmMapperImpl = doc.createElement("VMMapperImpl");
      getImplClass().generateDOM(doc, vmMapperImpl);
      // VMMapperImpl is attached before generateDOMInfo runs, so it comes first among the
      // children.
      vmMapperDef.appendChild(vmMapperImpl);

      generateDOMInfo(doc, vmMapperDef);
      generateDOMReplacesList(doc, vmMapperDef);

      parent.appendChild(vmMapperDef);
   }

   /**
    * Returns a string representation of this object.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("VM Mapper Definition: ");
      sb.append(getID());
      sb.append("\n");

      sb.append("Impl Class: ");
      // The impl class has no null check; StringBuffer.append writes "null" if it is missing.
      sb.append(getImplClass());
      sb.append("\n");

      if (getInitData() != null) {
         sb.append("Init Data: ");
         sb.append(getInitData());
         sb.append("\n");
      }
      if (getTermData() != null) {
         sb.append("Term Data: ");
         sb.append(getTermData());
         sb.append("\n");
      }

      if (getDisplayInfo() != null) {
         sb.append("DisplayInfo:\n");
         // No newline follows the display info, so its own toString decides how the summary ends.
         sb.append(getDisplayInfo());
      }
      return sb.toString();
   }

}
