package com.syrerio.pfdk.uil.web.component;

import com.syrerio.pfdk.uil.web.IUilServletContext;

/** A one-line text field of a form: an input element of type text. */
public class UilWcTextField extends UilWcComponent
{
   private String text_;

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

   protected String getHTML(IUilServletContext context)
   {
      return "<input type=\"text\"" + getAttributes() + " value=\"" + escape(text_) + "\">";
   }
}
