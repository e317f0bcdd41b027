package com.syrerio.pfdk.ful.scriptfu;

/**
 * The parent of an SFC Menu item implements this interface in order to assist
 * the Menu items in resolving mnemonics for their labels.
 *
 */

public interface ISfcMenuParent
{
	/**
	 * This method will obtain a list containing the mnemonics that are currently in use by
	 * any components that are contained within this owner.
	 */
	int[] getUsedMnemonics(FulSfcComponent requestor);
	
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
