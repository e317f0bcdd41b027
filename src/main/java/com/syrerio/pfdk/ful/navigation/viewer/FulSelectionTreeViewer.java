package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScRestorableUIContextSaveInfo;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pf.sc.external.IScSelectionSource;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

/**
 *         <b>This class should not be extended. DO NOT use this class as a base class for any viewer which you implement for FUGUI.
           This class is used as a part of the 'Tree' component viewer within the Presentation Framework.
           To configure User Navigation for any FUGUI, the user associates this 'Tree' component viewer with the
           navigation tree. The FUGUIs can then be presented by selecting these nodes in the tree under User Navigation</b>
 */
public class FulSelectionTreeViewer extends AFulSwingViewer
                                    implements IScSelectionSource, IFulViewerComponentUser {

   private static final String COPYRIGHT = "\n" +
      "\nLicensed Materials - Property of Example Corp." +
      "\nExample Presentation Services" +
      "\nRelease 2.2" +
      "\n(C) Copyright Example Corp. 2001. All rights reserved." +
      "\n" +
      "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n";

   private static final String CLASSNAME = "FulSelectionTreeViewer";
   private static final String CTOR = "FulSelectionTreeViewer()";
   private static final String CREATE_UI = "createUI()";
   private static final String PRESENT = "handlePresent(IFmkContext)";
   private static final String PERF_DEST = "performDestroy()";
   private static final String CLOSE = "close()";

   private boolean isDynamicSelectionEnabled_;
   private boolean publishSelection_;

   private FulViewerTree viewerTree_;

   private JcButtonContribution btnContrib_;

   private IScUIActionInfo copyAction_;

   private JcMenuContribution menuContrib_;
   private JcMenuItemInfo expandItem_;
   private JcMenuItemInfo collapseItem_;
   private JcMenuItemInfo copyItem_;

   private JcToolbarContribution toolbarContrib_;
   private JcToolbarItemInfo copyButton_;

   private JPanel viewerPanel_;

   private IFmkIntlService intlService_;

   private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";
   private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";
   private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
   private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";

   private static final String VIEWER_PACKAGE = "com.syrerio.pfdk.ful.impl";
   private static final String VIEWER_VERSION = "2.2.0";
   private static final String VIEWER_NAME = "SelectionTreeViewerFUGUI";

   private final String COPY_COMMAND = "COPY_MENU";
   private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";
   private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";
   private final String OK_COMMAND = "BUTTON_OK";
   private final String CANCEL_COMMAND = "BUTTON_CANCEL";

   private String NLS_TREE_VIEWER_NAME = null;
   private String NLS_TREE_VIEWER_MENU = null;
   private String NLS_EDIT_MENU = null;
   private String NLS_VIEW_MENU = null;
   private String NLS_COPY = null;
   private String NLS_EXPAND_ALL = null;
   private String NLS_COLLAPSE_ALL = null;
   private String NLS_OK = null;
   private String NLS_CANCEL = null;
   private String NLS_COPY_ICON = null;

   // USED FOR LOGGING
   private static final String GET_SEL_VOS = "getSelectedViewObjectList()";
   private static final String NOTIF_SEL = "notifySelection()";
   private static final String SHOW_POPUP = "notifyShowPopupMenu()";
   private static final String CREATE_WORK_STATE_MEMENTO = "createWorkStateMemento()";

   /**
    * This is used for popup menu actions. Every command goes to handleActionExecution with the
    * selection taken at the moment the action fires.
    */
   private ActionListener actionExecListener_ = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
         PfTypeSafeList selectedViewObjects = getSelectedViewObjectList();
         handleActionExecution(ae, selectedViewObjects);
      }
   };

   private ActionListener uiActionListener_ = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
         String commandString = ae.getActionCommand();
         // Any command not matched here goes to handleActionExecution with the current selection.
         // The default menu contribution is given this same listener, so its items arrive here
         // too.
         if (commandString.equals(EXPAND_ALL_COMMAND))
            JcViewerUtils.expandAll(viewerTree_.getTree());
         else if (commandString.equals(COLLAPSE_ALL_COMMAND))
            JcViewerUtils.collapseAll(viewerTree_.getTree());
         else if (commandString.equals(COPY_COMMAND))
            ScViewerUtils.copyToClipboard(getContext(), getSelectedViewObjectList());
         else if (commandString.equals(OK_COMMAND)) {
            // OK and Cancel differ only in this flag, which close checks to decide whether the
            // selection is published.
            publishSelection_ = true;
            close();
         }
         else if (commandString.equals(CANCEL_COMMAND)) {
            publishSelection_ = false;
            close();
         }
         else
            handleActionExecution(ae, getSelectedViewObjectList());
      }
   };

   public FulSelectionTreeViewer() {
      super();
     isDynamicSelectionEnabled_ = false;
     publishSelection_ = false;
     viewerTree_ = null;
     btnContrib_ = null;
     copyAction_ = null;
     menuContrib_ = null;
     expandItem_ = null;
     collapseItem_ = null;
     copyItem_ = null;
     toolbarContrib_ = null;
     copyButton_ = null;
     // The panel is created here so getJComponent returns a component even before createUI. The
     // tree is added to it later.
     viewerPanel_ = new JPanel(new BorderLayout());
     intlService_ = null;
   }

   // OVERRIDDEN ABSTRACT METHODS

   protected void createUI() {
      super.createUI();

      // obtain the FKC provided service
      IFmkContext serviceContext = getContext();
      // The intl service must be fetched before any NLS lookup below. The NLS fields stay null
      // until createUI has run.
      intlService_ = (IFmkIntlService)serviceContext.getService(IFmkIntlService.class);
      IFmkResourceLoaderService resourceLoader = (IFmkResourceLoaderService)serviceContext.getService(IFmkResourceLoaderService.class);

      // obtain ALL NLS strings that will be necessary
      NLS_TREE_VIEWER_NAME = intlService_.getString(serviceContext,NLS_BUNDLE,"SELECTION_TREE_VIEWER_NAME");
      NLS_TREE_VIEWER_MENU = intlService_.getString(serviceContext,NLS_BUNDLE,"TREE_VIEWER_MENU");
      NLS_EDIT_MENU = intlService_.getString(serviceContext,COMMON_RES_BUNDLE,"EDIT_MENU");
      NLS_VIEW_MENU = intlService_.getString(serviceContext,COMMON_RES_BUNDLE,"VIEW_MENU");
      NLS_COPY = intlService_.getString(serviceContext,COMMON_RES_BUNDLE,"COPY_MENU");
      NLS_EXPAND_ALL = intlService_.getString(serviceContext,NLS_BUNDLE,"TREE_EXPAND_ALL");
      NLS_COLLAPSE_ALL = intlService_.getString(serviceContext,NLS_BUNDLE,"TREE_COLLAPSE_ALL");
      NLS_OK = intlService_.getString(serviceContext,COMMON_RES_BUNDLE,"BUTTON_OK");
      NLS_CANCEL = intlService_.getString(serviceContext,COMMON_RES_BUNDLE,"BUTTON_CANCEL");
      NLS_COPY_ICON = intlService_.getString(serviceContext,COMMON_ICON_BUNDLE,"ICON_TB_COPY_24");

      // get an appropriate model for the viewer to use in populating the tree
      viewerTree_ = new FulViewerTree(getContext(),getNavResult(),getViewerContext(new McrID(VIEWER_PACKAGE,VIEWER_VERSION,VIEWER_NAME),true),this,false);

      // disable the default title for the Tree Viewer component
      viewerTree_.setTitleEnabled(false);
      viewerPanel_.add(viewerTree_,BorderLayout.CENTER);

      // create the Copy Action object that will be displayed in the viewer menu
      copyAction_ = new ScUIActionInfo(
                               NLS_COPY,
                               resourceLoader.getImageIcon(NLS_COPY_ICON),
                               COPY_COMMAND,
                               uiActionListener_);
      copyAction_.setEnabled(false);

      // attach keyboard action for tree component.
      viewerTree_.setKeyboardActionListener(uiActionListener_);

      // Check for a work state memento.  If it exists, we will
      // try to restore the state of the tree
      if (memento_ != null) {
         //
         // Here is the process to restore the state of the tree:
         //    1. Obtain the selected path that was saved at time of serialization
         //    2. Set the selection of the viewer to this path
         //
         List list = (List)FulSerializationUtilities.deserializeData(memento_.getSerializedMementoData());
         // The memento data is the two-element list written by createWorkStateMemento. Index 0
         // holds the selected TreePath or null, and index 1 holds the child memento or null. Index
         // 0 is read here and index 1 in handlePresent, so the element order must match in all
         // three places.
         TreePath selectedPath = (TreePath)list.get(0);
         viewerTree_.restoreSelection(selectedPath);
      }

      // build the menu, toolbar and button contributions
      btnContrib_ = getButtonContribution();
      // These are built after copyAction_ exists, because the menu and toolbar wrap that action.
      // The fields are still null on a first createUI, so each getter builds its contribution now.
      menuContrib_ = getMenuContribution();
      toolbarContrib_ = getToolbarContribution();
   }

   protected void handlePresent(IFmkContext serviceContext) {
      boolean isTraceActive = FulViewerLogger.TraceLog.isLogging();
      // The entry level is tested once up front, while the exit level is tested again at exit, so
      // each is checked on its own.
      boolean isLoggable = (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));

      if (isTraceActive && isLoggable)
          FulViewerLogger.TraceLog.entry(16512L, this, PRESENT, serviceContext);

      IJcWorkAreaManager manager = (IJcWorkAreaManager)serviceContext.getService(IJcWorkAreaManager.class);

      // The memento used for this present method will be the second object in the list of objects that
      // make up the serializable state of this viewer.
      IFmkWorkStateMemento childMemento = null;
      if (memento_ != null)
      {
         List list = (List)FulSerializationUtilities.deserializeData(memento_.getSerializedMementoData());
         // This reads index 1 of the same list. It is null when no memento for this viewer was
         // found at save time, and it is passed to presentAndWait as is.
         childMemento = (IFmkWorkStateMemento)list.get(1);
      }
      manager.presentAndWait(this, childMemento);

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
          FulViewerLogger.TraceLog.exit(16640L, this, PRESENT);
   }

   protected void performDestroy() {
      boolean isTraceActive = FulViewerLogger.TraceLog.isLogging();
      boolean isLoggable = (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));

      if (isTraceActive && isLoggable)
         FulViewerLogger.TraceLog.entry(16512L, this, PERF_DEST);

      super.performDestroy();
      // Fields are released only when destroy was enabled by close or notifyClosing. Once
      // released, getJComponent returns null.
      if (super.isDestroyEnabled()) {
         btnContrib_ = null;
         menuContrib_ = null;
         intlService_ = null;
         viewerPanel_ = null;
      }

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
         FulViewerLogger.TraceLog.exit(16640L, this, PERF_DEST);
   }

   public void close() {
      boolean isTraceActive = FulViewerLogger.TraceLog.isLogging();
      boolean isLoggable = (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));

      if (isTraceActive && isLoggable)
         FulViewerLogger.TraceLog.entry(16512L, this, CLOSE);

      // Now, if OK was pushed
      if (publishSelection_) {
         // The selection is read and published before closeViewModel and destroy below run. The
         // final true marks it as the selection confirmed with OK.
         viewerTree_.generateSelectionEvent(this, getSelectedViewObjectList(), true);
      }

      // Destroy must be enabled before hide, so that notifyClosed later finds isDestroyEnabled
      // true and destroys the viewer. performDestroy also clears its fields only under this flag.
      setDestroyEnabled(true);
      closeViewModel();
      // A presented viewer is torn down through hide. One that was never presented is destroyed
      // directly here.
      if (isPresented())
         hide();
      else
         performDestroy();

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
         FulViewerLogger.TraceLog.exit(16640L, this, CLOSE);
   }

   // OVERRIDDEN METHODS SPECIFIC TO IFulSwingViewer INTERFACE

   public JComponent getJComponent() {
      return viewerPanel_;
   }

   public boolean isSelfScrolling() {
      return false;
   }

   public JcMenuContribution getMenuContribution() {
      // The contribution is built once and cached. It needs the NLS strings and copyAction_ set in
      // createUI, so it must not be called before that.
      if (menuContrib_ == null) {
         menuContrib_ = getDefaultMenuContribution(uiActionListener_);
         // This falls back to an empty contribution so the View and Edit menus can still be added.
         if (menuContrib_ == null)
            menuContrib_ = new JcMenuContribution();
         // Build the View menu
         JcMenuInfo menu = new JcMenuInfo(NLS_VIEW_MENU);
         ScUIActionInfo expand = new ScUIActionInfo(NLS_EXPAND_ALL,EXPAND_ALL_COMMAND,uiActionListener_);
         expandItem_ = new JcMenuItemInfo(expand);
         menu.add(expandItem_);
         ScUIActionInfo collapse = new ScUIActionInfo(NLS_COLLAPSE_ALL,COLLAPSE_ALL_COMMAND,uiActionListener_);
         collapseItem_ = new JcMenuItemInfo(collapse);
         menu.add(collapseItem_);
         menuContrib_.add(menu);
         // Build the Edit menu
         JcMenuInfo editMenu = new JcMenuInfo(NLS_EDIT_MENU);
         // The Edit menu item and the toolbar button both wrap the same copyAction_ object. That
         // is the object notifySelection and notifyShowPopupMenu enable.
         copyItem_ = new JcMenuItemInfo(copyAction_);
         editMenu.add(copyItem_);
         menuContrib_.add(editMenu);
      }
      return menuContrib_;
   }

   public JcToolbarContribution getToolbarContribution() {
      if (toolbarContrib_ == null) {
         toolbarContrib_ = new JcToolbarContribution();
         copyButton_ = new JcToolbarItemInfo(copyAction_);
         toolbarContrib_.add(copyButton_);
      }
      return toolbarContrib_;
   }

   public JcButtonContribution getButtonContribution() {
      if (btnContrib_ == null) {
         JcButtonInfo[] buttons = new JcButtonInfo[2];
         buttons[0] = new JcButtonInfo(NLS_OK,OK_COMMAND,uiActionListener_);
         // OK starts disabled. notifySelection enables it only while at least one item is
         // selected.
         buttons[0].setEnabled(false);
         buttons[1] = new JcButtonInfo(NLS_CANCEL,CANCEL_COMMAND,uiActionListener_);
         btnContrib_ = new JcButtonContribution(buttons);
      }
      return btnContrib_;
   }

   public void notifyClosing() throws JcCloseVetoException {
      // This follows the same order as close: destroy is enabled first so notifyClosed performs
      // it. Unlike close, no selection is published here.
      setDestroyEnabled(true);
      closeViewModel();
   }

   public void notifyClosed() {
      if (isDestroyEnabled())
         performDestroy();
   }

   // UNIQUE IMPLEMENTATIONS OF CHILD METHODS FROM UIL

   public void setSelectionMode(int mode) {
      viewerTree_.setSelectionMode(mode);
   }

   public int getSelectionMode() {
      return viewerTree_.getSelectionMode();
   }

   public void setDynamicSelectionEnabled(boolean enable) {
      isDynamicSelectionEnabled_ = enable;
   }

   public boolean isDynamicSelectionEnabled() {
      return isDynamicSelectionEnabled_;
   }

   private PfTypeSafeList getSelectedViewObjectList() {
      getViewerUtils();
      return JcViewerUtils.getSelectedViewObjectList(viewerTree_.getTree());
   }

   // IScSelectionSource Implementations

   public void addSelectionListener(IScSelectionListener listener) {
      viewerTree_.addSelectionListener(listener);
   }

   public void removeSelectionListener(IScSelectionListener listener) {
      viewerTree_.removeSelectionListener(listener);
   }

   public void notifySelection(Object newSelection) {
      boolean isTraceActive = FulViewerLogger.TraceLog.isLogging();
      boolean isTextHigh = (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L));

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
         FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, newSelection);

      // Only TreePath selections update Copy and OK; anything else is only logged. Copy is enabled
      // here, and nothing in this class disables it again.
      if (newSelection instanceof TreePath) {
         copyAction_.setEnabled(true);
         PfTypeSafeList selected = getSelectedViewObjectList();

         // find the OK button in your button contribution
         if (btnContrib_ != null) {
            // Index 0 is the OK button because getButtonContribution puts OK first. Reordering the
            // buttons there breaks this lookup.
            JcButtonInfo okButton = btnContrib_.getButtons()[0];
            if (okButton != null) {
               // if there are selected items, enable the button.
               if (selected != null && selected.size() > 0)
                  okButton.setEnabled(true);
               else
                  okButton.setEnabled(false);
            }
         }

         // With dynamic selection on, each tree selection is published at once. publishSelection_
         // stays false until OK is pressed, so these events carry false.
         if (isDynamicSelectionEnabled())
            viewerTree_.generateSelectionEvent(this, selected, publishSelection_);
      }
      else {
         PfUnitTest.debug("notifySelection()" + "Selection is not a TreePath. It is: " + newSelection);
         if (isTraceActive && isTextHigh)
            FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "Selection is not a TreePath. It is: {0}!", newSelection);
      }

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
         FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
   }

   public void notifyActivation(Object newActiveObject) {
      // This is used for Radio Button type behavior (only one item can be active at a time).
      // This behavior is not included in the Tree Viewer.
      return;
   }

   public void notifyShowPopupMenu(PfTypeSafeList selected, Component source, Point where) {
      boolean isTraceActive = FulViewerLogger.TraceLog.isLogging();
      boolean isTextHigh = (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L));

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
         FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, selected, where);

      // The popup, and the Copy enabling with it, happen only when the tree allows context menus.
      // Popup actions go to actionExecListener_.
      boolean showMenu = viewerTree_.isContextMenuEnabled();

      if (isTraceActive && isTextHigh)
         FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "Context Menu Enabled = {0}", new Boolean(showMenu));

      if (showMenu) {
         //enable the Copy Action
         copyAction_.setEnabled(true);
         super.showPopupMenu(selected, source, where, actionExecListener_);
      } // END IF SHOW MENU

      if (isTraceActive && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
         FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
   }

   ////////////////////////////////////////////////////////////////////
   //  SERIALIZATION
   ////////////////////////////////////////////////////////////////////

   public IFmkWorkStateMemento createWorkStateMemento(List mementos) throws FmkWorkStateMementoSerializationException {
      // Here is the process to generate the serializable memento.
      //    1. Create a list that will be serialized
      //    2. Add the currently selected path to that list
      //    3. Loop through the mementos, looking for a memento for this component
      //    4. When found, add that memento to the list
      //    5. Serialize all of the items added to the list

      IFmkWorkStateMemento mementoToReturn = null;

      // Create an array list to hold both your data and your child's memento if it exists
      List list = new ArrayList();

      TreePath selectedPath = viewerTree_.getSelection();
      // A missing or empty selection is stored as null rather than skipped, which keeps the child
      // memento at index 1.
      if (selectedPath != null && selectedPath.getPathCount() > 0 )
         list.add(selectedPath);
      else
         list.add(null);


      // Search the mementos for the one that belongs to this viewer.
      // It must be added to the list that is being serialized.

      Iterator iter = mementos.iterator();
      IFmkWorkStateMemento childMem = null;

      while (iter.hasNext())
      {
         IScRestorableUIContextSaveInfo uiContextInfo = (IScRestorableUIContextSaveInfo)iter.next();
         // Entries are matched by identity, not equals. The first entry for this viewer wins and
         // any later ones are ignored.
         if (uiContextInfo.getUIContext() == this)
         {
            childMem = uiContextInfo.getMemento() ;
            break;
         }
      }
      // This is added even when null so the child memento always sits at index 1, where
      // handlePresent reads it.
      list.add(childMem);

      // Now serialize your list and create the memento
      byte[] buffer = FulSerializationUtilities.serializeData(list);
      // A null buffer means serialization failed. It is reported as an exception instead of
      // returning a null memento.
      if (buffer != null)
         mementoToReturn = new FmkWorkStateMemento(buffer);
      else
      {
         throw new FmkWorkStateMementoSerializationException("FWP",
               guiInit_.getDisplayName(),
               NLS_TREE_VIEWER_NAME,
               "Serialization failed for FulSelectionTreeViewer work state memento");
      }

      return mementoToReturn;
   }

   /**
    * This uses the same package, version and name as the viewer context requested in createUI. A
    * new McrID is built on each call.
    */
   public McrID getFUGUIDefinitionID() {
      return new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME);
   }
}
