package com.syrerio.pfdk.uil.web;

import java.beans.PropertyChangeListener;

/** A web user interface part owned by a component user (a viewer or GUI). */
public interface IUilWebComponent extends IUilWebUI
{
   public void destroy();

   public IUilWebComponentUser getWebComponentUser();

   public void addPropertyChangeListener(PropertyChangeListener listener);

   public void removePropertyChangeListener(PropertyChangeListener listener);
}
