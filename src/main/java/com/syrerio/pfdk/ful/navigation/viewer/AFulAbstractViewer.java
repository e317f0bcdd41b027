/*
 * Base viewer that checks and stores a navigation result, navigator, context and GUI initializer
 * in init, derives a title and help ID from them, and then hands UI building to the subclass
 * through createUI. The lifecycle runs init, then present, which marks the viewer presented before
 * calling handlePresent, then close, which enables destruction and either hides a presented viewer
 * or destroys an unpresented one at once. performDestroy releases the main references only after
 * close has enabled it. The global and per-viewer contexts are fetched lazily from the navigation
 * result's context and cached. The refresh code invokes a plug-in command once for each distinct
 * view model the navigator exposes.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScRestorableViewer;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScViewerContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.navigator.FulExpandableTreeNavigator;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class implements the IScRestorableViewer interface and provides a base class to use 
 * if additional support is required.
 */
public abstract class AFulAbstractViewer
    implements IScRestorableViewer {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp.\nTivoli Presentation Services\nRelease 2.2\n"
            + "(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /**
     * Class name
    */
    private static final String CLASSNAME = "AFulAbstractViewer";
    /**
     * Method signatures passed as the method name in the trace entry, exit and text calls below.
     */
    private static final String CTOR = "AFulAbstractViewer()";
    private static final String INIT = "init(IFmkContext, IFmkFUImpl, Object, IFmkFUGUIInitializer)";
    private static final String PRESENT = "present()";
    private static final String CLOSE = "close()";
    private static final String CLOSE_VM = "closeViewModel()";
    private static final String PERF_DEST = "performDestroy()";
    private static final String DEBUG = "debug()";

    protected static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";

    /** Navigation result */
    protected FulNavigationResult navResult_ = null;
    
    /**
     * Set in init from the type-checked navigator argument; cleared by performDestroy once
     * destruction is enabled.
     */
    protected IScNavigator navigator_ = null;
    
    /**
     * Checked non-null in init and passed to the title builder; cleared by performDestroy.
     */
    protected IFmkContext context_ = null;
    
    /**
     * Source of the memento and of the display name used in the title; cleared by performDestroy.
     */
    protected IFmkFUGUIInitializer guiInit_ = null;
    
    /**
     * Set to true by present; close reads it to choose between hide and performDestroy.
     */
    protected boolean isPresented_ = false;
    
    /**
     * Set to true by close; performDestroy releases references only when this is true.
     */
    protected boolean isDestroyEnabled_ = false;
    
    /**
     * Built by initViewerTitle during init and nulled by performDestroy.
     */
    protected String viewerTitle_ = null;
    
    /**
     * Taken from the global viewer context in init; stays null when there is no global context.
     */
    protected String viewerHelpID_ = null;
    
    /**
     * Cache filled by getGlobalViewerContext the first time a non-null global context is found.
     */
    protected IScGlobalViewerContext globalViewerContext_ = null;
    
    /**
     * Cache filled by getViewerContext; once set, later calls return it whatever McrID they pass.
     */
    protected IScViewerContext viewerContext_ = null;
    
    /**
     * Read once from the GUI initializer in init and not released by performDestroy.
     */
    protected IFmkWorkStateMemento memento_ = null;

    /**
     * Provides a basic implementation of the init method, to be overridden if necessary but the super.init() method should be called first.
     * Stores the local variables, and creates the UI. 
     * @param context an IFmkContext object
     * @param navigator the navigator, must be an IScNavigator
     * @param navResult the navigation result, must be a FulNavigationResult
     * @param guiInit the GUI initializer
     */ 
    public void init(IFmkContext context, IFmkFUImpl navigator,
        Object navResult, IFmkFUGUIInitializer guiInit) {
            
        // Entry and exit are traced only when the logger is active and the matching entry or exit
        // mask is loggable.
        boolean isTracing = FulViewerLogger.TraceLog.isLogging();
        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16512L)) {
            FulViewerLogger.TraceLog.entry(
                16512L,
                this,
                INIT,
                navigator,
                navResult);
        }
        // The null and type checks come before the cast, so a wrong argument fails in PfCheck and
        // not as a ClassCastException.
        PfCheck.notNull(navResult);
        PfCheck.isInstanceOf(navResult, FulNavigationResult.class);
        // Must be stored before initViewerTitle and getGlobalViewerContext run, because both
        // dereference navResult_.
        navResult_ = (FulNavigationResult) navResult;
        
        PfCheck.notNull(navigator);
        PfCheck.isInstanceOf(navigator, IScNavigator.class);
        navigator_ = (IScNavigator) navigator;
        
        // The context is stored before the title is built, because ScViewerUtils.createViewerTitle
        // receives it.
        PfCheck.notNull(context);
        context_ = context;
        
        guiInit_ = guiInit;
        
        // The memento is captured here, during init, and not re-read later.
        memento_ = guiInit_.getMemento();
        
        // Runs only after navResult_, context_ and guiInit_ are set, because it reads all three.
        initViewerTitle();
        
        IScGlobalViewerContext globalViewerContext = getGlobalViewerContext();
        // Reuses the cache that initViewerTitle has just filled; a missing global context leaves
        // the help ID null.
        viewerHelpID_ = globalViewerContext != null ? globalViewerContext.getHelpIDForAllViewers() : null;
          
        // Called last, so subclass UI code sees every stored field, the title and the help ID.
        createUI();
            
        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16640L)) {
            FulViewerLogger.TraceLog.exit(
                16640L,
                this,
                INIT);
        }
    }
    
    /**
     * Builds the subclass UI; it is called at the end of init.
     */
    protected abstract void createUI();

    /**
     * Provides a basic implementation of the present method.
     */
    public final void present() {
        boolean isTracing = FulViewerLogger.TraceLog.isLogging();
        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16512L)) {
            FulViewerLogger.TraceLog.entry(
                16512L,
                this,
                PRESENT);
        }
        
        // Mark as presented, then let the subclass show the UI
        setPresented(true);
        
        // setPresented runs first, so handlePresent and any later close already see the viewer as
        // presented.
        handlePresent(getContext());
        
        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16640L)) {
            FulViewerLogger.TraceLog.exit(
                16640L,
                this,
                PRESENT);
        }
    }
    
    /**
     * Shows the subclass UI; present calls it after the presented flag is set.
     */
    protected abstract void handlePresent(IFmkContext context);
    

    /**
     * Provides a basic implementation of the close method, to be overridden if necessary. 
     * The super.close()method should be called first.
     * 
    */
    public void close() {
        boolean isTracing = FulViewerLogger.TraceLog.isLogging();
        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16512L)) {
            FulViewerLogger.TraceLog.entry(
                16512L,
                this,
                CLOSE);
        }

        // Destruction is enabled before the branch, so whichever path runs later, performDestroy
        // actually releases the references.
        setDestroyEnabled(true);
        if (isPresented()) {
            // For a presented viewer this method does not call performDestroy itself, so the
            // fields stay set until something else calls it.
            hide();
        } else {
            performDestroy();
        }

        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16640L)) {
            FulViewerLogger.TraceLog.exit(
                16640L,
                this,
                CLOSE);
        }
    } 
    
    /**
     * Hides the subclass UI; close calls it when the viewer has been presented.
     */
    public abstract void hide();

    /**
     * Requests the navigator to close the ViewModel associated with this viewer.
     *
     */
    protected void closeViewModel() {
        boolean isTracing = FulViewerLogger.TraceLog.isLogging();
        // Evaluated once, so the failure message below is traced only when the text mask is
        // loggable.
        boolean tracingText =
            isTracing
                && PfisLoggable.isLoggable(
                    FulViewerLogger.TraceLog,
                    1024L);

        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16512L)) {
            FulViewerLogger.TraceLog.entry(
                16512L,
                this,
                CLOSE_VM);
        }

        IScNavigator navigator = getNavigator();
        FulNavigationResult navResult = getNavResult();

        // The request is made only when both references are present; after performDestroy both are
        // null, so this method then only traces a message.
        if (navigator != null && navResult != null) {
            INsViewModel viewModel = navResult.getViewModel();

            navigator.requestCloseViewModel(viewModel);
        } else {
            if (tracingText) {
                FulViewerLogger.TraceLog.text(
                    1024L,
                    this,
                    CLOSE_VM,
                    "Navigator or NavResult was NULL. Could not request closure of ViewModel.",
                    navigator,
                    navResult);
            }
        }

        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16640L)) {
            FulViewerLogger.TraceLog.exit(
                16640L,
                this,
                CLOSE_VM);
        }
    }   

    protected void performDestroy() {
        boolean isTracing = FulViewerLogger.TraceLog.isLogging();
        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16512L)) {
            FulViewerLogger.TraceLog.entry(
                16512L,
                this,
                PERF_DEST);
        }
        
        // Calling this before close has enabled destruction leaves every field in place.
        if (isDestroyEnabled()) {

            // Free member vars
            navigator_ = null;
            // Only the navigator, navigation result, context, initializer and title are released;
            // the flags, help ID, memento and cached contexts are kept.
            navResult_ = null;
            context_ = null;
            guiInit_ = null;
                        
            viewerTitle_ = null;

        }

        if (isTracing
            && PfisLoggable.isLoggable(
                FulViewerLogger.TraceLog,
                16640L)) {
            FulViewerLogger.TraceLog.exit(
                16640L,
                this,
                PERF_DEST);
        }
    }

    /**
     * Provides access to navResult
     * @return navResult
     */
    protected FulNavigationResult getNavResult() {
        return navResult_;
    }
     
    /**
     * Provides access to navigator
     * @return Returns navigator.
     */
    public IScNavigator getNavigator() {
        return navigator_;
    }
    
    /**
     * Provides access to context
     * @return Returns context.
     */
    public IFmkContext getContext() {
        return context_;
    }
    
    /**
     * Provides access to guiInit method
     * @return Returns guiInitializer.
     */
    public IFmkFUGUIInitializer getGuiInitializer() {
        return guiInit_;
    }
    
    /**
     * Sets isPresented
     * @param isPresented an boolean
     */
    protected void setPresented(boolean isPresented) {
            isPresented_ = isPresented;
    }
    
    /**
     * Provides access to isPresented
     * @return isPresented
     */
    public boolean isPresented() {
        return isPresented_;
    }
    
    /**
     * Sets isDestroyEnabled
     * @param isDestroyEnabled a boolean
     */
    protected void setDestroyEnabled(boolean isDestroyEnabled) {
            isDestroyEnabled_ = isDestroyEnabled;
    }
    
    /**
     * Access to DestroyEnabled
     * @return Returns isDestroyEnabled_.
     */
    protected boolean isDestroyEnabled() {
        return isDestroyEnabled_;
    }
    
    /**
    * Access to ViewerTitle
    * @return Returns viewerTitle_.
    */
    protected String getViewerTitle() {
        return viewerTitle_;
    }

    /**
     * @return Returns the viewerHelpId_.
     */
    protected String getViewerHelpID() {
        return viewerHelpID_;
    }

    /**
     * Sets viewerTitle
    * @param viewerTitle a String.
    */
    protected void setViewerTitle(String viewerTitle) {
        viewerTitle_ = viewerTitle;
    }
    
    /**
     * Assumes init has set navResult_, since the result is dereferenced without a check. If either
     * the navigation context or its global context is null, nothing is cached and the next call
     * tries again.
     */
    protected IScGlobalViewerContext getGlobalViewerContext() {
        if(globalViewerContext_ == null) {
            IScNavigationContext navContext = navResult_.getContext();
            if(navContext != null) {
                IScGlobalViewerContext globalViewerContext = navContext.getGlobalViewerContext();
                if(globalViewerContext != null)
                    globalViewerContext_ = globalViewerContext;                
            }
        }
        return globalViewerContext_;
    }
    
    /**
     * Looks up the context for the given McrID only while the cache is empty. With createNew false
     * and no context found, it returns null. With createNew true, a fresh ScViewerContext is
     * cached in that case.
     */
    protected IScViewerContext getViewerContext(McrID mcrID, boolean createNew) {
        if(viewerContext_ == null) {
            IScNavigationContext navContext = navResult_.getContext();
            if(navContext != null) {
                IScViewerContext viewerContext = navContext.getViewerContext(mcrID);
                if(viewerContext != null)
                    viewerContext_ = viewerContext;                
            }
            if((viewerContext_ == null) && createNew) {
                viewerContext_ = new ScViewerContext();
            }
        }
        return viewerContext_;
    }
//  ************************** begin refresh code  *************************** 
    
    protected void handleRefresh() {
        IScNavigator navigator = getNavigator();

        // A Set is used so that a view model listed twice by the tree navigator receives the
        // command only once.
        Set viewModelSet = new HashSet();
        if(navigator instanceof FulExpandableTreeNavigator) {
            // An expandable tree navigator contributes all of its contained view models; any other
            // navigator contributes just its own single view model.
            viewModelSet.addAll( ( (FulExpandableTreeNavigator) navigator).getContainedViewModels());
        } else {
            viewModelSet.add(navigator.getViewModel());
        }

        // One responder instance is shared by every command invocation in the loop.
        PfResponderAdapter responder = new PfResponderAdapter();
        for (Iterator i = viewModelSet.iterator(); i.hasNext(); ) {
            INsViewModel viewModel = (INsViewModel) i.next();
            // Each command is addressed by the view model's resource set key, with the same fixed
            // arguments 0, null and false for every model.
            navigator.invokePlugInCommand(viewModel.getViewModelKey().getResourceSetKey(),
                                                 0,
                                                 null, false, responder);
        }
    }
    
    /**
     * Unlike getGlobalViewerContext, this checks navResult_ first, so it returns null after
     * performDestroy instead of failing.
     */
    protected IScNavigationContext getNavigationContext() {
    	IScNavigationContext navContext = null;
    	if(navResult_ != null) {
    		navContext = navResult_.getContext(); 
    	}
    	return navContext;
    }
    
//  **************************  end refresh code ***************************   
    
    /**
     * Default implementation of ability to do dynamic refreshes. 
     * Override to change.
     * @return false
     */
    protected boolean supportsDynamicUpdates() {
        return false;
    }
    
    /**
     * Initializes the viewer title from the global viewer title, the display name
     * and, for resource based navigation, the initial view object.
     * 
     * Sets the variable viewerTitle_
     *
     */
    protected void initViewerTitle() {
        
        // Stays null when there is no global viewer context, and is passed on to the title builder
        // as null.
        McrCatalogEntry titleCatalogEntry = null;
        
        IScGlobalViewerContext globalViewerContext = getGlobalViewerContext();
        
        if(globalViewerContext != null)
            titleCatalogEntry = globalViewerContext.getTitleForAllViewers();
        
        // Compares the navigation type string with a literal, so a null navigation type would fail
        // here.
        if(navResult_.getNavigationType().equals("Resource Based")) {
            Object resource = navResult_.getInitViewObject();
            // For resource-based navigation, the initial view object is cast to INsViewObject and
            // passed to the title builder along with the catalog entry and display name.
            viewerTitle_ = ScViewerUtils.createViewerTitle(context_, (com.syrerio.pf.ns.external.INsViewObject)resource, titleCatalogEntry, guiInit_.getDisplayName());
        } else {
            viewerTitle_ = ScViewerUtils.createViewerTitle(context_, titleCatalogEntry, guiInit_.getDisplayName());    
        }
    }
    
    /**
     * Convenience method for debugging.  Calls PfUnitTest.debug() and writes
     * to log.
     * @param msg the message to write
     */
    public void debug(String msg) {
        boolean isTracing = FulViewerLogger.TraceLog.isLogging();
        boolean tracingText =
            isTracing
                && PfisLoggable.isLoggable(
                    FulViewerLogger.TraceLog,
                    1024L);
            
        // The message always goes to PfUnitTest.debug; it is also written to the trace log only
        // when the text mask is loggable.
        PfUnitTest.debug(msg);
        
        if (tracingText) {
            FulViewerLogger.TraceLog.text(1024L, this, DEBUG, msg);
        }
        return;
    }
    
    /**
     * Method createWorkStateMemento.
     * @param list
     * @return IFmkWorkStateMemento
     */
    public abstract IFmkWorkStateMemento createWorkStateMemento(List list)
                    throws FmkWorkStateMementoSerializationException;
    
    /**
     * Method getFUGUIDefinitionID.
     * @return McrID
     */
    public abstract McrID getFUGUIDefinitionID();
    
    /**
     * Abstract hook through which the subclass receives the array of UI action infos.
     */
    public abstract void setToggleViewerActions(IScUIActionInfo[] actionInfo);
}
