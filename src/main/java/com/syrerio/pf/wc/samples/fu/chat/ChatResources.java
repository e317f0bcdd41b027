/*
 * Supplies the chat sample's display strings as a ListResourceBundle. getContents returns the
 * static key-to-value table, from which the ResourceBundle lookup resolves each key. Every group
 * and reboot text maps to "Chat".
 */
package com.syrerio.pf.wc.samples.fu.chat;

import java.util.ListResourceBundle;

public class ChatResources extends ListResourceBundle
{
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
		+"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication, or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy.
		return contents_;
	}
	
	private static final Object[][] contents_ = 
	{
//		Resource Group
		{"RCGRP_DISPLAY_NAME", 	  "Chat"},
		{"RCGRP_SHORT_DESC", 	  "Chat"},
		{"RCGRP_LONG_DESC", 	  "Chat"},

//		Reboot
		{"REBOOT_DISPLAY_NAME", "Chat"},
		{"REBOOT_SHORT_DESC", 	"Chat"},
		{"REBOOT_LONG_DESC", 	"Chat"},
		
		{"FILE_RESOURCE_KEY", 			"file resource key"},
		{"RESOURCE_BUNDLE_NAME", 		"Chat Resource Bundle"},
	};
}
