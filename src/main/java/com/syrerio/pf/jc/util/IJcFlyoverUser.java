package com.syrerio.pf.jc.util;

import javax.swing.JComponent;

/**
 * Implemented by components that provide flyover content and can show or
 * hide it, either normally or in a locked pane.
 * @see IJcFlyoverContent
 */
public interface IJcFlyoverUser {
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
		+ "5698-TKS\n"
		+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/* variable declarations */
	static final String CLASSNAME = ("IJcFlyoverUser");
	
	/**
	 * Component holding the content, shown by the methods below.
	 */
	public JComponent getFlyoverContent();

public void hideFlyoverContents();

/**
 * The locked-pane variants pair up: content shown with showFlyoverContentsInLockedPane is hidden
 * with this method.
 */
public void hideFlyoverContentsInLockedPane();

/**
 * Turns locking of the flyover pane on or off.
 */
public void setLockEnabled(boolean enabled);
	
public void showFlyoverContents();

public void showFlyoverContentsInLockedPane();
}
