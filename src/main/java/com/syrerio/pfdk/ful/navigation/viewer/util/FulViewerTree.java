/*
 * Shows a navigation result's view model in a scrollable JTree and reports user actions to an
 * IFulViewerComponentUser: selection changes, leaf activation on double click, and context-menu
 * requests from right click or Shift+F10. The constructor builds the tree and installs
 * ViewerTreeUI, the listeners, key bindings and drag-and-drop objects. updateNavResult must then
 * supply the model, because the selection and lookup methods read treeModel_ or treeVMCopy_.
 * Drag-and-drop callbacks share targetPO_, targetRSK_, dragDropOccurring_ and the saved selection,
 * and hand decisions to either a global copy/move handler or a per-resource-type handler. cleanUp
 * detaches everything and leaves the object unusable.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScCopyMoveDataFlavor;
import com.syrerio.pf.sc.external.ScCopyMoveTransferable;
import com.syrerio.pf.sc.external.ScDataFlavor;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.IFulSwingViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.IFulTreeViewModel;
import com.syrerio.pfdk.uil.plaf.UilTivoliTreeUI;
import com.syrerio.pfdk.uil.util.UilKeyUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements all three drag-and-drop listener roles itself, so one instance is the drop target
 * listener, the drag source listener and the gesture listener for its own tree.
 */
public class FulViewerTree

    extends AFulViewerComponent
    implements DropTargetListener, DragSourceListener, DragGestureListener {


	private     static    final    String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Acme\n" +
		"Tivoli Presentation Services\n" +
		"Release 2.2\n" +
		"(C) Copyright Acme Systems 2001. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * Class and method names used as prefixes in debug messages.
     */
    private     static    final    String    CLASSNAME=
          "FulViewerTree";
    private     static    final    String    CTOR=
          "FulViewerTree(IFmkContext, FulNavigationResult, IFulViewerComponentUser)";
    private     static    final    String    CTOR2=
          "FulViewerTree(IFmkContext, FulNavigationResult, IFulViewerComponentUser, boolean)";
    private     static    final    String    CTOR3=
          "FulViewerTree(IFmkContext, FulNavigationResult, IScViewerContext, IFulViewerComponentUser, boolean)";
    private     static    final    String    SET_KAL=
          "setKeyboardActionListener( ActionListener listener )";
    private     static    final    String    FIND_VO=
          "findPathForViewObject (INsViewObject viewObj )";
    private     static    final    String    SET_SEL=
          "setSelection( INsViewObject viewObj )";
    private     static    final    String    SET_SEL2=
          "setSelection( TreePath path )";
    private     static    final    String    UPD_VM=
          "updateNavResult()";
    private     static    final    String    FIND_NODE=
          "findNodeForViewObject (INsViewObject viewObj )";
    private     static    final    String    UPD_VM_NODE=
          "updateViewModelByNode( DefaultMutableTreeNode node )";
    private     static    final    String    EXP_AWT=
          "expandPathAWT( TreePath path )";
    private     static    final    String    COL_AWT=
          "collapsePathAWT( TreePath path )";
    private     static    final    String    HANDLE_PCE=
          "handlePropertyChange( PropertyChangeEvent )";
    private     static    final    String    CLEANUP=
                    "cleanUp()";
    //////////////////////////////////////////////////////////////

    JTree tree_=null;
    /**
     * Set in the constructor and removed in cleanUp; together with treeExpansionListener_ it turns
     * node selection reporting off for the duration of a collapse.
     */
    private TreeWillExpandListener    treeWillExpandListener_ = null;
    private TreeExpansionListener    treeExpansionListener_=null;
    private boolean hasFocus_=false;
    /**
     * Fixed at construction; when true, updateNavResult shows the view model through a
     * FulTreeModelAdapter and findNodeForViewObject searches that adapter instead of the
     * navigation result's model.
     */
    private boolean showOnlyNavigableVOs_=false;
    /**
     * The model installed in tree_, either the navigation result's view model or the adapter; null
     * until the first updateNavResult and again after cleanUp. setSelection(INsViewObject),
     * restoreSelection and the null-path case of setSelection read its root, so they need a model
     * first.
     */
    private TreeModel treeModel_=null;
    private TreeSelectionModel selectionModel_=null;
    /**
     * Adapter over the view model, created only when showOnlyNavigableVOs_ is true.
     */
    private FulTreeModelAdapter treeVMCopy_=null;
    private final String DEFAULT_TREE_TITLE=" Tree Title";
    /**
     * Selection held just before the latest selection change made through this class or a click;
     * setSelection(null) returns to it, and ViewerTreeUI writes it directly.
     */
    private TreePath lastSelectedPath_=null;
    /**
     * View object of a previously selected node, updated together with lastSelectedPath_ whenever
     * that path is not null.
     */
    private INsViewObject    lastSelectedVO_=null;
    private JScrollPane    scroller_ = null;
    private ViewerTreeUI    viewerTreeUI_ = null;
    /**
     * The framework context this tree was constructed with.
     */
    private IFmkContext    fmkContext_;

    // Drag and Drop
    private DragSource dragSource_ = null;
    private DragGestureRecognizer dragRecognizer_ = null;
    private DropTarget dropTarget_ = null;
    /**
     * True from dragEnter until dragExit; while true the selection listener ignores events, so
     * dragOver can move the selection onto hovered nodes without notifying the component user.
     */
    private boolean dragDropOccurring_   = false;
    /**
     * Makes the first dragOver after each dragEnter accept the drag without asking any handler.
     */
    private boolean dropFirstDrag_ = true;
    /**
     * Selection saved in dragEnter and put back in dragExit.
     */
    private TreePath originalSelectedPath_ = null;
    /**
     * Global copy/move handler from a Swing viewer context; when null, handlers are looked up per
     * resource type through nsProxyService_.
     */
    private IScCopyMoveHandler copyMoveHandler_ = null;
    /**
     * Presentation object and resource set key under the pointer, computed by the latest dragOver
     * and read by drop; null when the pointer is not over a node with a presentation object.
     */
    private INsPresentationObject targetPO_ = null;
    private NsResourceSetKey targetRSK_ = null;
    private INsProxyService nsProxyService_ = null;

    // Action key for Shift+F10
    private static final String SHIFT_F10_ACTION_KEY = "FulViewerTreeShiftF10";

    // Selection listener taken from the GlobalViewerContext during
    // construction.
    private IScSelectionListener    viewerSelectionListener_ = null;

    /**
     * Reports a selection change to the component user and sets the title to the node's localized
     * text. Nothing is reported while a drag is over the tree or while node selection is disabled,
     * which is the case during a collapse.
     */
    private TreeSelectionListener treeSelectionListener_ = new TreeSelectionListener() {
       private    static    final    String    VAL_CH=
                "valueChanged(TreeSelectionEvent)";

        public void valueChanged(TreeSelectionEvent e) {
            if (FulViewerTree.this.dragDropOccurring_ != true) {
                TreePath path = e.getPath();
                if ((path != null) &&
                    (FulViewerTree.this.isNodeSelectionEnabled() == true)) {
                    DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode )path.getLastPathComponent();
                    if (node != null)       {
                        // The user is notified before the title changes, so a node without a view
                        // object still produces the notification.
                        FulViewerTree.this.getComponentUser().notifySelection(path);
                        INsViewObject vo = (INsViewObject )node.getUserObject();
                        if (vo != null)       {
                            String text = ScViewerUtils.getNLSText(fmkContext_, vo);
                            FulViewerTree.this.setTitle(text);
                        } else       {
                            PfUnitTest.debug(
                                VAL_CH+ "View Object is null.");
                        }
                    } else {
                        PfUnitTest.debug(
                            VAL_CH+ "Node is null.");
                    }
                } else {
                    PfUnitTest.debug(
                        VAL_CH+ "Path is null, or Node Selection is disabled.");
                }
            }
        }
    };

    /**
     * Read once at class load; turns on console output in the constructor and stack traces in
     * cleanUp.
     */
    private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASSNAME);

    /**
     * Delegates with no viewer context and showOnlyNavigableVOs false.
     */
    public FulViewerTree(
            IFmkContext fmkContext,
            FulNavigationResult navResult,
            IFulViewerComponentUser user) {

        this(fmkContext, navResult, null, user, false);
    }

    /**
     * Delegates with no viewer context.
     */
    public FulViewerTree(
            IFmkContext fmkContext,
            FulNavigationResult navResult,
            IFulViewerComponentUser user,
            boolean showOnlyNavigableVOs) {
        this(fmkContext, navResult, null, user, showOnlyNavigableVOs);
    }

    /**
     * Builds the tree and wires listeners, keys and drag-and-drop; the tree has no model until
     * updateNavResult is called. The global viewer context of navResult chooses the copy/move
     * handler and may add a selection listener.
     */
    public FulViewerTree(
            IFmkContext fmkContext,
            FulNavigationResult navResult,
            IScViewerContext viewerContext,
            IFulViewerComponentUser user,
            boolean showOnlyNavigableVOs) {
        super(user);

        if(DEBUG) {
            System.out.println("FulViewerTree: constructor");
        }

        // The tree is built for the framework context, the navigation context and the optional
        // viewer context; setUI below replaces its UI.
        tree_ = JcViewerUtils.createViewerTree(fmkContext, navResult.getContext(), viewerContext);
        showOnlyNavigableVOs_ = showOnlyNavigableVOs;
        PfCheck.notNull(navResult);
        super.setNavResult(navResult);
        fmkContext_ = fmkContext;
        // Looked up once; drag-and-drop uses it to find a copy/move handler for each resource
        // type.
        this.nsProxyService_ = (INsProxyService)fmkContext_.getService(INsProxyService.class);


        super.setLayout(new BorderLayout());
        // ViewerTreeUI turns mouse clicks into selection, expansion, activation and context-menu
        // calls on this object.
        viewerTreeUI_ = new ViewerTreeUI(FulViewerTree.this);
        tree_.setUI(viewerTreeUI_);
        tree_.addTreeSelectionListener(treeSelectionListener_);

        // Disable node selection while a node is being collapsed.
        treeWillExpandListener_ = new TreeWillExpandListener() {
             public void treeWillCollapse(TreeExpansionEvent event)
                 throws ExpandVetoException                         {
                 // The selection listener checks isNodeSelectionEnabled, so any selection change
                 // fired between this call and treeCollapsed is not reported.
                 setNodeSelectionEnabled(false);
             }
        
             public void treeWillExpand(TreeExpansionEvent event)
                 throws ExpandVetoException                    {
             }
        };
        tree_.addTreeWillExpandListener(treeWillExpandListener_);

        // Re-enable node selection once a node has been collapsed.
        treeExpansionListener_ = new TreeExpansionListener() {
             public void treeCollapsed(TreeExpansionEvent event) {
                 // Reporting of selection changes resumes once the collapse has finished.
                 setNodeSelectionEnabled(true);
             }
     
             public void treeExpanded(TreeExpansionEvent event)  {
             }
        };
        tree_.addTreeExpansionListener(treeExpansionListener_);

        // Shift+F10 shows the context menu for the selected node.
        KeyStroke f10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10,ActionEvent.SHIFT_MASK);
        // JTree.getInputMap returns the focused-component map, so Shift+F10 acts only while the
        // tree has focus.
        tree_.getInputMap().put(f10,SHIFT_F10_ACTION_KEY);
        tree_.getActionMap().put(SHIFT_F10_ACTION_KEY, new ShiftF10Action(FulViewerTree.this));

        // Replaces the tree's selection model; DefaultTreeSelectionModel starts in discontiguous
        // multiple-selection mode until setSelectionMode is called.
        selectionModel_ = new DefaultTreeSelectionModel();
        tree_.setSelectionModel(selectionModel_);
        scroller_ = new JScrollPane(tree_);
        add(scroller_, BorderLayout.CENTER);


        // Register for keyboard events
        UilKeyUtilities.registerCutCopyPasteKeyboardActions(tree_, super.getKeyboardActionListener(),0);



            // Add the DropTargetListener for Drag and Drop of Type Copy/Move only.
            dropTarget_ = new DropTarget(
                              tree_,
                              DnDConstants.ACTION_COPY_OR_MOVE,
                              this);



            // Put a DragGestureListener in the DragSource
            dragSource_ = new DragSource();



            // Recognizes copy or move drag gestures on the tree and calls dragGestureRecognized on
            // this object.
            dragRecognizer_  =
                dragSource_.createDefaultDragGestureRecognizer(tree_,
                    DnDConstants.ACTION_COPY_OR_MOVE, this);


            // Only an IFulSwingViewerContext supplies a global copy/move handler; any other
            // context leaves copyMoveHandler_ null.
            IScGlobalViewerContext gctx = super.getNavResult().getContext().getGlobalViewerContext();
            if (gctx instanceof IFulSwingViewerContext) {
               copyMoveHandler_ = (  (IFulSwingViewerContext)gctx).getCopyMoveHandler();
             }


            // The global context's selection listener, if any, is added through the superclass and
            // removed again in cleanUp.
            viewerSelectionListener_ =   gctx.getSelectionListener();
           if (viewerSelectionListener_ != null) {
              this.addSelectionListener(viewerSelectionListener_);
           }



    }

    public JTree getTree() {

        return tree_;
    }

    public JScrollPane getScroller() {

        return scroller_;
    }

    /**
     * Moves the cut, copy and paste key bindings to the new listener and stores it in the
     * superclass; a null listener is ignored and the old bindings stay.
     */
    public void setKeyboardActionListener(ActionListener listener) {

        if(listener != null) {
            UilKeyUtilities.unregisterCutCopyPasteKeyboardActions(tree_);
            super.setKeyboardActionListener(listener);
            UilKeyUtilities.registerCutCopyPasteKeyboardActions(tree_, listener,0);
        }
    }

    /**
     * Returns the path to the first node at or below path whose view object equals theVO, or null.
     * The start node is checked first; otherwise its subtree is searched breadth first, so the
     * shallowest match wins. The result runs from the tree root because it is built from
     * node.getPath(). Every visited node must hold a view object, since equals is called on it.
     */
    public TreePath findPathForViewObject(TreePath path, INsViewObject theVO) {
        TreePath foundPath=null;
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode )path.getLastPathComponent();
        INsViewObject vo = (INsViewObject )node.getUserObject();
        if(vo.equals(theVO)) {
            foundPath = path;
        } else if (!node.isLeaf()) {
            Enumeration nodes = node.breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                node=(DefaultMutableTreeNode )nodes.nextElement();
                vo= (INsViewObject )node.getUserObject();
                if(vo.equals(theVO)) {
                    Object nodePath[] = node.getPath();
                    foundPath = new TreePath(nodePath);
                    break;
                }
            }
        }
        return foundPath;
    }

    /**
     * Collects the view objects of all selected nodes in selection order, skipping nodes without
     * one. Returns null both when nothing is selected and when no selected node has a view object,
     * never an empty list.
     */
    public PfTypeSafeList getSelectedViewObjectList() {
        PfTypeSafeList vos = null;
        TreePath[] treePaths = tree_.getSelectionPaths();

        if (treePaths != null) {
            vos = new PfTypeSafeList(INsViewObject.class, treePaths.length);
            for(int i=0; i<treePaths.length; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)treePaths[i].getLastPathComponent();

                if (node != null) {
                    INsViewObject vo = (INsViewObject)node.getUserObject();
                    if (vo != null) {
                        vos.add(vo);
                    }
                }
            }
            int vosSize = vos.size();
            vos.trimToSize();
            if(vosSize <= 0) {
                vos = null;
            }

        }
        return vos;
    }

    /**
     * Returns the first selected path, or null when nothing is selected.
     */
    public TreePath getSelection() {
        return tree_.getSelectionPath();
    }

    /**
     * Selects the node holding viewObj. If it is not in the tree, findPathForViewObject yields
     * null and setSelection(TreePath) then goes back to the last selected path, or to the root if
     * none was recorded; a null viewObj takes the same route. Needs a model, since the search
     * starts from its root.
     */
    public boolean setSelection(INsViewObject viewObj) {
       boolean success=false;
       if (viewObj != null){
           TreePath treePath = new TreePath(treeModel_.getRoot());
           PfUnitTest.debug(
               SET_SEL+ ": Root Path = " + treePath);
           treePath = this.findPathForViewObject(
                           treePath,
                           viewObj);
           success = this.setSelection(treePath);
           if (success != true) {
               // Select the First Node if the viewObj is not Found
               treePath = new TreePath(treeModel_.getRoot());
               success = this.setSelection(treePath);
           }
       } else {
           success=this.setSelection((TreePath )null);
       }
       return success;
    }

    /**
     * Before selecting path, records the current selection and its view object as the last
     * selection. A null path instead reselects lastSelectedPath_, or the root when there is none.
     * For example, with R/A recorded, setSelection(null) selects R/A again. The result comes from
     * selectAndShow.
     */
    public boolean setSelection(TreePath path) {
        boolean success=false;
        if (path != null) {
            lastSelectedPath_ = tree_.getSelectionPath();
            this.setLastSelectedViewObject(lastSelectedPath_);
            success=this.selectAndShow(path);
        } else {
            if(lastSelectedPath_==null) {
                path = new TreePath((javax.swing.tree.TreeNode)treeModel_.getRoot());
                success=this.selectAndShow(path);
            } else {
                // The view object is filled in only when none was recorded.
                if (getLastSelectedViewObject() == null) {
                    this.setLastSelectedViewObject(lastSelectedPath_);
                }
                success=this.selectAndShow(lastSelectedPath_);
           }
        }
        return success;
    }

    /**
     * Rebuilds a selection from a path that may belong to an older model by matching view objects
     * level by level. Each component is searched for below the deepest match so far, and the first
     * component not found ends the walk: for [R, A, B] where B is gone, R/A is selected. If the
     * first component does not match the root's view object, setSelection(null) falls back to the
     * last selection or the root.
     */
    public boolean restoreSelection(TreePath path) {

        if (path == null) {
            return setSelection((TreePath )null);
        } else {

           TreePath treePath=null;

            // Check if the first node in path is the same as the root of the treeModel.
            INsViewObject vo2Find = null;
            INsViewObject vo = null;
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode)path.getPathComponent(0);
            // The first component and the model root must both hold view objects; equals is called
            // on the first one.
            vo2Find = (INsViewObject )node.getUserObject();
            node = (DefaultMutableTreeNode )treeModel_.getRoot();
            vo = (INsViewObject )node.getUserObject();
            if(vo2Find.equals(vo) == true) {
                treePath = new TreePath(node);
                for (int index = 1; index < path.getPathCount();index++){
                    node = (DefaultMutableTreeNode )path.getPathComponent(index);
                    vo2Find = (INsViewObject )node.getUserObject();
                    // Keep the deepest path found so far
                    TreePath foundPath = this.findPathForViewObject(
                                treePath,
                                vo2Find);
                    if (foundPath == null) {
                        break;
                    }
                    treePath = foundPath;
                }
            }
            return setSelection(treePath);
        }
    }

    /**
     * Selects the path, expands its ancestors so it is shown and scrolls it into view; returns
     * true once these calls are made.
     */
    private boolean selectAndShow(TreePath expandPath) {
        boolean success=false;
        tree_.setSelectionPath(expandPath);
        tree_.makeVisible(expandPath);
        tree_.scrollPathToVisible(expandPath);
        success=true;
        return success;
    }

    /**
     * Installs the view model only on the first call with a non-null model; later calls keep the
     * installed model and only refresh the display. With showOnlyNavigableVOs_ the tree gets an
     * adapter over the model. A result with no view model changes nothing.
     */
    protected void updateNavResult(FulNavigationResult navResult) {
        FulTreeViewModel vm = (FulTreeViewModel)navResult.getViewModel();
        if(vm != null) {

            if (treeModel_ == null) {
                treeModel_ = vm;

		if (showOnlyNavigableVOs_) {
                    treeVMCopy_ = new FulTreeModelAdapter(vm);
                              if(treeVMCopy_ != null) {
				  treeModel_ = treeVMCopy_;
                              }
		}
                tree_.setModel(treeModel_);
            }
            // Revalidate and repaint are queued on the event dispatch thread, so they run after
            // this method returns.
            SwingUtilities.invokeLater(new Runnable() {
                    public void    run() {
                    tree_.revalidate();
                    tree_.repaint();
                }
            });
        }
    }

/**
 * Looks the view object up in the model the tree displays: the adapter when showOnlyNavigableVOs_
 * is true, otherwise the navigation result's view model. Returns null for a null viewObj. The
 * adapter exists only after updateNavResult, so with showOnlyNavigableVOs_ that call must come
 * first.
 */
public DefaultMutableTreeNode findNodeForViewObject(INsViewObject viewObj) {

      DefaultMutableTreeNode foundNode = null;
      if (viewObj != null) {
         IFulTreeViewModel viewModel=null;
         if (showOnlyNavigableVOs_) {
             viewModel=treeVMCopy_;
         }
         else {
                   viewModel=(FulTreeViewModel)super.getNavResult().getViewModel();
             }

         foundNode=viewModel.findNodeForViewObject(viewObj);
      }
      return foundNode;
}

    public void updateViewModelByNode(DefaultMutableTreeNode parentNode) {
    }

    /**
     * Queues the expansion on the event dispatch thread, so the path is not yet expanded when this
     * returns; collapsePathAWT works the same way.
     */
    public void expandPathAWT(final TreePath path) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tree_.expandPath(path);
            }
        });
    }

    public void collapsePathAWT(final TreePath path) {
        SwingUtilities.invokeLater(new Runnable() {
            public void    run() {
                tree_.collapsePath(path);
            }
        });
    }




    /**
     * Sets the Selection Mode of the Tree to the Specified parameter.
     * @param selectionMode One of the Standard JTree selectionMode(s).
     */
    public void setSelectionMode(int selectionMode) {
        // The model is null after cleanUp; a fresh one is installed so the mode can still be set.
        if (selectionModel_ == null)        {
           selectionModel_ = new DefaultTreeSelectionModel();
           tree_.setSelectionModel(selectionModel_);
        } // end if
        selectionModel_.setSelectionMode(selectionMode);
     }



    /**
     * Returns the Selection Mode of the Tree.
     * @return One of the Standard JTree selectionMode(s).
     */
    public int getSelectionMode() {

        // Default reported when neither this object nor the tree has a selection model.
        int selectionMode = TreeSelectionModel.SINGLE_TREE_SELECTION;
        if (selectionModel_ == null)        {
           // Stores the tree's current model in selectionModel_, so later calls read it directly.
           selectionModel_ = tree_.getSelectionModel();
           if (selectionModel_ != null) {
              selectionMode = selectionModel_.getSelectionMode();
          }
        } else {
           selectionMode = selectionModel_.getSelectionMode();
        } // end if
        return selectionMode;
    }

    protected void handlePropertyChange(PropertyChangeEvent e) {
    }

    /**
     * Stores the view object of the path's last node; a null path leaves the stored view object
     * unchanged.
     */
    private void setLastSelectedViewObject(TreePath path) {

        if (path != null) {
           setLastSelectedViewObject((INsViewObject)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
       }
    }

    public void setLastSelectedViewObject(INsViewObject lastSelectedVO) {
        lastSelectedVO_ = lastSelectedVO;
    }

    public INsViewObject getLastSelectedViewObject() {
        return lastSelectedVO_;
    }

     /**
      * Checks for the Enablement of the Context Menu and does an appropriate
      * operation respective on whether the Context Menu is Enabled or Disabled.
      * @param path If the path is not a null, sets the Selection to the path and
      * notifies the component user.
      * @param mouseEvent the mouseEvent which caused this method to be called.
      * If this parameter is null, then the right mouse button did not cause this
      * method to be called, and this method will determine the location on the screen
      * where the menu should be displayed and notify the component user.
      */
    protected void showContextMenu(TreePath path, MouseEvent mouseEvent) {

       // Nothing happens when the context menu is disabled.
       if (isContextMenuEnabled()) {
           Component comp = null;
           Point point = null;
           // A mouse click places the menu at the click point, in the coordinates of the component
           // that fired the event.
           if (mouseEvent != null) {
               comp= (Component )mouseEvent.getSource();
               point = mouseEvent.getPoint();
           } else {
               // A keyboard request places the menu at the centre of the path's row in tree
               // coordinates, or at the origin when there is no path or the row has no bounds.
               comp = tree_;
               Rectangle pathRectangle=null;
               if (path != null) {
                   pathRectangle = tree_.getPathBounds(path);
               }
               if (pathRectangle != null) {
                   // For row bounds x=10, y=40, width=60, height=20 the point is (40, 50).
                   point = new Point(
                       pathRectangle.x+(pathRectangle.width/2),
                       pathRectangle.y+(pathRectangle.height/2));
               } else {
                   point = new Point(0,0);
               }
               // Clamps the point into the visible part of the tree, so a row scrolled out of view
               // still gives a menu on screen: with visible y=100 and height=200, y=50 becomes 100
               // and y=350 becomes 300.
               Rectangle visibleRectangle = tree_.getVisibleRect();
               if (point.y < visibleRectangle.y) {
                       point.y = visibleRectangle.y;
               } else if (point.y > visibleRectangle.y+visibleRectangle.height) {
                       point.y = visibleRectangle.y+visibleRectangle.height;
               }
               if (point.x < visibleRectangle.x) {
                       point.x = visibleRectangle.x;
               } else if (point.x > visibleRectangle.x+visibleRectangle.width) {
                       point.x = visibleRectangle.x+visibleRectangle.width;
               }
           }

           PfTypeSafeList vos = new PfTypeSafeList(INsViewObject.class);
           if (path != null) {
               TreePath selectionPath = tree_.getSelectionPath();
               // Reference comparison: a path equal to the selection but held in a different
               // object is selected again, and the old selection is still saved as the last one.
               if (selectionPath != path) {
                   lastSelectedPath_ = selectionPath;
                   this.setLastSelectedViewObject(lastSelectedPath_);
                   tree_.setSelectionPath(path);
               }
               // The list holds the node's view object, or stays empty when path is null.
               vos.add((INsViewObject)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
           }
           FulViewerTree.this.getComponentUser().notifyShowPopupMenu(vos,comp,point);
       }
    }





        /**
         * DragSourceListener interface method
         * @param dsde a DragSourceDropEvent
         */
        public void dragDropEnd(DragSourceDropEvent dsde) {
            // This is the drop end for the drag (the source is calling).


            // If drop was successful, determine drop location and perform the drop
            if ((dsde.getDropSuccess())) {

                // Runs on the drag source after a successful drop. It reads the dragged
                // presentation objects and resource set keys back from the transferable and tells
                // the handler that the drop completed.
                DragSourceContext dsc = dsde.getDragSourceContext();
                Transferable trans = dsc.getTransferable();
                PfTypeSafeList pos = null;
                PfTypeSafeList rsks = null;


                try
                {
                    // Get the sources data
                    pos = (PfTypeSafeList)trans.getTransferData(ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR);
                    // dragGestureRecognized builds pos and rsks in pairs, and they are walked in
                    // step below, so they must have the same length and order.
                    rsks = (PfTypeSafeList)trans.getTransferData(ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST);



                    // Without a global handler the objects are grouped by resource type ID, and
                    // each group goes to that type's handler. For POs a(T1), b(T2), c(T1), the T1
                    // handler gets [a, c] with their keys and the T2 handler gets [b]. HashSet
                    // order decides which handler is called first, and types with no
                    // IScCopyMoveHandler are skipped.
                    if (copyMoveHandler_ == null) {

                        HashSet uniqueMcrIDs = new HashSet();

                        for (Iterator poit = pos.iterator(); poit.hasNext();) {
                            INsPresentationObject po = (INsPresentationObject)poit.next();
                            uniqueMcrIDs.add(po.getResourceTypeID());
                        }

                        for (Iterator iit = uniqueMcrIDs.iterator(); iit.hasNext();) {

                            PfTypeSafeList filteredPOs = null;
                            PfTypeSafeList filteredRsks = null;
                            McrID mcrID = (McrID)iit.next();

                            // Ask the ns proxy service for the copy/move handler of this resource type.
                            Object typeHandler = nsProxyService_.getCopyMoveHandler(mcrID);
                            if (typeHandler != null) {
                                if (typeHandler instanceof IScCopyMoveHandler) {
                                    filteredPOs = new PfTypeSafeList(INsPresentationObject.class);
                                    filteredRsks = new PfTypeSafeList(NsResourceSetKey.class,true);

                                    Iterator poit = pos.iterator();
                                    Iterator rskit = rsks.iterator();
                                    while (poit.hasNext()) {
                                        INsPresentationObject po = (INsPresentationObject)poit.next();
                                        NsResourceSetKey rsk = (NsResourceSetKey)rskit.next();

                                        if(mcrID.equals(po.getResourceTypeID())) {
                                            filteredPOs.add(po);
                                            filteredRsks.add(rsk);
                                        }
                                     }
                                     ((IScCopyMoveHandler)typeHandler).dropCompleted(filteredPOs,filteredRsks,fmkContext_,dsde.getDropAction());

                                }
                            }
                        }

                    } else {
                        // The global handler receives all objects at once.
                        copyMoveHandler_.dropCompleted(pos,rsks,fmkContext_,dsde.getDropAction());
                    }

                 } catch (UnsupportedFlavorException ufe) {
                 } catch (IOException ioe) {
                 }
            }

        } // end public void dragDropEnd(DragSourceDropEvent dsde)




        /**
         * DragSourceListener interface method
         * @param dsde a DragSourceDragEvent
         */
        public void dragEnter(DragSourceDragEvent dsde) {
        }

        /**
         * DragSourceListener interface method
         * @param dse a DragSourceEvent
         */
        public void dragExit(DragSourceEvent dse) {
        }

        /**
         * DragSourceListener interface method
         * @param dsde a DragSourceDragEvent
         */
        public void dragOver(DragSourceDragEvent dsde) {
        }

        /**
         * dropActionChanged
         * DragSourceListener interface method
         * @param dsde DragSourceDragEvent
         */
        public void dropActionChanged(DragSourceDragEvent dsde) {
        }



        /**
         * DropTargetListener interface method - What we do when drag enters
         * @param dropTargetDragEvent DropTargetDragEvent
         */
        public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {


            // Saves the selection before dragOver starts moving it, suspends selection reporting,
            // re-arms the first-drag acceptance and clears the target left from any earlier drag.
            originalSelectedPath_  = tree_.getSelectionPath();
            dragDropOccurring_ = true;
            dropFirstDrag_ = true;
            targetPO_ = null;
            targetRSK_ = null;
        } // end public void dragEnter(DropTargetDragEvent dtde)

        /**
         * DropTargetListener interface method
         * @param dte a DropTargetEvent
         */
        public void dragExit(DropTargetEvent dte)  {
            // The selection is put back before dragDropOccurring_ is cleared, so the selection
            // listener does not report it.
            tree_.setSelectionPath(originalSelectedPath_);
            dragDropOccurring_ = false;
        }     // end public void dragExit(DropTargetEvent dte)

        /**
         * DropTargetListener interface method - What we do when drag is currently over a drop target
         * @param dtde a DropTargetDragEvent
         */
        public void dragOver(DropTargetDragEvent dtde) {

            // Runs on every pointer move. It decides whether a drop here would be accepted, using
            // the global handler or the hovered node's type handler, and moves the selection to
            // the hovered node as feedback.
            boolean isValidDrop=false;

           PfTypeSafeList vos = null;
           PfTypeSafeList rsks = null;

           Point point = dtde.getLocation();




            // dragEnter sets this flag again for each new drag.
            if (dropFirstDrag_) {

                dropFirstDrag_ = false;
                // The first drag event is always accepted.
                dtde.acceptDrag(dtde.getDropAction());
                return;

            }

            DataFlavor[] flavors = dtde.getCurrentDataFlavors();



            // The transferable is reached through the ScCopyMoveDataFlavor object among the
            // current flavors. If there is none or reading fails, vos and rsks stay null and the
            // handlers are asked with null lists.
            if (dtde.isDataFlavorSupported(new ScCopyMoveDataFlavor())) {


                Transferable transferable = null;

                //Gain access to the underlying transferable
                for ( int i = 0; i < flavors.length; i++ ) {
                    if ( flavors[i] instanceof ScCopyMoveDataFlavor ) {
                        transferable = ((ScCopyMoveDataFlavor) flavors[i]).getTransferable();
                        break;
                     }
                }

                //Retrieve the data and determine if it is a draggable object
                if (transferable != null) {
                   try {
                       vos = (PfTypeSafeList)transferable.getTransferData(ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR);
                       rsks = (PfTypeSafeList)transferable.getTransferData(ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST);
                   } catch ( IOException ioe )    {
                     ioe.printStackTrace(System.out);
                   } catch ( UnsupportedFlavorException ufe ) {
                       ufe.printStackTrace(System.out);
                   }
                }
            }



               // Select the tree node only when the mouse hovers a node

                targetPO_ = null;
                targetRSK_ = null;
                // getClosestPathForLocation returns the nearest row even when the pointer is below
                // the last row, so the bounds test below decides whether the pointer is over a
                // node. When no row is available the path is null and the drag is rejected.
                TreePath path = tree_.getClosestPathForLocation(point.x, point.y);
                if(path != null) {

                    boolean isHoveringOverNode = false;
                    Rectangle bounds = tree_.getPathBounds(path);


                    // Only the lower edge is checked: with the last row at y=80 and height 20,
                    // y=100 counts as on the node and y=130 as below all rows.
                    if ((point.y <= bounds.y + bounds.height)) {
                        isHoveringOverNode = true;
                    }



                    if (isHoveringOverNode) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();

                        // Obtain the target PresentationObject and ResourceSetKey of the mouse location
                         if (node != null) {
                           INsViewObject vo = (INsViewObject ) node.getUserObject();
                           if (vo != null) {
                             targetPO_ = vo.getPresentationObject();
                           }
                           // The key comes only from an IFulTreeViewModel; with any other model
                           // targetRSK_ stays null.
                           if ((targetPO_ != null) && (treeModel_ instanceof IFulTreeViewModel)) {
                              targetRSK_ = ((IFulTreeViewModel) treeModel_).getResourceSetKey(node, false );
                           }
                         }

                        // The global handler decides even when the node has no presentation
                        // object. Without it the target's type handler decides, and a node without
                        // a presentation object is rejected.
                        if (copyMoveHandler_ != null) {
                            isValidDrop = copyMoveHandler_.isDropValid(vos,rsks,fmkContext_,targetPO_,targetRSK_,dtde.getDropAction());
                        } else if (targetPO_ != null) {

                        Object typeHandler = nsProxyService_.getCopyMoveHandler(targetPO_.getResourceTypeID());
                          if (typeHandler != null) {
                              if (typeHandler instanceof IScCopyMoveHandler) {
                                  isValidDrop = ((IScCopyMoveHandler)typeHandler).isDropValid(vos,rsks,fmkContext_,targetPO_,targetRSK_,dtde.getDropAction());
                              }
                          }
                       }
                       // Clearing and then setting makes the hovered node the only selection;
                       // nothing is reported because dragDropOccurring_ is true.
                       tree_.clearSelection();
                       tree_.setSelectionPath(path);

                    } else {
                      // Not over a node: only the global copy/move handler can decide.
                           if (copyMoveHandler_ != null) {
                              // Below all rows the handler gets a null target, and targetPO_ stays
                              // null for drop.
                              isValidDrop = copyMoveHandler_.isDropValid(vos,rsks,fmkContext_,null,null,dtde.getDropAction());
                        }
                    }
                }
           if ( isValidDrop ) {
              dtde.acceptDrag(dtde.getDropAction());
           } else  {
              dtde.rejectDrag();
           }
        }     // end public void dragOver(DropTargetDragEvent dtde)

        /**
         * dropActionChanged
         * DropTargetListener interface method
         * @param dtde DropTargetDragEvent
         */
        public void dropActionChanged(DropTargetDragEvent dtde){}

        /**
         * DropTargetListener interface method - Acts on what needs to be done when dropped
         * @param dropTargetDropEvent DropTargetDropEvent
         */
        public void drop(DropTargetDropEvent dropTargetDropEvent) {
            // Calls dragExit first to restore the selection saved at dragEnter and resume
            // selection reporting before any handler runs. targetPO_ and targetRSK_ from the last
            // dragOver are kept and used below.
            dragExit(dropTargetDropEvent);

            try {
                boolean isValidDrop=false;
                PfTypeSafeList vos = null;
                PfTypeSafeList rsks = null;



                // Check if this is a supported data flavor for drop
                if (!(dropTargetDropEvent.isDataFlavorSupported(new ScCopyMoveDataFlavor()))) {
                    dropTargetDropEvent.rejectDrop();
                    return;
                }

                // The drop is accepted before the data is read; the final outcome is reported
                // through dropComplete.
                dropTargetDropEvent.acceptDrop(dropTargetDropEvent.getDropAction());
                Transferable transferable = dropTargetDropEvent.getTransferable();


                vos = (PfTypeSafeList)transferable.getTransferData(ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR);
                rsks = (PfTypeSafeList)transferable.getTransferData(ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST);



                // A missing or empty list completes the drop as failed. Without a global handler,
                // the target's type handler performs the drop, but only when the installed model
                // is a FulTreeViewModel and a target was found.
                if ((vos != null) && (!vos.isEmpty())) {
                    if (copyMoveHandler_ != null) {
                          isValidDrop = copyMoveHandler_.drop(vos,rsks,fmkContext_,targetPO_,targetRSK_,dropTargetDropEvent.getDropAction());
                    } else {
                        if (treeModel_ instanceof FulTreeViewModel && targetPO_ != null) {

                        Object typeHandler = nsProxyService_.getCopyMoveHandler(targetPO_.getResourceTypeID());
                           if (typeHandler != null) {
                              if (typeHandler instanceof IScCopyMoveHandler) {
                                 isValidDrop = ((IScCopyMoveHandler)typeHandler) .drop(vos,rsks,fmkContext_,targetPO_,targetRSK_,dropTargetDropEvent.getDropAction());
                             }
                          }
                       }
                   }
              }

              if (isValidDrop) {

                    dropTargetDropEvent.dropComplete(true);
                 } else {
                    dropTargetDropEvent.dropComplete(false);
                    return;
                 }
           } catch ( UnsupportedFlavorException ufe ) {
              // A failed data read also completes the drop as failed, so the drag source's
              // dragDropEnd sees no success.
              dropTargetDropEvent.dropComplete(false);
           } catch ( IOException ioe ) {
              dropTargetDropEvent.dropComplete(false);
           }
        }       // end public void drop(DropTargetDropEvent dtde)


        /**
         * DragGestureListener interface method
         * @param dragGestureEvent a DragGestureEvent
         */
        public void dragGestureRecognized(DragGestureEvent dragGestureEvent){

            // Builds parallel lists of presentation objects and resource set keys for the selected
            // nodes, skipping nodes without a presentation object; a key is null when the model is
            // not an IFulTreeViewModel.
            PfTypeSafeList vos = new PfTypeSafeList(INsPresentationObject.class);
            PfTypeSafeList rsks = new PfTypeSafeList(NsResourceSetKey.class,true);
            TreePath paths[] = tree_.getSelectionPaths();

            boolean isGestureValid = false;

            if (copyMoveHandler_ != null) {
                DefaultMutableTreeNode node = null;
                INsPresentationObject po = null;
                NsResourceSetKey rsk = null;

                // The loop is bounded by the selection count, so with no selection the null paths
                // array is never read. Every selected node must hold a view object.
                for (int i=0; i < tree_.getSelectionCount(); i++) {
                  node = (DefaultMutableTreeNode )paths[i].getLastPathComponent();

                  if (node != null) {
                    po =  ((INsViewObject) node.getUserObject()).getPresentationObject();

                    if (po != null)    {
                       vos.add(po);
                       if (treeModel_ instanceof IFulTreeViewModel) {
                          rsk = ((IFulTreeViewModel) treeModel_).getResourceSetKey(node, true );

                       } else {
                          rsk = null;
                       }
                       rsks.add(rsk);
                    }
                  }
                }

                // The global handler judges the whole selection at once.
                isGestureValid = copyMoveHandler_.isGestureValid(vos,rsks,fmkContext_, dragGestureEvent.getDragAction());
                } else {
                    // Per-type mode: each resource type's handler judges its own objects, and only
                    // approved groups go into the drag. If T1 objects are approved and T2 objects
                    // refused, only the T1 objects and their keys are dragged.
                    PfTypeSafeList filteredVOs = new PfTypeSafeList(INsPresentationObject.class);
                    PfTypeSafeList filteredRsks = new PfTypeSafeList(NsResourceSetKey.class,true);

                    DefaultMutableTreeNode node = null;
                    INsPresentationObject po = null;
                    NsResourceSetKey rsk = null;

                    for (int i=0; i < tree_.getSelectionCount(); i++) {
                        node = (DefaultMutableTreeNode )paths[i].getLastPathComponent();

                        if (node != null) {
                            po =  ((INsViewObject) node.getUserObject()).getPresentationObject();
                            if (po != null)    {
                                vos.add(po);
                                if (treeModel_ instanceof IFulTreeViewModel) {
                                    rsk = ((IFulTreeViewModel) treeModel_).getResourceSetKey(node, true );
                                } else {
                                    rsk = null;
                                }
                              rsks.add(rsk);
                            }
                      }
                    }

                    HashSet uniqueMcrIDs = new HashSet();

                    for (Iterator voit = vos.iterator(); voit.hasNext();) {
                        INsPresentationObject curpo = (INsPresentationObject)voit.next();
                        uniqueMcrIDs.add(curpo.getResourceTypeID());
                    }

                    for (Iterator iit = uniqueMcrIDs.iterator(); iit.hasNext();) {

                        PfTypeSafeList l_vos = null;
                        PfTypeSafeList l_rsks = null;
                        McrID mcrID = (McrID)iit.next();

                        // Ask the ns proxy service for the copy/move handler of this resource type.
                        Object typeHandler = nsProxyService_.getCopyMoveHandler(mcrID);
                        if (typeHandler != null) {
                            if (typeHandler instanceof IScCopyMoveHandler) {
                                l_vos = new PfTypeSafeList(INsPresentationObject.class);
                                l_rsks = new PfTypeSafeList(NsResourceSetKey.class,true);

                                Iterator voit = vos.iterator();
                                Iterator rskit = rsks.iterator();
                                while (voit.hasNext()) {
                                    INsPresentationObject curpo = (INsPresentationObject)voit.next();
                                    NsResourceSetKey currsk = (NsResourceSetKey)rskit.next();


                                    if(mcrID.equals(curpo.getResourceTypeID())) {
                                        l_vos.add(curpo);
                                        l_rsks.add(currsk);
                                    }
                                }

                                isGestureValid = ((IScCopyMoveHandler)typeHandler).isGestureValid(l_vos,l_rsks,fmkContext_, dragGestureEvent.getDragAction());

                                if (isGestureValid) {
                                    filteredVOs.addAll(l_vos);
                                    filteredRsks.addAll(l_rsks);
                                }
                            }
                       }
                    }

                    vos = filteredVOs;
                    rsks = filteredRsks;

                    // The gesture is valid when at least one group was approved; this replaces the
                    // value left by the loop.
                    isGestureValid = !vos.isEmpty();
                }

             if (isGestureValid) {
                 // A drag starts only for exactly copy or move; any other action, or an invalid
                 // gesture, starts none. This object is passed as the drag source listener, so
                 // dragDropEnd follows a successful drop.
                 if (dragGestureEvent.getDragAction() == DnDConstants.ACTION_COPY) {

                     dragGestureEvent.startDrag(
                             DragSource.DefaultCopyDrop,
                             new ScCopyMoveTransferable(vos,rsks,fmkContext_),
                             this
                         );
                 } else if (dragGestureEvent.getDragAction() == DnDConstants.ACTION_MOVE) {
                     dragGestureEvent.startDrag(
                             DragSource.DefaultMoveDrop,
                             new ScCopyMoveTransferable(vos,rsks,fmkContext_),
                             this
                         );
                 }

         }
     }


    /**
     * Detaches listeners, key bindings, UI, drag-and-drop and the selection listener, and drops
     * references. All steps run in one try block, so an exception skips the remaining steps and is
     * only logged. Afterwards tree_ is null and the object must not be used; a second call throws
     * at the first use of tree_, and that is only logged.
     */
    public void cleanUp() {


        try {

            // Remove anonymous tree selection listener
            UilKeyUtilities.unregisterCutCopyPasteKeyboardActions(tree_);
            tree_.removeTreeSelectionListener(treeSelectionListener_);
            treeSelectionListener_ = null;
            // Removing the UI uninstalls ViewerTreeUI, so mouse clicks stop reaching this object.
            tree_.setUI((javax.swing.plaf.TreeUI)null);

            // Remove the tree will expand listener
            tree_.removeTreeWillExpandListener(treeWillExpandListener_);

            // Remove the tree expansion listener
            tree_.removeTreeExpansionListener(treeExpansionListener_);

            treeWillExpandListener_ = null;
            treeExpansionListener_  = null;

            tree_.setSelectionModel( null );

            selectionModel_ = null;

            // Remove the keyboard action listener
            super.setKeyboardActionListener(null);
            // This override ignores null, so the superclass call above is the one that clears the
            // listener.
            setKeyboardActionListener(null);


            treeVMCopy_ = null;
            lastSelectedPath_ = null;
            lastSelectedVO_ = null;
            fmkContext_ = null;


            // Removes this object from the gesture recognizer and the drop target, so no drag
            // events arrive after cleanup.
            dragRecognizer_.removeDragGestureListener(this);
            dragRecognizer_ = null;
            dragSource_ = null;

            dropTarget_.removeDropTargetListener(this);
            dropTarget_ = null;

            originalSelectedPath_ = null;
            copyMoveHandler_ = null;
            targetPO_ = null;
            targetRSK_ = null;
            nsProxyService_ = null;






            // Remove the added UI's
            super.setLayout(null);

            // The scroll pane is removed from this panel and emptied before its reference is
            // dropped.
            remove(scroller_);
            scroller_.removeAll();
            scroller_ = null;
            viewerTreeUI_ = null;
            treeModel_ = null;
            tree_.getActionMap().remove(SHIFT_F10_ACTION_KEY);
            tree_ = null;

            removeAll();

            super.setComponentUser(null);

            // Remove AFulViewerComponent selection listener added for Tree
            if(viewerSelectionListener_ != null) {
                 this.removeSelectionListener(viewerSelectionListener_);
                 viewerSelectionListener_ = null;
               }

            } catch (Exception ex) {
               PfUnitTest.debug(CLASSNAME+ "." +
                                CLEANUP+
                                ": caught:" + ex);
               if(DEBUG) {
                  ex.printStackTrace();        }
        }
    }

    /**
     * Turns clicks reported by its superclass into calls on the owning FulViewerTree. Because it
     * is nested, it writes the tree's lastSelectedPath_ directly.
     */
    protected    static    class ViewerTreeUI    extends UilTivoliTreeUI    {

        private     static    final    String COPYRIGHT =
            "\n\n" +
            "Licensed Materials - Property of Acme\n" +
            "Tivoli Presentation Services\n" +
            "Release 2.2\n" +
            "(C) Copyright Acme Systems 2001. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
    
        private     static    final    String    CLASSNAME=
              "ViewerTreeUI";
        private     static    final    String    LMSC=
              "handleLeftMouseSingleClick( TreePath, MouseEvent, boolean )";
        private     static    final    String    LMDC=
								  "handleLeftMouseDoubleClick( TreePath path, MouseEvent me, boolean onNode )";
        private     static    final    String    RMSC=
              "handleRightMouseSingleClick( TreePath, MouseEvent, boolean )";
        //////////////////////////////////////////////////////////////
            private final FulViewerTree viewerTree;

            protected    ViewerTreeUI(FulViewerTree viewerTree) {
                this.viewerTree = viewerTree;
            }

            /**
             * On a node, records the current selection as the last one and then selects the
             * clicked path; a click off a node changes nothing here. Entry and exit trace records
             * are written only when trace logging is on and the level check passes.
             */
            protected void handleLeftMouseSingleClick(
                    TreePath path, MouseEvent mouseEvent, boolean onNode) {


                   boolean traceLogging = FulViewerUtilLogger.TraceLog.isLogging();

                   if (traceLogging == true) {
                       if (PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,
                           16512L)) {
                           Object[] pData = { path,mouseEvent,new Boolean(onNode)};
                           FulViewerUtilLogger.TraceLog.entry(16512L,
                           					   this,
			        					   LMSC,
			        					   pData);
                       }

		   }
                if(onNode) {
                    viewerTree.lastSelectedPath_ =  super.getTree().getSelectionPath();
                    viewerTree.setLastSelectedViewObject(viewerTree.lastSelectedPath_);
                    super.getTree().setSelectionPath(path);
                }
                        if ( traceLogging == true ) {
                            if (PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,
                                16640L)) {
                                FulViewerUtilLogger.TraceLog.exit(16640L,
                                this, LMSC);
                            }
                        }

            }

            protected void handleLeftMouseDoubleClick(
                    TreePath path, MouseEvent me, boolean onNode) {
                	

                   boolean traceLogging = FulViewerUtilLogger.TraceLog.isLogging();

                   if (traceLogging == true) {
                       if (PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,
                           16512L)) {
                           Object[] pData = { path,me,new Boolean(onNode)};
                           FulViewerUtilLogger.TraceLog.entry(16512L,
                           					   this,
			        					   LMDC,
			        					   pData);
                       }

		   }
                // A double click on a node with children expands or collapses it; on a leaf it
                // tells the component user to activate the path. Off a node nothing happens.
                if(onNode) {
                    DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode )path.getLastPathComponent();
                    if(!node.isLeaf()) {
                        super.toggleExpandState(path); // Expand or collapse node
                    } else {
                        viewerTree.getComponentUser().notifyActivation(path);
                    }
                }
                        if ( traceLogging == true ) {
                            if (PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,
                                16640L)) {
                                FulViewerUtilLogger.TraceLog.exit(16640L,
                                this, LMDC);
                            }
                        }

            }

            protected void handleRightMouseSingleClick(
                    TreePath path, MouseEvent me, boolean onNode) {	

                   boolean traceLogging = FulViewerUtilLogger.TraceLog.isLogging();

                   if (traceLogging == true) {
                       if (PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,
                           16512L)) {
                           Object[] pData = { path,me,new Boolean(onNode)};
                           FulViewerUtilLogger.TraceLog.entry(16512L,
                           					   this,
			        					   RMSC,
			        					   pData);
                       }

		   }
                // Called whether or not the click hit a node; showContextMenu selects a non-null
                // path and asks the user to show the menu at the click point.
                viewerTree.showContextMenu(path, me);
                        if ( traceLogging == true ) {
                            if (PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,
                                16640L)) {
                                FulViewerUtilLogger.TraceLog.exit(16640L,
                                this, RMSC);
                            }
                        }


            }
    }
}
