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
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScClipboardService;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScRestorableUIContextSaveInfo;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.FulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulListViewModel;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.util.UilTableColumnState;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Viewer that shows the view objects of a navigation result in a table,
 * with edit menu and toolbar contributions for copy, paste and selection.
 */
public class FulDefaultTableViewer 
extends AFulSwingViewer
implements IFulViewerComponentUser
{
private static final String COPYRIGHT = "\n\nLicensed Materials - Property of " +
		                             "Example Corp\nExample Display Suite\nRelease 2.2\n"+
									 "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"+
									 "US Government Users Restricted Rights - Use, duplication, or\n"+
									 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

// Name of this class
private static final String CLASSNAME = "FulDefaultTableViewer";

// Methods in this class
private static final String CTOR = "FulDefaultTableViewer()";
/**
 * Method signatures used as the method name in trace and debug output. NOTIF_SEL is also used by
 * notifyActivation.
 */
private static final String HANDLE_PRES = "handlePresent(IFmkContext)";
private static final String CREATE_WORK_STATE_MEMENTO = "createWorkStateMemento()";
private static final String NOTIF_SEL = "notifySelection(Object)";
private static final String SHOW_POPUP =
	"notifyShowPopupMenu(PfTypeSafeList, Component, Point)";

// The swing IFulViewerComponent in charge of creating and showing this viewer's data
private FulViewerTable viewTable_ = null;

// a context to store and manage variables (e.g. sorting, etc.) for the viewer
private IFulDefaultTableViewerContext defaultTableViewerContext_ = null;

// menu contributions by this viewer
private JcMenuContribution menuContrib_ = null;

// toolbar contributions by this viewer
private JcToolbarContribution toolbarContrib_ = null;

// the selectAll menu item
private JcMenuItemInfo selectAllItem_ = null;

// the selectNone menu item
private JcMenuItemInfo selectNoneItem_ = null;

// the copy menu item
private JcMenuItemInfo copyItem_ = null;

// the copy toolbar button
private JcToolbarItemInfo copyButton_ = null;

// the copy action
private IScUIActionInfo copyAction_ = null;

// the paste menu item
private JcMenuItemInfo pasteItem_ = null;

// the paste toolbar button
private JcToolbarItemInfo pasteButton_ = null;

// the paste action
private IScUIActionInfo pasteAction_ = null;

// the NLS service for this viewer
private IFmkIntlService intlService_ = null;

// Viewer NLS resource bundles
private static final String NLS_BUNDLE =
	"com.syrerio.pfdk.ful.nls.FulViewerResources";

private static final String MESSAGE_BUNDLE =
	"com.syrerio.pfdk.ful.nls.FulMessageResources";

private static final String COMMON_RES_BUNDLE =
	"com.syrerio.pfdk.uil.resources.UilCommonResources";

private static final String COMMON_ICON_BUNDLE =
	"com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";

// the clipboard service for this viewer
private IScClipboardService clipboardService_ = null;

// viewer version information
private static final String VIEWER_PACKAGE = "com.syrerio.pfdk.ful.impl";
/**
 * Part of the definition ID returned by getFUGUIDefinitionID and of the viewer context lookup key.
 */
private static final String VIEWER_VERSION = "2.2.0";
private static final String VIEWER_NAME = "TableViewerFUGUI";

// menu commands
private final String COPY_COMMAND = "COPY_MENU";
/**
 * uiActionListener_ dispatches on these exact strings. Each must stay distinct from the others and
 * from commands meant for handleActionExecution.
 */
private final String PASTE_COMMAND = "PASTE_MENU";

private final String SELECT_ALL_COMMAND = "SELECT_ALL_MENU";
private final String SELECT_NONE_COMMAND = "SELECT_NONE_MENU";

// NLS names and values
private String NLS_TABLE_VIEWER_NAME = null;
private String NLS_EDIT_MENU = null;
private String NLS_COPY = null;

/**
 * Holds the resource name of the icon. createUI resolves it to an image through the resource
 * loader.
 */
private String NLS_COPY_ICON = null;

private String NLS_PASTE = null;

private String NLS_PASTE_ICON = null;

private String NLS_SELECT_ALL = null;
private String NLS_SELECT_NONE = null;

/**
 * Read once when the class is loaded. It gates stack traces and the serialization failure message.
 */
private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASSNAME);
/**
 * Creates the viewer table, the copy and paste actions and the menu and
 * toolbar contributions, and registers the clipboard listener.
 */
protected void createUI()
	{
	super.createUI();
	
	IFmkContext context = getContext();
	
	// obtain the interface to the IFmkIntlService
	intlService_ =
	(IFmkIntlService) context.getService(IFmkIntlService.class);
	
	// Obtain an IFmkResourceLoaderService implementation
	IFmkResourceLoaderService resourceLoader =
		(IFmkResourceLoaderService) context.getService(IFmkResourceLoaderService.class);
	
	// create the viewer table and give it the same context as this viewer
	viewTable_ = new FulViewerTable(context, getNavResult(), getDefaultTableViewerContext(), this, true);

	//create the actions that can be added to the menus
	// obtain the NLS strings to name and tool tip the viewer commands
	NLS_TABLE_VIEWER_NAME =
		intlService_.getString(context, NLS_BUNDLE, "TABLE_VIEWER_NAME");

	NLS_COPY = 
	intlService_.getString(context, COMMON_RES_BUNDLE, "COPY_MENU");
	
	NLS_COPY_ICON =
		intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");
	
	NLS_PASTE = 
	intlService_.getString(context, COMMON_RES_BUNDLE, "PASTE_MENU");

	NLS_PASTE_ICON =
		intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_PASTE_24");

	// Loaded before getMenuContribution is called below, which names the edit menu and the select
	// items with these strings.
	NLS_EDIT_MENU = 
	intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");

	NLS_SELECT_ALL = 
	intlService_.getString(context, COMMON_RES_BUNDLE, "SELECT_ALL_MENU");
	
	NLS_SELECT_NONE = 
	intlService_.getString(context, COMMON_RES_BUNDLE, "SELECT_NONE_MENU");

	// create the actions for the menus
	copyAction_ = new ScUIActionInfo(NLS_COPY,
								resourceLoader.getImageIcon(NLS_COPY_ICON),
								COPY_COMMAND,
								uiActionListener_);
	// set the default enabled state to false and enable when selection or activation occurs
	copyAction_.setEnabled(false);

	// Paste starts disabled. It is enabled only when the clipboard holds view objects that the
	// copy/move handler accepts for the current target.
	pasteAction_ = new ScUIActionInfo(NLS_PASTE,
								resourceLoader.getImageIcon(NLS_PASTE_ICON),
								PASTE_COMMAND,
								uiActionListener_);
	// set the default enabled state to false and enable when selection or activation occurs
	pasteAction_.setEnabled(false);
	
	// register this action listener to the table to enable keyboard actions
	viewTable_.setKeyboardActionListener(uiActionListener_);
	
	//apply the saved column states, if available
	if (memento_ != null)
		{
		// deserialize the byte array to a list of memento objects (2) and apply state of first object (column state) to table
		 java.util.List mementos =(java.util.List) FulSerializationUtilities
										.deserializeData(memento_.getSerializedMementoData());
		 ((UilTableColumnState)mementos.get(0)).applyTo(viewTable_.getTable());
			}

	//create the menu contribution
	menuContrib_ = getMenuContribution();

	// create the toolbar contribution
	toolbarContrib_ = getToolbarContribution();
	
	// obtain a reference to the clipboard service
	clipboardService_ = (IScClipboardService) context.getService(IScClipboardService.class);
	
	// register this listener if the clipboard service is valid
	if (clipboardService_ != null)
		clipboardService_.addClipboardListener(clipboardListener_);
	}
/**
 * Presents the viewer in the work area, passing the saved child memento if one was restored.
 */
protected void handlePresent(IFmkContext context)
	{
	// trace entry (16512) and exit (16640) events
	boolean logging = FulViewerLogger.TraceLog.isLogging();
	// The entry trace is written only when tracing is on and the entry event is loggable. The exit
	// trace at the end is checked separately.
	if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_PRES, context);

	// Place the viewer in the work area
	IJcWorkAreaManager waMgr =
		(IJcWorkAreaManager) context.getService(IJcWorkAreaManager.class);
	
	IFmkWorkStateMemento savedMemento = null;
	
	// If there is a memento to restore, extract it from the list members (index 1, first being column state info)
	if (memento_!= null)
		{
		// The saved data is a two-element list written by createWorkStateMemento: index 0 holds
		// the column state and index 1 the child memento. Both readers depend on that layout, and
		// index 1 may hold null when no child memento was saved.
		savedMemento = (IFmkWorkStateMemento)((java.util.List)FulSerializationUtilities
		                                    .deserializeData(memento_.getSerializedMementoData())).get(1);
		}
	
	// savedMemento is null when nothing was restored or when the restored child memento was itself
	// null.
	waMgr.present(this, savedMemento);

	if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_PRES);
	}
/**
 * Releases the listeners and table resources of this viewer when its destroy is enabled.
 */
protected void performDestroy()
	{
	// Runs on every call, before the isDestroyEnabled check below and whatever its result.
	super.performDestroy();
	
	// Any exception in the cleanup is logged and swallowed. The steps after the failing one are
	// skipped and their fields stay set.
	try {
		// perform actual destroy if it is enabled for this viewer
		// in other words, perform it when the user closed the viewer
		if (super.isDestroyEnabled())
			{
	
			// un-register the clipboard listener 
			if (clipboardService_ != null)
				clipboardService_.removeClipboardListener(clipboardListener_);
			
			// un-register this listener from the table to disable keyboard actions
			viewTable_.setKeyboardActionListener(null);
			
			// clean up the table resources
			viewTable_.cleanUp();
			
			// clean up the menu contribution
			clearMenuContribution(menuContrib_);
	
			// These lines are helping gc to pick up on the objects that we really want it to
			menuContrib_ = null;
			// After this the table and both listeners are gone. Methods that use viewTable_, such
			// as getJComponent, notifySelection and notifyShowPopupMenu, must not be called on
			// this viewer again.
			uiActionListener_ = null;
			actionExecListener_ = null;
			viewTable_ = null;
	
			} //				if (isDestroyEnabled())
		} // try__
	// Catch all the exceptions
	catch (Exception ex)
		{
		// The failure is always reported through PfUnitTest.debug. The stack trace is printed only
		// when DEBUG is set.
		PfUnitTest.debug(CLASSNAME + ".performDestroy: caught exception :" + ex);
		if (DEBUG)
			ex.printStackTrace();
		}
	
	} // performDestroy()__
/**
 * Create a work state memento that can be saved and used to recreate the viewer
 */
public IFmkWorkStateMemento createWorkStateMemento(java.util.List childMementos)
						throws FmkWorkStateMementoSerializationException
	{
	// the memento saved for this viewer, if any
	IFmkWorkStateMemento childMemento = null;

	// Used to hold two objects to be serialized: column info and childMemento
	java.util.List data = new java.util.ArrayList();
	
	// Add the column state of the current table to our object array
	data.add(new UilTableColumnState((UilMCSFTable)viewTable_.getTable()));


	// childMementos must not be null, since iterator() is called on it directly.
	java.util.Iterator restoreInfoIter = childMementos.iterator();
	IScRestorableUIContextSaveInfo restoreInfo;

	while (restoreInfoIter.hasNext())
		{
		restoreInfo = (IScRestorableUIContextSaveInfo)restoreInfoIter.next();

		// Matched by identity. The first entry whose UI context is this viewer wins and later
		// entries are ignored. An empty list leaves childMemento null.
		if (restoreInfo.getUIContext() == this)
			{
			childMemento = restoreInfo.getMemento();
			break;
			}
		} // while.hasNext()__
	
	// Added even when null, so the list always has exactly two entries and index 1 stays valid for
	// handlePresent.
	data.add(childMemento);
		
	byte[] serializedData = FulSerializationUtilities.serializeData(data);
	
	// if serialization failed, report that the work state cannot be stored
	if (serializedData == null)
		{
		if (DEBUG)
			System.out.println("FulDefaultTableViewer: Attempt to serialize data failed."+
					"  Returning null memento.");
		// A null result from serializeData is the only failure checked here. It becomes an
		// exception rather than a memento without data.
		throw new FmkWorkStateMementoSerializationException("FWP",
				guiInit_.getDisplayName(), this.NLS_TABLE_VIEWER_NAME,
				"Serialization failed for FULDefaultTableViewer work state memento");
		}
	
	// Create a new FUL memento and pass in serialized data
	return new FmkWorkStateMemento(serializedData);
	
	} // createWorkStateMemento()__
/**
 * Returns the ID of this viewer's definition.
 */
public McrID getFUGUIDefinitionID()
	{
	// The same package, version and name triple is the key for the viewer context lookup, so
	// changing one of these constants changes both.
	return new McrID(FulDefaultTableViewer.VIEWER_PACKAGE, 
											FulDefaultTableViewer.VIEWER_VERSION,
											FulDefaultTableViewer.VIEWER_NAME);
	}
/**
 * Returns the JComponent the viewer resides in.
 */
public JComponent getJComponent()
	{
	// Valid only while viewTable_ exists, that is, between createUI and a completed destroy.
	return viewTable_.getScroller();
	} // getJComponent()__
/**
 * Returns true since this viewer manages its own scrolling.
 */
public boolean isSelfScrolling()
	{
	return true;
	} // isSelfScrolling()__
/**
 * Returns the menu contribution, creating it on first use.
 */
public JcMenuContribution getMenuContribution()
	{
	// create the menu contribution if one has not been created yet
	if (menuContrib_ == null)
		{
		// Get the IFmkContext and create the base menu contribution
		IFmkContext context = this.getContext();
		// Must run after createUI has built copyAction_ and pasteAction_, because the edit menu
		// below wraps those actions. createUI calls this only after creating them.
		menuContrib_ = getDefaultMenuContribution(uiActionListener_);
		
		// if the super class did not create one, create one here
		if (menuContrib_ == null)
			menuContrib_ = new JcMenuContribution();

	// create the edit menu that all edit commands should be added to
	JcMenuInfo editMenuInfo = new JcMenuInfo(this.NLS_EDIT_MENU);

	// do not create select all/select none commands for the selection modes -1 and 0
	if (getDefaultTableViewerContext().getSelectionMode() != -1 &&
		getDefaultTableViewerContext().getSelectionMode() != 0)
		{
		// create the Select All item which will be added to the menu
		IScUIActionInfo selectAll = new ScUIActionInfo(this.NLS_SELECT_ALL,
		                                            SELECT_ALL_COMMAND,
		                                            uiActionListener_);

		// Selection modes -1 and 0 get no select all or select none items. The copy and paste
		// items are added in every mode.
		this.selectAllItem_ = new JcMenuItemInfo (selectAll);
		editMenuInfo.add(selectAllItem_);

		// create the Select None item which will be added to the menu
		IScUIActionInfo selectNone = new ScUIActionInfo(this.NLS_SELECT_NONE,
		                                            SELECT_NONE_COMMAND,
		                                            uiActionListener_);
		// set an accelerator on the Select None menu item
		selectNone.setAccelerator(KeyStroke.getKeyStroke("control shift A"));

		this.selectNoneItem_ = new JcMenuItemInfo(selectNone);
		editMenuInfo.add(selectNoneItem_);
		} // do not create select all/select none commands__
	
	// create the Copy menu item
	this.copyItem_ = new JcMenuItemInfo(this.copyAction_);
	editMenuInfo.add(copyItem_);

	// create the Paste menu item
	this.pasteItem_ = new JcMenuItemInfo(this.pasteAction_);
	editMenuInfo.add(pasteItem_);

	// add the edit menu to the contribution
	menuContrib_.add(editMenuInfo);
	} // menuContrib_ == null__

// Built once. Later calls return the cached contribution, so the edit menu is never added twice.
return menuContrib_;
	} // getMenuContribution()__
/**
 * Called when the user closes the viewer; enables its destroy and closes the view model.
 */
public void notifyClosing()
	throws JcCloseVetoException
	{
	// user is closing the viewer so enable its destroy
	setDestroyEnabled(true);
	// close the view model
	super.closeViewModel();
	} // notifyClosing()__
/**
 * Destroys the viewer if its destroy has been enabled.
 */
 public void notifyClosed()
	{
	// check to see if it is enabled and if it is perform the destroy
	if (super.isDestroyEnabled())
		performDestroy();
	}
 
/**
 * Returns the toolbar contribution, creating it on first use.
 */
public JcToolbarContribution getToolbarContribution()
	{
	// create the toolbar contribution if one has not been created yet
	if (toolbarContrib_ == null)
		{

		// construct the toolbar contribution
		toolbarContrib_ = new JcToolbarContribution();

		// create the Copy toolbar button
		this.copyButton_ = new JcToolbarItemInfo(copyAction_);
		// Like the menu, this is built once and cached. It wraps the actions created in createUI,
		// so it must be built after them.
		toolbarContrib_.add(copyButton_);

		// create the Paste toolbar button
		this.pasteButton_ = new JcToolbarItemInfo(pasteAction_);
		toolbarContrib_.add(pasteButton_);
		} // toolbarContrib_ == null__
	
		return toolbarContrib_;
	} // getToolbarContribution()__
/**
 * Returns the context for this viewer while the viewer is open.
 */
public IFulDefaultTableViewerContext getDefaultTableViewerContext()
{
	// Looked up once and cached. When the viewer context is null or of another type, a new default
	// context is created and kept instead.
	if (defaultTableViewerContext_ == null)
		{
			
		// get the viewer scope context for this default viewer
		IScViewerContext context = getViewerContext(new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME),
		                                                                    false);

		// if the context we received is a IFulDefaultTableViewerContext set it else, create one here
		if (context instanceof IFulDefaultTableViewerContext)
			defaultTableViewerContext_ = (IFulDefaultTableViewerContext)context;
		else
			defaultTableViewerContext_ = new FulDefaultTableViewerContext();

		} //defaultTableViewerContext_ == null__
	return defaultTableViewerContext_;
} // getDefaultTableViewerContext()__

/**
 * An IFulViewerComponentUser calls this method to indicate that there has been 
 * a selection of object by the user in a FulDefaultTableViewer swing component
 * 
 * @param selection Indicates the selected object. Only INsViewObject selections are handled.
 */
public void notifySelection(Object selection)
	{

	// nothing to do for the selection mode -1
	if (getDefaultTableViewerContext().getSelectionMode() == -1)
		return;

	// Selections that are not view objects leave the copy and paste states unchanged and only log
	// a message.
	if (selection instanceof INsViewObject)
	    {
	    // enable the copy actions when a node is selected
	    this.copyAction_.setEnabled(true);

		// get the view objects from the clipboard
		PfTypeSafeList vos = ScViewerUtils.getFromClipboard(getContext());

		// if the clipboard has one or more view objects
		if (vos != null && !vos.isEmpty())
			{
			PfTypeSafeList pos = AScNavigator.buildPOListFromVOList(vos);

			if (pos != null && !pos.isEmpty())
				{

	    		INsPresentationObject targetPO = null;
	    		com.syrerio.pf.ns.external.NsResourceSetKey targetResourceSetKey = null;
	    		INsViewObject targetVO = (INsViewObject)selection;
	    		
	    		// get the presentation object for the current selection
	    		targetPO = targetVO.getPresentationObject();
	    		
	    		// get the view model
    	    	INsViewModel viewModel = this.getNavResult().getViewModel();
        	
	    	    // the resource set key is only available from a FulListViewModel
	    	    if (viewModel != null && viewModel instanceof FulListViewModel)
	    	      {
	    	      // For any other view model the key stays null and is passed to isDropValid as
	    	      // null.
	    	      targetResourceSetKey = ((FulListViewModel)viewModel).getResourceSetKey(targetVO, false);
	    	      }
		        
    	    	// get the paste action handler
    	    	IScCopyMoveHandler pasteHandler = this.getCopyMoveHandler(targetPO);
    	    	
    	    	// if a valid handler is found, set the paste action enabled
    	    	if (pasteHandler != null)
    	    		this.pasteAction_.setEnabled(pasteHandler.isDropValid(pos, null, getContext(), targetPO, targetResourceSetKey , java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE));
	    	    else
	    	    	this.pasteAction_.setEnabled(false);
				} // pos != null && !empty__
			else
				this.pasteAction_.setEnabled(false);
	
			} // vos != null && !empty__
		else
			this.pasteAction_.setEnabled(false);
		
		// Tell the viewer table that a new object has been selected
		this.viewTable_.generateSelectionEvent(this, viewTable_.getSelectedViewObjectList(), true);
		
	    } // selection instanceof INsViewObject__
	else
		{
		PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + selection);
		}

	} // notifySelection(Object o)__
/**
 * An IFulViewerComponentUser calls this method to indicate that there has been 
 * an activation of an object by the user in a FulDefaultTableViewer swing component
 * 
 * @param selection Indicates the activated object. Only INsViewObject selections are handled.
 */
public void notifyActivation(Object selection)
	{

	// Unlike notifySelection, there is no check for selection mode -1 here. Activation therefore
	// updates copy and paste in every mode.
	if (selection instanceof INsViewObject)
	    {
	    // enable the copy actions when a node is selected
	    this.copyAction_.setEnabled(true);

		// get the view object for this object
	    INsViewObject targetVO = (INsViewObject)selection;

	    // get the view objects from the clipboard
		PfTypeSafeList vos = ScViewerUtils.getFromClipboard(getContext());
	
		// if the clipboard has one or more view objects
		if (vos != null && !vos.isEmpty())
			{
			PfTypeSafeList pos = AScNavigator.buildPOListFromVOList(vos);

			if (pos != null && !pos.isEmpty())
				{

	    		INsPresentationObject targetPO = null;
	    		com.syrerio.pf.ns.external.NsResourceSetKey targetResourceSetKey = null;
	    		
	    		// get the presentation object for the current selection
	    		targetPO = targetVO.getPresentationObject();
	    		
	    		// get the view model
    	    	INsViewModel viewModel = getNavResult().getViewModel();
        	
	    	    // the resource set key is only available from a FulListViewModel
	    	    if (viewModel != null && viewModel instanceof FulListViewModel)
	    	      {
	    	      targetResourceSetKey = ((FulListViewModel)viewModel).getResourceSetKey(targetVO, false);
	    	      }
		        
    	    	// get the paste action handler
    	    	IScCopyMoveHandler pasteHandler = this.getCopyMoveHandler(targetPO);
    	    	
    	    	// if a valid handler is found, set the paste action enabled
    	    	if (pasteHandler != null)
    	    		this.pasteAction_.setEnabled(pasteHandler.isDropValid(pos, null, getContext(), targetPO, targetResourceSetKey , java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE));
	    	    else
	    	    	this.pasteAction_.setEnabled(false);
				} // pos != null && !empty__
			else
				this.pasteAction_.setEnabled(false);

			
			} // vos != null && !empty__
		else
			this.pasteAction_.setEnabled(false);
		
	    // Runs after the paste state has been updated, and only for view objects.
	    getViewerUtils().requestDefaultActionExec(getContext(), targetVO, getNavigator(), false);
		}
	else
		PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + selection);
	} // notifyActivation(Object o)__
//---------------------------------------------------------------------

/**
 * An IFulViewerComponentUser calls this method to indicate that the context/right
 * mouse click popup menu is to be displayed. 
 * @param pos Selected View Objects
 * @param invoker Component to which the popup menu should be relative to.
 * @param popupPt Point at which the popup should be displayed
 */
public void notifyShowPopupMenu(PfTypeSafeList pos, Component invoker, Point popupPt)
	{
	// trace entry (16512), text (17408) and exit (16640) events
	boolean logging = FulViewerLogger.TraceLog.isLogging();
	// Computed once, so the text trace below does not query the logger again.
	boolean logText = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
	if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, pos, popupPt);
	
	// get the flag that tells us if the context menu is enabled
	boolean showContextMenu = viewTable_.isContextMenuEnabled();
	
	// Logs the flag whether or not the menu is then shown.
	if (logText)
		FulViewerLogger.TraceLog.text(17408L, this,
				SHOW_POPUP, "Context Menu Enabled = {0}",
				new Boolean(showContextMenu));	

	// popup menu shown only if it is enabled
	if (showContextMenu)
	    {
	  	// enable the copy option of the menu
	      this.copyItem_.setEnabled(true);
	      // show the popup menu
	      super.showPopupMenu(pos, invoker, popupPt, actionExecListener_);
	     }
	    
	if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		FulViewerLogger.TraceLog.exit(16640L, this,
				SHOW_POPUP);	

	} // notifyShowPopupMenu()__
/**
 * Handles the action listener when a popup, menu or toolbar click occurs.
 */
private ActionListener uiActionListener_ = new ActionListener() {
    public void actionPerformed(ActionEvent e)
		{
		String cmdName = e.getActionCommand();
        Object source = e.getSource();
        
        // The four known commands are the strings given to the actions in createUI and
        // getMenuContribution.
        if (cmdName.equals(SELECT_ALL_COMMAND))
            {
            // select all the table rows
            viewTable_.selectAll();
            
            // copy is now enabled since a selection has been made
            copyAction_.setEnabled(true);
            
        	// get the view objects from the clipboard
        	PfTypeSafeList vos = ScViewerUtils.getFromClipboard(getContext());
        	
        	// if the clipboard has one or more view objects
        	if (vos != null && !vos.isEmpty())
        		{
            	PfTypeSafeList pos = AScNavigator.buildPOListFromVOList(vos);
            	
            	if (pos != null && !pos.isEmpty())
            		{
            		// get the paste action handler
            		IScCopyMoveHandler pasteHandler = getCopyMoveHandler(null);
                	
            		// if a valid handler is found, set the paste action enabled
            		if (pasteHandler != null)
            			{
            			pasteAction_.setEnabled(pasteHandler.isDropValid(pos, null, getContext(), null, null , java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE));
            			}
            		else
            			{
                		pasteAction_.setEnabled(false);
            			}
            		} // valid objects found__
                else
	                {
	                // no copy objects found so cannot paste
	                pasteAction_.setEnabled(false);
	                }
        		} // valid objects found__
            else
                {
                // no clipboard objects found so cannot paste
                pasteAction_.setEnabled(false);
                }
        	
            // notify all registered listeners that a selection of all nodes has been made
            viewTable_.generateSelectionEvent(FulDefaultTableViewer.this, viewTable_.getSelectedViewObjectList(), true);
            } // select all__
        else
	        if (cmdName.equals(SELECT_NONE_COMMAND))
	            {
	            // unselect all the table rows
	            viewTable_.unselectAll();

	            // copy is now NOT enabled since no selection has been made
	            copyAction_.setEnabled(false);

        		// no selection so disable paste menu item
        		pasteAction_.setEnabled(false);

	            // notify all registered listeners that a selection of no nodes has been made
	            viewTable_.generateSelectionEvent(FulDefaultTableViewer.this, viewTable_.getSelectedViewObjectList(), true);
	            } // select no nodes__
	        else
		        if (cmdName.equals(COPY_COMMAND))
		            {
		    	    			
		    			// The whole current selection is copied. An empty selection is passed on
		    			// as it is.
		    			PfTypeSafeList treePaths = viewTable_.getSelectedViewObjectList();
		    			ScViewerUtils.copyToClipboard(FulDefaultTableViewer.this.getContext(), treePaths);

			        		
		    			} // if copy action
		        else
			        if (cmdName.equals(PASTE_COMMAND))
			            {
			            
		            	// get the view objects from the clipboard
		        		PfTypeSafeList vos = ScViewerUtils.getFromClipboard(getContext());
		            	
		            	// if the clipboard has one or more view objects
		            	if (vos != null && !vos.isEmpty())
		            		{
		                	PfTypeSafeList pos = AScNavigator.buildPOListFromVOList(vos);
		                	
		                	if (pos != null && !pos.isEmpty())
		                		{
		                		
			                	// A paste target is set only when exactly one row is selected.
			                	// With zero or several rows the target and key stay null, and the
			                	// handler is looked up for a null target.
			                	PfTypeSafeList treePaths = viewTable_.getSelectedViewObjectList();

			            		INsPresentationObject targetPO = null;
			            		com.syrerio.pf.ns.external.NsResourceSetKey targetResourceSetKey = null;

			                	// only a single selected object is used as the paste target
			                	
			                	// get the presentation object for the current selection
			                	if (treePaths.size() == 1)
			                		{
				                	targetPO = ((INsViewObject)treePaths.get(0)).getPresentationObject();
				                	// get the view model
			            	    	INsViewModel viewModel = getNavResult().getViewModel();
				                	
			            	    	// the resource set key is only available from a FulListViewModel
		        	    			if (viewModel != null && viewModel instanceof FulListViewModel)
		        	    				{
			        	    			targetResourceSetKey = ((FulListViewModel)viewModel).getResourceSetKey((INsViewObject)treePaths.get(0), false); 
		        	    				}
			        	    		} // one object selected__
			                	
		                	// get the paste action handler
		                	IScCopyMoveHandler pasteHandler = getCopyMoveHandler(targetPO);
		                	
		                	// if a valid handler is found perform the paste
		                	if (pasteHandler != null)
		                		pasteHandler.drop(pos, null, getContext(), targetPO, targetResourceSetKey, java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE);
			            	
		                	} // valid objects found__
		            		} // valid objects found__

		    		} // if paste action
		        else
		            {
		    		// Any other command goes to the shared action handling along with the current
		    		// selection.
		    		handleActionExecution(e, viewTable_.getSelectedViewObjectList());
		            } // other command__
        } // actionPerformed__
}; // uiActionListener_ definition__
/**
 * Updates the paste action when the clipboard contents change.
 */
private PropertyChangeListener clipboardListener_ = new PropertyChangeListener()
	{
	/**
	 * Called when the clipboard contents have changed.
	 * @param evt The PropertyChangeEvent that occurred.
	 *
	 */
    public void propertyChange(PropertyChangeEvent evt)
		{
    	// obtain the contents of the clipboard
    	PfTypeSafeList vos = ScViewerUtils.getFromClipboard(getContext());
    	
    	// if the clipboard has one or more view objects
    	if (vos != null && !vos.isEmpty())
    		{
        	PfTypeSafeList pos = AScNavigator.buildPOListFromVOList(vos);
        	
        	if (pos != null && !pos.isEmpty())
        		{
    	    	PfTypeSafeList treePaths = viewTable_.getSelectedViewObjectList();

        		INsPresentationObject targetPO = null;
        		com.syrerio.pf.ns.external.NsResourceSetKey targetResourceSetKey = null;

        		// Same single-row rule as the paste command, with an added null check on the
        		// selection list.
        		if (treePaths != null && treePaths.size() == 1)
        			{
		        	// get the presentation object for the current selection
		        	targetPO = ((INsViewObject)treePaths.get(0)).getPresentationObject();
		        	// get the view model
	    	    	INsViewModel viewModel = getNavResult().getViewModel();
		        	
	    	    	// the resource set key is only available from a FulListViewModel
		    	    if (viewModel != null && viewModel instanceof FulListViewModel)
		    	       {
			    	    targetResourceSetKey = ((FulListViewModel)viewModel).getResourceSetKey((INsViewObject)treePaths.get(0), false);
		    	        }
	    	    	} // valid selection__
        		
        		// get the paste action handler
        		IScCopyMoveHandler pasteHandler = getCopyMoveHandler(targetPO);
            	
            	// if a valid handler is found, set the paste action enabled
            	if (pasteHandler != null)
            		pasteAction_.setEnabled(pasteHandler.isDropValid(pos, null, getContext(), targetPO, targetResourceSetKey, java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE));
            	else
            		pasteAction_.setEnabled(false);
        		} // valid objects found__
            else
                {
                // no clipboard objects found so cannot paste
    	    	pasteAction_.setEnabled(false);
                }
    		} // if valid objects found
        else
	        {
        		// clipboard has no objects
	        pasteAction_.setEnabled(false);
	        }
		} // propertyChange()__
	}; // clipboardListener_ definition__
//---------------------------------------------------------------------
/**
 * Passes the actions chosen in the popup menu on to the viewer's action execution.
 */
private ActionListener actionExecListener_ =
    new ActionListener() 
    	{
    	private static final String ACT_PERF = "actionPerformed()"; 
    	public void actionPerformed(ActionEvent e)
    		{
        // The selection is read when the popup action fires, not when the menu was shown.
        PfTypeSafeList treePaths = viewTable_.getSelectedViewObjectList();
		handleActionExecution(e, treePaths);
    		} // actionPerformed
    	}; // actionListener
    	    
} // FulDefaultTableViewer extends AFulSwingViewer__
