/*
 * Enables the more-windows dialog's OK button only while its list has a selection.
 */
package com.syrerio.pf.jc.wam;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener that enables/disables the OK button as appropriate.
 */
final class OkButtonSelectionListener implements ListSelectionListener {
   private final JcWorkAreaManager.UIMoreWindowsDialog dialog;
   
   OkButtonSelectionListener(JcWorkAreaManager.UIMoreWindowsDialog dialog) {
      this.dialog = dialog;
   }
   
   public void valueChanged(ListSelectionEvent e) {
      // getSelectedIndex returns -1 when nothing is selected, so clearing the selection disables
      // OK.
      dialog.okButton_.setEnabled(dialog.winList_.getSelectedIndex() > -1);
   }
}
