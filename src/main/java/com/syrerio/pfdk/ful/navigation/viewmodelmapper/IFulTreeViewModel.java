package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * Extends the Swing TreeModel, so a Swing tree can display it directly. It adds lookups from a
 * view object to its DefaultMutableTreeNode in this model, and from such a node to the key of its
 * resource set.
 */
public interface IFulTreeViewModel extends TreeModel {
    static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Matches the interface name.
     */
    static final String CLASSNAME = "IFulTreeViewModel";

    /**
     * Find the matching node within the TreeViewModel for the given INsViewObject
     * @param viewObject INsViewObject to search for
     * @return DefaultMutableTreeNode  the DefaultMutableTreeNode that matches the given
     *                                 INsViewObject or null if there
     *                                 is no matching node.
     */
    DefaultMutableTreeNode findNodeForViewObject(INsViewObject viewObject);
    /**
     * Get the NsResourceSetKey from the node within this TreeViewModel
     *
     * @param node DefaultMutableTreeNode node within this TreeViewModel to convert
     * @param refresh boolean
     * @return NsResourceSetKey NsResourceSetKey that represents the NsResourceSet of
     *                          resources for this node.
     */
    NsResourceSetKey getResourceSetKey(DefaultMutableTreeNode node, boolean refresh);
}
