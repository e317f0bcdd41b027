/*
 * Renders a script-driven combo box as an HTML select and reads the posted selection back. When a
 * selection listener is set, writeComponentHTML emits a JavaScript function that rewrites the
 * chosen option's value to its text plus a suffix and submits the form. updateValue strips that
 * suffix before storing the value, while callHandler checks the raw parameter for it to decide
 * whether to run the listener script. Extra attributes live on a lazily created default component
 * and are written into the select tag.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Enumeration;

public class FulSfcComboBoxWeb extends FulSfcComboBox implements ISfcWebComponent, ISfcLabelableComponentWeb
{
	public FulSfcComboBoxWeb(ISfcGui gui, String name) {
		super(gui, name);
	}

	public boolean needsForm() {
		return true;
	}

	//
	// suffix appended to the selected value when a selection change submits the form

	private String getSubmissionSuffix() {
		// For an HTML name of "colour" this yields "_colourSDFORMSBMT"; both updateValue and
		// callHandler match on this exact text.
		return "_" + getHtmlName() + "SDFORMSBMT";
	}

	//
	// implement ISfcWebComponent

	public void writeComponentHTML(IUilServletContext context, PrintWriter out) {
		String changeHandler = "selchg" + getHtmlName();

		if (getSelectionListener() != null)
		{
			// define change handler JavaScript function
			out.println("<script language=\"JavaScript\">");
			out.println("function " + changeHandler + "(combo){");
			out.println("var option1=combo.options[combo.selectedIndex];");
			// Options carry no value attribute, so the posted value is normally the option text.
			// Appending the suffix marks this post as a selection change rather than an ordinary
			// form submit.
			out.println("option1.value=option1.text+\"" + getSubmissionSuffix() + "\";");
			out.println(((FulSfcGuiWeb) getParentGui()).getScriptableFormName() + ".submit();}");
			out.println("</script>");
		}

		out.print("<select ");

		if (!getEnabled())
			out.print("disabled ");

		out.print("name=\"" + getHtmlName() + "\" size=\"1\"");

		if (getSelectionListener() != null)
			out.print(" onchange=\"" + changeHandler + "(this);\"");

		// Format user provided attributes
		if (getAttributes() != null) {
			out.print(" ");
			out.print(getAttributes());
		}
		out.println(">");

		// Format content of the combo box
		Enumeration items = getEnumeration();
		String elem;
		while (items.hasMoreElements())
		{
			elem = (String) items.nextElement();
			out.print("<option");
			// With a null value no option is marked selected, and the browser shows the first one.
			if (getValue() != null && elem.equals(getValue()))
				out.print(" selected");
			out.print(">");
			out.print(elem);
			out.println("</option>");
		}
		out.println("</select>");
	}

	public void writeHTML(IUilServletContext context, PrintWriter out) {
		boolean shouldEmitLabel = labelEnabled();
		String txt = "";

		if (shouldEmitLabel)
			txt = getLabel();

		FulSfcContextMenuContribution menu = getContextMenu();
		if (menu != null)
		{
			// A context menu forces the labelled layout even when labels are disabled. In that
			// case txt becomes just the icon followed by a non-breaking space.
			shouldEmitLabel = true;
			String menuIcon = WcWebUtils.getBodyContent((FulSfcContextMenuContributionWeb) menu, context);
			txt = menuIcon + "&nbsp;" + txt;
		}

		if (shouldEmitLabel)
			FulSfcLabelledComponentWeb.writeHTML(context, out, this, txt);
		else
			writeComponentHTML(context, out);
	}

	public void updateValue(IUilServletContext context) {
		// A disabled select is not submitted, so its value is kept as it is.
		if (!getEnabled())
			return;
		String val = context.getParameter(getHtmlName());
		// An absent parameter clears the value to an empty string rather than keeping the old one.
		if (val == null)
			val = "";

		// Example: "Red_colourSDFORMSBMT" becomes "Red"; a plain "Red" from an ordinary submit is
		// stored unchanged.
		if (val.endsWith(getSubmissionSuffix()))
			val = val.substring(0, val.lastIndexOf(getSubmissionSuffix()));

		setValue(val);
	}

	public boolean callHandler(IUilServletContext context) {
		boolean important = false;

		// Reads the raw request parameter again, so the suffix is still present here whatever
		// updateValue stored.
		String val = context.getParameter(getHtmlName());
		if (val != null)
		{
			// detect and call change handler here
			if (val.endsWith(getSubmissionSuffix()))
			{
				// if there is a change handler set call it
				String handler = getSelectionListener();
				if (handler != null)
				{
					// Returns true only when the posted value carries the suffix and a listener
					// routine was actually called with this component as its argument.
					important = true;
					Object[] paramVals = new Object[1];
					paramVals[0] = this;
					getParentGui().getScriptControl().callScriptRoutine(handler, paramVals);
				}
			}
		}

		return important;
	}

	public String getScriptName() {
		return ((FulSfcGuiWeb) getParentGui()).getScriptableFormName() + "." + getHtmlName();
	}

	public String getHtmlName() {
		// Computed once from the name and cached, so the same name is used for rendering,
		// parameter lookup and script references.
		if (htmlName_ == null)
			htmlName_ = FulScriptFuUtil.canonicalName(getName());
		return htmlName_;
	}
	public void setReadonly( boolean readonly ){
	}
	
	public IUilWebComponent getUilWebComponent()
	{
		return null;
	}

	//
	// attribute handling

	public void setAttribute(String name, String value) {
		// lazily create default wc component to attach attributes to
		if (defaultWc_ == null)
			defaultWc_ = new FulScriptDefaultWcComponent();

		// Attributes are only held once set; until then getAttribute and getAttributes return null
		// and no attributes are written.
		defaultWc_.setAttribute(name, value);
	}

	public String getAttribute(String name) {
		String val = null;
		if (defaultWc_ != null)
			val = defaultWc_.getAttribute(name);
		return val;
	}

	public String getAttributes() {
		String val = null;
		if (defaultWc_ != null)
			val = defaultWc_.getAttributes();
		return val;
	}

	private static final String COPYRIGHT =
		  "\n\nLicensed Materials - Property of Examplesoft"
		+ "\nExample Presentation Services"
		+ "\nRelease 2.2"
		+ "\n(C) Copyright Examplesoft Inc. 2001. All rights reserved."
		+ "\n\nUS Government Users Restricted Rights - Use, duplication, or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

	//
	// lazily created FulScriptDefaultWcComponent for this component
	// for attaching attributes
	private FulScriptDefaultWcComponent defaultWc_ = null;
	private String htmlName_ = null;
}
