/*
 * Wraps one URL string, stored as given with no parsing or checking. generateDOM writes it as a
 * URL attribute on an element the caller supplies, instead of creating its own element, so the
 * caller picks the element name, as McrRole does with BannerName and WelcomePage. toString returns
 * the raw string.
 */
package com.syrerio.pf.mcr.external;

public class McrURL implements java.io.Serializable, Cloneable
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
   public McrURL(String url)
   {
      url_ = url;
   }


   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------
   protected void generateDOM(org.w3c.dom.Document doc, org.w3c.dom.Element parent)
   {
      // Setting URL again on the same parent overwrites the earlier value, so one parent holds at
      // most one URL.
      parent.setAttribute("URL", getURL());
   }

   /**
    * Returns a URL.
    */
   public String getURL()
   {
      return url_;
   }

   /**
    * Returns a string representation of this object.
    */
   public String toString()
   {
      return url_;
   }

   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private String url_;

}
