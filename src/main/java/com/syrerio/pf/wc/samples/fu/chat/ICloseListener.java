/*
 * Defines a one-shot close signal: the GUI calls guiClosed when closed, and the FU thread calls
 * waitForGUIClose to block until then.
 */
package com.syrerio.pf.wc.samples.fu.chat;

public interface ICloseListener 
{
	static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
		+"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication, or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public void guiClosed();
	public void waitForGUIClose();
}
