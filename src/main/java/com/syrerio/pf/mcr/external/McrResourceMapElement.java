/*
 * Maps one source property to one target property, optionally qualified by the activity state the
 * source property comes from. The three values are set at construction and never changed
 * afterwards. The constructor is protected, so instances are created inside the package, as
 * McrResourceMap.addNewResourceMapElement does.
 */
package com.syrerio.pf.mcr.external;

/**
 * There is no equals override, so two elements holding the same three values stay distinct entries
 * in a map's set.
 */
public final class McrResourceMapElement implements java.io.Serializable, Cloneable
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
   protected McrResourceMapElement(McrActivityState sourceState,
                                   McrPropertyName sourceProp, McrPropertyName targetProp)
   {
      sourceState_ = sourceState;
      sourceProp_ = sourceProp;
      targetProp_ = targetProp;
   }



   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------
   protected void generateDOM(org.w3c.dom.Document doc, org.w3c.dom.Element parent)
   {
      org.w3c.dom.Element rme = doc.createElement("ResourceMapElement");

      // The sourceState attribute is written only when a state was given.
      if (getSourceState() != null)
         rme.setAttribute("sourceState", getSourceState().getName());
      // Both property attributes are always written, so both properties must be non-null here or
      // getName throws. Only the names are written: a source property named "total" gives
      // sourceProperty="total".
      rme.setAttribute("sourceProperty", getSourcePropertyName().getName());
      rme.setAttribute("targetProperty", getTargetPropertyName().getName());

      parent.appendChild(rme);
   }

   public McrPropertyName getSourcePropertyName()
   {
      return sourceProp_;
   }

   public McrActivityState getSourceState()
   {
      return sourceState_;
   }

   public McrPropertyName getTargetPropertyName()
   {
      return targetProp_;
   }


   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private McrActivityState sourceState_;
   private McrPropertyName sourceProp_;
   private McrPropertyName targetProp_;
}
