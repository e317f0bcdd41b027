package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

public class FulSfcCheckBoxWeb extends FulSfcCheckBox implements ISfcWebComponent {
  private String htmlName_ = null;
  public FulSfcCheckBoxWeb(ISfcGui gui, String label)
  {
    super(gui, label);
  }
  public boolean needsForm()
  {
    return true;
  }
  /**
   * @param ctx com.syrerio.pfdk.uil.web.IUilServletContext
   * @param writer java.io.PrintWriter
   */
  public void writeHTML(IUilServletContext ctx, PrintWriter writer) {
	  
    // The id comes from the object hash, combined with the label hash when there is a label, so
    // two checkboxes with the same label get different ids.
    String id = "label" + Math.abs(this.hashCode());
    if (getLabel() != null)
    	id = "label" + Math.abs(getLabel().hashCode()) + "_" + Math.abs(this.hashCode());

    
    writer.print("<LABEL for=\"" + id + "\">");
    
    writer.print("<input id=\"" + id + "\" ");
    if (!getEnabled())
    {
      writer.print("disabled ");
    }
    writer.print("type=\"");
    writer.print(getInputType());
    writer.print("\" ");
    if (isSelected())
    {
      writer.print("checked ");
    }
    writer.print("name=\"");
    writer.print(getHtmlName());
    writer.print("\" value=\"");
    writeValue(writer);
    writer.print("\">");
    writer.println(getLabel());
    writer.print("</LABEL>");
  }
  
  /** 
   * Writes the value attribute for this toggle button.
   */
  protected void writeValue(PrintWriter writer)
  {
    // The value shows the state at render time, but updateValue ignores it.
    if (isSelected())
    {
      writer.print("ON");
    }
    else
    {
      writer.print("OFF");
    }
  }
  
  /** This method is used to get the html type for the input form component.
 */
protected String getInputType()
{
  return "checkbox";
}
  /**
   * @param ctx com.syrerio.pfdk.uil.web.IUilServletContext
   */
  public void updateValue(IUilServletContext ctx) {
    // A browser submits a checkbox only when it is checked. A missing parameter therefore means
    // unchecked, whatever value was written. A disabled checkbox is never submitted, so its
    // state is kept as it is.
    if (!getEnabled())
    {
      return;
    }
    if (ctx.getParameter(getHtmlName()) == null)
    {
      //turn off; selected == false
      setSelected(false);
    }
    else
    {
      //turn on; selected == true
      setSelected(true);
    }
  }
  /**
   * @return boolean
   * @param ctx com.syrerio.pfdk.uil.web.IUilServletContext
   */
  public boolean callHandler(IUilServletContext ctx) {
    // A checkbox never runs a handler on submit. Its state is picked up through updateValue.
    return false; //dont execute handler for a checkbox
  }
  /**
   * @return java.lang.String
   */
  public String getScriptName() {
    return ((FulSfcGuiWeb)getParentGui()).getScriptableFormName() + "." + getHtmlName();
  }
  /**
   * @return java.lang.String
   */
  public String getHtmlName() {
    if (htmlName_ == null)
    {
      htmlName_ = FulScriptFuUtil.canonicalName(getName());
    }
    return htmlName_;
  }
  /**
   * @return com.syrerio.pfdk.uil.web.IUilWebComponent
   */
  public IUilWebComponent getUilWebComponent() {
    return null;
  }
}
