package com.syrerio.pf.jc.util;

import java.awt.event.InputEvent;

/**
 * A flyover listener registers with a provider of flyover contents
 * to be notified when the provider of a flyover wishes to show
 * or to hide its contents in response to a user action.
 * <p>
 * A listener that displays or hides flyover contents in some more passive
 * way can ignore the request.
 */
public interface IJcFlyoverListener {
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
		+ "5698-TKS\n"
		+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/* variable declarations */
	static final String CLASSNAME = ("JcFlyoverListener");
/**
 * ie is the user input that prompted the request. show is true to show the contents and false to
 * hide them.
 */
public void requestContentsVisible(InputEvent ie, boolean show);
}
