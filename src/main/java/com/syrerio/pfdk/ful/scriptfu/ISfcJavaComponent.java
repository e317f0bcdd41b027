package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.JComponent;

/**
 * Defines the SFC interface that must be implemented to gain access to the
 * underlying JComponent instance.
 *
 */

public interface ISfcJavaComponent
{
	/**
	 * Retrieve the JComponent instance that represents this GUI.
	 */
	JComponent getJComponent();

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
