package com.syrerio.pf.wc;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.implementation.NsActionGroupResource;
import com.syrerio.pf.ns.implementation.NsActionResource;
import com.syrerio.pf.wc.external.WcRASUtil;
import com.syrerio.pf.wc.portfolio.WcActionNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/***********************************************************************
 * The WcPortfolioTree class holds a copy of the portfolio tree whose
 * nodes are wrapped in WcActionNode objects and indexed by action ID.
 *
 */

public final class WcPortfolioTree implements IWcInternalConstants, IPfRASConstants {

  /**
   * Maps each action or action group ID, as McrID.toString(), to the WcActionNode wrapping its
   * node. A later node with the same ID replaces an earlier one in the table.
   */
  private HashMap actionIdTable_ = null;
  private DefaultMutableTreeNode tree_ = null;

   // Constant declarations used within this class:
   private final static String COPYRIGHT =
      "\n" +
      "\nLicensed Materials - Property of Acme Corp." +
      "\n5698-TKS" +
      "\n(C) Copyright Acme Corp. 2000. All rights reserved." +
      "\n" +
      "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp."
      + "\n";
   private final static String         CLASSNAME =
                                          "WcPortfolio";

   private final static String         RAS_METHOD_WCPORTFOLIOTREE = "WcPortfolioTree(DefaultMutableTreeNode)";
   private final static String         RAS_METHOD_BUILDPORTFOLIOTREE = "buildPortfolioTree()";
   private final static String         RAS_METHOD_GETACTIONNODEBYID = "getActionNodeById(String)";
   private final static String         RAS_METHOD_ISMCRIDVALID = "isMcrIDValid(McrID)";

  /**
   * Constructor for new WcPortfolioTree.
   *
   * @param tree Portfolio tree to copy
   */
  public WcPortfolioTree(DefaultMutableTreeNode tree) {
    if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,18560L)) {
            WcRASUtil.entry(WC_LOGGER, null, 18560L, CLASSNAME, RAS_METHOD_WCPORTFOLIOTREE);
        }
    actionIdTable_ = new HashMap();
    // The tree is copied first because buildPortfolioTree replaces each node's user object, and
    // the caller's tree must keep its INsViewObject nodes. tree must be non-null, since deepCopy
    // reads it without a check.
    tree_=deepCopy(tree);
        buildPortfolioTree();

        if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,18688L)) {
            WcRASUtil.exit(WC_LOGGER, null, 18688L, CLASSNAME, RAS_METHOD_WCPORTFOLIOTREE);
        }

  }

   /**
    * Build the portfolio tree.
    *
    */
   private void buildPortfolioTree() {
     if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8336L)) {
            WcRASUtil.entry(WC_LOGGER, null, 8336L, CLASSNAME
                , RAS_METHOD_BUILDPORTFOLIOTREE);
        }
          if (tree_ != null) {
            Enumeration e = tree_.breadthFirstEnumeration();
            int ctr = 0;
            DefaultMutableTreeNode node = null;
            INsViewObject view = null;
            String actionID = null; //contain actonID or action Group ID
            WcActionNode actionNode = null;
            List unreadNodes = new ArrayList();


            // As a result, getRoot() returns a root whose user object is unchanged, while every
            // node below it holds a WcActionNode. A node whose ID could not be read is taken out
            // of the tree, with the nodes below it, once the walk is done.
            if (e.hasMoreElements()) { // skip past root node, but grab it
              node = (DefaultMutableTreeNode)e.nextElement();
            }

             while (e.hasMoreElements()) {
                 try{
                     node = (DefaultMutableTreeNode)e.nextElement();
                     view = (INsViewObject)node.getUserObject();
                     INsResource resource = view.getResource();
                    // Every non-root user object must be an INsViewObject whose resource is an
                    // NsActionResource or an NsActionGroupResource. Any other resource type fails
                    // the cast.
                    if(resource instanceof NsActionResource)
                       actionID = ((NsActionResource)resource).getActionID().toString();
                    else
                       actionID = ((NsActionGroupResource)resource).getActionGroupID().toString();
                }catch(Exception exp)
                {
                    System.out.println(exp);
                    unreadNodes.add(node);
                    continue;
                }
                actionNode = new WcActionNode(view,actionID,false);
                node.setUserObject(actionNode);

                //insert action node to action table
                actionIdTable_.put(actionID, actionNode);
             }
             for (int i = 0; i < unreadNodes.size(); i++)
                ((DefaultMutableTreeNode)unreadNodes.get(i)).removeFromParent();
          }
        if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8464L)) {
               WcRASUtil.exit(WC_LOGGER, null, 8464L, CLASSNAME
                   , RAS_METHOD_BUILDPORTFOLIOTREE);
           }

       }

   /**
    * Copies structure only: each new node shares the user object of its source. The recursion
    * depth equals the tree depth.
    */
   private DefaultMutableTreeNode deepCopy(DefaultMutableTreeNode aNode) {
     DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(aNode.getUserObject());
     for (int i=0;i<aNode.getChildCount();i++) newNode.add(deepCopy((DefaultMutableTreeNode)aNode.getChildAt(i)));
     return newNode;
   }

  public WcActionNode getActionNodeByID(String id) {
     boolean isLogging = (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16528L));
     WcActionNode ret = null;

       if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16528L)) {
            WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME,
                            RAS_METHOD_GETACTIONNODEBYID);
       }

      // A null id finds nothing and returns null.
      if (id != null) {
         ret = (WcActionNode)actionIdTable_.get(id);
      }

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16656L))
         {
            WcRASUtil.exit(WC_LOGGER,null,16656L, CLASSNAME, RAS_METHOD_GETACTIONNODEBYID);
         }
      return ret;
   } // end of getActionNodeByID

  /**
   * Accessor method for Tree.
   *
   * @return DefaultMutableTreeNode instance.
   */
  public DefaultMutableTreeNode getRoot() {
    return tree_;
  }

  /**
   * Check to see if an McrID is within the Portfolio.
   *
   * @param id McrID for action.
   */
  public boolean isMcrIDValid(McrID id) {
     boolean ret = false;

       if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16528L)) {
            WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME,
                            RAS_METHOD_ISMCRIDVALID);
       }

    if (id != null) {
      // Keys are McrID.toString(), the same form buildPortfolioTree stores, so the ID is matched
      // as a string. A null id gives false.
      if (actionIdTable_.get(id.toString()) != null) {
        ret = true;
      }
      else {
        ret = false;
      }
    }

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16656L))
         {
            WcRASUtil.exit(WC_LOGGER,null,16656L, CLASSNAME, RAS_METHOD_ISMCRIDVALID);
         }
      return ret;
    } // end of isMcrIDValid

}
