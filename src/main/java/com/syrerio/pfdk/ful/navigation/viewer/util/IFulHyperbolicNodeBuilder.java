/*
 * Declares a single conversion: an implementation turns one DefaultMutableTreeNode into the
 * StdTreeDataNode that a hyperbolic tree display consumes.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.inxight.ht.StdTreeDataNode;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IFulHyperbolicNodeBuilder {
    
    public StdTreeDataNode buildHyperTreeNode(DefaultMutableTreeNode aNode);
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
