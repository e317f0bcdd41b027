package com.syrerio.pf.mcr.db;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrPortfolioChange;
import com.syrerio.pf.mcr.external.McrPortfolioChangeEvent;
import com.syrerio.pf.mcr.query.McrQueryAction;
import com.syrerio.pf.mcr.query.McrQueryActionGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This McrDbPortfolio representation is a tree of
 * McrDbActionGroup and optionally McrDbAction user objects.<p>
 *
 * The build algorithm has two major phases.<p>
 *
 * 1. McrDbActionGroups are searched for all Actions and ActionGroup reference
 * sets. Appropriate parent-child node links are made between the
 * leaves (Action user objects) and their respective
 * McrDbActionGroup parents.<p>
 *
 * 2. The McrDbActionGroups leaf-list is swept for ActionGroup nodes which
 * belong to one or more other existing ActionGroup. If any are found,
 * the appropriate existing parent ActionGroup has a copy of the relative ActionGroup
 * Sub tree (or sub branch) stemming from the relative ActionGroup added
 * to its list of children.<p>
 *
 * When the tree construction is complete, the root of the tree will
 * contain all of the McrDbActionGroups which have been found nowhere in
 * the ActionGroup-ActionGroup hierarchy. All Actions which have been found
 * nowhere in the ActionGroup-Actions hierarchy shall also be stored as
 * (leaf) children of the tree root.
 */
public class McrDbPortfolioTree implements IPfRASConstants
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor. All rights reserved.\n\n";
  public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbPortfolioTree"; //$NON-NLS-1$

  // RAS related constants
  private static final String RAS_CLASS_NAME            = "McrDbPortfolioTree"; //$NON-NLS-1$
  private static final String RAS_CTOR                  = "McrDbPortfolioTree()"; //$NON-NLS-1$
  private static final String RAS_BUILD_PORTFOLIO_TREE  = "buildDbPortfolioTree"; //$NON-NLS-1$
  private static final String RAS_UPDATE                = "update()"; //$NON-NLS-1$
  private static final String RAS_BUILD_TREE            = "buildTree"; //$NON-NLS-1$

  /**
   * The root node carries no user object; its children are the unreferenced action groups and the
   * unattached actions. After construction it is replaced only in update(), which, like convert(),
   * holds this object's lock.
   */
  private DefaultMutableTreeNode root_;
  /**
   * Kept so that update() rebuilds the tree for the same platform the constructor used.
   */
  private String guiPlatformType_;

  private static final boolean DEBUG = false;

  public McrDbPortfolioTree(String platformType)
    throws McrAccessException
  {
    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 18560L) )
    {
      McrLoggers.Trace.entry(18560L,
        RAS_CLASS_NAME,
        RAS_CTOR);
    }

    // Builds the whole tree inside its own transaction. A failure propagates as McrAccessException
    // and no instance is created.
    root_ = McrDbPortfolioTree.buildDbPortfolioTree(platformType);
    guiPlatformType_ = platformType;

    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 18688L) )
    {
      McrLoggers.Trace.exit(18688L,
        RAS_CLASS_NAME,
        RAS_CTOR);
    }
  }

  /**
   * Recursively adds a Tree Node and its descendant to the changes list
   * passed. The changes list builds to a complete change Path when
   * getTreeDeletions or getTreeAdditions has completed.<p>
   *
   * @param parentChange full chain change path leading to this tree component.
   * @param actionGroupNode McrDbActionGroup DefaultMutableTreeNode
   * @param changes list of McrPortfolioChange objects
   */
  private void addNodeDeep(McrActionGroup parentChange, 
		                   DefaultMutableTreeNode actionGroupNode, 
		                   java.util.List changes) 
    throws McrAccessException
  {
    // A node holding anything other than an action or an action group adds no change, and its
    // children are not visited.
    Object dbObj = actionGroupNode.getUserObject();
    McrPortfolioChange insertion;

    if ( dbObj instanceof McrDbAction )
    {
      // convert to external Mcr object
      McrDbAction dbA = (McrDbAction)dbObj;
      // Overwrites the stored package version with the real one before conversion. This changes
      // the db object held by the tree itself, and after copying the same object may sit under
      // several nodes.
      dbA.setPkgVersion(dbA.getRealPkgVersion());
      McrAction charm = McrQueryAction.convert(dbA, null);
      // add Action to additions list
      insertion = new McrPortfolioChange(
        parentChange, charm, 0);
      changes.add(insertion);
    }
    else if ( dbObj instanceof McrDbActionGroup )
    { 
      // convert to external Mcr object
      McrDbActionGroup dbAG = (McrDbActionGroup)dbObj;
      dbAG.setPkgVersion(dbAG.getRealPkgVersion());
      McrActionGroup charmGroup = McrQueryActionGroup.convert(dbAG, null);
      // add ActionGroup in parent context passed
      insertion = new McrPortfolioChange(
        parentChange, charmGroup, 0);
      changes.add(insertion);
      // build sub changes with new parent context compiled during this step
      if ( !actionGroupNode.isLeaf() )
      {
        java.util.Enumeration children = actionGroupNode.children();
        while ( children.hasMoreElements() )
        {
          DefaultMutableTreeNode node =
            (DefaultMutableTreeNode)children.nextElement();
          addNodeDeep(charmGroup, node, changes);
        }
      }
    }
  }

  /**
   * Returns an expensive, deep McrDbPortfolioTree Model build.<br>
   * Sweeps the DB for McrDbActionGroups and performs the following:<br>
   * 1. builds the ActionGroup-parent/child-ActionGroup Leaf Subtrees.<br>
   * 2. adds any unattached McrDbActions to the root ActionGroup/Tree.<br>
   *
   * @return DefaultMutableTreeNode integral PortfolioTree.
   * @throws McrAccessException.
   */
  private static DefaultMutableTreeNode buildDbPortfolioTree(String platformType)
    throws McrAccessException
  {
    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8320L) )
    {
      McrLoggers.Trace.entry(8320L,
        RAS_CLASS_NAME,
        RAS_BUILD_PORTFOLIO_TREE);
    }

    // The query and the tree build run in one transaction; on any failure it is aborted below.
    RdbTransaction tx = new RdbTransaction(McrClientServer.getDatabase());
    tx.setName("QueryActionGroupByPortfolio");

    DefaultMutableTreeNode tree = null;
    // Get the one McrDbAction list
    List actionList = null;

    try
    {
      tx.begin();
      Vector actionGroupPortfolio = McrDbActionGroup.dbPortfolioQueryByRole();
      // With no group portfolio, actionList stays null and an empty root is returned.
      if (actionGroupPortfolio != null) {
        actionList = McrDbActionGroup.dbQueryPlatformActions(actionGroupPortfolio, platformType);
      }
      // A null action list yields an empty root. A non-null but empty list still builds the
      // groups, which removeEmptyActionGroups then strips, so the root ends up empty as well.
      if ( actionList == null )
        tree = new DefaultMutableTreeNode();
      else
        tree = McrDbPortfolioTree.buildTree(actionGroupPortfolio, actionList);

      // The commit is inside the try, so a failing commit is also aborted, logged and wrapped.
      tx.commit();
    }
    catch ( Throwable t )
    {
      tx.abort();

      McrLoggers.Trace.exception(16896L,
        RAS_CLASS_NAME, RAS_BUILD_PORTFOLIO_TREE, t);
      McrLoggers.Msg.exception(4L,
        RAS_CLASS_NAME, RAS_BUILD_PORTFOLIO_TREE, t);
			McrLoggers.Msg.msg(4L,
				RAS_CLASS_NAME, RAS_BUILD_PORTFOLIO_TREE, 
				"MCR_UNEXPECTED_THROWABLE_MSG", 
				"com.syrerio.pf.mcr.nls.McrMessageResources");
      throw new McrAccessException("Could not access database", t);
    }

    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8448L) )
    {
      McrLoggers.Trace.exit(8448L,
        RAS_CLASS_NAME,
        RAS_BUILD_PORTFOLIO_TREE);
    }

    return tree;
  }

  /**
   * @param actionGroups List containing all McrDbActionGroup entries in the Database.
   * @param actions List containing all McrDbAction nodes to add to the Tree.
   * @return DefaultMutableTreeNode representing the PortfolioTree.
   */
  private static DefaultMutableTreeNode buildTree(List actionGroups, List actions)
  {
    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8320L) )
    {
      McrLoggers.Trace.entry(8320L,
        RAS_CLASS_NAME,
        RAS_BUILD_TREE);
    }

    // allActionGroups holds nodes, which DefaultMutableTreeNode compares by identity, so every
    // group gets its own entry and the order of the loops below is not fixed. That order decides
    // which parent receives the original node and which parents get copies during reparenting.
    java.util.HashSet allActionGroups, attachedActions; 
	allActionGroups = new java.util.HashSet();
	attachedActions = new java.util.HashSet();
    McrDbActionGroup actionGroup       = null;
    McrDbAction action                 = null;
    DefaultMutableTreeNode node        = null;
	Set actionRefs;

    /***********************************************************************
     * create McrDbActionGroup leaf nodes and store actions found in
     * the DB as leaves.
     */
    Iterator agIt = actionGroups.iterator();
    // Phase 1: every group gets a node whose leaves are the actions it references. An action
    // referenced by several groups becomes a separate leaf under each, and attachedActions keeps
    // it off the root.
    while ( agIt.hasNext() )
    {
      actionGroup = (McrDbActionGroup)agIt.next();

      // create new Node with ActionGroup user object
      node = new DefaultMutableTreeNode(actionGroup);

      // add all corresponding action leaves as children to the node
      actionRefs = actionGroup.getActionRefList();
      Iterator actionsIt = actions.iterator();
      while ( actionsIt.hasNext() )
      {
        action = (McrDbAction)actionsIt.next();
        if ( refSetContainsComponent(actionRefs, action) )
        {
          // allowsChildren false marks the action leaf as unable to take children.
          node.add(new DefaultMutableTreeNode(action, false));
          attachedActions.add(action);
        }
      }

      // store node in our internal list
      allActionGroups.add(node);
    }

    /***********************************************************************
     * for each actionGroup, search tree for ActionGroup, then reparent.
     */
    Iterator nodesItr1, nodesItr2;

    // nested iteration
    nodesItr1 = allActionGroups.iterator();

    // Phase 2: every ordered pair of distinct group nodes is tried, n*(n-1) calls; for 10 groups
    // that is 90 breadth-first searches. Each call looks in node's current subtree for a group
    // that references node2.
    while ( nodesItr1.hasNext() )
    {
      node = (DefaultMutableTreeNode)nodesItr1.next();

      nodesItr2 = allActionGroups.iterator();

      while ( nodesItr2.hasNext() )
      {
        DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)nodesItr2.next();
        if ( node != node2 )
          McrDbPortfolioTree.reparentActionGroupNode(node, node2);
      }
    }

    /***********************************************************************
     * Retrieve all ActionGroup nodes still without a parent from
     * the allActionGroups list.
     */
    DefaultMutableTreeNode tempRoot = new DefaultMutableTreeNode();
    java.util.Iterator allRootIt = allActionGroups.iterator();

    while ( allRootIt.hasNext() )
    {
      DefaultMutableTreeNode leafNode = (DefaultMutableTreeNode)allRootIt.next();
      // A node still without a parent is referenced by no group, so it becomes a top-level child.
      if ( leafNode.isRoot() )
        tempRoot.add(leafNode);
    }

    // Add the unattached Actions to the root
    Iterator actionItr = actions.iterator();
    // Actions referenced by no group hang directly from the root.
    while ( actionItr.hasNext() )
    {
      action = (McrDbAction)actionItr.next();
      if ( !attachedActions.contains(action) )
        tempRoot.add(new DefaultMutableTreeNode(action, false));
    }

    /***********************************************************************
     * remove all ActionGroups which hold no Actions
     */
    removeEmptyActionGroups(tempRoot);

    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8448L) )
    {
      McrLoggers.Trace.exit(8448L,
        RAS_CLASS_NAME,
        RAS_BUILD_TREE);
    }

    return tempRoot;
  }

  /**
   * This method exhaustively checks the children of a node for the
   * presence of a ActionGroup equal to the McrDbActionGroup passed
   * to this method.
   *
   * @param targetNode DefaultMutableTreeNode whose children are searched.
   * @param comparand McrDbActionGroup to check for.
   * @return boolean true if a child holds such an ActionGroup, false else.
   */
  private static boolean checkDuplicates
    (DefaultMutableTreeNode targetNode, McrDbActionGroup comparand)
  {
    McrDbActionGroup compareDb = null;
    Object compareObj       = null;

    // Only direct children are compared, and only those holding action groups; actions are
    // ignored.
    java.util.Enumeration children = targetNode.children();

    while ( children.hasMoreElements() )
    {
      compareObj = ((DefaultMutableTreeNode)children.nextElement()).getUserObject();
      if ( compareObj instanceof McrDbActionGroup )
      {
        compareDb = (McrDbActionGroup)compareObj;
        if ( compareDb.equals(comparand))
          return true;
      }
    }
    return false;
  }

  /**
   * Converts the already built and stored McrDbPortfolioTree to and McrActionGroup/
   * Action tree.
   *
   * @return PortfolioTree.
   */
  synchronized DefaultMutableTreeNode convert() throws McrAccessException
  {
    // A fresh root without a user object; the top-level nodes of root_ become its children in
    // converted form. Because this method is synchronized, update() cannot swap root_ during the
    // walk.
    DefaultMutableTreeNode tree = new DefaultMutableTreeNode();

    java.util.Enumeration children = root_.children();

    while ( children.hasMoreElements() )
    {
      McrDbPortfolioTree.deepConvert((DefaultMutableTreeNode)children.nextElement(), tree);
    }

    return tree;
  }

  /**
   * Builds an McrActionGroup/Action DefaultMutableTreeNode Hierarchy, recursively adding
   * children for McrActionGroup parents. This tree can be used for the building of a Portfolio
   * Tree; building Access Priviledge tables; etc.
   *
   * @param sourceNode node whose user object is an McrDbActionGroup or McrDbAction
   * and whose children hold McrDbActionGroup or McrDbAction user objects.
   * @param destParent the main PortfolioTree to which the converted branch will be grafted.
   * @return DefaultMutableTreeNode of the grafted branch, or null if destParent is null
   * or the user object is neither an action nor an action group.
   */
  private static DefaultMutableTreeNode deepConvert
    (DefaultMutableTreeNode sourceNode, DefaultMutableTreeNode destParent)
    throws McrAccessException
  {
    DefaultMutableTreeNode newNode = null;
    Object nodeObj = null;

    // With a null destination nothing is converted and null is returned.
    if ( destParent != null )
    {
      nodeObj = sourceNode.getUserObject();
      if ( nodeObj instanceof McrDbAction )
      {
        // convert to external Mcr object
        McrDbAction dbA = (McrDbAction)nodeObj;
        // Writes the real package version into the db object before conversion; this changes the
        // object held in root_.
        dbA.setPkgVersion(dbA.getRealPkgVersion());
        McrAction charm = McrQueryAction.convert(dbA, null);
        newNode = new DefaultMutableTreeNode(charm);
      }
      else if ( nodeObj instanceof McrDbActionGroup )
      {
        // convert to external Mcr object
        McrDbActionGroup dbAG = (McrDbActionGroup)nodeObj;
        dbAG.setPkgVersion(dbAG.getRealPkgVersion());
        McrActionGroup charmGroup = McrQueryActionGroup.convert(dbAG, null);
        newNode = new DefaultMutableTreeNode(charmGroup);
      }
      else
        return null;

      // add this node to the destination parent
      destParent.add(newNode);
      
	  // convert the children below the new node
      java.util.Enumeration children = sourceNode.children();
	  while (children.hasMoreElements()) {
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
        McrDbPortfolioTree.deepConvert(node, newNode);
	  }
      return newNode;
    }
    else
      return null;
  }

  /**
   * Builds a DefaultMutableTreeNode Hierarchy, recursively adding
   * children for parents. This tree can be used for the building of
   * a Portfolio Tree; building Access Priviledge tables; etc.
   *
   * @param targetNode the DefaultMutableTreeNode to be copied.
   * @param targetParent the parent DefaultMutableTreeNode to which the copied tree will be added.
   * @return DefaultMutableTreeNode of the inserted branch, or null if
   * targetParent is null.
   */
  private static DefaultMutableTreeNode deepCopyHelper(DefaultMutableTreeNode targetNode, 
		                                               DefaultMutableTreeNode targetParent)
  {
    DefaultMutableTreeNode newNode = null;

    if ( targetParent != null )
    {
      Object userObject = targetNode.getUserObject();
      // The user object is shared, not cloned, so the copy and the original refer to the same
      // group and action objects. The copy is made with allowsChildren true, including for action
      // leaves.
      newNode = new DefaultMutableTreeNode(userObject);
      targetParent.add(newNode);

      // The copy reflects the subtree as it stands at this moment; later additions to the original
      // do not reach it.
      java.util.Enumeration children = targetNode.children();
      while ( children.hasMoreElements() )
        deepCopyHelper((DefaultMutableTreeNode)children.nextElement(), newNode);
    }

    return newNode;
  }

  /**
   * Recursively adds net tree additions as evidenced by the node
   * hierarchy trees
   * passed to this update, and adds all sub tree leaves to the changes
   * list. The changes list builds to a complete change path detailing
   * addition and deletion of tree leaves.
   * Matching nodes are determined on the basis of matching package, name
   * and version. If all matching criteria are met the matching node is not
   * added to the change list; matching ActionGroups are compared recursively.
   * Otherwise, the addition will be leveraged.<p>
   *
   * @param oldTree empty dummy root node containing a while portfolio-equivalent structure.
   * @param newTree empty dummy root node containing a while portfolio-equivalent structure.
   * @param additions list of McrPortfolioChange objects containing deltas.
   */
  private void getTreeAdditions(DefaultMutableTreeNode oldTree, 
		                        DefaultMutableTreeNode newTree, 
                                java.util.List additions) 
    throws McrAccessException
  {
    DefaultMutableTreeNode dummyRoot, branchRoot;
    McrDbActionGroup oldRootDbAG;
    McrDbManagedComponent old_mc, new_mc;
    
	java.util.Enumeration newTreeChildren = newTree.children();

	while ( newTreeChildren.hasMoreElements() )
    {
      branchRoot = (DefaultMutableTreeNode)newTreeChildren.nextElement();
      // Every child is assumed to hold an McrDbManagedComponent; any other user object fails the
      // cast.
      new_mc     = (McrDbManagedComponent)branchRoot.getUserObject();
      boolean matchFound = false;

      // search the old tree for a match
	  java.util.Enumeration oldTreeChildren = oldTree.children();
      while ( oldTreeChildren.hasMoreElements() )
      {
        dummyRoot = (DefaultMutableTreeNode)oldTreeChildren.nextElement();
        old_mc    = (McrDbManagedComponent)dummyRoot.getUserObject();

        // Two nodes match when the real package, real name and real package version are all equal.
        // Only the first match is used.
        if ( old_mc.getRealPackage().equals(new_mc.getRealPackage()) &&
             old_mc.getRealMcName().equals(new_mc.getRealMcName()) &&
             old_mc.getRealPkgVersion().equals(new_mc.getRealPkgVersion()) )
        {
          // a match has been found
          matchFound = true;
          // Only matching groups are compared further; a matching action needs no more work.
          if ( old_mc instanceof McrDbActionGroup )
            // recursive call to nested tree search
            getTreeAdditions(dummyRoot, branchRoot, additions);
          break;
        }
      }

      if ( !matchFound )
      {
        // no match found for the tree element passed
        oldRootDbAG = (McrDbActionGroup)oldTree.getUserObject();
        McrActionGroup charmGroup = null;
        if ( oldRootDbAG != null )
        {
          oldRootDbAG.setPkgVersion(oldRootDbAG.getRealPkgVersion());
          charmGroup = McrQueryActionGroup.convert(oldRootDbAG, null);
        }
        // An unmatched branch is listed in full: the node and every descendant, each with its own
        // parent context.
        addNodeDeep(charmGroup, branchRoot, additions);
      }
    } //while
  }

  /**
   * Recursively adds tree deletion paths as evidenced by the node element
   * hierarchies passed
   * to this update. This method will update and add sub tree leaves to the changes
   * list. The changes list builds to a complete change path detailing
   * addition and deletion of tree leaves.
   * Matching nodes are determined on the basis of matching package, name
   * and version. If all matching criteria are met the matching node is not
   * added to the change list; matching ActionGroups are compared recursively.
   * Otherwise, the deletion will be leveraged.<p>
   *
   * @param oldTree empty dummy root node containing a portfolio-equivalent structure.
   * @param newTree empty dummy root node contianing a portfolio-equivalent structure.
   * @param deletions list of McrPortfolioChange objects containing deltas.
   */
  private void getTreeDeletions(DefaultMutableTreeNode oldTree, 
		                        DefaultMutableTreeNode newTree,
                                java.util.List deletions)
    throws McrAccessException
  {
    DefaultMutableTreeNode old_component, new_component;
    McrPortfolioChange deletion;
    McrDbActionGroup oldRootDbAG;
    McrDbManagedComponent old_mc, new_mc;

    java.util.Enumeration oldTreeChildren = oldTree.children();
    while ( oldTreeChildren.hasMoreElements() )
    {
      old_component = (DefaultMutableTreeNode)oldTreeChildren.nextElement();
      old_mc        = (McrDbManagedComponent)old_component.getUserObject();
      boolean matchFound = false;

      // search the new tree for a match
      java.util.Enumeration newTreeChildren = newTree.children();
      while ( newTreeChildren.hasMoreElements() )
      {
        new_component = (DefaultMutableTreeNode)newTreeChildren.nextElement();
        new_mc        = (McrDbManagedComponent)new_component.getUserObject();
        // Same match rule as in getTreeAdditions, with the roles of the two trees swapped.
        if ( old_mc.getRealPackage().equals(new_mc.getRealPackage()) &&
             old_mc.getRealMcName().equals(new_mc.getRealMcName()) &&
             old_mc.getRealPkgVersion().equals(new_mc.getRealPkgVersion()) )
        {
          // a match has been found
          matchFound = true;
          if ( old_mc instanceof McrDbActionGroup )
            // recursive call to nested tree search
            getTreeDeletions(old_component, new_component, deletions);
          break;
        }
      }

      // Unlike additions, only the unmatched node itself is listed; its descendants get no entries
      // of their own.
      if ( !matchFound )
      {
        // no match found for the tree element passed
        oldRootDbAG = (McrDbActionGroup)oldTree.getUserObject();
        McrActionGroup oldRootMcrAG = null;
        if ( oldRootDbAG != null )
        {
          oldRootDbAG.setPkgVersion(oldRootDbAG.getRealPkgVersion());
          oldRootMcrAG = McrQueryActionGroup.convert(oldRootDbAG, null);
        }
      
        if ( old_mc instanceof McrDbAction )
        {
          // convert to external Mcr object
          McrDbAction dbA = (McrDbAction)old_mc;
          dbA.setPkgVersion(dbA.getRealPkgVersion());
          McrAction charm = McrQueryAction.convert(dbA, null);
          // add Action to deletions list
          deletion = new McrPortfolioChange(
            oldRootMcrAG, charm, 1);
          deletions.add(deletion);
        }
        else if ( old_mc instanceof McrDbActionGroup )
        {
          // convert to external Mcr object
          McrDbActionGroup dbAG = (McrDbActionGroup)old_mc;
          dbAG.setPkgVersion(dbAG.getRealPkgVersion());
          McrActionGroup charmGroup = McrQueryActionGroup.convert(dbAG, null);
          // add ActionGroup in parent context passed
          deletion = new McrPortfolioChange(
            oldRootMcrAG, charmGroup, 1);
          deletions.add(deletion);
        }
      }
    } //while
  }

  /**
   * Methods which will recursively sweep the tree container
   * for Nodes which are McrDbActionGroup objects without any
   * McrDbAction below them.
   *
   * @param parent DefaultMutableTreeNode root of the hierarchy to sweep through
   * @param orphans List to place the "orphaned" McrDbActionGroup nodes or
   * sub trees once they are found.
   * @return int count of the McrDbAction leaves found below the parent
   */
  private static int recursiveOrphanDelete(DefaultMutableTreeNode parent, 
		                                   java.util.List orphans)
  {
    int count      = 0;

    // A null parent counts zero actions.
    if ( parent != null )
    {
      java.util.Enumeration children = parent.children();
      while ( children.hasMoreElements() )
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
        // For a node with children, its subtree's action count decides whether it is an orphan.
        // Orphans found inside it are listed first: group G holding only an empty group H gives
        // orphans [H, G].
        if ( node.getChildCount() > 0 )
        {
          // the current child node has children: sweep them as well
          int result = recursiveOrphanDelete(node, orphans);
          if (result == 0 )
            orphans.add(node);
          else
            count += result;
        }
        else if ( node.getUserObject() instanceof McrDbAction )
          // if the node is a leaf node and an action node, leave
          ++count;
        else if ( node.getUserObject() instanceof McrDbActionGroup )
          orphans.add(node);
        node.getNextSibling();
      }
      return count;
    }
    else
      return count;
  }

  /**
   * Searches through the set parameter, to see if it contains
   * this portfolio component.
   * We attempt to maintain one-way backwards compatibility so allow
   * the rdb package version time stamp to compare equal with the
   * local real time tamp.
   * @param compDbRefs set of McrDbReference objects to search.
   * @param component component to check for.
   * @return true if the set contains this component.  Returns false if the set is empty.
   */
  private static boolean refSetContainsComponent(Set compDbRefs, McrDbManagedComponent component)
  {
	Iterator compDbRefsItr;
    McrDbReference ref = null;

	compDbRefsItr = compDbRefs.iterator();

    while ( compDbRefsItr.hasNext() )
    {
      ref = (McrDbReference)compDbRefsItr.next();
      // A match needs an equal package name and component name; after that, either version rule is
      // enough. An empty set gives false.
      if ( component.getPkgName().equals(ref.getPkgName())&&
	     component.getName().equals(ref.getMcName()))
      {
	    if ( component.getPkgVersion().equals(ref.getPkgVersion()) )
	      return true;
	    // Second chance: the reference's version is translated through the database version map
	    // and compared with the component's real version. This lookup runs for every name match
	    // that failed the first rule.
	    if ( component.getRealPkgVersion().equals(McrDbDatabase.getDb().getVersionMap()
	    		                  .getVersion(ref.getPkgName(), ref.getPkgVersion())))
	      return true;
      }
    }

    return false;
  }

  /*******************************************************************
   * This method call ensures that the list of ActionGroup user objects
   * in the McrDbPortfolioTree will not contain any empty or childless
   * ActionGroups. A childless node typically implies that the Action
   * reference list for each dependent ActionGroup was empty, and thus
   * the given Action Group shall not be used in the Hierachy.<p>
   *
   * This method will recursively sweep through the parentNode
   * Tree and remove every McrDbActionGroup node which holds no
   * McrDbAction below it.
   *
   * @param parentNode the main tree of Action Groups
   */
  private static void removeEmptyActionGroups(DefaultMutableTreeNode parentNode)
  {
    // Nodes are collected first and removed afterwards, so no child enumeration is altered while
    // it is in use.
    java.util.AbstractList orphanNodes                     = new java.util.ArrayList();

    recursiveOrphanDelete(parentNode, orphanNodes);

    java.util.Iterator orphanIt = orphanNodes.iterator();

    while ( orphanIt.hasNext() )  
    {
      // A failure on one node is ignored so the remaining orphans are still removed.
      try
      {
        ((DefaultMutableTreeNode)orphanIt.next()).removeFromParent();
      }
      catch ( RuntimeException t )
      {
        // ignored
      }
    }
  }

  /**
   * Takes the childActionGroupPossibleParent node and finds its parent, if
   * any, by scanning breadth first from the given parent node.
   * This method makes no assumptions about an indicated root
   * scan tree path, and therefore can make no assumptions about
   * the placment of the parent ActionGroup in the already built tree.
   * If no parent is found, the child is left unchanged.
   *
   * @param parent   parent tree to search for single level children which call
   *                 other action groups to be child referenced.
   * @param childActionGroupPossibleParent child ActionGroup for whom to search a parent.
   */
  private static void reparentActionGroupNode
    (DefaultMutableTreeNode parent,
     DefaultMutableTreeNode childActionGroupPossibleParent)
  {
    DefaultMutableTreeNode parentNode;
    Object orphanUserObj;
    // Every node passed in holds an McrDbActionGroup, as built in buildTree.
    McrDbActionGroup orphanActionGroup = (McrDbActionGroup)childActionGroupPossibleParent.getUserObject();

    // Breadth-first order starts with parent itself, so the nearest referencing group wins.
    java.util.Enumeration breadthTrav = parent.breadthFirstEnumeration();
    while ( breadthTrav.hasMoreElements() )
    {
      parentNode = (DefaultMutableTreeNode)breadthTrav.nextElement();
      orphanUserObj = parentNode.getUserObject();
      if ( orphanUserObj instanceof McrDbActionGroup )
      {
        // locate the child action group's parent
        Set actionGroupSet =
          ((McrDbActionGroup)orphanUserObj).getActionGroupRefList();
        if ( McrDbPortfolioTree.refSetContainsComponent
             (actionGroupSet,orphanActionGroup) )
        {
          // An unattached node is moved under the first referencing group. Once it is attached,
          // any later referencing group gets a copy instead, so a group referenced twice appears
          // twice.
          if ( childActionGroupPossibleParent.isRoot() )
          {
            // child does not have a parent yet - attach it directly
            parentNode.add(childActionGroupPossibleParent);
          }
          else
          {
            // Add the current action group to the appopriate parent ActionGroup
            // unless it would be a duplicate ActionGroup!
            if ( !McrDbPortfolioTree.checkDuplicates(parentNode, orphanActionGroup) )
            {
              McrDbPortfolioTree.deepCopyHelper(childActionGroupPossibleParent, parentNode);
            }
          }
          // Stops at the first referencing group in this subtree. Returning here also keeps the
          // breadth-first enumeration from running on after the tree has just been changed.
          return;
        } // if
      } // if
    } // while
  } // reparentActionGroupNode

  /**
   * Shall retrieve the ActionGroup subTree without reinstantiating new Action
   * Groups except at the root. Solely used for updates and refreshes.
   *
   * @throws McrAccessException if the access to portfolio subtrees fails.
   */
  synchronized DefaultMutableTreeNode update() throws McrAccessException 
  {
    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L) )
    {
      McrLoggers.Trace.entry(16512L,
        RAS_CLASS_NAME,
        RAS_UPDATE);
    }

    // build an ephemeral tree which will be place into the
    // local tree list when the tree deletions, etc.
    DefaultMutableTreeNode tempPortfolioTree =
      McrDbPortfolioTree.buildDbPortfolioTree(guiPlatformType_);
    // changeDelta
    java.util.List changeDelta = new java.util.ArrayList();
		
    // walk the trees. Add and remove leaves to and from the changeDelta list
    getTreeDeletions(root_, tempPortfolioTree, changeDelta);
    getTreeAdditions(root_, tempPortfolioTree, changeDelta);

    // With no differences root_ is kept, but the freshly built tree is still returned.
    if ( !changeDelta.isEmpty() )
    {

      // replace the existing tree with the Newly retrieved tree
      root_ = tempPortfolioTree;

      // publish new McrPortfolio component list
      McrPortfolioChangeEvent event =
        new McrPortfolioChangeEvent(new Object(), changeDelta);
			
      if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 1024L) )
      {
        McrLoggers.Trace.text(1024L,
          RAS_CLASS_NAME, RAS_UPDATE,
          "publish Portfolio Change: " + guiPlatformType_); //$NON-NLS-1$
      }
      if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 1024L) )
      {
        McrLoggers.Trace.text(1024L,
          RAS_CLASS_NAME, RAS_UPDATE,
          "publish Portfolio Change: " + changeDelta); //$NON-NLS-1$
      }

      // Send failures are only logged; update() still returns normally.
      try
      { 
        McrClientServer.sendPortfolioChangeEvent
          (event, guiPlatformType_);
      }
      catch ( Throwable t )
      {
        McrLoggers.Trace.exception(16896L,
          RAS_CLASS_NAME, RAS_UPDATE, t);
        McrLoggers.Msg.exception(4L,
          RAS_CLASS_NAME, RAS_UPDATE, t);
				McrLoggers.Msg.msg(4L,
					RAS_CLASS_NAME, RAS_UPDATE, 
					"MCR_UNEXPECTED_THROWABLE_MSG", 
					"com.syrerio.pf.mcr.nls.McrMessageResources");
      }

    }

    if ( ((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L) )
    {
      McrLoggers.Trace.exit(16640L,
        RAS_CLASS_NAME,
        RAS_UPDATE);
    }

    return tempPortfolioTree;
  }
}
