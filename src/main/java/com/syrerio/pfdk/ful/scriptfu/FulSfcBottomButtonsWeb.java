/*
 * Renders the bottom buttons as one full-width HTML table whose single right-aligned cell holds
 * every button in list order, and passes form and handler queries on to each button. Buttons come
 * from the superclass list, and each must be a FulSfcButtonWeb or the casts throw
 * ClassCastException.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/**
 * This component adds buttons to the bottom of the form.
 */
public class FulSfcBottomButtonsWeb extends FulSfcBottomButtons
                                    implements ISfcWebComponent
{

  public FulSfcBottomButtonsWeb(ISfcGui gui, String name)
  {
    super(gui, name);
  }


  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#needsForm()
   */
  public boolean needsForm()
  {
    boolean found = false;
    // The loop stops at the first button that needs a form; with no buttons the result is false.
    for (int i=0; !found && (i<getButtonCount()); i++) {
      FulSfcButtonWeb button = (FulSfcButtonWeb)getButtonAt(i);
      found = button.needsForm();
    }
    return found;
  }
  
  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#writeHTML(IUilServletContext, java.io.PrintWriter)
   */
  public void writeHTML(IUilServletContext context, PrintWriter out)
  {
    // With no buttons nothing is written, so an empty bar adds no markup to the page.
    if (getButtonCount() > 0) {
      out.println("<table border=\"0\" width=\"100%\">");
      out.println("<tr>");
      out.println("<td align=\"right\">");
      for (int i=0; i<getButtonCount(); i++) {
        ((FulSfcButtonWeb)getButtonAt(i)).writeHTML(context, out);
      }
      out.println("</td>");
      out.println("</tr>");
      out.println("</table>");
    }
    else
      return;
  }
  
  /**
   * Left empty: unlike needsForm and callHandler, this call is not passed on to the buttons.
   */
  public void updateValue(IUilServletContext context)
  {
  }

  /**
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcWebComponent#callHandler(IUilServletContext)
   */
  public boolean callHandler(IUilServletContext context)
  {
    boolean found = false;
    // Buttons are asked in order and the loop stops at the first whose callHandler returns true,
    // so later buttons are not called.
    for (int i=0; !found && (i<getButtonCount()); i++) {
      FulSfcButtonWeb button = (FulSfcButtonWeb)getButtonAt(i);
      found = button.callHandler(context);
    }
    return found;
  }

  /**
   * Not supported
   * @return null
   */
  public String getHtmlName()
  {
    return null;
  }
  
  /**
   * Not supported
   * @return null
   */
  public String getScriptName()
  {
    return null;
  }
  
  /**
   * This component does not have an associated <code>IUilWebComponent</code>.
   */
  public IUilWebComponent getUilWebComponent()
  {
    return null;
  }

}
