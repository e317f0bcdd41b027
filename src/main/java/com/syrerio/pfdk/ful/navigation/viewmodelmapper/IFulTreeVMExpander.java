/*
 * Declares a contract for getting a resource set key from either a Swing tree node or a view
 * object. Each overload takes a flag about expand state.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Supplies resource set keys for tree nodes and view objects.
 * 
 */
 
public interface IFulTreeVMExpander  {
    /**
     * Fields in an interface are implicitly public static final, so each implementer inherits
     * these constants.
     */
    static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n"  +
    "(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    static final String CLASSNAME = "IFulTreeVMExpander";
    
    NsResourceSetKey getRSKey(DefaultMutableTreeNode t, boolean setExpandState);

    /**
     * Same lookup as the tree-node overload, keyed by a view object instead.
     */
    NsResourceSetKey getRSKey(INsViewObject ivo, boolean setExpandState);
    
}
