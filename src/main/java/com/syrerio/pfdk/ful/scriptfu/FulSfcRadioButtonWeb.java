package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/**
 * Concrete class implementing button functionality for web.  Dervied from
 * base class.
 *
 */
public class FulSfcRadioButtonWeb extends FulSfcRadioButton implements ISfcWebComponent
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Button constructor.
   *
   * @param gui parent GUI.
   * @param label button label.
   */
  public FulSfcRadioButtonWeb(ISfcGui gui, String label)
  {
    super(gui, label);
  }

  /** @see ISfcWebComponent#needsForm() */
  public boolean needsForm()
  {
    return true;
  }

  /** @see ISfcWebComponent#writeHTML(IUilServletContext, PrintWriter) */
  public void writeHTML(IUilServletContext cntxt, PrintWriter pw)
  {
    //-create a unique identifier for the label
    String labId = "label" + Math.abs(hashCode()); //$NON-NLS-1$
    // The id comes from this object's hash, combined with the label's hash when there is a label.
    // For example, it might be "label12345_678". The same id ties the LABEL to its input.
    if(getLabel() != null)
      labId =  "label" + Math.abs(hashCode()) + "_" + Math.abs(getLabel().hashCode()); //$NON-NLS-1$ //$NON-NLS-2$

    pw.print("<LABEL for=\"" + labId + "\">");  //$NON-NLS-1$//$NON-NLS-2$
    pw.print("<input id=\""+labId+"\" "); //$NON-NLS-1$ //$NON-NLS-2$
    if(!getEnabled())
      pw.print("disabled "); //$NON-NLS-1$
    pw.print("type=\""); //$NON-NLS-1$
    pw.print(getInputType());
    pw.print("\" "); //$NON-NLS-1$
    if(isSelected())
      pw.print("checked "); //$NON-NLS-1$
    pw.print("name=\""); //$NON-NLS-1$
    pw.print(getHtmlName());
    // htmlValue_ is assigned only here. Until writeHTML has run once, updateValue always deselects
    // the button.
    htmlValue_ = FulScriptFuUtil.canonicalName(getName());
    pw.print("\" value=\""); //$NON-NLS-1$
    pw.print(htmlValue_);
    pw.print("\">"); //$NON-NLS-1$
    pw.println(getLabel());
    pw.print("</LABEL>"); //$NON-NLS-1$
  }

  /**
   * Get the name of the form element as it will be known in
   * result from the HTML field.
   * @return HTML form element name.
   */
  public String getScriptName()
  {
    // For a form "f" and HTML name "grp", this yields "f.grp[0]", the first element of the
    // shared-name radio set.
    return
      ((FulSfcGuiWeb)getParentGui()).getScriptableFormName() +
      '.' + getHtmlName() + '[' + "0" + ']'; //$NON-NLS-1$ //-$NON-NLS-2$ //-$NON-NLS-3$
  }

  /**
   * Retrieve the radio button group name to use in HTML.
   * @return the name to use in HTML.
   */
  public String getHtmlName()
  {
    if(null == htmlName_)
    {
      // The group name takes precedence, so every radio in a group shares one HTML name and the
      // browser lets only one be checked. The name is cached on the first call, so a group set
      // afterwards is not picked up.
      htmlName_ = FulScriptFuUtil.canonicalName(getName());
      if(null != getButtonGroup())
        htmlName_ = FulScriptFuUtil.canonicalName(getButtonGroup().getName());
    }
    return htmlName_;
  }

  /**
   * Get the name of the curresponding HTML input type
   *
   * @return HTML button type.
   */
  protected String getInputType()
  {
    return "radio"; //$NON-NLS-1$
  }
  /**
   * @see ISfcWebComponent#updateValue(IUilServletContext)
   */
  public void updateValue(IUilServletContext cntxt)
  {
    // Only the checked radio's value is submitted under the group name. A missing parameter, or a
    // value naming another button, deselects this one; a disabled one is never submitted, so a
    // missing parameter keeps its state.
    String v = cntxt.getParameter(getHtmlName());
    if(null != v && null != htmlValue_)
    {
      if(v.equals(htmlValue_))
        setSelected(true);
      else
        setSelected(false);
    }
    else if(getEnabled())
      setSelected(false);
  }

   /**
   * @see ISfcWebComponent#callHandler(IUilServletContext)
   */
  public boolean callHandler(IUilServletContext cntxt)
  {
    // Returns false for every request; this component has no handler of its own.
    return false;
  }

  /** @see ISfcWebComponent#getUilWebComponent()
  */
  public IUilWebComponent getUilWebComponent()
  {
    return null;
  }

  /** Cached name from name or button group name.*/
  private String htmlName_ = null;
  /** Cached value from name, set in writeHTML(). */
  private String htmlValue_ = null;
}
