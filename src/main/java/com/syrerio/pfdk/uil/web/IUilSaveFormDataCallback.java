package com.syrerio.pfdk.uil.web;

/** A callback that takes the posted form fields before its action is handled. */
public interface IUilSaveFormDataCallback
{
   public void saveFormData(IUilServletContext context);
}
