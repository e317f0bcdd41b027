package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.Icon;

/**
 * This class represents the web version of a toolbar button.
 */
public class FulSfcToolbarButtonWeb extends FulSfcToolbarButton{

   /**
    * Creates a new toolbar button.
    */
   public FulSfcToolbarButtonWeb(ISfcGui gui,
                              String name,
                              Icon buttonIcon,
                              String routine) {
      // No web-specific behaviour: icon setters only clear predefined info, and doAction does
      // nothing.
      super(gui, name, buttonIcon, routine);
   }
}
