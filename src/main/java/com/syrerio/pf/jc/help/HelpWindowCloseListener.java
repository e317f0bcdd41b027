/*
 * Reacts when the help button's window closes by unregistering the manager from the help service
 * and clearing helpListenerAdded_, so a repeated close does not remove the listener twice.
 */
package com.syrerio.pf.jc.help;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HelpWindowCloseListener extends WindowAdapter {
   private final JcHelpAreaManager manager;

   HelpWindowCloseListener(JcHelpAreaManager manager) {
      this.manager = manager;
   }

   public void windowClosed(WindowEvent event) {
      this.manager.debug("window is closed");
      if (this.manager.helpListenerAdded_) {
         this.manager.helpService_.removeHelpChangeListener(this.manager);
         this.manager.helpListenerAdded_ = false;
      }

   }
}
