/*
 * Builds and maintains a frame's Swing menu bar by merging several menu contributions into one set
 * and turning that set into JMenus. The constructor registers this object as menubar listener on
 * the help, frame, work-area and window contributions and as UI context listener on the frame
 * manager, then merges and builds once. Each merge starts from a fresh default set, then folds in
 * the focused context's contribution, the frame's, the work area's and finally any extra
 * contribution; equal sharable menus and items are combined, and predefined templates are added
 * only when a contribution names them. The bar lists the merged menus, then the window menus, then
 * the help menus. Context activation or deactivation and structural property changes trigger a
 * full merge and rebuild, while other property changes patch a single live item.
 */
package com.syrerio.pf.jc.menu;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.JcHelpAreaManager;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.jc.wam.IJcWorkAreaManagerServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class JcMenuManager
  implements IJcFrameServices.IUIContextListener, IUilPropertyChangeListenerOnAWTThread, IPfRASConstants, IPfConstants
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final String RAS_CLASS_NAME = "JcMenuManager";
  private static final String RAS_CONSTRUCTOR = "JcMenuManager( JMenuBar menubar, IJcFrameServices frameManager, IJcWorkAreaManagerServices wamsvcs )";
  private static final String RAS_CONTEXT_ADDED = "contextAdded( IJcUIContext displayContext )";
  private static final String RAS_CONTEXT_ACTIVATED = "contextActivated( IJcUIContext displayContext )";
  private static final String RAS_CONTEXT_DEACTIVATED = "contextDeactivated( IJcUIContext displayContext )";
  private static final String RAS_CONTEXT_REMOVED = "contextRemoved( IJcUIContext displayContext )";
  private static final String RAS_MERGE_MENU = "mergeMenuContributions( JcMenuContribution mc )";
  private static final String RAS_FIND_MENU_INFO = "findMenuInfo( JcMenuInfo mi )";
  private static final String RAS_FIND_PREDEFINED_MENU_INFO = "findPredefinedMenuInfo( JcMenuInfo mi )";
  private static final String RAS_MERGE_DATA = "mergeMenuData( JcMenuInfo matchedmi, JcMenuInfo fumi )";
  private static final String RAS_FIND_MENU_ITEM_INFO = "findMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )";
  private static final String RAS_FIND_PREDEFINED_MENU_ITEM_INFO = "findPredefinedMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )";
  private static final String RAS_BUILD_INITIAL_MENU = "buildInitialMenuBar()";
  private static final String RAS_BUILD_MENU = "buildMenuBar()";
  private static final String RAS_PROPERTY_CHANGE = "propertyChange( PropertyChangeEvent pce )";
  private static ActionListener signoffListener_;
  private static ActionListener exitListener_;
  private static ActionListener bannerListener_;
  private static ActionListener preferencesListener_;
  private static ActionListener componentHelpListener_;
  /**
   * Base set of CONSOLE, EDIT and VIEW menus, recreated at the start of every merge; mergedMC_
   * starts each merge as a copy of it.
   */
  private JcMenuContribution defaultMenuContribution_;
  /**
   * The merged menu set, rebuilt from scratch by every mergeMenuContributions call; both bar
   * builders turn it into the bar's leading menus. Its entries come from the default set, from
   * predefinedMC_ templates, or are copies of contributed menus.
   */
  private JcMenuContribution mergedMC_;
  /**
   * Help menus are never merged into mergedMC_; they are appended to the bar after the merged and
   * window menus.
   */
  private JcMenuContribution helpMC_;
  private JcMenuContribution frameMC_;
  private JcMenuContribution wamMC_;
  /**
   * Window menus are also kept out of the merge and are placed between the merged menus and the
   * help menus.
   */
  private JcMenuContribution windowMC_;
  /**
   * Contribution of the focused UI context, or null when no context is focused or the focused one
   * has none; it is merged first, so its menus land in the merged set ahead of new frame and
   * work-area menus.
   */
  private JcMenuContribution fuMC_;
  /**
   * Set in the constructor to a copy of the first merged set unless replaced through the setter;
   * later merges do not update it.
   */
  private JcMenuContribution consoleMC_;
  private JMenuBar menubar_;
  private IJcFrameServices frameManager_;
  /**
   * Template menus and items that enter the merged set only when a contribution supplies an equal
   * menu or item; recreated on every merge.
   */
  private JcMenuContribution predefinedMC_;
  /**
   * Passed to makeJMenu for every menu built. It stays null until a context with an IFmkContext is
   * activated, and it is reset on each activation and on deactivation of the focused context.
   */
  private IMcrPrivilegedServices mcrPrivilegedServices_ = null;

  private static final String MENU_RES_NAME = "com.syrerio.pf.jc.nls.JcMenuResources";
  private static final String COMMON_RES_NAME = "com.syrerio.pfdk.uil.resources.UilCommonResources";
  /**
   * Each traced method checks isLogging before isLoggable, so the level test runs only while
   * logging is on.
   */
  private static final ILogger TRACELOG = JcMenuLogger.TraceLog;

  /**
   * Preconditions: menubar and frameManager must be non-null, and the frame manager must provide a
   * help area manager with a non-null help contribution, or the assertions fail.
   */
  public JcMenuManager(JMenuBar menubar, IJcFrameServices frameManager, IJcWorkAreaManagerServices wamServices)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 18560L)) {
        TRACELOG.entry(18560L, "JcMenuManager", "JcMenuManager( JMenuBar menubar, IJcFrameServices frameManager, IJcWorkAreaManagerServices wamsvcs )", menubar, frameManager);
      }
    PfAssert.notNull(menubar, "Menubar is null");
    PfAssert.notNull(frameManager, "FrameManager is null");
    this.menubar_ = menubar;
    // Registering here means every later context activation or deactivation on this frame
    // re-merges and rebuilds the bar.
    frameManager.addUIContextListener(this);
    this.frameManager_ = frameManager;

    JcHelpAreaManager helpAreaManager = (JcHelpAreaManager)frameManager.getService(JcHelpAreaManager.class);
    PfAssert.notNull(helpAreaManager, "Help area manager is null");
    this.helpMC_ = helpAreaManager.getHelpMenuContribution();
    PfAssert.notNull(this.helpMC_, "Help menu contribution is null");
    this.helpMC_.addMenubarListener(this);
    this.frameMC_ = frameManager.getMenuContribution();
    this.frameMC_.addMenubarListener(this);
    this.wamMC_ = wamServices.getMenuContribution();
    this.wamMC_.addMenubarListener(this);

    this.windowMC_ = wamServices.getWindowMenuContribution();
    this.windowMC_.addMenubarListener(this);

    // The first merge runs with no focused context, so it holds only the default set plus the
    // frame and work-area contributions.
    mergeMenuContributions(null);
    // The console contribution is taken from this first merge only.
    setConsoleMenuContribution(this.mergedMC_.copyMenuContribution());
    buildInitialMenuBar();
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 18688L))
        TRACELOG.exit(18688L, "JcMenuManager", "JcMenuManager( JMenuBar menubar, IJcFrameServices frameManager, IJcWorkAreaManagerServices wamsvcs )");
  }

  /**
   * Adds menus to the bar without clearing it first, on the calling thread; only the revalidate
   * and repaint are moved to the event dispatch thread when the caller is on another thread. It is
   * called once, from the constructor.
   */
  private void buildInitialMenuBar()
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "buildInitialMenuBar()");
      }
    for (int i = 0; i < this.mergedMC_.size(); i++)
    {
      JcMenuInfo menuInfo = this.mergedMC_.getAt(i);
      // A menu whose MCR action exists but denies access is left out of the bar; a menu with no
      // action is always shown.
      if ((menuInfo.getMcrAction() != null) && (!menuInfo.getMcrAction().hasAccess())) {
        menuInfo = null;
      }
      if (menuInfo != null) {
        this.menubar_.add(justifyMenu(menuInfo.makeJMenu(this.mcrPrivilegedServices_)));
      }
    }
    // Window menus follow the merged ones and help menus come last, giving a fixed order on the
    // bar.
    for (int i = 0; i < this.windowMC_.size(); i++)
    {
      JcMenuInfo menuInfo = this.windowMC_.getAt(i);
      if ((menuInfo.getMcrAction() != null) && (!menuInfo.getMcrAction().hasAccess())) {
        menuInfo = null;
      }
      if (menuInfo != null) {
        this.menubar_.add(justifyMenu(menuInfo.makeJMenu(this.mcrPrivilegedServices_)));
      }
    }
    for (int i = 0; i < this.helpMC_.size(); i++)
    {
      JcMenuInfo menuInfo = this.helpMC_.getAt(i);
      if ((menuInfo.getMcrAction() != null) && (!menuInfo.getMcrAction().hasAccess())) {
        menuInfo = null;
      }
      if (menuInfo != null) {
        this.menubar_.add(justifyMenu(menuInfo.makeJMenu(this.mcrPrivilegedServices_)));
      }
    }
    if (SwingUtilities.isEventDispatchThread())
      showMenuBar();
    else
      SwingUtilities.invokeLater(new Runnable() {
        public final void run() {
          JcMenuManager.this.showMenuBar();
        }
      });
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "buildInitialMenuBar()");
  }

  /**
   * Rebuilds the whole bar on the event dispatch thread. When called from any other thread it
   * reposts itself with invokeLater and returns at once, so callers cannot expect the bar to be
   * updated on return.
   */
  private void buildMenuBar()
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L))
        TRACELOG.entry(8320L, "JcMenuManager", "buildMenuBar()");
    if (SwingUtilities.isEventDispatchThread())
    {
      // Clearing is needed because every menu is added again below; without it each rebuild would
      // append a second copy of every menu.
      this.menubar_.removeAll();
      for (int i = 0; i < this.mergedMC_.size(); i++)
      {
        JcMenuInfo menuInfo = this.mergedMC_.getAt(i);
        if ((menuInfo.getMcrAction() != null) && (!menuInfo.getMcrAction().hasAccess())) {
          menuInfo = null;
        }
        if (menuInfo != null) {
          this.menubar_.add(justifyMenu(menuInfo.makeJMenu(this.mcrPrivilegedServices_)));
        }
      }
      for (int i = 0; i < this.windowMC_.size(); i++)
      {
        JcMenuInfo menuInfo = this.windowMC_.getAt(i);
        if ((menuInfo.getMcrAction() != null) && (!menuInfo.getMcrAction().hasAccess())) {
          menuInfo = null;
        }
        if (menuInfo != null) {
          this.menubar_.add(justifyMenu(menuInfo.makeJMenu(this.mcrPrivilegedServices_)));
        }
      }
      for (int i = 0; i < this.helpMC_.size(); i++)
      {
        JcMenuInfo menuInfo = this.helpMC_.getAt(i);
        if ((menuInfo.getMcrAction() != null) && (!menuInfo.getMcrAction().hasAccess())) {
          menuInfo = null;
        }
        if (menuInfo != null)
          this.menubar_.add(justifyMenu(menuInfo.makeJMenu(this.mcrPrivilegedServices_)));
      }
      showMenuBar();
    }
    else {
      SwingUtilities.invokeLater(new Runnable() {
        public final void run() {
          JcMenuManager.this.buildMenuBar();
        }
      });
    }
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "buildMenuBar()");
  }

  /**
   * Makes the given context's contribution the focused one, listens to it and marks it activated,
   * takes the privileged services from the context, then merges and rebuilds. The contribution is
   * also passed as the extra argument, but it equals fuMC_, so the merge folds it in only once.
   */
  public void contextActivated(IJcUIContext context)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 16512L)) {
        TRACELOG.entry(16512L, "JcMenuManager", "contextActivated( IJcUIContext displayContext )", context);
      }
    PfAssert.notNull(context, "Display context is null");
    this.fuMC_ = context.getMenuContribution();
    if (this.fuMC_ != null) {
      this.fuMC_.addMenubarListener(this);
      this.fuMC_.setActivated(true);
      if ((TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 1024L)))
        TRACELOG.text(1024L, "JcMenuManager", "contextActivated( IJcUIContext displayContext )", "JcMenuContribution", this.fuMC_);
    }
    // Services come from the activated context's IFmkContext; when there is none, makeJMenu
    // receives null.
    if (context.getContext() != null)
      this.mcrPrivilegedServices_ = ((IMcrPrivilegedServices)context.getContext().getService(IMcrPrivilegedServices.class));
    else {
      this.mcrPrivilegedServices_ = null;
    }
    mergeMenuContributions(this.fuMC_);
    buildMenuBar();
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 16640L))
        TRACELOG.exit(16640L, "JcMenuManager", "contextActivated( IJcUIContext displayContext )");
  }

  /**
   * Adding a context leaves the menus unchanged; only activation and deactivation alter them.
   */
  public void contextAdded(IJcUIContext context)
  {
  }

  /**
   * Detaches from the context's contribution and marks it not activated. fuMC_ is cleared only
   * when that contribution is the focused one, and the merge that follows runs without any extra
   * contribution.
   */
  public void contextDeactivated(IJcUIContext context)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 16512L)) {
        TRACELOG.entry(16512L, "JcMenuManager", "contextDeactivated( IJcUIContext displayContext )", context);
      }
    PfAssert.notNull(context, "Display context is null");
    JcMenuContribution contribution = context.getMenuContribution();
    // This is an identity comparison. Deactivating a context that is not focused still detaches
    // its contribution and rebuilds, but it keeps the focused contribution.
    boolean focused = (contribution == this.fuMC_);
    if (focused) {
      this.fuMC_ = null;
    }
    if (contribution != null) {
      contribution.removeMenubarListener(this);
      contribution.setActivated(false);
    }
    // The privileged services are taken from the context being deactivated only when it held the
    // focus. Otherwise those of the focused context are kept.
    if (focused && (context.getContext() != null))
      this.mcrPrivilegedServices_ = ((IMcrPrivilegedServices)context.getContext().getService(IMcrPrivilegedServices.class));
    else if (focused) {
      this.mcrPrivilegedServices_ = null;
    }
    mergeMenuContributions(null);
    buildMenuBar();
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 16640L))
        TRACELOG.exit(16640L, "JcMenuManager", "contextDeactivated( IJcUIContext displayContext )");
  }

  /**
   * Removal leaves the menus unchanged; a context's contribution leaves the merge when the context
   * is deactivated.
   */
  public void contextRemoved(IJcUIContext context)
  {
  }

  /**
   * Recreates both defaultMenuContribution_ and predefinedMC_, and runs at the start of every
   * merge. Every menu and template item here except the VIEW separator is SHARABLE_ITEM, which is
   * what lets the find methods match contributions against them. The listed items start disabled
   * until a matching contribution supplies its own enabled state.
   */
  private void createDefaultMenuContribution()
  {
    IFmkContext baseContext = JcUserUtils.getBaseContext();

    this.defaultMenuContribution_ = new JcMenuContribution();
    JcMenuInfo consoleMenu = JcMenuInfo.getPredefinedMenuInfo("CONSOLE_MENU");
    consoleMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    this.defaultMenuContribution_.add(consoleMenu);
    JcMenuInfo editMenu = JcMenuInfo.getPredefinedMenuInfo("EDIT_MENU");
    editMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    JcMenuItemInfo cutItem = JcMenuItemInfo.getPredefinedMenuItemInfo("CUT_MENU");
    cutItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    cutItem.setEnabled(false);
    editMenu.add(cutItem);
    JcMenuItemInfo copyItem = JcMenuItemInfo.getPredefinedMenuItemInfo("COPY_MENU");
    copyItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    copyItem.setEnabled(false);
    editMenu.add(copyItem);
    JcMenuItemInfo pasteItem = JcMenuItemInfo.getPredefinedMenuItemInfo("PASTE_MENU");
    pasteItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    pasteItem.setEnabled(false);
    editMenu.add(pasteItem);
    JcMenuItemInfo deleteItem = JcMenuItemInfo.getPredefinedMenuItemInfo("DELETE_MENU");
    deleteItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    deleteItem.setEnabled(false);
    editMenu.add(deleteItem);
    this.defaultMenuContribution_.add(editMenu);
    JcMenuInfo viewMenu = JcMenuInfo.getPredefinedMenuInfo("VIEW_MENU");
    viewMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    JcMenuItemInfo refreshItem = JcMenuItemInfo.getPredefinedMenuItemInfo("REFRESH_MENU");
    refreshItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    refreshItem.setEnabled(false);
    viewMenu.add(refreshItem);
    // Being NONSHARABLE_ITEM, this separator is never matched, so contributed separators are
    // appended rather than merged into it.
    JcMenuItemInfo separator = new JcMenuItemInfo();
    separator.setSeparator(true);
    separator.setType(JcMenuItemInfo.NONSHARABLE_ITEM);
    viewMenu.add(separator);
    JcMenuInfo showMenu = JcMenuInfo.getPredefinedMenuInfo("SHOW_MENU");
    showMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    viewMenu.add(showMenu);
    this.defaultMenuContribution_.add(viewMenu);

    // Items that are only added when a contribution asks for them
    this.predefinedMC_ = new JcMenuContribution();
    JcMenuInfo predefinedConsoleMenu = JcMenuInfo.getPredefinedMenuInfo("CONSOLE_MENU");
    predefinedConsoleMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    JcMenuItemInfo printItem = JcMenuItemInfo.getPredefinedMenuItemInfo("PRINT_MENU");
    printItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    printItem.setEnabled(false);
    predefinedConsoleMenu.add(printItem);
    this.predefinedMC_.add(predefinedConsoleMenu);
    JcMenuInfo predefinedEditMenu = JcMenuInfo.getPredefinedMenuInfo("EDIT_MENU");
    predefinedEditMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    JcMenuItemInfo findItem = JcMenuItemInfo.getPredefinedMenuItemInfo("FIND_MENU");
    findItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    findItem.setEnabled(false);
    predefinedEditMenu.add(findItem);
    JcMenuItemInfo selectAllItem = JcMenuItemInfo.getPredefinedMenuItemInfo("SELECT_ALL_MENU");
    selectAllItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    selectAllItem.setEnabled(false);
    predefinedEditMenu.add(selectAllItem);
    this.predefinedMC_.add(predefinedEditMenu);
    JcMenuInfo predefinedViewMenu = JcMenuInfo.getPredefinedMenuInfo("VIEW_MENU");
    predefinedViewMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    JcMenuItemInfo stopItem = JcMenuItemInfo.getPredefinedMenuItemInfo("STOP_MENU");
    stopItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    stopItem.setEnabled(false);
    predefinedViewMenu.add(stopItem);
    JcMenuItemInfo zoomInItem = JcMenuItemInfo.getPredefinedMenuItemInfo("ZOOMIN_MENU");
    zoomInItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    zoomInItem.setEnabled(false);
    predefinedViewMenu.add(zoomInItem);
    JcMenuItemInfo zoomOutItem = JcMenuItemInfo.getPredefinedMenuItemInfo("ZOOMOUT_MENU");
    zoomOutItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    zoomOutItem.setEnabled(false);
    predefinedViewMenu.add(zoomOutItem);
    JcMenuItemInfo backItem = JcMenuItemInfo.getPredefinedMenuItemInfo("BACK_MENU");
    backItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    backItem.setEnabled(false);
    predefinedViewMenu.add(backItem);
    JcMenuItemInfo forwardItem = JcMenuItemInfo.getPredefinedMenuItemInfo("FORWARD_MENU");
    forwardItem.setType(JcMenuItemInfo.SHARABLE_ITEM);
    forwardItem.setEnabled(false);
    predefinedViewMenu.add(forwardItem);
    this.predefinedMC_.add(predefinedViewMenu);

    // ACTIONS exists only as a template, so it reaches the merged set only when a contribution
    // supplies an equal menu. The mnemonic resource must hold at least one character, since
    // charAt(0) throws on an empty string.
    JcMenuInfo actionsMenu = new JcMenuInfo(
      ScUtils.getNLSString(baseContext, "com.syrerio.pfdk.uil.resources.UilCommonResources", "ACTIONS_MENU"), 
      ScUtils.getNLSString(baseContext, "com.syrerio.pfdk.uil.resources.UilCommonResources", "ACTIONS_MENU_MNEMONIC")
      .charAt(0));
    actionsMenu.setActionCommand("ACTIONS_MENU");
    actionsMenu.setType(JcMenuItemInfo.SHARABLE_ITEM);
    this.predefinedMC_.add(actionsMenu);
  }

  /**
   * Linear search of the current merged set using JcMenuInfo.equals. A null result makes the
   * caller fall back to findPredefinedMenuInfo and then to a copy of the contributed menu.
   */
  private JcMenuInfo findMenuInfo(JcMenuInfo menuInfo)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "findMenuInfo( JcMenuInfo mi )", menuInfo);
      }
    JcMenuInfo found = null;
    for (int i = 0; i < this.mergedMC_.size(); i++) {
      JcMenuInfo candidate = this.mergedMC_.getAt(i);
      // Only SHARABLE_ITEM entries can match, and the first equal one wins. A NONSHARABLE_ITEM
      // separator never matches, so every contributed separator is appended rather than merged.
      if ((candidate.equals(menuInfo)) && (candidate.getType() == JcMenuItemInfo.SHARABLE_ITEM)) {
        found = candidate;
        break;
      }
    }
    int traceText = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 9216L)) ? 1 : 0;
    if ((traceText != 0) && (found != null))
      TRACELOG.text(9216L, "JcMenuManager", "findMenuInfo( JcMenuInfo mi )", found.getText());
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "findMenuInfo( JcMenuInfo mi )");
    return found;
  }

  /**
   * Searches only the direct items of the given merged menu, not its submenus; mergeMenuData
   * reaches deeper levels by recursion. It uses the same first-match and SHARABLE_ITEM rules as
   * findMenuInfo.
   */
  private JcMenuItemInfo findMenuItemInfo(JcMenuInfo menuInfo, JcMenuItemInfo itemInfo)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "findMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )", menuInfo, itemInfo);
      }
    JcMenuItemInfo found = null;
    for (int i = 0; i < menuInfo.size(); i++) {
      JcMenuItemInfo candidate = menuInfo.getAt(i);
      if ((candidate.equals(itemInfo)) && (candidate.getType() == JcMenuItemInfo.SHARABLE_ITEM)) {
        found = candidate;
        break;
      }
    }
    int traceText = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 9216L)) ? 1 : 0;
    if ((traceText != 0) && (found != null))
      TRACELOG.text(9216L, "JcMenuManager", "findMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )", found.getText());
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "findMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )");
    return found;
  }

  // A copy of the contributor's menu holding the contributor's own items, for the merged set.
  private JcMenuInfo ownMenuInfo(JcMenuInfo menuInfo)
  {
    // Any items that copyMenuInfo carries over are cleared and the source's items are added back,
    // so the copy lists exactly the contributor's item objects. Items added to the copy later do
    // not enter the contributor's list, but state set on a shared item object is visible through
    // both.
    JcMenuInfo own = menuInfo.copyMenuInfo();
    own.clear();
    for (int k = 0; k < menuInfo.size(); k++)
      own.add(menuInfo.getAt(k));
    return own;
  }

  /**
   * Looks up a template menu equal to the given one. The caller puts the template object itself
   * into the merged set; predefinedMC_ is rebuilt on every merge, so templates are not reused
   * across merges.
   */
  private JcMenuInfo findPredefinedMenuInfo(JcMenuInfo menuInfo)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "findPredefinedMenuInfo( JcMenuInfo mi )", menuInfo);
      }
    JcMenuInfo found = null;
    for (int i = 0; i < this.predefinedMC_.size(); i++) {
      JcMenuInfo candidate = this.predefinedMC_.getAt(i);
      if ((candidate.equals(menuInfo)) && (candidate.getType() == JcMenuItemInfo.SHARABLE_ITEM)) {
        found = candidate;
        break;
      }
    }
    int traceText = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 9216L)) ? 1 : 0;
    if ((traceText != 0) && (found != null))
      TRACELOG.text(9216L, "JcMenuManager", "findPredefinedMenuInfo( JcMenuInfo mi )", found.getText());
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "findPredefinedMenuInfo( JcMenuInfo mi )");
    return found;
  }

  /**
   * Accepts a null menu, passed when the merged menu has no template counterpart, and then returns
   * null so that the contributor's own item is used.
   */
  private JcMenuItemInfo findPredefinedMenuItemInfo(JcMenuInfo menuInfo, JcMenuItemInfo itemInfo)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "findPredefinedMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )", menuInfo, itemInfo);
      }
    JcMenuItemInfo found = null;
    if (menuInfo != null) {
      for (int i = 0; i < menuInfo.size(); i++) {
        JcMenuItemInfo candidate = menuInfo.getAt(i);
        if ((candidate.equals(itemInfo)) && (candidate.getType() == JcMenuItemInfo.SHARABLE_ITEM)) {
          found = candidate;
          break;
        }
      }
    }

    int traceText = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 9216L)) ? 1 : 0;
    if ((traceText != 0) && (found != null))
      TRACELOG.text(9216L, "JcMenuManager", "findPredefinedMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )", found.getText());
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "findPredefinedMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )");
    return found;
  }

  public JcMenuContribution getConsoleMenuContribution()
  {
    return this.consoleMC_;
  }

  // Indents items without an icon (or with a narrower one) so all item texts line up
  private JMenu justifyMenu(JMenu menu)
  {
    if (menu == null) return null;
    // Example: a menu with items whose icons are 16 and 12 wide and one item without an icon has a
    // maximum of 16. The 12-wide item gets 8 pixels of left padding, the one without an icon gets
    // 20, and the 16-wide item gets none.
    int maxIconWidth = 0;
    for (int i = 0; i < menu.getItemCount(); i++) {
      AbstractButton button = menu.getItem(i);
      // JMenu.getItem returns null for separators and other components that are not menu items,
      // hence the null checks here and below.
      if ((button != null) && (button.getIcon() != null) && (button.getIcon().getIconWidth() > maxIconWidth)) {
        maxIconWidth = button.getIcon().getIconWidth();
      }
      // Submenus are justified on their own terms; the identity check keeps a menu from recursing
      // into itself.
      if ((button == menu) || (!(button instanceof JMenu)))
        continue;
      justifyMenu((JMenu)button);
    }

    if (maxIconWidth > 0) {
      for (int i = 0; i < menu.getItemCount(); i++) {
        JMenuItem item = menu.getItem(i);
        int iconWidth = 0;
        if (item != null) {
          if (item.getIcon() != null)
            iconWidth = item.getIcon().getIconWidth();
          if (iconWidth < maxIconWidth) {
            // The existing border is kept inside the compound one, so the padding adds to it
            // instead of replacing it.
            EmptyBorder border = new EmptyBorder(0, maxIconWidth - iconWidth + 4, 0, 0);
            item.setBorder(new CompoundBorder(border, item.getBorder()));
          }
        }
      }
    }
    return menu;
  }

  /**
   * Depth-first search by visible text: each top-level menu is compared and then searched through
   * its submenus before moving to the next one, so when several menus share a text, the first one
   * in that order wins.
   */
  private JMenu locateMenuInBar(String text, JMenuBar bar)
  {
    JMenu found = null;
    int menuCount = bar.getMenuCount();
    for (int i = 0; i < menuCount; i++) {
      JMenu menu = bar.getMenu(i);
      if (menu == null)
        continue;
      if (menu.getText().equals(text)) {
        found = menu;
        break;
      }
      found = locateMenuInMenu(text, menu);
      if (found == null)
        continue;
      break;
    }

    return found;
  }

  /**
   * Recursive helper of locateMenuInBar. Plain items are skipped, and only JMenu entries are
   * compared and descended into.
   */
  private JMenu locateMenuInMenu(String text, JMenu menu)
  {
    JMenu found = null;
    if (menu != null) {
      int itemCount = menu.getItemCount();
      for (int i = 0; i < itemCount; i++) {
        AbstractButton button = menu.getItem(i);
        if (!(button instanceof JMenu))
          continue;
        if (button.getText().equals(text)) {
          found = (JMenu)button;
          break;
        }
        found = locateMenuInMenu(text, (JMenu)button);
        if (found == null)
          continue;
        break;
      }

    }

    return found;
  }

  /**
   * Finds a live Swing item by its text among the direct items of the menu named menuText, which
   * may sit anywhere in the bar. It returns null when either the menu or the item is missing, and
   * updateMenuBar answers that with a full rebuild.
   */
  private JMenuItem locateMenuItem(String itemText, String menuText)
  {
    JMenuItem found = null;
    JMenu menu = locateMenuInBar(menuText, this.menubar_);
    if (menu != null) {
      int itemCount = menu.getItemCount();
      for (int i = 0; i < itemCount; i++) {
        JMenuItem item = menu.getItem(i);
        if ((item != null) && (item.getText().equals(itemText))) {
          found = item;
          break;
        }
      }
    }
    return found;
  }

  /**
   * Rebuilds mergedMC_ from scratch. Each contributed menu is first matched against an equal
   * sharable merged menu; failing that, an equal template is added and filled; failing that, a
   * copy of the contributed menu is appended. Because mergeMenuData copies the icon and enabled
   * state from each source, the source merged last wins on those for a shared item, while
   * listeners from all sources accumulate.
   */
  private void mergeMenuContributions(JcMenuContribution contribution)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "mergeMenuContributions( JcMenuContribution mc )", contribution);
      }
    if (this.mergedMC_ != null) {
      // Entries are removed from last to first, so each removal leaves the indices still to be
      // visited unchanged.
      for (int i = this.mergedMC_.size() - 1; i >= 0; i--) {
        JcMenuInfo menuInfo = this.mergedMC_.getAt(i);
        this.mergedMC_.removeWithoutListener(menuInfo);
      }
    }
    this.mergedMC_ = null;

    createDefaultMenuContribution();
    this.mergedMC_ = this.defaultMenuContribution_.copyMenuContribution();

    // Example: the focused context contributes EDIT with CUT enabled and the frame contributes
    // EDIT with CUT disabled. Both match the merged EDIT from the default set, so CUT is first
    // enabled, then disabled, and ends up disabled with the listeners of both.
    if (this.fuMC_ != null) {
      for (int i = 0; i < this.fuMC_.size(); i++) {
        JcMenuInfo menuInfo = this.fuMC_.getAt(i);
        JcMenuInfo matched = findMenuInfo(menuInfo);
        if (matched == null) {
          JcMenuInfo predefined = findPredefinedMenuInfo(menuInfo);
          // A copy of the contributor's JcMenuInfo, holding the contributor's own items, goes into
          // the merged set. Later contributions that match it add their items into the copy, so the
          // contributor's object does not gather them merge after merge.
          if (predefined == null)
            this.mergedMC_.addWithoutListener(ownMenuInfo(menuInfo));
          else {
            this.mergedMC_.addWithoutListener(predefined);

            mergeMenuData(predefined, menuInfo);
          }
        }
        else {
          mergeMenuData(matched, menuInfo);
        }
      }
    }
    if (this.frameMC_ != null) {
      for (int i = 0; i < this.frameMC_.size(); i++) {
        JcMenuInfo menuInfo = this.frameMC_.getAt(i);
        JcMenuInfo matched = findMenuInfo(menuInfo);
        if (matched == null) {
          JcMenuInfo predefined = findPredefinedMenuInfo(menuInfo);
          if (predefined == null)
            this.mergedMC_.addWithoutListener(ownMenuInfo(menuInfo));
          else {
            this.mergedMC_.addWithoutListener(predefined);

            mergeMenuData(predefined, menuInfo);
          }
        }
        else {
          mergeMenuData(matched, menuInfo);
        }
      }
    }
    if (this.wamMC_ != null) {
      for (int i = 0; i < this.wamMC_.size(); i++) {
        JcMenuInfo menuInfo = this.wamMC_.getAt(i);
        JcMenuInfo matched = findMenuInfo(menuInfo);
        if (matched == null) {
          JcMenuInfo predefined = findPredefinedMenuInfo(menuInfo);
          if (predefined == null)
            this.mergedMC_.addWithoutListener(ownMenuInfo(menuInfo));
          else {
            this.mergedMC_.addWithoutListener(predefined);

            mergeMenuData(predefined, menuInfo);
          }
        }
        else {
          mergeMenuData(matched, menuInfo);
        }
      }
    }

    // The extra contribution is merged for this call only; a later merge started by another event
    // leaves it out unless it is passed again.
    if ((contribution != null) && (contribution != this.wamMC_) && (contribution != this.frameMC_) && (contribution != this.fuMC_)) {
      for (int i = 0; i < contribution.size(); i++) {
        JcMenuInfo menuInfo = contribution.getAt(i);
        JcMenuInfo matched = findMenuInfo(menuInfo);
        if (matched == null) {
          JcMenuInfo predefined = findPredefinedMenuInfo(menuInfo);
          if (predefined == null)
            this.mergedMC_.addWithoutListener(ownMenuInfo(menuInfo));
          else {
            this.mergedMC_.addWithoutListener(predefined);

            mergeMenuData(predefined, menuInfo);
          }
        }
        else {
          mergeMenuData(matched, menuInfo);
        }
      }
    }
    int traceText = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 9216L)) ? 1 : 0;
    if (traceText != 0)
      TRACELOG.text(9216L, "JcMenuManager", "mergeMenuContributions( JcMenuContribution mc )", "JcMenuContribution", this.mergedMC_);
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "mergeMenuContributions( JcMenuContribution mc )");
  }

  // Copies state and listeners of the contributed items onto the matching merged items, recursing into submenus
  private void mergeMenuData(JcMenuInfo matchedInfo, JcMenuInfo sourceInfo)
  {
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8320L)) {
        TRACELOG.entry(8320L, "JcMenuManager", "mergeMenuData( JcMenuInfo matchedmi, JcMenuInfo fumi )", matchedInfo, sourceInfo);
      }
    // For each source item there are three outcomes. A sharable match in the merged menu takes the
    // source's icon, enabled state and listeners; otherwise an equal template item of the same
    // menu is inserted and given them; otherwise the source item object itself is appended
    // unchanged.
    for (int i = 0; i < sourceInfo.size(); i++) {
      JcMenuItemInfo sourceItem = sourceInfo.getAt(i);
      JcMenuItemInfo matchedItem = findMenuItemInfo(matchedInfo, sourceItem);
      if (matchedItem != null) {
        matchedItem.setIcon(sourceItem.getIcon());
        matchedItem.setEnabled(sourceItem.isEnabled());
        // Listeners are added, not replaced, so an item matched by several contributions notifies
        // the listeners of all of them; toArray takes a fixed array before the adding starts.
        Object[] actionListeners = sourceItem.getActionListeners().toArray();
        for (int k = 0; k < actionListeners.length; k++)
          matchedItem.addActionListener((ActionListener)actionListeners[k]);

        Object[] itemListeners = sourceItem.getItemListeners().toArray();
        for (int k = 0; k < itemListeners.length; k++)
          matchedItem.addItemListener((ItemListener)itemListeners[k]);

        // Items with id MENU_ID are treated as submenus: they are cast to JcMenuInfo and merged one
        // level down.
        if (matchedItem.getId() == JcMenuItemInfo.MENU_ID)
          mergeMenuData((JcMenuInfo)matchedItem, (JcMenuInfo)sourceItem);
      } else {
        // The merged menu itself is the lookup key, so an equal template menu is found whether the
        // merged menu came from the default set, a template or a copy.
        JcMenuInfo predefinedMenu = findPredefinedMenuInfo(matchedInfo);
        JcMenuItemInfo predefinedItem = findPredefinedMenuItemInfo(predefinedMenu, sourceItem);

        // Example: a contribution's EDIT menu holds SELECT_ALL, which the default EDIT lacks. The
        // SELECT_ALL template is added to the merged EDIT and takes the contributor's enabled
        // state, icon and listeners.
        if (predefinedItem == null) {
          matchedInfo.add(sourceItem);
        }
        else {
          matchedInfo.add(predefinedItem);

          predefinedItem.setIcon(sourceItem.getIcon());
          predefinedItem.setEnabled(sourceItem.isEnabled());
          Object[] actionListeners = sourceItem.getActionListeners().toArray();
          for (int k = 0; k < actionListeners.length; k++)
            predefinedItem.addActionListener((ActionListener)actionListeners[k]);

          Object[] itemListeners = sourceItem.getItemListeners().toArray();
          for (int k = 0; k < itemListeners.length; k++)
            predefinedItem.addItemListener((ItemListener)itemListeners[k]);

          if (predefinedItem.getId() == JcMenuItemInfo.MENU_ID)
            mergeMenuData((JcMenuInfo)predefinedItem, (JcMenuInfo)sourceItem);
        }
      }
    }
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 8448L))
        TRACELOG.exit(8448L, "JcMenuManager", "mergeMenuData( JcMenuInfo matchedmi, JcMenuInfo fumi )");
  }

  /**
   * The property name selects the work. The structural change name triggers a merge and a full
   * rebuild, and then the event source must be a JcMenuContribution; any other name is handled as
   * a single-item update that expects a JcMenuItemInfo as the new value.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    int i = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L)) ? 1 : 0;
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 16512L)) {
        TRACELOG.entry(16512L, "JcMenuManager", "propertyChange( PropertyChangeEvent pce )", event.getSource());
      }
    if (event.getPropertyName().equals("Menu or toolbar item changed"))
      rebuildMenus((JcMenuContribution)event.getSource());
    else {
      updateMenuBar(event);
    }
    if (TRACELOG.isLogging()) if (PfisLoggable.isLoggable(TRACELOG, 16640L))
        TRACELOG.exit(16640L, "JcMenuManager", "propertyChange( PropertyChangeEvent pce )");
  }

  /**
   * Help and window contributions are built straight into the bar and never merged, so a change in
   * them only triggers the rebuild; any other source becomes the extra contribution of a fresh
   * merge.
   */
  private void rebuildMenus(JcMenuContribution contribution)
  {
    int traceText = (TRACELOG.isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 1024L)) ? 1 : 0;
    if (traceText != 0) {
      TRACELOG.text(1024L, "JcMenuManager", "contextActivated( IJcUIContext displayContext )", "JcMenuContribution", contribution);
    }
    if ((!contribution.equals(this.helpMC_)) && (!contribution.equals(this.windowMC_)))
      mergeMenuContributions(contribution);
    buildMenuBar();
  }

  /**
   * Replaces the contribution returned by getConsoleMenuContribution; neither the merged set nor
   * the bar is touched.
   */
  public void setConsoleMenuContribution(JcMenuContribution consoleMC)
  {
    this.consoleMC_ = consoleMC;
  }

  /**
   * Revalidating before repainting lets the bar lay out its changed menus before it is drawn.
   */
  private void showMenuBar()
  {
    this.menubar_.revalidate();
    this.menubar_.repaint();
  }

  /**
   * Patches one live Swing item in place, without a rebuild. The item is found by the new value's
   * text and parent menu text, and when it cannot be found the whole bar is rebuilt from the event
   * source. A null new value, or a found item with an unknown property name, changes nothing.
   */
  private void updateMenuBar(PropertyChangeEvent event)
  {
    String propertyName = event.getPropertyName();
    JcMenuItemInfo newValue = (JcMenuItemInfo)event.getNewValue();
    if (newValue != null) {
      JMenuItem item = locateMenuItem(newValue.getText(), newValue.getParentMenuText());
      if (item != null) {
        if (propertyName.equals("enabled")) {
          item.setEnabled(newValue.isEnabled());
        } else if (propertyName.equals("text")) {
          String text = newValue.getText();
          item.setText(text);

          // The action command is set to the new text only when the item has none, so an explicit
          // command survives a rename.
          if (item.getActionCommand() == null)
            item.setActionCommand(text);
        }
        else if (propertyName.equals("mnemonic")) {
          item.setMnemonic(newValue.getMnemonic());
        } else if (propertyName.equals("checked")) {
          // The checked state is applied only to check box items; for any other item type it is
          // ignored.
          if ((item instanceof JCheckBoxMenuItem))
            ((JCheckBoxMenuItem)item).setState(newValue.isChecked());
        }
        else if (propertyName.equals("icon"))
        {
          item.setIcon(newValue.getIcon());
        }
      } else rebuildMenus((JcMenuContribution)event.getSource());
    }
  }
}
