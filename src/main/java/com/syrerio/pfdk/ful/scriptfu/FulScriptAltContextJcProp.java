package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Alternate Java UI context of a script whose GUI is a property notebook: the work-area page is
 * the notebook panel; everything else (buttons, title, help, closing) comes from the default
 * adapter, so the notebook's OK/Apply/Cancel buttons stand in the console's button bar.
 */
public class FulScriptAltContextJcProp implements IFulScriptAltContextUIJava {

   public FulScriptAltContextJcProp(FulScriptControl scriptControl, IJcWorkAreaManager wam, FulUiContextAdapterJava uiAdapter, FulUiContextAdapterDefaultJava defaultAdapter, FulSfcPropertyNotebookJava notebook) {
      defaultAdapter_ = defaultAdapter;
      notebook_ = notebook;
   }

   /** The page shown in the work area. */
   public JComponent getJComponent() {
      return notebook_.getJComponent();
   }

   /** The notebook and the frames lay out their own scroll panes. */
   public boolean isSelfScrolling() {
      return true;
   }

   public IFmkContext getContext() {
      return defaultAdapter_.getContext();
   }

   public JcButtonContribution getButtonContribution() {
      return defaultAdapter_.getButtonContribution();
   }

   public void updateButtonContribution(Vector formPanels) {
      defaultAdapter_.updateButtonContribution(formPanels);
   }

   public void setFUGUIInitializer(IFmkFUGUIInitializer initializer) {
      defaultAdapter_.setFUGUIInitializer(initializer);
   }

   public IFmkFUGUIInitializer getFUGUIInitializer() {
      return defaultAdapter_.getFUGUIInitializer();
   }

   public JcTaskButtonContribution getTaskButtonContribution() {
      return defaultAdapter_.getTaskButtonContribution();
   }

   public JcTitleContribution getTitleContribution() {
      return defaultAdapter_.getTitleContribution();
   }

   public void notifyClosed() {
      defaultAdapter_.notifyClosed();
   }

   public void notifyClosing() {
      defaultAdapter_.notifyClosing();
   }

   public JcHelpContribution getHelpContribution() {
      return defaultAdapter_.getHelpContribution();
   }

   public JcToolbarContribution getToolbarContribution() {
      return defaultAdapter_.getToolbarContribution();
   }

   public JcStatusContribution getStatusContribution() {
      return defaultAdapter_.getStatusContribution();
   }

   public JcMenuContribution getMenuContribution() {
      return defaultAdapter_.getMenuContribution();
   }

   public JcInfoContribution getInfoContribution() {
      return defaultAdapter_.getInfoContribution();
   }

   private FulUiContextAdapterDefaultJava defaultAdapter_;
   private FulSfcPropertyNotebookJava notebook_;
}
