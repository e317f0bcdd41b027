/*
 * On a double-click in the more-windows dialog's list, closes the dialog and asks the dialog's
 * manager to present the selected UI context.
 */
package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.external.IJcUIContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener that detects double-clicks and presents the
 * double-clicked UI.
 */
final class DoubleClickPresentListener extends MouseAdapter {
   private final JcWorkAreaManager.UIMoreWindowsDialog dialog;

   DoubleClickPresentListener(JcWorkAreaManager.UIMoreWindowsDialog dialog) {
      this.dialog = dialog;
   }

   public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2) {
         IJcUIContext ctx = (IJcUIContext) dialog.winList_.getSelectedValue();

         // With no selection, as in an empty list, nothing happens and the dialog stays open.
         if (ctx != null) {
            dialog.dispose();
            dialog.manager.present(ctx);
         }
      }
   }
}
