/*
 * Adds nothing to its parent: it is a component change filter with the same four criteria and the
 * same "mcrcomp." topic string.
 */
package com.syrerio.pf.mcr.external;

/**
 * Every method, including getTopicString, is inherited unchanged, so it behaves exactly like
 * McrRegistryChangeComponentFilter.
 */
public class McrRegistryChangeFilter extends McrRegistryChangeComponentFilter
{

   //----------------------------------------------------
   private static final String COPYRIGHT =
      "\n\n"+"Licensed Materials - Property of Examplesoft\n"+
      "5698-TKS\n"+
      "(C) Copyright Examplesoft Inc. 2000. All rights reserved.\n"+
      "\n"+
      "US Government Users Restricted Rights - Use, duplication, or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"+
      "\n";
   //----------------------------------------------------

   //-----------------------------------------------------------------------------
   // Constructor
   //-----------------------------------------------------------------------------
   public McrRegistryChangeFilter()
   {
   }

}
