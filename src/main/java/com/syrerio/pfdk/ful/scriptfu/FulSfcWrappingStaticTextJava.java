/*
 * Shows wrapping static text in Swing through a UilWrappingLabel built with the parent GUI's
 * international preferences. Each setter updates the base-class value and then the label.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilWrappingLabel;

import javax.swing.JComponent;

public class FulSfcWrappingStaticTextJava extends FulSfcWrappingStaticText implements ISfcJavaComponent {
	
public FulSfcWrappingStaticTextJava(ISfcGui parentGui, String ID, String text) {
  super(parentGui, ID, text);
  label_ = new UilWrappingLabel(parentGui.getInternalNlsHelper().getIntlPreferences(), text);
}

  // == Implementation of ISfcJavaComponent
  public JComponent getJComponent() {
    return label_;
  }

  public void setAlignment(String justification) {
    super.setAlignment(justification);
    // Reads the value back from the base class so the label follows what was actually stored.
    // "left" and "right" map to LEFT and RIGHT, and any other value maps to CENTER.
    justification = getAlignment();
    int internalJustification = UilWrappingLabel.CENTER;
    if (justification.equals("left")) {
      internalJustification = UilWrappingLabel.LEFT;
    } else if (justification.equals("right")) {
      internalJustification = UilWrappingLabel.RIGHT;
    }
    label_.setJustification(internalJustification);
  }

  public void setText(String text) {
    super.setText(text);
    label_.setText(text);
  }
  
  
  private UilWrappingLabel label_ = null;
}
