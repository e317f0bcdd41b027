package com.syrerio.pfdk.ful.scriptfu;

/**
 * Defines the notifications that a listener to a GUI close notification
 * must implement.
 *
 */

public interface IGuiCloseListener
{
	/**
	 * Wait for the GUI to complete. This method
	 * will block the caller until the GUI completion notification occurs.
	 */
	public void waitForGUIClose();

	/**
	 * When the close listener receives this notification, it unblocks the
	 * caller of waitForGUIClose.
	 */
	public void guiClosed();

	/** 
	 * Currently-supported COPYRIGHT.
	 */
	public static final String COPYRIGHT=
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"Tivoli Presentation Services"          + "\n" +
	"Release 2.2"                           + "\n" +
	"(C) Copyright IBM Corp. 2001. All rights reserved."  + "\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or"  + "\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
	"\n";
}
