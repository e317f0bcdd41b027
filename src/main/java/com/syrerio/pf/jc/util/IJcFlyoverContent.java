package com.syrerio.pf.jc.util;

import javax.swing.JComponent;

/**
 * A flyover content is a component that both generates content to display in a
 * flyover panel, and is able to display that content within the
 * flyover panel.
 * <p>
 * A flyover content notifies registered listeners when it wishes its
 * content to be shown or hidden.
 * <p>
 * Note that this interface does not provide for the content to
 * show lock icons or to honor request for locking the panel.
 * @see IJcFlyoverListener
 */
public interface IJcFlyoverContent {
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
		+ "5698-TKS\n"
		+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/* variable declarations */
	static final String CLASSNAME = ("IJcFlyoverContent");
/**
 * The listener receives requestContentsVisible calls from this content.
 */
public void addFlyoverListener(IJcFlyoverListener listener);
/**
 * Component placed inside the flyover panel to display the content.
 */
public JComponent getJComponent();
public void removeFlyoverListener(IJcFlyoverListener listener);
}
