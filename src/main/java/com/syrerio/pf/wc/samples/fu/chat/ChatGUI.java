/*
 * Serves the chat page in the web console work area. The loader calls init with ChatFU's init
 * list, then present hands this object to the work area manager, which asks for head, body and
 * help contributions. Each contribution is built on first request and cached. The body holds an
 * applet tag that tells WcChatApplet its ID and the servlet URL of the applet utility. handle
 * re-renders the cached body on each request, and notifyClosed signals the shared close listener
 * so the waiting ChatFU thread resumes.
 */
package com.syrerio.pf.wc.samples.fu.chat;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcActionURLCallback;
import com.syrerio.pf.wc.external.IWcServletContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcActionURL;
import com.syrerio.pf.wc.external.WcBodyContribution;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHeadContribution;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.appletutil.WcAppletProxyConnection;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public final class ChatGUI extends WcUIContextAdapter implements IFmkFUGUILoadable, IScFUGUI, IWcActionURLCallback 
{
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
		+"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication, or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private IFmkContext context_ = null;
	
//	Title text of this UI
	private String title_ = "FU Chat";

	private WcActionURL formURL_ = null;

	private WcActionURL testURL_ = null;
	
//	WcHeadContribution, WcBodyContribution, and WcHelpContribution objects will be
//	cached in the event that multiple contribution objects are requested so the FU
//	does not have to recompute the same objects.  
	private WcHeadContribution  head_ = null;
	/**
	 * handle updates this object in place rather than replacing it.
	 */
	private WcBodyContribution  body_ = null;
	private WcHelpContribution  help_ = null;
	
//	ChatModel 
	private ChatModel rcModel_ = null;
	
//	Close listener	
	private ICloseListener closeListener_ = null;
	
//	Applet Proxy
	private WcAppletProxyConnection appletProxy_ = null;

//	Work area manager associated with this set of GUI's
	private IWcWorkAreaManager wcWAM_ 	  = null;
	
	private static final String NLS_MISSING_SERVICES	= "Required services are unavailable";
	private static final String NLS_INITOBJ_BAD			= "initObject must be of type ArrayList";

	private static final String MAIN_TITLE 				= "FU Chat";
	private static final String MAIN_BODY_ATTR  		= "BGCOLOR=\"f0f0f0\"";
	
	public void close()
	{		
		return;
	}
	
	public IFmkContext getActionContext()
	{
		return context_;
	}
	
	/**
	 * The first call renders mainPage and caches the result, and later calls return that same
	 * object regardless of context.
	 */
	public WcBodyContribution getBodyContribution(IWcServletContext context)
	{
		if(body_ == null)
		{
			ByteArrayOutputStream baos=null;
			baos = mainPage(context, true);
			body_ = new WcBodyContribution(MAIN_BODY_ATTR, baos.toString());
		}
			
		return body_;
	}
	
	public WcHeadContribution getHeadContribution(IWcServletContext context)
	{
		if(head_ == null)
		{
			head_ = new WcHeadContribution(null, null);
		}
		
		return head_;
	}
  
	public WcHelpContribution getHelpContribution(IWcServletContext context)
	{
		if(help_ == null)
		{
			help_ = new WcHelpContribution();
		}
		
		return help_;
	}
	
	public String getText()
	{
		return title_;
	}
	
	/**
	 * Expects body_ to exist already from getBodyContribution. The presence of a Clear parameter
	 * is passed as resetState, but mainPage does not read that flag, so the same applet markup is
	 * produced either way.
	 */
	public void handle(IWcServletContext context)
	{
		ByteArrayOutputStream baos = null;
		String info = null;
		String clear = context.getParameter("Clear");
				
		body_.setBodyAttributes(MAIN_BODY_ATTR);
		baos = mainPage(context, (clear!=null));

		body_.setBodyAttributes(MAIN_BODY_ATTR);
		if(baos!=null)body_.setBodyContent(baos.toString());		
				
		return;
	}
	
	/**
	 * The work area manager is fetched before validation because present relies on it. Only the
	 * list type is checked, and elements are cast by index to match ChatFU.createInitObject.
	 */
	public void init(IFmkContext context, IFmkFUImpl impl, Object initObject, IFmkFUGUIInitializer listener) 
	{ // validate parms

		context_ = context;

		wcWAM_ = (IWcWorkAreaManager) context.getService(IWcWorkAreaManager.class);
		if(initObject==null || initObject instanceof ArrayList == false)
		{
			throw new IllegalArgumentException(NLS_INITOBJ_BAD);
		}
		
		rcModel_ = (ChatModel)((ArrayList)initObject).get(0);
		closeListener_ = (ICloseListener)((ArrayList)initObject).get(1);
		appletProxy_ = (WcAppletProxyConnection)((ArrayList)initObject).get(2);
		
		return;
	}

	/**
	 * Builds a fresh buffer on every call. For example, if getServletURL returns /wc, the applet
	 * receives servlet_url /wc/com.syrerio.pf.wc.WcAppletUtil and appletID 1.
	 */
	public ByteArrayOutputStream mainPage(IWcServletContext context, boolean resetState)
	{
		String SERVLET_PARAM="servlet_url";
		String APPLET_ID="1";
		
        ByteArrayOutputStream baos = new ByteArrayOutputStream(10*1024);
		// Autoflush makes each println push its text into baos, so baos.toString sees the full
		// markup without an explicit flush.
		PrintWriter pwriter = new PrintWriter(baos, true);
	

		pwriter.println( "<applet codebase=\"com.syrerio.pf.wc.WcResourceLoader\"code=\"com/syrerio/pf/wc/samples/fu/chat/WcChatApplet.class\"" 
						+"archive=\"WcChat.jar\" " 
						+ " WIDTH=400 HEIGHT=300>"   );
		// The applet parses this value with new Integer, so it must stay numeric.
		pwriter.println("<PARAM NAME=appletID" 
						+ "  VALUE=\"" +APPLET_ID+"\"" +">");
		pwriter.println("<PARAM NAME=" + SERVLET_PARAM
						+                   "  " 
						+ "VALUE=\""+context.getServletURL()+"/com.syrerio.pf.wc.WcAppletUtil\">");

		pwriter.println("</applet>");

		System.out.println(baos);
		return baos;
	}
	
	/**
	 * Always returns true, after releasing the ChatFU thread blocked in waitForGUIClose.
	 */
	public boolean notifyClosed()
	{		
		System.out.println("UI is now closed");
		closeListener_.guiClosed();
		return true;
	}
	
	public void notifyClosing()
		throws WcCloseVetoException
	{			
		return;
	}

	public void present() 
	{
//		Ask the work area manager to show this interface
		System.out.println("in present");
		// Display is up to the manager, which later calls back for the contributions.
		wcWAM_.present(this);
	}	
}
