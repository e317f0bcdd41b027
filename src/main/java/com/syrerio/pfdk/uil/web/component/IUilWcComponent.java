package com.syrerio.pfdk.uil.web.component;

import com.syrerio.pfdk.uil.web.IUilWebComponent;

/** A form component of a web page with the attributes of its element. */
public interface IUilWcComponent extends IUilWebComponent
{
   /** The attributes as they stand in the element's start tag, each with a leading space. */
   public String getAttributes();

   public String getAttribute(String name);

   public void setAttribute(String name, String value);
}
