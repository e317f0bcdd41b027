package com.syrerio.pfdk.ful.scriptfu;

/**
 * Classes implementing this interface have the ability to support the notion
 * of a context-menu.
 */

public interface ISfcContextMenuHost
{
	/**
	 * Bind the context menu contribution to this host.
	 */
	public void setContextMenu(FulSfcContextMenuContribution conxMenu);
	
	/**
	 * Retrieve the context menu associated with this host.
	 */
	public FulSfcContextMenuContribution getContextMenu();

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
