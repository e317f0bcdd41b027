/*
 * Renders the list box as an HTML select element and reads its value back from the request. When a
 * selection script is set, generated JavaScript appends a per-component suffix to the chosen
 * option's value and submits the form on change; updateValue strips that suffix to recover the
 * item text, while callHandler treats its presence as the sign to run the script. Options carry no
 * value attribute, so a plain post submits the item text itself.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Enumeration;

public class FulSfcListBoxWeb extends FulSfcListBox implements ISfcWebComponent, ISfcLabelableComponentWeb
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public FulSfcListBoxWeb(ISfcGui gui, String name)
    {
        super(gui, name);
    }

    public boolean needsForm()
    {
        return true;
    }

    private String getSubmissionSuffix()
    {
        // For an HTML name of colors the suffix is _colorsSDFORMSBMT; it marks a submit made by
        // the onchange script.
        return "_"+this.getHtmlName()+"SDFORMSBMT";
    }

    public void writeComponentHTML(IUilServletContext context,
                                   PrintWriter pw)
    {
        // The HTML name makes the function name distinct for each list box on the page.
        String fnName = "selchng"+getHtmlName();
        // if the user has set a value changed handler
        if (getSelectionListener() != null)
        {
            pw.println("<script language=\"JavaScript\">");

            pw.println("function "+fnName+"(listbx){");
            pw.println("var option1=listbx.options[listbx.selectedIndex];");
            // Only the selected option's value is rewritten, so the form posts its text plus the
            // suffix.
            pw.println("option1.value=option1.text+\""+getSubmissionSuffix()+"\";");

            pw.println(((FulSfcGuiWeb) getParentGui()).getScriptableFormName()+".submit();}");

            pw.println("</script>");
        }

        pw.print("<select ");
        if (!getEnabled())
        {
            pw.print("disabled ");
        }
        // The visible row count is the field height.
        pw.print("name=\""+getHtmlName()+"\" size=\""+Integer.toString(getFieldHeight())+"\"");

        if (getSelectionListener() != null)
        {
            pw.print(" onchange=\""+fnName+"(this);\"");
        }
        if (getAttributes() != null)
        {
            pw.print(" ");
            // Extra attributes are written as stored, without escaping.
            pw.print(getAttributes());
        }
        pw.println(">");

        Enumeration e = getEnumeration();
        while (e.hasMoreElements())
        {
            // Items must be Strings; any other element type makes this cast throw
            // ClassCastException.
            String item = (String)e.nextElement();

            pw.print("<option");
            // The selected test compares the raw item, while the text written out is escaped.
            if (getValue() != null && item.equals(getValue()))
            {
                pw.print(" selected");
            }
            pw.print(">"+escapeHtml(item));
            pw.println("</option>");
        }

        pw.println("</select>");
    }

    public void writeHTML(IUilServletContext context,
                          PrintWriter pw)
    {
        // determine if we should use the label for this component
        boolean useLabel = labelEnabled();
        String label = "";
        if (useLabel)
        {
            // if we're using the label, get the value
            label = getLabel();
        }

        // if there is a context menu contribution attached to this field
        FulSfcContextMenuContribution menuContrib = getContextMenu();
        // A context menu forces the labelled form even when the label is off, because its image is
        // written in front of the label text.
        if (menuContrib != null)
        {
            // insure that we use the label
            useLabel = true;

            // get the context menu image data
            String menuImageString =
                WcWebUtils.getBodyContent((FulSfcContextMenuContributionWeb)menuContrib, context);

            // attach the image data in front of the label
            label = menuImageString + "&nbsp;" + label;
        }

        // if we should use the label
        if (useLabel)
        {
            // write the custom label stuff for this component
            FulSfcLabelledComponentWeb.writeHTML(context, pw, this, label);
        }
        else
        {
            // just write the component
            writeComponentHTML(context, pw);
        }
    }

    public void updateValue(IUilServletContext context)
    {
        // A disabled select is not submitted, so its value is kept as it is.
        if (!getEnabled())
            return;
        String value = context.getParameter(getHtmlName());
        if (value == null)
        {
            // A missing parameter becomes an empty string, so an enabled list box never stores
            // null here.
            value = "";
        }

        if (value.endsWith(getSubmissionSuffix()))
        {
            // For example, a posted Red_colorsSDFORMSBMT becomes Red.
            value = value.substring(0, value.lastIndexOf(getSubmissionSuffix()));
        }

        setValue(value);
    }

    public boolean callHandler(IUilServletContext context)
    {
        boolean handled = false;

        String value = context.getParameter(getHtmlName());
        // Only a change-triggered submit, marked by the suffix, runs the script; a plain form post
        // does not.
        if (value != null && value.endsWith(getSubmissionSuffix()))
        {
            String scriptFn = getSelectionListener();
            if (scriptFn != null)
            {
                handled = true;
                Object [] objs = new Object[1];
                objs[0] = this;

                // The script runs on the calling thread, and returning true reports that a handler
                // ran.
                getParentGui().getScriptControl().callScriptRoutine(scriptFn, objs);
            }
        }

        return handled;
    }

    public String getScriptName()
    {
        // Gives the JavaScript path to the select element through its form.
        return ((FulSfcGuiWeb) getParentGui()).getScriptableFormName()
            +"."+getHtmlName();
    }

    /**
     * Get the HTML name for this component
     *
     */
    public String getHtmlName()
    {
        if (htmlName_ == null)
        {
            // Computed once and cached, so a later name change would not alter the HTML name.
            htmlName_ = FulScriptFuUtil.canonicalName(getName());
        }
        return htmlName_;
    }

    // the wc component holding the attributes is created on the first set
    public void setAttribute(String name, String attrVal)
    {
        if (defaultWc_ == null)
            defaultWc_ = new FulScriptDefaultWcComponent();

        defaultWc_.setAttribute(name, attrVal);
    }

    public String getAttribute(String name)
    {
        // Both getters return null until the first setAttribute call.
        String attr = null;

        if (defaultWc_ != null)
            attr = defaultWc_.getAttribute(name);

        return attr;
    }

    public String getAttributes()
    {
        String attrs = null;

        if (defaultWc_ != null)
            attrs = defaultWc_.getAttributes();

        return attrs;
    }

    public IUilWebComponent getUilWebComponent()
    {
        return null;
    }

    private static String escapeHtml(String text)
    {
        if (text == null)
            return "";

        // Replaces the five HTML-special characters with entities; for example A&B<1 becomes
        // A&amp;B&lt;1, and null gives an empty string.
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private FulScriptDefaultWcComponent defaultWc_ = null;
    private String htmlName_ = null;
}
