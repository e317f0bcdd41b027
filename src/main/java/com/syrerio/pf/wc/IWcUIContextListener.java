package com.syrerio.pf.wc;

import com.syrerio.pf.wc.external.IWcUIContext;

/**
 * This interface is used to accept events from a UIContext.
 */
interface IWcUIContextListener {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * This method notifies a listener that a UI context has
	 * been closed.
	 */
	public void uiClosed(IWcUIContext uictx);
}
