package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.IUilWcComponent;
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;

import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.servlet.http.Cookie;

/** 
 * Web Labelled Component
 *
 * <pre>
 * Constructors:
 *		 FulSfcLabelledComponentWeb()										creates object for labelled representation.
 *		FulSfcLabelledComponentWeb(ISfcLabelableComponentWeb, java.lang.String)
 * 	
 * Methods:
 *		writeHTML(IUilServletContext, PrintWriter, ISfcLabelableComponentWeb, java.lang.String)
 * 		writeHTML(IUilServletContext, PrintWriter)
 *		getComponent()
 *      	setComponent(ISfcLabelableComponentWeb)
 *      	getLabel()
 *      	setLabel(java.lang.String)
 * 		And other internal methods (not intended to be used by users)
 * </pre>
 */
public class FulSfcLabelledComponentWeb implements IUilWcComponent
{
	// Copyright
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n"
                                       + "Acme Presentation Services\n"
                                       + "Release 2.2\n"
                                       + "(C) Copyright Acme Corp. 2001. All rights reserved.\n\n"
                                       + "US Government Users Restricted Rights - Use, duplication, or\n"
                                       + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	// static reusable component management variables
	/**
	 * Reusable components
	 */
	private static Vector reusableLabellers_ = null;

	/**
	 * Reusable component hosts
	 */
	private static Vector reusableHostComponents_ = null;
	
	/**
	 * Labelled web component
	 */
	private ISfcLabelableComponentWeb webComponent_;
	/**
	 * Component's label
	 */
	private String label_;

    	// RAS CONSTANT
	/**
	 * Name of this class for RAS messages
	 */
	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcLabelledComponentWeb";

/**
 * Constructor - no parameters
 */
public FulSfcLabelledComponentWeb()
{
	super();
	webComponent_ = null;
	label_ = null;
}

/**
 * Constructor - uses component, label
 */
public FulSfcLabelledComponentWeb(ISfcLabelableComponentWeb component, java.lang.String label)
{
	super();
	webComponent_ = component;
	label_ = label;
}

/**
 * Checkout a component according to given checkout strategy
 * <pre>
 * The parameters are:
 * 	availables	available components to check out
 * 	componentClass	class of component to create when none is available
 * 
 * The return value is checked out component or null in case of any error.
 * </pre>
 */
protected static java.lang.Object checkoutLogic(Vector availables, Class componentClass)
{
	// Pooled objects are reused first. A new instance is created only when the pool is empty or
	// removal fails.
	final String RAS_METHOD_NAME = "checkoutLogic";
	final long RAS_METHOD_DETAIL = 8192L;		// RAS detail level

	// assume no component is available
	java.lang.Object toBeUsed = null;
	// is there some available component?
    if (availables.size() > 0) {
    	// yes, use the first one and remove it from available components
    	try {
    		// If the vector was emptied between the size check and this call, remove throws and a
    		// new instance is created below.
    		toBeUsed = availables.remove(0);
    	} catch (Exception e) {
    		// ignored, a new instance is created below
    	}

    }
    // still no component to be used?
    if (toBeUsed == null) {
    	// yes, create a new instance
    	try {
    		// Requires an accessible no-argument constructor. Both pooled classes provide one.
    		toBeUsed = componentClass.newInstance();
    	} catch (Exception e) {
    		FulScriptFuLog.logException(
    			RAS_CLASS_NAME,
    			RAS_METHOD_NAME,
    			RAS_METHOD_DETAIL,
    			"Cannot create component of class " + componentClass.getName(),
    			null, null, e);
    	}
    }

	// Null only when instantiation failed, and that failure has already been logged.
	return toBeUsed;

}

/**
 * Get labeller from reusable labellers pool
 */
private static UilWcLabelledComponent checkoutLabeller() {

	// Pools are created lazily and have no size limit. They grow by one each time a checked-out
	// object is returned.
	if (reusableLabellers_ == null) reusableLabellers_ = new Vector();
	return (UilWcLabelledComponent)checkoutLogic(reusableLabellers_, 
		UilWcLabelledComponent.class);
		
}

/**
 * Returns labeller to reusable labellers pool
 */
private static void returnLabeller(UilWcLabelledComponent labeller) {
	// Cleared before pooling so the pooled labeller keeps no reference to the last label or
	// component.
	labeller.setLabelText(null);
	labeller.setComponent(null);
	reusableLabellers_.add(labeller);
}

/**
 * Get host component from reusable host components pool
 */
private static FulSfcLabelledComponentWeb checkoutHostComponent() {
	if (reusableHostComponents_ == null) reusableHostComponents_ = new Vector();
	return (FulSfcLabelledComponentWeb)checkoutLogic(reusableHostComponents_, 
		FulSfcLabelledComponentWeb.class);
}

/**
 * Returns host component to reusable host components pool
 */
private static void returnHostComponent(FulSfcLabelledComponentWeb hostComponent) {
	// Cleared for the same reason as in returnLabeller.
	hostComponent.setLabel(null);
	hostComponent.setComponent(null);
	reusableHostComponents_.add(hostComponent);
}

/**
 * Write HTML
 * <pre>
 * 	The parameters are:
 * 		context		servlet context
 * 		output		stream for output of the HTML 
 * 		component	component to display HTML of
 * 		label		component label on the screen
 * 
 * The HTML representation of the component is written to the output stream. 
 * </pre>
 */
public static void writeHTML(IUilServletContext context, PrintWriter output, ISfcLabelableComponentWeb component, java.lang.String label)
{
	// get labeller from reusable labellers pool
	UilWcLabelledComponent labeller = checkoutLabeller();
	// get host component from reusable host components pool
	FulSfcLabelledComponentWeb hostComponent = checkoutHostComponent();
	// did we get both objects?
	if (labeller != null && hostComponent != null) {
		// yes, initialize host component
		hostComponent.setComponent(component);
		// Reached only when both checkouts succeeded. Otherwise nothing is written, and whichever
		// object was obtained is not put back into its pool.
		hostComponent.setLabel(label);
		// initialize labeller wrapper
		labeller.setLabelText(label);
		// The labeller renders the label and takes its content from the host, which renders the
		// caller's component through getContainerContribution.
		labeller.setComponent(hostComponent);
		// print content to stream
		output.println(WcWebUtils.getBodyContent(labeller, context));
		// return host component to components pool
		returnHostComponent(hostComponent);
		// return labeller to components pool
		returnLabeller(labeller);
	}
}

/**
 * Write HTML
 * <pre>
 * 	The parameters are:
 * 		context	servlet context
 * 		output	stream for the HTML 
 * 
 * The HTML representation of the component is written to the output stream. 
 * </pre>
 */
public void writeHTML(IUilServletContext context, PrintWriter output)
{
	// Delegates to the static form, so rendering goes through a pooled host rather than this
	// instance.
	writeHTML(context, output, webComponent_, label_);
}

/**
 * Get component
 */
public ISfcLabelableComponentWeb getComponent()
{
	return webComponent_;
}
/**
 * Set component to be displayed
 */
public void setComponent(ISfcLabelableComponentWeb webComponent)
{
	webComponent_ = webComponent;
}
/**
 * Get component label
 */
public java.lang.String getLabel()
{
	return label_;
}
/**
 * Set component label
 */
public void setLabel(java.lang.String label)
{
	label_ = label;
}
public IUilContainerContribution getContainerContribution(IUilServletContext context)
{
	StringWriter sWriter = new StringWriter();
	PrintWriter pWriter = new PrintWriter(sWriter);
	// Requires webComponent_ to be set. A null component throws NullPointerException here.
	webComponent_.writeComponentHTML(context, pWriter);
	// Flushed so everything printed has reached sWriter before it is read.
	pWriter.flush();
	return new UilBodyContribution(sWriter.toString());
}
public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context)
{
	// Only a body contribution is supplied, so this and the other contributions return null.
	return null;
}
public void destroy()
{
}
public Cookie[] getCookieContributions(IUilServletContext context)
{
	return null;
}
public java.lang.String getDoctypeContribution(IUilServletContext context)
{
	return null;
}
public UilHeadContribution getHeadContribution(IUilServletContext context)
{
	return null;
}
public IUilWebComponentUser getWebComponentUser()
{
	return null;
}
public void removePropertyChangeListener(PropertyChangeListener l)
{
}
public void addPropertyChangeListener(PropertyChangeListener l)
{
}
public java.lang.String getAttributes() 
{
    // The attribute methods delegate to the wrapped component and need it to be set.
    return webComponent_.getAttributes();
}
public java.lang.String getAttribute(java.lang.String name) 
{
    return webComponent_.getAttribute(name);
}
public void setAttribute(java.lang.String name, java.lang.String value) 
{
    webComponent_.setAttribute(name, value);
}
}
