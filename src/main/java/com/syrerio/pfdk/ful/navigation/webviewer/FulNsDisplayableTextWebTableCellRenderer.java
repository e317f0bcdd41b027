package com.syrerio.pfdk.ful.navigation.webviewer;

import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.UilDefaultWebTableCellRenderer;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.pfdk.uil.web.sftable.UilWebTableCellComponent;

import java.io.Serializable;

/**
 * A subclass of the UilDefaultWebTableCellRenderer that supports NsDisplayableText
 * objects
 */
public class FulNsDisplayableTextWebTableCellRenderer extends UilDefaultWebTableCellRenderer implements Serializable
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
   private static final String CLASS_NAME = "FulNsDisplayableTextWebTableCellRenderer";

   /**
    * FulNsDisplayableTextWebTableCellRenderer
    * @param navContext_ IScNavigationContext used to resolve NsDisplayableText values
    */
   public FulNsDisplayableTextWebTableCellRenderer(IScNavigationContext navContext_)
   {
      // Must not be null whenever an NsDisplayableText value is rendered, since its fmk context
      // resolves the text.
      this.navContext_ = navContext_;
   }

   /**
    * getWebTableCellRendererComponent
    * @param table UilWebSFTable
    * @param value Object
    * @param isSelected boolean
    * @param row int
    * @param column int
    * @param context IUilServletContext
    * @return UilWebTableCellComponent
    */
   public UilWebTableCellComponent getWebTableCellRendererComponent(UilWebSFTable table, Object value, boolean isSelected, int row, int column, IUilServletContext context)
   {
      UilWebTableCellComponent theReturn = new UilWebTableCellComponent();

      // create the content of the component
      StringBuffer sbValue = new StringBuffer("<DIV> ");

      // NsDisplayableText is resolved through the framework context and other values use toString.
      // A null value leaves an empty DIV.
      if (value != null && value instanceof NsDisplayableText)
      {
         // If resolveText returns null, escapeHtml passes null on and append writes the text
         // "null".
         sbValue.append(escapeHtml(((NsDisplayableText)value).resolveText(navContext_.getFmkContext())));
      }
      else if (value != null)
      {
         sbValue.append(escapeHtml(value.toString()));
      }
      // The superclass still builds its component below, but its value is then replaced by this
      // DIV string.
      sbValue.append(" </DIV>");

      // get the component from the super class
      theReturn = super.getWebTableCellRendererComponent(table, value, isSelected, row, column, context);
      // add this content to the component

      theReturn.setValue(sbValue.toString());

      // return the component
      return theReturn;
   }


   /**
    * Encode the characters of a text that have a meaning in HTML.
    * @param text String the text to encode
    * @return String the encoded text, or null if text is null
    */
   private static String escapeHtml(String text)
   {
      if (text == null)
      {
         return null;
      }
      // Only a starting capacity, since entities lengthen the output. For example, "a<b" (3 chars)
      // becomes "a&lt;b" (6).
      StringBuffer sb = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch (c)
         {
            // A single pass per character means nothing is escaped twice, so "&lt;" in the input
            // becomes "&amp;lt;".
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   /**
    * This initializer runs before the constructor body, so the constructor's assignment is the
    * value kept.
    */
   private IScNavigationContext navContext_ =null;
}
