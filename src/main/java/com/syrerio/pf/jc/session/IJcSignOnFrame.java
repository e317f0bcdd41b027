package com.syrerio.pf.jc.session;

import com.syrerio.pfdk.uil.util.threadsafe.IUilSimplePropertyChangeSource;

public interface IJcSignOnFrame extends IUilSimplePropertyChangeSource
{
	final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	
	/**
	 * Listeners tell these events apart by these property names, so changing a value breaks any
	 * listener matching the old string.
	 */
	final static String PROP_SIGN_ON = "signOn"; // property when the visible frame wants to sign on
	final static String PROP_FRAME_CLOSING = "frameClosing"; // property change to notify when frame is closing
    final static String PROP_CANCEL_SIGN_ON = "cancelSignOn"; // property change to notify when user cancels a sign on
    
	public void close();
	public void setVisible(boolean b);
	public void showWorkInProgress(String signonText, boolean restartEnabled);
	public void showWorkStopped(String errMessage);
}
