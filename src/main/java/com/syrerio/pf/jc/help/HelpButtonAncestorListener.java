/*
 * Attaches one HelpWindowCloseListener to the help button's window the first time the button joins
 * a window. The manager's closeListenerAdded_ flag stops a second listener when the button is
 * added to a hierarchy again.
 */
package com.syrerio.pf.jc.help;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class HelpButtonAncestorListener implements AncestorListener {
   private final JcHelpAreaManager manager;
   private final AbstractButton helpButton;

   HelpButtonAncestorListener(AbstractButton button, JcHelpAreaManager manager) {
      this.helpButton = button;
      this.manager = manager;
   }

   public void ancestorAdded(AncestorEvent event) {
      Window window = (Window)SwingUtilities.getAncestorOfClass(Window.class, this.helpButton);
      // A null window means the button has no top-level window yet, so the check waits for the
      // next ancestor addition.
      if (window != null && !this.manager.closeListenerAdded_) {
         this.manager.debug("add window close listener");
         window.addWindowListener(new HelpWindowCloseListener(this.manager));
         this.manager.closeListenerAdded_ = true;
      }

   }

   public void ancestorMoved(AncestorEvent event) {
   }

   public void ancestorRemoved(AncestorEvent event) {
   }
}
