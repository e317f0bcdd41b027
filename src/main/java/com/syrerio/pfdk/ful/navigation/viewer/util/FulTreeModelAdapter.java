/*
 * Presents a FulTreeViewModel to Swing as a TreeModel in which some nodes are hidden: a child
 * counts only when it has children of its own or its NsViewObject reports more navigations.
 * getChild, getChildCount, getIndexOfChild and isLeaf walk the wrapped node's real children and
 * number only those explorer nodes, so every index handed out is a position among visible
 * siblings. The constructor registers the adapter as a listener on the wrapped model. Node events
 * coming back are renumbered into the same visible-only indexing and passed to the adapter's own
 * listeners, and events about hidden nodes are dropped. The root, value edits, node lookup and
 * resource set keys go straight to the wrapped model.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.external.NsViewObject;
import com.syrerio.pfdk.ful.navigation.navigator.FulExpandableTreeNavigator;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.IFulTreeViewModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Implements both sides of the bridge: TreeModel toward the viewer that reads this model, and
 * TreeModelListener toward the wrapped model that reports changes. Trace record types such as
 * PUBLIC_ENTRY come in through the implemented interfaces.
 */
public final class FulTreeModelAdapter
	implements TreeModel, TreeModelListener, IRecordType,IPfRASConstants, IFulTreeViewModel{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
     */
    public void addTreeModelListener(TreeModelListener l) {
        // The trace gate is read once per call, and each entry or exit record is written only when
        // tracing is on and PfisLoggable lets that record type through; the same pattern recurs in
        // every traced method below.
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, addTreeModelListener ,l);
        }
        if (DEBUG){System.out.println(CLASS_NAME+this+":addTreeModelListener "+l);}
        // An ArrayList keeps duplicates, so a listener added twice receives every forwarded event
        // twice and needs two removals.
        listeners_.add(l);
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, addTreeModelListener);
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
     */
    public Object getChild(Object parent, int index) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, getChild ,new Object[]{parent,new Integer(index)});
        }
        DefaultMutableTreeNode result = null;
        // The parent must be a DefaultMutableTreeNode, otherwise the cast throws
        // ClassCastException; the same holds in every method here that takes a node.
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)parent;
        int outgoingIndex = 0,incomingIndex = 0;
        boolean gettingActiveChild = true;
        // Enumeration stops after the first match; with children [A shown, B hidden, C shown], an
        // index of 1 skips B and returns C.
        for(Enumeration e = tmpNode.children(); e.hasMoreElements() && gettingActiveChild == true;incomingIndex++){
            tmpNode = (DefaultMutableTreeNode)e.nextElement();
            if(isExplorerNode(tmpNode)){
                // outgoingIndex counts only explorer children, so the requested index is matched
                // against visible positions, not positions in the wrapped model.
                if (outgoingIndex==index) {
                    result = tmpNode;
                    gettingActiveChild = false;
                }
                outgoingIndex++;
            }
        } 
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, getChild,result);
        }
        // Null is returned when index is negative or not below the visible child count, for
        // example index 2 when only two children are explorer nodes.
        return result;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
     */
    public int getChildCount(Object parent) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, getChildCount ,parent);
        }
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)parent;
        int result = 0;
        Enumeration tmpEnumeration = tmpNode.children();
        while(tmpEnumeration.hasMoreElements()){
            tmpNode = (DefaultMutableTreeNode)tmpEnumeration.nextElement();
            // Each child is classified again on every call, so the count reflects the wrapped
            // model at call time and costs one isExplorerNode check per real child.
            if(isExplorerNode(tmpNode)){result++;}
        }
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, getChildCount,result);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
     */
    public int getIndexOfChild(Object parent, Object child) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, getChildCount ,new Object[]{parent,child});
        }
        int result = -1;
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)parent;
        Enumeration tmpEnumeration = tmpNode.children();
        int outgoingIndex = 0,incomingIndex = 0;
        boolean gettingIndex = true;
        while(tmpEnumeration.hasMoreElements() && gettingIndex == true){
            tmpNode = (DefaultMutableTreeNode)tmpEnumeration.nextElement();
            if(isExplorerNode(tmpNode)){
                // Children are compared by identity, and a child that is hidden or not under this
                // parent leaves the result at -1.
                if(tmpNode == child){
                    result=outgoingIndex;
                    gettingIndex = false;
                }
                outgoingIndex++;
            }
        }
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, getChildCount,result);
        }
        return result;
        
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getRoot()
     */
    public Object getRoot() {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, getRoot );
        }
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, getRoot);
        }
        // The root is returned without the explorer-node test, so it is shown even when it would
        // fail that test as a child.
        return treeModel_.getRoot();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
     */
    public boolean isLeaf(Object node) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, isLeaf ,node);
        }
        boolean result = false;
        // Leaf status comes from the visible count: a node whose children are all hidden reports
        // as a leaf here, although DefaultMutableTreeNode would not.
        if(getChildCount(node)==0){
            result = true;
        }
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, isLeaf, result);
        }
        return result;
     }
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
     */
    public void removeTreeModelListener(TreeModelListener l) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, removeTreeModelListener ,l);
        }
        if (DEBUG){System.out.println(CLASS_NAME+":removeTreeModelListener "+l);}
        // List.remove drops only the first matching entry and does nothing for a listener that was
        // never added.
        listeners_.remove(l);
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, removeTreeModelListener);
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, valueForPathChanged ,new Object[]{path,newValue});
        }
        // Any change this causes in the wrapped model reaches viewers only through the events that
        // model fires back to this adapter.
        treeModel_.valueForPathChanged(path,newValue);
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME,valueForPathChanged);
        }
    }
    
    
    public FulTreeModelAdapter(FulTreeViewModel treeModel_) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_CTOR_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_CTOR_ENTRY,CLASS_NAME, CLASS_NAME);
        }
        // Registering here makes the wrapped model call the treeNodes methods and
        // treeStructureChanged below; without it the viewer would never hear of changes.
        this.treeModel_ = treeModel_;
        this.treeModel_.addTreeModelListener(this); 
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_CTOR_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_CTOR_EXIT,CLASS_NAME, CLASS_NAME);
        }
    }
    
    public DefaultMutableTreeNode findNodeForViewObject(INsViewObject aVO){
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, findNodeForViewObject ,aVO);
        }
        // The wrapped model's node is returned unfiltered, so it may be one that this adapter
        // hides from getChild.
        DefaultMutableTreeNode result = treeModel_.findNodeForViewObject(aVO);
       if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME,findNodeForViewObject,result);
        }
       return result;
    }
    
    /*
     * Delegates to the underlying tree view model.
     */
    public NsResourceSetKey getResourceSetKey(DefaultMutableTreeNode dmtn, boolean isSource) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, getResourceSetKey , dmtn,new Boolean(isSource));
        }
        NsResourceSetKey result= treeModel_.getResourceSetKey(dmtn,isSource);
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME,getResourceSetKey,result);
        }
        return result;
    }
    /**
     * A node is not an explorer node if it is a leaf and its view object
     * offers no further navigations.
     */
    public boolean isNotExplorerNode(Object object) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, isNotExplorerNode , object);
        }
        // The user object must be an NsViewObject or null; any other type makes the cast throw
        // ClassCastException.
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)object;
        NsViewObject tmpViewObject = (NsViewObject)tmpNode.getUserObject();
        // result starts as "has real children", which alone is enough to make a node an explorer
        // node.
        boolean result = !tmpNode.isLeaf();
        if(tmpViewObject!=null){
            // The non-short-circuit OR calls hasMoreNavigations even on nodes that already have
            // children. For example, a leaf whose view object reports more navigations is an
            // explorer node, while a leaf with a null view object, or one that reports none, is
            // not.
            result = result | tmpViewObject.hasMoreNavigations();
        }
        boolean notExplorer = !result;
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, isNotExplorerNode,result);
        }
        return notExplorer;   
    }
    /**
     * Inverse of isNotExplorerNode.
     */
    public boolean isExplorerNode(Object object) {
        boolean isTraceLogging = ((IGate)FulViewerUtilLogger.TraceLog).isLogging();
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_ENTRY )) {
            FulViewerUtilLogger.TraceLog.entry( PUBLIC_ENTRY,CLASS_NAME, isExplorerNode , object);
        }
        // Every visibility decision in this class goes through here, so changing isNotExplorerNode
        // changes getChild, counts, indices and event forwarding together.
        boolean result = !isNotExplorerNode(object);
        if(isTraceLogging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog,  PUBLIC_EXIT)) {
            FulViewerUtilLogger.TraceLog.exit( PUBLIC_EXIT,CLASS_NAME, isExplorerNode,result);
        }
        return result;
    }
    
    
    /* (non-Javadoc)
     * @see javax.swing.event.TreeModelListener#treeNodesChanged(javax.swing.event.TreeModelEvent)
     */
    public void treeNodesChanged(TreeModelEvent e) {
        // The type string passed here decides which listener method translateAndFireEvent finally
        // calls.
        translateAndFireEvent(e,EVENT_TYPE_TREE_NODES_CHANGED);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.event.TreeModelListener#treeNodesInserted(javax.swing.event.TreeModelEvent)
     */
    public void treeNodesInserted(TreeModelEvent e) {
        translateAndFireEvent(e, EVENT_TYPE_TREE_NODES_INSERTED);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.event.TreeModelListener#treeNodesRemoved(javax.swing.event.TreeModelEvent)
     */
    public void treeNodesRemoved(TreeModelEvent e) {
        translateAndFireEvent(e,EVENT_TYPE_TREE_NODES_REMOVED);
    }
    
    /*
     * Maps the child index of an event from the underlying model to the
     * explorer-node-only indexing and forwards the event to the listeners.
     */
    public void translateAndFireEvent(TreeModelEvent e,String type) {
        if (DEBUG){System.out.println(CLASS_NAME+": in translateAndFireEvent for "+type);FulExpandableTreeNavigator.dumpEvent(e);}
        // The event path ends at the parent whose children were changed, inserted or removed; the
        // child indices in the event are positions in that parent's full child list.
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
        
        // An event without children (the wrapped model's nodeChanged of its root) has no index to
        // translate: a change is passed on as it is, an insert or remove of nothing is dropped.
        if(e.getChildren()==null || e.getChildren().length==0){
            if(type.equals(EVENT_TYPE_TREE_NODES_CHANGED)){
                for(Iterator it = listeners_.listIterator(); it.hasNext();){((TreeModelListener)it.next()).treeNodesChanged(e);}
            }
            return;
        }
        
        // When the event shows or hides the parent itself, the grandparent's subtree is reloaded.
        TreePath grandParentPath = e.getTreePath().getParentPath();
        // grandParentPath is null when the parent is the root, so a visibility change of the root
        // itself falls through to normal handling.
        if(grandParentPath!=null && parentVisibilityFlipped(tmpNode,e,type)){
            // The reload goes through this adapter's own treeStructureChanged, which forwards it
            // only if the grandparent is itself an explorer node.
            treeStructureChanged(new TreeModelEvent(e.getSource(),grandParentPath));
            return;
        }
        
        // Events under a hidden parent are dropped, since viewers have never been shown that
        // parent's children.
        if(isExplorerNode(tmpNode)){
            // Only the first child of the event is translated and forwarded (an event without
            // children was handled above). Any further children are dropped after the stack
            // trace is printed.
            if(e.getChildren().length!=1){
                Exception ex = new Exception("Zero or multiple child event sent-not currently handled");
                ex.printStackTrace();   
                 }
            // For a removal the child is already detached, but its former siblings before
            // incomingIndex keep their places, so the count below stays correct.
            int incomingIndex = e.getChildIndices()[0];
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)e.getChildren()[0]; 
            
            // A hidden child produces no event, because viewers never saw it when it is removed
            // and will not see it when it is inserted or changed.
            if(isExplorerNode(childNode)){
            
                /*get index of child node in our terms*/
                int outgoingIndex=0;
                Enumeration tmpEnumeration = tmpNode.children();
                // Counts visible siblings before the child's real position; with real children
                // [hidden, shown, hidden, child], incomingIndex 3 gives outgoingIndex 1.
                for(int i=0;i<incomingIndex;i++){
                    if(isExplorerNode((DefaultMutableTreeNode)tmpEnumeration.nextElement())){outgoingIndex++;}
                }
                if (DEBUG){System.out.println(CLASS_NAME+": event translation incomingIndex["+incomingIndex+" ] outgoingIndex["+outgoingIndex+"]");}
                // The translated event carries exactly one index and one child, whatever the
                // incoming event held.
                TreeModelEvent translatedEvent = new TreeModelEvent(e.getSource(),e.getTreePath(),new int[]{outgoingIndex},new Object[]{childNode});
                Iterator tmpIterator = listeners_.listIterator();
                // The listener list is iterated directly, so a listener that adds or removes
                // listeners during this callback makes the ArrayList iterator throw
                // ConcurrentModificationException.
                while(tmpIterator.hasNext()){
                    TreeModelListener tmpListener = (TreeModelListener)tmpIterator.next();
                    // A type string matching none of the three constants forwards nothing.
                    if(type.equals(EVENT_TYPE_TREE_NODES_REMOVED)){
                        tmpListener.treeNodesRemoved(translatedEvent);
            	        }
                    else if(type.equals(EVENT_TYPE_TREE_NODES_INSERTED)){
                        tmpListener.treeNodesInserted(translatedEvent);
                    }
                    else if(type.equals(EVENT_TYPE_TREE_NODES_CHANGED)){
                        tmpListener.treeNodesChanged(translatedEvent);
                    }
                }
                
            }
            else{
                if (DEBUG){System.out.println(CLASS_NAME+": child node in event not an explorer node - dicarding");}
            }
        }
        else{
            if (DEBUG){System.out.println(CLASS_NAME+": parent node in event not an explorer node - dicarding");}
        }
        
    }
            
    /* (non-Javadoc)
     * @see javax.swing.event.TreeModelListener#treeStructureChanged(javax.swing.event.TreeModelEvent)
     */
    public void treeStructureChanged(TreeModelEvent e) {
        if (DEBUG){System.out.println("in treeStructureChanged");FulExpandableTreeNavigator.dumpEvent(e);}
        // Structure events carry only a path, so no index translation is needed; the event is
        // forwarded as it is only when the node at its end is visible.
        DefaultMutableTreeNode parent =(DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
        if(isExplorerNode(parent)){
            Iterator tmpIterator = listeners_.listIterator();
            while(tmpIterator.hasNext()){
                ((TreeModelListener)tmpIterator.next()).treeStructureChanged(e);
            }
        }

    }

    /*
     * True when an insert or remove event turns the parent from hidden to shown or back.
     */
    private boolean parentVisibilityFlipped(DefaultMutableTreeNode parent, TreeModelEvent e, String type) {
        // Only a parent without further navigations can change visibility, because one with them
        // is an explorer node whether or not it has children.
        NsViewObject vo = (NsViewObject)parent.getUserObject();
        if(vo!=null && vo.hasMoreNavigations()){return false;}
        // After a removal, the parent is hidden exactly when it has no children left.
        if(type.equals(EVENT_TYPE_TREE_NODES_REMOVED)){return parent.isLeaf();}
        // After an insert, the parent was hidden before exactly when all its children are the
        // inserted ones; inserting one child into an empty parent gives 1 == 1 and returns true.
        if(type.equals(EVENT_TYPE_TREE_NODES_INSERTED)){return parent.getChildCount()==e.getChildren().length;}
        // Change events never alter child counts, so they cannot flip visibility.
        return false;
    }
    
    /**
     * The wrapped model, set once by the constructor; every node read and every delegated call
     * goes through it.
     */
    private FulTreeViewModel treeModel_=null;
    /**
     * Holds the TreeModelListener objects registered with this adapter, which receive only
     * translated or filtered events.
     */
    private List listeners_ = new ArrayList();
    /**
     * CLASS_NAME and the method-name strings below are the labels written into trace records and
     * debug output.
     */
    private static final String CLASS_NAME = "FulTreeModelAdapter";
    private static final String isExplorerNode="isExplorerNode()";
    private static final String isNotExplorerNode="isNotExplorerNode()";
    private static final String getRoot="getRoot()";
    private static final String addTreeModelListener="addTreeModelListener(TreeModelListener l)";
    private static final String getChild="getChild(Object parent,int index)";
    private static final String getChildCount="getChildCount(Object parent)";
    private static final String getIndexOfChild="getIndexOfChild(Object parent,Object child)";
    private static final String isLeaf="isLeaf(Object node)";
    private static final String removeTreeModelListener="removeTreeModelListener(TreeModelListener l)";
    private static final String valueForPathChanged="valueForPathChanged(TreePath path,Object newValue)";
    private static final String findNodeForViewObject="findNodeForViewObject(INsViewObject aVO)";
    private static final String getNormalIndex="getNormalIndex(Object parent,int index)";
    private static final String getResourceSetKey="getResourceSetKey(DefaultMutableTreeNode dmtn, boolean isSource)";

    /**
     * Compared with equals, so these values must stay distinct for translateAndFireEvent to choose
     * the right listener call.
     */
    private final static String EVENT_TYPE_TREE_NODES_REMOVED="treeNodesRemoved", EVENT_TYPE_TREE_NODES_INSERTED="treeNodesInserted", EVENT_TYPE_TREE_NODES_CHANGED="treeNodesChanged";
    /**
     * Read once during class initialisation, so debug output is fixed for the life of the loaded
     * class.
     */
    private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASS_NAME);

}
