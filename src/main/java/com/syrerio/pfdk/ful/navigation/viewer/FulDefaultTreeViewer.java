/*
 * A Swing navigation viewer that shows the navigation result as a FulViewerTree and adds a View
 * menu (expand all, collapse all), an Edit menu and a toolbar, each holding a copy entry. Menu,
 * toolbar and keyboard commands all go to uiActionListener_, and popup-menu actions go to
 * actionExecListener_. The tree reports selections and popup requests back through the
 * IFulViewerComponentUser callbacks, which enable copy, may request a leaf's default action and
 * pass the selection on. Saved state is a serialized two-element list: the selected TreePath at
 * index 0 and the work pane memento at index 1. createWorkStateMemento writes this list, and
 * createUI and handlePresent read it back.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.ibm.logging.IGate;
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
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScRestorableUIContextSaveInfo;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewer.util.AFulViewerComponent;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class FulDefaultTreeViewer extends AFulSwingViewer implements IFulViewerComponentUser
{
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Example Corp\n" +
	"Example Presentation Services\n" +
	"Release 2.2\n" +
	"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Method labels passed to the entry, exit and text trace calls so that log lines name the
	 * method.
	 */
	private static final String CLASSNAME = "FulDefaultTreeViewer";
	private static final String CREATE_UI = "createUI()";
	private static final String PRESENT = "handlePresent(IFmkContext)";
	private static final String PERF_DEST = "performDestroy()";	
	
	
	/**
	 * Dispatches on the action command: expand and collapse act on the whole tree, and copy sends
	 * the selected view objects to the clipboard through the context. Any other command is run as
	 * an action against the selected view objects. The command fields are read when an event
	 * fires, so it does not matter that they are declared below this field.
	 */
	private ActionListener uiActionListener_ = new ActionListener() 
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			String actionCommand = actionEvent.getActionCommand();
			Object source = actionEvent.getSource();
			
			if (actionCommand.equals(EXPAND_ALL_COMMAND))
			{
				JcViewerUtils.expandAll(getViewerTree().getTree());
			}
			else if (actionCommand.equals(COLLAPSE_ALL_COMMAND))
			{
				JcViewerUtils.collapseAll(getViewerTree().getTree());
			}
			else if (actionCommand.equals(COPY_COMMAND))
			{
				ScViewerUtils.copyToClipboard(getContext(), JcViewerUtils.getSelectedViewObjectList(getViewerTree().getTree()));
			}
			else 
			{
				handleActionExecution(actionEvent, JcViewerUtils.getSelectedViewObjectList(getViewerTree().getTree()));
			}		
		}
	};
		 

	private static final String NOTIF_SEL = "notifySelection()";
	private static final String SHOW_POPUP = "notifyShowPopupMenu()";
	private static final String CREATE_WORK_STATE_MEMENTO = "createWorkStateMemento()";
	/**
	 * Checked in notifySelection: when true, selecting a leaf requests that leaf's default action.
	 */
	private boolean isLaunchDefaultActionEnabled_ = true;
	
	/**
	 * One action object backs both the Edit menu copy item and the toolbar copy button, so
	 * enabling it enables both. It stays disabled until a selection or a popup enables it.
	 */
	private IScUIActionInfo copyAction_ = null;
	private JcMenuContribution menuContrib_ = null;
	private JcMenuItemInfo expandItem_ = null;
	private JcMenuItemInfo collapseItem_ = null;
	private JcMenuItemInfo copyItem_ = null;
	private JcToolbarContribution toolbarContrib_ = null;
	private JcToolbarItemInfo copyButton_ = null;
	
	private IFmkIntlService intlService_ = null;
	/**
	 * Bundle names for the string lookups in createUI.
	 */
	private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";
	private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";
	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
	private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";
	/**
	 * These three values make up the McrID returned by getFUGUIDefinitionID.
	 */
	private static final String VIEWER_PACKAGE = "com.syrerio.pfdk.ful.impl";
	private static final String VIEWER_VERSION = "2.2.0";
	private static final String VIEWER_NAME = "DefaultTreeViewerFUGUI";

	/**
	 * The copy, expand, collapse, OK and cancel commands are also used as resource keys in
	 * createUI, so a command and its label key cannot be renamed separately.
	 */
	private final String COPY_COMMAND = "COPY_MENU";
	private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";
	private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";
	private final String OK_COMMAND = "BUTTON_OK";
	private final String CANCEL_COMMAND = "BUTTON_CANCEL";
	

	/**
	 * Filled in createUI and null until then, so the menu builders depend on createUI having run.
	 */
	private String NLS_TREE_VIEWER_NAME = null;
	private String NLS_EDIT_MENU = null;
	private String NLS_VIEW_MENU = null;
	private String NLS_COPY = null;
	private String NLS_EXPAND_ALL = null;
	private String NLS_COLLAPSE_ALL = null;
	private String NLS_OK = null;
	private String NLS_CANCEL = null;
	private String NLS_COPY_ICON = null;

	/**
	 * Created in createUI and set to null by performDestroy when destroy is enabled.
	 */
	private FulViewerTree viewerTree_ = null;
	private FulTreeViewModel viewModel_ = null;
	private IScNavigator navigator_ = null;
	
	private boolean doCleanupOnNotifyClosed_ = false;
	private boolean isPresented_ = false;
	private boolean isContextMenuEnabled_ = true;
	
	/**
	 * Used for popup-menu actions. It ignores the event's selection and reads the tree's current
	 * selection path, wrapping the user object of the last node in a one-element list. It does
	 * nothing if nothing is selected or the user object is null, and it expects every node's user
	 * object to be an INsViewObject.
	 */
	private ActionListener actionExecListener_ = new ActionListener()
	{
		private static final String ACT_PERF = "actionPerformed()";
		public void actionPerformed(ActionEvent actionEvent)
		{
			TreePath selPath = viewerTree_.getSelection();
			if (selPath == null) {
				return;
			}
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
            if (selectedNode != null) {
                INsViewObject view = (INsViewObject)selectedNode.getUserObject();
                
                if (view != null) {
                    PfTypeSafeList selection = new PfTypeSafeList(INsViewObject.class);
                    selection.add(view);
                    
                    handleActionExecution(actionEvent, selection);
                }
			}
		}
	};
	
	/**
	 * The order matters: strings and copyAction_ must exist before the menu and toolbar
	 * contributions are built at the end, because those builders use both.
	 */
	protected void createUI()
	{
		boolean isTraceLogging = FulViewerLogger.TraceLog.isLogging();

        // Tracing happens only when trace logging is on and the level check passes, and each exit
        // call pairs with the entry call above it.
        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16512L)) {
            FulViewerLogger.TraceLog.entry(16512L,this,CREATE_UI);
        }
        
		super.createUI();
		IFmkContext context = this.getContext();
		intlService_ = (IFmkIntlService) context.getService(IFmkIntlService.class);
		
		IFmkResourceLoaderService loader = (IFmkResourceLoaderService)context.getService(IFmkResourceLoaderService.class);
		
		NLS_TREE_VIEWER_NAME = intlService_.getString(context, NLS_BUNDLE, "DEFAULT_TREE_VIEWER_NAME");
		NLS_EDIT_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");
		NLS_VIEW_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "VIEW_MENU");
		NLS_COPY = intlService_.getString(context, COMMON_RES_BUNDLE, COPY_COMMAND);
		NLS_EXPAND_ALL = intlService_.getString(context, NLS_BUNDLE, EXPAND_ALL_COMMAND);
		NLS_COLLAPSE_ALL = intlService_.getString(context, NLS_BUNDLE, COLLAPSE_ALL_COMMAND);
		NLS_OK = intlService_.getString(context, COMMON_RES_BUNDLE, OK_COMMAND);
		NLS_CANCEL = intlService_.getString(context, COMMON_RES_BUNDLE, CANCEL_COMMAND);
		NLS_COPY_ICON = intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");
		
		// This viewer is passed as the component user, so the tree's selection and popup callbacks
		// come back to notifySelection and notifyShowPopupMenu.
		viewerTree_ = new FulViewerTree(getContext(), super.getNavResult(), this);
		viewerTree_.setTitleEnabled(false);
		
		copyAction_ = new ScUIActionInfo(NLS_COPY, loader.getImageIcon(NLS_COPY_ICON), COPY_COMMAND, uiActionListener_);
		copyAction_.setEnabled(false);
		
		viewerTree_.setKeyboardActionListener(uiActionListener_);
		
		// Restore work pane state, if any.
		if (memento_ != null)
		{
			// Element 0 is the selection path written by createWorkStateMemento, and it is null
			// when nothing was selected.
			List stateObject = (List)FulSerializationUtilities.deserializeData(memento_.getSerializedMementoData());
			TreePath pathMemento = (TreePath)stateObject.get(0);
			viewerTree_.restoreSelection(pathMemento);
		}
		
		menuContrib_ = getMenuContribution();
		toolbarContrib_ = getToolbarContribution();
		
		if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16640L)) {
            FulViewerLogger.TraceLog.exit(16640L,this,CREATE_UI);
        }
	}
	
	protected void handlePresent(IFmkContext context)
	{
		boolean isTraceLogging = FulViewerLogger.TraceLog.isLogging();

        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16512L)) {
            FulViewerLogger.TraceLog.entry(16512L,this,PRESENT,context);
        }
        
		// Hands the viewer to the work area manager. The work pane memento comes from element 1 of
		// the saved list, or is null when there is no saved state.
		IJcWorkAreaManager wam = (IJcWorkAreaManager)context.getService(IJcWorkAreaManager.class);
		IFmkWorkStateMemento wsMemento = null;
		FulTreeViewModel viewModel = null;
		
		if (memento_ != null)
		{
			List stateObject = (List)FulSerializationUtilities.deserializeData(memento_.getSerializedMementoData());
			wsMemento = (IFmkWorkStateMemento)stateObject.get(1);
		}
		
		wam.present(this, wsMemento);
		
        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16640L)) {
            FulViewerLogger.TraceLog.exit(16640L,this,PRESENT);
        }
	}
	
	
	protected void performDestroy()
	{
		boolean isTraceLogging = FulViewerLogger.TraceLog.isLogging();

        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16512L)) {
            FulViewerLogger.TraceLog.entry(16512L,this,PERF_DEST);
        }
        
        // The superclass is torn down first. The local references are released only when destroy
        // is enabled, and after that no method that uses viewerTree_ may be called.
        super.performDestroy();
        
		if (super.isDestroyEnabled())
		{
			viewerTree_ = null;
			menuContrib_ = null;
		}
		
        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16640L)) {
            FulViewerLogger.TraceLog.exit(16640L,this,PERF_DEST);
        }
	}
	
	/**
	 * The context menu setting lives on the tree, so the getter and setter need createUI to have
	 * run.
	 */
	public boolean isContextMenuEnabled() 
	{
		return viewerTree_.isContextMenuEnabled();
	}


	public boolean isLaunchDefaultActionEnabled() 
	{
		return isLaunchDefaultActionEnabled_;
	}


	public void setContextMenuEnabled(boolean isContextMenuEnabled) 
	{
		viewerTree_.setContextMenuEnabled(isContextMenuEnabled);
	}


	public void setLaunchDefaultActionEnabled(boolean isLaunchDefaultActionEnabled) 
	{
		isLaunchDefaultActionEnabled_ = isLaunchDefaultActionEnabled;
	}
	
	/**
	 * The tree's scroller is returned, which matches isSelfScrolling returning true.
	 */
	public javax.swing.JComponent getJComponent() 
	{
		return viewerTree_.getScroller();
	}

	/**
	 * Built once and cached. It starts from the default contribution wired to uiActionListener_,
	 * or from a new empty one if that returns null, then appends the View and Edit menus. Because
	 * performDestroy clears the field, a later call builds a fresh contribution.
	 */
	public JcMenuContribution getMenuContribution() 
	{
		if (menuContrib_ == null)
		{
			menuContrib_ = getDefaultMenuContribution(uiActionListener_);
			
			if (menuContrib_ == null)
			{
				menuContrib_ = new JcMenuContribution();
			}
			
			JcMenuInfo viewMenu = new JcMenuInfo(NLS_VIEW_MENU);
			IScUIActionInfo expandAll = new ScUIActionInfo(NLS_EXPAND_ALL, EXPAND_ALL_COMMAND, uiActionListener_);
			expandItem_ = new JcMenuItemInfo(expandAll);
			viewMenu.add(expandItem_);
			
			IScUIActionInfo collapseAll = new ScUIActionInfo(NLS_COLLAPSE_ALL, COLLAPSE_ALL_COMMAND, uiActionListener_);
			collapseItem_ = new JcMenuItemInfo(collapseAll);
			viewMenu.add(collapseItem_);
			menuContrib_.add(viewMenu);
			
			JcMenuInfo editMenu = new JcMenuInfo(NLS_EDIT_MENU);
			// Shares copyAction_, so this item's enabled state follows the toolbar button.
			copyItem_ = new JcMenuItemInfo(copyAction_);
			editMenu.add(copyItem_);
			menuContrib_.add(editMenu);
		}
		
		return menuContrib_;
	}

	/**
	 * Built and cached on first call, with a single copy button backed by the shared copyAction_.
	 */
	public JcToolbarContribution getToolbarContribution() 
	{
		if (toolbarContrib_ == null)
		{
			toolbarContrib_ = new JcToolbarContribution();
			copyButton_ = new JcToolbarItemInfo(copyAction_);
			toolbarContrib_.add(copyButton_);
		}
		
		return toolbarContrib_;
	}

	public boolean isSelfScrolling() 
	{
		return true;
	}

	/**
	 * Destroys only if destroy was enabled. notifyClosing sets that flag, so a closing-then-closed
	 * sequence tears the viewer down.
	 */
	public void notifyClosed() 
	{
		if (isDestroyEnabled())
		{
			performDestroy();
		}		
	}

	/**
	 * Enables destroy before closing the view model so that a later notifyClosed tears the
	 * viewer down.
	 */
	public void notifyClosing() throws JcCloseVetoException 
	{
		setDestroyEnabled(true);
		closeViewModel();
	}

	/**
	 * Used by uiActionListener_ to reach the Swing tree.
	 */
	protected FulViewerTree getViewerTree()
	{
		return viewerTree_;
	}
	
	/**
	 * Only a TreePath selection is handled; anything else is just logged. Copy is enabled as soon
	 * as the selection is a TreePath, even if its last node turns out to be null. For a leaf whose
	 * default action launch is enabled, the default action is requested through the navigator. The
	 * selection event then fires for both leaves and branches.
	 */
	public void notifySelection(Object selection)
	{
		boolean isTraceLogging = FulViewerLogger.TraceLog.isLogging();

        boolean isDataLogging = isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,17408L);
        
        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16512L)) {
            FulViewerLogger.TraceLog.entry(16512L,this,NOTIF_SEL,selection);
        }
        
        if (selection instanceof TreePath)
        {
        	copyAction_.setEnabled(true);
        	DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)((TreePath)selection).getLastPathComponent();
			if(selectedNode != null)
			{
				// If the selection is a leaf and default action launch is enabled, request default action execution
				if(selectedNode.isLeaf() && isLaunchDefaultActionEnabled_)
				{
					INsViewObject selectedViewObj = (INsViewObject)selectedNode.getUserObject();
					
					if(selectedViewObj != null)
					{
						// The default action request goes out before the selection event below, so
						// listeners see the event after the request.
						getViewerUtils().requestDefaultActionExec(getContext(),
																  selectedViewObj,
																  getNavigator(),
																  false);
					}
					else
					{
						PfUnitTest.debug(NOTIF_SEL + "View Object is null.");
						if (isDataLogging) FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "View Object is null!");
					}
					
				}
				// Sends the tree's full selected view object list, not just the node checked
				// above.
				viewerTree_.generateSelectionEvent(this, viewerTree_.getSelectedViewObjectList(), true);
			}
			else
			{
				PfUnitTest.debug(NOTIF_SEL + "Node is null.");
				if (isDataLogging) FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "TreeNode is null!");
			}
		}
		else
		{
			PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + selection);
			if (isDataLogging) FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "Selection is not a TreePath. It is: {0}", selection);
		}
		
        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16640L)) {
            FulViewerLogger.TraceLog.exit(16640L,this,NOTIF_SEL);
        }
	}

	public void notifyActivation(Object selection) 
	{
		// this tree viewer does not currently implement the double-click capability
	}

	/**
	 * Does nothing while the tree's context menu is disabled. Otherwise it enables copy so the
	 * popup's copy entry is active, and passes actionExecListener_ so popup actions act on the
	 * tree's current selection path.
	 */
	public void notifyShowPopupMenu(PfTypeSafeList selection, Component invoker, Point location) 
	{
		boolean isTraceLogging = FulViewerLogger.TraceLog.isLogging();

        boolean isDataLogging = isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,17408L);
        
        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16512L)) {
            FulViewerLogger.TraceLog.entry(16512L,this,SHOW_POPUP,selection,location);
        }
		
		boolean isContextEnabled = viewerTree_.isContextMenuEnabled();
		
		if (isDataLogging) FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "Context Menu Enabled = {0}", new Boolean(isContextEnabled));
		if (isContextEnabled)
		{
			copyAction_.setEnabled(true);
			super.showPopupMenu(selection, invoker, location, actionExecListener_);
		}

        if (isTraceLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog,16640L)) {
            FulViewerLogger.TraceLog.exit(16640L,this,SHOW_POPUP);
        }
	}
    
	/**
	 * Builds the list [selection path or null, work pane memento or null] that createUI and
	 * handlePresent read by index. For example, with no selection and no saved context for this
	 * viewer, the list is [null, null]. Both slots are always filled so that the indexes stay
	 * fixed.
	 */
	public IFmkWorkStateMemento createWorkStateMemento(List savedContextList) throws FmkWorkStateMementoSerializationException
	{
		TreePath selPath = null;
		TreePath workPaneMemento = null;
		IFmkWorkStateMemento cmpMemento = null;
		FmkWorkStateMemento memento = null;
		
		List mementoDataList = new ArrayList();
		// An empty path is stored as null, the same as having no selection.
		if(((selPath = viewerTree_.getSelection()) != null) && selPath.getPathCount() > 0)
		{
			mementoDataList.add(selPath);
		}
		else
		{
			mementoDataList.add(null);
		}
			
		
		Iterator restorableContextIt = savedContextList.iterator();
		IScRestorableUIContextSaveInfo restorableContext = null;
		// Get the work pane's memento data, if any.
		while(restorableContextIt.hasNext())
		{
			restorableContext = (IScRestorableUIContextSaveInfo)restorableContextIt.next();
			// Matches by identity, and only the first entry whose UI context is this viewer is
			// used.
			if( restorableContext.getUIContext() == this)
			{
				cmpMemento = restorableContext.getMemento();
				break;
			}
		}		
		
		mementoDataList.add(cmpMemento);
		
		byte[] mementoData = FulSerializationUtilities.serializeData(mementoDataList);
		
		// If serialization yields null bytes, an exception is thrown instead of returning a
		// memento without data.
		if(mementoData != null)
		{
	        memento = new FmkWorkStateMemento(mementoData);
	    }
	    else
	    {
			throw new FmkWorkStateMementoSerializationException("FWP",guiInit_.getDisplayName(),NLS_TREE_VIEWER_NAME,"Serialization failed for FulDefaultTreeViewer work state memento");	        
	    }
		
	    return memento;
	}
	
	public McrID getFUGUIDefinitionID() 
	{
		// A new McrID is built from the constant package, version and name on each call.
		return new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME);
	}
}
