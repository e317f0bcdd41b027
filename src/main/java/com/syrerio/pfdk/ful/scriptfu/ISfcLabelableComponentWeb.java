package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;

import java.io.PrintWriter;

/**
 * This interface is implemented by SFC components that can be
 * placed into the left-justified column of a web-formatted screen.
 *
 */

public interface ISfcLabelableComponentWeb
{
	/**
	 * This method will write the HTML portion that corresponds
	 * to the display state of the component.
	 */
	public void writeComponentHTML(IUilServletContext servletContext, PrintWriter writer);

	/**
	 * Used to alter the behavior of the component or its display by
	 * setting the named flag.
	 */
	public void setAttribute(String flagName, String value);

	/**
	 * Retrieves the state of the flag identified by the passed string.
	 */
	public String getAttribute(String flagName);
	
	/**
	 * Retrieves the list of currently set flags.
	 */
	public String getAttributes();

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
