/*
 * Provides an abstract Swing viewer base that supplies the menu, toolbar, help, title and
 * context-menu contributions a Swing work area shows for a navigation result. init runs the
 * inherited setup, tells the Swing viewer context about the viewer and makes the viewer its own
 * restorable FUGUI. Menu actions come back through handleActionExecution: Refresh goes to the
 * inherited refresh, and other commands go first to the shared JcViewerUtils and then to the Swing
 * viewer context. The Swing viewer context, help contribution, title contribution and MCR listener
 * are created lazily on first request and cached in fields. Subclasses override the contribution
 * getters that return null here and implement the two close notifications.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcContextMenuService;
import com.syrerio.pf.jc.external.IJcRestorableUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScRestorableFUGUI;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewer;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.ful.navigation.context.FulSwingViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulSwingViewerContext;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * IScViewer implementation using Swing Specific Navigation components
 */
public abstract class AFulSwingViewer extends AFulAbstractViewer
  implements IScViewer, IJcRestorableUIContext, IFulSwingViewerFacade {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final String CLASSNAME = "AFulSwingViewer"; //$NON-NLS-1$
  private static final String CTOR = "AFulSwingViewer()"; //$NON-NLS-1$   
  private static final String INIT = "init(IFmkContext, IFmkFUImpl, Object, IFmkFUGUIInitializer)"; //$NON-NLS-1$
  private static final String HIDE = "hide()"; //$NON-NLS-1$
  private static final String SET_TOGGLE = "setToggleViewerActions( IScUIActionInfo[] )"; //$NON-NLS-1$
  private static final String SHOW_POPUP = "showPopupMenu(PfTypeSafeList, Component, Point, ActionListener)";
  private static final String CLEAR_MENU_CONTRIB = "clearMenuContribution(JcMenuContribution menuContrib)";

  /**
   * One helper per viewer, shared by handleActionExecution and by subclasses through
   * getViewerUtils.
   */
  private JcViewerUtils viewerUtils_ = new JcViewerUtils();

  private JcTitleContribution titleContrib_ = null;
  private JcHelpContribution helpContrib_ = null;
  private IFulSwingViewerContext swingViewerContext_ = null;
  private ActionListener mcrActionExecListener_ = null;

  private IScRestorableFUGUI restorableFUGUI_ = null;

  /**
   * Localized labels for the default View menu and its Refresh item; they stay null until createUI
   * has run, so getDefaultMenuContribution should be called after it.
   */
  private String NLS_VIEW_MENU = null;
  private String NLS_REFRESH = null;

    
  public AFulSwingViewer() {
  }

  /**
   * Resolves both labels from the common UIL resource bundle through the internationalization
   * service of the current context, so getContext must be non-null when this runs.
   */
  protected void createUI() {
    IFmkIntlService intlSvc =
      (IFmkIntlService) getContext().getService(
        IFmkIntlService.class);
    NLS_VIEW_MENU =
      intlSvc.getString(
        getContext(),
        "com.syrerio.pfdk.uil.resources.UilCommonResources",
        "VIEW_MENU");
    NLS_REFRESH =
      intlSvc.getString(
        getContext(),
        "com.syrerio.pfdk.uil.resources.UilCommonResources",
        "REFRESH_MENU");
  }

  public void init(
    IFmkContext context,
    IFmkFUImpl fulImpl,
    Object fulClient,
    IFmkFUGUIInitializer guiInitializer)
    {

    // The gate is read once so the entry and exit checks agree for the whole call; 16512L is the
    // mask used for entry traces and 16640L for exit traces throughout the class.
    boolean isLogging = ((IGate) FulViewerLogger.TraceLog).isLogging();

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
      FulViewerLogger.TraceLog.entry(
        16512L,
        this,
        INIT,
        fulImpl,
        fulClient);
    }

    // The inherited setup must run first, because getSwingViewerContext reads the inherited
    // navResult_ to find the global viewer context.
    super.init(context, fulImpl, fulClient, guiInitializer);

    // A null result means the navigation result has no context yet, so there is nothing to notify
    // and the lookup will be retried on the next call.
    IFulSwingViewerContext swingViewerContext = getSwingViewerContext();
    if (swingViewerContext != null) {
      swingViewerContext.notifyViewerInitialization(this);
    }

    // Let the viewer manage the associated FUGUI instance
    setAssociatedRestorableFUGUI(this);

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
      FulViewerLogger.TraceLog.exit(
        16640L,
        this,
        INIT);
    }
  }

  public void hide() {

    boolean isLogging = ((IGate) FulViewerLogger.TraceLog).isLogging();

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
      FulViewerLogger.TraceLog.entry(
        16512L,
        this,
        HIDE);
    }

    // The work area manager comes from the viewer's own context when there is one, and otherwise
    // from the global service broker, so a viewer that was never initialized can still be closed.
    IJcWorkAreaManager wamInstance = null;
    if (getContext() != null) {
      wamInstance =
        (IJcWorkAreaManager) getContext().getService(
          IJcWorkAreaManager.class);
    } else {
      wamInstance =
        (IJcWorkAreaManager) FmkBaseServicesLocator
          .getServiceBroker()
          .getService(
            IJcWorkAreaManager.class);
    }

    // The viewer is marked as not presented only after the work area manager has closed it;
    // without a manager, an error is reported instead and the presented state is left unchanged.
    if (wamInstance != null) {
      wamInstance.close(this);
      this.setPresented(false);
    } else {
      JcViewerUtils.indicateError(
        getContext(),
        "com.syrerio.pfdk.ful.nls.FulMessageResources",
        this,
        HIDE,
        "FWP1804",
        null,
        null);
    }
    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
      FulViewerLogger.TraceLog.exit(
        16640L,
        this,
        HIDE);
    }
  }

  /**
   * Adds one menu item and one toolbar item per toggle action to this viewer's own contributions;
   * a null or empty array does nothing but trace.
   */
  public void setToggleViewerActions(IScUIActionInfo[] toggleActions) {

    boolean isLogging = ((IGate) FulViewerLogger.TraceLog).isLogging();

    // Computed once so every diagnostic text message in this call uses the same 17408L check.
    boolean isTextEnabled =
      isLogging
        && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
      FulViewerLogger.TraceLog.entry(
        16512L,
        this,
        SET_TOGGLE,
        toggleActions);
    }
    if (toggleActions != null && toggleActions.length > 0) {

      IFmkContext fmkCtx = this.getContext();
      // Falls back to the user's base context so the items and the menu label can still be
      // resolved before the viewer has a context.
      if (fmkCtx == null)
        fmkCtx = JcUserUtils.getBaseContext();
      // Create the Menu Items
      JcMenuItemInfo[] menuItems =
        JcViewerUtils.createToggleViewerMenuItems(fmkCtx, toggleActions);

      // Items are added only if the getter returns a contribution; this class returns null, so
      // toggle items appear only when a subclass overrides getMenuContribution.
      if (menuItems != null && menuItems.length > 0) {
        JcMenuContribution menuContrib = this.getMenuContribution();
        if (menuContrib != null) {

          // The label is looked up here instead of using NLS_VIEW_MENU, so this method does not
          // depend on createUI having run.
          String viewMenuLabel =
            ScUtils.getNLSString(
              fmkCtx,
              "com.syrerio.pfdk.uil.resources.UilCommonResources",
              "VIEW_MENU");
          // For three toggle actions the new View menu holds five entries: the separator, the
          // three items and the same separator again.
          JcMenuInfo viewMenu = new JcMenuInfo(viewMenuLabel);
          // Separator placed before and after the toggle items
          JcMenuItemInfo jcMenuItem = new JcMenuItemInfo();
          jcMenuItem.setSeparator(true);
          viewMenu.add(jcMenuItem);
          for (int i = 0; i < menuItems.length; i++) {
            viewMenu.add(menuItems[i]);
          }
          // The separator object is added a second time to close the toggle group.
          viewMenu.add(jcMenuItem);
          menuContrib.add(viewMenu);
        } else {
          if (isTextEnabled) {
            FulViewerLogger.TraceLog.text(
              17408L,
              this,
              SET_TOGGLE,
              "Viewer's Menu Contribution is null. Toggle Menu items wont be added by default.");
          }
        }
      }
      // Create the Toolbar Items
      JcToolbarItemInfo[] toolbarItems =
        JcViewerUtils.createToggleViewerToolbarItems(fmkCtx, toggleActions);

      // As with the menu, a null toolbar contribution from the getter leaves the toolbar items
      // unused and only logs a trace text.
      if (toolbarItems != null && toolbarItems.length > 0) {
        JcToolbarContribution toolbarContrib =
          this.getToolbarContribution();
        if (toolbarContrib != null) {
          for (int i = 0; i < toolbarItems.length; i++) {
            toolbarContrib.add(toolbarItems[i]);
          }
        } else {
          if (isTextEnabled) {
            FulViewerLogger.TraceLog.text(
              17408L,
              this,
              SET_TOGGLE,
              "Viewer's Toolbar Contribution is null. Toggle Toolbar items wont be added by default.");
          }
        }
      }
    }
    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
      FulViewerLogger.TraceLog.exit(
        16640L,
        this,
        SET_TOGGLE);
    }

  }

  /**
   * Builds a context menu for the selected view objects, or for the viewer background when none
   * are given, and shows it at location relative to source; a null source shows nothing.
   */
  public void showPopupMenu(
    PfTypeSafeList context,
    Component source,
    Point location, ActionListener actionListener) {

    final boolean isLogging = ((IGate) FulViewerLogger.TraceLog).isLogging();

    final boolean isTextEnabled =
      isLogging
        && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
      // The action listener is not part of the traced arguments.
      Object[] entryObjs = new Object[] { context, source, location };
      FulViewerLogger.TraceLog.entry(
        16512L,
        this,
        SHOW_POPUP,
        entryObjs);
    }

    if (source != null) {
      // Build the PresentationObject List
      PfTypeSafeList poList =
        new PfTypeSafeList(
          INsPresentationObject.class);

      // If there are no PresentationObjects, then build
      // Menu for Viewer Background.
      // Get the PO only if List is available.
      if (context != null && context.size() > 0) {
        // A null or empty context keeps the empty presentation-object list, which selects the
        // background menu below.
        poList = AScNavigator.buildPOListFromVOList(context);
      }

      if (isTextEnabled) {
        FulViewerLogger.TraceLog.text(
          17408L,
          this,
          SHOW_POPUP,
          "PresentationObjectList = {0}, List Size = {1}",
          poList,
          new Integer(poList.size()));
      }

      JPopupMenu popup = null;
      // Unlike hide, there is no fallback here: the viewer must have a context, because the
      // context menu service is fetched from it directly.
      IFmkContext fmkContext = this.getContext();
      // Get the JcMenuContribution
      // from the viewer
      JcMenuContribution contrib = null;
      contrib = this.getMenuContribution();

      // Get the IJcContextMenuService instance
      IJcContextMenuService ctxMenuSvc =
        (IJcContextMenuService) fmkContext.getService(
          IJcContextMenuService.class);
      if (poList.size() > 0) {
        /**
         * If PO's are available, then invoke the
         * buildContextMenuForPOs.
         */
        IFulSwingViewerContext swingCtx = getSwingViewerContext();
        // The customizer is passed only when a Swing viewer context exists, otherwise null.
        popup = ctxMenuSvc
          .buildContextMenuForPOs(poList, getContext(), actionListener, contrib,
            swingCtx != null ? swingCtx.getContextMenuCustomizer() : null);
      } else {
        // The background menu is built only from the viewer's own menu contribution, so the action
        // listener is not used on this path.
        popup = ctxMenuSvc.buildContextMenu(contrib);
      }
      if (isTextEnabled) {
        FulViewerLogger.TraceLog.text(
          17408L,
          this,
          SHOW_POPUP,
          "ContextPopupMenu = {0}",
          popup);
      }
      if (popup != null) {
        // location is only dereferenced when a popup was built, so it must be non-null whenever
        // the service returns a menu.
        popup.show(source, location.x, location.y);
      }
    }

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
      FulViewerLogger.TraceLog.exit(
        16640L,
        this,
        SHOW_POPUP);
    }
  }

  /**
   * Writes the inherited field directly so subclasses can set or replace the context without going
   * through init.
   */
  protected void setContext(IFmkContext context) {
    super.context_ = context;
  }

  protected void setFUGUIInitializer(IFmkFUGUIInitializer guiInit) {
    super.guiInit_ = guiInit;
  }

  protected JcViewerUtils getViewerUtils() {
    return viewerUtils_;
  }

  public JcButtonContribution getButtonContribution() {
    return null;
  }

  public IFmkFUGUIInitializer getFUGUIInitializer() {
    return super.guiInit_;
  }

  /**
   * Created only once a help ID exists; after that the cached contribution is returned even if the
   * help ID changes.
   */
  public JcHelpContribution getHelpContribution() {
    if (helpContrib_ == null && this.getViewerHelpID() != null) {
      helpContrib_ = new JcHelpContribution(this.getViewerHelpID());
    }
    return helpContrib_;
  }

  public JcInfoContribution getInfoContribution() {
    return null;
  }

  public JComponent getJComponent() {
    return null;
  }

  public JcMenuContribution getMenuContribution() {
    return null;
  }

  /**
   * Builds a fresh contribution on each call with one View menu holding a Refresh item wired to
   * listener.
   */
  public JcMenuContribution getDefaultMenuContribution(ActionListener listener) {
    JcMenuContribution menuContribution = new JcMenuContribution();
    
    JcMenuInfo viewMenu = new JcMenuInfo(NLS_VIEW_MENU);
    
    // Add in the Refresh menu item by default  
    ScUIActionInfo uiInfo = new ScUIActionInfo(NLS_REFRESH, "REFRESH_MENU", listener);
    // Refresh stays disabled when there is no navigation context, and otherwise follows its
    // isRefreshEnabled flag.
    boolean enabled = false;
    if (getNavigationContext() != null) {
      enabled = getNavigationContext().isRefreshEnabled();
    }
    uiInfo.setEnabled(enabled);
    viewMenu.add(new JcMenuItemInfo(uiInfo));
    
    menuContribution.add(viewMenu);
    
    return menuContribution;
  }

  /**
   * Internal call facilitating the clean up of an existing JcMenuContribution instance.
   * All listeners of its menu items are removed and every menu is removed
   * from the contribution.
   * @param menuContrib Menu Items Contribution.
   */
  protected void clearMenuContribution(JcMenuContribution menuContrib) {

    // menuContrib must be non-null; its menus are read at once.
    final boolean isLogging = ((IGate) FulViewerLogger.TraceLog).isLogging();

    final boolean isTextEnabled =
      isLogging
        && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
      FulViewerLogger.TraceLog.entry(
        16512L,
        this,
        CLEAR_MENU_CONTRIB);
    }

    // Menus, listener lists and action-listener lists are each copied to arrays first, so removing
    // entries never changes a collection while it is being walked.
    Object[] menus = menuContrib.getMenus().toArray();
    for (int index = 0; index < menus.length; index++) {
      JcMenuInfo menu = (JcMenuInfo) menus[index];

      // Items are not removed from the menu; only their listeners are detached, and then the whole
      // menu is dropped from the contribution.
      for (int itemIndex = 0; itemIndex < menu.size(); itemIndex++) {
        JcMenuItemInfo jcItem = menu.getAt(itemIndex);
        if (jcItem != null) {
          // Remove ActionListener
          Object[] jcItemActList = jcItem.getActionListeners().toArray();
          for (int jcItemActLnIndex = 0;
            jcItemActLnIndex < jcItemActList.length;
            jcItemActLnIndex++) {
            jcItem.removeActionListener((ActionListener) jcItemActList[jcItemActLnIndex]);
          }
          // Remove MenuItemListeners
          Object[] jcItemMenuItLnList = jcItem.getMenuItemListeners().toArray();
          for (int jcItemMenuListIndex = 0;
            jcItemMenuListIndex < jcItemMenuItLnList.length;
            jcItemMenuListIndex++) {
            jcItem.removeMenuItemListener((IUilPropertyChangeListenerOnAWTThread) jcItemMenuItLnList[jcItemMenuListIndex]);
          }
          // Remove Action Info Listeners
          IScUIActionInfo actInfo = jcItem.getUIActionInfo();
          if (actInfo != null) {
            // Remove ActionListener
            Object[] actInfoList = actInfo.getActionListeners().toArray();
            for (int actInfoListIndex = 0;
              actInfoListIndex < actInfoList.length;
              actInfoListIndex++) {
              actInfo.removeActionListener((ActionListener) actInfoList[actInfoListIndex]);
            }
          }
        }
      }
      
      // Remove this menu info after the cleanup
      menuContrib.remove(menu);
    }

    if (isLogging
      && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
      FulViewerLogger.TraceLog.exit(
        16640L,
        this,
        CLEAR_MENU_CONTRIB);
    }
  }
  
  public JcStatusContribution getStatusContribution() {
    return null;
  }

  public JcTaskButtonContribution getTaskButtonContribution() {
    return null;
  }

  /**
   * The title is read once, at the first call; later title changes are not passed into the cached
   * contribution.
   */
  public JcTitleContribution getTitleContribution() {
    if (titleContrib_ == null) {
      titleContrib_ = new JcTitleContribution(this.getViewerTitle());
    }
    return titleContrib_;
  }

  public JcToolbarContribution getToolbarContribution() {
    return null;
  }

  public boolean isSelfScrolling() {
    return false;
  }

  /**
   * Reuses the global viewer context when it is a Swing viewer context; otherwise this viewer gets
   * its own FulSwingViewerContext. When the navigation result has no context, null is returned and
   * nothing is cached.
   */
  public IFulSwingViewerContext getSwingViewerContext() {
    if (swingViewerContext_ == null) {
      IScNavigationContext navContext =
        super.navResult_.getContext();
      if (navContext != null) {
        IScGlobalViewerContext globalViewerContext =
          navContext.getGlobalViewerContext();
        if (globalViewerContext != null
          && globalViewerContext instanceof IFulSwingViewerContext) {
          swingViewerContext_ =
            (IFulSwingViewerContext) globalViewerContext;
        } else {
          swingViewerContext_ = new FulSwingViewerContext();
        }
      }
    }
    return swingViewerContext_;
  }

  /**
   * ActionListener that executes the MCR action of the source menu item
   * asynchronously through the navigator.
   */
  public ActionListener getMcrActionExecListener() {
    // A single listener per viewer, so the same instance can be registered on many menu items and
    // removed again by identity.
    if (mcrActionExecListener_ == null) {
      mcrActionExecListener_ = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // The event source must be a JcMenuItemInfo, or the cast throws. Actions without an ID
          // are ignored.
          JcMenuItemInfo info = (JcMenuItemInfo) evt.getSource();
          McrComponent comp = info.getMcrAction();
          McrID id = comp.getID();
          if (id != null){
            // Runs the action asynchronously in the viewer's context, with no extra arguments.
            getNavigator().executeActionAsync(getContext(), id, null, null);
          }
        }
      };
    }
    return mcrActionExecListener_;
  }

  /**
   * Expects an event with a non-null action command; Refresh is handled here, and every other
   * command is offered to the viewer utilities first.
   */
  public void handleActionExecution(ActionEvent event, PfTypeSafeList context) {
    IFulSwingViewerContext ctx = getSwingViewerContext();
    IFmkContext fmkContext = getContext();
    IScNavigator navigator = this.getNavigator();
    if (event.getActionCommand().equals("REFRESH_MENU")) {
      super.handleRefresh();
    } else {
      // Let the handler take a shot at it.
      boolean eventHandled = viewerUtils_.handleActionExecution(event, context, fmkContext, navigator);
      // The Swing viewer context is asked only when the utilities report that the event was not
      // handled and a context exists.
      if (!eventHandled && ctx != null) {
        ctx.handleActionExecution(event, context, fmkContext, navigator);
      }
    }
  }

  /**
   * Support the dynamic update semantics of MCR Actions
   */
  protected boolean supportsDynamicUpdates() {
    return true;
  }

  /**
   * init points this at the viewer itself; a subclass may replace it with a separate FUGUI after
   * init.
   */
  public void setAssociatedRestorableFUGUI(IScRestorableFUGUI fugui_) {
    this.restorableFUGUI_ = fugui_;
  }

  public IScRestorableFUGUI getAssociatedRestorableFUGUI() {
    return restorableFUGUI_;
  }

  /**
   * Returns null when there is no global viewer context; otherwise it returns the title shared by
   * all viewers of that context.
   */
  public McrCatalogEntry getTitleCatalogEntry() {
    McrCatalogEntry entry = null;
    IScGlobalViewerContext ctx = this.getGlobalViewerContext();
    if (ctx != null) {
      entry = ctx.getTitleForAllViewers();
    }
    return entry;
  }

  /**
   * Prefers the handler from the Swing viewer context; only if that is null and an owner object is
   * given does it ask the proxy service for the handler of the owner's resource type. If neither
   * yields a handler, the result is null.
   */
  public IScCopyMoveHandler getCopyMoveHandler(
    INsPresentationObject ownerPO) {
    IScCopyMoveHandler handler = null;
    IFulSwingViewerContext context = this.getSwingViewerContext();
    handler = context != null ? context.getCopyMoveHandler() : null;
    if (handler == null && ownerPO != null) {
      // ask the proxy service for the handler of the resource type
      INsProxyService ns =
        (INsProxyService) this.getContext().getService(
          INsProxyService.class);
      if (ns != null) {
        handler =
          (IScCopyMoveHandler) ns.getCopyMoveHandler(
            ownerPO.getResourceTypeID());
      }
    }
    return handler;
  }

  /**
   * Called by the framework after the viewer has been closed; subclasses release their resources
   * here.
   */
  public abstract void notifyClosed();

  /**
   * Subclasses can throw the veto exception to refuse a close.
   */
  public abstract void notifyClosing() throws JcCloseVetoException;

    
}
