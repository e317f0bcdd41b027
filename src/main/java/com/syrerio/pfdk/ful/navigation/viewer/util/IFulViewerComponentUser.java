/*
 * Declares the callbacks a viewer component makes to its owner: a node was selected, a node was
 * activated, or a popup menu built from the given item list should be shown at a point over a
 * component.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfTypeSafeList;

public interface IFulViewerComponentUser {
    
    public void notifySelection(Object aNode);
    public void notifyActivation(Object aNode);
    
    public void notifyShowPopupMenu(PfTypeSafeList menuItemList, java.awt.Component theComponent,java.awt.Point thePoint);
    
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    public final static String CLASSNAME = "IFulViewerComponentUser";
}
