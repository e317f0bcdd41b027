package com.syrerio.pfdk.ful.scriptfu;

/**
 * This class represents the generic implementation of a text label
 * (static string) which wraps should the client area of the GUI
 * be too small to display the entire line
 */

public class FulSfcWrappingStaticText extends FulSfcComponent {
	
  public FulSfcWrappingStaticText(ISfcGui parentGui, String ID, String text) {
    super(parentGui, ID);
    // Replaces the "" default with the argument as given, null included.
    this.text_ = text;
  }

  public void setText(String text) {
    this.text_ = text;
  }
  
  public String getText() {
    return text_;
  }

  private String text_ = "";
}
