package com.syrerio.pfdk.uil.web.component;

/**
 * A form row whose label shows whether the field is required (an asterisk) and whether its value
 * is in error (the label in red with an exclamation mark).
 */
public class UilWcStatusLabelledComponent extends UilWcLabelledComponent
{
   private boolean required_ = false;
   private boolean error_ = false;

   public UilWcStatusLabelledComponent()
   {
      this(null);
   }

   public UilWcStatusLabelledComponent(IUilWcComponent component)
   {
      super(null, component);
   }

   public boolean isRequired()
   {
      return required_;
   }

   public void setRequired(boolean required)
   {
      required_ = required;
   }

   public boolean isError()
   {
      return error_;
   }

   public void setError(boolean error)
   {
      error_ = error;
   }

   protected String getMarks()
   {
      return (error_ ? "<font color=red><b>!</b></font> " : "") + (required_ ? "<b>*</b> " : "");
   }
}
