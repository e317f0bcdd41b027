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
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScClipboardService;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class is the UI implementation of an FUGUI that will present a expandable tree viewer in a Java Swing environment.
 */

public class FulExpandableTreeViewer extends AFulSwingViewer implements IFulViewerComponentUser  {

	//--------------------------------------------------------------------------
	// Logging
	//--------------------------------------------------------------------------
	private static final String CLASSNAME   = "FulExpandableTreeViewer";    
	/**
	 * Method labels passed to the trace logger. In this file 16512L gates entry traces, 16640L
	 * gates exit traces and 17408L gates data text.
	 */
	private static final String CTOR        = CLASSNAME + "("+")"  ;                	
	private static final String HANDLE_PRES = "handlePresent(IFmkContext)"; 
	private static final String NOTIF_SEL   = "notifySelection()";
	private static final String SHOW_POPUP  = "notifyShowPopupMenu()";
	    
	private IScNavigator  navigator_      = null;
	private FulViewerTree viewerTree_     = null;    
	
	private IScUIActionInfo       copyAction_    = null;  
	private IScUIActionInfo       pasteAction_   = null;
	private JcMenuContribution    menuContrib_   = null;
	private JcMenuItemInfo        expandItem_    = null;
	private JcMenuItemInfo        collapseItem_  = null;
	private JcMenuItemInfo        copyItem_      = null;
	private JcMenuItemInfo        pasteItem_     = null;
	private JcToolbarContribution  toolbarContrib_ = null;
	private JcToolbarItemInfo      copyButton_     = null;
	private JcToolbarItemInfo      pasteButton_    = null;
	private IFmkIntlService       intlService_    = null;
	private IScClipboardService   clipboardService_ = null;
	
	private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";
	private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";
	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
	private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";
	
	private static final String VIEWER_PACKAGE = "com.syrerio.pfdk.ful.impl";
	private static final String VIEWER_VERSION = "2.2.0";
	private static final String VIEWER_NAME = "ExpandableViewerFUGUI";
    
	/**
	 * Action commands compared in uiActionListener_. Each must stay equal to the command given to
	 * its ScUIActionInfo, or the action falls through to handleActionExecution.
	 */
	private final String COPY_COMMAND = "COPY_MENU";
	private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";
	private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";
	private final String OK_COMMAND = "BUTTON_OK";
	private final String CANCEL_COMMAND = "BUTTON_CANCEL";
	private final String PASTE_COMMAND = "PASTE_MENU";
	
	/**
	 * Filled from resource bundles in createUI and null until then, so menus and toolbars must not
	 * be built before createUI.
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
	private String NLS_PASTE = null; 
	private String NLS_PASTE_ICON = null;
	
	private IFmkContext actionContext_ = null;
	
	/**
	 * Responder for the default actions executed on tree leaves.
	 */
	
	private ScViewerUtils.EScViewerActionResponder responder_ = new FulExpandableTreeResponder (this, super.getContext());
	
	/**
	 * Shared dispatcher for menu, toolbar and keyboard actions. Unknown commands go to
	 * handleActionExecution with the current tree selection.
	 */
	private ActionListener uiActionListener_ = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        String actionCmd = e.getActionCommand();
		    Object source    = e.getSource();
		   
		    if (actionCmd.equals(EXPAND_ALL_COMMAND)) {
		        JcViewerUtils.expandAll(viewerTree_.getTree());
		    }
		    else if (actionCmd.equals(COLLAPSE_ALL_COMMAND)) {
		        JcViewerUtils.collapseAll(viewerTree_.getTree());
		    }
		      
		    else if (actionCmd.equals(COPY_COMMAND)) {
		        ScViewerUtils.copyToClipboard(getContext(), JcViewerUtils.getSelectedViewObjectList(viewerTree_.getTree()));
		    }
		    
		   else if (actionCmd.equals(PASTE_COMMAND)) {
			   // The paste target is the selected node's presentation object and resource set key.
			   // With no selection, or a node without a user object, both stay null and the
			   // handler lookup gets a null target.
			   PfTypeSafeList transferList = ScViewerUtils.getFromClipboard(getContext());
				  if (transferList != null && !transferList.isEmpty()) {
					 PfTypeSafeList copyList = AScNavigator.buildPOListFromVOList(transferList);
					 if (copyList != null && !copyList.isEmpty()) {
					    INsPresentationObject targetPO = null;
					    NsResourceSetKey targetRS = null;
					    
					    TreePath selTreePath = viewerTree_.getTree().getSelectionPath();
					    if (selTreePath != null) {
					        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)selTreePath.getLastPathComponent();
					        if (treeNode != null) {
					        	Object data = treeNode.getUserObject();
					        	if (data!=null) {
					        		INsViewObject view = (INsViewObject)data;
					        		targetPO = view.getPresentationObject();
					        		INsViewModel viewModel = getNavResult().getViewModel();
					        		if (viewModel != null && viewModel instanceof FulTreeViewModel) {
					        			FulTreeViewModel treeViewModel = (FulTreeViewModel)viewModel;
					        			targetRS = treeViewModel.getResourceSetKey(treeNode, false);
					        		}
					        	} 
					        } 
					    } 
					    
					    IScCopyMoveHandler handler = getCopyMoveHandler(targetPO);
				    	// Uses the same arguments as the isDropValid check in clipboardListener_
				    	// and notifySelection, so the drop matches the check that enabled paste.
				    	if (handler != null)
				    	    handler.drop(copyList, null, getContext(), targetPO, targetRS, 3);   
					  } 
				  }
			}
		  else {
			  // Handle other viewer actions
			  handleActionExecution(e, JcViewerUtils.getSelectedViewObjectList(viewerTree_.getTree()));
		  }
	    }
        
    };
    
    /**
     * Recomputes the paste enabled state on every clipboard change, against the node selected at
     * that moment. An empty clipboard, an empty converted list or a missing handler disables
     * paste.
     */
    private PropertyChangeListener clipboardListener_ = new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent e) {          
        	  PfTypeSafeList transferList = ScViewerUtils.getFromClipboard(getContext());
        	  if (transferList != null && !transferList.isEmpty()) {
        		 PfTypeSafeList copyList = AScNavigator.buildPOListFromVOList(transferList);
        		 if (copyList != null && !copyList.isEmpty()) {
        			INsPresentationObject targetPO = null;
        			NsResourceSetKey targetRS = null;
        			
					TreePath selTreePath = viewerTree_.getTree().getSelectionPath();
					if (selTreePath != null) {
						DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)selTreePath.getLastPathComponent();
						if (treeNode != null) {
							Object data = treeNode.getUserObject();
							if (data!=null) {
								INsViewObject view = (INsViewObject)data;
								targetPO = view.getPresentationObject();
								INsViewModel viewModel = getNavResult().getViewModel();
								if (viewModel != null && viewModel instanceof FulTreeViewModel) {
									FulTreeViewModel treeViewModel = (FulTreeViewModel)viewModel;
									targetRS = treeViewModel.getResourceSetKey(treeNode, false);
								}
							}
						}
					}
					
					// Only have paste button enabled when supports copy-paste object
    		    	IScCopyMoveHandler handler = getCopyMoveHandler(targetPO);
    		    	if (handler != null) {
    		    		pasteAction_.setEnabled(handler.isDropValid(copyList, null, getContext(), targetPO, targetRS, 3));
    		    	} else {
    		    		pasteAction_.setEnabled(false);
    		    	}
        		 } else {
        			 pasteAction_.setEnabled(false);
        		 }
        	  } else {
        		  pasteAction_.setEnabled(false);
        	  }  
         }
    };
	
	/**
	 * Creates the UI component for the viewer interface.
	 */
	protected void createUI() {
		
		super.createUI();
		
		IFmkContext context = getContext();
		
		//  Obtain the IFmkIntlService interface that will be used to access string defined in a NLS properties file.
		intlService_ = (IFmkIntlService)context.getService(IFmkIntlService.class);
		
		//  Obtain the ResourceLoaderService interface that will be used to access UI resources (e.g., images).
		IFmkResourceLoaderService resService = (IFmkResourceLoaderService)context.getService(IFmkResourceLoaderService.class);
		
		//  Obtain the UI strings used by this viewer upon creation.  
		NLS_TREE_VIEWER_NAME = intlService_.getString(context, NLS_BUNDLE, "EXPANDABLE_TREE_VIEWER_NAME");
		NLS_EDIT_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");
		NLS_VIEW_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "VIEW_MENU");
		NLS_COPY = intlService_.getString(context, COMMON_RES_BUNDLE, "COPY_MENU");
		NLS_EXPAND_ALL = intlService_.getString(context, NLS_BUNDLE, "TREE_EXPAND_ALL");
		NLS_COLLAPSE_ALL = intlService_.getString(context, NLS_BUNDLE, "TREE_COLLAPSE_ALL");
	    NLS_OK = intlService_.getString(context, COMMON_RES_BUNDLE, "BUTTON_OK");
	    NLS_CANCEL = intlService_.getString(context, COMMON_RES_BUNDLE, "BUTTON_CANCEL");
	    NLS_COPY_ICON = intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");
	    NLS_PASTE = intlService_.getString(context, COMMON_RES_BUNDLE, "PASTE_MENU");
	    NLS_PASTE_ICON = intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_PASTE_24");
		
		// The tree must exist before the keyboard listener is attached to it below.
		viewerTree_ = 
			new FulViewerTree(
                getContext(),
                getNavResult(), 
                getViewerContext(new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME), true),
			    this, 
			    false);
        viewerTree_.getTree().setRootVisible(true);
        
        copyAction_  =  new ScUIActionInfo(NLS_COPY, resService.getImageIcon(NLS_COPY_ICON), COPY_COMMAND, uiActionListener_);
        // Both actions start disabled. Copy is enabled by the first TreePath selection or popup;
        // paste only by clipboardListener_ or notifySelection.
        copyAction_.setEnabled(false);
        
        pasteAction_ =  new ScUIActionInfo(NLS_PASTE, resService.getImageIcon(NLS_PASTE_ICON), PASTE_COMMAND, uiActionListener_);
        pasteAction_.setEnabled(false);
        
        // Keyboard shortcuts go through the same dispatcher as menu and toolbar items.
        viewerTree_.setKeyboardActionListener(uiActionListener_);

        // Listen for clipboard changes
        clipboardService_ = (IScClipboardService)context.getService(IScClipboardService.class);
        // Without a clipboard service, the paste state is updated only on selection changes.
        if (clipboardService_ != null) {
        	clipboardService_.addClipboardListener(clipboardListener_);
        }
	}
	
	/**
	 * This method provides the handling needed for handling a present call.  
	 * @param context is the current context in which this present is being executed.  The context contains the current service manager.
	 */
	protected void handlePresent(IFmkContext context) {
		
		IFmkWorkStateMemento fmkMemento = null;
		
		boolean isEntryTraced = FulViewerLogger.TraceLog.isLogging();
		if ( isEntryTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
			FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_PRES, context);
		
		// obtain the work area manager and add the instance of this class to the work area window.
		IJcWorkAreaManager wam = (IJcWorkAreaManager)context.getService(IJcWorkAreaManager.class);
		
	    // The memento holds the list written by createWorkStateMemento. Index 0 is the selected
	    // TreePath and index 1 the nested work state memento; either may be null.
	    if (memento_ != null) {
	    	List data = (List)FulSerializationUtilities.deserializeData( memento_.getSerializedMementoData() );
	    	TreePath selTreePath = (TreePath)(data.get(0));
	    	viewerTree_.restoreSelection(selTreePath);
	    	fmkMemento = (IFmkWorkStateMemento)(data.get(1));
	    } else {
	    	// With no saved state, start with nothing selected.
	    	viewerTree_.setSelection((TreePath)null);
	    }
		
		// fmkMemento is null when no memento was saved or the saved one held none.
		wam.present(this, fmkMemento);
		
		if (isEntryTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
			FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_PRES);
	}
	
	/**
	 * Cleanup when this viewer is destroyed.  Clean up anything that was created.
	 */
	
	protected void performDestroy() {
		
		// Superclass cleanup runs first. Local cleanup runs only after notifyClosing enabled
		// destruction. Exceptions are reported through debug output and not rethrown.
		super.performDestroy();
		
		try {  		
			// Release resources from this viewer.
			if (isDestroyEnabled()) {
				
				// Remove the clipboard listener
				if (clipboardService_ != null) {
					// Removed before the field is cleared, because removal needs the same instance
					// that was added.
					clipboardService_.removeClipboardListener(clipboardListener_);
					clipboardListener_ = null;
				}
				
				toolbarContrib_ = null;
				
				// Detach the keyboard listener before the tree cleans up.
				viewerTree_.setKeyboardActionListener(null);
				viewerTree_.cleanUp();
				
				intlService_ = null;
				clearMenuContribution(menuContrib_);
				menuContrib_  = null;
				
				uiActionListener_ = null;
				responder_ = null;
				
				navigator_   = null;
				// viewerTree_ is cleared last because the steps above still use it. After
				// destruction, getJComponent, notifySelection and the listeners must not be
				// called.
				viewerTree_  = null;
			}		
		}
		catch (Exception e) {
			PfUnitTest.debug("FulExpandableTreeViewer.performDestroy: caught exception :" + e);
			if (DEBUG) e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Returns the component that visually represents this viewer.
	 * 
	 * @return JComponent for an instance of this viewer.
	 */
	
	public JComponent getJComponent() {
		// The scroller is returned rather than the bare tree, matching isSelfScrolling.
		return viewerTree_.getScroller();
	}
	

	
	/**
	 * Returns the menu contribution to be made into a menu bar: the default
	 * contribution extended by a view menu (expand all, collapse all) and an
	 * edit menu (copy, paste).  Never returns null.
	 * 
	 * @return JcMenuContribution for an instance of this viewer.
	 */
	
	public  JcMenuContribution getMenuContribution() {
		 
		// Built once and cached until performDestroy clears it. Must run after createUI, since it
		// wraps copyAction_, pasteAction_ and the NLS strings.
		if (menuContrib_ == null) {
		    
        	// The default contribution gets uiActionListener_, so its items share the same
        	// dispatch.
        	menuContrib_ = getDefaultMenuContribution(uiActionListener_);
        	if (menuContrib_ == null)
        		menuContrib_ = new JcMenuContribution();

            JcMenuInfo menuInfo = new JcMenuInfo(NLS_VIEW_MENU);
            
            // Expand all items 
            ScUIActionInfo actionInfo = new ScUIActionInfo(NLS_EXPAND_ALL, EXPAND_ALL_COMMAND, uiActionListener_);
            expandItem_ = new JcMenuItemInfo(actionInfo);
            menuInfo.add(expandItem_);

            // Collapse all items
            actionInfo = new ScUIActionInfo(NLS_COLLAPSE_ALL, COLLAPSE_ALL_COMMAND, uiActionListener_);
            collapseItem_ = new JcMenuItemInfo(actionInfo);
            menuInfo.add(collapseItem_);
            
            menuContrib_.add(menuInfo);
            
            menuInfo = new JcMenuInfo(NLS_EDIT_MENU);
            
            // Copy a view object 
            copyItem_ = new JcMenuItemInfo(copyAction_);
            menuInfo.add(copyItem_);
            
            // Paste a view object(s) 
            pasteItem_ = new JcMenuItemInfo(pasteAction_);
            menuInfo.add(pasteItem_);

            menuContrib_.add(menuInfo);
		}   
       return menuContrib_;
    }
	
	/**
	 * Returns the toolbar contribution to be included in a toolbar.
	 * Never returns null. 
	 * @see com.syrerio.pf.jc.external.JcToolbarContribution
	 * 
	 * @return JcToolbarContribution for an instance of this viewer.
	 */
	public JcToolbarContribution getToolbarContribution() {
		
		// Built once and cached. Requires createUI to have created copyAction_ and pasteAction_.
		if (toolbarContrib_ == null) {
            
			toolbarContrib_ = new JcToolbarContribution();
			
			// Copy a view object
	        copyButton_ = new JcToolbarItemInfo(copyAction_);
	        toolbarContrib_.add(copyButton_);
	        
	        // Paste a view object(s) 
            pasteButton_ = new JcToolbarItemInfo(pasteAction_);
            toolbarContrib_.add(pasteButton_);
		}   
       return toolbarContrib_;
	}
	
	/**
	 * Tells whether this viewer handles its own scrolling.
	 * 
	 * @return boolean true if this viewer handles its own scrolling otherwise false.
	 */
	public boolean isSelfScrolling() {
        // True because getJComponent supplies its own scroll pane.
        return true;
    }
	
	
	/**
	 * Clean up this viewer and release all resources if destruction is enabled.
	 */
	public void notifyClosed() {
		// Destroys only after notifyClosing has enabled destruction; otherwise resources are kept.
		if (isDestroyEnabled()) {
			performDestroy();
		}
	}
	
	/**
	 * Enables destruction of the viewer and closes its view model.
	 * 
	 * @throws JcCloseVetoException when closing must be vetoed.
	 */
	public void notifyClosing() throws JcCloseVetoException {
		
		// Enabled before the view model is closed, so a later notifyClosed destroys the viewer.
		setDestroyEnabled(true);
		
		closeViewModel();
	}	
	

	/**
	 * Handles a selection in the tree: runs the default action of a selected
	 * leaf, updates the copy and paste actions and fires a selection event.
	 * @param object the selected tree path.
	 */
	public   void notifySelection(Object object) {
		
		boolean isTraced = FulViewerLogger.TraceLog.isLogging();
		boolean isDataTraced = isTraced && 
		    PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);    
		
		if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
			FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, object);
		
		// Anything other than a TreePath is only logged, and the copy and paste states stay
		// unchanged.
		if (object instanceof TreePath) {
			
			// Copy is enabled for any TreePath, even when the node below proves to be null.
			copyAction_.setEnabled(true);
			
			TreePath selTreePath = (TreePath)object;
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)selTreePath.getLastPathComponent();
			if (treeNode != null) {
				INsViewObject viewObj = (INsViewObject)treeNode.getUserObject();
				// Only leaves run their default action, asynchronously, with responder_ receiving
				// the result. Branch nodes still update the actions and fire the selection event.
				if (treeNode.isLeaf()) {
	                if (viewObj != null) {
	                	getNavigator().executeDefaultActionAsync(getContext(), viewObj, responder_);
	                } else {
	                	PfUnitTest.debug(NOTIF_SEL + "View Object is null.");
	                	if (isDataTraced)
	                	    FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "View Object is null!");	
	                }
				}
				
				// Same paste check as clipboardListener_, but against the newly selected node.
				PfTypeSafeList transferList = ScViewerUtils.getFromClipboard(getContext());
				if (transferList != null && !transferList.isEmpty()) {
					PfTypeSafeList copyList = AScNavigator.buildPOListFromVOList(transferList);
					if (copyList != null && !copyList.isEmpty()) {
						NsResourceSetKey targetRS = null;
						// A node without a view object gives a null target.
						INsPresentationObject targetPO = viewObj != null ? viewObj.getPresentationObject() : null;
						INsViewModel viewModel = getNavResult().getViewModel();
						if (viewModel != null && viewModel instanceof FulTreeViewModel) {
							FulTreeViewModel treeViewModel = (FulTreeViewModel)viewModel;
							targetRS = treeViewModel.getResourceSetKey(treeNode, false);
						}
						
						// Only have paste button enabled when supports copy-paste object
						IScCopyMoveHandler handler = getCopyMoveHandler(targetPO);
						if (handler != null) {
					    	pasteAction_.setEnabled(handler.isDropValid(copyList, null, getContext(), targetPO, targetRS, 3));
						} else {
							pasteAction_.setEnabled(false);
						}
					} else {
						pasteAction_.setEnabled(false);
					}	
				} else {
					pasteAction_.setEnabled(false);
				}
				
				((AFulViewerComponent)viewerTree_).generateSelectionEvent(this, viewerTree_.getSelectedViewObjectList(), true);
			} 
			else {
			    PfUnitTest.debug(NOTIF_SEL + "Node is null.");
			    if (isDataTraced)
			    	FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "TreeNode is null!");
			}
				
		}
		else {
		    PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + object);
		    if (isDataTraced)
		    	FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "Selection is not a TreePath. It is: {0}", object);	
		}
		
		if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L) )
			FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
		
	}
        
    /**
	 * Does nothing for this viewer.
	 * @param object the activation object.
	 */
	public   void notifyActivation(Object object) {  
	}
	
	
	/**
	 * This message is called by the viewer architecture when a popup menu should be displayed.
	 * The viewer should display a popup menu if it has one in response.
	 * @param selectedObjs   Current selected view objects in the viewer
	 * @param associatedComp Component with which the popup menu is associated.
     * @param location       Current mouse coordinates within origin of the component.
	 */
	public void notifyShowPopupMenu(PfTypeSafeList selectedObjs, Component associatedComp, Point location) {
		
		boolean isTraced = FulViewerLogger.TraceLog.isLogging();
		boolean isDataTraced = isTraced && 
		    PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);    
		
		if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
			FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, selectedObjs, location);
		
		// With the context menu disabled, nothing is shown and the action states are untouched.
		boolean menuEnabled = viewerTree_.isContextMenuEnabled();
		
	    if (isDataTraced) {
	    	FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "Context Menu Enabled = {0}", new Boolean(menuEnabled));
	    }
		
		if (menuEnabled) {
		    // Context menu should have copy action always enabled
		    copyAction_.setEnabled(true);
		    // pasteItem_ is created in getMenuContribution, so the menu contribution must exist
		    // before a popup is shown. The item is set to match pasteAction_.
		    pasteItem_.setEnabled(pasteAction_.isEnabled());
		
			// Popup actions go to actionExecListener_, which acts on the tree selection, not on
			// selectedObjs.
			super.showPopupMenu(selectedObjs, associatedComp, location, actionExecListener_);
		}
		
		if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L) )
			FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
	}
	
	
	/**
	 * Executes popup menu actions on the view object of the selected tree node.
	 */
	private ActionListener actionExecListener_ = new ActionListener() {
		private static final String ACT_PERF = "actionPerformed()"; //$NON-NLS-1$
		public void actionPerformed(ActionEvent e) {
	        
			boolean isTraced = FulViewerLogger.TraceLog.isLogging();

			if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
				FulViewerLogger.TraceLog.entry(16512L, this, ACT_PERF, e);

			// Acts on the single selected node only, wrapped in a one-element list. No selection,
			// a null node or a null user object means no action.
			TreePath selectedPath = viewerTree_.getSelection();
		    
			if( selectedPath != null ) {	
				
				DefaultMutableTreeNode selectedNode = 
					(DefaultMutableTreeNode) selectedPath.getLastPathComponent();
				
				if( selectedNode != null ) {
				
					INsViewObject viewObj = 
						(INsViewObject)selectedNode.getUserObject();
					
					if (viewObj != null) {
						PfTypeSafeList selectedVos = 
							new PfTypeSafeList(INsViewObject.class);
						selectedVos.add(viewObj);
						handleActionExecution(e, selectedVos);
					}
				}
			}
		    
		    if ( isTraced && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
			    FulViewerLogger.TraceLog.exit(16640L, this, ACT_PERF);
		    
	    }
	};


    /**
	 * Stores the selected tree path and the memento saved for this viewer.
	 */
	public IFmkWorkStateMemento createWorkStateMemento(List impactedUIContextsSnapshot) throws FmkWorkStateMementoSerializationException {
		
		// Writes a two-entry list that handlePresent reads back in the same order. Entry 0 is the
		// selected TreePath, or null when nothing or an empty path is selected; entry 1 is the
		// memento saved for this viewer, or null.
		final String CREATE_WORK_STATE_MEMENTO = "createWorkStateMemento()";
		List selectedTreePathList = null;
		IFmkWorkStateMemento customMemento = null;
		
		IScRestorableUIContextSaveInfo saveInfo = null;
		List saveInfoList = impactedUIContextsSnapshot;
		
		selectedTreePathList = new ArrayList();
		
		TreePath selTreePath = viewerTree_.getSelection();
		if (selTreePath != null && selTreePath.getPathCount() > 0) {
			selectedTreePathList.add(selTreePath);
		} else {
			selectedTreePathList.add(null);
		}
		
		boolean done = false;
		// impactedUIContextsSnapshot must be non-null. The first entry whose UI context is this
		// viewer wins, and later ones are ignored.
		for (Iterator treePathItr=saveInfoList.iterator(); !done && treePathItr.hasNext(); ) {
			saveInfo = (IScRestorableUIContextSaveInfo)treePathItr.next();
			if (saveInfo.getUIContext() == this) {
				done=true;
				customMemento = saveInfo.getMemento();
			}
		}

		selectedTreePathList.add(customMemento);
		
		byte[] serializedData = null;
		
		serializedData = FulSerializationUtilities.serializeData( selectedTreePathList );
		
		// A null result from the serializer is reported as a serialization exception.
		if (serializedData == null){
    		throw new FmkWorkStateMementoSerializationException("FWP", guiInit_.getDisplayName(), NLS_TREE_VIEWER_NAME, "Serialization failed for FulExpandableTreeViewer work state memento");
		}
		
    	return new FmkWorkStateMemento(serializedData);
    }

	public McrID getFUGUIDefinitionID() {
		// Built from the same three constants passed to getViewerContext in createUI, as a new
		// McrID on each call.
		return new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME);
	}

  /**
   * Turns on the stack trace print in performDestroy.
   */
  private static final boolean DEBUG = PfUnitTest.getDebugMode("FulExpandableTreeViewer");
	
}
