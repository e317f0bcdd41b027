package com.syrerio.pf.wc;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.das.guid.GuidFactory;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkServiceRegistrar;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.wc.preference.WcPreferenceFU;
import com.syrerio.pf.sc.external.IScActivationListener;
import com.syrerio.pf.sc.external.ScActivationEvent;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.external.IWcActionURLCallback;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcConsoleContextService;
import com.syrerio.pf.wc.external.IWcContextMenuService;
import com.syrerio.pf.wc.external.WcContextMenuService;
import com.syrerio.pf.wc.message.WcMessageService;
import com.syrerio.pf.sc.action.ScActionLookupService;
import com.syrerio.pf.sc.external.IScActionLookupService;
import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcTargettedFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcTitleContributionBinding;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcActionURL;
import com.syrerio.pf.wc.external.WcBodyContribution;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHeadContribution;
import com.syrerio.pf.wc.external.WcRASUtil;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilFramesetContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pf.wc.util.WcException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet acts as a two<br>
 * way communication pipe between<br>
 * the Desktop Application side and<br>
 * the Servlet side.<br>
 * <br>
 * For every request that comes in,<br>
 * two parameters will accompany it<br>
 * (ACTION and ID). Depending upon the<br>
 * action requested, the ID can signify<br>
 * many different pieces of information.<br>
 * <br>
 * Methods that build a page put it into<br>
 * the servlet context with context.setOutput().<br>
 */
public class WcWorkAreaManager extends HttpServlet implements IPfConstants, IPfRASConstants, IWcWorkAreaManager, IWcActionURLService, IWcConsoleContextService, IFmkService, IWcInternalConstants, IWcTitleContributionBinding {
	
/**
 * Set once this servlet has been registered as the WAM service.<br>
 */
private boolean registeredWAMService_ = false;
private boolean registeredEntryService_ = false;

/**
 * Cookie domain - set the first time it is needed from the WcServletContext
 * servlet URL.
 */
private static String cookieDomain_ = null;


/**
 * Constant string for the header note.
 */
private static final String COPYRIGHT = 
		"\n\n" +
	    "Licensed Materials - Property of IBM\n" +
	    "5698-TKS\n" +
	    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
	    "US Government Users Restricted Rights - Use, duplication, or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

private static final String CLASSNAME = "WcWorkAreaManager";
private static final String RAS_METHOD_INIT = "init";

private static final String TOP = "top";

/**
 * The registry (Hashtable) for all titles.
 */
private Hashtable titleTable_ = null;

private final String NLS_RES_BUNDLE = "com.syrerio.pf.wc.nls.WcWAMResources";

/**
 * Method names for RAS logging.
 */
private static final String RAS_METHOD_POST = "doPost";
private static final String RAS_METHOD_GET = "doGet";
private static final String RAS_METHOD_SHOW_INFO = "showInfo";
private static final String RAS_METHOD_DO_LOGOFF = "doLogoff";
private static final String RAS_METHOD_AUTO_START = "doAutoStart( WcServletContext, WcUserSession)";
private static final String RAS_METHOD_EXECUTE_ACTION = "executeAction";
private static final String RAS_METHOD_EXECUTE_ACTIONURL = "executeActionURL";
private static final String RAS_METHOD_SHOW_VIEW = "showView";
private static final String RAS_METHOD_CLOSE_VIEW = "closeActiveView";
private static final String RAS_METHOD_BUILD_TITLE = "buildTitle";
private static final String RAS_METHOD_UPDATE_TITLE = "updateTitle";
private static final String RAS_METHOD_REGISTERED = "registered";
private static final String RAS_METHOD_UNREGISTERED = "unregistered";
private static final String RAS_METHOD_PRESENT_AND_WAIT = "presentAndWait";
private static final String RAS_METHOD_PRESENT = "present";
private static final String RAS_METHOD_CLOSE = "close";
private static final String RAS_METHOD_WAIT_PAGE = "showWaitingPage( WcServletContext servletContext )";
private static final String RAS_METHOD_BUILD_VIEW = "buildView";
private static final String RAS_METHOD_CLOSEUI = "closeUI";
private static final String CLASSNAME_NWCACTIONRESPONDER = "NWcActionResponder";

/**
 * Answers the request marked active when an asynchronous portfolio action is cancelled or fails,
 * so the browser still gets a reply. Only the cancel and failure paths are overridden.
 */
private class NWcActionResponder extends PfResponderAdapter {

    private WcUserSession userSess_ = null;
    private static final String RAS_METHOD_UNEXPECTED_EXIT = "unexpectedExit";
    
    public NWcActionResponder(WcUserSession userSess) {
    	super();
    	userSess_ = userSess;
    }
    
    /**
     * @see com.syrerio.pf.common.external.PfResponderAdapter#handleCancelled()
     */
    protected void handleCancelled() {
        unexpectedExit(true);
    }
    
    /**
     * @see com.syrerio.pf.common.external.PfResponderAdapter#handleThrowable()
     */
    protected void handleThrowable() {
        unexpectedExit(false);
    }
    
    /**
     * Runs only while the user session is still valid. The active request is taken out of the
     * session, so it is answered at most once here.
     */
    private void unexpectedExit(boolean cancelled) {
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) )
            WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 8336L, CLASSNAME_NWCACTIONRESPONDER, RAS_METHOD_UNEXPECTED_EXIT,
                new Object[] { new Boolean(cancelled) } );
        
        if (userSess_.isValid()) {
            
            // Log the reason and answer the pending request, if any,
            // with no content.
            
            if (cancelled) {
                WcRASUtil.msg( (HttpSession) null, 1L, CLASSNAME_NWCACTIONRESPONDER, RAS_METHOD_UNEXPECTED_EXIT,
                   "FWP2007", "com.syrerio.pf.wc.nls.WcMessageResources" );
              
            } else {
                new WcException((HttpSession) null, "com.syrerio.pf.wc.nls.WcMessageResources", "FWP2006", new Object[] { getThrowable() },
                    getThrowable() );
            }
            // Removing the value both fetches the context and clears the active-request mark. With
            // no request waiting, nothing is sent.
            WcServletContext servContext = (WcServletContext) userSess_.removeValue("active_request");
            if (servContext != null) {
	            try {
	                // Status 204 tells the browser to keep the page it shows. Any failure while
	                // answering, such as a response that is already committed, is ignored.
	                HttpServletResponse httpresponse = servContext.getHttpResponse();
	                // SEND AN HTTP code 204
	                httpresponse.sendError(HttpServletResponse.SC_NO_CONTENT);
	            } catch (Throwable tex) {
	            }
            }
        }
        
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) )
            WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 8464L, CLASSNAME_NWCACTIONRESPONDER, RAS_METHOD_UNEXPECTED_EXIT );
    }
}

/**
 * NPresenter private internal class - thread to launch a UI and wait for a notification
 * that it was closed.
 */
private static class NPresenter extends Thread implements IWcUIContextListener {
	private final WcWorkAreaManager manager;
    private final WcUserSession sess_;
    private final IWcUIContext ui_;
    private boolean stillWaiting_;
    
    /**
     * NPresenter ctor.  Create the thread so that it can be started, register
     * a listener for UI close events, and remember the manager (should be the
     * singleton WAM).
     */
    public NPresenter(WcWorkAreaManager manager, WcUserSession sess, IWcUIContext view) {
    	this.manager = manager;
        stillWaiting_ = true;
        sess_ = sess;
        ui_ = view;
        // Register the listener
        HashSet listeners = (HashSet) sess.getValue( "uilisteners" );
        if (listeners == null)
            listeners = new HashSet();
        synchronized (listeners) {
            listeners.add( this );
        }
        sess.putValue( "uilisteners", listeners );
    }

    /**
     * Start the UI
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {
    	// present runs on this thread, not the caller's, so the caller is free to block in
    	// waitUntilClosed. It builds a view only if the session has an active request at that
    	// moment.
    	this.manager.present( ui_ );
    }
    
    /**
     * UI close event received.
     */
    synchronized public void uiClosed( IWcUIContext uicontext ) {
        // Matched by identity, so only a close of this very UI object ends the wait. Closes of
        // other UIs reach every presenter of the session and are ignored.
        if (uicontext == ui_) {
            stillWaiting_ = false;
            notifyAll();
        }
    }
    
    /**
     * Wait until notified that the UI was closed.
     */
    synchronized public void waitUntilClosed() {
        // The loop guards against spurious wakeups. An interrupt is swallowed and does not end the
        // wait; only uiClosed does.
        while (stillWaiting_) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
        // The presenter leaves the session set only after its wait, so it stays registered until
        // its UI is closed.
        HashSet listeners = (HashSet) sess_.getValue( "uilisteners" );
        if (listeners != null) {
            synchronized (listeners) {
                listeners.remove( this );
            }
        }
        return;
    }
}

/**
 * Handler class for the WcActionURL callback processing thread.
 */
private class EWcActionURLHandler extends APfResponder implements IPfInvokable {
	/**
	 * Constant strings and vars for RAS
	 */
	private final String COPYRIGHT = 
			"\n\n" +
		    "Licensed Materials - Property of IBM\n" +
		    "5698-TKS\n" +
		    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
		    "US Government Users Restricted Rights - Use, duplication, or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private final String CLASSNAME = "EWcActionURLHandler";
	private final String CTOR = "EWcActionURLHandler()";
	private final String RAS_METHOD_HANDLE_THROW = "handleThrowable()";
	private final String RAS_METHOD_HANDLE_CAN = "handleCancelled()";
	private final String RAS_METHOD_HANDLE_RESP = "handleRespond()";
	private final String RAS_METHOD_INVOKE = "invoke()";
	/**
	 * The ActionURL callback, the view (WcViewElement) waiting for it and the
	 * servlet context the callback is handed.
	 */
	private IWcActionURLCallback callback_ = null;
	private WcViewElement view_ = null;
	private WcServletContext servletContext_ = null;
	
	public EWcActionURLHandler(WcViewElement view, IWcActionURLCallback callback, WcServletContext servletContext) {
		super();
		view_ = view;
		callback_ = callback;
		servletContext_ = servletContext;
	}
	
	/**
	 * Handle cancelled.
	 * @see com.syrerio.pf.common.external.APfResponder#handleCancelled()
	 */
	protected void handleCancelled() {
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ) ) {
            WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16512L, CLASSNAME, RAS_METHOD_HANDLE_CAN );
        }
        view_.setWaitingForResponse( false );
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ) ) {
                WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16640L, CLASSNAME, RAS_METHOD_HANDLE_CAN );
        }
	}
	/**
	 * Handle respond.
	 * @see com.syrerio.pf.common.external.APfResponder#handleRespond()
	 */
	protected void handleRespond() {
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ) ) {
            WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16512L, CLASSNAME, RAS_METHOD_HANDLE_RESP );
        }
        view_.setWaitingForResponse( false );
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ) ) {
                WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16640L, CLASSNAME, RAS_METHOD_HANDLE_RESP );
        }
	}
	/**
	 * Handle exception as needed.
	 * @see com.syrerio.pf.common.external.APfResponder#handleThrowable()
	 */
	protected void handleThrowable() {
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ) ) {
            WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16512L, CLASSNAME, RAS_METHOD_HANDLE_THROW );
        }
		// Rethrowing the stored throwable only sorts it into Exception, Error or another Throwable
		// for the log; nothing leaves this method.
		try {
			throw getThrowable();
		} catch (Exception e) {
            WcRASUtil.text( WC_LOGGER, (HttpSession) null, 16896L, CLASSNAME, RAS_METHOD_HANDLE_THROW,
             "Exception caught = "+e );
			e.printStackTrace(System.out);
		} catch (Error e) {
            WcRASUtil.text( WC_LOGGER, (HttpSession) null, 16896L, CLASSNAME, RAS_METHOD_HANDLE_THROW,
             "Error occured = "+e );
			e.printStackTrace(System.out);
		} catch (Throwable e) {
            WcRASUtil.text( WC_LOGGER, (HttpSession) null, 16896L, CLASSNAME, RAS_METHOD_HANDLE_THROW,
             "Throwable caught = "+e );
			e.printStackTrace(System.out);
		}
        view_.setWaitingForResponse( false );
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ) ) {
                WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16640L, CLASSNAME, RAS_METHOD_HANDLE_THROW );
        }
	}
	/**
	 * This invoke function is called by the FMK service implementation of Invokable.
	 * This function merely causes the callback function to get executed.
	 * @see com.syrerio.pf.common.external.IPfInvokable#invoke()
	 */
	public Object invoke() throws Throwable {
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ) ) {
            WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16512L, CLASSNAME, RAS_METHOD_HANDLE_RESP );
        }
		// The flag is set before the callback runs and cleared again by handleRespond and
		// handleCancelled. executeActionURL checks it one second after starting the callback to
		// choose between the wait page and the view. handleThrowable clears it too.
		view_.setWaitingForResponse( true );
		callback_.handle( servletContext_ );
        if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ) ) {
                WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16640L, CLASSNAME, RAS_METHOD_HANDLE_RESP );
        }
		return null;
	}
}

/**
 * Adds the specified buttons URLs to this user session.<br>
 *
 * @param urls A list of URLs.
 * @param session The user session.
 */
private void addActionURLs(WcUserSession session, WcActionURL[] urls) {
    // A null array leaves the session unchanged.
    if (urls == null)
        return;

    HashMap map = (HashMap) session.getValue( "action_urls" );
    if (map == null) {
        map = new HashMap();
    }
    // The array is walked from the end, so of two URLs with the same guid the one earlier in the
    // array is stored last and wins: for [a, b] both with guid g, the map ends with g -> a. A guid
    // already in the map from another build is overwritten. Null entries are skipped.
    for (int i = urls.length; i > 0; i--) {
        WcActionURL url = urls[i - 1];
        if (url != null)
            map.put( url.guid(), url );
    }
    // The map is written back so that a map created above reaches the session.
    session.putValue( "action_urls", map );
}

/**
 * Builds a title bar.<br>
 * <br>
 * @param context The servlet context.
 * @param session The display session.
 * @param titleID The key of the title to display.
 */
private final void buildTitle(WcServletContext context, WcUserSession session, String titleID) {
    StringBuffer sb = new StringBuffer( 10240 );

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_BUILD_TITLE, new Object[] { titleID } );
    }
    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // pick up the current FMK context
    IFmkContext fmkContext = (IFmkContext) session.getValue( "fmkContext" );

    try {

        String aString = null;
        
        // A null or unregistered title ID gives an empty title rather than an error.
        if (titleID != null) {
            aString = (String) titleTable_.get( titleID );
        }
        if (aString == null) {
        	aString = "";
        }

        // Build the date.
        DateFormat df = DateFormat.getDateInstance();

        // Format the current date
        df = DateFormat.getDateInstance( DateFormat.LONG );

        String sDate = df.format( new Date() );

        // build the HTML
        sb.append( " <HTML>\n" );
        sb.append( "   <HEAD>\n" );

        sb.append( "     <LINK REL=STYLESHEET HREF=\"" + context.buildCommonStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
        sb.append( "     <LINK REL=STYLESHEET HREF=\"" + context.buildSpecificStyleSheetURL() + "\" TYPE=\"text/css\">\n" );

        /******************************************************************************\
         |* JavaScript for the help.
        \******************************************************************************/

        sb.append( "     <SCRIPT LANGUAGE=\"JavaScript\">\n" );
        sb.append( "       function Help(daLink) {\n" );
        sb.append( "         var helpWnd=window.open(daLink,\"help\",\"width=240,height=500,scrollbars=yes,resizable=yes,dependent=yes\");\n" );
        sb.append( "         helpWnd.moveTo(784,0);\n" );
        sb.append( "       }\n" );
        // The title goes into a single-quoted JavaScript string here and into HTML text further
        // down, so it is escaped separately for each place.
        sb.append( "       top.document.title='" + escapeJavaScript( aString ) + " - Tivoli Console';\n" );
        sb.append( "     </SCRIPT>\n" );
        sb.append( "   </HEAD>\n" );
        sb.append( "    <BODY topmargin=0 bottommargin=0 leftmargin=0 rightmargin=0>\n" );
        sb.append( "       <TABLE class=normal WIDTH=100% height=100% CELLPADDING=0 CELLSPACING=0 BORDER=0>\n" );

        sb.append( "       <TR>\n" );

        boolean uaVisible = false;
        // Only the exact value "visible" shows the assistant; a missing or any other value hides
        // it. The left cell is 32% wide when the assistant is visible and 25% when not.
        String uaVis = (String) session.getValue("ua_visibility");
        if(uaVis == null)
            uaVisible = false;
        else if(uaVis.equals("visible"))
            uaVisible = true;
        else
            uaVisible = false;

        if(uaVisible)
            sb.append( "          <TD class=normal valign=top width=32% height=25>\n" );
        else
            sb.append( "          <TD class=normal valign=top width=25% height=25>\n" );
        sb.append( "              <TABLE class=normal width=100% height=25 CELLPADDING=0 CELLSPACING=0 BORDER=0>\n" );
        sb.append( "                  <TR>\n" );

        boolean bPortVisible = true;
        // The portfolio defaults the other way: a missing value counts as visible, and only a
        // value other than "visible" hides it.
        String portVis = (String) session.getValue( "portfolio_visibility" );
        if (portVis == null)
            bPortVisible = true;
        else if (portVis.equals( "visible" ))
            bPortVisible = true;
        else
            bPortVisible = false;

        String portTitle = ScUtils.getNLSString( fmkContext, NLS_RES_BUNDLE, "WC_PORTFOLIO_TITLE" );

        if (portTitle != null) {
            
            // Every space character becomes &nbsp; so the title stays on one line: "My Tasks"
            // becomes "My&nbsp;Tasks". Character.isSpaceChar also matches other Unicode space
            // separators.
            char portTitleChars[] = portTitle.toCharArray();
            portTitle = new String();
            for (int i = 0; i < portTitleChars.length; i++) {
                if (Character.isSpaceChar(portTitleChars[i])) {
                    portTitle += "&nbsp;";
                } else {
                    portTitle += portTitleChars[i];
                }
            }
        }
        /**********************************************************************\
         |* Determine whether the portfolio is visible and this will change the
         |* portfolio images.
        \**********************************************************************/

        if (bPortVisible) {

            // Port open
            sb.append( "                     <td height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_open.gif" )
                    + "\" align=left><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_left_open.gif" ) + "\" width=44 height=25 border=0></td>\n" );
            sb.append( "                     <td width=15% height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_open.gif" )
                    + "\"><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_open.gif" ) + "\" width=1 height=25 border=0></td>\n" );

            sb.append( "                     <td width=45% height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_plain_open.gif" )
                    + "\" align=center class=\"portfolioTitle\">&nbsp;&nbsp;" + portTitle + "&nbsp;&nbsp;</td>\n" );

            sb.append( "                     <td width=40% width=40 height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_open.gif" )
                    + "\"><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_open.gif" ) + "\" width=1 height=25 border=0></td>\n" );

            sb.append( "                     <td height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_plain_open.gif" )
                    + "\" align=right><A HREF=\"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcFrameManager?action=close&id=portfolio")
                    + "\" TARGET=_top><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_close.gif" )
                    + "\" alt=\"" + ScUtils.getNLSString( fmkContext, NLS_RES_BUNDLE, "WC_CLOSE_PORTFOLIO" ) + "\" width=22 height=25 border=0></A></td>\n" );
        } else {
            // Port close
            sb.append( "                     <td height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_close.gif" )
                    + "\" align=left><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_left_close.gif" ) + "\" width=44 height=25 border=0></td>\n" );
            sb.append( "                     <td width=15% height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_close.gif" )
                    + "\"><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_close.gif" ) + "\" width=1 height=25 border=0></td>\n" );
            sb.append( "                     <td width=45% height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_plain_close.gif" )
                    + "\" align=center class=\"portfolioTitle\">&nbsp;&nbsp;" + portTitle + "&nbsp;&nbsp;</td>\n" );
            sb.append( "                     <td width=40% width=40 height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_close.gif" )
                    + "\"><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_stripe_close.gif" ) + "\" width=1 height=25 border=0></td>\n" );

            sb.append( "                     <td height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_title_plain_close.gif" )
                    + "\" align=right><A HREF=\"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcFrameManager?action=show&id=portfolio")
                    + "\" TARGET=_top><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/portfolio_open.gif" )
                    + "\" alt=\"" + ScUtils.getNLSString( fmkContext, NLS_RES_BUNDLE, "WC_OPEN_PORTFOLIO" ) + "\" width=22 height=25 border=0></A></td>\n" );

        }
        sb.append( "                  </TR>\n" );
        sb.append( "              </TABLE>\n" );
        sb.append( "          </TD>\n" );

        sb.append( "          <td width=\"*\" height=25>\n" );
        sb.append( "            <table width=100% height=25 border=0 cellspacing=0 cellpadding=0>\n" );
        sb.append( "              <tr>\n" );

        /*******************************************************************************\
         |* Determine whether the portfolio is visible and this will change the
         |* work area title images.
        \*******************************************************************************/
        if (bPortVisible) {
            sb.append( "                <td height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/titleBar_border.gif" ) + "\" align=left><img src=\""
                    + context.buildURL( "/com/syrerio/pf/wc/images/title_curve.gif" ) + "\" width=12 height=25 border=0></td>\n" );
        } else {
            sb.append( "                <td height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/titleBar_border.gif" ) + "\" align=left><img src=\""
                    + context.buildURL( "/com/syrerio/pf/wc/images/title_curve_port_closed.gif" ) + "\" width=12 height=25 border=0></td>\n" );
        }
        sb.append( "                <td width=100% height=25 background=\"" + context.buildURL( "/com/syrerio/pf/wc/images/titleBar_border.gif" ) + "\" "
                + "align=center valign=bottom class=\"workAreaTitle\">" + escapeHtml( aString ) + "</td>\n" );

        // The close button goes through this servlet's close directive in the WamFrame frame, so
        // the UI may veto the close.
        sb.append( "                <td align=right height=25 valign=top><A TARGET=\"WamFrame\" HREF=\""
                + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=close&id=view")
                + "\"><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/title_close.gif" ) + "\" alt=\""
                + ScUtils.getNLSString( fmkContext, NLS_RES_BUNDLE, "WC_CLOSE_TASK" ) + "\" width=18 height=25 border=0></A></td>\n" );

        if (uaVisible) {
            sb.append( "                <td height=25 align=left><img src=\"" + context.buildURL( "/com/syrerio/pf/wc/images/assistant_title_curve.gif" )
                                    + "\" width=12 height=25 border=0></td>\n" );
        } else {
            sb.append( "                <td height=25 align=left><A HREF=\"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcFrameManager?action=show&id=ta")
                    + "\" TARGET=_top><img src=\""
                    + context.buildURL( "/com/syrerio/pf/wc/images/assistant_launcher.gif" ) + "\" alt=\"" + ScUtils.getNLSString( fmkContext, NLS_RES_BUNDLE, "WC_TA_OPEN" )
                    + "\" width=23 height=25 border=0></A></td>\n" );
        }
        sb.append( "              </tr>\n" );
        sb.append( "            </table>\n" );
        sb.append( "          </td>\n" );

        sb.append( "       </TR>\n" );
        sb.append( "       </TABLE>\n" );
        sb.append( "    </BODY>\n" );
        sb.append( " </HTML>\n" );

    } catch (Exception e) {
        returnError( context, "<h2>" + "Exception taken during buildTitle: " + e + "</h2>" );
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_BUILD_TITLE, e, "Exception occured while building the title = "+titleID,
                null);
    }
    // This page is written straight to the response. View pages instead go through
    // context.setOutput and are written by their caller.
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_BUILD_TITLE, iox, "Exception while attempting to write output stream.",
                null);
    }

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8464L, CLASSNAME, RAS_METHOD_BUILD_TITLE );
    }
}

/**
 * Constructs a view and adds it to the active work area.<br>
 * <br>
 * @param view The view element to build.
 * @param context Our supplied servlet context that manages I/O.
 */
private final void buildView(WcServletContext context, WcUserSession session, WcViewElement view, boolean addToList, boolean activate) {
    StringBuffer sb = new StringBuffer( 10240 ); //Big starting buffer.
    
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context != null ? context.getSession() : null, 8336L, CLASSNAME, RAS_METHOD_BUILD_VIEW,
            new Object[] { "addToList="+addToList, "makeActive="+activate } );
    }
    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // Html doc comes from the portlet.
    // Ask the view from the portlet for everything...
    IWcUIContext uiContext = view.getUIContext();
    
    // ------------------------- HTTP header contributions ------------------------------
    // The view's contributions are asked for with the request as the web UI library sees it.
    IUilServletContext uilContext = context;
    UilHTTPHeaderContribution headers = uiContext.getHTTPHeaderContribution(uilContext);
    // A Location header is never set from a contribution. Names and values are trimmed.
    if (headers != null) {
    	for (Enumeration names = headers.getHTTPHeaderNames(); names.hasMoreElements(); ) {
    		String headerName = ((String) names.nextElement()).trim();
    		if (headerName.length() > 0 && headerName.equalsIgnoreCase("location") == false) {
    			httpresponse.setHeader(headerName, headers.getHTTPHeader(headerName).trim());
    		}
    	}
    }

    // ------------------------- Cookie contributions ------------------------------

    Cookie[] cookies = uiContext.getCookieContributions(uilContext);
    if (cookies != null) {
    	// The domain is taken once, from the host part (without port) of the servlet URL of the
    	// first request that brings cookies. It is kept in a static field for every later request
    	// of every instance.
    	if (cookieDomain_ == null) {
    		try {
    			URL url = new URL(context.getServletURL());
    			cookieDomain_ = url.getHost();
    		} catch (MalformedURLException mex) {
                if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 9216L ) ) {
                    WcRASUtil.text( WC_LOGGER, context.getSession(), 9216L, CLASSNAME, RAS_METHOD_BUILD_VIEW,
                     "WcServletContext.getServletURL() returned bad URL: "+context.getServletURL(),
                     new Object[] { mex } );
                }
                // A servlet URL that cannot be parsed ends buildView with IllegalStateException.
                // The domain stays unset, so the next request with cookies tries again.
                throw new IllegalStateException( "WcServletContext.servletURL object not initialized properly" );
    		}
    	}
    	// At most the first 18 contributed cookies are added and the rest are dropped. Null
    	// entries still count towards the 18.
    	for (int i = 0; i < cookies.length && i < 18; i++) {
    		Cookie cookie = cookies[i];
    		if (cookie != null) {
    			// A cookie without a domain gets the servlet host, and one without a path gets
    			// "/", so it is sent for every path on that host.
    			if (cookie.getDomain() == null || cookie.getDomain().length() < 1) {
    				cookie.setDomain(cookieDomain_);
    			}
    			if (cookie.getPath() == null || cookie.getPath().length() < 1) {
    				cookie.setPath("/");
    			}
    			httpresponse.addCookie(cookie);
    		}
    	}
    }
    
    // ------------------------------  DOCTYPE --------------------------------------
    
    String doctype = uiContext.getDoctypeContribution(uilContext);
    // The DOCTYPE has to come before <html>, so it is appended first.
    if (doctype != null && doctype.length() > 0) {
    	sb.append( doctype + '\n');
    }

    // ------------------------------  Html --------------------------------------
    
    sb.append( "<html>\n" );

    // ------------------------------  Head --------------------------------------

    String headAttribs = null;
    String headContent = null;
    UilHeadContribution header = uiContext.getHeadContribution(uilContext);
    if (header != null) {
    	headAttribs = header.hasAttributes() ? header.getAttributesString().trim() : null;
    	headContent = header.getHeadContent();
    }
    
    String titleID = null;
    String titleVal = null;
    WcTitleContribution title = uiContext.getTitleContribution(uilContext);
    // The title contribution is registered with this manager before the script below asks the
    // title frame to show it by ID.
    if (title != null) {
        title.register( this );
        titleID = title.getTitleID();
        titleVal = (String) titleTable_.get(titleID);
        if (titleVal == null) {
        	titleVal = "untitled";
        }
    }
    
    if (headAttribs != null) {
        sb.append( "<head " + headAttribs + ">\n" );
    } else {
        sb.append( "<head>\n" );
    }
    sb.append( "<LINK REL=STYLESHEET HREF=\"" + context.buildCommonStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
    sb.append( "<LINK REL=STYLESHEET HREF=\"" + context.buildSpecificStyleSheetURL() + "\" TYPE=\"text/css\">\n" );

    sb.append( "<SCRIPT LANGUAGE=\"JavaScript\">\n" );
    // The title frame is reloaded with the title ID, not its text, and buildTitle looks the text
    // up. With no title contribution, String.valueOf sends the text "null".
    sb.append( "top.frames['TitleFrame'].location = \"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=update&id=title&value=" + URLEncoder.encode( String.valueOf( titleID ) )) + "\";\n" );
    sb.append( "top.frames['ViewBarFrame'].location = \"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcViewBar")
            + "\";\n" );

    sb.append( "</SCRIPT>\n" );
    
    if (headContent != null) {
    	sb.append( headContent + '\n');
    }
    sb.append( "</head>\n" );

    // ------------------------  Frameset --------------------------------------
    
    IUilContainerContribution container = uiContext.getContainerContribution(uilContext);
    // A frameset contribution replaces the body completely.
    if (container instanceof UilFramesetContribution) {
    	sb.append( ((UilFramesetContribution) container).toString(uilContext) );
    	
    } else {

        // ------------------------  Body --------------------------------------
    	
    	String bodyAttribs = null;
    	String bodyContent = null;
    	UilBodyContribution body = (UilBodyContribution) container;
    	if (body != null) {
    		bodyAttribs = body.hasAttributes() ? body.getAttributesString().trim() : null;
    		bodyContent = body.getBodyContent();
    	}
    	if (bodyAttribs != null) {
        	sb.append( "<body " + bodyAttribs + ">\n" );
    	} else {
        	sb.append( "<body>\n" );
    	}
    	if (bodyContent != null) {
    		sb.append( bodyContent + '\n');
    	}
        sb.append( "</body>\n" );

    }

    // ---------------------- Action buttons ---------------------------------------

    // Add all the extra data to the action URL_Map
    if (uiContext instanceof WcUIContextAdapter) {
        addActionURLs( session, ((WcUIContextAdapter) uiContext).getActionURLs( context ) );
    }
    
    // The action URLs were registered just above on every build, rebuilds included; closeUI
    // removes them again.
    sb.append( "</html>\n" );

    // activate makes this the view that refresh and the title bar's close button act on.
    if (activate) {
        WcViewElement previous = (WcViewElement) session.getValue( "active_view" );
        session.putValue( "active_view", view );
        if (previous != view) {
            if (previous != null) {
                fireActivation( previous.getUIContext(), false );
            }
            fireActivation( uiContext, true );
        }
    }

    // Rebuilds pass false so a view already in the list is not added twice. New views from present
    // pass true and go to the end of the list, which closeUI shows next after a close.
    if (addToList) {
        WcViewList list = (WcViewList) session.getValue( "views" );
        if (list == null) {
            list = new WcViewList();
        }
        list.add( view );
        session.putValue( "views", list );
    }
    // The page is only handed to the context; the calling handler writes it to the response.
    context.setOutput( sb );

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context != null ? context.getSession() : null, 8464L, CLASSNAME, RAS_METHOD_BUILD_VIEW );
    }
}

/**
 * Blanks the view.<br>
 * <br>
 * @param context The servlet context.
 */
private final void clearView(WcServletContext context) {
    // Used when no view is left or the requested one is unknown. The script resets the title
    // frame, reloads the view bar and points WamFrame at a blank page.
    StringBuffer sb = new StringBuffer( 10240 );

    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // Build some HTML.
    sb.append( "<html>\n" );
    sb.append( "<head>\n" );
    sb.append( "   <title></title>\n" );

    sb.append( "   <SCRIPT LANGUAGE=\"JavaScript\">\n" );
    sb.append( "      top.frames['TitleFrame'].location = \"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=update&id=title&value=0") + "\";\n" );
    sb.append( "      top.frames['ViewBarFrame'].location = \"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcViewBar") + "\";\n" );
    sb.append( "      top.frames['WamFrame'].location= \"" + context.buildURL( "/com/syrerio/pf/wc/html/blank.html" ) + "\";\n" );
    sb.append( "   </SCRIPT>\n" );

    sb.append( "</head>\n" );
    sb.append( "<body>\n" );
    sb.append( "</body>\n" );
    sb.append( "</html>\n" );
    context.setOutput( sb );
}

/**
 * The close method:<br>
 *   Closes the given UI without giving it the chance to veto the close.
 *
 * @see com.syrerio.pf.wc.external.IWcWorkAreaManager#close(com.syrerio.pf.wc.external.IWcUIContext)
 */
public void close(IWcUIContext uiContext) {
    // This is a forced close, so the UI cannot veto. Like every close, it only takes effect while
    // the user's session has an active request, because closeUI needs a response to build the next
    // page into.
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
        WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16528L, CLASSNAME, RAS_METHOD_CLOSE, new Object[] { uiContext } );
    }

    closeUI( uiContext, true );

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16656L, CLASSNAME, RAS_METHOD_CLOSE );
    }
}

/**
 * Closes the active view, which lets its UI veto the close.<br>
 *
 * @param context The servlet context.
 * @param session The display session.
 */
private final void closeActiveView(WcServletContext context, WcUserSession session) {
    StringBuffer sb = new StringBuffer( 10240 );
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_CLOSE_VIEW );
    }

    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    try {
        WcViewElement activeView = (WcViewElement) session.getValue( "active_view" );
        if (activeView != null) {
            IWcUIContext uiContext = activeView.getUIContext();
            uiContext.getActionContext();
            // Mark the session as being in the interface.
            session.putValue( "active_request", context );
            closeUI( uiContext, false );
        } else {
            // With no active view there is nothing to close, so the work area is just blanked.
            clearView( context );
        }
        sb = context.getOutput();
    } catch (Exception x) {
        returnError( context, "<h2>" + "Exception occured during closeActiveView: " + x + "</h2>" );
        sb = context.getOutput();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_CLOSE_VIEW, x, "Exception occured during closeActiveView!",
                null);
    } finally {
        // Remove the session flag
        session.removeValue( "active_request" );
    }
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_CLOSE_VIEW, iox, "Exception while attempting to write output stream.",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8464L, CLASSNAME, RAS_METHOD_CLOSE_VIEW );
    }
}

/**
 * Close the UI
 * 
 * @param uicontext
 * @param userInitiated - true for a forced close, in which the UI is not asked whether it
 *   vetoes the close; false when the user closes the active view, which lets the UI veto it.
 */
private final void closeUI(IWcUIContext uicontext, boolean userInitiated) {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 8336L, CLASSNAME, RAS_METHOD_CLOSEUI, new Object[] { "forced="+userInitiated } );
    }
    
    // The session is found by the login name of the UI's own action context, not by the current
    // request, so a UI is closed in its own user's session.
    String userId = uicontext.getActionContext().getSession().getLoginName();
    WcUserSession session = WcUserSessionManager.getSingleton().getSession(
        userId );
    if (session != null) {
        WcServletContext context = null;
        context = (WcServletContext) session.getValue( "active_request" );
        // Without an active request (a UI that a task started by another task's callback closes),
        // the UI is notified and leaves the view list; no page is built. If the UI is not in the
        // view list, the call does nothing.
        WcViewList views = (WcViewList) session.getValue( "views" );
        WcViewElement closing = (context != null || views == null) ? null : views.find( uicontext );
        if (closing != null) {
            uicontext.notifyClosed();
            notifyUIListeners( session, uicontext );
            WcViewElement activeView = (WcViewElement) session.getValue( "active_view" );
            if (activeView != null && activeView.getUIContext() == uicontext) {
                session.removeValue( "active_view" );
            }
            views.remove( closing );
        }
        if (context != null) {
            WcViewList list = (WcViewList) session.getValue( "views" );
            if (list != null) {
                WcViewElement element = list.find( uicontext );
                if (element != null) {
                    
                    try {
                    
                        // Notify the UI that the close event is coming so that it can actually veto the close event if it has to.
                        if (userInitiated == false) {
                            // Only a non-forced close asks the UI first, and notifyClosing may
                            // throw WcCloseVetoException. A veto skips everything below, so the
                            // view stays in the list with its action URLs and is shown again.
                            uicontext.notifyClosing();
                        }
                        // Notify the UI that the close event intended or unintended is taking place.
                        boolean closed = uicontext.notifyClosed();
                        // Notify the listeners of a closing interface.  
                        notifyUIListeners( session, uicontext );
                        // Remove the action URLs of the UI from the session.
                        if (uicontext instanceof WcUIContextAdapter) {
                            removeActionURLs( session, ((WcUIContextAdapter) uicontext).getActionURLs( context ) );
                        }
                        // Obtain the active view accordingly... 
                        WcViewElement activeView = (WcViewElement) session.getValue( "active_view" );
                        // By this point the listeners have been woken and the UI's action URLs
                        // dropped. The active view is cleared only when it belongs to this UI, so
                        // closing a background view keeps the active one.
                        if (activeView != null) {
                            // Was the right UI closed here???
                            if (activeView.getUIContext() == uicontext) {
                                session.removeValue( "active_view" );
                            }
                        }
                        // Finally we can remove the View that is associated to
                        // the interface.
                        list.remove( element );
                        
                        // Rebuild the display only if the UI reports that it was closed.
                        if(closed) {
                            // When notifyClosed returns false the view is still removed from the
                            // list, but no page is built. Otherwise the last view in the list, the
                            // most recently added one, is shown and made active.
                            if (!list.isEmpty()) { // Are there any views left in the list???
                                // We can get the last View and display it since we are
                                // returning from a deleted UI.
                                WcViewElement view = list.getLastElement();
                                // Here is where we rebuild the UI but we also add the URLS on
                                // the back side in the build view for proper tracking...
                                buildView( context, session, view, false, true );
                            } else {
                                clearView( context );
                            }
                        }
                    }
                    catch (WcCloseVetoException exVeto)
                    {
                        // After a veto the element is still in the list, so it is rebuilt without
                        // being added again.
                        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_CLOSEUI, exVeto, 
                           "UI vetoed closing. Go ahead and redisplay the view. view={0}", new Object[] { element });
                        // The view element exists in the list so simply rebuild it from the list.
                        buildView( context, session, element, false, true );
                    }
                }
            }
        }
        
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 8464L, CLASSNAME, RAS_METHOD_CLOSEUI );
    }
}

/**
 * Executes the auto run action.<br>
 *
 * @param context The servlet context.
 * @param session The display session.
 */
private final void doAutoStart(WcServletContext context, WcUserSession session) {
    StringBuffer sb = new StringBuffer( 10240 );

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8320L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8320L, CLASSNAME, RAS_METHOD_AUTO_START );
    }

    // Prepare our default response
    // ala HTML
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );
    McrID autoStartActionId = null;
    // Get the Fmk layer.
    try {

        // Get the fmk context.
        IFmkContext fmkContext = (IFmkContext) session.getValue( "fmkContext" );

        // Get the activationManager found in the context.
        IFmkActivationManagerService manager = (IFmkActivationManagerService) fmkContext.getService( IFmkActivationManagerService.class );

        // Get the selected action.
        autoStartActionId = (McrID) session.getValue( "auto_start_action_id" );
        // Without an auto-start action ID in the session nothing runs, and an empty body is
        // written.
        if (autoStartActionId != null) {
            // Mark the session as being in the interface.
            session.putValue( "active_request", context );

            // The action runs synchronously on this thread. A throwable reported in its results is
            // rethrown so it gets the same error page as one thrown directly.
            IFmkActionResults res = manager.performAction( fmkContext, autoStartActionId, true, null, null );
            if (res != null) {
                Throwable th = res.getThrowable();
                if (th != null) {
                    // throw the throwable right away.
                    throw th;
                }
            }
            sb = context.getOutput();
        }

    } catch (Throwable t) {
        returnError( context, "<h2>" + "FU Exception " + t + "</h2>" );
        sb = context.getOutput();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_AUTO_START, t, "Exception while attempting to launch the AutoStart action = "+autoStartActionId,
                null);
    } finally {
        // Remove the session flag
        session.removeValue( "active_request" );
    }
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_AUTO_START, iox, "Exception while attempting to write output stream.",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8448L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8448L, CLASSNAME, RAS_METHOD_AUTO_START );
    }
}

/**
 * Dispatches the directive given by the action, id and value request parameters.<br>
 * @param req HttpServletRequest
 * @param res HttpServletResponse
 * @exception ServletException Thrown by doGet()
 * @exception IOException Thrown by doGet()
 */
public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    boolean bLoggable_ENGINE_TRACE = WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 17424L );

    HttpSession session = null;

    // Prepare our response
    WcServletContext context = new WcServletContext( req, res );
    session = context.getSession();

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
        WcRASUtil.entry( WC_LOGGER, session, 16528L, CLASSNAME, RAS_METHOD_GET );
    }

    String sAction = null;
    String sId = null;
    String sValue = null;

    WcUserSessionManager sessionManager = WcUserSessionManager.getSingleton();
    WcUserSession wcSession = null;
    if (session != null) {
        // If we have a valid session, then return the
        // WcUserSession object associated with it.
        String userId = (String) session.getAttribute( "username" );
        // Acquire a write lock on this session.
        sessionManager.acquireSessionWrite( userId );
        
        // Everything up to the finally below runs under this user ID's write lock, which the
        // finally releases even when a handler throws.
        wcSession = sessionManager.getSession( userId );
        
        FmkSession fmksess = (wcSession != null) ? (FmkSession) wcSession.getValue( "fmksess" ) : null;
        
        // The FMK security context is put on the request thread before any handler runs. Without
        // an FMK session, the request goes on without it.
        if (fmksess != null) {
            // Set the security context of the FMK session on the current thread.
            SecurityContextUtils.setCurrentSecurityContext( fmksess.getSecurityContext() );
            if (bLoggable_ENGINE_TRACE) {
                WcRASUtil.text( WC_LOGGER, session, 17424L, CLASSNAME, RAS_METHOD_GET,
                        "SecurityContext is set on the Thread" );
            }
        } else {
            SecurityContextUtils.setCurrentSecurityContext( null );
            new WcException( session, "com.syrerio.pf.wc.nls.WcMessageResources", "WC_SECURITY_CONTEXT_NOT_AVAILABLE" );
        }
        try {
	        // Extract the action/id/value coming from the client
	        sAction = req.getParameter( "action" );
	        sId = req.getParameter( "id" );
	        sValue = req.getParameter( "value" );
	
	        if (bLoggable_ENGINE_TRACE) {
	            WcRASUtil.text( WC_LOGGER, session, 17424L, CLASSNAME, RAS_METHOD_GET, "WAM Directives",
	                    new Object[] { "action="+sAction, "id="+sId, "value="+sValue });
	        }
	        // A user session that fails the HTTP session check also gets the sign-on page.
	        if ((wcSession != null) && wcSession.isValidHttpSession( session)) {
	
	            String strNLSUnknown = ScUtils.getNLSString( (IFmkContext) wcSession.getValue( "fmkContext" ), NLS_RES_BUNDLE, "WC_UNKNOWN_DIRECTIVE" );
	            // See if we need to register the WAM service
	            if (!registeredWAMService_) {
	                // Done on the first valid request only, with that user's service registrar.
	                registerWAMService( wcSession );
	            }
	            wcSession.putValue( "console_context", context.getConsoleContext() );
	
	            // A missing action or id gives an error page. A known action with an unknown id,
	            // e.g. action=update&id=other, matches no branch below and writes no body at all.
	            if ((sAction == null) || (sId == null)) {
	                returnError( context, "<h2>" + strNLSUnknown + "</h2>" );
	                res.setContentType( "text/html" );
	                res.setHeader( "Cache-Control", "no-cache" );
	                StringBuffer sb = context.getOutput();
	                res.setContentLength( sb.length() );
	                res.getOutputStream().print( sb.toString() );
	
	                WcRASUtil.msg( session, 2L, this, RAS_METHOD_GET, "FWP2010", "com.syrerio.pf.wc.nls.WcMessageResources",
	                   new Object[] { sAction, sId });
	
	                if (bLoggable_ENGINE_TRACE) {
	                    WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "Servlet URL = {0}", new Object[] { context.getServletURL() });
	                    WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "Action = {0}", new Object[] { sAction });
	                    WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "Id = {0}", new Object[] { sId });
	                }
	
	            } else if (sAction.equals( "update" )) {
	                if (sId.equals( "title" )) {
	                    buildTitle( context, wcSession, sValue );
	                } 
	            } else if (sAction.equals( "execute" )) {
	                if (sId.equals( "action" )) {
	                    executeAction( context, wcSession, sValue );
	                } else if (sId.equals( "url" )) {
	                    executeActionURL( context, wcSession, sValue );
	                }
	            } else if (sAction.equals( "show" )) {
	                if (sId.equals( "view" )) {
	                    showView( context, wcSession, sValue );
	                } else if (sId.equals( "refresh" ) || sId.equals( "autoStart" )) {
	                    // For refresh and autoStart the id itself is passed as the view name, and
	                    // showView treats both names specially.
	                    showView( context, wcSession, sId );
	                } 
	            } else if (sAction.equals( "close" )) {                
	                if (sId.equals( "view" )) {
	                    closeActiveView( context, wcSession );
	                } 
	            } else if (sAction.equals( "logoff" )) {
	                if (sId.equals( "view" )) {
	
	                    String act = req.getParameter( "logoffAction" );
	                    // getinfo shows the session page with its two submit buttons, which post
	                    // back with logoffAction set to their labels. The button labelled log off
	                    // sends "log off", which is neither getinfo nor cancel and so reaches
	                    // doLogoff.
	                    if ((act != null) && act.equals( "getinfo" )) {
	                        showInfo( context, wcSession, req.getParameter( "sessionid" ) );
	                    } else if ((act != null) && act.equals( "cancel" )) {
	                        context.sendRedirect(context.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=show&id=refresh");
	                    } else {
	                        doLogoff( context, wcSession );
	                    }
	                } 
	            } else {
	                // returnError has already set the content type and the cache header for this
	                // page.
	                returnError( context, "<h2>" + strNLSUnknown + "</h2>" );
	                StringBuffer sb = context.getOutput();
	                res.setContentLength( sb.length() );
	                res.getOutputStream().print( sb.toString() );
	                
	                WcRASUtil.msg( session, 2L, this, RAS_METHOD_GET, "FWP2010", "com.syrerio.pf.wc.nls.WcMessageResources",
	                     new Object[] { sAction, sId });
	                
	                if (bLoggable_ENGINE_TRACE) {
	                    WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "Servlet URL = {0}", new Object[] { context.getServletURL() });
	                    WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "Action = {0}", new Object[] { sAction });
	                    WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "Id = {0}", new Object[] { sId });
	                }
	            }
	        } else {
	            // Show the signon screen, as there is no valid
	            // display session for this request.
	            WcRASUtil.msg( session, 4L, this, RAS_METHOD_GET, "FWP2009", "com.syrerio.pf.wc.nls.WcMessageResources" );
	            WcSignOn.showSignOn( context, null );
	            if (bLoggable_ENGINE_TRACE) {
	                WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "ServletContext = {0}", new Object[] { context });
	            }
	        }

        } finally {
            // Release the session lock.
            sessionManager.releaseSessionWrite( userId );
        }
    } else {
        // Show the signon screen, as there is no
        // HTTP session for this request.
        WcRASUtil.msg( (HttpSession) null, 4L, this, RAS_METHOD_GET, "FWP2008", "com.syrerio.pf.wc.nls.WcMessageResources" );
        WcSignOn.showSignOn( context, null );
        if (bLoggable_ENGINE_TRACE) {
            WcRASUtil.text( WC_LOGGER, session, 17424L, this, RAS_METHOD_GET, "ServletContext = {0}", new Object[] { context });
        }
    }

    if (bLoggable_ENGINE_TRACE) {
        WcRASUtil.text( WC_LOGGER, session, 17424L, CLASSNAME, RAS_METHOD_GET, "HTML DOC SIZE");
        WcRASUtil.text( WC_LOGGER, session, 17424L, CLASSNAME, RAS_METHOD_GET, "HTML DOC CONTENT");
    }

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
        WcRASUtil.exit( WC_LOGGER, session, 16656L, CLASSNAME, RAS_METHOD_GET );
    }
}

/**
 * Logs off the display session.<br>
 *
 * @param context The servlet context.
 * @param session The display session.
 */
private final void doLogoff(WcServletContext context, WcUserSession session) {

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_DO_LOGOFF );
    }

    PfAssert.notNull(context);
    PfAssert.notNull(session);
    
    try {
        // Sign-off uses values stored in the display session, so it has to come before the session
        // is invalidated.
        if (session.isValid()) {
	        // Log off the Fmk layer
	        Fmk fmk = (Fmk) session.getValue( "fmk" );
	        fmk.signOff( (FmkSession) session.getValue( "fmksess" ) );
	        // Show the signon page.
	        WcSignOn.showSignOn( context, null );
	        // Invalidate the display session
	        WcUserSessionManager.getSingleton().invalidate( session.getUserName() );
        } else {
            // An already invalid session just gets the sign-on page.
            WcSignOn.showSignOn( context, null );
        }
    } catch (Exception x) {
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_DO_LOGOFF, x, "Exception while attempting to logoff",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 8464L, CLASSNAME, RAS_METHOD_DO_LOGOFF );
    }
}

/**
 * Handles a POST request like a GET request.<br>
 * @param req HttpServletRequest
 * @param res HttpServletResponse
 * @exception ServletException Thrown by doGet()
 * @exception IOException Thrown by doGet()
 */
public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
        // getSession(false) keeps the logging from creating a session.
        WcRASUtil.entry( WC_LOGGER, req.getSession(false), 16528L, CLASSNAME, RAS_METHOD_POST );
    }

    doGet( req, res );

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
        WcRASUtil.exit( WC_LOGGER, req.getSession(false), 16656L, CLASSNAME, RAS_METHOD_POST );
    }
}

/**
 * Executes a Portfolio action.<br>
 *
 * @param action The id of the action.
 * @param context The servlet context.
 * @param session The display session.
 */
private final void executeAction(WcServletContext context, WcUserSession session, String action) {
    StringBuffer sb = new StringBuffer( 10240 );
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_EXECUTE_ACTION, new Object[] { action } );
    }

    // Prepare our default response
    // ala HTML
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // Get the Fmk layer.
    try {

        // Get the fmk context.
        Fmk fmk = (Fmk) session.getValue( "fmk" );

        // Get the activationManager found in the context.
        IFmkActivationManagerService manager = fmk.getActivationManager();
        
        // Only the preferences action and IDs found in the user's portfolio tree are run; any other
        // ID gives an empty body. For the others a missing tree throws and gives the error page.
        WcPortfolioTree tree = (WcPortfolioTree) session.getValue( "portfolio_tree" );
        McrID monitorControlActionId = new McrID( action );

        // Only the preferences of the view bar and the actions of the portfolio are run.
        if (monitorControlActionId.equals( WcPreferenceFU.getMcrID() ) || tree.isMcrIDValid( monitorControlActionId )) {
            // Mark the session as being in the interface.
            session.putValue( "active_request", context );

            // The action runs asynchronously, and the responder answers the marked request with
            // status 204 if it is cancelled or fails. The output is read right after the call, so
            // only what was produced before the call returned is written.
            manager.performAsyncAction((IFmkContext) session.getValue("fmkContext"), monitorControlActionId, true, null, null, new NWcActionResponder(session));
            sb = context.getOutput();
        }

    } catch (Exception x) {
        returnError( context, "<h2>" + "FU Exception " + x + "</h2>" );
        sb = context.getOutput();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_EXECUTE_ACTION, x, 
                "Exception while attempting to launch the Portfolio action at index = "+action,
                null);
    } finally {
        // Remove the display session lock
        session.removeValue( "active_request" );
    }
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_EXECUTE_ACTION, iox, "Exception while attempting to write output stream.",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8464L, CLASSNAME, RAS_METHOD_EXECUTE_ACTION );
    }
}

/**
 * Executes the Work Area Manager ActionURL
 * 
 * @param context The servlet context.
 * @param session The display session.
 * @param actionURLid ActionURL id.
 */
private final void executeActionURL(WcServletContext context, WcUserSession session, String actionURLid) {
    EWcUilActionURL uilURL = (actionURLid == null) ? null : (EWcUilActionURL) uilActionURLs_.get( actionURLid );
    if (uilURL != null) {
        executeUilActionURL( context, session, uilURL );
        return;
    }
    HttpServletResponse httpresponse = context.getHttpResponse();
    StringBuffer sb = new StringBuffer( 10240 );
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_EXECUTE_ACTIONURL, new Object[] { actionURLid } );
    }

    // Prepare our default response
    // ala HTML
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // Only the text false, in any case, skips the callback; a missing parameter runs it. The wait
    // page sets it on its reloads.
    String doCallback = context.getHttpRequest().getParameter("doCallback");
    boolean callbackReq = true;
    if (doCallback != null && doCallback.equalsIgnoreCase("false")) {
    	callbackReq = false;
    }
    
    try {
    	
    	boolean pageBuilt = false;
    	WcActionURL actionURL = null;
    	HashMap map = (HashMap) session.getValue( "action_urls" );
    	// The guid comes from the request. Unknown or stale guids, such as ones removed when their
    	// UI was closed, find nothing and end in the "View no longer exists" page.
    	if (map != null && actionURLid != null) {
    	    actionURL = (WcActionURL) map.get( actionURLid );
    	}
    	if (actionURL != null) {
	        // Mark the session as being in the interface.
	        session.putValue( "active_request", context );
	        // Run the callback of the URL, then display the view
	        // it belongs to, or a wait page while the view still
	        // waits for a response.
	        IWcUIContext uiContext = actionURL.getUIContext();
	        if (uiContext != null) {
	        	WcViewList viewList = (WcViewList) session.getValue("views");
	
	        	WcViewElement viewElement = null;
	        	if (viewList != null) {
	        		viewElement = viewList.find(uiContext);
	        	}
	        	if (viewElement != null) {
	        		if (callbackReq) {
	  	            	// Pick up the callback and construct the callback handler...
	        			IWcActionURLCallback callback = actionURL.getCallback();
	        			IFmkContext fmkContext = uiContext.getActionContext();
	        			IFmkInvokableService invokableService = (IFmkInvokableService) fmkContext.getService(IFmkInvokableService.class);
	        			// With the invokable service, the callback runs through it with this
	        			// handler as both invokable and responder, and that flags the view while
	        			// it runs. Without the service, the callback runs here, synchronously, and
	        			// the flag is never set, so the view is rebuilt directly.
	        			if (invokableService != null) {
				            EWcActionURLHandler funkyCB = new EWcActionURLHandler( viewElement, callback, context );
				            viewElement.setWaitingForResponse( true );
				            invokableService.execute(fmkContext, funkyCB, funkyCB);
	        			} else {
	        				callback.handle(context);
	        			}
				        // Give the callback a moment before the page is built.
				        try {
				        	// The pause is a fixed one second. After it, the view's flag decides
				        	// the page: still set gives the wait page, cleared gives the rebuilt
				        	// view. A callback that finishes later is picked up by the wait page's
				        	// reloads.
				        	Thread.currentThread().sleep(1000);
				        } catch (InterruptedException iex) {
				        }
	        		}

	            	// Display the wait page if there are no
		            // results to be had from the callback.
		            if (viewElement.isWaitingForResponse()) {
		                // Show the "please wait" page.
		                showWaitingPage( context, session, viewElement );
		            } else {
	  	            	// Rebuild the user interface for appropriate display here.
			            buildView( context, session, viewElement, false, true );
		            }
		            pageBuilt = true;
        		}
       		}
    	}
   		// Reached when the guid is unknown, the URL has no UI, or the UI's view is no longer in
   		// the list.
   		if (pageBuilt == false) {
   			returnError( context, "<h2>View no longer exists!</h2>");
   			WcRASUtil.text( WC_LOGGER, context.getSession(), 9232L, this, RAS_METHOD_EXECUTE_ACTIONURL, 
   				"View no longer exists! Returned an error page. ActionURL = ", new Object[] { actionURL } );
   		}
        sb = context.getOutput();
        
    } catch (Exception x) {
        returnError( context, "<h2>" + "Exception occured during WcActionURLCallback processing: " + x + "</h2>" );
        sb = context.getOutput();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_EXECUTE_ACTIONURL, x, 
                "Exception occured during WcActionURLCallback processing URL = "+actionURLid,
                null);
    } finally {
        // Remove the session flag
        session.removeValue( "active_request" );
    }
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_EXECUTE_ACTIONURL, iox, "Exception while attempting to write output stream.",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8464L, CLASSNAME, RAS_METHOD_EXECUTE_ACTIONURL );
    }
}

/**
 * Initializes the title registry.<br>
 * @param config ServletConfig
 * @exception ServletException Thrown by super.init()
 */
public void init(ServletConfig config) throws ServletException {
    // super.init keeps getServletConfig working. The title table is created after it, before any
    // request can reach buildTitle or buildView.
    super.init( config );
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 18560L) ) {
        WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 18560L, CLASSNAME, RAS_METHOD_INIT );
    }
    
    // Initialize the title registry
    titleTable_ = new Hashtable();

    // initialize basic table with blank title
    new WcTitleContribution( "" ).register( this );

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 18688L) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 18688L, CLASSNAME, RAS_METHOD_INIT );
    }
}

/**
 * Notified that the user closed the UI. This method will dispatch the notification to any
 * listeners that are waiting for it.
 */
private void notifyUIListeners( WcUserSession sess, IWcUIContext ui ) {
    HashSet listeners = (HashSet) sess.getValue( "uilisteners" );
    if (listeners != null) {
        // The loop runs over a copy, so a presenter that removes itself from the set after being
        // woken does not disturb it.
        IWcUIContextListener listArray[];
        synchronized (listeners) {
            listArray = (IWcUIContextListener[]) listeners.toArray( new IWcUIContextListener[listeners.size()] );
        }
        for (int i = 0; i < listArray.length; i++) {
            listArray[i].uiClosed( ui );
        }
    }
}

/**
 * The present method<br>
 * <br>
 * The present method:<br>
 *   1) Builds a new view for a new portlet.<br>
 * @see com.syrerio.pf.wc.external.IWcWorkAreaManager#present(com.syrerio.pf.wc.external.IWcUIContext)
 */

// ------------------- action URLs of the web UI library (IWcActionURLService) -------------------

/** The action URLs made through IWcActionURLService, by identifier. */
private static final Hashtable uilActionURLs_ = new Hashtable();

/** An action URL of a view, a frame of it, or a frame that changes other frames. */
static final class EWcUilActionURL implements IUilActionURL {
    final String id_ = GuidFactory.generateGuid( "WcWorkAreaManager" ).toString();
    final IWcUIContext uiContext_;
    final UilFrameContribution frame_;
    final UilFrameContribution[] targets_;
    final Object callback_;
    final String parameters_;

    EWcUilActionURL(IWcUIContext uiContext, UilFrameContribution frame, UilFrameContribution[] targets,
                    Object callback, Properties parameters) {
        uiContext_ = uiContext;
        frame_ = frame;
        targets_ = targets;
        callback_ = callback;
        StringBuffer b = new StringBuffer();
        if (parameters != null) {
            for (Enumeration e = parameters.propertyNames(); e.hasMoreElements(); ) {
                String key = (String) e.nextElement();
                b.append( "&" + URLEncoder.encode( key ) + "=" + URLEncoder.encode( parameters.getProperty( key ) ) );
            }
        }
        parameters_ = b.toString();
    }

    public String getIdentifier() {
        return id_;
    }

    public String toString(IUilServletContext context) {
        WcServletContext wc = (WcServletContext) context;
        return wc.encodeURL( wc.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=url&value=" + id_ + parameters_ );
    }
}

private IUilActionURL register(EWcUilActionURL url) {
    uilActionURLs_.put( url.getIdentifier(), url );
    return url;
}

public IUilActionURL createUIContextActionURL(IFmkContext context, IWcUIContext uiContext,
                                              IWcUIContextActionURLCallback callback, Properties parameters) {
    return register( new EWcUilActionURL( uiContext, null, null, callback, parameters ) );
}

public IUilActionURL createUIContextActionURL(IFmkContext context, IWcUIContext uiContext, UilFrameContribution frame,
                                              IWcUIContextActionURLCallback callback, Properties parameters) {
    return register( new EWcUilActionURL( uiContext, frame, null, callback, parameters ) );
}

public IUilActionURL createFrameActionURL(IFmkContext context, IWcUIContext uiContext, UilFrameContribution frame,
                                          IWcFrameActionURLCallback callback, Properties parameters) {
    return register( new EWcUilActionURL( uiContext, frame, null, callback, parameters ) );
}

public IUilActionURL createTargettedFrameActionURL(IFmkContext context, IWcUIContext uiContext,
                                                   UilFrameContribution sourceFrame, UilFrameContribution[] targetFrames,
                                                   IWcTargettedFrameActionURLCallback callback, Properties parameters) {
    return register( new EWcUilActionURL( uiContext, sourceFrame, targetFrames, callback, parameters ) );
}

public void destroyActionURL(IFmkContext context, String identifier) {
    if (identifier != null) {
        uilActionURLs_.remove( identifier );
    }
}

private static void runUilCallback(WcServletContext context, EWcUilActionURL url) throws Exception {
    if (url.callback_ instanceof IUilSaveFormDataCallback) {
        ((IUilSaveFormDataCallback) url.callback_).saveFormData( context );
    }
    if (url.callback_ instanceof IWcTargettedFrameActionURLCallback && url.targets_ != null) {
        ((IWcTargettedFrameActionURLCallback) url.callback_).handle( context, url.uiContext_, url.frame_, url.targets_ );
    } else if (url.callback_ instanceof IWcFrameActionURLCallback && url.frame_ != null) {
        ((IWcFrameActionURLCallback) url.callback_).handle( context, url.uiContext_, url.frame_ );
    } else if (url.callback_ instanceof IWcUIContextActionURLCallback) {
        ((IWcUIContextActionURLCallback) url.callback_).handle( context, url.uiContext_ );
    }
}

/**
 * Calls the URL's callback and answers with the view, or with the page of its frame (which
 * reloads the target frames).
 */
private void executeUilActionURL(final WcServletContext context, WcUserSession session, final EWcUilActionURL url) {
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );
    String doCallback = context.getHttpRequest().getParameter( "doCallback" );
    StringBuffer sb;
    session.putValue( "active_request", context );
    try {
        WcViewList viewList = (WcViewList) session.getValue( "views" );
        boolean shown = viewList != null && url.uiContext_ != null && viewList.find( url.uiContext_ ) != null;
        if (doCallback == null || !doCallback.equalsIgnoreCase( "false" )) {
            // The callback runs on a thread of its own: a task it starts may present its view and
            // wait for it to close, and that view answers this request. A callback without one
            // ends first; one whose task asks the user first leaves its message to the view bar
            // (a message queued since it started; those queued before wait for their answer).
            final Exception[] failure = new Exception[1];
            int messages = WcMessageService.getSingleton().getMessageQueue().getQueueSize();
            Thread callback = new Thread() {
                public void run() {
                    try {
                        runUilCallback( context, url );
                    } catch (Exception x) {
                        failure[0] = x;
                    }
                }
            };
            callback.start();
            while (callback.isAlive() && !context.hasOutput() && WcMessageService.getSingleton().getMessageQueue().getQueueSize() <= messages) {
                callback.join( 100 );
            }
            if (failure[0] != null) {
                throw failure[0];
            }
        }
        if (context.hasOutput()) {
            // the callback answered with a page of its own (a context menu, or the view of the
            // action it started)
        } else if (url.frame_ != null) {
            context.setOutput( buildFramePage( context, url.frame_, url.targets_ ) );
        } else {
            WcViewElement viewElement = (viewList == null || url.uiContext_ == null) ? null : viewList.find( url.uiContext_ );
            if (viewElement != null) {
                buildView( context, session, viewElement, false, true );
            } else if (!shown) {
                returnError( context, "<h2>View no longer exists!</h2>" );
            }
            // else the callback closed its view, and the close has built the page that follows
        }
        sb = context.getOutput();
    } catch (Exception x) {
        returnError( context, "<h2>" + "Exception occured during action URL processing: " + x + "</h2>" );
        sb = context.getOutput();
    } finally {
        session.removeValue( "active_request" );
    }
    try {
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
    }
}

/** The page of one frame: its head and its body or frameset; it reloads the target frames. */
private StringBuffer buildFramePage(WcServletContext context, UilFrameContribution frame, UilFrameContribution[] targets) {
    IUilServletContext uilContext = context;
    StringBuffer sb = new StringBuffer( 10240 );
    sb.append( "<html>\n<head>\n" );
    sb.append( "<LINK REL=STYLESHEET HREF=\"" + context.buildCommonStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
    sb.append( "<LINK REL=STYLESHEET HREF=\"" + context.buildSpecificStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
    UilHeadContribution head = frame.getHeadContribution( uilContext );
    if (head != null) {
        sb.append( head.getHeadContent() + "\n" );
    }
    if (targets != null && targets.length > 0) {
        sb.append( "<SCRIPT LANGUAGE=\"JavaScript\">\n" );
        for (int i = 0; i < targets.length; i++) {
            sb.append( "if (parent.frames['" + targets[i].getName() + "']) parent.frames['" + targets[i].getName() + "'].location.reload();\n" );
        }
        sb.append( "</SCRIPT>\n" );
    }
    sb.append( "</head>\n" );
    IUilContainerContribution container = frame.getContainerContribution( uilContext );
    if (container instanceof UilFramesetContribution) {
        sb.append( ((UilFramesetContribution) container).toString( uilContext ) );
    } else if (container != null) {
        sb.append( container.toString() );
    } else {
        sb.append( "<body>\n</body>\n" );
    }
    sb.append( "</html>\n" );
    return sb;
}

/**
 * The console context of the user of the action context, from the request the console is
 * answering for that user; null outside a request.
 */
public WcConsoleContext getConsoleContext(IFmkContext context) {
    WcUserSession session = WcUserSessionManager.getSingleton().getSession( context.getSession().getLoginName() );
    WcServletContext request = (session == null) ? null : (WcServletContext) session.getValue( "active_request" );
    if (request == null) {
        // outside a request (a task that another task's callback started): the user's last request
        return (session == null) ? null : (WcConsoleContext) session.getValue( "console_context" );
    }
    return request.getConsoleContext();
}

/** The activation listeners of each view (IWcUIContext to a list of IScActivationListener). */
private final HashMap activationListeners_ = new HashMap();

public void addActivationListener(IScActivationListener listener, IWcUIContext uiContext) {
    synchronized (activationListeners_) {
        java.util.List listeners = (java.util.List) activationListeners_.get(uiContext);
        if (listeners == null) {
            listeners = new java.util.ArrayList();
            activationListeners_.put(uiContext, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}

public void removeActivationListener(IScActivationListener listener, IWcUIContext uiContext) {
    synchronized (activationListeners_) {
        java.util.List listeners = (java.util.List) activationListeners_.get(uiContext);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                activationListeners_.remove(uiContext);
            }
        }
    }
}

private void fireActivation(IWcUIContext uiContext, boolean activated) {
    Object[] listeners;
    synchronized (activationListeners_) {
        java.util.List list = (java.util.List) activationListeners_.get(uiContext);
        listeners = (list == null) ? new Object[0] : list.toArray();
    }
    ScActivationEvent event = new ScActivationEvent(this, uiContext);
    for (int i = 0; i < listeners.length; i++) {
        if (activated) {
            ((IScActivationListener) listeners[i]).activated(event);
        } else {
            ((IScActivationListener) listeners[i]).deactivated(event);
        }
    }
}

public void present(IWcUIContext uiContext) {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
        WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16528L, CLASSNAME, RAS_METHOD_PRESENT, new Object[] { uiContext } );
    }

    // The view is built into the request currently marked active in this user's session, then
    // added to the end of the list and made active. Called outside such a request (a task that
    // another task's callback started), the view is only added to the list, for the view bar.
    String userId = uiContext.getActionContext().getSession().getLoginName();
    WcUserSession wcsess = WcUserSessionManager.getSingleton().getSession( userId );
    if (wcsess != null) {
        // Build the view into the active request, if there is one.
        WcServletContext context = (WcServletContext) wcsess.getValue( "active_request" );
        if (context != null) {
            buildView( context, wcsess, new WcViewElement( uiContext ), true, true );
        } else {
            WcViewList list = (WcViewList) wcsess.getValue( "views" );
            if (list == null) {
                list = new WcViewList();
            }
            list.add( new WcViewElement( uiContext ) );
            wcsess.putValue( "views", list );
        }
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16656L, CLASSNAME, RAS_METHOD_PRESENT );
    }
}

/**
 * The presentAndWait method<br>
 * <br>
 * The presentAndWait method:<br>
 *   1) Calls the present method in a a new thread<br>
 *   2) Wait until the lister has been notified that the UI has been closed.<br>
 * @see com.syrerio.pf.wc.external.IWcWorkAreaManager#presentAndWait(com.syrerio.pf.wc.external.IWcUIContext)
 */
public void presentAndWait(IWcUIContext uiContext) {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
        WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16528L, CLASSNAME, RAS_METHOD_PRESENT_AND_WAIT, new Object[] { uiContext } );
    }
    // Build a new view for a new UI window ...
    String userId = uiContext.getActionContext().getSession().getLoginName();
    WcUserSession wcsess = WcUserSessionManager.getSingleton().getSession( userId );
    // With no session or no active request, nothing is presented and the call returns at once.
    if (wcsess != null) {
        // Build the view into the active request, if there is one.
        WcServletContext context = (WcServletContext) wcsess.getValue( "active_request" );
        if (context != null) {
            // Protect from a present and wait when in the servlet engine's event thread.
            if (context.getRequestingThread() == Thread.currentThread()) {
                // Waiting here would block the very thread the servlet engine
                // needs to answer the request, so the caller has to make this
                // call from another thread.

                if ( WcRASUtil.isLogging( WC_LOGGER ) )
                    WcRASUtil.text( WC_LOGGER, (HttpSession) null, 16912L, CLASSNAME, RAS_METHOD_PRESENT_AND_WAIT,
                          "called from servlet engine thread", new Object[] {uiContext.getText() });

                
                WcRASUtil.msg( WC_LOGGER, context.getSession(), 8L, this, RAS_METHOD_PRESENT_AND_WAIT, "FWP2011", "com.syrerio.pf.wc.nls.WcMessageResources",
                    new Object[] { uiContext.getText() });
                   
                throw new IllegalStateException( "would block servlet engine event thread!" );
            } else {
                // The presenter registers itself as a listener before it starts. The caller then
                // blocks until closeUI reports this UI closed; an interrupt does not end the wait.
                NPresenter p = new NPresenter(this, wcsess, uiContext);
                p.start();
                p.waitUntilClosed();
            }
        }
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16656L, CLASSNAME, RAS_METHOD_PRESENT_AND_WAIT );
    }
}

/**
 * Registers this servlet as the IWcWorkAreaManager service,
 * unless one is registered already.<br>
 */
private void registerWAMService(WcUserSession session) {
    IFmkServiceRegistrar reg = ((Fmk) session.getValue("fmk")).getServiceRegistrar();
    // An already registered service is kept. The flag is set either way, so the check runs once
    // per servlet instance, with the registrar of whichever user came first.
    if (reg.getService( IWcWorkAreaManager.class ) == null) {
        reg.registerService(IWcWorkAreaManager.class, this);
    }
    if (reg.getService( IWcActionURLService.class ) == null) {
        reg.registerService( IWcActionURLService.class, this );
    }
    if (reg.getService( IWcConsoleContextService.class ) == null) {
        reg.registerService( IWcConsoleContextService.class, this );
    }
    if (reg.getService( IWcContextMenuService.class ) == null) {
        reg.registerService( IWcContextMenuService.class, new WcContextMenuService() );
    }
    // the context menus look up the catalog actions of the objects (as the Java console's
    // connection manager registers it there)
    if (reg.getService( IScActionLookupService.class ) == null) {
        reg.registerService( IScActionLookupService.class, new ScActionLookupService() );
    }
    registeredWAMService_ = true;
}

/**
 * @see IFmkService#registered(IFmkServiceBroker)
 */
public void registered(IFmkServiceBroker serviceRegistrar) {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
        WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16528L, CLASSNAME, RAS_METHOD_REGISTERED );
    }

    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
        WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16656L, CLASSNAME, RAS_METHOD_REGISTERED );
    }
}

/**
 * Removes the specified buttons URLs from this user session.<br>
 *
 * @param urls A list of URLs
 * @param session The user session.
 */
private void removeActionURLs(WcUserSession session, WcActionURL[] urls) {
    if (urls == null)
        return;

    HashMap map = (HashMap) session.getValue( "action_urls" );

    if (map == null)
        return;

    // Entries are removed by guid in place. The map is already in the session, so nothing is
    // written back, and null entries are skipped.
    for (int i = urls.length; i > 0; i--) {
        if (urls[i - 1] != null)
            map.remove( urls[i - 1].guid() );
    }
}

/**
 * Returns an error HTML page.<br>
 * <br>
 * @param context The servlet context.
 * @param error The error message.
 */
private final void returnError(WcServletContext context, String error) {
    StringBuffer sb = new StringBuffer( 10240 );

    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // Build some HTML.
    sb.append( "<HTML>\n" );
    sb.append( "   <HEAD>\n" );
    sb.append( "      <TITLE>Work Area Manager</TITLE>\n" );
    sb.append( "      <LINK REL=STYLESHEET HREF=\"" + context.buildCommonStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
    sb.append( "      <LINK REL=STYLESHEET HREF=\"" + context.buildSpecificStyleSheetURL() + "\" TYPE=\"text/css\">\n" );

    sb.append( "<SCRIPT LANGUAGE=\"JavaScript\">\n" );
    // The title frame is reset without a value, which buildTitle shows as an empty title. The
    // error text is put into the page as given, so callers pass ready HTML.
    sb.append( "top.frames['TitleFrame'].location = \"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=update&id=title") + "\";\n" );
    sb.append( "top.frames['ViewBarFrame'].location = \"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcViewBar") + "\";\n" );
    sb.append( "</SCRIPT>\n" );

    sb.append( "   </HEAD>\n" );
    sb.append( "   <BODY BGCOLOR=\"#FFFFFF\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">\n" );
    sb.append( error + "\n" );
    sb.append( "   </BODY>\n" );
    sb.append( "</HTML>\n" );

    // Set the output
    context.setOutput( sb );

}

/**
 * Returns information about this user's session (if exisiting).<br>
 *
 * @param context The servlet context.
 * @param session The display session.
 * @param id The display session id.
 */
private final void showInfo(WcServletContext context, WcUserSession session, String id) {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_SHOW_INFO );
    }
    StringBuffer sb = new StringBuffer( 10240 );

    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    // Build our HTML
    sb.append( "<html>\n" );
    sb.append( "<head>\n" );
    sb.append( "<title>Session Information</title>\n" );
    sb.append( "<LINK REL=STYLESHEET HREF=\"" + context.buildCommonStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
    sb.append( "<LINK REL=STYLESHEET HREF=\"" + context.buildSpecificStyleSheetURL() + "\" TYPE=\"text/css\">\n" );
    sb.append( "</head>\n" );
    sb.append( "<body>\n" );

    // Get the session descriptor
    IWcSessionDescriptor info = session.getSession( id );

    // Get our session vitals
    if (info != null) {

        // The array holds pairs: label[i] is the key read from the session descriptor and label[i
        // + 1] the text shown, e.g. serverName shown as Server Name.
        String[] label = { "serverName", "Server Name", "remoteAddress", "Client Remote Address", "userAgent", "Browser Name", "browserVendor",
                "Browser Vendor", "browserVersion", "Browser Version" };
        String creationDate = new Date( 0L ).toString();

        String expirationDate = new Date( 0L ).toString();

        // Build the table listing these properties
        sb.append( "<P><TABLE WIDTH=\"80%\" CELLPADDING=3 CELLSPACING=1 BORDER=0 ALIGN=CENTER>\n" );

        sb.append( "<TR>\n" );
        sb.append( "<TH COLSPAN=2 WIDTH=100%>\n" );
        sb.append( "Session Information\n" );
        sb.append( "</TH>\n" );
        sb.append( "</TR>\n" );

        sb.append( "<TR>\n" );
        sb.append( "<TD WIDTH=50%>\n" );
        sb.append( "Login Time\n" );
        sb.append( "</TD>\n" );
        sb.append( "<TD WIDTH=50%>\n" );
        sb.append( info.getCreationTime() );
        sb.append( "</TD>\n" );
        sb.append( "</TR>\n" );

        for (int i = 0; i < label.length; i += 2) {

            sb.append( "<TR>\n" );
            sb.append( "<TD WIDTH=50%>\n" );
            sb.append( label[i + 1] );
            sb.append( "</FONT></TD>\n" );
            sb.append( "<TD WIDTH=50%>\n" );
            // An empty attribute is shown as unknown.
            if (info.getAttribute( label[i] ).length() == 0)
                sb.append( "unknown" );
            else
                sb.append( info.getAttribute( label[i] ) );
            sb.append( "</FONT></TD>\n" );
            sb.append( "</TR>\n" );

        }

        sb.append( "</TABLE>\n" );

    } else {
        // No session is known under the given id,
        // e.g. because it has been logged off.
        sb.append( "Session not found or has already been logged off.\n" );
        WcRASUtil.textMessage( WC_LOGGER, context.getSession(), 1L, this, RAS_METHOD_SHOW_INFO,
                "Current session is null. ServletContext= {0}", new Object[] { context });
    }

    // Create the logoff form
    sb.append( "<FORM METHOD=POST ACTION=\"" + context.encodeURL(context.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view") + "\">\n" );
    // The session id comes from the request and is HTML-escaped for the attribute value.
    sb.append( "<INPUT TYPE=HIDDEN NAME=\"sessionid\" VALUE=\"" + escapeHtml( id ) + "\">\n" );
    sb.append( "<TABLE CLASS=normal WIDTH=\"100%\" CELLPADDING=0 CELLSPACING=0 BORDER=0>\n" );
    sb.append( "<TR><TD CLASS=normal WIDTH=\"100%\" ALIGN=\"center\" NOWRAP>\n" );
    sb.append( "   <INPUT CLASS=button TYPE=SUBMIT NAME=\"logoffAction\" VALUE=\"log off\">&nbsp;&nbsp;\n" );
    sb.append( "   <INPUT CLASS=button TYPE=SUBMIT NAME=\"logoffAction\" VALUE=\"cancel\">\n" );
    sb.append( "</TD></TR>\n" );
    sb.append( "</TABLE>\n" );
    sb.append( "</FORM>\n" );

    // Finish the HTML
    sb.append( "</body></html>\n" );
    
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_SHOW_INFO, iox, "Exception while attempting to write output stream.",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8464L, CLASSNAME, RAS_METHOD_SHOW_INFO );
    }
}

/**
 * Escapes the characters that have a meaning in HTML; null gives "null".
 */
private static String escapeHtml( String text ) {
    // Five characters are replaced, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The single
    // quote is escaped too, so the result fits attributes quoted either way.
    String s = String.valueOf( text );
    StringBuffer out = new StringBuffer( s.length() );
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt( i );
        switch (c) {
            case '&': out.append( "&amp;" ); break;
            case '<': out.append( "&lt;" ); break;
            case '>': out.append( "&gt;" ); break;
            case '"': out.append( "&quot;" ); break;
            case '\'': out.append( "&#39;" ); break;
            default: out.append( c );
        }
    }
    return out.toString();
}

/**
 * Escapes text for use inside a JavaScript string literal; null gives "null".
 */
private static String escapeJavaScript( String text ) {
    // Quotes and the backslash are escaped so the text cannot end the literal. <, > and & become
    // \x escapes so a title such as </script> cannot close the script element. Line breaks become
    // \n and \r, since a literal cannot span lines. Example: It's becomes It\'s.
    String s = String.valueOf( text );
    StringBuffer out = new StringBuffer( s.length() );
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt( i );
        switch (c) {
            case '\\': out.append( "\\\\" ); break;
            case '\'': out.append( "\\'" ); break;
            case '"': out.append( "\\\"" ); break;
            case '<': out.append( "\\x3c" ); break;
            case '>': out.append( "\\x3e" ); break;
            case '&': out.append( "\\x26" ); break;
            case '\n': out.append( "\\n" ); break;
            case '\r': out.append( "\\r" ); break;
            default: out.append( c );
        }
    }
    return out.toString();
}

/**
 * Selects and displays the view specified by the supplied string.<br>
 * <br>
 * @param aString The name of the view.
 * @param context The servlet context.
 * @param session The display session.
 */
private final void showView(WcServletContext context, WcUserSession session, String aString) {
    StringBuffer sb = null;
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, context.getSession(), 8336L, CLASSNAME, RAS_METHOD_SHOW_VIEW, new Object[] { aString } );
    }

    // Prepare our response
    HttpServletResponse httpresponse = context.getHttpResponse();
    httpresponse.setContentType( "text/html" );
    httpresponse.setHeader( "Cache-Control", "no-cache" );

    try {

        if (aString != null) {

            WcViewElement toShow = null;

            // autoStart and refresh are reserved names and are never looked up in the view list.
            if (aString.equals( "autoStart" )) {
                // doAutoStart writes its own page.
                doAutoStart( context, session );
                return;
            } else {
                if (aString.equals( "refresh" )) {
                    toShow = (WcViewElement) session.getValue( "active_view" );
                } else {
                    WcViewList viewList = (WcViewList) session.getValue( "views" );
                    if (viewList != null) {
                        if (aString != null) {
                            toShow = viewList.find( aString );
                        }
                    }
                }
                // An unknown name, a missing list or no active view blanks the work area instead
                // of failing.
                if (toShow != null) {
                    buildView( context, session, toShow, false, true );
                } else {
                    clearView( context );
                }
            }
        } else {
            clearView( context );
        }

        sb = context.getOutput();

    } catch (Exception x) {
        returnError( context, "<h2>" + "Exception occured during showView: " + x + "</h2>" );
        sb = context.getOutput();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_SHOW_VIEW, x, "Exception occured during showView View = "+aString,
                null);
    }
    try {
        // Set the length and get the body.
        httpresponse.setContentLength( sb.length() );
        httpresponse.getOutputStream().print( sb.toString() );
    } catch (IOException iox) {
        iox.printStackTrace();
        WcRASUtil.exception( WC_LOGGER, context.getSession(), this, RAS_METHOD_SHOW_VIEW, iox, "Exception while attempting to write output stream.",
                null);
    }
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, context.getSession(), 8464L, CLASSNAME, RAS_METHOD_SHOW_VIEW );
    }
} 

/**
 * showWaitingPage method...
 * Sets a page into the servlet context output that reloads itself every
 * five seconds, without repeating the callback, while the view is still
 * waiting for the response of its callback.
 */
private void showWaitingPage( WcServletContext servletContext, WcUserSession userSess, WcViewElement view_ ) {
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8336L ) ) {
        WcRASUtil.entry( WC_LOGGER, servletContext != null ? servletContext.getSession() : null, 8336L, CLASSNAME, RAS_METHOD_WAIT_PAGE,
            new Object[] { "View="+view_});
    }

    HttpServletResponse httpresponse = servletContext.getHttpResponse();
    if (httpresponse != null) {
	    // Prepare our default response
	    // ala HTML
	    httpresponse.setContentType( "text/html" );
	    httpresponse.setHeader( "Cache-Control", "no-cache" );
    } else {
        WcRASUtil.text( WC_LOGGER, servletContext.getSession(), 9232L, this, RAS_METHOD_WAIT_PAGE,
            "HttpResponseServlet is null!");
    }
    IFmkContext fmkContext = (IFmkContext) userSess.getValue( "fmkContext" );

    String titleID = null;
    
    IWcUIContext uiContext = view_.getUIContext();
    if (uiContext != null) {

        // The title is registered again so the title frame can show it by its ID. Without a title
        // contribution the title frame gets "null", as in buildView, and shows an empty title.
        WcTitleContribution title = uiContext.getTitleContribution(servletContext);
        if (title != null) {
            title.register( this );
            titleID = title.getTitleID();
        }
    }
    
    StringBuffer sb = new StringBuffer( 1024 );
    
    sb.append("<html><head> \n");
    sb.append("<title>Wait Page</title>\n");
    sb.append( "<SCRIPT LANGUAGE=\"JavaScript\">\n" );
    // As in buildView, the title frame gets the title ID as the value, not its text.
    sb.append( "top.frames['TitleFrame'].location = \"" + servletContext.encodeURL(servletContext.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=update&id=title&value=" + URLEncoder.encode( String.valueOf( titleID ) )) + "\";\n" );
    sb.append( "top.frames['ViewBarFrame'].location = \"" + servletContext.encodeURL(servletContext.servletURL_ + "/com.syrerio.pf.wc.WcViewBar") + "\";\n" );
    sb.append( "</SCRIPT>\n" );
    sb.append("</head><body onLoad=\"waitAndReload()\">\n");
    sb.append("<SCRIPT LANGUAGE=\"JavaScript\">\n");
    sb.append("    function waitAndReload() {\n");
    // The reload waits five seconds (5000 ms) after the page has loaded.
    sb.append("       self.window.setTimeout( reloadNow, 5000 ); \n");
    sb.append("    }\n");
    sb.append("    function reloadNow(){\n");
    // Appending doCallback=false makes each reload show this page or the view again without
    // running the callback a second time. Reached through a GET such as
    // action=execute&id=url&value=..., the URL already has a query string, so "&" is the right
    // separator. Each reload adds another copy, e.g. "...&doCallback=false&doCallback=false", and
    // getParameter reads the first one, which is still false.
    sb.append("       self.location = self.location + \"&doCallback=false\";\n");
    sb.append("    }\n");
    sb.append("</SCRIPT>\n");
    sb.append("<center><table BORDER=2 COLS=1 WIDTH=\"100%\" HEIGHT=\"100%\" BGCOLOR=\"#C6ECDE\" >\n");
    sb.append("<tr><td ALIGN=CENTER VALIGN=CENTER>\n");
    sb.append("<b><font color=\"#FF0000\">Loading <blink>.</blink>.<blink>.</blink><br>" + ScUtils.getNLSString(fmkContext, NLS_RES_BUNDLE, "WC_WAITING_TEXT") + "</font></b>\n");
    sb.append("</td></tr>\n");
    sb.append("</table></center>\n");
    sb.append("</body></html>\n");
    
    servletContext.setOutput( sb );
    if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8464L ) ) {
        WcRASUtil.exit( WC_LOGGER, servletContext != null ? servletContext.getSession() : null, 8464L, CLASSNAME, RAS_METHOD_WAIT_PAGE,
            new StringBuffer("WaitingPage: length = ").append(sb.length()).toString() );
    }
}

/**
 * @see IFmkService#unregistered()
 */
public void unregistered() {
   if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16528L ) ) {
       WcRASUtil.entry( WC_LOGGER, (HttpSession) null, 16528L, CLASSNAME, RAS_METHOD_UNREGISTERED );
   }

   if ( WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16656L ) ) {
       WcRASUtil.exit( WC_LOGGER, (HttpSession) null, 16656L, CLASSNAME, RAS_METHOD_UNREGISTERED );
   }
}

/**
 * Updates the specified title. This accepts the title variable as the language
 * independent key and the value as the displayable text.
 */
public void updateTitle(String title, String value) {
    // Hashtable rejects null, so a null title or value throws NullPointerException. A later value
    // for the same key replaces the earlier one.
    titleTable_.put( title, value );
}

}
