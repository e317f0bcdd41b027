package com.syrerio.pfdk.ful.scriptfu;

/**
 * This implements the concrete SfcCheckBox functionality.
 */
public class FulSfcCheckBox extends FulSfcToggleButton {
  /**
   * @param gui the owning gui
   * @param label string
   */
  public FulSfcCheckBox(ISfcGui gui, String label) {
    // The alignment below goes through super, so no subclass override that touches an unbuilt
    // widget runs.
    super(gui, label);
    // Default alignment is left
    super.setAlignment("left");
  }
}
