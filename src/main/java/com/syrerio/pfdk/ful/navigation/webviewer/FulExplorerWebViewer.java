package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcTargettedFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.WcDynamicUpdateEvent;
import com.syrerio.pf.wc.external.WcViewerUtils;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.ful.navigation.context.FulExplorerViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulExplorerViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerLayoutModel;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulTreeModelAdapter;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTableModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.util.UilTableColumnState;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilFrameUser;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilFramesetContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.pfdk.uil.web.tree.IUilWebTreeCellRenderer;
import com.syrerio.pfdk.uil.web.tree.UilWebTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The Explorer Viewer Web Viewer implementation.
 */
public class FulExplorerWebViewer extends AFulWebViewer
implements IUilFrameUser
{
/**
 * Constructor.
 */
public FulExplorerWebViewer()
{
    super();
    // The name with the appended instance number is kept per viewer, not in the static CLASSNAME.
    synchronized (FulExplorerWebViewer.class) {
        className_ = CLASSNAME + instance;
        instance++;
    }
} 

/////////////
// Actions //
/////////////

/**
 * Creates the UI model.  
 */
protected void createUI()
{
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
        TRACELOG.entry(16512L, this, RAS_createUI);
    
    // Check navigation result first. 
    INsViewModel nsvm = super.getNavResult().getViewModel();
    if (nsvm instanceof FulTreeViewModel) {
	FulTreeViewModel vm = (FulTreeViewModel)nsvm;
        // The listener keeps the frames in step with later model changes. performDestroy removes
        // it again.
        vm.addTreeModelListener(treeModelListener_);    
        
	// The tree frame must exist before the content frameset is built, because the content
	// frameset's constructor reads treeFrame_'s selected node to fill its first tables.
	treeFrame_        = new EFulExplorerTreeFrame(this, vm);
        contentFrameset_  = new EFulExplorerContentFrameset(this);

	frameset_ = new UilFramesetContribution("ExplorerFrameset", this);
	frameset_.setAttribute("COLS", "25%,*");
	frameset_.addFrame(treeFrame_);
	frameset_.addFrame(contentFrameset_);
	
	String title = ScUtils.getNLSString(context_ , "com.syrerio.pfdk.ful.nls.FulViewerResources", "WEB_EXPLORER_TOGGLE_FRAME");
	toggleFrame_ = new UilFrameContribution("WEB_EXPLORER_TOGGLE_FRAME", this, null, new UilBodyContribution());
	toggleFrame_.setFrameTitle(title);
	    
	toggleFrameset_ = new UilFramesetContribution("ExplorerToggleFrameset", this);
	toggleFrameset_.setAttribute("ROWS", "75,*");
	toggleFrameset_.setAttribute("FRAMEBORDER", "0");
	toggleFrameset_.addFrame(toggleFrame_);
	toggleFrameset_.addFrame(frameset_);


        // Check for initial state - work state memento.
        /*
         * ArrayList :
         *        DefaultMutableTreeNode           (selected tree node, starts here)
         *        UilTableColumnState              (for first detail table)
         *        List of Integer                  (selected rows of first detail table)
         *        ...                              (for second detail table)
         *        ...
         *        ...                              (for nth detail table)
         */
        if (memento_ != null) {
	    // Layout: element 0 is the selected tree node, followed by one (UilTableColumnState, List
	    // of Integer) pair per detail table frame. createWorkStateMemento returns null when no
	    // node is selected, so a memento it produced always starts with a node.
	    ArrayList mementoList = (ArrayList)FulSerializationUtilities.deserializeData(memento_.getSerializedMementoData());
	    INsViewObject mementoVO = (INsViewObject) ((DefaultMutableTreeNode)mementoList.remove(0)).getUserObject();

	    // The node is looked up by view object in the current tree. If it no longer exists, the
	    // default root selection stays.
	    DefaultMutableTreeNode mementoNode = treeFrame_.getTreeViewModel().findNodeForViewObject(mementoVO);
	    if (mementoNode != null) {
	        treeFrame_.setSelectedNode(mementoNode);
		contentFrameset_.setSelectedNode(mementoNode); 
	    }
             
	    // Only perform restoration if there are exactly 2 elements for each 
	    // detail table in the list.
            EFulExplorerTableFrame[] tableFrames = contentFrameset_.getTableFrames();
	    // Restore the tables only when there is exactly one (column state, selected rows) pair per
	    // detail table frame. For example, 3 frames need 6 remaining elements. If the pane count
	    // changed since the memento was saved, the tables are left alone, but the tree node
	    // selected above stays selected.
	    if (mementoList.size() > 0 && mementoList.size() == tableFrames.length * 2) {
	        UilTableColumnState columnState = null;
		List selectedRows = null;
		int y;
		int selRowBeg;
		int selRowEnd;
		int selRowNew = -1;

	        for (int i = 0; i < tableFrames.length; i++) {
		    columnState = (UilTableColumnState)mementoList.remove(0);
		    selectedRows = (List)mementoList.remove(0);
		    selRowBeg = -1;
		    selRowEnd = -1;
		    Object[] selRowsA = selectedRows.toArray();
		    if (selRowsA.length > 0) {
		        selRowBeg = ((Integer)selRowsA[0]).intValue();
		        selRowEnd = selRowBeg;
	            }
	            
                    UilWebSFTable  wst = tableFrames[i].getTable();

                    //selectedRows.size() = 1
		    if (selRowsA.length == 1) {
		        // A single saved row replaces the current selection. Multiple rows are added
		        // interval by interval to whatever selection the table already has.
		        try {
		            wst.setRowSelectionInterval(selRowBeg, selRowEnd);
		        } catch (IllegalArgumentException iae) {
		            // ignore.
		        }
                    } // End if (selectedRows.size() == 1)
		    else { 
		        // select each run of consecutive rows as one interval
		        for (y = 1; y < selRowsA.length; y++) {
			    selRowNew = ((Integer)selRowsA[y]).intValue();

			    if (selRowEnd + 1 == selRowNew) {
			        selRowEnd = selRowNew;
			    } else {
                                try { 
			            // JTable throws IllegalArgumentException for row indices outside the
			            // current table. A saved row that no longer exists is skipped rather than
			            // aborting the restore.
			            wst.addRowSelectionInterval(selRowBeg, selRowEnd);
			        } catch (IllegalArgumentException iae) {
			            // ignore.
			        }
			        selRowBeg = selRowNew;
			        selRowEnd = selRowNew;
			    }
	                }
		        if (selRowsA.length > 0) {
		            try {
		                wst.addRowSelectionInterval(selRowBeg, selRowEnd);
		            } catch (IllegalArgumentException iae) {
		                // ignore.
		            }
		        }
	            } // End else (selectedRows.size() == 1)
				
	            // Column state is applied after the row selection is restored.
	            if (columnState != null) {
		        columnState.applyTo(wst);
	            }
	        } // End for (i = 0; i < tableFrames.length; i++)    	
	    } // End if (mementoList.size() > 0 && mementoList.size() == tableFrames.length * 2)
        } // End if (memento_ != null)
    } else {
        super.debug("createUI(): Invalid ViewModel! ViewModel is not an instance of TreeViewModel! Cannot continue...");    
    } 
    
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
        TRACELOG.exit(16640L, this, RAS_createUI);   
}

/**
 * Lazily cached. The context is looked up under the explorer GUI ID, and a new default context is
 * used when none is registered or it has a different type. performDestroy clears the cache.
 */
public IFulExplorerViewerContext getExplorerViewerContext()
{
    if (explorerViewerContext_ == null) {
	IScViewerContext ctx = super.getViewerContext(ScNavigationContext.MCRID_GUI_EXPLORER, false);
	if (ctx != null && ctx instanceof IFulExplorerViewerContext) {	    
	    explorerViewerContext_ = (IFulExplorerViewerContext) ctx;
	}
	else {
	    explorerViewerContext_ = new FulExplorerViewerContext();
	}
    }
    
    return explorerViewerContext_;
}

protected void performDestroy()
{
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
    	TRACELOG.entry(16512L, this, PERF_DEST);
    
    // All teardown is skipped unless destroy is enabled.
    if (isDestroyEnabled()) {
	explorerViewerContext_ = null;

	cleanFrame(frameset_);
	frameset_ = null;    
        cleanFrame(toggleFrameset_);
	toggleFrameset_ = null;    
	cleanFrame(contentFrameset_);
	contentFrameset_ = null;
	cleanFrame(treeFrame_);
	treeFrame_ = null;
	cleanFrame(emptyFrame_);
	emptyFrame_ = null;
        cleanFrame(toggleFrame_);
	toggleFrame_ = null;
        
        destroyActionURL(refreshActionURL_);
	refreshActionURL_ = null;

	if (toggleActionCallback_ != null) {
	    toggleActionCallback_.destroy();
	    toggleActionCallback_ = null;
	}
        
        // It's necessary to clean up all the dynamic update actionURLs.
        Iterator itor = dynamicUpdateActionURLs_.iterator();
        IUilActionURL aUrl;
        while (itor.hasNext()) {
            aUrl = (IUilActionURL)itor.next();
            getActionURLService().destroyActionURL(getContext(), aUrl.getIdentifier());
        }
        dynamicUpdateActionURLs_ = null;

	// The listener is removed from the view model before the superclass teardown at the end.
	if (treeModelListener_ != null) {
	    INsViewModel nsvm = super.getNavResult().getViewModel();
            if (nsvm instanceof FulTreeViewModel) {
                ((FulTreeViewModel)nsvm).removeTreeModelListener(treeModelListener_);
            }
	
	    treeModelListener_ = null;
	}
	
	super.performDestroy();
    } /* if */
    
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
	TRACELOG.exit(16640L, this, PERF_DEST);  
} /* performDestroy() */

/**
 * Null is accepted. Framesets also drop their child list after being destroyed.
 */
protected void cleanFrame(UilFrameContribution frame)
{
    if (frame != null) {
	frame.clearAttributes();
	frame.destroy();
	
	if (frame instanceof UilFramesetContribution) {
	    ((UilFramesetContribution)frame).clearFrames();
	} /* if */
    } /* if */
} /* cleanFrame() */

public IUilContainerContribution getContainerContribution(IUilServletContext context)
{
    // Runs before rendering so every navigable node already has a URL when the frames are written
    // out.
    updateVOActionURLMap(context); 

    // Toggle takes precedence over refresh. Either way the toggle frame's body is refilled on each
    // request.
    if (isToggleable()) {
        UilBodyContribution bodyContribution = (UilBodyContribution) toggleFrame_.getContainerContribution(context);
	bodyContribution.setBodyContent(getToggleViewerContent(context));	    
        
	return toggleFrameset_;
    }
    else if (isRefreshEnabled()) {    
        UilBodyContribution bodyContribution = (UilBodyContribution) toggleFrame_.getContainerContribution(context);
	bodyContribution.setBodyContent(getRefreshViewerContent(context));	    
        toggleFrameset_.setAttribute("ROWS", "50,*");
        
	return toggleFrameset_;
    }    
    else 
	return frameset_;
} // getContainerContribution(IUilServletContext)

protected String buildHeadContent(IUilServletContext context)
{
    return null;
} /* buildHeadContent() */

protected String buildBodyContent(IUilServletContext context)
{
     return null;
} /* buildBodyContent() */

////////////////////
// Vector methods //
////////////////////

/**
 * Returns a list of the View Objects for the Nodes that are Visible.
 */
private PfTypeSafeList getVisibleViewObjects()
{
    // nothing is directly visible (only frame contributions are visible)
    return null;
} /* getVisibleViewObjects() */

/**
 * Returns the View Object for the currently selected nodes.
 */
protected PfTypeSafeList getSelectedViewObjects()
{
    // nothing is directly selected(only frame contributions are selected & updated)
    return null;
} /* getSelectedViewObjects() */

protected synchronized void updateVOActionURLMap(IUilServletContext context)
{
    // Synchronized because request threads and tree-model events both call this.
    contextMenusReset_ = true;
   
    INsViewModel nsvm = getNavResult().getViewModel();
    if (nsvm instanceof FulTreeViewModel) {
	FulTreeViewModel fulTreeVM = (FulTreeViewModel) nsvm; 
	DefaultMutableTreeNode root = (DefaultMutableTreeNode)fulTreeVM.getRoot();
	Enumeration itor = root.breadthFirstEnumeration();
	Map voURLMap = getVOActionURLMap();
	
	String voKey;
	DefaultMutableTreeNode currNode;
	INsViewObject currVO;
	while (itor.hasMoreElements()) {
	    currNode = (DefaultMutableTreeNode) itor.nextElement();
	    currVO = (INsViewObject) currNode.getUserObject();
	    // Only view objects that can navigate further get a URL. Existing keys are kept, so each
	    // key gets one URL for the life of the map.
	    if (currVO != null && currVO.hasMoreNavigations()) {
		voKey = getViewObjectKey(currVO);
		if (!voURLMap.containsKey(voKey)) {
		    voURLMap.put(voKey, createDefaultNavActionURL(context, currVO));
		} /* if */
	    } /* if */
	} /* while */
    } /* if */
} /* updateVOActionURLMap() */

////////////
// Helper //
////////////

public IUilActionURL getDefaultNavActionURLFor(INsViewObject waVO, String voKey, UilWebTree wTree)
{
    return getDefaultNavActionURLFor(waVO, voKey);
} /* getDefaultNavActionURLFor() */

public IUilActionURL getDefaultNavActionURLFor(INsViewObject waVO, String voKey, UilWebSFTable wSFTable)
{
    IUilActionURL retVal = null;
    // Returns null when the table does not belong to one of this viewer's table frames.
    EFulExplorerTableFrame tableFrame = contentFrameset_.getTableFrame(wSFTable);
    if (tableFrame != null)
	retVal = tableFrame.getDefaultNavActionURLFor(waVO, voKey);
    return retVal;
} /* getDefaultNavActionURLFor() */

protected String buildContextMenuLink(IUilServletContext context, INsViewObject currentVO, String voKey, UilWebTree wTree)
{
    return treeFrame_.buildContextMenuLink(context, currentVO, voKey);
} /* buildContextMenuLink() */

protected String buildContextMenuLink(IUilServletContext context, INsViewObject currentVO, String voKey, UilWebSFTable wSFTable)
{
    String retVal = null;
    EFulExplorerTableFrame tableFrame = contentFrameset_.getTableFrame(wSFTable);
    if (tableFrame != null) 
	retVal = tableFrame.buildContextMenuLink(context, currentVO, voKey);
    return retVal;    
} /* buildContextMenuLink() */

//////////////////
// Miscellaneous //
///////////////////

protected WcViewerUtils.EWcToggleViewerActionURLCallback createToggleActionCallback(IScUIActionInfo[] aaActionsToExecute)
{
    return new WcViewerUtils.EWcToggleViewerActionURLCallback(aaActionsToExecute, getContext(), toggleFrame_);
} /* createToggleActionCallback() */

protected IUilActionURL getRefreshViewerActionURL()
{
    // Created on first use. Stays null, and is retried on the next call, while no action URL
    // service is available.
    if (refreshActionURL_ == null) {
        if (getActionURLService() != null) {
            refreshActionURL_ = getActionURLService().createUIContextActionURL(getContext(), this, toggleFrame_,  new EFulWebViewerRefreshCallback(), null);
        } /* if */
    } /* if */        
    return refreshActionURL_;
} /* getRefreshViewerActionURL() */


////////////////////////////
// IUilFrameUser Methods //
////////////////////////////

public IUilActionURL createFrameSourceActionURL(UilFrameContribution webFrame)
{
    /*
     * return a frameActionURL for the given frame.
     */
    if (getActionURLService() != null) {
        return getActionURLService().createFrameActionURL(getActionContext(), this, webFrame, null, null);
    } /* if */
    return null;    
}

public void destroyFrameSourceActionURL(IUilActionURL frameSourceActionURL)
{
    destroyActionURL(frameSourceActionURL);    
}

/**
 * Creates the default navigation action URL for the given view object.
 */
protected IUilActionURL createDefaultNavActionURL(IUilServletContext context, INsViewObject currVO)
{
    if (getActionURLService() != null) {
	WcViewerUtils.EWcExecuteActionCallback callback = new WcViewerUtils.EWcExecuteActionCallback(getContext(), currVO, getNavigator(), true);
	EFulExplorerActionURLCallback eecb = new EFulExplorerActionURLCallback(callback, currVO);
	UilFrameContribution[] frameArray = new UilFrameContribution[] {contentFrameset_};
	// Navigation URLs target the invisible empty frame, and the callback updates the visible
	// frames itself.
	return getActionURLService().createFrameActionURL(getContext(), this, emptyFrame_, eecb, null);
    } /* if */
    return null;
} /* createDefaultNavActionURL() */

/**
 * Creates the context menu action URL for the given frame.
 */
protected IUilActionURL createContextMenuActionURL(UilFrameContribution webFrame)
{
    if (getActionURLService() != null) {
	WcViewerUtils.EWcContextMenuActionCallback callback = new WcViewerUtils.EWcContextMenuActionCallback(getContext(), getNavigator(), webFrame);
	return getActionURLService().createFrameActionURL(getContext(), this, webFrame, callback, null);
    } /* if */
    return null;
} /* createContextMenuActionURL() */

/**
 * Creates the context menu application action URL for the given frame.
 */
protected IUilActionURL createContextMenuApplActionURL(UilFrameContribution webFrame)
{
    if (getActionURLService() != null) {
	AFulWebViewer.EWcContextMenuApplActionCallback callback = new AFulWebViewer.EWcContextMenuApplActionCallback(getContext(), getNavigator(), getWebViewerContext(), webFrame);
	return getActionURLService().createFrameActionURL(getContext(), this, webFrame, callback, null);
    } /* if */
    return null;
} /* createContextMenuApplActionURL() */

/**
 * Fires a dynamic update event for the tree frame and, if requested,
 * for the content frameset.
 */
private void fireDynamicUpdateEvents(boolean updateContent)
{
    // Frame paths are resolved against the same outermost frameset that getContainerContribution
    // hands to the browser. The two choices must stay in step, or the paths name frames the page
    // does not have.
    UilFramesetContribution topFrameset = (!isToggleable() && !isRefreshEnabled()) ? frameset_ : toggleFrameset_;

    // When the browser fetches the updated frame, the view-object URL map is refreshed, so nodes
    // that appeared since the last render get navigation URLs.
    IWcFrameActionURLCallback updateCallback = new IWcFrameActionURLCallback() {
	public void handle(IUilServletContext servContext, IWcUIContext webContext, UilFrameContribution frameToUpdate)
	{
	    FulExplorerWebViewer.this.updateVOActionURLMap(servContext);
	}
    };

    // Every call creates new frame URLs. They are collected in dynamicUpdateActionURLs_ so
    // performDestroy can release them through the action URL service.
    IUilActionURL treeURL = getActionURLService().createFrameActionURL(getActionContext(), this, treeFrame_, updateCallback, null);
    dynamicUpdateActionURLs_.add(treeURL);
    String treeFramePath = topFrameset.getFramePath(treeFrame_);
    fireDynamicUpdateEvent(new WcDynamicUpdateEvent(this, treeURL, treeFramePath));

    // The tree frame is always refreshed. The content frameset is refreshed only when the selected
    // node or its children changed.
    if (updateContent) {
	IUilActionURL contentURL = getActionURLService().createFrameActionURL(getActionContext(), this, contentFrameset_, updateCallback, null);
	dynamicUpdateActionURLs_.add(contentURL);
	String contentFramePath = topFrameset.getFramePath(contentFrameset_);
	fireDynamicUpdateEvent(new WcDynamicUpdateEvent(this, contentURL, contentFramePath));
    } /* if */
} /* fireDynamicUpdateEvents() */

/**
 * Private class to perform the actual context menu processing.
 */
private class EFulExplorerActionURLCallback implements IWcTargettedFrameActionURLCallback, IWcFrameActionURLCallback
{
    public EFulExplorerActionURLCallback(IWcUIContextActionURLCallback callback, INsViewObject currVO)
    {
	callback_ = callback;
	viewObject_ = currVO;
    } /* constructor */

   /**
    * Retrieves the node for the appropriate <code>INsViewObject</code> from the tree
    * model.  If none can be found, <code>null</code> is returned.
    *
    * @param vo <code>INsViewObject</code> for which the node is desired
    * @return node for the corresponding view object or <code>null</code>
    */
    private DefaultMutableTreeNode getNodeForViewObject(INsViewObject vo)
    {
	// Linear breadth-first search by view-object key. Returns null when the tree frame or its
	// model is already gone.
	if (treeFrame_ != null && treeFrame_.getTreeViewModel() != null) {
	    String voKey = getViewObjectKey(vo);

	    DefaultMutableTreeNode node;
	    INsViewObject nodeVO;
	    Enumeration itor = ((DefaultMutableTreeNode)treeFrame_.getTreeViewModel().getRoot()).breadthFirstEnumeration();
	    while (itor.hasMoreElements()) {
		node = (DefaultMutableTreeNode)itor.nextElement();
		nodeVO = (INsViewObject)node.getUserObject();
		if (getViewObjectKey(nodeVO).equals(voKey)) {
		    return node;
		} /* if */
	    } /* while */
	} /* if */

	return null;
    } /* getNodeForViewObject() */

   /**
    * Method which is called when a <code>UilFrameContribution</code> request comes
    * into the server for this resource. The HttpServletRequest and HttpServletResponse
    * are passed as part of the IUilServletContext. Runs the wrapped callback for
    * leaf nodes and selects the node in the tree frame.
    *
    * @param servContext -  Model object that handles dealing with the HttpServletRequest
    *           and HttpServletResponse objects.
    * @param webContext - Maps to the underlying view or table model HttpServletResponse objects.
    * @param frameToUpdate -  Frame to be updated with new content.
    * @param frameToChange - Other frames that may need to change as a result of this frame
    *           being updated.
    */    
    public void handle(IUilServletContext servContext, 
                       IWcUIContext webContext, 
		       UilFrameContribution frameToUpdate, 
		       UilFrameContribution[] frameToChange)
    {
	DefaultMutableTreeNode node = getNodeForViewObject(viewObject_);

	// Only a non-root leaf runs the wrapped navigation callback. For other nodes, clicking just
	// moves the tree selection.
	if (callback_ != null && node != null && node.isLeaf() && !node.isRoot()) {
	    callback_.handle(servContext, webContext);
	}
	
	// make sure the view object action URL map is up to date
	updateVOActionURLMap(servContext);

	// If no node matches the view object any more, node is null and setSelectedNode clears the
	// selection and the title.
	treeFrame_.setSelectedNode(node);    
    } /* handle() */

    /**
    * Delegates to the four-argument <code>handle()</code> with no other frames to change.
    *
    * @param servContext -  Model object that handles dealing with the HttpServletRequest
    *           and HttpServletResponse objects.
    * @param webContext - Maps to the underlying view or table model HttpServletResponse objects.
    * @param frameToUpdate -  Frame to be updated with new content.
    */
    public void handle(IUilServletContext servContext, 
                   IWcUIContext webContext, 
    		   UilFrameContribution frameToUpdate)
    {
	handle(servContext, webContext, frameToUpdate, null);
    } /* handle() */

private IWcUIContextActionURLCallback callback_ = null;
private INsViewObject viewObject_ = null;
} /* class EFulExplorerActionURLCallback */

private static class EFulExplorerTreeFrame extends UilFrameContribution implements IUilWebComponentUser, TreeSelectionListener
{
/**
 * treeTitle_ is written into the body as HTML and tracks the selected node's NLS text.
 */
private String		   treeTitle_ = null;
private UilWebTree	   tree_ = null;
private FulTreeViewModel   treeVM_ = null;
private IUilActionURL      cmAurl_ = null;
private IUilActionURL      cmApplAurl_ = null;
private Map		   dynamicContextMenuMap_ = null;
private Map	           dynamicMenuCallbacks_ = null;

private final FulExplorerWebViewer webViewer;

public EFulExplorerTreeFrame(FulExplorerWebViewer _webViewer, FulTreeViewModel vm)
{
    super("ExplorerTreeFrame", _webViewer, new UilHeadContribution(), new UilBodyContribution());

    webViewer = _webViewer;
    
    // Synchronized maps keyed by view-object key, one entry per node that has shown a context
    // menu.
    dynamicContextMenuMap_ = Collections.synchronizedMap(new HashMap(20));
    dynamicMenuCallbacks_ = Collections.synchronizedMap(new HashMap(20));

    this.setAttribute("MARGINWIDTH", "10");
    this.setAttribute("MARGINHEIGHT", "10");

    treeTitle_ = "";	
    treeVM_ = vm;
    cmAurl_ = _webViewer.createContextMenuActionURL(this);
    cmApplAurl_ = _webViewer.createContextMenuApplActionURL(this);

    // Get intl preferences from context.
    IFmkIntlService intlService = (IFmkIntlService) _webViewer.getContext().getService(IFmkIntlService.class);
    IntlPreferences intlPreferences = null;
    if (intlService != null)
        intlPreferences = intlService.getIntlPreferences(_webViewer.getContext());
    
    // Create the tree.
    tree_ = new UilWebTree(new FulTreeModelAdapter(treeVM_), this, intlPreferences);
    tree_.setSelectionPath(new TreePath(tree_.getModel().getRoot()));
    tree_.getSelectionModel().addTreeSelectionListener(this); 

    // Show the root node.
    tree_.setRootVisible( true );

    // Select the root node.
    setSelectedNode( (DefaultMutableTreeNode) tree_.getModel().getRoot() );

    // Use the tree cell renderer from the global viewer context if one is set.
    IUilWebTreeCellRenderer webTreeCellRenderer = (IUilWebTreeCellRenderer) _webViewer.getGlobalViewerContext().getTreeCellRenderer();
    // A renderer from the global viewer context overrides the explorer's default renderer.
    if(webTreeCellRenderer != null)
        tree_.setWebCellRenderer(webTreeCellRenderer);
    else
        tree_.setWebCellRenderer(new FulExplorerViewObjectWebTreeCellRenderer(_webViewer.getContext(), _webViewer, _webViewer.getGlobalViewerContext(), _webViewer.getExplorerViewerContext()));
} /* constructor() */

public UilHeadContribution getHeadContribution(IUilServletContext servContext)
{
    UilHeadContribution headContribution = super.getHeadContribution(servContext);
    StringBuffer sb = new StringBuffer(4096);

    // With dynamic context menus, no menu data is written into the head. Each menu is fetched
    // through its own action URL.
    if (!webViewer.isUsingDynamicContextMenus()) {
    sb.append(webViewer.getContextMenuHeadContribution(servContext, getVisibleViewObjects(), getSelectedViewObjects(), cmAurl_, cmApplAurl_));
    }
        
    sb.append("\n<!-- UIL Tree Head contributions starts here. -->\n");
    sb.append(WcWebUtils.getHeadContent(tree_, servContext));
    sb.append("\n<!-- UIL Tree Head contributions ends here. -->\n\n");
    headContribution.setHeadContent(sb.toString());
    return headContribution;
} /* getHeadContribution (IUilServletContext) */

/**
 * Retrieves the visible nodes in the tree and converts them to view
 * objects before returning a list of them.  If no view objects are
 * visible, <code>null</code> is returned.
 *
 * @return list of view objects for visible nodes; <code>null</code>
 *         if no view objects are available
 */
private PfTypeSafeList getVisibleViewObjects()
{
    PfTypeSafeList voVector = null;   
    Vector nodeList = tree_.getVisiblePaths();
    // Null rather than an empty list when no paths are visible.
    if (nodeList != null && nodeList.size() > 0) {
        voVector = new PfTypeSafeList(INsViewObject.class);   
        int numNodes = nodeList.size();
        for (int i = 0; i < numNodes; i++) {
   	    DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((TreePath)nodeList.elementAt(i)).getLastPathComponent();
            voVector.add((INsViewObject) node.getUserObject());
        }
    } /* if */
    return voVector;
} /* getVisibleViewObjects() */
    
/**
 * Retrieves the selected nodes in the tree and converts them to view
 * objects before returning a list of them.  If no view objects are
 * selected, <code>null</code> is returned.
 *
 * @return list of view objects for selected nodes; <code>null</code>
 *         if no view objects are selected
 */
private PfTypeSafeList getSelectedViewObjects()
{
    PfTypeSafeList toReturn = null;

    // Null nodes and nodes without a view object are skipped. An empty result becomes null rather
    // than an empty list.
    TreePath[] paths = tree_.getSelectionPaths();
    if (paths != null) {
	DefaultMutableTreeNode node;
	INsViewObject viewObj;

	toReturn = new PfTypeSafeList(INsViewObject.class, paths.length);
	for (int i = 0; i < paths.length; i++) {
	    node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
	    if (node != null) {
		viewObj = (INsViewObject)node.getUserObject();
		if (viewObj != null) {
		    toReturn.add(viewObj);
		} /* if */
	    } /* if */
	} /* for */

	toReturn.trimToSize();

	if (toReturn.size() <= 0) {
	    toReturn = null;
	} /* if */
    } /* if */

    return toReturn;
} /* getSelectedViewObjects() */

/**
 * Method which is called when a request comes into the server for this resource.
 * The HttpServletRequest and HttpServletResponse are passed as part of the 
 * IUilServletContext.  This will draw the appropriate data and return it back
 * to the IUilBodyRequester.  The ultimate receiver of this classes output is a client
 * HTTP browser.
 *
 * @param servContext Model object that handles dealing with the HttpServletRequest
 *                    and HttpServletResponse objects.
 */
public IUilContainerContribution getContainerContribution(IUilServletContext servContext)
{    
    UilBodyContribution bodyContribution = (UilBodyContribution) super.getContainerContribution(servContext);
       
    // retrieve the output back as a string.
    StringBuffer sb = new StringBuffer();
    sb.append("<div nowrap><h4>" + treeTitle_ + "</h4></div>");
    sb.append("\n<!-- UIL Tree Body contributions starts here. -->\n");
    sb.append(WcWebUtils.getBodyContent(tree_, servContext));
    sb.append("\n<!-- UIL Tree Body contributions ends here. -->\n\n");
    bodyContribution.setBodyContent(sb.toString());
    return bodyContribution;
} /* getContainerContribution() */

public IUilActionURL createActionURL( IUilWebComponentActionURLCallback actionCallback,
                                      Properties paramInfo )
{
    if( webViewer.getActionURLService() != null ) {
        return webViewer.getActionURLService().createFrameActionURL( webViewer.getContext(), webViewer, this,
                                                           WcWebUtils.getFrameActionURLCallback( actionCallback ), paramInfo );
    }

    return null;
}

public void destroyActionURL(IUilActionURL aActionURL)
{
    if( webViewer.getActionURLService() != null ) {
	if (aActionURL != null) {
	    webViewer.getActionURLService().destroyActionURL( webViewer.getContext(), aActionURL.getIdentifier());
	} // if
    } /* if */
}

public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource dynamicUpdateEventSource)
{
    WcWebUtils.registerDynamicUpdateEventSource(webViewer.getContext(), dynamicUpdateEventSource);
}

public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource dynamicUpdateEventSource)
{
    WcWebUtils.deregisterDynamicUpdateEventSource(webViewer.getContext(), dynamicUpdateEventSource);
}

public String buildContextMenuLink(IUilServletContext servContext, INsViewObject currVO, String voKey)
{
    if (webViewer.isUsingDynamicContextMenus()) {
        // In dynamic mode, each key has one action URL and one callback, stored under the same key
        // in two maps. The else branch relies on both maps always being filled together.
        String lookupKey = (voKey != null) ? voKey : webViewer.getViewObjectKey(currVO);
        IUilActionURL aaURL = (IUilActionURL)dynamicContextMenuMap_.get(lookupKey);
        if (aaURL == null) {
            AFulWebViewer.EFulDynamicContextMenuCallback dynamicHandler = webViewer.new EFulDynamicContextMenuCallback(currVO, getSelectedViewObjects(), cmAurl_, cmApplAurl_);
            aaURL = servContext.createDynamicContextMenuActionURL(dynamicHandler, null);
            dynamicContextMenuMap_.put(lookupKey, aaURL);
            dynamicMenuCallbacks_.put(lookupKey, dynamicHandler);
        } else {
            EFulDynamicContextMenuCallback dynamicHandler = (EFulDynamicContextMenuCallback)dynamicMenuCallbacks_.get(lookupKey);
            // A cached callback gets the current tree selection so a reused menu URL reflects what
            // is selected now, not what was selected when it was created.
            dynamicHandler.setSelectedViewObjects(getSelectedViewObjects());
        } /* if */
        return UilWebContextMenu.buildContextMenuLink(servContext, aaURL.toString(servContext), 1, webViewer.getIntlPreferences());
    } /* if */
    // Without dynamic menus, the link carries only the key, and the menu content comes from the
    // head contribution instead.
    return UilWebContextMenu.buildContextMenuLink(servContext, voKey, 0, webViewer.getIntlPreferences());
}

/**
 * Method called when the tree selection has changed.
 */
public void valueChanged(TreeSelectionEvent e) 
{
    TreePath oldLeadPath = e.getOldLeadSelectionPath();
    TreePath newLeadPath = e.getNewLeadSelectionPath();
    TreePath processPath = newLeadPath;
    // Losing the lead without gaining a new one, or both leads being null, causes no content
    // change and no events.
    if (oldLeadPath != null && newLeadPath == null) {
	// The lead selection was removed without a new one; nothing to process.
	return;
    } /* if */
	
    if (processPath != null) {
	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) processPath.getLastPathComponent();
	INsViewObject fuVO = (INsViewObject) dmtn.getUserObject();

	treeTitle_ = ScViewerUtils.getNLSText(webViewer.getContext(), fuVO);   
	// The content frameset is refilled before the update events fire, so the browser fetches the
	// new node's tables.
	webViewer.contentFrameset_.setSelectedNode(dmtn);
	
	webViewer.fireDynamicUpdateEvents(true);

    	// generate selection events
	webViewer.generateSelectionEvent(webViewer, getSelectedViewObjects(), true); 
    } /* if */
} /* valueChanged() */

public void setSelectedNode(DefaultMutableTreeNode node)
{
    if (node != null) {
        // Expanding the path shows the node's children. A change of selection triggers
        // valueChanged through this frame's listener.
        TreePath tree_path =  new TreePath(node.getPath());    
	tree_.setSelectionPath(tree_path);
        tree_.expandPath(tree_path); 

	INsViewObject vo = (INsViewObject) node.getUserObject();
	treeTitle_ = ScViewerUtils.getNLSText(webViewer.getContext(), vo);   
    } 
    else {
        tree_.setSelectionPath(null);    
	treeTitle_ = "";
    }
} /* setSelectedNode() */

public DefaultMutableTreeNode getSelectedNode()
{
    DefaultMutableTreeNode selectedNode = null;
    TreePath tree_path = tree_.getSelectionPath();
    if (tree_path != null) 
	selectedNode = (DefaultMutableTreeNode) tree_path.getLastPathComponent();   
    return selectedNode;
} /* getSelectedNode() */

public FulTreeViewModel getTreeViewModel()
{
    return treeVM_;
} /* getTreeViewModel() */

public UilWebTree getTree()
{
    return tree_;
} /* getTree() */

public void destroy()
{
    treeTitle_ = null;
    
    if (treeVM_ != null) {
        treeVM_.cleanUp();
        treeVM_ = null;
    }

    if (tree_ != null) {        
        tree_.getSelectionModel().removeTreeSelectionListener(this);
        tree_.destroy();
        tree_ = null;
    } /* if */

    destroyActionURL(cmAurl_);
    cmAurl_ = null;
    destroyActionURL(cmApplAurl_);
    cmApplAurl_ = null;
    webViewer.cleanVOActionURLMap(dynamicContextMenuMap_);
    dynamicContextMenuMap_ = null;
    webViewer.cleanMenuCallbackMap(dynamicMenuCallbacks_);
    dynamicMenuCallbacks_ = null;

    super.destroy();
}

} /* class EFulExplorerTreeFrame */

private static class EFulExplorerTableFrame extends UilFrameContribution implements IUilWebComponentUser, ListSelectionListener
{
private UilWebSFTable		table_ = null;
private FulViewerTableModel     tableModel_ = null;
private String			tableTitle_ = null;
private HashMap			aurlMap_ = null;
private IUilActionURL           cmAurl_ = null;
private IUilActionURL           cmApplAurl_ = null;
private Map		        dynamicContextMenuMap_ = null;
private Map	                dynamicMenuCallbacks_ = null;

private final FulExplorerWebViewer webViewer;

public EFulExplorerTableFrame(FulExplorerWebViewer _webViewer, int tablePaneIndex, IFulDefaultTableViewerContext context, IntlPreferences intlpm, PfTypeSafeList columnInfos)
{
    // The pane index keeps frame names unique, for example "ExplorerTableFrame0" and
    // "ExplorerTableFrame1".
    super("ExplorerTableFrame" + tablePaneIndex, _webViewer, new UilHeadContribution(), new UilBodyContribution());
    
    webViewer = _webViewer;
    
    dynamicContextMenuMap_ = Collections.synchronizedMap(new HashMap(20));
    dynamicMenuCallbacks_ = Collections.synchronizedMap(new HashMap(20));

    this.setAttribute("MARGINWIDTH", "10");
    this.setAttribute("MARGINHEIGHT", "10");

    tableTitle_ = "";
    aurlMap_ = new HashMap();	
    cmAurl_ = _webViewer.createContextMenuActionURL(this);
    cmApplAurl_ = _webViewer.createContextMenuApplActionURL(this);	
    tableModel_ = new FulViewerTableModel(webViewer.getContext(), _webViewer.getNavResult(), context, columnInfos, false);
    
    int selectionMode = context.getSelectionMode();
    if (selectionMode == -1) {
    	table_ = new UilWebSFTable(tableModel_, this, intlpm, false);
	} else {
    	table_ = new UilWebSFTable(tableModel_, this, intlpm);
	} // if
    table_.setSelectionMode(selectionMode);
    table_.getSelectionModel().addListSelectionListener(this); 
    
    // set the number of rows per page
    table_.setNumRowsPerPage(context.getNumRowsPerPage()); 
    
    // Set the renderer for picture text cells
    table_.setDefaultRenderer(ScViewerUtils.EScPictureText.class, new FulExplorerViewObjectWebTableCellRenderer(webViewer.getContext(), _webViewer, _webViewer.getGlobalViewerContext(), context));
    
    // Add per class and per column application buttons
    ScViewerUtils.registerPerClassApplicationPlugins(table_, _webViewer.getNavigationContext());
    FulViewerTable.registerPerColumnApplicationPlugins(table_, context, columnInfos);
    
} /* constructor() */

public void setTableViewerContext(IFulDefaultTableViewerContext context, PfTypeSafeList columnInfos)
{    
    if (context != null) {        
        // set the selection mode
        table_.setSelectionMode(context.getSelectionMode()); 
        
        // set the number of rows per page
        table_.setNumRowsPerPage(context.getNumRowsPerPage()); 
        
        // Set the renderer for picture text cells
        table_.setDefaultRenderer(ScViewerUtils.EScPictureText.class, new FulExplorerViewObjectWebTableCellRenderer(webViewer.getContext(), webViewer, webViewer.getGlobalViewerContext(), context));
    
        // Add per column application buttons
        FulViewerTable.registerPerColumnApplicationPlugins(table_, context, columnInfos);
    } /* if */
} /* setTableViewerContext() */

public UilHeadContribution getHeadContribution(IUilServletContext servContext)
{
    UilHeadContribution headContribution = super.getHeadContribution(servContext);
    StringBuffer sb = new StringBuffer(4096);

    if (!webViewer.isUsingDynamicContextMenus()) {
    sb.append(webViewer.getContextMenuHeadContribution(servContext, getVisibleViewObjects(), getSelectedViewObjects(), cmAurl_, cmApplAurl_));
    }
        
    sb.append("\n<!-- UIL Table Head contributions starts here. -->\n");
    sb.append(WcWebUtils.getHeadContent(table_, servContext));
    sb.append("\n<!-- UIL Table Head contributions ends here. -->\n\n");
    headContribution.setHeadContent(sb.toString());
    return headContribution;
} /* getHeadContribution() */

public IUilContainerContribution getContainerContribution(IUilServletContext servContext)
{      
    UilBodyContribution bodyContribution = (UilBodyContribution) super.getContainerContribution(servContext);
    StringBuffer sb = new StringBuffer();
    sb.append("<div nowrap><h4>" + tableTitle_ + "</h4></div>");
    sb.append("\n<!-- UIL Table Body contributions starts here. -->\n");
    sb.append(WcWebUtils.getBodyContent(table_, servContext));
    sb.append("\n<!-- UIL Table Body contributions ends here. -->\n\n");
    bodyContribution.setBodyContent(sb.toString());
    return bodyContribution;
} /* getContainerContribution() */

/**
 * Retrieves the visible rows in the table and converts them to view
 * objects before returning a list of them.  If no view objects are
 * visible, <code>null</code> is returned.
 *
 * @return list of view objects for visible rows; <code>null</code>
 *         if no view objects are available
 */
private PfTypeSafeList getVisibleViewObjects()
{
    PfTypeSafeList voVector = null;
    // -1 means there are no visible rows. The range is inclusive, so rows 10..19 give 10 view
    // objects.
    int firstRow = table_.getFirstVisibleRow();
    int lastRow = table_.getLastVisibleRow();
    if (firstRow != -1 && lastRow != -1) {
        voVector = new PfTypeSafeList(INsViewObject.class);
        for (int i = firstRow; i <= lastRow; i++) {
            voVector.add(FulViewerTableModel.getViewObject(table_, i));
        } /* for */
    } /* if */
    return voVector;
} /* getVisibleViewObjects() */

/**
 * Retrieves the selected rows in the table and converts them to view
 * objects before returning a list of them.  If no view objects are
 * selected, <code>null</code> is returned.
 *
 * @return list of view objects for selected rows; <code>null</code>
 *         if no view objects are selected
 */
private PfTypeSafeList getSelectedViewObjects()
{
    PfTypeSafeList voVector = null;
    // Selected rows are model indices and are resolved through the model directly.
    int selRows[] = table_.getSelectedModelRows();
    if (selRows != null && selRows.length > 0) {
        voVector = new PfTypeSafeList(INsViewObject.class);
        for (int i = 0; i < selRows.length; i++) {
            voVector.add(tableModel_.getViewObjectAt(selRows[i]));
        } /* for */
    } /* if */
    return voVector;
} /* getSelectedViewObjects() */

public IUilActionURL createActionURL( IUilWebComponentActionURLCallback actionCallback,
				      Properties paramInfo )
{
    if( webViewer.getActionURLService() != null ) {
	return webViewer.getActionURLService().createFrameActionURL( webViewer.getContext(), webViewer, this,
							   WcWebUtils.getFrameActionURLCallback( actionCallback ), paramInfo );
    }
    return null;
}

public void destroyActionURL(IUilActionURL aActionURL)
{
    if( webViewer.getActionURLService() != null ) {
	if (aActionURL != null) {
	    webViewer.getActionURLService().destroyActionURL(webViewer.getContext(), aActionURL.getIdentifier());
	} // if
    } /* if */
}

public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource dynamicUpdateEventSource)
{
    WcWebUtils.registerDynamicUpdateEventSource(webViewer.getContext(), dynamicUpdateEventSource);
}

public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource dynamicUpdateEventSource)
{
    WcWebUtils.deregisterDynamicUpdateEventSource(webViewer.getContext(), dynamicUpdateEventSource);
}

public String buildContextMenuLink(IUilServletContext servContext, INsViewObject currVO, String voKey)
{
    if (webViewer.isUsingDynamicContextMenus()) {
        String lookupKey = (voKey != null) ? voKey : webViewer.getViewObjectKey(currVO);
        IUilActionURL aaURL = (IUilActionURL)dynamicContextMenuMap_.get(lookupKey);
        if (aaURL == null) {
            AFulWebViewer.EFulDynamicContextMenuCallback dynamicHandler = webViewer.new EFulDynamicContextMenuCallback(currVO, getSelectedViewObjects(), cmAurl_, cmApplAurl_);
            aaURL = servContext.createDynamicContextMenuActionURL(dynamicHandler, null);
            dynamicContextMenuMap_.put(lookupKey, aaURL);
            dynamicMenuCallbacks_.put(lookupKey, dynamicHandler);
        } else {
            EFulDynamicContextMenuCallback dynamicHandler = (EFulDynamicContextMenuCallback)dynamicMenuCallbacks_.get(lookupKey);
            dynamicHandler.setSelectedViewObjects(getSelectedViewObjects());
        } /* if */
        return UilWebContextMenu.buildContextMenuLink(servContext, aaURL.toString(servContext), 1, webViewer.getIntlPreferences());
    } /* if */
    return UilWebContextMenu.buildContextMenuLink(servContext, voKey, 0, webViewer.getIntlPreferences());
}

public IUilActionURL getDefaultNavActionURLFor(INsViewObject currVO, String voKey)
{
    IUilActionURL urlAURL = (IUilActionURL)aurlMap_.get(voKey); 

    // URLs are cached per key. When there is no service, or the view object cannot navigate
    // further, null is returned and nothing is cached, so the check repeats on the next call.
    if (urlAURL == null) {
	if (webViewer.getActionURLService() != null) {
	    // Create the default navigation URL here
	    if (currVO != null && currVO.hasMoreNavigations()) {
		WcViewerUtils.EWcExecuteActionCallback callback = new WcViewerUtils.EWcExecuteActionCallback(webViewer.getContext(), currVO, webViewer.getNavigator(), true);
		EFulExplorerActionURLCallback eecb = webViewer.new EFulExplorerActionURLCallback(callback, currVO);
		UilFrameContribution[] frameArray = new UilFrameContribution[] {webViewer.treeFrame_, webViewer.contentFrameset_};
		urlAURL = webViewer.getActionURLService().createFrameActionURL( webViewer.getContext(), webViewer, webViewer.emptyFrame_, eecb, null);
		aurlMap_.put(voKey, urlAURL);
	    } /* if */
	} /* if */
    } /* if */

    return urlAURL;
} /* getDefaultNavActionURLFor() */

public FulViewerTableModel getViewerTableModel()
{
    return tableModel_;
} /* getViewerTableModel() */

public UilWebSFTable getTable()
{
    return table_;
} /* getTable() */

public void setTitle(INsViewObject vo, String title)
{
    // A null title falls back to the default title. With a view object, the result is the default
    // title followed by the view object's text in quotes, as `T "X "` for default T and text X.
    if (title == null) {
	if (vo == null) {
	    tableTitle_ = webViewer.NLS_DEFAULT_TABLE_TITLE;
	} /* if */
	else {
	    StringBuffer sb = new StringBuffer(64);
	    ScViewerUtils.EScPictureText spt = new ScViewerUtils.EScPictureText(webViewer.getContext(), vo);
	    sb.append(webViewer.NLS_DEFAULT_TABLE_TITLE);
	    sb.append(" ").append("\"").append(spt.getText()).append(" ").append("\"");
	    tableTitle_ = sb.toString();
	} /* else */
    } /* if */
    else {
	tableTitle_ = title;
    } /* else */
} /* setTitle() */

/**
 * Method called when a table row has been selected.  Generates a
 * selection event for the currently selected view objects.
 */
public void valueChanged(ListSelectionEvent e)
{
    // generate selection events
    webViewer.generateSelectionEvent(webViewer, getSelectedViewObjects(), true);
} /* valueChanged() */

public void destroy()
{
    if (table_ != null) {
	table_.setDefaultRenderer(ScViewerUtils.EScPictureText.class, null);	
	table_.getSelectionModel().removeListSelectionListener(this);        
	table_.destroy();
	table_ = null;
    } /* if */

    if (tableModel_ != null) {
	tableModel_.cleanUp();
	tableModel_ = null;
    } /* if */

    tableTitle_ = null;

    webViewer.cleanVOActionURLMap(aurlMap_);
    aurlMap_ = null;

    destroyActionURL(cmAurl_);
    cmAurl_ = null;
    destroyActionURL(cmApplAurl_);
    cmApplAurl_ = null;
    webViewer.cleanVOActionURLMap(dynamicContextMenuMap_);
    dynamicContextMenuMap_ = null;
    webViewer.cleanMenuCallbackMap(dynamicMenuCallbacks_);
    dynamicMenuCallbacks_ = null;

    super.destroy();
} /* destroy() */

} /* class EFulExplorerTableFrame */

private class EFulTreeModelListener implements TreeModelListener
{

public void treeNodesChanged(TreeModelEvent tme)
{
    boolean sendEvent = false;

    DefaultMutableTreeNode re_sel = null;
    TreePath current_tp = tme.getTreePath();
    TreePath selected_tp = treeFrame_.getTree().getSelectionPath();
    // The event path is the parent of the changed nodes. A match means children of the selected
    // node changed, so its tables are rebuilt.
    boolean currentPathMatches = current_tp.equals(selected_tp);
    Object[] chg_children = tme.getChildren();
    
    if (currentPathMatches) {
        re_sel = treeFrame_.getSelectedNode();
        contentFrameset_.setSelectedNode(re_sel);
        sendEvent = true;
    }
    else if (chg_children != null) {
        re_sel = treeFrame_.getSelectedNode();
        boolean selected_node_match = false;
        // Children are compared by identity to find the selected node itself among the changed
        // nodes.
        for (int i = 0; !selected_node_match && i < chg_children.length; i++) 
	    if (chg_children[i] == re_sel) 
	        selected_node_match = true;
        
        if (selected_node_match) {
	    sendEvent = true;
	    // reselect the changed node and refresh its content frameset
            treeFrame_.setSelectedNode(re_sel);  
	    contentFrameset_.setSelectedNode(re_sel);
        }
    }
    
    // send out the update event(s)
    fireDynamicUpdateEvents(sendEvent);
}

public void treeNodesInserted(TreeModelEvent tme)
{
    contentsChanged(tme);
}

public void treeNodesRemoved(TreeModelEvent tme)
{
    contentsChanged(tme);
}

/**
 * Structure changes are not handled here.
 */
public void treeStructureChanged(TreeModelEvent tme)
{
}

private void contentsChanged(TreeModelEvent tme)
{
    TreePath selected_tp = treeFrame_.getTree().getSelectionPath();
    TreePath current_tp = tme.getTreePath();
    DefaultMutableTreeNode current_dmtn = (DefaultMutableTreeNode) current_tp.getLastPathComponent();

    // Inserted or removed nodes are reported under their parent path. With no selection yet, the
    // parent becomes the selection.
    if (selected_tp == null) {
	// nothing is selected yet: select the changed node
	treeFrame_.setSelectedNode(current_dmtn);      
    } else if (selected_tp.equals(current_tp)) {
	if (current_dmtn != null) {	
	    contentFrameset_.setSelectedNode(current_dmtn);  
	} /* if */
	fireDynamicUpdateEvents(true);
    } else {
	// A change under an unselected node affects only the tree, so the content frameset is not
	// reloaded.
	fireDynamicUpdateEvents(false);
    } /* if */
} /* contentsChanged() */
} /* class EFulTreeModelListener */

private static class EFulExplorerContentFrameset extends UilFramesetContribution
{
private FulExplorerLayoutModel  	   expLayoutModel_ = null;
private EFulExplorerTableFrame[] 	   tableFrames_ = null;
private UilFrameContribution 	   blankFrame_ = null;
private IFulDefaultTableViewerContext 	   tableContext_ = null;

private final FulExplorerWebViewer webViewer;

public EFulExplorerContentFrameset(FulExplorerWebViewer _webViewer)
{
    super("ExplorerContentFrameset", _webViewer);
    
    webViewer = _webViewer;

    // set the layout model - note:  do this first before creating the frames!
    expLayoutModel_ = new FulExplorerLayoutModel(webViewer.getExplorerViewerContext());

    // Create max number of detail panes - even if they aren't shown
    int numDetailPanes = expLayoutModel_.getMaxDetailPanes(); 
    // A non-positive maximum falls back to 2 frames.
    if (numDetailPanes <= 0) numDetailPanes = 2;

    // Get intl preferences from context.
    IFmkIntlService intlService = (IFmkIntlService) _webViewer.getContext().getService(IFmkIntlService.class);
    IntlPreferences intlPreferences = null;
    if (intlService != null)
        intlPreferences = intlService.getIntlPreferences(_webViewer.getContext());
    
    tableContext_ = webViewer.getExplorerViewerContext().getTableDefaultsForDetailPanes();
    PfTypeSafeList columnInfos = expLayoutModel_.getDefaultColumnInfos();
    tableFrames_ = new EFulExplorerTableFrame[numDetailPanes];
    // All frames are built up front and reused. resetDetailFrameset only picks how many of them
    // are shown.
    for (int i = 0; i < numDetailPanes; i++) {
	tableFrames_[i] = new EFulExplorerTableFrame(_webViewer, i, tableContext_, intlPreferences, columnInfos);
    }

    // when only one detail table is shown, a blank frame is shown next to it.
    String blankTitle = ScUtils.getNLSString(webViewer.context_ , "com.syrerio.pfdk.ful.nls.FulViewerResources", "WEB_EXPLORER_BLANK_FRAME");
    // Fills the second column or row when only one detail table is shown.
    blankFrame_ = new UilFrameContribution("WEB_EXPLORER_BLANK_FRAME", webViewer);
    blankFrame_.setFrameTitle(blankTitle);
    blankFrame_.setAttribute("NORESIZE", "YES");

    // Initialize frame contents.
    setSelectedNode(webViewer.treeFrame_.getSelectedNode());
} /* constructor() */

public EFulExplorerTableFrame getTableFrame(UilWebSFTable wTable)
{
    EFulExplorerTableFrame retVal = null;   
    if (wTable != null) {
	for (int i = 0; i < tableFrames_.length; i++) {
	    // Matches by identity.
	    if (tableFrames_[i].getTable() == wTable) {
		// found it!
		retVal = tableFrames_[i];
		break;
	    } /* if */
	} /* for */
    } /* if */
    return retVal;
} /* getTableFrame() */

public EFulExplorerTableFrame[] getTableFrames()
{
    return tableFrames_;
} /* getTableFrames() */

/**
 * resetDetailFrameset
 * 
 * This function takes the number of elements to put in the frameSet.
 */
private void resetDetailFrameset(int numElementsToSet)
{
    String layoutCode = expLayoutModel_.getDetailsLayout();
    String attValue = "100%,*";

    if (numElementsToSet > 1) {
	StringBuffer sb = new StringBuffer();
	// Integer percent per frame, with the last frame taking the rest. For example, 3 tables give
	// "33%,33%,*" and 2 give "50%,*". The floor of 1 applies only beyond 100 frames.
	int framePercent = 100 / numElementsToSet;
	if (framePercent < 1) framePercent = 1;
    	for (int j = 0; j < numElementsToSet; j++) {
	    if (j < numElementsToSet - 1) {
	      	sb.append(framePercent).append("%,");
    	    } // if
    	    else {
		sb.append("*");
	    } // else
    	} // for
	attValue = sb.toString();
    }
    // else - if only one detail table to display - use the default frame set specified above

    if (layoutCode.equals("Vertical Layout")) {
	setAttribute("ROWS", attValue);
	setAttribute("COLS", null);
    }
    else {
	setAttribute("COLS", attValue);
	setAttribute("ROWS", null);
    }

    // add the frames 
    clearFrames();
    // Zero usable tables still shows table frame 0. A single table is paired with the blank frame
    // so the frameset always has two children.
    int numFramesToAdd = (numElementsToSet > 0) ? numElementsToSet : 1;
    for (int i = 0; i < numFramesToAdd; i++) {
        addFrame(tableFrames_[i]);
    }
    if (numFramesToAdd == 1) {
	addFrame(blankFrame_);
    } // if

} /* resetDetailFrameset() */

public void setSelectedNode(DefaultMutableTreeNode dmtn)
{
    // dmtn must not be null. A node without a view object yields a null resource type ID, which is
    // passed on to the layout model.
    INsViewObject initVO = (INsViewObject)dmtn.getUserObject();

    // the resource type ID stays null when the node has no view object.
    McrID resTypeID = null;
    if (initVO != null) resTypeID = initVO.getResourceTypeID();
    int maxNumPanes = expLayoutModel_.getNumberOfPanesFor(resTypeID);
    TreeModel tm = webViewer.treeFrame_.getTreeViewModel();

    // get childVOs for current selected node
    int curChildNumber = tm.getChildCount(dmtn);
    PfTypeSafeList childVOs = new PfTypeSafeList(INsViewObject.class, curChildNumber);
    for (int i = 0; i < curChildNumber; i++) {
	DefaultMutableTreeNode childDTMN = (DefaultMutableTreeNode)tm.getChild(dmtn, i);
	INsViewObject childVO = (INsViewObject)childDTMN.getUserObject();
	if (childVO != null) childVOs.add(childVO);
    } /* for */

    childVOs.trimToSize(); 

    // one slot per detail pane plus one for the catchall
    PfTypeSafeList[] rawChildVOLists = new PfTypeSafeList[maxNumPanes + 1];
    String[] tableTitles = new String[maxNumPanes + 1];
    PfTypeSafeList[] columnInfos = new PfTypeSafeList[maxNumPanes + 1];
    IFulDefaultTableViewerContext[] tableContexts = new IFulDefaultTableViewerContext[maxNumPanes + 1];

    if (maxNumPanes >= 1) {
	McrID[] rtidsForPane = null;

	// Each slot removes its matching children from childVOs in turn. A child whose type belongs to
	// several slots therefore lands only in the lowest-numbered one, and only unmatched children
	// remain afterwards.
	for (int i = 0; i < maxNumPanes + 1; i++) {
	    rtidsForPane = expLayoutModel_.getDetailResourceTypesFor(resTypeID, i);

	    if (rtidsForPane != null) {
		// Extracts the child VOs whose resource type belongs to this pane.
		rawChildVOLists[i] = extractVOs(childVOs, rtidsForPane);
		tableTitles[i] = expLayoutModel_.getTitleForDetailPane(resTypeID, i);
		columnInfos[i] = expLayoutModel_.getDetailColumnInfoFor(resTypeID, i);
		tableContexts[i] = expLayoutModel_.getDetailTableViewerContextFor(resTypeID, i);
	    } /* if */
	} /* for */
    } // if
    
    // see if we should set the main table at index 0
    if (maxNumPanes == 0 || childVOs.size() > 0) { 
	// we should set the main table at index 0 if there are any childVOs that we can set here
	// and make sure to set it in the catchall if one exists

	// put them to the catchall so that it doesn't get lost
	if (rawChildVOLists[0] != null) { 
	    Iterator childIter = childVOs.iterator();
	    INsViewObject vo = null;
	    while (childIter.hasNext()) {
		Object voObject = childIter.next();
		if (voObject != null) {
		    vo = (INsViewObject)voObject;
		    rawChildVOLists[0].add(vo);
		    childIter.remove();
		}
	    } /* while */
	}
	else {
	    // With no slot-0 extraction, the remaining child list itself becomes slot 0's list.
	    rawChildVOLists[0] = childVOs;
	} // else 

	tableTitles[0] = expLayoutModel_.getTitleForDetailPane(resTypeID, 0);
	columnInfos[0] = expLayoutModel_.getDetailColumnInfoFor(resTypeID, 0);
	tableContexts[0] = expLayoutModel_.getDetailTableViewerContextFor(resTypeID, 0);
    } // if 

    // Resets tables with newly selected objects.
    resetTables(initVO, dmtn, tableTitles, columnInfos, rawChildVOLists, tableContexts);
} /* setSelectedNode() */

private static final String EXT_VOS = "extractVOs( PfTypeSafeList, McrID[] )";

/**
 * Utility function to extract the view objects whose resource type
 * is one of the given RTIDs; they are removed from the given list.
 */
private PfTypeSafeList extractVOs(PfTypeSafeList currList, McrID[] rtids)
{
    boolean DEBUG = TRACELOG.isLogging();
    if (DEBUG && PfisLoggable.isLoggable(TRACELOG, 8320L))
    	TRACELOG.entry(8320L, this, EXT_VOS, currList, rtids);

    PfTypeSafeList retList = new PfTypeSafeList(INsViewObject.class);
    // Matched view objects are removed from currList. With null or empty rtids, an empty list is
    // returned and currList is unchanged. Each view object needs a non-null resource type ID.
    if (rtids != null && rtids.length > 0) {
        if (currList != null) {
            Iterator itor = currList.iterator();
	    while (itor.hasNext()) {
	        INsViewObject inVO = (INsViewObject) itor.next();
                McrID voRtid = inVO.getResourceTypeID();
	        for (int i = 0; i < rtids.length; i++) {
	            if (voRtid.equals(rtids[i])) {
	                retList.add(inVO);
		        itor.remove();
		        break;
	            }
	        }
            }
        } /* if */
    } /* if */

    if (DEBUG && PfisLoggable.isLoggable(TRACELOG, 8448L))
	TRACELOG.exit(8448L, this, EXT_VOS, retList);

    retList.trimToSize();
    return retList;
}

private static final String RESET_TAB = "resetTables( INsViewObject initVO, DefaultMutableTreeNode initNode, PfTypeSafeList[] voLists )";

/**
 * Utility function to invoke setViewObjects on each table within
 * explorer viewer to pass in the appropriate children arraylist.
 *
 * @param initVO The initial view object for us to show childVOs to
 * @param voLists The list of children view objects
 */
private synchronized void resetTables(INsViewObject initVO, DefaultMutableTreeNode initNode, String[] voTitles, PfTypeSafeList[] columnInfos, PfTypeSafeList[] voLists, IFulDefaultTableViewerContext[] voContexts)
{
    boolean DEBUG = TRACELOG.isLogging();
    boolean DEBUG_TEXT = DEBUG && PfisLoggable.isLoggable(TRACELOG, 9216L);
    if (DEBUG && PfisLoggable.isLoggable(TRACELOG, 8320L))
	TRACELOG.entry(8320L, this, RESET_TAB, 
		   new Object[] { initVO, voTitles, columnInfos, voLists } );

    int numUsableDetailTables = 0;
    if (voLists != null && voLists.length > 0) {
        for (int i = 0; i < voLists.length; i++) {
            // A slot counts as usable whenever its list is non-null, even when empty. The count
            // decides how many frames resetDetailFrameset shows, always starting at frame 0.
            if (voLists[i] != null && voLists[i].size() >= 0) {
	        if (columnInfos[i] != null) {
                    tableFrames_[i].getViewerTableModel().setViewObjects(voLists[i], columnInfos[i], voContexts[i]);
	        } else {
		    tableFrames_[i].getViewerTableModel().setViewObjects(voLists[i], expLayoutModel_.getDefaultColumnInfos(), voContexts[i]);
	        } // else 
                tableFrames_[i].setTitle(initVO, voTitles[i]);                
	        // A null context leaves the table's selection mode, page size and renderer as they
	        // were.
	        tableFrames_[i].setTableViewerContext(voContexts[i], columnInfos[i]);
	        // Start each refilled table at its first page so it never keeps a page index from the
	        // previous node's rows.
	        tableFrames_[i].getTable().setCurrentPage(0);
		numUsableDetailTables++;
	    } else {
		if (DEBUG_TEXT) TRACELOG.text(9216L, this, RESET_TAB, 
					  "Null or Empty VO List at index = " + i);      	    
	    }
        } /* for */
    } else {
	if (DEBUG_TEXT) TRACELOG.text(9216L, this, RESET_TAB, 
				  "Null or Empty VO List array");      
    } /* else */

    resetDetailFrameset(numUsableDetailTables);

    if (DEBUG && PfisLoggable.isLoggable(TRACELOG, 8448L))
	TRACELOG.exit(8448L, this, RESET_TAB);
} /* resetTables() */

public void destroy()
{
    expLayoutModel_ = null;

    if (blankFrame_ != null) {
	webViewer.cleanFrame(blankFrame_);
	blankFrame_ = null;
    } /* if */

    if (tableFrames_ != null && tableFrames_.length > 0) {
	// Each frame is cleaned, then its slot is cleared.
	for (int i = 0; i < tableFrames_.length; i++) {
	    if (tableFrames_[i] != null) {
		webViewer.cleanFrame(tableFrames_[i]);
		tableFrames_[i] = null;
	    } /* if */
	} /* for */

	tableFrames_ = null;
    } /* if */

    tableContext_ = null;

    super.destroy();
} /* destroy() */
} /* class EFulExplorerContentFrameset */

private IFulExplorerViewerContext explorerViewerContext_ = null;

private UilFramesetContribution                        frameset_ = null;
private EFulExplorerTreeFrame		     	       treeFrame_ = null;
private EFulExplorerContentFrameset		       contentFrameset_ = null;
/**
 * Target of the default navigation URLs. It is never added to a frameset.
 */
private UilFrameContribution			       emptyFrame_ = new UilFrameContribution();

private UilFramesetContribution 	     	       toggleFrameset_ = null;
private UilFrameContribution                           toggleFrame_ = null;
private WcViewerUtils.EWcToggleViewerActionURLCallback toggleActionCallback_ = null;
private IUilActionURL                                  refreshActionURL_ = null;

/**
 * Holds every dynamic update URL until performDestroy destroys them.
 */
private HashSet		             		       dynamicUpdateActionURLs_ = new HashSet(20);

private boolean                                        contextMenusReset_ = true;

/**
 * Created with the viewer. It is attached in createUI only when the view model is a tree view
 * model.
 */
private TreeModelListener treeModelListener_ = new EFulTreeModelListener();

private static String CLASSNAME = "FulExplorerWebViewer";
private static int instance = 0;
private String className_ = null;	// CLASSNAME with the instance number of this viewer
private static final String VIEWER_PACKAGE	= "com.syrerio.pfdk.ful.impl";
private static final String VIEWER_VERSION	= "2.2.0";
private static final String VIEWER_NAME	= "ExplorerViewerFUGUI";

private final String NLS_DEFAULT_TABLE_TITLE = FmkIntlService.getString("com.syrerio.pfdk.ful.nls.FulViewerResources", "DEFAULT_EXPLORER_TABLE_TITLE");  //$NON-NLS-1$

///////////////
// Constants //
///////////////

private static final String CTOR		  = CLASSNAME + "()"; //$NON-NLS-1$
private static final String RAS_createUI = "createUI()"; //$NON-NLS-1$
private static final String PERF_DEST          = "performDestroy()"; //$NON-NLS-1$
private static final String CREATE_WORK_STATE_MEMENTO = "createWorkStateMemento()"; //$NON-NLS-1$

////////////
// Logger //
////////////

private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog;
private static final ILogger MSGLOG = FulWebViewerLogger.MsgLog;

/**
 * Writes the layout that createUI restores. Every table frame contributes a pair, including frames
 * not currently shown. For example, 2 frames give [node, state0, rows0, state1, rows1], 5
 * elements. Returns null when no tree node is selected. Throws when serialization yields no bytes.
 */
public IFmkWorkStateMemento createWorkStateMemento(List additionalData) 
    throws FmkWorkStateMementoSerializationException
{
    // Stores the selected tree node and, for each detail table, its column state
    // and its selected model rows. Returns null if no tree node is selected.
    
    FmkWorkStateMemento fwsm = null;

    List mementoList = new ArrayList();
    DefaultMutableTreeNode dmtn = treeFrame_.getSelectedNode();
    if (dmtn != null) {
        mementoList.add(dmtn);
        UilTableColumnState columnState = null;
        List intList = null;
        UilMCSFTable mcsfTable = null;
        EFulExplorerTableFrame[] tableFrames = contentFrameset_.getTableFrames();
        int k;
        for (int i = 0; i < tableFrames.length; i++) {
            mcsfTable = tableFrames[i].getTable();
            columnState = new UilTableColumnState(mcsfTable);
            mementoList.add(columnState);
            // Model row indices are stored, so a sorted view does not change what is saved.
            int [] selection = mcsfTable.getSelectedModelRows();
            intList = new ArrayList();
            for (k = 0; k < selection.length; k++) {
                intList.add(new Integer(selection[k]));
            }
	    mementoList.add(intList);
        }

        byte [] bData = FulSerializationUtilities.serializeData(mementoList);

        if (bData != null) {
            fwsm = new FmkWorkStateMemento(bData);
        } else {
            String traceMsg2 = "Serialization failed for FulExplorerWebViewer work state memento";
            String localizedObj = ScUtils.getNLSString(context_, "com.syrerio.pfdk.ful.nls.FulViewerResources", "WEB_EXPLORER_VIEWER_NAME");
            throw new FmkWorkStateMementoSerializationException("FWP", guiInit_.getDisplayName(), localizedObj, traceMsg2);
        } // End else ([bData != null)
    } // End if (dmtn != null)

    return fwsm;
} // createWorkStateMemento(List)

public McrID getFUGUIDefinitionID()
{
    // The same ID is used to look up the explorer viewer context.
    return ScNavigationContext.MCRID_GUI_EXPLORER;
}

} /* class FulExplorerWebViewer */
