/*
 * Runs on its own thread to set up the manager's broker presentation, the error URL when the
 * service defines one, and the no-help ID jc_nohelp that setHelpID falls back to.
 */
package com.syrerio.pf.jc.help;

final class HelpPresentationThread extends Thread {
   private final JcHelpAreaManager manager;

   HelpPresentationThread(JcHelpAreaManager manager) {
      this.manager = manager;
   }

   public void run() {
      this.manager.helpBroker_.initPresentation();
      if (JcHelpService.ERROR_HELPURL != null) {
         this.manager.helpBroker_.setErrorURL(JcHelpService.ERROR_HELPURL);
      }

      this.manager.helpBroker_.setNoHelpID("jc_nohelp");
   }
}
