/*
 * Keeps the work area manager's auto-detach flag in step with the launch style. When a
 * launch-style change event arrives, it re-reads the detach setting for its fixed context from the
 * manager's preference service and stores it. Other property names are ignored.
 */
package com.syrerio.pf.jc.wam;

import com.syrerio.pf.fmk.external.IFmkContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listener that reacts to changes in the launch style.
 */
final class LaunchStyleChangeListener implements PropertyChangeListener {
   private final IFmkContext context;
   private final JcWorkAreaManager manager;
   
   LaunchStyleChangeListener(IFmkContext context, JcWorkAreaManager manager) {
      this.context = context;
      this.manager = manager;
   }
   
   public void propertyChange(PropertyChangeEvent e) {
      if (e.getPropertyName() == "Launch Style Changed") {
         /* update autoDetach value */
         manager.isAutoDetach_ = manager.userPrefService_.isDetachLaunchStyle(context);
      }
   }
}
