package com.syrerio.pfdk.uil.web.component;

import com.syrerio.pfdk.uil.web.IUilServletContext;

/**
 * A one-line text field of a form: an input element of type text, or of the type its "type"
 * attribute names (password). A "value" attribute is given as it stands in the tag (quoted, its
 * text encoded) and is written in place of the text.
 */
public class UilWcTextField extends UilWcComponent
{
   private String text_;
   private String value_ = null;

   public UilWcTextField()
   {
      this("");
   }

   public UilWcTextField(String text)
   {
      text_ = text;
   }

   public String getText()
   {
      return text_;
   }

   public void setText(String text)
   {
      String old = text_;
      text_ = text;
      changeSupport_.firePropertyChange("text", old, text);
   }

   public void setAttribute(String name, String value)
   {
      if ("value".equals(name))
         value_ = value;
      else
         super.setAttribute(name, value);
   }

   protected String getHTML(IUilServletContext context)
   {
      return "<input" + (null == getAttribute("type") ? " type=\"text\"" : "") + getAttributes()
         + " value=" + (null != value_ ? value_ : "\"" + escape(text_) + "\"") + ">";
   }
}
