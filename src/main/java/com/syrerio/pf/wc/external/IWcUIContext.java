/*
 * Declares what a web UI shown in a work area must supply. Each page contribution (cookies,
 * doctype, HTTP headers, head, container, title, help, task buttons) is requested with an
 * IUilServletContext argument. The UI also exposes its action context, GUI initializer and text,
 * and receives closing and closed notifications.
 */
package com.syrerio.pf.wc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebUI;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import javax.servlet.http.Cookie;

/**
 * UI layout hook definition: a web user interface (its page contributions) that the work area shows.
 * <p>
 */
public interface IWcUIContext extends IUilWebUI
{
	//-----------------------------------------------------------
	String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------


	/**
	 * getActionContext
	 * Action context accessor method.
	 * <p>
	 * @return IFmkContext
	 *				action context
	 */
	public IFmkContext getActionContext();

	public Cookie[] getCookieContributions(IUilServletContext servletContext);

	public String getDoctypeContribution(IUilServletContext servletContext);

	/** What follows the head: a UilBodyContribution or a UilFramesetContribution. */
	public IUilContainerContribution getContainerContribution(IUilServletContext servletContext);

	public IFmkFUGUIInitializer getGuiInitializer();

	public UilHeadContribution getHeadContribution(IUilServletContext servletContext);

	/**
	 * The returned WcHelpContribution keeps a current help ID, which its pageChanged method can
	 * replace from its page map.
	 */
	public WcHelpContribution getHelpContribution(IUilServletContext servletContext);

	public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext servletContext);

	public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext servletContext);

	public String getText();

	public WcTitleContribution getTitleContribution(IUilServletContext servletContext);

	public boolean notifyClosed();

	/**
	 * The only method here declared to throw, with WcCloseVetoException, so every caller must be
	 * ready to handle it.
	 */
	public void notifyClosing() throws WcCloseVetoException;

}
