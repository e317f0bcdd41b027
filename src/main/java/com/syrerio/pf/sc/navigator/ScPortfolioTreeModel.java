package com.syrerio.pf.sc.navigator;

import com.ibm.logging.IGate;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityException;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrReferenceSet;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.implementation.NsActionGroupResource;
import com.syrerio.pf.ns.implementation.NsActionResource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class is a filter of the tree model provided by the view tree in the navigator.
 * It keeps a copy of the view tree that only holds the action groups in the user's
 * roles and the actions the user is authorized for.
 * <p>
 * For NsActionGroupResource:  isInRoles(...) is based on whether the user has roles that
 * include the action group for this resource.
 * <p>
 * For NsActionResource:  isAuthorized(...) is based on the security access check for the
 * action of this resource.
 * <p>
 */

public final class ScPortfolioTreeModel implements TreeModel, TreeModelListener, IPfRASConstants {

  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    private static final String CLASS_NAME = ScPortfolioTreeModel.class.getSimpleName();

	private IFmkContext fmkContext_ = null;
	private TreeModel viewModel_ = null;
	private DefaultMutableTreeNode copyRoot_ = null;
	/**
	 * An absent key means the action is unresolved, while a stored false means it was checked and
	 * denied. Keys are built by convertIdToString.
	 */
	private HashMap authMap_ = new HashMap(); //(action id string,Boolean)
	/**
	 * Same rule as authMap_: absent means unresolved. Lookups depend on McrID equality and
	 * hashing.
	 */
	private HashMap inRolesMap_ = new HashMap(); //(McrID,Boolean)
	/**
	 * Because this is a set, adding the same listener twice still notifies it only once.
	 */
	private HashSet listenerSet_ = new HashSet();

	private static final Boolean trueBoolean_ = new Boolean(true);
	private static final Boolean falseBoolean_ = new Boolean(false);

	/**
	 * Construct Portfolio TreeModel.
	 * <p>
	 * @param fmk the <code>IFmkContext</code>
	 * @param model the initial <code>TreeModel</code>
	 */
	public ScPortfolioTreeModel(IFmkContext fmk, TreeModel model) {
        boolean is_loggable = ((IGate) ScNavigatorLogger.TraceLog).isLogging();

        if (is_loggable && PfisLoggable.isLoggable(ScNavigatorLogger.TraceLog, 18560L)) {
            ScNavigatorLogger.TraceLog.entry(18560L,
                    CLASS_NAME, "ScPortfolioTreeModel", fmk);
        }

		fmkContext_ = fmk;
		viewModel_ = model;
		//copy the view model root (without its children)
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)viewModel_.getRoot();
		// clone gives a node with the same user object but no parent and no children, so the copy
		// starts out empty.
		copyRoot_ = (DefaultMutableTreeNode)root.clone();
		//initialize inRoles and authorization before building tree
		determineInRoles(root);
		determineAuthorization(root);
		// Both maps already hold answers for the whole view tree, so the build reads cached
		// answers instead of making one security call per node.
		buildTreeInCopy(root,copyRoot_);
		// Registered only after the copy exists, because every event handler walks copyRoot_.
		viewModel_.addTreeModelListener(this);

        if (is_loggable && PfisLoggable.isLoggable(ScNavigatorLogger.TraceLog, 18688L)) {
            ScNavigatorLogger.TraceLog.exit(18688L,
                    CLASS_NAME, "ScPortfolioTreeModel");
        }
	}

	/**
	 * Add to the Authorization Map.
	 * <p>
	 * @param actionId the action id string
	 * @param auth the authortiy
	 */
	private void addAuthorizationMap(String actionId, boolean auth) {
	    Boolean value = falseBoolean_;
		if (auth) {
		    value = trueBoolean_;
         }
		authMap_.put(actionId,value);
	}

	/**
	 * Add to the Authorization Map.
	 * <p>
	 * @param actionIds the list of action id strings
	 * @param auth the array of booleans
	 */
	private void addAuthorizationMap(List actionIds, boolean[] auth) {
		for (int i = 0; i < actionIds.size(); i ++) {
			addAuthorizationMap((String)actionIds.get(i),auth[i]);
        }
	}

	/**
	 * Add to the InRoles Map.
	 * <p>
	 * @param mcrID the <code>McrID</code>
	 * @param inRole the inRole
	 */
	private void addInRolesMap(McrID mcrID, boolean inRole) {
	    Boolean value = falseBoolean_;
		if (inRole) {
		    value = trueBoolean_;
         }
		inRolesMap_.put(mcrID,value);
	}

	/**
	 * Add to the InRoles Map.
	 * <p>
	 * @param mcrIds the list of <code>McrID</code>'es
	 * @param inRoles the array of booleans
	 */
	private void addInRolesMap(List mcrIds, boolean[] inRoles) {
		for (int i = 0; i < mcrIds.size(); i ++) {
			addInRolesMap((McrID)mcrIds.get(i),inRoles[i]);
        }
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
     */
    public void addTreeModelListener(TreeModelListener l) {
        listenerSet_.add(l);
    }

	/**
	 * Build the tree.
	 * <p>
	 * @param from DefaultMutableTreeNode the node we're copying from in the 'view tree'
	 * @param to DefaultMutableTreeNode the node we're copying to in the 'portfolio tree'
	 */
	private void buildTreeInCopy(DefaultMutableTreeNode from, DefaultMutableTreeNode to) {
		if (from == null || to == null)
			return;
		// Earlier children of the copy node are dropped first, so repeated builds replace children
		// rather than duplicate them.
		to.removeAllChildren();
		int num = viewModel_.getChildCount(from);
		for (int i = 0; i < num; i ++) {
			DefaultMutableTreeNode f = (DefaultMutableTreeNode)viewModel_.getChild(from,i);
			INsResource res = getResource(f);
			// Nodes without a resource, and resources of any other type, are left out of the copy.
			if (res != null) {
				if (res instanceof NsActionGroupResource) {
					boolean process = true;
					// Only action groups directly under the root are checked against the user's
					// roles. Nested groups are always walked and are kept only if something under
					// them survives.
					if (from.getLevel() == 0) {
						process = isInRoles((NsActionGroupResource)res);
                    }
					if (process) {
						DefaultMutableTreeNode t = (DefaultMutableTreeNode)f.clone();
						buildTreeInCopy(f,t);
						// A group is copied only when it ends up with at least one child, so
						// groups holding no authorized action do not appear in the copy.
						if (t.getChildCount() > 0) {
							insertChildInCopy(to,t);
                        }
					}
				} else if (res instanceof NsActionResource) {
					if (isAuthorized((NsActionResource)res)) {
						DefaultMutableTreeNode t = (DefaultMutableTreeNode)f.clone();
						insertChildInCopy(to,t);
					}
				}
			}
		}
	}

	/**
	 * Check the Authorization Map.
	 * <p>
	 * @param actionId the action id string
	 * @return authority, null if not resolved
	 */
	private Boolean checkAuthorizationMap(String actionId) {
		return (Boolean)authMap_.get(actionId);
	}

	/**
	 * Check the InRoles Map.
	 * <p>
	 * @param mcrId the <code>McrID</code>
	 * @return authority, null if not resolved
	 */
	private Boolean checkInRolesMap(McrID mcrId) {
		return (Boolean)inRolesMap_.get(mcrId);
	}

	/**
	 * Check for Portfolio access.
	 * <p>
	 * @param actionGroupIds the list of <code>McrID</code>'es
	 * @return the array of booleans
	 */
	private boolean[] checkPortfolio(List actionGroupIds) {
		// Each result lines up by index with actionGroupIds and is true only when some role of the
		// user lists that group. An exception before the final loop leaves every entry false.
		boolean[] results = new boolean[actionGroupIds.size()];
		for (int i = 0; i < results.length; i ++)
			results[i] = false;
		try {
			String[] queryRoles = PfKsSecurityFacade.getRoles();
			IMcrPrivilegedServices mcrService = (IMcrPrivilegedServices)
				fmkContext_.getService(
                        IMcrPrivilegedServices.class);
			// This is the union of the portfolio action groups of all the user's roles. Roles the
			// service does not return, or roles with no groups, add nothing.
			HashSet roleActionGroupIds = new HashSet();
			for (int i = 0; i < queryRoles.length; i ++) {
				McrID query = new McrID(queryRoles[i]);
				McrRole mcrRole = mcrService.getRole(query);
				if (mcrRole != null) {
					McrReferenceSet refSet = mcrRole.getPortfolioActionGroups();
					if (refSet != null) {
						 for (Iterator iter = refSet.iterator(); iter.hasNext();) {
							 McrID mcrRef = (McrID)iter.next();
							 roleActionGroupIds.add(mcrRef);
						 }
                     }
                 }
             }
			for (int i = 0; i < actionGroupIds.size(); i ++) {
				if (roleActionGroupIds.contains(actionGroupIds.get(i))) {
					results[i] = true;
				} else {
                    results[i] = false;
                }
			}
		} catch (Exception e) { e.printStackTrace(); }
		return results;
	}

	// ===============================================================

	/**
	 * Compare nodes for the order to be inserted into the portfolio tree.
	 * <p>
	 * @param node1 the first <code>DefaultMutableTreeNode</code>
	 * @param node2 the second <code>DefaultMutableTreeNode</code>
	 * @return the order
	 */
	private int compareNodes(DefaultMutableTreeNode node1, DefaultMutableTreeNode node2) {
		int order = 0;
		INsViewObject v1 = (INsViewObject)node1.getUserObject();
		INsViewObject v2 = (INsViewObject)node2.getUserObject();
		// Comparison is by display name, ignoring case. The order is 0 when either node has no
		// user object.
		if (v1 != null && v2 != null)
			order = v1.getDisplayName(fmkContext_).compareToIgnoreCase(v2.getDisplayName(fmkContext_));
		return order;
	}

	/**
	 * Convert the action ID to a string.
	 * <p>
	 * @param id the <code>McrID</code>
	 * @return the resuling string
	 */
	private String convertIdToString(McrID id){	    
	    // The key has the form package/version/component. Example: package pkg, version 2 and
	    // component run give pkg/2/run. A null package name becomes the text null through
	    // String.valueOf.
	    return new StringBuffer(String.valueOf(id.getPackageName()))
        .append("/")
        .append(id.getPackageVersion())
        .append("/")
        .append(id.getComponentName()).toString();  
	}

	/**
	 * Create a list of action group IDs <code>McrID</code> from tree nodes.
	 * <p>
	 * @param parent the parent tree node
	 * @return list of <code>McrID</code>'es
	 */
	private List createActionGroupList(DefaultMutableTreeNode parent) {
		List ids = null;
		// Only level 0 and level 1 give a list. The root yields the ids of its direct action-group
		// children, and a top-level group yields its own id. Any deeper node returns null, which
		// determineInRoles ignores.
		if (parent.getLevel() == 0) {
			 ids = new ArrayList(parent.getChildCount());
			 Enumeration e = parent.children();
			 while (e.hasMoreElements()) {
				 DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
				 INsResource res = getResource(child);
				 if (res instanceof NsActionGroupResource) {
					 McrID id = ((NsActionGroupResource)res).getActionGroupID();
					 if (id != null)
						 ids.add(id);
				}
			 }
		 } else if (parent.getLevel() == 1 ) {
			ids = new ArrayList(1);
			INsResource res = getResource(parent);
			if (res instanceof NsActionGroupResource) {
				McrID id = ((NsActionGroupResource)res).getActionGroupID();
				if (id != null)
					ids.add(id);
			}
		 }
		return ids;
	}

	/**
	 * Create a list of action group IDs <code>McrID</code> from tree nodes.
	 * <p>
	 * @param nodes <code>Object[]</code> the tree nodes
	 * @return list of <code>McrID</code>'es
	 */
	private List createActionGroupList(Object[] nodes) {
		List ids = new ArrayList(nodes.length);
		for (int i = 0; i < nodes.length; i ++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)nodes[i];
			INsResource res = getResource(n);
			// Only nodes at level 1 of their own tree count, matching the rule that role checks
			// apply to top-level groups only.
			if (n.getLevel() == 1 && res instanceof NsActionGroupResource) {
				McrID id = ((NsActionGroupResource)res).getActionGroupID();
				if (id != null)
					ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * Create a list of action id strings from tree nodes.
	 * <p>
	 * @param parent the parent tree node
	 * @return list of action id strings
	 */
	private List createActionList(DefaultMutableTreeNode parent) {
		List ids = new ArrayList(parent.getLeafCount());
		// The depth-first enumeration includes parent itself and every descendant, so all actions
		// in the subtree are checked in one call. The leaf count is only a capacity hint.
		Enumeration e = parent.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
			INsResource res = getResource(child);
			if (res instanceof NsActionResource) {
				McrID id = ((NsActionResource)res).getActionID();
				if (id != null)
					ids.add(convertIdToString(id));
			}
		}
		return ids;
	}

	/**
	 * Create a list of action id strings from tree nodes.
	 * <p>
	 * @param nodes <code>Object[]</code> the tree nodes
	 * @return list of action id strings
	 */
	private List createActionList(Object[] nodes) {
		// Unlike the parent-based overload, only the given nodes are read, not their descendants.
		List ids = new ArrayList(nodes.length);
		for (int i = 0; i < nodes.length; i ++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)nodes[i];
			INsResource res = getResource(n);
			if (res instanceof NsActionResource) {
				McrID id = ((NsActionResource)res).getActionID();
				if (id != null)
					ids.add(convertIdToString(id));
			}
		}
		return ids;
	}

	/**
	 * Determine the authorization to perform the action of the resource.
	 * <p>
	 * @param resource the <code>NsActionResource</code>
	 */
	private void determineAuthorization(NsActionResource resource) {
		List idSet = new ArrayList(1);
		McrID id = resource.getActionID();
		if (id != null) {
			idSet.add(convertIdToString(id));
			determineAuthorization(idSet);
		}
	}

	/**
	 * Determine the authorization to perform the actions.
	 * <p>
	 * @param actionIds the list of action id strings
	 */
	private void determineAuthorization(List actionIds) {
		try {
			//remove first the ones we will get for sure
			removeAuthorizationMap(actionIds);
			ISecurityContext current = SecurityContextUtils.getCurrentSecurityContext();
			// The check runs under the security context of the framework context; the caller's
			// context is put back afterwards.
			SecurityContextUtils.setCurrentSecurityContext(fmkContext_.getSecurityContext());
			// If checkAccess throws, the ids removed above stay absent, and isAuthorized reports
			// absent ids as false. The result array is read by position, so it must line up with
			// actionIds.
			boolean[] auth;
			try {
				auth = PfKsSecurityFacade.checkAccess(actionIds);
			} finally {
				SecurityContextUtils.setCurrentSecurityContext(current);
			}
			addAuthorizationMap(actionIds,auth);
		} catch (PfKsSecurityException ee) { ee.printStackTrace(); }
	}

	/**
	 * Determine the authorization to perform the actions based on parsing the contained actions.
	 * <p>
	 * @param parent the tree parent
	 */
	private void determineAuthorization(DefaultMutableTreeNode parent) {
		determineAuthorization(createActionList(parent));
	}

	/**
	 * Determine the authorization to perform the actions of the tree nodes.
	 * <p>
	 * @param nodes <code>Object[]</code> the tree nodes
	 */
	private void determineAuthorization(Object[] nodes) {
		determineAuthorization(createActionList(nodes));
	}

	/**
	 * Determine whether the actionGroup of the resource is in the user's roles.
	 * <p>
	 * @param resource the <code>NsActionGroupResource</code>
	 */
	private void determineInRoles(NsActionGroupResource resource) {
		List idSet = new ArrayList(1);
		McrID id = resource.getActionGroupID();
		if (id != null) {
			idSet.add(id);
			determineInRoles(idSet);
		}
	}

	/**
	 * Determine whether the actionGroups are in the user's roles.
	 * <p>
	 * @param actionGroupIds the list of <code>McrID</code>'es
	 */
	private void determineInRoles(List actionGroupIds) {
		// Null or empty lists return before the security context is touched.
		if (actionGroupIds == null) {
			return;
		} else if (actionGroupIds.size() == 0) {
            return;
        }
		//remove first the ones we will get for sure
		removeInRolesMap(actionGroupIds);
		ISecurityContext current = SecurityContextUtils.getCurrentSecurityContext();
		SecurityContextUtils.setCurrentSecurityContext(fmkContext_.getSecurityContext());
		// checkPortfolio catches its own exceptions, so the previous security context is restored
		// even when the role lookup fails. In that case every id in the list is stored as false.
		boolean[] inrole = checkPortfolio(actionGroupIds);
		SecurityContextUtils.setCurrentSecurityContext(current);
		addInRolesMap(actionGroupIds,inrole);
	}

	/**
	 * Determine whether the actionGroups below the parent are in the user's roles.
	 * <p>
	 * @param parent <code>DefaultMutableTreeNode</code> the parent treeNode
	 */
	private void determineInRoles(DefaultMutableTreeNode parent) {
		determineInRoles(createActionGroupList(parent));
	}

	/**
	 * Determine whether the actionGroups of the tree nodes are in the user's roles.
	 * <p>
	 * @param nodes <code>Object[]</code> the tree nodes
	 */
	private void determineInRoles(Object[] nodes) {
		determineInRoles(createActionGroupList(nodes));
	}

    /*
     * Detach from the view model and release the copied tree.
     */
    public void dismiss() {
        viewModel_.removeTreeModelListener(this);
        authMap_.clear();
        listenerSet_.clear();
        // copyRoot_ is null from here on, so the TreeModel methods must not be called after
        // dismiss.
        copyRoot_ = null;
        fmkContext_ = null;
        viewModel_ = null;
    }

	/**
	 * Find the named child from the named parent in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the parent <code>DefaultMutableTreeNode</code>
	 * @param child the child <code>DefaultMutableTreeNode</code>
	 */
	private DefaultMutableTreeNode findChildInCopy(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
		// View nodes and their copies are matched by user object equality, because
		// DefaultMutableTreeNode.clone shares the user object instead of copying it. A child with
		// a null user object never matches anything.
		INsViewObject cv = (INsViewObject)child.getUserObject();
		if (cv != null) {
			Enumeration e = parent.children();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode pc = (DefaultMutableTreeNode)e.nextElement();
				if (cv.equals((INsViewObject)pc.getUserObject()))
					return pc;
			}
		}
		return null;
	}

	/**
	 * Find the named child's corresponding children by searching the named parent's children in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the parent <code>DefaultMutableTreeNode</code>
	 * @param children the children <code>DefaultMutableTreeNode</code>'s we're matching
	 * @result  the array of resulting <code>DefaultMutableTreeNode</code>'s
	 */
	private Object[] findChildrenInCopy(DefaultMutableTreeNode parent, Object[] children) {
		ArrayList nodes = new ArrayList(children.length);
		Enumeration e = parent.children();
		while( e.hasMoreElements()) {
			DefaultMutableTreeNode pc = (DefaultMutableTreeNode)e.nextElement();
			INsViewObject cv = (INsViewObject)pc.getUserObject();
			for (int i = 0; i < children.length; i ++) {
				INsViewObject v = (INsViewObject)((DefaultMutableTreeNode)children[i]).getUserObject();
				if ( v != null && v.equals(cv))
					nodes.add(pc);
			}
		}
		// Matches come in the copy's child order, not in the order of children. Null means none
		// matched.
		if ( nodes.isEmpty())
			return null;
		return nodes.toArray();
	}

	/**
	 *
	 * Find the corresponding parents array in the 'portfolio tree' (meaning 'in the copy') for the given parents array from the 'view tree'.
	 * It contains the DefaultMutableTreeNode's copied from the view tree which are already in the portfolio tree's path.
	 * <p>
	 * @param treePath <code>Object[]</code> array of <code>DefaultMutableTreeNode</code>'s
	 * @return the array of found parents
	 */
	private Object[] findParentsInCopy(Object[] treePath) {
		ArrayList parents = new ArrayList(treePath.length);
		DefaultMutableTreeNode parent = copyRoot_;
		parents.add(copyRoot_);
		// treePath[0] is taken as the view root and maps to copyRoot_. The result is the longest
		// matched prefix, so its length equals treePath.length only when the whole path exists in
		// the copy.
		for (int i = 1; i < treePath.length; i ++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)treePath[i];
			child = findChildInCopy(parent,child);
			if (child != null) {
				parents.add(child);
				parent = child;
			} else {
				//matching failed
				break;
            }
		}
		return parents.toArray();
	}

	/**
	 * Fire the tree nodes changed.
	 * <p>
	 * @param e the <code>TreeModelEvent</code>
	 */
	private void fireTreeNodesChanged(TreeModelEvent e) {
		// Listeners are notified in HashSet order, which is not fixed. A listener must not add or
		// remove listeners during the callback, or the iterator throws
		// ConcurrentModificationException.
		for (Iterator iter = listenerSet_.iterator(); iter.hasNext(); ) {
			TreeModelListener l = (TreeModelListener)iter.next();
			l.treeNodesChanged(e);
		}
	}

	/**
	 * Fire the tree nodes inserted.
	 * <p>
	 * @param e the <code>TreeModelEvent</code>
	 */
	private void fireTreeNodesInserted(TreeModelEvent e) {
		for (Iterator iter = listenerSet_.iterator(); iter.hasNext(); ) {
			TreeModelListener l = (TreeModelListener)iter.next();
			l.treeNodesInserted(e);
		}
	}

	/**
	 * Fire the tree nodes removed.
	 * <p>
	 * @param e the <code>TreeModelEvent</code>
	 */
	private void fireTreeNodesRemoved(TreeModelEvent e) {
		for (Iterator iter = listenerSet_.iterator(); iter.hasNext(); ) {
			TreeModelListener l = (TreeModelListener)iter.next();
			l.treeNodesRemoved(e);
		}
	}

	/**
	 * Fire the tree structure changed.
	 * <p>
	 * @param e the <code>TreeModelEvent</code>
	 */
	private void fireTreeStructureChanged(TreeModelEvent e) {
		for (Iterator iter = listenerSet_.iterator(); iter.hasNext(); ) {
			TreeModelListener l = (TreeModelListener)iter.next();
			l.treeStructureChanged(e);
		}
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
     */
	public Object getChild(Object parent, int index) {
		TreeNode result = null;
		if (parent instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;
			// Nodes that do not belong to the copy, such as nodes of the view tree, are answered
			// as if absent: null here, 0 children, index -1 and leaf true.
			if (copyRoot_.equals(node.getRoot()))
				result = node.getChildAt(index);
		}
		return result;
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
     */
	public int getChildCount(Object parent) {
		int result = 0;
		if (parent instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;
			if (copyRoot_.equals(node.getRoot()))
				result = node.getChildCount();
		}
		return result;
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
     */
	public int getIndexOfChild(Object parent, Object child) {
		int result = -1;
		if (parent instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)parent;
			if (copyRoot_.equals(parentNode.getRoot())) {
				result = parentNode.getIndex((DefaultMutableTreeNode)child);
			}
		}
		return result;
	}

	/**
	 * Get the resource of the named node.
	 * <p>
	 * @param node the <code>DefaultMutableTreeNode</code>
	 * @return the resource
	 */
	private INsResource getResource(DefaultMutableTreeNode node) {
		INsResource r = null;
		if (node != null) {
			INsViewObject nv = (INsViewObject)node.getUserObject();
			if (nv != null) {
				r = nv.getResource();
			}
		}
		return r;
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#getRoot()
     */
	public Object getRoot() {
		return copyRoot_;
	}

	/**
	 * Insert the new child in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the parent <code>DefaultMutableTreeNode</code>
	 * @param child the child <code>DefaultMutableTreeNode</code>
	 * @return the index the child resides at in the 'model tree', -1 if fails
	 */
	private int insertChildInCopy(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
		int index = -1;
		INsViewObject cv = (INsViewObject)child.getUserObject();
		// A node with no user object is not inserted, and -1 is returned.
		if (cv != null) {
			index ++;
			int num = parent.getChildCount();
			int i = 0;
			while (i < num) {
				// This is a linear scan for the first sibling that sorts after the new child, so
				// equal names go after existing ones. Example: with siblings Alpha, beta and
				// Delta, a new child Charlie gets index 2.
				int order = compareNodes(child,(DefaultMutableTreeNode)parent.getChildAt(index));
				if (order < 0) {
					break;
                }
				index ++;
				i ++;
			}
			parent.insert(child,index);
		}
		return index;
	}

	/**
	 * Insert the new children in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the parent <code>DefaultMutableTreeNode</code>
	 * @param children the children <code>DefaultMutableTreeNode</code>
	 * @return the array of child indeces with a -1 if that child failed
	 */
	private int[] insertChildrenInCopy(DefaultMutableTreeNode parent, Object[] children) {
		int[] indeces = new int[children.length];
		// Each index is the position at the moment of that insertion; a later child that sorts in
		// front of it shifts that child.
		for (int i = 0; i < children.length; i ++)
			indeces[i] = insertChildInCopy(parent,(DefaultMutableTreeNode)children[i]);
		return indeces;
	}

	/**
	 * Insert the new parents in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param treePath <code>Object[]</code> the orginal parents from the orginal tree
	 * @param parents the array of parents in copy
	 * @return the array of parents in copy
	 */
	private Object[] insertParentsInCopy(Object[] treePath, Object[] parents) {
		ArrayList copyParents = new ArrayList(treePath.length);
		int lastPath = 0;
		for (int i = 0; i < parents.length; i ++) {
			copyParents.add(parents[i]);
			lastPath ++;
		}
		// The first parents.length entries already exist in the copy. Every remaining path node is
		// cloned and sorted in under the previous one, so the result is the full path inside the
		// copy. parents always holds at least the copy root, so i - 1 is valid.
		for (int i = lastPath; i < treePath.length; i ++) {
			DefaultMutableTreeNode p = (DefaultMutableTreeNode)treePath[i];
			p = (DefaultMutableTreeNode)p.clone();
			copyParents.add(p);
			insertChildInCopy((DefaultMutableTreeNode)copyParents.get(i - 1),p);
		}
		return copyParents.toArray();
	}

	/**
	 * The resource represents an action that is authorized for the user.
	 * <p>
	 * @param resource the <code>NsActionResource</code>
	 */
	private boolean isAuthorized(NsActionResource resource) {
		boolean result = false;
		if (resource != null && resource.getActionID() != null) {
			// A miss triggers a lookup for this single action. If there is still no answer, the
			// action counts as not authorized.
			Boolean auth = checkAuthorizationMap(convertIdToString(resource.getActionID()));
			if (auth == null) {
				determineAuthorization(resource);
				auth = checkAuthorizationMap(convertIdToString(resource.getActionID()));
            }
			if (auth != null) {
				result = auth.booleanValue();
            }
		}
		return result;
	}

	/**
	 * The resource represents an actionGroup that is in the user's roles.
	 * <p>
	 * @param resource the <code>NsActionGroupResource</code>
	 */
	private boolean isInRoles(NsActionGroupResource resource) {
		boolean result = false;
		if (resource != null) {
			// A miss triggers a lookup for this single group. A group with no id, or a lookup that
			// stores nothing, counts as not in the user's roles.
			Boolean inRole = checkInRolesMap(resource.getActionGroupID());
			if (inRole == null) {
				determineInRoles(resource);
				inRole = checkInRolesMap(resource.getActionGroupID());
            }
			if (inRole != null) {
				result = inRole.booleanValue();
            }
		}
		return result;
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
     */
	public boolean isLeaf(Object node) {
		boolean leaf = true;
		if (node instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)node;
			if (copyRoot_.equals(n.getRoot()))
				leaf = n.isLeaf();
		}
		return leaf;
	}

	/**
	 * Remove from the Authorization Map.
	 * <p>
	 * @param actionId the action id string
	 */
	private void removeAuthorizationMap(String actionId) {
		authMap_.remove(actionId);
	}

	/**
	 * Remove from the Authorization Map.
	 * <p>
	 * @param actionIds the list of action id strings
	 */
	private void removeAuthorizationMap(List actionIds) {
		for (int i = 0; i < actionIds.size(); i ++) {
			removeAuthorizationMap((String)actionIds.get(i));
        }
	}

	/**
	 * Remove the child in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the parent <code>DefaultMutableTreeNode</code>
	 * @param child the child <code>DefaultMutableTreeNode</code>
	 * @return the index the child resides at in the 'model tree', -1 if fails
	 */
	private int removeChildInCopy(DefaultMutableTreeNode parent, DefaultMutableTreeNode child){
		int index = -1;
		INsViewObject cv = (INsViewObject)child.getUserObject();
		if (cv != null)
			index = parent.getIndex(child);
		if (index >= 0) {
			parent.remove(index);
        }
		return index;
	}

	/**
	 * Remove the children in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the parent <code>DefaultMutableTreeNode</code>
	 * @param children the array of children <code>DefaultMutableTreeNode</code>
	 * @return the indeces the children reside at in the 'model tree', -1 if 'not present'
	 */
	private int[] removeChildrenInCopy(DefaultMutableTreeNode parent, Object[] children) {
		// Every index is taken before any child is removed, so each one is the child's position
		// before this batch, which is what a removal TreeModelEvent expects. Removing inside this
		// loop would shift the positions of later children.
		int[] indeces = new int[children.length];
		for (int i = 0; i < children.length; i ++) {
			int index = -1;
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)children[i];
			INsViewObject nv = (INsViewObject)n.getUserObject();
			if (nv != null) {
				index = parent.getIndex(n);
            }
			indeces[i] = index;
		}
		for (int i = 0; i < children.length; i ++) {
			if (indeces[i] >= 0) {
				parent.remove((DefaultMutableTreeNode)children[i]);
            }
		}
		return indeces;
	}

	/**
	 * Remove from the InRoles Map.
	 * <p>
	 * @param mcrId the <code>McrID</code>
	 */
	private void removeInRolesMap(McrID mcrId) {
		inRolesMap_.remove(mcrId);
	}

	/**
	 * Remove the list from the InRoles Map.
	 * <p>
	 * @param mcrIds the list of <code>McrID</code>'es
	 */
	private void removeInRolesMap(List mcrIds) {
		for (int i = 0; i < mcrIds.size(); i ++) {
			removeInRolesMap((McrID)mcrIds.get(i));
        }
	}

	/**
	 * Check whether parent nodes need to be removed in the 'portfolio tree' (meaning 'in the copy').
	 * Working backwards through the array, empty parents are removed until one with children is found.
	 * <p>
	 * @param treePath <code>Object[]</code> the path from the orginal tree
	 * @param parents the array of parents in copy
	 * @return the array of parents in copy
	 */
	private Object[] removeParentsInCopy(Object[] treePath, Object[] parents) {
		ArrayList copyParents = new ArrayList(parents.length);
		int lastPath = parents.length - 1;
		// The walk stops at index 2, so the root and the top-level action group are never removed.
		// Example: parents [root, G, S, T] with T now empty removes T; if S still has children the
		// result is [root, G, S].
		for (int i = parents.length - 1; i > 1; i --) {
		//the root and its direct children are never removed
			DefaultMutableTreeNode c = (DefaultMutableTreeNode)parents[i];
			if (c.getChildCount() > 0)
				break;
			c.removeFromParent();
			lastPath --;
		}
		for (int i = 0; i <= lastPath; i ++)
		{
			copyParents.add(parents[i]);
		}
		return copyParents.toArray();
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
     */
    public void removeTreeModelListener(TreeModelListener l) {
        listenerSet_.remove(l);
    }

	/**
	 * Strip out children already in the 'portfolio tree' (meaning 'in the copy').
	 * <p>
	 * @param parent the children new parent
	 * @param nodes the array of nodes
	 * @return the array of stripped out nodes
	 */
	private Object[] stripChildrenAlreadyInCopy(DefaultMutableTreeNode parent, Object[] nodes) {
		ArrayList children = new ArrayList(nodes.length);
		int i;
		for (i = 0; i < nodes.length; i ++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)nodes[i];
			INsViewObject nv = (INsViewObject)n.getUserObject();
			if (nv != null)
				children.add(n);
		}
		Enumeration e = parent.children();
		while( e.hasMoreElements()) {
			DefaultMutableTreeNode pc = (DefaultMutableTreeNode)e.nextElement();
			INsViewObject pv = (INsViewObject)pc.getUserObject();
			for (i = 0; i < nodes.length; i ++) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)nodes[i];
				INsViewObject nv = (INsViewObject)n.getUserObject();
				if ( nv != null && nv.equals(pv)) {
					int index = children.indexOf(n);
					if (index >= 0)
						children.remove(index);
                }
			}
		}
		// Null when every node is already in the copy or has no user object.
		if (children.isEmpty())
			return null;
		return children.toArray();
	}

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TreeModelListener#treeNodesChanged(javax.swing.event.TreeModelEvent)
     */
    public void treeNodesChanged(TreeModelEvent te) {
        // node changes are not propagated
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TreeModelListener#treeNodesInserted(javax.swing.event.TreeModelEvent)
     */
    public void treeNodesInserted(TreeModelEvent e) {
        Object[] path = e.getPath();
        Object[] parents = findParentsInCopy(path);

        //determine the inRoles and authorization for sure
        determineInRoles(e.getChildren());
        // Roles are refreshed only for inserted top-level groups, and authorization only for the
        // inserted action nodes themselves, not for their descendants.
        determineAuthorization(e.getChildren());

        // Insertions directly under the root only refresh the caches; no new top-level group is
        // copied here.
        if (path.length <= 1)
            return;
        // Insertions below a top-level group that is outside the user's roles are ignored.
        INsResource res = getResource((DefaultMutableTreeNode)path[1]);
        if (res instanceof NsActionGroupResource) {
            if (isInRoles((NsActionGroupResource)res) == false)
                return;
        }

        Object[] children = null;
        if (path.length == parents.length) {
            //all parents are in the copy; skip the children already present there
            children = stripChildrenAlreadyInCopy((DefaultMutableTreeNode)parents[parents.length - 1],e.getChildren());
        }
        else
            //a parent is missing from the copy, so all children are missing too
            children = e.getChildren();

        //any children to put in the copy?
        if (children == null || children.length <= 0)
            return;

        //strip the list down to authorized actions
        ArrayList args = new ArrayList(children.length);
        for (int i = 0; i < children.length; i ++) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode)children[i];
            INsResource r = getResource(n);
            if (r != null) {
                // Only action nodes are copied here; inserted groups and nodes without a resource
                // are skipped.
                if (r instanceof NsActionResource ) {
                    //copy the node
                    if (isAuthorized((NsActionResource)r))
                        args.add(n.clone());
                }
            }
        }
        children = args.toArray();
        //any children to put in the copy?
        if (children == null || children.length <= 0)
            return;
        if (path.length == parents.length) {
            //all parents exist in the copy, so just add in the children
            int[] indeces = insertChildrenInCopy((DefaultMutableTreeNode)parents[parents.length - 1],children);
            // parents holds copy nodes, so listeners receive a path into this model, not into the
            // view model.
            fireTreeNodesInserted(new TreeModelEvent(e.getSource(),parents,indeces,children));
        } else {
            //some parents are missing in the copy; add them and call it a structure change
            Object[] newParents = insertParentsInCopy(path,parents);
            insertChildrenInCopy((DefaultMutableTreeNode)newParents[newParents.length - 1],children);
            // The event is rooted at the deepest parent that already existed, since everything
            // below it is new to listeners.
            fireTreeStructureChanged(new TreeModelEvent(e.getSource(),parents));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TreeModelListener#treeNodesRemoved(javax.swing.event.TreeModelEvent)
     */
    public void treeNodesRemoved(TreeModelEvent e) {
        Object[] children = e.getChildren();
        Object[] path = e.getPath();

        // When the event carries no children, its path ends at the removed node. That last element
        // becomes the single child and the rest becomes the path. Example: path [root, G, A]
        // becomes path [root, G] with child A.
        if (children == null) {
            //then the leaf itself was removed
            Object[] p = path;
            children = new Object[1];
            path = new Object[p.length - 1];
            children[0] = p[p.length - 1];
            for (int i = 0; i < (p.length - 1); i ++)
                path[i] = p[i];
        }

        //find parents in copied tree, which may be trimmed
        Object[] parents = findParentsInCopy(path);
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)parents[parents.length - 1];

        //find children to the parent
        if (parents.length != path.length) {
            // then parent already removed from copy
            return;
        }

        //let's get these children if they are in the copied tree
        Object[] childs = findChildrenInCopy(parent,children);
        //were any the children present?
        if (childs == null) {
            return;
        }

        //remove the children found in the copy
        int[] indeces = removeChildrenInCopy(parent,childs);

        //check if parents need to be removed, may trim the array of 'parents'
        Object[] temp = removeParentsInCopy(path,parents);

        if (temp.length != parents.length) {
            //some of the parents got trimmed; call it a structure change
            fireTreeStructureChanged(new TreeModelEvent(e.getSource(),temp));
        } else {
            //none of the parents were removed; call it a node removal
            fireTreeNodesRemoved(new TreeModelEvent(e.getSource(),parents,indeces,childs));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TreeModelListener#treeStructureChanged(javax.swing.event.TreeModelEvent)
     */
    public void treeStructureChanged(TreeModelEvent e) {
        // Each path element is cast to DefaultMutableTreeNode where it is used.
        Object[] path = e.getPath();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)path[path.length - 1];

        //sure about InRoles and authorization for this one
        determineInRoles(parent);
        determineAuthorization(parent);

        // Both maps were refreshed above for the whole changed subtree. A change under a top-level
        // group outside the user's roles stops here.
        if (path.length > 1) {
            INsResource res = getResource((DefaultMutableTreeNode)path[1]);
            if (res instanceof NsActionGroupResource) {
                if (isInRoles((NsActionGroupResource)res) == false)
                    return;
            }
        }
        // found is the matched prefix of path. Example: found has length 2, missing parents bring
        // temp to length 4, and the rebuild leaves them empty, so trimming gives length 2 again.
        // No event fires then, since the copy is back to its earlier shape; every other outcome
        // fires one.
        Object[] found = findParentsInCopy(path);
        Object[] temp;
        // Missing parents are added before the rebuild, and buildTreeInCopy then replaces all
        // children of the deepest copy node rather than merging into them.
        if (path.length != found.length) {
            //some of the parents do not exist in the copy; add those in
            temp = insertParentsInCopy(path,found);
        } else {
            temp = found;
        }

        //rebuild a copy
        buildTreeInCopy(parent,(DefaultMutableTreeNode)temp[temp.length - 1]);

        //check if parents need to be removed, may trim the array of 'parents'
        Object[] trimmed = removeParentsInCopy(path,temp);

        //fire unless parents were inserted and none of them were trimmed again
        if (trimmed.length != found.length || temp.length == found.length)
            fireTreeStructureChanged(new TreeModelEvent(e.getSource(),trimmed));
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TreeModelListener#valueForPathChanged(javax.swing.tree.TreePath,
     *      java.lang.Object)
     */
    public void valueForPathChanged(TreePath popath, Object value) {
        // This is a no-op (we don't rename).
    }
}
