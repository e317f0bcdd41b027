package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

public class FulSfcWrappingStaticTextWeb extends FulSfcWrappingStaticText implements ISfcWebComponent {

  public FulSfcWrappingStaticTextWeb(ISfcGui parentGui, String ID, String text) {
    super(parentGui, ID, text);
    // set my alignment to the left for web
    super.setAlignment("left");
  }

  // == Implementation of ISfcWebComponent
  public boolean needsForm() {
    // Static text never needs a form; updateValue and callHandler do nothing.
    return false;
  }

  /**
   * The text is printed unchanged, so any markup in it is rendered as HTML, and null prints as
   * "null".
   */
  public void writeHTML(IUilServletContext req, PrintWriter pw) {
    // write out the text of the thing I represent
    pw.print(getText());
  }

  public void updateValue(IUilServletContext req) {
    // no-op
  }

  public boolean callHandler(IUilServletContext req) {
    // no-op
    return false;
  }

  public String getScriptName() {
    return null;
  }
  
  public String getHtmlName() {
    return null;
  }
  
  public IUilWebComponent getUilWebComponent() {
    return null;
  }
}
