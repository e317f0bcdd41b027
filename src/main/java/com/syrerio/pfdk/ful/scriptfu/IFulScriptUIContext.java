package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.IScActivationListener;

import java.awt.Window;

/**
 * an object implementing this interface should be associated with every 
 * UIL servlet running
 */
public interface IFulScriptUIContext
{
	
	/**
	 *  return a FulScriptUrlService object
	 */
	FulScriptUrlService getUrlService(IFmkContext context);
	
	/**
	 * Retrieves the Owning Window for this context.
	 */
	public Window getOwningWindow();

	/**
	 * Set the activation listener that is told the result of the close of the
	 * current panel.
	 */
	public void setActivationListener(IScActivationListener listener);

	/**
	 * Retrieve the current activation object.
	 */
	public IScActivationListener getActivationListener();

	/**
	 * Specify whether or not this context is ready for activation
	 * @param ready is true if the context is loaded and ready
	 */
	public void setReady(boolean ready);
	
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
