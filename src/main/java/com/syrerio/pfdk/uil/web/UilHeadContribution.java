/*
 * Holds a page head as growable text plus the attributes of its start tag. Merging appends another
 * head's text and takes its attributes, and toString wraps the result in a head element.
 */
package com.syrerio.pfdk.uil.web;

/** The content of a page's head. */
public class UilHeadContribution extends AUilHTMLContribution
{
   private StringBuffer content_ = new StringBuffer();

   public UilHeadContribution()
   {
   }

   public UilHeadContribution(String content)
   {
      setHeadContent(content);
   }

   public synchronized String getHeadContent()
   {
      return content_.toString();
   }

   public synchronized void setHeadContent(String content)
   {
      // Null content becomes empty, so getHeadContent never returns null.
      content_ = new StringBuffer(content == null ? "" : content);
   }

   /** Appends the other's content and takes its attributes. */
   public synchronized void mergeHeadContribution(UilHeadContribution other)
   {
      if (other == null)
         return;
      // The other head's text goes after this one's, so the order of merges sets the order of the
      // output.
      content_.append(other.getHeadContent());
      mergeAttributes(other);
   }

   public String toString()
   {
      return "<head" + getAttributesString() + ">\n" + getHeadContent() + "\n</head>\n";
   }
}
