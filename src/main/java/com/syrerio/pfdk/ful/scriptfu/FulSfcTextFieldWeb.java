package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/**
 * A text field with a non-editable label. This is a Web-specific
 * implementation. For the Java version, see FulSfcTextFieldJava.
 */
public class FulSfcTextFieldWeb extends FulSfcTextField implements ISfcWebComponent, ISfcLabelableComponentWeb
{
  /** Standard copyright.
   *
   *
   *
   */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Create and initialize.
   * @param parentGui_ GUI
   * @param label_ Label
   */
  public FulSfcTextFieldWeb(ISfcGui parentGui_, String label_)
  {
    super(parentGui_, label_);
  }

  /**
   * Indicate whether or not this component requires a Web form.
   * @return true
   */
  public boolean needsForm()
  {
    return true;
  }

  /**
   * Get the content between the BODY start and end tags for this component. 
   * @param uilServletContext_ Web support
   * @param out_ Output stream
   */
  public void writeComponentHTML(IUilServletContext uilServletContext_, PrintWriter out_)
  {
    // Get the current value                
    String text = getText();
    
    // Writes a single input element. Its type comes from getInputType, so subclasses can change
    // it.
    out_.print("<input ");

    // If not enable, disable the component
    if (!getEnabled())
      out_.print("disabled ");

    out_.print("type=\"");
    out_.print(getInputType());
    out_.print("\" size=\"");
    out_.print(Integer.toString(getFieldWidth()));
    out_.print("\" name=\"");
    out_.print(getHtmlName());
    out_.print("\"");

    // Only add value if text is not empty; makes for more readable code
    if ((text != null) && (!text.equals("")))
    {
      // Escaped so that quotes, ampersands or angle brackets in the text cannot end the attribute
      // early. Null or empty text leaves out value entirely.
      out_.print(" value=\"" + escapeAttributeValue(text) + "\"");
    }
        
    // Output readonly status
	if (getReadonly())
	{
	  // Marked readonly, and the field also drops focus as soon as it gets it.
	  out_.print(" readonly onfocus=\"this.blur()\"");
	}
    
    // Output any additional attributes; user must know what they are doing
    if (getAttributes() != null)
    {
      out_.print(" ");
      // User attributes are written as given, without escaping.
      out_.print(getAttributes());
    }
    
    out_.println(">");
  }

  /**
   * Escape a value so it can be placed inside a double-quoted HTML attribute.
   * @param value_ Raw value
   * @return Escaped value
   */
  private static String escapeAttributeValue(String value_)
  {
    StringBuffer escaped = new StringBuffer(value_.length());
    for (int index = 0; index < value_.length(); index++)
    {
      char c = value_.charAt(index);
      switch (c)
      {
        // Example: a"b&c becomes a&quot;b&amp;c. Apostrophes pass through unchanged, so the result
        // only fits inside a double-quoted attribute.
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Write a form input field or a select field. If the label is selected,
   * it is written to the left of the field. If an error has occured, an icon
   * with the error is drawn.
   * @param uilServletContext_ Web support
   * @param out_ Output stream
   */
  public void writeHTML_the_old_way(IUilServletContext uilServletContext_, PrintWriter out_)
  {
    // Display according to whether or not there is a label
    if ((!labelEnabled()) && (!getRequired()) && (!getError()))
    {
      writeComponentHTML(uilServletContext_, out_);
    } else if ((!getRequired()) && (!getError()))
    {
      FulSfcLabelledComponentWeb.writeHTML(uilServletContext_, out_, this, getLabel());
    } else
    {
      int flags = 0;
      String label = "";
      if (labelEnabled())
      {
        label = getLabel();
      }
      // Error flag
      if (getError())
      {
        // The flag bits are: 2 for error and 1 for required. Both set gives 3.
        flags |= 2;
      }
      // Required flag
      if (getRequired())
      {
        flags |= 1;
      }
      FulSfcStatusLabelledComponentWeb.writeHTML(uilServletContext_, out_, this, label, flags);
    }
  }

  /**
   * Write a form input field or a select field. If the label is selected,
   * it is written to the left of the field. If an error has occured, an icon
   * with the error is drawn.
   * @param uilServletContext_ Web support
   * @param out_ Output stream
   */
  public void writeHTML(IUilServletContext uilServletContext_, PrintWriter out_)
  {
    // Display according to whether or not there is a label
    boolean needsLabel = labelEnabled();
    String label = "";

    // If we need the label, get it
    if (needsLabel)
    {
      label = getLabel();
    }

    // Tack on the context menu if it exists
    if (getContextMenu() != null)
    {
      // A context menu forces the labelled output even when the label is disabled. The menu markup
      // comes before the label, separated by a non-breaking space.
      needsLabel = true;
      label = WcWebUtils.getBodyContent((FulSfcContextMenuContributionWeb) getContextMenu(), uilServletContext_) + "&nbsp;" + label;
    }

    // A bare input is written only with no label, no context menu, not required and no error.
    if ((!needsLabel) && (!getRequired()) && (!getError()))
    {
      writeComponentHTML(uilServletContext_, out_);
    } else if ((!getRequired()) && (!getError()))
    {
      FulSfcLabelledComponentWeb.writeHTML(uilServletContext_, out_, this, label);
    } else
    {
      int flags = 0;
      // Error flag
      if (getError())
      {
        flags |= 2;
      }
      // Required flag
      if (getRequired())
      {
        flags |= 1;
      }
      FulSfcStatusLabelledComponentWeb.writeHTML(uilServletContext_, out_, this, label, flags);
    }
  }
  
  /**
   * Get the input type of this component. Typically overridden in subclasses.
   * @return Input type
   */
  protected String getInputType()
  {
    return "text";
  }

  /**
   * Get the current value for this text field from the form values.
   * @param uilServletContext_ Web support
   */
  public void updateValue(IUilServletContext uilServletContext_)
  {
    // The browser leaves a disabled input out of the submitted form, so its text is kept as it is.
    if (!getEnabled())
      return;
    String value = uilServletContext_.getParameter(getHtmlName());
    // A missing parameter becomes empty text.
    if (value == null)
      value = "";
    setText(value);
  }

  /**
   * Call the handler for this field. Not used.
   * @param uilServletContext_ WEb support
   * @return false if handler yields to a default handler, true if the
   * handler handles it.
   */
  public boolean callHandler(IUilServletContext uilServletContext_)
  {
    // Non-specified events - bypass
    return false;
  }

  /**
   * Get the name of this component for a script. Used by the Web-based
   * interface only.
   * @return Form.componentName
   */
  public String getScriptName()
  {
    // Example: form name f and HTML name user give f.user.
    return ((FulSfcGuiWeb)getParentGui()).getScriptableFormName() + "." + getHtmlName();
  }

  /**
   * Get the HTML name (form.name).
   * @return HTML name
   */
  public String getHtmlName()
  {
    if (htmlName_ == null)
    {
      // Worked out once and cached, so a later change of name is not reflected.
      htmlName_ = FulScriptFuUtil.canonicalName(getName());
    }
    return htmlName_;
  }

  /**
   * Get the corresponding Web component. This is the component
   * that this wrapper wraps.
   * @return UIL Web component
   */
  public IUilWebComponent getUilWebComponent()
  {
    return null;
  }

  /**
   * Set an attribute for this component.
   * @param name_ Attribute name
   * @param value_ Attribute value
   */
  public void setAttribute(String name_, String value_)
  {
    // The attribute store is created on the first setAttribute. Until then, getAttribute and
    // getAttributes return null.
    if (defaultWc_ == null)
      defaultWc_ = new FulScriptDefaultWcComponent();

    defaultWc_.setAttribute(name_, value_);
  }

  /**
   * Return the value of the requested attribute.
   * @param name_ Attribute name
   * @return attribute value
   */
  public String getAttribute(String name_)
  {
    String value = null;
    if (defaultWc_ != null)
      value = defaultWc_.getAttribute(name_);
    return value;
  }

  /**
   * Get all the attributes for this component. These are the
   * additional attributes (i.e. defined by the user) for
   * the component that are output as HTML.
   * @return Attributes as a single string
   */
  public String getAttributes()
  {
    String attribs = null;
    if (defaultWc_ != null)
      attribs = defaultWc_.getAttributes();
    return attribs;
  }

  /**
   * Destroy any references.
   */
  protected void destroy()
  {
    defaultWc_ = null;
    super.destroy();
  }

  /** Store attributes of this component */
  private FulScriptDefaultWcComponent defaultWc_ = null;

  /** HTML name for the script */
  private String htmlName_ = null;
}
