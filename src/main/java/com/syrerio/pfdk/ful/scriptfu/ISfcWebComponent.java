package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;

/**
 * This interface is used to tell the UIL servlet that the
 * component can write its own HTML directly out to the
 * web page.
 *
 */

public interface ISfcWebComponent
{
	/**
	 * Determines if the sub-class requires that a Form tag
	 * be placed around this component in order to perform the
	 * layout.
	 */ 
	public boolean needsForm();

	/**
	 * This method will write the HTML for this component
	 * to the given writer.
	 *
	 */ 
	public void writeHTML(IUilServletContext servletContext, 
						  PrintWriter writer);

	/**
	 * This method requests that the servlet context, which holds
	 * a form that is being posted, be used to update the values that
	 * this component represents.
	 */
	public void updateValue(IUilServletContext servletContext);

	/**
	 * This method will be called directly, and if its response is true, then the
	 * caller can assume that the component knew how to handle the given request.
	 * If false is returned, the processor is free to try a different approach.
	 * Thus this method should return false if it could not tell how to handle
	 * the request.
	 */
	public boolean callHandler(IUilServletContext servletContext);

	/**
	 * This method will return the name that is being used as the NAME label
	 * when HTML text is generated for this component.
	 */
	public String getHtmlName();

	/**
	 * This method will return the name for the fu variable being used to reference the
	 * object from scripting code.
	 */
	public String getScriptName();

	/** Retrieve the UilWebComponent that is represented by this component. */
	public IUilWebComponent getUilWebComponent();

	/** 
	 * Currently-supported COPYRIGHT.
	 */
	public static final String COPYRIGHT=
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"Tivoli Presentation Services"          + "\n" +
	"Release 2.2"                           + "\n" +
	"(C) Copyright IBM Corp. 2001. All rights reserved."  + "\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or"  + "\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
	"\n";
}
