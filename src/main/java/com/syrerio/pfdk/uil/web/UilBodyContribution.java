/*
 * Holds a page body as growable text plus the attributes of its start tag. Merging appends another
 * body's text and takes its attributes, and toString wraps the result in a body element.
 */
package com.syrerio.pfdk.uil.web;

/** A page's body. */
public class UilBodyContribution extends AUilHTMLContribution implements IUilContainerContribution
{
   private StringBuffer content_ = new StringBuffer();

   public UilBodyContribution()
   {
   }

   public UilBodyContribution(String content)
   {
      setBodyContent(content);
   }

   public synchronized String getBodyContent()
   {
      return content_.toString();
   }

   public synchronized void setBodyContent(String content)
   {
      // Null content becomes empty, so getBodyContent never returns null.
      content_ = new StringBuffer(content == null ? "" : content);
   }

   /** Appends the other's content and takes its attributes. */
   public synchronized void mergeBodyContribution(UilBodyContribution other)
   {
      if (other == null)
         return;
      // The other body's text goes after this one's, so the order of merges sets the order of the
      // output.
      content_.append(other.getBodyContent());
      mergeAttributes(other);
   }

   public String toString()
   {
      return "<body" + getAttributesString() + ">\n" + getBodyContent() + "\n</body>\n";
   }
}
