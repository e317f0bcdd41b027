package com.syrerio.pf.wc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import javax.servlet.http.Cookie;

/**
 * UI layout hook definition.
 * <p>
 */
public interface IWcUIContext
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

	/**
	 * getActionURLs
	 * Dynamic action URLs accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return WcActionURL[]
	 *				dynamic action URLs
	 */
	public WcActionURL[] getActionURLs(IWcServletContext servletContext);

	/**
	 * getBodyContribution
	 * Body contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return WcBodyContribution
	 *				body contribution
	 */
	public WcBodyContribution getBodyContribution(IWcServletContext servletContext);

	/**
	 * getCookieContributions
	 * Cookie contributions accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return Cookie[]
	 *				cookie array
	 */
	public Cookie[] getCookieContributions(IWcServletContext servletContext);

	/**
	 * getDoctypeContribution
	 * Doctype contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return String
	 *				doctype contribution
	 */
	public String getDoctypeContribution(IWcServletContext servletContext);

	/**
	 * getFramesetContribution
	 * Frameset contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return String
	 *				frameset contribution
	 */
	public String getFramesetContribution(IWcServletContext servletContext);

	/**
	 * getGuiInitializer
	 * GUI initializer accessor method.
	 * <p>
	 * @return IFmkFUGUIInitializer
	 *				GUI initializer
	 */
	public IFmkFUGUIInitializer getGuiInitializer();

	/**
	 * getHeadContribution
	 * Head contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return WcHeadContribution
	 *				head contribution
	 */
	public WcHeadContribution getHeadContribution(IWcServletContext servletContext);

	/**
	 * getHelpContribution
	 * Dynamic help contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return WcHelpContribution
	 *				dynamic help contribution
	 */
	public WcHelpContribution getHelpContribution(IWcServletContext servletContext);

	/**
	 * getHttpHeaderContributions
	 * HTTP header contributions accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return String[]
	 *				header array
	 */
	public String[] getHttpHeaderContributions(IWcServletContext servletContext);

	/**
	 * getTaskButtonContribution
	 * Task button contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return WcTaskButtonContribution
	 *				task button contribution
	 */
	public WcTaskButtonContribution getTaskButtonContribution(IWcServletContext servletContext);

	/**
	 * getText
	 * Dynamic title text accessor method.
	 * <p>
	 * @return String
	 *				dynamic title text
	 */
	public String getText();

	/**
	 * getTitleContribution
	 * Title contribution accessor method.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 * @return WcTitleContribution
	 *				title contribution
	 */
	public WcTitleContribution getTitleContribution(IWcServletContext servletContext);

	/**
	 * notifyClosed
	 * WorkArea Closed Notification hook.
	 * <p>
	 */
	public boolean notifyClosed();

	/**
	 * notifyClosing
	 * WorkArea Closing Notification hook.
	 * <br><strong>Note:</strong> A subclass, to veto the closing, throws a <code>WcCloseVetoException</code>.
	 * <p>
	 * @throws WcCloseVetoException
	 *				if close attempt vetoed
	 */
	public void notifyClosing() throws WcCloseVetoException;


}
