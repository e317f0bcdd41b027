package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.component.IUilWcComponent;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Provides GUI services that define a custom component to be used in a dialog box or 
 * window for Script FU. FulSfcCustomComponentWeb version for web.
 *
 * <p>
 * Scripts do not refer to this class directly.  Calls must be made
 * on a base ISfcCustomComponent class.  
 * 
 */
public class FulSfcCustomComponentWeb extends FulSfcCustomComponent implements ISfcWebComponent, ISfcLabelableComponentWeb 
{
	// software interface copyright statement...
	private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;
	
	/**
	 * Wraps either an IUilWebComponent, which is rendered through WcWebUtils, or any other object,
	 * which is rendered as its toString() text.
	 */
	public FulSfcCustomComponentWeb(ISfcGui parentGui, String name, Object customComponent)
	{
		super(parentGui, name, customComponent);
		
		// Field initializers run after super returns. Fields must therefore be set here in the
		// body, because the initializers would overwrite anything the superclass constructor put
		// in them.
		this.fieldData_ = new Hashtable();
		
		// set the default of 'labelenabled' to false
		super.enableLabel(false);

		// if the object being used is a IUilWebComponent, use it.
		// otherwise, work as before.
		if(customComponent instanceof IUilWebComponent) {
			this.isUilWebComponent_ = true;
		}
	}

	/*
	 * whether or not this component needs a form tag around it
	 */
	public boolean needsForm() {
		return formNeeded_;
	}

	public void writeComponentHTML(IUilServletContext ctx, PrintWriter outWriter) {

		if (isUilWebComponent_) {
			// call the IUilWebComponent's method
			outWriter.println(WcWebUtils.getBodyContent(getUilWebComponent(), ctx));
		} else {
			outWriter.println(getCustomStringComponent());
		}
	}

	/*
	 * ISfcWebComponent methods
	 */
	/* write out whatever HTML is needed to display this component.
	 * Basically, call WcWebUtils.getBodyContent() to get the HTML
	 * and writing it out.  If there is a menu associated with
	 * this component, build the HTML for that as well and call
	 * the labeling thing.
	 */
	public void writeHTML(IUilServletContext ctx, PrintWriter outWriter) {
		
		// for the new and improved labelable interface
		// turn labeling on if this component has a context menu
		// otherwise make it what the user wants (default for 
		// custom components is off)
		boolean enableIt = labelEnabled();
		String label = "";
		if (enableIt) {
			label = getLabel();
		}

		// if this component has a menu, label it with that and include
		// that menu with the component.
		if(getContextMenu() != null) {
			enableIt = true;  // always do the label if there is a context menu for it.
			// A context menu forces the label on even when labeling is disabled. The label then
			// becomes the menu HTML, a non-breaking space and the user's label, which is empty if
			// labeling was off.
			StringBuffer sb = new StringBuffer().append(WcWebUtils.getBodyContent(
				(FulSfcContextMenuContributionWeb) getContextMenu(), ctx));

			sb.append("&nbsp;");
			sb.append(label);
			label = sb.toString();
		}

		if(enableIt) {
			FulSfcLabelledComponentWeb.writeHTML(ctx, outWriter, this, label);
		} else {
			this.writeComponentHTML(ctx, outWriter);
		}
	}

	/*
	 * updates the values of the fields that it knows about with
	 * the information that it gets from the servlet context.
	 */
	public void updateValue(IUilServletContext ctx) {
		
		// Only fields registered through addFieldName are refreshed. A field missing from the
		// request keeps its previous value, which starts as "".
		Enumeration names = fieldData_.keys();
		while(names.hasMoreElements()) {
			String cur = (String) names.nextElement();
			String value = ctx.getParameter(cur);
			if(value != null) {
				// update it
				fieldData_.put(cur, value);
			}
		}
	}

	/*
	 * calls the handler if one has been registered and returns true,
	 * returns false otherwise;
	 */
	public boolean callHandler(IUilServletContext ctx) {
		boolean called = false;
		// Keys have the form field + delim_ + value, e.g. "ok:;:yes". A key such as "ok:;:" has an
		// empty value and matches any submitted value of "ok". Hashtable order is unspecified, so
		// when several handlers match, which one runs is not fixed.
		Enumeration handlerKeys = getHandlerList().keys();
		String handlerName = null;
		while(handlerKeys.hasMoreElements() && handlerName == null) 
		{
			String fields = (String) handlerKeys.nextElement();
			String field = fields.substring(0, fields.indexOf(delim_));
			String value = "";  // in case it has no value (button case)
			// The value is taken only when text follows the delimiter; otherwise it stays "".
			if(fields.indexOf(delim_) + delim_.length() < fields.length()) {
				value = fields.substring(fields.indexOf(delim_) + delim_.length());
			}

			// check value of the handler field
			String curFieldValue = ctx.getParameter(field);

			if(curFieldValue == null) 
			{
				// if this is a button, field is bogus
				// anyways, so if it matches the handler, its ok.
				continue; // try the next one
			}

			// see if the handler matches as specified.
			if(!(curFieldValue.equals(value)) && !value.equals("")) 
			{
				// this handler doesnt apply here.
				continue;  // try the next one
			}

			// if here, this handler applies
			handlerName = (String) getHandlerList().get(fields);
		}

		if(handlerName != null) 
		{
			// call the handler or whatever
			String[] parms = null;
			called = true;
			// The routine is always called with no arguments.
			getParentGui().getScriptControl().callScriptRoutine(handlerName, parms);
		}
			
		return called;
	}

	public String getScriptName() {
		// do nothing
		return null;
	}

	public String getHtmlName() {
		// do nothing
		return null;
	}


	public IUilWebComponent getUilWebComponent() {
		IUilWebComponent webComp = null;
		if(isUilWebComponent_) {
			webComp = (IUilWebComponent) getCustomComponent();
		}
		return webComp;
	}

	public String getCustomStringComponent() {
		String ret = null;
		if(!isUilWebComponent_) {
			ret = getCustomComponent().toString();
		}
		return ret;
	}

	/*
	 * Adds a field name as a field that this component represents.
	 */
	public void addFieldName(String field) {
		this.fieldData_.put(field, "");
	}

	public String getFieldValue(String field) {
		return (String) fieldData_.get(field);
	}

	public void enableForm(boolean formNeeded) {
		this.formNeeded_ = formNeeded;
	}

	/*
	 * Adds a handler for the specified situation.
	 * Don't allow null strings
	 */
	public void addHandler(String field, String value, String key) 
	{
		// A null value is stored as "", which makes the handler match any submitted value for the
		// field.
		if (value == null)
			value = "";
		String tmp = field + delim_ + value;
		this.addHandler(tmp, key);
	}
	
	public void setAttribute(String name, String value)
	{
		if (getUilWebComponent() != null && getUilWebComponent() instanceof IUilWcComponent)
		{
			((IUilWcComponent)getUilWebComponent()).setAttribute(name, value);
		}
	}
	
	public String getAttribute(String name)
	{
		String result = null;
		
		// Components that are not IUilWcComponent answer only "id", compared case-insensitively,
		// with the component name. Every other name gives null.
		if (getUilWebComponent() != null && getUilWebComponent() instanceof IUilWcComponent)
		{
			result = ((IUilWcComponent)getUilWebComponent()).getAttribute(name);
		}	
		else if (name.equalsIgnoreCase("id"))
		{
			result = getName();
		}
		
		return result;
	}
	
	public String getAttributes()
	{
		String result = null;
		if (getUilWebComponent() != null && getUilWebComponent() instanceof IUilWcComponent)
		{
			result = ((IUilWcComponent)getUilWebComponent()).getAttributes();
		}
		else result = "id=\"" + getName() + "\""; // generate the only attribute
	
		return result;
	}

	protected void destroy() 
	{
		// Only a wrapped IUilWebComponent gets destroy(). Objects rendered as plain text are left
		// as they are.
		if (getUilWebComponent() != null)
		{
			getUilWebComponent().destroy();
		}
		
		// Call the parent destroy last
		super.destroy();
	}

	private boolean isUilWebComponent_ = false;
	private Hashtable fieldData_ = null;
	private boolean formNeeded_ = false;
	private String delim_ = ":;:";
}
