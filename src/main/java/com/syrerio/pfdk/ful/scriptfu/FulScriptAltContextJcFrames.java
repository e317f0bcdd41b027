package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.IJcWorkAreaManager;

import javax.swing.JComponent;

/**
 * Alternate Java UI context of a script whose GUI is a set of frames: as the notebook context,
 * with the frameset's split panes as the work-area page.
 */
public class FulScriptAltContextJcFrames extends FulScriptAltContextJcProp {

   public FulScriptAltContextJcFrames(FulScriptControl scriptControl, IJcWorkAreaManager wam, FulUiContextAdapterJava uiAdapter, FulUiContextAdapterDefaultJava defaultAdapter, FulSfcFramesGUIJava frames) {
      super(scriptControl, wam, uiAdapter, defaultAdapter, null);
      frames_ = frames;
   }

   public JComponent getJComponent() {
      return ((FulSfcFramesetJava)frames_.getFrameset()).getJComponent();
   }

   private FulSfcFramesGUIJava frames_;
}
