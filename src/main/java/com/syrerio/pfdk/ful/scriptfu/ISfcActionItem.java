package com.syrerio.pfdk.ful.scriptfu;

/**
 * Defines the SFC interface that must be implemented by all items that may
 * have a routine and thus work as an action item.
 *
 */

public interface ISfcActionItem
{
	/**
	 * Set the routine that is invoked when the item is clicked.
	 */
	public void setRoutine(String routine);

	/**
	 * Retrieve the name of the jc routine that performs the action when this
	 * item is clicked.
	 */
	public String getRoutine();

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
