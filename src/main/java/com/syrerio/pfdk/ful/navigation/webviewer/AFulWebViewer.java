package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScActivationListener;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScRestorableFUGUI;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScActivationEvent;
import com.syrerio.pf.sc.external.ScSelectionEvent;
import com.syrerio.pf.sc.external.ScSelectionSupport;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcContextMenuService;
import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcRestorableUIContext;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcDynamicUpdateEvent;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcViewerUtils;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.ful.navigation.context.FulWebViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulWebViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulExpandableTreeNavigator;
import com.syrerio.pfdk.ful.navigation.viewer.AFulAbstractViewer;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.dynamic.UilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.menu.IUilWebContextMenuActionURLCallback;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.Cookie;

/**
 * Abstract base class for Framework User Web viewers.  Extends  
 * {@link com.syrerio.pfdk.ful.navigation.viewer.AFulAbstractViewer AFulAbstractViewer}
 * and implements {@link com.syrerio.pf.wc.external.IWcRestorableUIContext IWcRestorableUIContext}.
 *
 * @see com.syrerio.pf.wc.external.IWcRestorableUIContext IWcRestorableUIContext
 */
public abstract class AFulWebViewer extends AFulAbstractViewer 
												implements IWcRestorableUIContext, 
																   IWcInternalConstants,
																   IUilWebComponentUser,
																   PropertyChangeListener,
																   IFulWebViewerFacade,
																   IScActivationListener {
	//--------------------------------------------------------
	//-------------------- constant definitions --------------
	//--------------------------------------------------------
	private static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Systems\n" +
			"Tivoli Presentation Services\nRelease 2.2\n" +
			"(C) Copyright Example Systems Corp. 2001. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Systems Corp.\n\n";
	private static final String CLASSNAME = "AFulWebViewer";
	private static final String CTOR = "AFulWebViewer()";
	private static final String HANDLE_PRESENT = "handlePresent(IFmkContext)";
	private static final String INIT = "init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)";
	private static final String HIDE = "hide";
	private static final String GET_HEAD = "getHeadContribution(IUilServletContext)";
	private static final String GET_BODY = "getContainerContribution(IUilServletContext)";
	private static final String PERF_DEST = "performDestroy()";
	private static final String GET_TVC = "getToggleViewerContent(IUilServletContext)";
	private static final String RAS_getContextMenuHeadContribution = "getContextMenuHeadContribution(IUilServletContext sc, INsViewModel vm)";

	/** Constant for the prefix used to create a unique key for a view object's context menu */
	public final static String MENU_SUFFIX = "Menu";

	//--------------------------------------------------------
	//-------------------- member variables ------------------
	//--------------------------------------------------------
	/**  Variable used to store whether or not this viewer is active*/
	private boolean isActivated_ = false;

	/**  Variable used to store whether or not this viewer's content is dirty (needs to be rebuilt)*/
	private boolean contentDirty_;

	/** Contributor for the title area above this viewer */
	private WcTitleContribution titleContrib_ = null;

	/** Contributor for the help area above this viewer */
	private WcHelpContribution helpContrib_ = null;

	/** Body contributor used to create HTML to represent this viewer */
	private UilBodyContribution bodyContrib_;

	/** Header contributor used to create the head HTML for this viewer */
	private UilHeadContribution headContrib_;

	/** Cached instance of IWcContextMenuService */
	private IWcContextMenuService cmService_ = null;

	// Various context menu related data
	/**  Set of cached VO keys that have been processed and have context menus.  Note,
	    this is only used if not using dynamic context menus         */
	private Set contextMenus_ = Collections.synchronizedSet(new HashSet());

	/**  A map to provide access to default navigation action URLs associated with a particular view object key */
	private Map voActionURLMap_ = Collections.synchronizedMap(new HashMap(20));

	/**  An action URL used to handle context menu action executions */
	private IUilActionURL contextMenuActionURL_ = null;

	/**  An action URL used to handle API-based context menu action executions  */
	private IUilActionURL contextMenuApplActionURL_ = null;
	
	/**
	 * Flag to determine if this viewer supports dynamic context menus or not
	 * @see #isUsingDynamicContextMenus
	 * @see #isContextMenuAvailable
	 */
	private boolean useDynamicContextMenus_ = true;

	/**  A map to contain a mapping from ContextMenuNames and Dynamic Context Menu Action URLs */
	private Map dynamicContextMenuMap_ = Collections.synchronizedMap(new HashMap(20));

	/**  A map to contain a mapping from ContextMenuNames and Dynamic Context Menu Action Callbacks */
	private Map dynamicMenuCallbacks_ = Collections.synchronizedMap(new HashMap(20));
	
	/** Web Viewer Context that this viewer is a part of.  @see #getWebViewerContext */
	private IFulWebViewerContext webViewerContext_ = null;

	/**  Cached instance of the IWcActionURLService  @see #getActionURLService */
	private IWcActionURLService aurlSvc_ = null;

	/**  Cached instance of the IntlPreferences  @see #getIntlPreferences */
	private IntlPreferences intlPrefs_ = null;
	
	/** The event source used to fire dynamic updates for this viewer */
	private UilDynamicUpdateEventSource eventSource_ = new UilDynamicUpdateEventSource();
	
	/** The last update event generated by this viewer for dynamic updates. */
	private WcDynamicUpdateEvent updateEvent_ = null;

	/** Action URL for the action that is kicked off when the user chooses to toggle between
	 * 	different viewers.  @see #getToggleViewerContent(IUilServletContext)
	 *  	@see #getToggleViewerActionURL(IUilServletContext)  */
	private IUilActionURL toggleActionURL_;

	/** Callback that is used to execute the action associated with toggling viewers. */
	private WcViewerUtils.EWcToggleViewerActionURLCallback toggleActionCallback_;

	/** Action URL to represent the refresh action. */
	private IUilActionURL refreshActionURL_ = null;
	
	/** Flag telling whether a refresh of this viewer is currently in progress */
	private boolean isRefreshWorking_ = false;

	/** Callback to execute view object actions */
	private WcViewerUtils.EWcExecuteActionCallback voActionCallback_;

	/** Callback to execute navigations via action URLs */
	private WcViewerUtils.EWcExecuteActionCallback navActionCallback_;

	/** The restorable FUGUI associated with this viewer.
	 *  @see IScRestorableFUGUI#setAssociatedRestorableFUGUI(IScRestorableFUGUI)
	 *  @see IScRestorableFUGUI#getAssociatedRestorableFUGUI() 
	 */
	private IScRestorableFUGUI restorableFUGUI_ = null;
	
	/** The global viewer context that is associated with this viewer
	 */
	private IScGlobalViewerContext globalViewerContext_ = null;

	/**  The selection listener for this viewer, taken from the global viewer context */
	private IScSelectionListener viewerSelectionListener_ = null;

	/** Used to keep track of selection listeners and fire selection events */
	private ScSelectionSupport selectSupport_ = new ScSelectionSupport();
	
	//--------------------------------------------------------
	//-------------------- logging related vars --------------
	//--------------------------------------------------------
	/**  Trace logger to use. */
	private final static ILogger TRACELOG = FulWebViewerLogger.TraceLog;
	
	/**  Message logger to use. */
	private final static ILogger MSGLOG = FulWebViewerLogger.MsgLog;
	
	
	
	/**
	 * Creates a new instance of AFulWebViewer.
	 */
	public AFulWebViewer() {
		super();
	}
  
	
	/**
	 * Presents this viewer in its work area.  Registers this viewer as an activation
	 * listener with the work area manager and asks the work area manager to present it.
	 *	
	 * @param aContext	The context that 'contains' this UIContext.  
	 */   
	protected void handlePresent(IFmkContext aContext) {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, HANDLE_PRESENT, aContext);
		}
		
		//obtain cached context menu service
		if (cmService_ == null) {
			// The context menu service is looked up once and cached until performDestroy clears
			// it.
			cmService_ = (IWcContextMenuService)aContext.getService(
				IWcContextMenuService.class);
		}
	
		
		IWcWorkAreaManager wam = (IWcWorkAreaManager)aContext.getService(
			IWcWorkAreaManager.class);
		
		// The listener is added before present(), so any activation raised while presenting
		// reaches activated().
		wam.addActivationListener(this, this);
		
		// ensure that this UIContext is currently assigned to the work area identified by the presentation context.
		wam.present(this);
	
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, HANDLE_PRESENT);
		}
	}
	

	/** Initialize the viewer.
	 * 
	 * <p>Calls the superclass initialization and then performs additional Web viewer initialization.
	 * @see com.syrerio.pfdk.ful.navigation.viewer.AFulAbstractViewer#init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)
     * 
	 * @param aContext		Presentation context associated with this viewer.
	 * @param aFu 		The factory that created me.
	 * @param gc   	Data object supplied to FU
	 * @param initializer 	Helper class to perform some basic viewer initialization.
	 * 
	 */   
	public void init(IFmkContext aContext, IFmkFUImpl aFu, Object gc, IFmkFUGUIInitializer initializer) {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, INIT, new Object[]{aContext, aFu, gc, initializer});
		}
		
		// Call the superclass init method to do it's portion of the init processing
		super.init(aContext, aFu, gc, initializer);
		
	    IFulWebViewerContext wvc = getWebViewerContext();
	
		// The Web viewer context is null when the navigation result has no navigation context.
		if (wvc != null) {
			wvc.notifyViewerInitialization(this);
		}		
		
		//init common elements.
		if (this.getContext() != null) {
			// Services are looked up only when a context exists. Otherwise the lazy getters try
			// again on later calls.
			aurlSvc_ = (IWcActionURLService)this.getContext().getService(
				IWcActionURLService.class);
			IFmkIntlService intlSvc = (IFmkIntlService)this.getContext().getService(
				IFmkIntlService.class);
			// With no intl service the preferences stay null, and getIntlPreferences looks again
			// later.
			intlPrefs_ = (intlSvc != null) ? intlSvc.getIntlPreferences(this.getContext()) : null;
		}

		// Register this viewer's event source so that dynamic updates can be fired from it
		registerDynamicUpdateEventSource(eventSource_);
		
		// Associate this viewer with itself as the restorable FUGUI
		setAssociatedRestorableFUGUI(this);
		
		IScGlobalViewerContext gvc = getGlobalViewerContext();
	
		// Register the selection listener from the global viewer context, if there is one
		if (gvc != null) {
			// The listener is kept in a field so that performDestroy can remove exactly this
			// listener.
			viewerSelectionListener_ = gvc.getSelectionListener();
	   
			if (viewerSelectionListener_ != null) {
				addSelectionListener(viewerSelectionListener_);
			}
		}
	
		
		
		
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, INIT);
		}
	}

    
    /**  Remove this UIContext from the set of active UIContexts.  Also causes the presented 
     * 	setting to be false so that we can come to a destroyed state whenever the close is completed.
     */
    public void hide() {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, HIDE); 
		}

    	// The presented flag is cleared only when a work area manager is found. Without a context
    	// or a manager, the viewer stays presented and only a debug message is written.
    	IWcWorkAreaManager wam = null;
   	
    	if (this.getContext() != null) {
			wam = (IWcWorkAreaManager)this.getContext().getService(
				IWcWorkAreaManager.class);
		
			if (wam != null) {
				
				//Remove activation listener from wam
				wam.removeActivationListener(this,this);
			   	wam.close(this);
			   	
			   	setPresented(false);
			}
			else {
			    debug(this.getClass().getName() + ".hide(): WAM is NULL!");
			}  	
    	}
    	else {
    	    debug(this.getClass().getName() + ".hide(): FMKContext is NULL!");
    	}

		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, HIDE); 
		}
	}

	/** Receives the actions for the viewers that this viewer can be toggled to
	 * and creates the callback used to execute them.
	 *
	 * @param actions  representation of actions that can be performed
	 */
	public void setToggleViewerActions( IScUIActionInfo[] actions ) {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, "setToggleViewerActions" , actions);
		}
		
		// Create a callback that will be used for the toggle actions
		toggleActionCallback_ = createToggleActionCallback(actions);
		
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, "setToggleViewerActions");							  
		}
	}
	
	
	/** 
	 * Creates a callback that will be used for the toggle actions
	 * 
	 * <p>Subclasses that want to provide their own callback instances
	 * to be used for toggle actions should override this method.
	 * 
	 * @param actions  representation of actions that can be performed
	 * @return WcViewerUtils.EWcToggleViewerActionURLCallback  Instance of class that can be used as a
	 * 	callback for a toggle action.
	 * @see com.syrerio.pfdk.ful.navigation.webviewer.AFulWebViewer#setToggleViewerActions
	 */
	protected WcViewerUtils.EWcToggleViewerActionURLCallback createToggleActionCallback(IScUIActionInfo[] actions) {
		return new WcViewerUtils.EWcToggleViewerActionURLCallback(actions, this.getContext());
	}
	

 
   	/** Called when this UIContext is about to be closed.  Closes the view model
	 * 	and enables the destruction of this viewer.
	 * 
	 * 	Implementors can throw an exception to indicate that they cannot be closed.
	 */
	public void notifyClosing() throws WcCloseVetoException {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, "notifyClosing"); 
		}
		
		// Closing the view model and enabling destruction here is what lets notifyClosed and
		// performDestroy release resources.
		closeViewModel();
		setDestroyEnabled(true);
		
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, "notifyClosing");							  
		}
	}
	

   	/** Called after notifyClosing() has been performed.  Destroys this viewer
	 * 	if destruction has been enabled.
	 * 
	 * @return always true
	 */
	public boolean notifyClosed() {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, "notifyClosed"); 
		}
		
		if (isDestroyEnabled()) {
			performDestroy();
		}
		
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, "notifyClosed", true);							  
		}
		// The result does not depend on whether destruction took place.
		return true;
	}

	
	/** Retrieve the action context associated with this UIContext */
	public IFmkContext getActionContext() {
		return this.getContext();
	}


	/** Access to the Action URL service available from the context of this viewer */
	public IWcActionURLService getActionURLService() {
		// Once found, the service is cached. While there is no context or service, each call
		// retries and returns null.
		if ((aurlSvc_ == null) && (this.getContext() != null )) {
			aurlSvc_ = (IWcActionURLService)this.getContext().getService(
				IWcActionURLService.class);
		}

		return aurlSvc_;
	}
	
	
	/** Return the intl preferences of this viewer's context */
	public IntlPreferences getIntlPreferences() {
		// Cached once found. While there is no context or intl service, each call retries and
		// returns null.
		if ((intlPrefs_ == null) && (this.getContext() != null )) {
			IFmkIntlService intlSvc = (IFmkIntlService)this.getContext().getService(
				IFmkIntlService.class);
			intlPrefs_ = (intlSvc != null) ? intlSvc.getIntlPreferences(this.getContext()) : null;
		}

		return intlPrefs_;
	}
	

	/** return the title of the viewer. */
	public String getText() {
		return super.getViewerTitle();
	}


        /**
         * Get the title contribution for this viewer, built from the viewer title.
         * @param    aIUilServletContext a Servlet Context 
         * @return WcTitleContribution
         */
	public WcTitleContribution getTitleContribution(IUilServletContext aIUilServletContext){
		// The contribution is built from the title at the first request and then kept, so later
		// title changes are not shown.
		if ( titleContrib_ == null ) { 
	        titleContrib_ = new WcTitleContribution(super.getViewerTitle());
		}
	    return titleContrib_;
	}

        /**
         * Get the help contribution for this viewer, built from the viewer help ID.
         * @param    aIUilServletContext a Servlet Context 
         * @return WcHelpContribution
         */
	public WcHelpContribution getHelpContribution(IUilServletContext aIUilServletContext){
		// While there is no help ID the result is null, and creation is retried on each call.
		if ( helpContrib_ == null && this.getViewerHelpID() != null) {
			helpContrib_ = new WcHelpContribution(this.getViewerHelpID());
		}
		return helpContrib_;
	}

	/*--------------------------------------
	 * IUilContainerContributionProvider
	 *--------------------------------------*/

	/**
	 * Returns the DOCTYPE contribution.  The default implementation returns <i><b>null</b></i>.
	 * 
	 * @param servletContext
	 */
	public String getDoctypeContribution(IUilServletContext servletContext) {
		return null;
	}
	
        /**
         * Provides the contribution for the body section of the html document.
         * The body content is rebuilt when the content is dirty or has not been built yet.
         *
	 * @param servletContext  The servlet context which encapsulates the HTTP request, etc.
         * @see com.syrerio.pfdk.uil.web.UilBodyContribution
         */
	public IUilContainerContribution getContainerContribution(IUilServletContext servletContext) {
		
		if ( (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L)) ) {
			TRACELOG.entry(16512L, this, GET_BODY, servletContext);
		}
	
			
		// Content is rebuilt on the first request and whenever the viewer is dirty. Otherwise the
		// cached contribution is returned unchanged.
		if ( isContentDirty() || bodyContrib_ == null ) {
			
			// The first time through this, create a new body contribution object
			if (bodyContrib_ == null ) {
				bodyContrib_ = new UilBodyContribution();
			}
		
			String bodyContent = buildBodyContent(servletContext);
			
			// If this viewer is 'toggle-able' then the toggle controls are put in front of the body content;
			// otherwise the refresh controls are, if refresh is enabled.
			if (isToggleable()) {
				// getToggleViewerContent already includes the refresh link when refresh is
				// enabled. Adding getRefreshViewerContent here as well would show the link twice.
				bodyContent = getToggleViewerContent(servletContext) + bodyContent;
			}
			else if (isRefreshEnabled()) {// and isn't Toggleable
				bodyContent = getRefreshViewerContent(servletContext) + bodyContent;
			}
			
			bodyContrib_.setBodyContent(bodyContent);
		
			// Attributes are cleared before the subclass adds them again, so attributes from
			// earlier builds do not pile up across rebuilds.
			bodyContrib_.clearAttributes();
			buildBodyAttributes(servletContext, bodyContrib_);
		
			// Only the body build clears the dirty flag; the head build only reads it. Within one
			// render the head has to be requested before the body, or it keeps its earlier
			// content.
			setContentDirty(false);
		}
		
		if ( (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L)) ) {
			TRACELOG.exit(16640L, this, GET_BODY, bodyContrib_);
		}
	
		return bodyContrib_;
	}


        /**
         * <p>Provides the contribution for
         * the head section of the html document.</p>
         * 
 	 * @param servletContext Context object containing state of the system.
         */
	public UilHeadContribution getHeadContribution(IUilServletContext servletContext) {
		
		if ( (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L)) ) {
			TRACELOG.entry(16512L, this, GET_HEAD, servletContext);
		}
		
		if (isContentDirty() || headContrib_ == null ) {
			if (headContrib_ == null) {
				headContrib_ = new UilHeadContribution();
			}

			String headContent = buildHeadContent(servletContext);
			headContrib_.setHeadContent(headContent);

			headContrib_.clearAttributes();
			buildHeadAttributes(servletContext, headContrib_);
		}
		

		if ( (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L)) ) {
			TRACELOG.exit(16640L, this, GET_HEAD, headContrib_);					
		}

		return headContrib_;
	}


        /**
         * Get the cookie contributions for this viewer; none by default.
         */
	public Cookie[] getCookieContributions(IUilServletContext ctx){ return null; }


        /**
	 * Provide method for retrieving HTTP Header Contributions; none by default.
	 * 
         * @return UilHTTPHeaderContribution
	 *  @see com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution
	 */
	public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext aIUilServletContext){ 
		return null;
	}

	
        /**
	 * Provide method for retrieving the Task Button Contribution; none by default.
	 * 
         * @return WcTaskButtonContribution
	 */
	public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext aIUilServletContext){ 
		return null;
	}
	
	

	/**
	 * Create an action URL that when clicked, will cause one to end up in the 
	 * handle() method of the IUilWebComponentActionURLCallback instance that is specified.
	 *
	 * @param callback The callback applied when the action url is clicked
	 * @param optionalParameters A Properties object containing a list of optional extra URL parameters that may be required to complete the URL.
	 * @return the action URL, or null if no action URL service is available
	 */
	public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties optionalParameters) {
		// Returns null when there is no action URL service. The component callback is wrapped so
		// it can be run as a UI context callback.
		return getActionURLService() != null ? getActionURLService().createUIContextActionURL(this.getContext(), this, WcWebUtils.getUIContextActionURLCallback(callback), optionalParameters) : null;
	}

	/**
	 * Register the UIContext to receive dynamic update events from the source
	 * specified.
	 * 
	 * @param aUpdateEventSource an update event source
	 *  @see UilDynamicUpdateEventSource
	 */
	public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource aUpdateEventSource) {
		WcWebUtils.registerDynamicUpdateEventSource( super.getContext(), aUpdateEventSource );
	}

	 
	/**
	 * Deregister the UIContext from the specified dynamic update
	 * event source.
	 * 
	 * @param aUpdateEventSource an update event source previously registered.
	 */
	public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource aUpdateEventSource) {
		WcWebUtils.deregisterDynamicUpdateEventSource(super.getContext(), aUpdateEventSource);
	}


	/**
	 * Sets this viewer's content dirty property when a "ContentsDirty" property change
	 * event with a non-null value is received.
	 * 
	 * @param evt
	 *            The event to be reported by this property event listener.
	 * @see #isContentDirty
	 */
	public void propertyChange(PropertyChangeEvent evt){
		String changedPropertyName = evt.getPropertyName();
		
		// Only the property "ContentsDirty" is acted on; surrounding spaces in the name are
		// ignored.
		if ( (changedPropertyName != null) && (changedPropertyName.trim().equals("ContentsDirty")) ) {
			// The new value must be a Boolean, or this cast throws ClassCastException. A null
			// value leaves the flag unchanged.
			Boolean newValue = (Boolean) evt.getNewValue();
			
			if ( newValue != null ) {
				setContentDirty(newValue);		
			}
		}
	}


	public void activated(ScActivationEvent actEvent) {
		
		// Events naming any other UI context are ignored; the comparison is by reference.
		if ((IWcUIContext)actEvent.getUIContext() == this) { //identity check
			isActivated_ = true;
		}
	}
	
	
	
	public void deactivated(ScActivationEvent deactEvent) {
		// Same reference check as activated(), so another context's deactivation leaves this flag
		// alone.
		if ((IWcUIContext)deactEvent.getUIContext() == this) { //identity check
			isActivated_ = false;
		}
	}
	
	
	
	public boolean isActivated() {
		return isActivated_;
	}
	
	
	
	public void setActivated(boolean active) {
		isActivated_ = active;
	}
	
	
	/*----------------------------
	 * Protected methods
	 *----------------------------*/

    /**
     * Delegate called to build the HTML for the head portion of the resulting HTML document.
     * 	@param servletContext Context object containing state of the system.
     */
    protected abstract String buildHeadContent(IUilServletContext servletContext);

	/**
	 * Delegate called to build the HTML for the actual viewer contents.<br />
	 * The returned string will be placed within the BODY element.
	 * 
	 * @param servletContext
	 *            Context object containing state of the system.
	 * @return <code>String</code> - the viewer's HTML contribution used to
	 *         populate the page.
	 */
	protected abstract String buildBodyContent(IUilServletContext servletContext);

	/**
	 * <p>Delegate called to add attributes to the body contribution.
	 * The default implementation does nothing.</p>
         * 
         * @param servletContext Context object containing state of the system.
	 * @param bodyContribution Container contribution object to which to add optional attributes.
         */
	protected void buildBodyAttributes(IUilServletContext servletContext, UilBodyContribution bodyContribution){};
	
	
	/**
	 * <p>Delegate called to add attributes to the head contribution.
	 * The default implementation does nothing.</p>
         * 
         * @param servletContext Context object containing state of the system.
	 * @param headContrib Head contribution object to which to add optional attributes.
         */
        protected void buildHeadAttributes(IUilServletContext servletContext, UilHeadContribution headContrib){};

	
	/**
	 * Returns the view objects currently selected in this viewer.
	 */
	protected abstract PfTypeSafeList getSelectedViewObjects();

	
	/**
	 * Fires a dynamic update event from this viewer's event source. The event can be
	 * provided by the caller, no event (or null) indicates that the update event should
	 * be automatically generated by this default implementation.
	 */
	protected void fireDynamicUpdateEvent(WcDynamicUpdateEvent updateEvent) {
		// Only fire updates while this viewer is presented and active.
		if ( isPresented() && isActivated() ) {
			WcDynamicUpdateEvent dynEvent = updateEvent;
			// Without a supplied event, one is created with this viewer passed for both arguments.
			// Events skipped because the viewer is hidden or inactive are not queued.
			if (dynEvent == null) {
				dynEvent = new WcDynamicUpdateEvent(this, this);
			}
			
			eventSource_.fireDynamicUpdateEvent(dynEvent);
		}
	}

	
	/**
	 * Sets the content dirty flag for this viewer
	 * 
	 * @param dirty a boolean indicating that the viewer's content is dirty.
	 */
	protected void setContentDirty(boolean dirty) {
		contentDirty_ = dirty;
	}
	
	
	/*------------------
	 * Public methods
	 *------------------*/
	
	/**
	 * <p>Returns the cached dirty flag for this viewer.
	 * A dirty viewer rebuilds its head and body contributions when they are next requested.</p>
	 *
	 * @return boolean - true if the viewer content is dirty, false otherwise.
	 */
	public boolean isContentDirty() {
		return contentDirty_;
	}		
	

	/**
	 * Answers whether a context menu is available for the given name.  With dynamic
	 * context menus this is always true.
         * @return A flag to indicate if a context menu is available.
         * @param contextMenuName The name which identifies the context menu.
	 * @see #buildContextMenuForVO(IUilServletContext, INsViewObject, PfTypeSafeList, IUilActionURL, IUilActionURL)
	 */
	public boolean isContextMenuAvailable(String contextMenuName) {
		boolean menusExist = false;
		
		if (useDynamicContextMenus_) {
			// no need to look - just assume that there are dynamic click handles for it
			menusExist = true;
		}
		else {
			// In static mode, only names recorded by buildContextMenuForVO count as available.
			menusExist = contextMenus_.contains(contextMenuName);
		}
		
		return menusExist;
	}
	
	
	/**
	 * Returns whether or not this viewer is using dynamic context menus or static ones.
	 * 
	 * @return true if this is using dynamic context menus, false otherwise.
	 * @see #getContextMenuHeadContribution
	 */
	protected boolean isUsingDynamicContextMenus() {
		return useDynamicContextMenus_;
	}
	
	
	/**
	 * Answers whether the list contains a view object with the same view object key as the given one.
	 * 
	 * @param voList	The list of view objects to search.
	 * @param vo	The view object to look for.
	 * @return false if either argument is null
	 */
	private boolean listContainsVO(PfTypeSafeList voList, INsViewObject vo) {
		if ((voList == null) || (vo == null))
			return false;
		
		String targetVOKey = getViewObjectKey(vo);
		
		for (int i = 0; i < voList.size(); i++) {
			INsViewObject currVO = (INsViewObject)voList.get(i);
			
			// Matching is by view object key, so this is an identity match. A separate but equal
			// view object in the selection does not count.
			if (getViewObjectKey(currVO).equals(targetVOKey))
				return true;
		}
		
		return false;
	}
	
	/** Builds a context menu for the view object specified.  If the list of selected VOs 
         *	contains the vo, the menu is built for the selected VOs; otherwise it is built for
         *	the vo alone.
	 *
     * @param servletContext	Servlet context object.
     * @param vmo	The View Object for which to create the Context Menu.
     * @param selectedVOs	The currently selected VOs.
     * @param cmActionURL	An IUilActionURL representing the Context Menu Execute callback.
	 * @param cmaActionURL	An IUilActionURL representing the API-based Context Menu Execute callback.
     * @return UilWebContextMenu
	 * @see INsViewObject
	 */
	protected synchronized UilWebContextMenu buildContextMenuForVO(IUilServletContext servletContext,
		INsViewObject vmo, PfTypeSafeList selectedVOs, IUilActionURL cmActionURL, IUilActionURL cmaActionURL) {

		UilWebContextMenu uilMenu = null;
		
		// If there is no context or context menu service, no menu can be built.
		IFmkContext context = this.getContext();
		IWcContextMenuService cmService = null;
		
		if (context != null) {
			cmService = (IWcContextMenuService)context.getService(
				IWcContextMenuService.class);
	
			if (cmService != null) {
				vmo.getDisplayName(context);
		
				String menuKey = getViewObjectKey(vmo);

				PfTypeSafeList selectedVOList = null;
				
				// See if the list of selected VOs passed in contains the vm object
				if ((selectedVOs != null) && (listContainsVO(selectedVOs, vmo)))
					selectedVOList = selectedVOs;
				else {
					selectedVOList = new PfTypeSafeList(INsViewObject.class);
					selectedVOList.add(vmo);
				}
				
				// Build the context menu object . . . 
				uilMenu = cmService.buildContextMenuForObjectList(menuKey, selectedVOList, context, 
					   servletContext, this, cmActionURL, cmaActionURL, getWebViewerContext().getContextMenuCustomizer());

				// add menu name to those that have existing menu definitions
				if (!useDynamicContextMenus_) {
					if (uilMenu != null) {
						contextMenus_.add(menuKey);
					}
					else {
						contextMenus_.remove(menuKey);
					}
				}
			}
		}
		return uilMenu;
	}

	
	/**
	 * Releases the resources held by this viewer if destruction is enabled.
	 * Subclasses that hold further resources should override this method.
	 */
	protected void performDestroy() {
	    if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, PERF_DEST);
	    }
		
	    // Nothing is released unless destruction was enabled, which notifyClosing does. Afterwards
	    // the menu set, the maps and the event source are null, so context menu, action URL and
	    // update methods must not be called on this viewer again.
	    if (isDestroyEnabled()) {
			// clear all of the helpful reference variables
			titleContrib_ = null;
			helpContrib_ = null;
			bodyContrib_ = null;
			headContrib_ = null;
			cmService_ = null; 
			
			// Clear out the contextMenu related data
			ScUtils.clearCollection(contextMenus_);
			contextMenus_ = null;
			
			// Clean up the default action URL map
			cleanVOActionURLMap(voActionURLMap_);
			voActionURLMap_ = null;
			
			// Clean up the context menu action URLs
			destroyActionURL(contextMenuActionURL_);
			contextMenuActionURL_ = null;
			
			destroyActionURL(contextMenuApplActionURL_);
			contextMenuApplActionURL_ = null;
			
			// Clean up the toggling and refresh action URLs
			destroyActionURL(toggleActionURL_);
			toggleActionURL_ = null;
			
			destroyActionURL(refreshActionURL_);
			refreshActionURL_ = null;
	   	
			// clean up any dynamic context menu related stuff too
			cleanVOActionURLMap(dynamicContextMenuMap_);
			dynamicContextMenuMap_ = null;
			
			cleanMenuCallbackMap(dynamicMenuCallbacks_);
			dynamicMenuCallbacks_ = null;
			
			// Deregister the dynamic update event source registered in init
			deregisterDynamicUpdateEventSource(eventSource_);
			eventSource_ = null;
			
			webViewerContext_ = null;
			updateEvent_ = null;
			restorableFUGUI_ = null;
			
			if (toggleActionCallback_ != null) {
				toggleActionCallback_.destroy();
				toggleActionCallback_ = null;
			}
			
			if (voActionCallback_ != null) {
				voActionCallback_.destroy();
				voActionCallback_ = null;
			}
			
			if (navActionCallback_ != null) {
				navActionCallback_.destroy();
				navActionCallback_ = null;
			}
			
			// The action URL service is dropped only after every URL and callback has been
			// destroyed. destroyActionURL does nothing once aurlSvc_ is null, and the dynamic menu
			// callbacks destroy their URLs through it.
			aurlSvc_ = null;
			
			if (viewerSelectionListener_ != null) {
				removeSelectionListener(viewerSelectionListener_);
				viewerSelectionListener_ = null;
			}

	    super.performDestroy();
	    }
			
	    if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, PERF_DEST);
	    }
	}
	
	
	/**
	 * Clean up an action URL map and destroy all of it's contents
	 * 
	 * @see #performDestroy
	 */
	protected void cleanVOActionURLMap(Map voActionURLMap) {
		if (voActionURLMap == null || voActionURLMap.isEmpty() ) {
			return;
		}
		
		IUilActionURL temp = null;
		
		Collection values = voActionURLMap.values();
		
		// Each URL is destroyed before the map is cleared, and null values are skipped. The map is
		// left empty, not null.
		for (Iterator itr = values.iterator(); itr.hasNext();) {
			temp = (IUilActionURL)itr.next();
			
			if (temp != null) {
				destroyActionURL(temp);
			}
		}
		voActionURLMap.clear();
	}
	

	/**
	 * Clean up a dynamic context menu callback map and destroy all of it's contents
	 * 
	 * @see #performDestroy
	 */
	protected void cleanMenuCallbackMap(Map voCallbackMap) {
		if (voCallbackMap == null || voCallbackMap.isEmpty() ) {
			return;
		}
		
		Object temp = null;
		
		EFulDynamicContextMenuCallback menuCallback = null;
		
		Collection values = voCallbackMap.values();
		
		for (Iterator itr = values.iterator(); itr.hasNext();) {
			temp = itr.next();

			// Every value must be an EFulDynamicContextMenuCallback, or this cast throws.
			menuCallback = (EFulDynamicContextMenuCallback)temp;
			
			if (menuCallback != null) {
				menuCallback.destroy();
			}
		}
		voCallbackMap.clear();
	}
	
	
	/**
	 * Destroy the action URL
	 * 
	 * @param anActionURL the URL to be destroyed.
	 */
	public void destroyActionURL(IUilActionURL anActionURL) {
		// Does nothing when the URL is null, or when the service was never looked up or has been
		// released.
		if (aurlSvc_ != null) {
			if (anActionURL != null) {
				aurlSvc_.destroyActionURL( super.getContext(), anActionURL.getIdentifier() );
			}
		}
	}
	
	
	/**
	 * Returns the HTML for the viewer controls: the refresh link, if refresh is enabled,
	 * and a form to toggle to another viewer, if toggle actions exist.
	 * 
	 * @param servletContext	Servlet Context object.
	 * 
	 * @return String		The HTML for the viewer controls.
	 */
	protected String getToggleViewerContent(IUilServletContext servletContext) {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, GET_TVC, servletContext);
		}
		
		StringBuffer htmlString = new StringBuffer(500);
		
	    // The toggle callback must already be set. getContainerContribution only calls this when
	    // isToggleable() is true.
	    String[] commands = toggleActionCallback_.getActionCommands();
		boolean hasToggleActions = (commands != null) && (commands.length > 0);

		boolean refreshable = isRefreshEnabled();
		
		// With no toggle actions and refresh disabled, the result is an empty string even though
		// the viewer counts as toggleable.
		if (hasToggleActions || refreshable) {
			 
			htmlString.append(" <br>\n");
			
			// The refresh link goes in the left cell and the viewer selector in the right cell.
			htmlString.append("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=100%><TR>\n");
			
			if (refreshable) {
				/* include refresh button */
				htmlString.append("<TD>\n");
				htmlString.append(getRefreshViewerContent(servletContext));
				htmlString.append("</TD>\n");
			}
			
			if (hasToggleActions) {
				htmlString.append("<TD>\n");
			    
				// Right align the combo box in the viewer
			    htmlString.append(" <DIV ALIGN=\"RIGHT\"> \n");
			    
			    String toggleText = ScUtils.getNLSString(this.getContext(), "com.syrerio.pfdk.ful.nls.FulViewerResources", "TOGGLE_VIEWER_TEXT");
			    String toggleButtonText = ScUtils.getNLSString(this.getContext(), "com.syrerio.pfdk.ful.nls.FulViewerResources", "TOGGLE_VIEWER_BUTTON");
			    
			    htmlString.append(" <FORM NAME=\"ToggleViewerForm\" ACTION=\"" + getToggleViewerActionURL(servletContext).toString(servletContext) + "\" METHOD=\"POST\"> \n");
			    htmlString.append("     " + toggleText +"&nbsp;&nbsp;<SELECT NAME=\"" + "SelectedViewer" + "\" WIDTH=\"50\" SIZE=1 > \n");
			    // place options
			    for (int i = 0; i < commands.length; i++) {
			        // Each action command becomes one option, labelled with its action's text. The
			        // chosen command is posted as "SelectedViewer" to the toggle action URL.
			        IScUIActionInfo tempInfo = toggleActionCallback_.getUIActionInfo(commands[i]);
			        htmlString.append("         <OPTION VALUE=\""+commands[i]+"\">"+tempInfo.getText()+"\n");
			    }
			    
			    htmlString.append("     </SELECT> \n");
			    htmlString.append("     <INPUT TYPE=\"SUBMIT\" NAME=\"SubmitForm\"  VALUE=\"" + toggleButtonText + "\"></FORM> \n");
			    htmlString.append(" </DIV>\n");
			    
				htmlString.append("</TD>\n");
			}
		    
			htmlString.append("</TR></TABLE>\n");
		}

		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, GET_TVC, htmlString.toString());							  
		}
		
		return htmlString.toString();		
	}
	

	/**
	 * Returns an action URL that can be given to clients to post selections that
	 * generate action for toggling between views.
	 * 
	 * @param ctx Servlet context object.
	 * @return The action URL representing the link to get the toggle action to execute
	 */
	protected IUilActionURL getToggleViewerActionURL(IUilServletContext ctx) {
		// Created once from the toggle callback and reused until performDestroy destroys it.
		if (toggleActionURL_ == null) {
			toggleActionURL_ = toggleActionCallback_.createToggleViewerActionURL(ctx, this);
		}
		return toggleActionURL_;
	}
	
	
	/**
	 * Answers whether or not refresh is enabled by the navigation context.
	 * 
	 * @return boolean representing whether or not refreshes are possible.
	 */
	protected boolean isRefreshEnabled() {
		boolean enabled = false;
		
		IScNavigationContext navContext = this.getNavigationContext();
		
		if (navContext != null) {
			enabled = navContext.isRefreshEnabled();
		}
		
		return enabled;
	}
	

	/**
	 * Get the Action URL that can be used to refresh this viewer.
	 * 
	 * @return the action URL that when clicked will call handleRefresh(), or null
	 * if no action URL service is available.
	 */
	protected IUilActionURL getRefreshViewerActionURL() {
		
		// Created once and then reused. Returns null while there is no action URL service.
		if ( (refreshActionURL_ == null) && (getActionURLService() != null) ) {
			EFulWebViewerRefreshCallback cb = new EFulWebViewerRefreshCallback();
			
			refreshActionURL_ = getActionURLService().createUIContextActionURL(this.getContext(), this,
				(IWcUIContextActionURLCallback)cb, null);
		}
			
		return refreshActionURL_;
	}
	
	
	/** Return the HTML for the refresh link of this viewer, or an empty string if
	 * refresh is not enabled or no refresh action URL is available.
	 * 
	 * @param ctx	Servlet Context.
	 * @return String  the HTML with image text.
	 */
	protected String getRefreshViewerContent(IUilServletContext ctx) {
		
		if (isRefreshEnabled() ) {
			IUilActionURL refreshURL = getRefreshViewerActionURL();
			if (refreshURL != null) {
				StringBuffer htmlString = new StringBuffer();

				String refreshText = ScUtils.getNLSString(this.getContext(), "com.syrerio.pfdk.uil.resources.UilCommonResources", "REFRESH_MENU");
				String refreshURLString = refreshURL.toString(ctx);

				String workingIcon = ctx.buildURL("/com/syrerio/pf/wc/images/TK_working_12.gif");  
				String refreshIcon = ctx.buildURL("/com/syrerio/pf/wc/images/spacer.gif");  

				htmlString.append("&nbsp;");

				// The onclick swaps the image named "refresh" to the working icon in the browser
				// at once, before the server answers. The IMG tags below must keep that name.
				htmlString.append("<A HREF=\"" + refreshURLString + "\" ALT=\"" +  refreshText + "\"" + 
					          " onclick='document.images[\"refresh\"].src=\"" + workingIcon + "\"'>" );
				htmlString.append(refreshText);
				htmlString.append("</A>\n");

				// The working icon is shown while a refresh started by handleRefresh has not yet
				// responded. Otherwise a spacer image keeps the same layout.
				if (getRefreshWorking()) {
					htmlString.append("&nbsp;<IMG SRC=\"" + workingIcon + "\" ALT=\"" + refreshText + "\" ID=\"refresh\" NAME=\"refresh\" ALIGN=\"JUSTIFY\">\n");
				}
				else {
					htmlString.append("&nbsp;<IMG SRC=\"" + refreshIcon + "\" ALT=\"\" ID=\"refresh\" NAME=\"refresh\" ALIGN=\"JUSTIFY\">\n");
				}

				htmlString.append("<P>\n");
				
				return htmlString.toString();
			}
		}
		return "";
	}
	
	
	/**
	 * Returns the head HTML with the static context menus for the visible view objects.
	 * Nothing is built when dynamic context menus are used.
	 *
	 * @param servletContext	Servlet context object.
	 * @param visibleVOs	The view objects for which to build context menus.
	 * @param selectedVOs	The currently selected view objects.
	 * @param cmActionURL	An IUilActionURL representing the Context Menu Execute callback.
	 * @param cmApplActionURL	An IUilActionURL representing the API-based Context Menu Execute callback.
	 * @return String   HTML for the context menus available in this viewer.
	 */
	protected synchronized String getContextMenuHeadContribution(IUilServletContext servletContext, PfTypeSafeList visibleVOs, PfTypeSafeList selectedVOs, 
																  IUilActionURL cmActionURL, IUilActionURL cmApplActionURL) {
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) {
			TRACELOG.entry(16512L, this, RAS_getContextMenuHeadContribution, new Object[] {servletContext, visibleVOs});
		}

		// In dynamic mode the result is always an empty string, because menus are built when
		// clicked.
		StringBuffer headContent = new StringBuffer(2048);
	
		IFmkContext context = super.getContext();
		IWcContextMenuService cms = (IWcContextMenuService)context.getService(
			IWcContextMenuService.class);

		// With a servlet context, a context menu service and visible VOs, build a static menu for each VO.
		if ((servletContext != null) && (visibleVOs != null) && (cms != null) && (!useDynamicContextMenus_)) {
			// estimate how much room we need to build the head portion of this HTML document				
			headContent.ensureCapacity((100 * visibleVOs.size()) + 4096);
			
			// The capacity reserved above is about 100 characters per visible view object plus
			// 4096. For 50 objects that is 9096.
			Iterator vtmElements = visibleVOs.iterator();
			INsViewObject vo;
			
			while ( vtmElements.hasNext() ) {
				
				vo = (INsViewObject)vtmElements.next();

				Object vtmadapter = vo.getDisplayName(context);
	
				// Building a menu also records or removes its name in the static menu set that
				// isContextMenuAvailable reads.
				UilWebContextMenu contextMenu = buildContextMenuForVO(servletContext, vo, selectedVOs, cmActionURL, cmApplActionURL);

				if (contextMenu == null) {
					// Every visible view object, with or without a menu, leaves an HTML comment in
					// the head for tracing.
					headContent.append("<!-- No Context Menu for:" + vtmadapter + "-->\n");
				}
				else {
					// Log the Context Menu that was built and added
					String menuName = getViewObjectKey(vo);
					
					headContent.append("<!-- " + menuName + ": " + vtmadapter + "-->\n" ); 
				
					// add the context menu html
					headContent.append(WcWebUtils.getHeadContent(contextMenu, servletContext));
				}
			}	
		}
		else if (!useDynamicContextMenus_) {
			// In static mode, missing inputs are logged and yield an empty head.
			if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 17408L))) {
				TRACELOG.text(1024L, this, RAS_getContextMenuHeadContribution, (new StringBuffer()).append("ServletContext = ").append(servletContext).append(
					"\nViewObjects = ").append(visibleVOs).append(
					"\nContextMenuService = ").append(cms).toString());
			}
			super.debug((new StringBuffer()).append(RAS_getContextMenuHeadContribution).append(": ServletContext = ").append(servletContext).
										append("\nVisibleVOs = ").append(visibleVOs).append(
										"\nContextMenuService = ").append(cms).toString());
		}
		
		if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) {
			TRACELOG.exit(16640L, this, RAS_getContextMenuHeadContribution, headContent.toString());
		}
		
		return headContent.toString();
	}

	
	/**
	 * Creates an action URL that executes the given action for a list of view objects.
	 * 
	 * @param servletContext	Servlet context object.
	 * @param partViewResultID	The ID of the action to execute.
	 * @param vos	The view objects the action applies to.
	 * 
	 * @return the action URL, or null if no action URL service is available.
	 */
	protected IUilActionURL createNavActionURL(IUilServletContext servletContext, McrID partViewResultID, PfTypeSafeList vos) {
		// Each call registers a new action URL that this class does not cache. A caller that keeps
		// it has to pass it to destroyActionURL.
		IUilActionURL result = null;
		if (getActionURLService() != null) {
			WcViewerUtils.EWcExecuteActionCallback ecw = 
				new WcViewerUtils.EWcExecuteActionCallback(partViewResultID, this.getContext(), vos, getNavigator(), false);

			result = getActionURLService().createUIContextActionURL(this.getContext(), this,
				(IWcUIContextActionURLCallback)ecw, null);
		}
		return result;
	}


	/**
	 * Creates an action URL that executes the given action for a single view object.
	 * 
	 * @param servletContext	Servlet context object.
	 * @param partViewResultID	The ID of the action to execute.
	 * @param vmo	The view object the action applies to.
	 * 
	 * @return the action URL, or null if no action URL service is available.
	 */
	protected IUilActionURL createNavActionURL(IUilServletContext servletContext, McrID partViewResultID, INsViewObject vmo) {
		// Same as the list variant, but the action applies to a single view object; a new URL is
		// registered on every call.
		IUilActionURL result = null;
		if (getActionURLService() != null) {
			WcViewerUtils.EWcExecuteActionCallback ecw = 
				new WcViewerUtils.EWcExecuteActionCallback(partViewResultID, this.getContext(), vmo, getNavigator(), false);

			result = getActionURLService().createUIContextActionURL(this.getContext(), this,
				(IWcUIContextActionURLCallback)ecw, null);
		}
		return result;
	}


	/**
	 * Returns an action URL that performs the default navigation for a view object.
	 * 
	 * @param servletContext	Servlet context object.
     * @param vmo		The view object this action is associated with.
     * @return IUilActionURL the action URL, or null if no action URL service is available.
	 * @see IUilActionURL
	 */
	protected IUilActionURL createDefaultNavActionURL(IUilServletContext servletContext, INsViewObject vmo) {
		// URLs made here are stored by updateVOActionURLMap, and performDestroy destroys them
		// through that map.
		IUilActionURL result = null;
		if (getActionURLService() != null) {
			WcViewerUtils.EWcExecuteActionCallback defaultActionCB = 
				new WcViewerUtils.EWcExecuteActionCallback(this.getContext(), vmo, getNavigator(), true);

			result = getActionURLService().createUIContextActionURL(this.getContext(), this,
				(IWcUIContextActionURLCallback)defaultActionCB, null);
		}
		return result;
	}


	/**
	 * Returns an action URL that can be given to clients to handle context  
	 * menu clicks.  The URL requests a wait page.
	 * 
	 * @return IUilActionURL The action URL handling context menu action clicks.
	 */
	protected IUilActionURL getContextMenuActionURL() {

		// Created once and shared by every dynamic menu callback. Only this URL carries the
		// "showWaitPage" property; the application URL below has none.
		if ( (contextMenuActionURL_ == null) && (getActionURLService() != null) ) {
			WcViewerUtils.EWcContextMenuActionCallback ecw = 
				new WcViewerUtils.EWcContextMenuActionCallback( this.getContext(), getNavigator());

			Properties props = new Properties();
			props.setProperty("showWaitPage", "true");			
			contextMenuActionURL_ = getActionURLService().createUIContextActionURL(this.getContext(), this, 
				(IWcUIContextActionURLCallback)ecw, props);
		}
		return contextMenuActionURL_;
	}


	/**
	 * Returns an action URL that can be given to clients to handle context menu
	 * clicks for API (application) actions.  These are passed to the Web viewer context.
         * 
         * @return the action URL handling application context menu actions
	 */
	protected IUilActionURL getContextMenuApplActionURL() {

		// Created once and bound to the Web viewer context current at that time.
		if ( (contextMenuApplActionURL_ == null) && (getActionURLService() != null) ) {
			EWcContextMenuApplActionCallback ecw = 
				new EWcContextMenuApplActionCallback(this.getContext(), getNavigator(), getWebViewerContext()); 
				
			contextMenuApplActionURL_ = getActionURLService().createUIContextActionURL(this.getContext(), this, 
				(IWcUIContextActionURLCallback)ecw, null);
		}
		return contextMenuApplActionURL_;
	}

	
	/**
	 * Returns true if this viewer implements the toggling capability.
	 * 
	 * @return true if the viewer is toggle-able.
	 */
	protected boolean isToggleable() {
		// True once setToggleViewerActions has been called, even with an empty action array.
		return toggleActionCallback_ != null;
	}
	
	
	public String buildResourceTypeImageTag(IUilServletContext sc, IFmkContext context, INsViewObject vmo) {
		
		// The result is an empty string when the resource type is unknown or its icon URL is
		// empty.
		McrResourceType	resType =   
			ScViewerUtils.getResourceType( context, vmo.getResourceTypeID() );
			
		String rtName = "ResourceType";
		String imageHTML = "";
		
		if ( resType != null ) {
			rtName = ScViewerUtils.getNLSText( context, resType );
			String resTypeIconPath = ScViewerUtils.getTinyIconPath( resType );
			String nuPath = sc.buildURL( resTypeIconPath );
		
			if ( nuPath != null && nuPath.length() > 0 ) {
				StringBuffer ib = new StringBuffer();
				ib.append("<IMG SRC=\"");
				ib.append(nuPath);
				ib.append("\" ALT=\"");
				ib.append(rtName);
				ib.append(" \" BORDER=0 ALIGN=\"BASELINE\">");
				
				imageHTML = ib.toString();
			
			}
		}
		
		return imageHTML;
	}
	
    
        public String buildResourceTypeImageTag(IUilServletContext ctx, ScViewerUtils.EScPictureText picAndText) {
    		String rtName = "ResourceType";
    		String imageHTML = "";
    		
    		// A null picture-and-text object, or an empty icon URL, gives an empty string.
    		if ( picAndText != null ) {
                        String rtText = picAndText.getResourceTypeText();
    			String rtIcon = ctx.buildURL(picAndText.getTinyIconPath());
                        if ( rtIcon != null && rtIcon.length() > 0 ) {
        			StringBuffer ib = new StringBuffer();
                        	ib.append("<IMG SRC=\"");
                        	ib.append(rtIcon);
                    		ib.append("\" ALT=\"");
                    		ib.append(rtText);
                    		ib.append(" \" BORDER=0 ALIGN=\"BASELINE\">");
                    		imageHTML = ib.toString();
		                }
		    }	
    		
    		return imageHTML;
	}
		
	/**
	 * Provide a Web viewer context that is associated with the Web viewer.  If the Web 
	 * viewer context has not been set yet it will use the global viewer context when that
	 * is an IFulWebViewerContext; otherwise a new instance is created.
	 * 
	 * @see IFulWebViewerContext
	 */
	public IFulWebViewerContext getWebViewerContext() {
		if (webViewerContext_ == null) { // It hasn't been set yet
			// A global viewer context that is also a Web viewer context is reused, so viewers
			// sharing it share one. Otherwise this viewer gets its own FulWebViewerContext,
			// created once and cached. With no navigation context, null is returned and the lookup
			// repeats on the next call.
			IScNavigationContext navContext = getNavResult().getContext();
			
			if (navContext != null) {
				IScGlobalViewerContext globalViewerContext = navContext.getGlobalViewerContext();
				
				if (globalViewerContext != null && globalViewerContext instanceof IFulWebViewerContext) {
					webViewerContext_ = (IFulWebViewerContext)globalViewerContext;
				}
				else {
					webViewerContext_ = new FulWebViewerContext(); 
				}
			}
		}
		return webViewerContext_;
	}
	
	
	/**
	 * Provide access to the global viewer context of this viewer. 
	 */
	protected IScGlobalViewerContext getGlobalViewerContext() {
		// Only a non-null global viewer context is cached; a null result is looked up again next
		// time.
		if (globalViewerContext_ == null) {
			IScNavigationContext navContext = navResult_.getContext();
			
			if (navContext != null) {
				IScGlobalViewerContext globalViewerContext = navContext.getGlobalViewerContext();
				if (globalViewerContext != null) {
					globalViewerContext_ = globalViewerContext;
				}
			}
		}
		return globalViewerContext_;
	}
	
	
	/**
	 * Gets a key that uniquely identifies the given view object, used to name its
	 * context menu and its default navigation action URL.
	 *
	 *@param vmo The VO for which the key is created
	 *@return java.lang.String the key for the VO
	 */
	public final String getViewObjectKey(INsViewObject vmo) {
		// The key depends on object identity, not on equals(). Two view object instances for the
		// same resource therefore get different keys, and so different menus and action URLs. For
		// example, an identity hash of 12345 gives "Menu12345". Menu names, the static menu set
		// and both dynamic menu maps all use this key.
		return MENU_SUFFIX + System.identityHashCode(vmo);
	}


	/**
	 * Build a context menu link associated with the specified VO.
         * @param context - Servlet context
         * @param vmo     - VO for which to build the context menu link
         * @param key     - A key name for the context menu;
         *                  if the key is null the VO's key is used
	 */
	String buildContextMenuLink(IUilServletContext context, INsViewObject vmo, String key) {
		
		// A caller-supplied key replaces the view object key. It must then match the name the menu
		// is registered under, in the head or in the dynamic maps.
		String menuKey = (key != null) ? key : getViewObjectKey(vmo);
		
		// In dynamic mode, one action URL and one callback are created per menu key and kept in
		// two maps under that key. Later calls reuse them and only refresh the callback's
		// selection, so the menu itself is built when clicked rather than in the page head.
		if (useDynamicContextMenus_) {
			IUilActionURL menuURL = (IUilActionURL)dynamicContextMenuMap_.get(menuKey);
			EFulDynamicContextMenuCallback menuCB = null;
			
			if (menuURL == null) {
				menuCB = new EFulDynamicContextMenuCallback(vmo);
				menuURL = context.createDynamicContextMenuActionURL(menuCB, null);
	
				dynamicContextMenuMap_.put(menuKey, menuURL);
				dynamicMenuCallbacks_.put(menuKey, menuCB);
			}
			else {
				menuCB = (EFulDynamicContextMenuCallback)dynamicMenuCallbacks_.get(menuKey);
				// For a reused key the callback is present, since both maps are filled together in
				// the branch above.
				menuCB.setSelectedViewObjects(getSelectedViewObjects());
			}
			
			// 1 marks a dynamic context menu link
			return UilWebContextMenu.buildContextMenuLink(context, menuURL.toString(context), 1, getIntlPreferences());
		}
		else {
			// 0 marks a static context menu link
			return UilWebContextMenu.buildContextMenuLink(context, menuKey, 0, getIntlPreferences());
		}
	}
	
	
	/**
	 * <p>Returns the default navigation IUilActionURL for a particular VO, if one
	 * has been created.</p>
         * 
	 * @param vmo     INsViewObject to look up
     * @param key java.lang.String key to use instead of the VO's key, may be null
     * @return IUilActionURL Returns the default action URL if it exists, null otherwise
	 */
	IUilActionURL getDefaultNavActionURLFor(INsViewObject vmo, String key) {
        String anURLKey = (key != null) ? key : getViewObjectKey(vmo);
		
		if (anURLKey != null) {
			// Returns null until updateVOActionURLMap has created a URL for this key.
			return (IUilActionURL)getVOActionURLMap().get(anURLKey);
		}
		return null;
	}
	
	
	/**
	 * Returns the map of view object keys to action URLs for navigating to that 
	 * view object.
	 */
	protected Map getVOActionURLMap() {
		return voActionURLMap_;
	}
	
	
	/**
	 * Returns the INsViewModel associated with this viewer
	 */
	INsViewModel getViewModel() {
		return getNavResult().getViewModel();
	}
	
	
	/**
	 * Creates default navigation action URLs for the VOs in the VM of this
	 * AFulWebViewer that have more navigations, unless the resource set is resource type based.
	 * @see AFulWebViewer#createDefaultNavActionURL(IUilServletContext, INsViewObject)
	 */
	protected synchronized void updateVOActionURLMap(IUilServletContext ctx) {
		INsViewModel vm = getNavResult().getViewModel();
		Map actionURLMap = getVOActionURLMap();
		
		// URLs are created only for objects with further navigations, and only when the view
		// model's resource set is not resource-type based. Keys already present keep their URL, so
		// each object instance gets at most one.
		for (int i=0; i < vm.getSize(); i++) {
			INsViewObject currentVO = (INsViewObject)vm.getElementAt(i);
	
			if ((currentVO != null) && (currentVO.hasMoreNavigations()) && !getViewModel().getViewModelKey().getResourceSetKey().isResourceTypeBased()) {
				String key = getViewObjectKey(currentVO);
				
				if (actionURLMap.containsKey(key) == false) {
					// Without an action URL service a null value is stored; cleanVOActionURLMap
					// skips null values.
					actionURLMap.put(key, createDefaultNavActionURL(ctx, currentVO));
				}
			}
		}
	}


	/**
	 *  Sets the restorable FUGUI associated with this viewer.
         *
         * @param restorableFUGUI    The associated restorable FUGUI.
         */
		public void setAssociatedRestorableFUGUI(IScRestorableFUGUI restorableFUGUI) {
			restorableFUGUI_ = restorableFUGUI;
		}
	

	/**
	 *  Returns the restorable FUGUI associated with this viewer.
     *	@return IScRestorableFUGUI     The associated restorable FUGUI.
     */
	public IScRestorableFUGUI getAssociatedRestorableFUGUI() {
		return restorableFUGUI_;
	}
	

	/**
	 * Return the title for all viewers from the global viewer context, if there is one.
	 * 
	 * @return 	McrCatalogEntry   The title entry, or null.
     */
	public McrCatalogEntry getTitleCatalogEntry() {
		McrCatalogEntry titleEntry = null;
		IScGlobalViewerContext gvc = getGlobalViewerContext();
		
		if (gvc != null) {
			titleEntry = gvc.getTitleForAllViewers();
		}
		
		return titleEntry;	
	}
	
	
	/**
	 * Fires a selection event to the registered selection listeners.
         *
	 * @param sender  The object that is generating the selection event
	 * @param selectionList  The list of selected VOs
	 * @param publish  True if this selection needs to be published to other viewers
	 */
	public void generateSelectionEvent(Object sender, PfTypeSafeList selectionList, boolean publish) {
		ScSelectionEvent selectEvent = new ScSelectionEvent(sender, selectionList);
		selectEvent.setPublishable(publish);
		selectSupport_.fireSelectionChange(selectEvent);	
	}
	

	public void addSelectionListener(IScSelectionListener listener) {
		selectSupport_.addSelectionListener(listener);
	} 


	
	public void removeSelectionListener(IScSelectionListener listener) {
		selectSupport_.removeSelectionListener(listener);
	}
	
	
	/** Flags whether the viewer is refreshing; the refresh link then shows
	 * 	the 'working' icon.
	 * 
	 *  @param working		true if the viewer is in a working mode.
	 */
	final void setRefreshWorking(boolean working) {
		isRefreshWorking_ = working;
	}
	
	
	 /** Answers whether or not the refresh icon is in the 'working' state
	 * 
	 * @return true if the refresh icon should be shown as 'working'
	 */
	private boolean getRefreshWorking() {
		return isRefreshWorking_;
	}
	
	
	
	/**
	 * Handles a refresh request.  Marks the viewer as refreshing and dirty, then
	 * invokes a refresh command for each view model of the navigator.  When a
	 * command responds, the working state is cleared and a dynamic update is fired.
	 */
	protected void handleRefresh() {

		// The working flag makes any render during the refresh show the working icon. The dirty
		// flag makes the next request rebuild the content.
		setRefreshWorking(true);
		setContentDirty(true);
		
		IScNavigator nav = getNavigator();
		
		// One responder is shared by every command started below. Each response clears the working
		// state, marks the content dirty again and fires an update. The update only goes out while
		// the viewer is presented and active; otherwise the dirty flag still makes the next
		// request rebuild.
		PfResponderAdapter ra = new PfResponderAdapter() {
	      public void handleRespond() 
	      {
			setRefreshWorking(false);
			setContentDirty(true);
			fireDynamicUpdateEvent(null);
	      }
		};

		// A set is used so that a view model reported more than once, by equals(), is refreshed
		// only once.
		Set vmList = new HashSet();

		// Create a set of viewModels that need to be handled for this refresh as needed
		if (nav instanceof FulExpandableTreeNavigator) {
			// A tree navigator may hold several view models, and all of them are refreshed. Other
			// navigators contribute their single view model.
			vmList.addAll(((FulExpandableTreeNavigator)nav).getContainedViewModels());
		}
		else {
			vmList.add(nav.getViewModel());	
		}

		// For each viewModel in the list, kick off a refresh operation.
		Iterator targetVMs = vmList.iterator();
		INsViewModel vm = null;

		while (targetVMs.hasNext()) {
			vm = (INsViewModel)targetVMs.next();
			nav.invokePlugInCommand(vm.getViewModelKey().getResourceSetKey(), 0, null, 
				false, ra);
		}
	}
	
	
	/**
	 * Inner class to handle refresh action URLs.
	 */
	protected class EFulWebViewerRefreshCallback implements IWcUIContextActionURLCallback {

		public void handle(IUilServletContext servletContext, IWcUIContext currentUIContext) {
			handleRefresh();
		}
	}
	
	
	/**
	 * Inner class used to handle callbacks when dynamic context menus are needed.
	 */
	protected class EFulDynamicContextMenuCallback implements IUilWebContextMenuActionURLCallback {
		private INsViewObject vo_;
		private PfTypeSafeList selectedVOs_;
		private IUilActionURL cmAurl_, cmApplAurl_;
		
		/**
		 * Creates a new instance of EFulDynamicContextMenuCallback.
		 * 
		 * @param vo the INsViewObject representing the VO for which the context menu should
		 * be built.
		 */
		public EFulDynamicContextMenuCallback(INsViewObject vo) {
			// This constructor takes the current selection and the viewer's shared context menu
			// URLs at creation time. getContextMenu builds the menu only when it is invoked.
			this(	vo, AFulWebViewer.this.getSelectedViewObjects(), 
					AFulWebViewer.this.getContextMenuActionURL(), 
				   AFulWebViewer.this.getContextMenuApplActionURL());
		}
		
		/**
		 * Creates a new instance of EFulDynamicContextMenuCallback.
		 * 
		 * @param vo the INsViewObject representing the VO for which the context menu should
		 * be built.
		 * @param selectedVOs a PfTypeSafeList of the selected view objects.
		 * @param cmAurl an ActionURL to use to execute Framework-specified context menu actions
		 * @param cmApplAurl an ActionURL to use to execute API-specified context menu actions
		 */
		public EFulDynamicContextMenuCallback(INsViewObject vo, PfTypeSafeList selectedVOs, IUilActionURL cmAurl, IUilActionURL cmApplAurl) {
			vo_ = vo;
			selectedVOs_ = selectedVOs;
			cmAurl_ = cmAurl;
			cmApplAurl_ = cmApplAurl;
		}
		
		public void setSelectedViewObjects(PfTypeSafeList selectedVOs) {
			selectedVOs_ = selectedVOs;
		}
		
		/**
		 * Builds the context menu for the VO of this callback.
		 */
		public UilWebContextMenu getContextMenu(IUilServletContext ctx) {
			return buildContextMenuForVO(ctx, vo_, selectedVOs_, cmAurl_, cmApplAurl_);
		}
		
		public void destroy() {
			// first destroy the context menu action URLs
			if (cmAurl_ != null) {
				AFulWebViewer.this.destroyActionURL(cmAurl_);
				cmAurl_ = null;
			}
			
			if (cmApplAurl_ != null) {
				AFulWebViewer.this.destroyActionURL(cmApplAurl_);
				cmApplAurl_ = null;
			}

			if (selectedVOs_ != null) {
				// clear() empties the very list object this callback holds: the one passed to the
				// constructor or to setSelectedViewObjects.
				selectedVOs_.clear();
				selectedVOs_ = null;
			}
			
			vo_ = null;
		}
	}
	
	//-----------------------------------Static classes
	
	/**
	 * Action callback that handles application (API) context menu clicks by passing
	 * them to the Web viewer context.
	 */
	public static class EWcContextMenuApplActionCallback implements IWcUIContextActionURLCallback,
		IWcFrameActionURLCallback {
		private static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Systems\n" +
			"Tivoli Presentation Services\nRelease 2.2\n" +
			"(C) Copyright Example Systems Corp. 2001. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Systems Corp.\n\n";
		private static final String CLASSNAME = "EWcContextMenuApplActionCallback";

		private IFmkContext fmkContext_ = null;
		private IWcContextMenuService cmService_ = null;
		private IFulWebViewerContext webViewerContext_ = null;
		private IScNavigator navigator_ = null;
		private UilFrameContribution frame_ = null;
		
		/**
		 * Create an Action Callback object to handle context menu requests.
		 *     
	 	 * @param fmkContext the context used to look up the context menu service.
		 * @param navigator the navigator that is being used to perform the navigation.
		 * @param webvc the Web viewer context that executes the actions.
		 */
		public EWcContextMenuApplActionCallback(IFmkContext fmkContext, IScNavigator navigator, IFulWebViewerContext webvc) {
			fmkContext_ = fmkContext;
			navigator_ = navigator;
			// The context menu service is looked up once, here. If none is found, handle does
			// nothing.
			cmService_ = (IWcContextMenuService)fmkContext_.getService(
											IWcContextMenuService.class);
			webViewerContext_ = webvc;
		}
		
		/**
		 * Create an Action Callback object to handle context menu requests.
		 *     
	 	 * @param fmkContext the context used to look up the context menu service.
		 * @param navigator the navigator that is being used to perform the navigation.
		 * @param webvc the Web viewer context that executes the actions.
		 * @param frameContrib the frame contribution.
		 */
		public EWcContextMenuApplActionCallback(IFmkContext fmkContext, IScNavigator navigator, IFulWebViewerContext webvc, UilFrameContribution frameContrib) {
			fmkContext_ = fmkContext;
			navigator_ = navigator;
			cmService_ = (IWcContextMenuService)fmkContext_.getService(
											IWcContextMenuService.class);
			webViewerContext_ = webvc;
			frame_ = frameContrib;
		}		

		/**
		 * Reads the requested action and context menu from the request parameters, gets the
		 * view objects of the context menu and lets the Web viewer context execute the action.
		 * 
		 * @param servletContext	The servlet context of the request
		 * @param uiContext	The UI context the action was requested in.
	 	 * @see IWcUIContextActionURLCallback
         */
		public void handle(IUilServletContext servletContext, IWcUIContext uiContext) {
				
			if ( cmService_ != null ) {
				// The action, UI context name and menu name come from the request parameters
				// "appAction", "uiContext" and "contextMenuName". The menu name selects the view
				// objects the menu was built for.
				String appAction = servletContext.getParameter("appAction");
				String uiContextName = servletContext.getParameter("uiContext");
				String menuName = servletContext.getParameter("contextMenuName");
							
				PfTypeSafeList vmoList = cmService_.getObjectList(menuName, uiContextName, servletContext);
				
				// Without a Web viewer context the request is ignored.
				if ( webViewerContext_ != null ) {
					webViewerContext_.handleActionExecution(appAction, vmoList, uiContext.getActionContext(), navigator_, servletContext, uiContext);
				}				
			}
		}
		
		
		/**
		 * Handles the frame callback the same way as the UI context callback.
		 */
		public void handle(IUilServletContext ctx, IWcUIContext uiContext, UilFrameContribution contrib) {
			handle(ctx, uiContext);
		}
	}


}
