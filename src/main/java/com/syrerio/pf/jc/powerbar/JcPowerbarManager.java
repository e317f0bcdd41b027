/*
 * Ties a powerbar to a frame-services object by registering itself as that object's UI-context
 * listener, so it is called back when contexts are added, removed, activated or deactivated. The
 * four callbacks have empty bodies, so these events change nothing here. The two references are
 * held through plain getters and setters.
 */
package com.syrerio.pf.jc.powerbar;

import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.wam.IJcFrameServices;

/**
 * Controller between the powerbar object and the frame services it listens to.
 */
public class JcPowerbarManager implements IJcFrameServices.IUIContextListener {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" +
                                            "5698-TKS\n" +
                                            "(C) Copyright Sample Vendor Ltd. 2000. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP" +
                                            " Schedule Contract with Sample Vendor Ltd.\n\n";

   protected JcPowerbar powerbar_;
   protected IJcFrameServices frameSvcs_;

/////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////
   public JcPowerbarManager(JcPowerbar p, IJcFrameServices s) {
      super();
      // Both references must be stored before registering, because the registration reads the
      // services back through getFrameSvcs. A null s would throw a NullPointerException on that
      // call.
      setPowerbar(p);
      setFrameSvcs(s);

      // register the manager as a listener on FrameSvcs so that we are signalled when
      // contexts (windows) are added, removed, activated or deactivated.
      getFrameSvcs().addUIContextListener(this);
   }
/////////////////////////////////////////////////////////////////
   public void contextActivated(IJcUIContext context) {
   }
/////////////////////////////////////////////////////////////////
   public void contextAdded(IJcUIContext context) {
   }
/////////////////////////////////////////////////////////////////
   public void contextDeactivated(IJcUIContext context) {
   }
/////////////////////////////////////////////////////////////////
   public void contextRemoved(IJcUIContext context) {
   }
/////////////////////////////////////////////////////////////////
   /**
    * @return IJcFrameServices
    */
   public IJcFrameServices getFrameSvcs() {
      return frameSvcs_;
   }
/////////////////////////////////////////////////////////////////
   /**
    * @return JcPowerbar
    */
   public JcPowerbar getPowerbar() {
      return powerbar_;
   }
/////////////////////////////////////////////////////////////////
   /**
    * @param newFrameSvcs_ IJcFrameServices
    */
   public void setFrameSvcs(IJcFrameServices newFrameSvcs_) {
      // Only swaps the stored reference; the listener registration made in the constructor stays
      // on the original services object.
      this.frameSvcs_ = newFrameSvcs_;
   }
/////////////////////////////////////////////////////////////////
   /**
    * @param newPowerbar_ JcPowerbar
    */
   public void setPowerbar(JcPowerbar newPowerbar_) {
      // Replaces the powerbar reference without touching the listener registration.
      this.powerbar_ = newPowerbar_;
   }
/////////////////////////////////////////////////////////////////

}
