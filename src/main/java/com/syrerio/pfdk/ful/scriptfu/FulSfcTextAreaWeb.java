package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/**
 * This class implements the web version of a text area component.
 */
public class FulSfcTextAreaWeb extends FulSfcTextArea implements ISfcWebComponent, ISfcLabelableComponentWeb {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n"+
		"Sample Presentation Services\n" +
		"Release 2.2\n"+
		"(C) Copyright Examplesoft Inc. 2001. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
	
    /**
     * Constructs a text area component.
     * @param gui ISfcGui - The parent gui.
     * @param name java.lang.String - The name of the text area component.
     */
    public FulSfcTextAreaWeb(ISfcGui gui, String name) {
        super(gui, name);        
    }
    /**
     * This method will return true if the implementor of this interface
     * needs to add a form object.
     * @return boolean
     */
    public boolean needsForm() {
        // The textarea value is posted back through a form, so a form is always needed.
        return true;
    }
    /**
     * Called to allow component to write the HTML for themselves.
     * @param jwc UilServletContext
     * @param out PrintWriter
     */
    public void writeComponentHTML(IUilServletContext jwc, PrintWriter out) {
        String text = getText();
        out.print("<textarea ");
        if (!getEnabled())
             out.print("disabled ");
        out.print("name=\"" + getHtmlName() + "\"");
        out.print(" rows=\"" + getFieldHeight() + "\"");
        out.print(" cols=\"" + getFieldWidth() + "\"");
		if (getReadonly())
			out.print(" readonly onfocus=\"this.blur()\"");
        if(getAttributes() != null){
            out.print(" ");
            out.print(getAttributes());
        }
        out.print(">");
        // The text is escaped so that content such as "</textarea>" cannot end the element early.
        out.print(escapeHtml(text));
        out.println("</textarea>");
    }
    /**
     * Escapes the characters that would end or alter the textarea markup.
     * @param text java.lang.String, may be null.
     * @return java.lang.String, the escaped text or null.
     */
    private static String escapeHtml(String text) {
        if( text == null )
            return null;
        StringBuffer buf = new StringBuffer(text.length());
        for( int i = 0; i < text.length(); i++ ) {
            char c = text.charAt(i);
            // Only &, < and > are escaped, which is enough inside element content. Quotes are left
            // unchanged.
            if( c == '&' )
                buf.append("&amp;");
            else if( c == '<' )
                buf.append("&lt;");
            else if( c == '>' )
                buf.append("&gt;");
            else
                buf.append(c);
        }
        return buf.toString();
    }
    /**
     * Called to allow component to write the HTML for themselves.
     * @param jwc UilServletContext
     * @param out PrintWriter
     */
    public void writeHTML(IUilServletContext jwc, PrintWriter out) {
		boolean isLabeled = labelEnabled();
		String ctxMenuText = "";
		if( isLabeled )
			ctxMenuText = getLabel();
			
		FulSfcContextMenuContributionWeb cmc = (FulSfcContextMenuContributionWeb)getContextMenu();
		if( cmc != null ) {
			// A context menu always forces a labelled layout. Its markup comes before the label
			// text, separated by a non-breaking space.
			isLabeled = true;
            ctxMenuText = WcWebUtils.getBodyContent(cmc, jwc) + "&nbsp;" + ctxMenuText;
		}
		// There are three paths: a bare field, a labelled field, or a status-labelled field when
		// it is required or has an error.
		if( !isLabeled && !getRequired() && !getError() )
	        writeComponentHTML(jwc, out);
		else if( !getRequired() && !getError() )
	        FulSfcLabelledComponentWeb.writeHTML(jwc, out, this, ctxMenuText);
		else {
			// Status flags: 2 = error, 1 = required
			int status = 0;
			if( getError() )
				status |= 2;
			if( getRequired() )
				status |= 1;
			FulSfcStatusLabelledComponentWeb.writeHTML(jwc, out, this, ctxMenuText, status);
		} 
    }
    /**
     * Called to allow component to update its internal data with the context sent
     * by the web browser.  This method is called for all components.  Components that
     * do not require data are expected to implement a method call.
     * @param jwc UilServletContext
     */
    public void updateValue(IUilServletContext jwc) {
        if (!getEnabled())
            return;
        // A missing request parameter is treated as empty text.
        String val = jwc.getParameter(getHtmlName());
        if (val == null)
            val = "";
        setText(val);
    }
    /**
     * Called to allow component to call a web event handler for a specific component.
     * Note, components that do not care need to implement this method and simply 
     * return false.
     * @param jwc UilServletContext
     * @return boolean
     */
    public boolean callHandler(IUilServletContext jwc) {
        // Do nothing for this component.
        return(false);
    }
    /**
     * Returns the script name for the scripting engine to find the associated
     * component.
     * @return java.lang.String
     */
    public String getScriptName() {
        FulSfcGuiWeb gui = (FulSfcGuiWeb)getParentGui();
        // For example, form "f1" and html name "notes" give "f1.notes".
        return gui.getScriptableFormName() + "." + getHtmlName();
    }
    /**
     * Returns the HTML element name that is used by the Web solution to find the
     * HTML element values.  The name is the canonical form of the component name.
     * @return java.lang.String
     */
    public String getHtmlName() {
        // The canonical name is computed on first use and cached. Later changes to the name do not
        // affect it.
        if( htmlName_ == null )
            htmlName_ = FulScriptFuUtil.canonicalName(getName());
        return htmlName_;
    }
    /**
     * Returns the UIL web component for this element.  This component
     * does not supply one.
     * @return com.syrerio.pfdk.uil.web.IUilWebComponent - Always null.
     */
    public IUilWebComponent getUilWebComponent() {
        return null;
    }
    /**
     * Sets an HTML attribute for this component on the web
     * @param attrName java.lang.String
     * @param attrValue java.lang.String
     */
    public void setAttribute(String attrName, String attrValue) {
        // The attribute holder is created on the first set. Until then, both getters return null.
        if( defaultWc_ == null )
            defaultWc_ = new FulScriptDefaultWcComponent();
        defaultWc_.setAttribute(attrName, attrValue);
    }
    /**
     * Gets an HTML attribute for this component on the web.
     * @param attrName java.lang.String
     */
    public String getAttribute(String attrName) {
        String val = null;
        if( defaultWc_ != null )
            val = defaultWc_.getAttribute(attrName);
        return(val);
    }
    /**
     * Gets the HTML attributes for this component on the web.
     * @return java.lang.String, the attribute string for this component or null
     * if no attributes were set.
     */
    public String getAttributes() {
    	String attrs = null;
    	if( defaultWc_ != null )
    		attrs = defaultWc_.getAttributes();
    	return attrs;
    }
    private FulScriptDefaultWcComponent defaultWc_ = null;
    private String htmlName_ = null;
}
