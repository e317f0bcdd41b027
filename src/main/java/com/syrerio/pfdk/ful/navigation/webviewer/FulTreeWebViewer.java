package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.WcViewerUtils;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.ful.navigation.viewer.AFulAbstractViewer;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.tree.IUilWebTreeCellRenderer;
import com.syrerio.pfdk.uil.web.tree.UilWebTree;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>Title: FulTreeWebViewer</p>
 * <p>Description: A web viewer that expects a FulTreeViewModel as its view model and
 * displays it as a tree.
 *
 * FulTreeWebViewer uses the UIL Tree component for displaying the tree.
 */
public class FulTreeWebViewer extends AFulWebViewer implements javax.swing.event.TreeSelectionListener {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


 

  //static fields
  //needed for trace statements to make ful components tracable/uniquely identifiable
  private static String CLASSNAME = "FulTreeWebViewer";
  private static int instance = 0; 
  
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String CTOR = CLASSNAME+"()";
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String RAS_createUI = "createUI()";
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String PERF_DEST = "performDestroy()";
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String BUILD_HEAD = "buildHeadContent(IUilServletContext)";
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String BUILD_BODY = "buildBodyContent( IUilServletContext servletContext )";
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String GET_VISIBLE_VO  = "getVisibleViewObjects()";
  /*TRACE: "ALL(other) ENTRY(other)" */
  private static final String CREATE_WORK_STATE_MEMENTO  = "createWorkStateMemento()";

  //log fields
  private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog;
  private static final ILogger MSGLOG = FulWebViewerLogger.MsgLog;

  
  //member fields

  private FulTreeViewModel treeVM_ = null;

  private String className_ = null;        // CLASSNAME with the instance number of this viewer

  private String treeContent_ = null;      // the tree content, initialized by buildBodyContent()
  
  private final String treeMenuName_ = "treeMenu"; //default name of context menu



    /** UILTree object  */
  private UilWebTree uilTree_ = null;

  private final String PLUS = "com/syrerio/pfdk/ful/res/plus2.gif";
  private final String MINUS = "com/syrerio/pfdk/ful/res/minus2.gif";
  private final String FILLER = "com/syrerio/pfdk/ful/res/filler.gif";
  private final String CONNECTOR = "com/syrerio/pfdk/ful/res/connector.gif";



  private IFmkIntlService intlService_ = null;
  //name of the NLS resource bundle
  private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";

  //package
  private static final String VIEWER_PACKAGE = "com.syrerio.pfdk.ful.impl";
  //version -- n.n.n
  private static final String VIEWER_VERSION = "2.2.0";
  //name
  private static final String VIEWER_NAME = "ExpandableViewerFUGUI";




  /**
   * default constructor
   */
  public FulTreeWebViewer() {
    //create unique CLASSNAME -- needed for the referenceId argument in trace statements
    StringBuffer strBuf = new StringBuffer();
    strBuf.append(CLASSNAME);
    synchronized (FulTreeWebViewer.class) {
      strBuf.append(instance);
      instance += 1;
    }
    // The name with the appended instance number is kept per viewer, not in the static CLASSNAME.
    className_ = strBuf.toString();
  }
  

  
  /**
   * This method is implemented so that the work can be done after
   * viewer initialization and after the context has been set.
   *
   * If the UI components have static data, they can be created here.
   * Otherwise, it is done in the handlePresent().
   */
  protected void createUI( ) {
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
      TRACELOG.entry(16512L, this, RAS_createUI);
    }
   
    INsViewModel vm = super.getNavResult().getViewModel();
    if(vm instanceof FulTreeViewModel) {
      treeVM_ = (FulTreeViewModel) vm;  // associate UILTree with viewmodel
      //add TreeModelListener, so we can be involved as the tree gets dynamically updated
      treeVM_.addTreeModelListener( treeVMListener_ );

      // register the services required
      com.syrerio.pf.fmk.external.IFmkContext context = super.getContext();
      intlService_ = (IFmkIntlService)context.getService( IFmkIntlService.class);

      // create the UILTree
      uilTree_ = new UilWebTree( treeVM_, this , intlService_.getIntlPreferences(super.getContext()) );
      // The root is shown because valueChanged falls back to selecting the root when the old
      // selection has left the tree.
      uilTree_.setRootVisible(true);

      //get the tree cell renderer configured in GUI Designer
      IUilWebTreeCellRenderer customCellRenderer = (IUilWebTreeCellRenderer) super.getGlobalViewerContext().getTreeCellRenderer();

      //if not associated with the current Viewer Instance, create one
      if (customCellRenderer != null) {
        //it is the customer's responsibility to provide a unique renderer instance for each
        //viewer instance
        uilTree_.setWebCellRenderer(customCellRenderer);
      } else {
        //use the default renderer with the expandable viewer context
        uilTree_.setWebCellRenderer( new FulViewObjectWebTreeCellRenderer(super.getContext(), this, super.getGlobalViewerContext(), getViewerContext(ScNavigationContext.MCRID_GUI_EXPANDABLE, false)));
      }
      
      if (memento_ != null) {
        // createWorkStateMemento always writes a list holding exactly one TreePath, so only the
        // first element is read here. The stored nodes are not used directly: the view object of
        // the last node is matched against the live model, and a selection is set only if a
        // matching node is found.
        List selectedPaths = (List)FulSerializationUtilities.deserializeData(memento_.getSerializedMementoData());
        TreePath path = (TreePath) selectedPaths.get(0);
        if (path != null && path.getPathCount() > 0) {
          Object userObject = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
          INsViewObject vo = (INsViewObject)userObject;
          DefaultMutableTreeNode node = treeVM_.findNodeForViewObject(vo);
          if (node != null) {
            TreePath path2 = new TreePath(node.getPath());
            uilTree_.setSelectionPath(path2);
          }
        }
      }

      // Register for "contents dirty" property change events so the
      // UI Engine can ajax the dirty areas back to the client browser.
      uilTree_.addPropertyChangeListener("ContentsDirty", this);
       
      //register for tree selection events
      uilTree_.addTreeSelectionListener(this);


    }
    else {
      // The tree is not created in this case, so uilTree_ stays null.
      super.debug( "createUI(): Invalid ViewModel! ViewModel is not an instance of TreeViewModel! Cannot continue..." );
    }
   if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
      TRACELOG.exit(16640L, this, RAS_createUI);
    }
  }



  /**
   * handlePresent is overridden to provide viewer specific Contributions during
   * viewer initialization.
   * We do not have any specific contributions at this time, so we simply call
   * the superclass's implementation.
   */
  protected void handlePresent(IFmkContext _ctx){
    super.handlePresent(_ctx);
  }






  /**
   * This method is called by the super class when this Viewer object
   * is to be destroyed.
   */
  protected void performDestroy() {
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
      TRACELOG.entry(16512L, this, PERF_DEST);
    }
    
    // When destroy is not enabled, nothing is released here and super.performDestroy is not
    // called. The listeners stay registered.
    if(this.isDestroyEnabled()) {
      //deregister TreeModelListener
      if(treeVM_ != null) {
        // The listener is removed before cleanUp, so model changes made during cleanup do not mark
        // this viewer dirty or fire updates.
        treeVM_.removeTreeModelListener(treeVMListener_);
        //clean up resources obtained/used by the ViewModel 
        treeVM_.cleanUp();
        treeVM_ = null;
      }
      treeVMListener_ = null;
      treeContent_ = null;

      //de-register & null out -- UILTree
      if (uilTree_ != null) {
        // The property name must match the one passed to addPropertyChangeListener in createUI, or
        // the listener is not removed.
        uilTree_.removePropertyChangeListener("ContentsDirty", this);
        uilTree_.removeTreeSelectionListener(this);
        uilTree_.destroy();
        uilTree_ = null;
      }

      intlService_ = null;

      //call super.destroy()
      super.performDestroy();
   }

    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) { 
      TRACELOG.exit(16640L, this, PERF_DEST);
    }
  }//performDestroy()
  
  


  /**
   * <p>This method is overridden to provide extra head content specific to our tree view
   * viewer UI implementation.</p>
   * @param servletContext - context used to build the head.
   * @return the generated HTML for the head.
   */
  protected String buildHeadContent(IUilServletContext servletContext) {
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
      TRACELOG.entry(16512L, this, BUILD_HEAD, servletContext);
    }

    // Starts with a 4 KB buffer because the head contains the context menu and the tree scripts.
    StringBuffer sbuf = new StringBuffer( 4*1024 );
    
    super.getNavResult().getViewModel();
    
    // The map is updated before any head content is built, so every node that currently has more
    // navigations has an action URL cached.
    updateVOActionURLMap(servletContext);


    //add viewer specific head stuff
      //context menu stuff not needed if the context menus will be contributed by
    //a dynamic context menu MemberProvider
    if(!super.isUsingDynamicContextMenus()) {
      // getVisibleViewObjects returns null rather than an empty list when there are no visible
      // paths.
      sbuf.append(
        super.getContextMenuHeadContribution( servletContext
                                            , getVisibleViewObjects()
                                            , null
                                            , super.getContextMenuActionURL()
                                            , super.getContextMenuApplActionURL()
                                            )
      );
    }

    // add the tree head content
    sbuf.append("\n<!-- UIL Tree Head contributions starts here. -->\n");
    sbuf.append( WcWebUtils.getHeadContent( uilTree_, servletContext) );
    sbuf.append("\n<!-- UIL Tree Head contributions ends here. -->\n");
    
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
      TRACELOG.exit(16640L, this, BUILD_HEAD, sbuf);
    }

    return sbuf.toString();
  }//buildHeadContent()
  
  
  
  
  
  
  /**
   * This method is overridden to provide additional body contents specific to our tree view
   * viewer implementation.
   * The content is kept in treeContent_.
   * @param servletContext - proivide context
   * @return body contents
   */
  protected String buildBodyContent( IUilServletContext servletContext ) {
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
      TRACELOG.entry(16512L, this, BUILD_BODY, servletContext);
    }

    StringBuffer sbuf = new StringBuffer( 1024 );
    sbuf.append("\n<!-- UIL Tree Body contributions starts here. -->\n");
    sbuf.append ( WcWebUtils.getBodyContent( uilTree_ , servletContext ));
    sbuf.append("\n<!-- UIL Tree Body contributions ends here. -->\n\n");
    // The last generated body is kept in treeContent_, which is overwritten on every call.
    treeContent_ = sbuf.toString();
    
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
      TRACELOG.exit(16640L, this, BUILD_BODY, treeContent_);
    }

    return treeContent_;
  }//buildBodyContent()



  
  
  
  // <editor-fold defaultstate="collapsed" desc=" worker 4 core methods ">
  
  
  /**
   * Used to get a list of visible ViewObjects, used to dynamically build context-menus
   * @return PfTypeSafeList list of visible ViewObjects
   */
  private PfTypeSafeList getVisibleViewObjects() {
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
      TRACELOG.entry(16512L, this, GET_VISIBLE_VO);
    }

    PfTypeSafeList list = null;
    
    
    // If the vector is null or empty, the method returns null and no list is created. For example,
    // 3 visible paths give a 3-element list in vector order.
    Vector vec = uilTree_.getVisiblePaths();
    if (vec != null && vec.size() > 0) {
      list = new PfTypeSafeList(INsViewObject.class);
      int len = vec.size();
      for (int i = 0; i < len; i++) {
        TreePath path = (TreePath)vec.elementAt(i);
        Object userObject = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
        INsViewObject vo = (INsViewObject)userObject;
        list.add(vo);
      }
    }
    
    if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
      TRACELOG.exit(16640L, this, GET_VISIBLE_VO, list);
    }
    
    return list;
  }//getVisibleViewObjects()
  
  
  
  /**
   * Returns the selected view objects; this viewer reports none.
    * @return PfTypeSafeList list of view objects, 
    */
  protected PfTypeSafeList getSelectedViewObjects() {
    // Always null. valueChanged passes this value on to generateSelectionEvent.
    return null;
  }
  
  
  
  
  //Support for default Actions, Traversal ActionURLs
  /**
   * Creates a Navigation ActionURL to perform NavigateTo.
   * A Web implementation that promotes reuse, updates history,
   * and causes the Navigator to update ALL traversal ActionURLs
   * in the UI.
   * @return ActionURL to perform NavigateTo
   */
	protected IUilActionURL createDefaultNavActionURL(IUilServletContext uilServletContext, INsViewObject vo_) {
    // Returns null when no action URL service is available. updateVOActionURLMap stores that null
    // under the key too.
    if (super.getActionURLService() != null) {
      EWcTreeDefaultNavActionURL actionURLCallback = new EWcTreeDefaultNavActionURL(vo_);
      return super.getActionURLService().createUIContextActionURL
				(super.getContext(), this, actionURLCallback, /*data*/null);
    }
 	  return null;
	}
  
  
  /**
   * when new ViewObjects are drawn in the tree, we generate a ContextActionURL
   * for  when they are clicked on. ActionURLs are only created for ViewObjects
   * not yet in the map.
   * @param uilServletContext - context // used to render the popups
   */
  protected synchronized void updateVOActionURLMap(IUilServletContext uilServletContext ) {
    INsViewModel vm = this.getNavResult().getViewModel();
    if(vm instanceof FulTreeViewModel) {
      Map map =  super.getVOActionURLMap();
      DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) ((FulTreeViewModel)vm).getRoot();
      
      INsViewObject currentVO = null;
      String key = null;
      // Walks every node in the model, including nodes under collapsed parents, not only the
      // visible ones. Nodes whose user object is null are skipped.
      Enumeration e = rootNode.breadthFirstEnumeration();
      while(e.hasMoreElements()) {
        currentVO = (INsViewObject) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
        if(currentVO != null && currentVO.hasMoreNavigations()) {
          key = super.getViewObjectKey(currentVO);
          // An existing key is never replaced, so each view object key keeps the first URL created
          // for it.
          if(!map.containsKey(key)) {//we haven't cached this url texts
            //cache the ActionURL for the VO
            map.put(key, createDefaultNavActionURL(uilServletContext, currentVO));
          }
        }//if != null
      }//while() -- enumeration
    }//if instanceof FulTreeViewModel
  }//updateVOActionURLMap()  
  
  
  
  
  
  /**
   * Used to save off information about the work state of the associated viewer implementation.
   * The currently selected tree path is saved.
   * @param objects
   * @return IFmkWorkStateMemento, or null if nothing is selected
   * @throws com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException
   */
  public com.syrerio.pf.fmk.external.IFmkWorkStateMemento createWorkStateMemento(java.util.List objects) throws FmkWorkStateMementoSerializationException{
    IFmkWorkStateMemento memento = null;  // FmkWorkStateMemento object
    java.util.ArrayList list = new java.util.ArrayList(); // holds the tree paths of selected nodes
    TreePath tp = null; 
    // selected nodes of the tree
    tp = uilTree_.getSelectionPath();  // single selection model
    // The tree has single selection, so only the lead path is saved. With no selection, or a path
    // with zero components, the method returns null and no memento is created.
    if (tp != null) {
      //save off only selection
      if (tp.getPathCount() > 0) {
        list.add(tp);  // add this selected path
      }
      if (list.size() > 0) {
        byte[] data = FulSerializationUtilities.serializeData(list);
        
        // A null result from serializeData is treated as a failed serialization. The exception
        // carries the localized name of the viewer.
        if (data == null) {
          String fulName = intlService_.getString(super.getContext(), NLS_BUNDLE, "EXPANDABLE_TREE_VIEWER_NAME");  
          throw new FmkWorkStateMementoSerializationException("FWP", this.guiInit_.getDisplayName(), fulName,
                                                              "Serialization failed for FulTreeWebViewer work state memento");
        } else {
          memento = new FmkWorkStateMemento(data);
        }
      } 
    }

    return memento;
  }//createWorkStateMemento()


  
  
  public McrID getFUGUIDefinitionID() {
    return ScNavigationContext.MCRID_GUI_EXPANDABLE;
  }

  
  // </editor-fold>
  
  // <editor-fold defaultstate="collapsed" desc=" tree model listener ">
  /**
   * Setup a TreeModelListener to know when the tree has been modified.
   * Any change marks the content dirty and fires a dynamic update event.
   */
  private TreeModelListener treeVMListener_ = new TreeModelListener() {
     public void treeNodesRemoved(TreeModelEvent e) {
        contentsChanged(e);
     }
     public void treeNodesChanged(TreeModelEvent e) {
        contentsChanged(e);
     }
     public void treeNodesInserted(TreeModelEvent e) {
       contentsChanged(e);
     }
     public void treeStructureChanged(TreeModelEvent e) {
       contentsChanged(e);
     }
     private void contentsChanged(TreeModelEvent e) {
       // The content is marked dirty before the update event fires, so the redraw triggered by the
       // event sees the dirty flag. All four kinds of model event are handled the same way, and
       // the event details are ignored.
       FulTreeWebViewer.this.setContentDirty( true );
       FulTreeWebViewer.this.fireDynamicUpdateEvent( null );
     }
   };
  
  
  // </editor-fold>
  
  // <editor-fold defaultstate="collapsed" desc=" tree selection listener ">
  
  /**
   * Implementation of TreeSelectionListener, used to update GI
   */
  public void valueChanged(javax.swing.event.TreeSelectionEvent event) {
    TreePath oldSel = event.getOldLeadSelectionPath();
    TreePath newSel = event.getNewLeadSelectionPath();
    
    // here are the different selection scenarios
    // 1. Old Sel is null, Selection is not null (Row Collapsed & New Row Selected)
    // 2. Old Sel is not null, Selection is not null - GREEN CASE
    // 3. Old Sel is not null, Selection is null (Filtered rows removed)
      // this is the one case we handle -- programmatic code explicitly sets the
      // selection
      // the difference is whether the old selection is contained in the current tree
      // i.e. if the old selection was actually deleted, select the root OR IF its
    // still available, reselect it!
    // 4. Old Sel is null, Selection is null (Collapsed Tree Row not selected)

    TreePath path = newSel;
    // Case 3. setSelectionPath below fires valueChanged again with a non-null path, and that
    // second call sends the selection event. Returning here keeps one selection change from
    // producing two events.
    if(oldSel != null && newSel == null) {
      //Case 3
      DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) uilTree_.getModel().getRoot();
      DefaultMutableTreeNode lastSelectedNode = (DefaultMutableTreeNode) oldSel.getLastPathComponent();

      // Need to set a selection
      //Set the selection to be the row that is still displayed OR simply
      //select the root node.
      TreePath toSelect = null;
      // isNodeRelated is true only when both nodes share this root. A node detached from the model
      // therefore fails the test, and the root is selected instead.
      if(rootNode.isNodeRelated(lastSelectedNode)) {
        //the old selection is still part of the tree -- reselect it
        toSelect = new TreePath( lastSelectedNode.getPath() );
      }
      else {
        toSelect = new TreePath(rootNode.getPath());
      }
      uilTree_.setSelectionPath(toSelect);
      //!! this should trigger the selection event again --  and generate a valid TreePath this time.
      return;
    }
    else if(path != null) {
      //use Selection for events -- oldSel could be null,and we should still propagate event
      super.generateSelectionEvent( this, getSelectedViewObjects(), true );
    }
  }
  
  
  
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="Reloadable mechanisms - HasMoreNavigation() ActionURL registration">
  
  /**
   * <p>A custom implementation of an action URL callback that executes the selected navigation
   * and then selects and expands the node of the ViewObject in the tree</p>
   */
  private class EWcTreeDefaultNavActionURL implements IWcUIContextActionURLCallback {
    
    public EWcTreeDefaultNavActionURL(INsViewObject vo) {
      vo_ = vo;
      cb_ = new WcViewerUtils.EWcExecuteActionCallback( getContext(),
                                                        vo_,
                                                        getNavigator(), 
                                                        /*reloadContent=*/true);
    }
    
    /**
     * handle ActionURL selection.
     * Executes the navigation for this VO, then selects and expands its node.
     * @param uilServletContext Context
     * @param uiContext IWcUIContext
     */
    public void handle(IUilServletContext uilServletContext, IWcUIContext uiContext) {
     // The navigation runs first because reloadContent=true may rebuild the model's nodes. The
     // node is then looked up by view object after the reload, not kept from before. If the view
     // object is no longer in the model, nothing is selected or expanded.
     cb_.handle(uilServletContext, uiContext);
     DefaultMutableTreeNode currentNode = treeVM_.findNodeForViewObject(vo_);
     if(currentNode != null) {
       //select node
       javax.swing.tree.TreePath selNodePath = new javax.swing.tree.TreePath(currentNode.getPath());
       uilTree_.setSelectionPath(selNodePath);
       //expand the node
       uilTree_.expandPath(selNodePath);
     }
     
    }
    
    private INsViewObject vo_ = null;
    private IWcUIContextActionURLCallback cb_ = null;
  }

  
  
  
  // </editor-fold>
  
    
  
  
  
  
  
  
  
  
}
