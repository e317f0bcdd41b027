/*
 * Shows a navigation result's tree view model as a hyperbolic tree. Once the licence is accepted,
 * updateNavResult mirrors each DefaultMutableTreeNode into a StdTreeDataNode and keeps the pair in
 * nodes_. It then registers the built nodes with FulHyperbolicUtils for expand-all and
 * collapse-all. Selection is held as the last selected StdTreeDataNode and mapped back to the view
 * object of its source node. cleanUp undoes the registration and forgets the nodes.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.inxight.ht.HTLicenseException;
import com.inxight.ht.HTPanel2;
import com.inxight.ht.HyperbolicTree;
import com.inxight.ht.Link;
import com.inxight.ht.StdTreeDataNode;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.ful.navigation.context.IFulHyperbolicViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * The hyperbolic view of a navigation result: a licensed HTPanel2 showing one StdTreeDataNode
 * for each node of the result's tree view model. Nothing is built until initHyperbolicTree has
 * passed the panel's licence check.
 */
public class FulViewerHyperTree extends AFulViewerComponent implements IFulHyperbolicNodeBuilder {

   public FulViewerHyperTree(IFmkContext fmkContext, FulNavigationResult navResult, IFulHyperbolicViewerContext viewerContext, IFulViewerComponentUser user) {
      super(user);
      super.setNavResult(navResult);
      setLayout(new BorderLayout());
      // panel_ is set by its field initializer, so it exists here, but it shows no nodes until
      // initHyperbolicTree succeeds.
      add(panel_, BorderLayout.CENTER);
   }

   public HTPanel2 getPanel() {
      return panel_;
   }

   public HyperbolicTree getTree() {
      return panel_.getHyperbolicTree();
   }

   /**
    * Hands the licence to the panel; only when it is accepted are the nodes built.
    */
   public void initHyperbolicTree(String[] license) throws HTLicenseException {
      // If the panel rejects the licence, HTLicenseException propagates before licensed_ is set,
      // so later updates keep returning without building anything.
      panel_.initHyperbolicTree(license);
      licensed_ = true;
      // Builds the nodes of the result set in the constructor.
      updateNavResult(getNavResult());
   }

   protected void updateNavResult(FulNavigationResult navResult) {
      if (!licensed_ || navResult == null || !(navResult.getViewModel() instanceof TreeModel))
         return;
      Object root = ((TreeModel)navResult.getViewModel()).getRoot();
      // Clearing first means nodes of an earlier result cannot be found by setSelection or stay
      // registered. If the root is not a DefaultMutableTreeNode, an empty collection is
      // registered.
      nodes_.clear();
      if (root instanceof DefaultMutableTreeNode)
         buildHyperTreeNode((DefaultMutableTreeNode)root);
      // values() is a view backed by nodes_, so the registered links follow later changes to the
      // map.
      FulHyperbolicUtils.setLinks(getTree(), nodes_.values());
      panel_.repaintAll();
   }

   /**
    * Builds the node for aNode and, below it, the nodes of its children.
    */
   public StdTreeDataNode buildHyperTreeNode(DefaultMutableTreeNode aNode) {
      StdTreeDataNode node = new StdTreeDataNode(aNode);
      // Keyed by source node, so a TreePath's last component finds its StdTreeDataNode. The order
      // is pre-order: for a root with children A and B it is root, A, A's subtree, then B. Every
      // child must be a DefaultMutableTreeNode, or the cast fails.
      nodes_.put(aNode, node);
      for (Enumeration e = aNode.children(); e.hasMoreElements(); )
         node.add(buildHyperTreeNode((DefaultMutableTreeNode)e.nextElement()));
      return node;
   }

   /**
    * Selects a node given as a StdTreeDataNode or as a TreePath of the view model.
    */
   public void setSelection(Object selection) {
      // A path whose node was never built maps to null, and that leaves the previous selection
      // unchanged; the panel repaints in every case.
      if (selection instanceof TreePath)
         selection = nodes_.get(((TreePath)selection).getLastPathComponent());
      if (selection instanceof StdTreeDataNode)
         lastSelectedNode_ = (StdTreeDataNode)selection;
      panel_.repaintAll();
   }

   public Object getLastSelectedNode() {
      return lastSelectedNode_;
   }

   public PfTypeSafeList getSelectedViewObjectList() {
      if (lastSelectedNode_ == null)
         return null;
      // The cast relies on the client data being the source node handed to the constructor in
      // buildHyperTreeNode.
      Object vo = ((DefaultMutableTreeNode)lastSelectedNode_.getClientNodeData()).getUserObject();
      if (!(vo instanceof INsViewObject))
         return null;
      PfTypeSafeList list = new PfTypeSafeList(INsViewObject.class, 1);
      list.add(vo);
      return list;
   }

   public void expandPathAWT(Link link) {
      setExpandedAWT(link, true);
   }

   public void collapsePathAWT(Link link) {
      setExpandedAWT(link, false);
   }

   private void setExpandedAWT(final Link link, final boolean expanded) {
      // Deferred to the event dispatch thread, so callers on any thread return before the tree
      // changes.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            getTree().setExpanded(link, expanded);
            panel_.repaintAll();
         }
      });
   }

   public void cleanUp() {
      // Unregisters first so FulHyperbolicUtils no longer expands or collapses these links.
      FulHyperbolicUtils.setLinks(getTree(), null);
      nodes_.clear();
      lastSelectedNode_ = null;
   }

   private final HTPanel2 panel_ = new HTPanel2();
   private final Map nodes_ = new LinkedHashMap();
   private StdTreeDataNode lastSelectedNode_ = null;
   private boolean licensed_ = false;
}
