package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * Web checkbox renderer for a button: draws a submit input and decides on submit whether this
 * button was the one pressed.
 */
public class FulSfcButtonWeb extends FulSfcButton implements ISfcWebComponent {
  private String htmlName_ = null;
  public FulSfcButtonWeb(ISfcGui gui, String name, String label)
  {
    super(gui, name, label);
  }
  public boolean needsForm()
  {
    return true;
  }
  public void writeHTML(IUilServletContext ctx, PrintWriter writer)
  {
    writer.print("<input ");
    if (!getEnabled())
    {
      writer.print("disabled ");
    }
    writer.print("type=\"submit\" name=\"");
    writer.print(getHtmlName());
    writer.print("\" value=\"");
    writer.print(getLabel());
    writer.println("\">");
  }
  public void updateValue(IUilServletContext ctx)
  {
    //do nothing
  }
  public boolean callHandler(IUilServletContext ctx)
  {
    boolean wasExecuted = false;
    // A submit input sends its name only when it was the button pressed. Its value is the label,
    // so a label that changed since rendering never matches.
    String value = ctx.getParameter(getHtmlName());
    if (value != null)
    {
      if (value.equals(getLabel()))
      {
        // When a scriptable form is being submitted, one of the request
        // parameters ends with "SDFORMSBMT". In that case the button's
        // script routine must not be called.
        if (ctx instanceof WcServletContext)
        {
          Enumeration params = ((WcServletContext)ctx).getParameters().elements();
          while (params.hasMoreElements())
          {
            // Any parameter whose value ends in SDFORMSBMT marks a scriptable form submit, and
            // then no routine runs.
            if ((params.nextElement().toString()).endsWith("SDFORMSBMT"))
            {
              /* the form was submitted - don't call the routine, just return.
               */
              return false;
            }
          }
        }
        //check if routine == null.  no error, but don't execute method
        if (getRoutine() != null)
        {
          // True only when this button has its own routine. Associated buttons run inside doAction
          // and do not affect the result.
          wasExecuted = true;
          doAction();
        }
      }
    }
    return wasExecuted;
  }
  /**
 * Invokes this button's script routine and those of its associated buttons.
 */
public void doAction()
{

  // Each script routine receives the button as its single argument.
  Object[] args = new Object[1];
  args[0] = this;
  
  // Call this button's script routine, if it has one.
  String routine = getRoutine();
  if (routine != null)
  	getParentGui().getScriptControl().callScriptRoutine(routine, args);

  // If associated buttons are enabled, invoke each associated button's script routine.
  if (associatedButtonsEnabled())
  {
	  FulSfcButton[] buttons = getAssociatedButtons();
	  // A null list of associated buttons ends the action quietly.
	  if (buttons == null)
	  	return;
	  int buttonsLen = buttons.length;
	  for (int i=0; i<buttonsLen; i++)
	  	buttons[i].doAction();
  }
}
  
  public String getHtmlName()
  {
    // Computed once from the name and cached, so later name changes are not picked up.
    if (htmlName_ == null)
    {
      htmlName_ = FulScriptFuUtil.canonicalName(getName());
    }
    return htmlName_;
  }
  public String getScriptName()
  {
    return ((FulSfcGuiWeb)getParentGui()).getScriptableFormName() + "." + getHtmlName();
  }
  public IUilWebComponent getUilWebComponent()
  {
    return null;
  }
  public void setLabel(String label)
  {
	  // A predefined button keeps its label. That also keeps the submitted value that callHandler
	  // compares against.
	  if (!isPredefinedButton())
		  super.setLabel(label);
  }
}
