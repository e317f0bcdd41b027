/*
 * Supplies default-locale labels, single-letter keyboard mnemonics, a loading message and the
 * classpath paths of back and forward images for an HTML browser view. It serves them by key
 * through ListResourceBundle.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

public class JcHTMLBrowserResources extends ListResourceBundle
{
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Acme Systems\n" +
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems\n\n";

	public static final String BROWSER = "BROWSER";
	/**
	 * Each MNEMONIC value is one character taken from its paired label, such as P from Previous
	 * Page. Changing a label without its mnemonic can leave a letter the label no longer contains.
	 */
	public static final String BROWSER_MNEMONIC = "BROWSER_MNEMONIC";
	public static final String PREV_PAGE = "PREV_PAGE";
	public static final String PREV_PAGE_MNEMONIC = "PREV_PAGE_MNEMONIC";
	public static final String NEXT_PAGE = "NEXT_PAGE";
	public static final String NEXT_PAGE_MNEMONIC = "NEXT_PAGE_MNEMONIC";
	public static final String LOADING_MSG = "LOADING_MSG";
	/**
	 * Back and forward each have three images under the same images package: plain, ON and PUSH.
	 * All are absolute classpath paths.
	 */
	public static final String BACK_ICON = "BACK_ICON";
	public static final String BACK_ON_ICON = "BACK_ON_ICON";
	public static final String BACK_PUSH_ICON = "BACK_PUSH_ICON";
	public static final String FORWARD_ICON = "FORWARD_ICON";
	public static final String FORWARD_ON_ICON = "FORWARD_ON_ICON";
	public static final String FORWARD_PUSH_ICON = "FORWARD_PUSH_ICON";

	private static final Object[][] contents_ = {
		{BROWSER, "HTML Browser"},
		{BROWSER_MNEMONIC, "B"},
		{PREV_PAGE, "Previous Page"},
		{PREV_PAGE_MNEMONIC, "P"},
		{NEXT_PAGE, "Next Page"},
		{NEXT_PAGE_MNEMONIC, "N"},
		{LOADING_MSG, "Loading New Document ..."},
		{BACK_ICON, "/com/syrerio/pf/jc/images/back_s.gif"},
		{BACK_ON_ICON, "/com/syrerio/pf/jc/images/back_on_s.gif"},
		{BACK_PUSH_ICON, "/com/syrerio/pf/jc/images/back_push_s.gif"},
		{FORWARD_ICON, "/com/syrerio/pf/jc/images/forward_s.gif"},
		{FORWARD_ON_ICON, "/com/syrerio/pf/jc/images/forward_on_s.gif"},
		{FORWARD_PUSH_ICON, "/com/syrerio/pf/jc/images/forward_push_s.gif"}
	};

	/**
	 * Returns the shared static array itself rather than a copy, which the base class reads on the
	 * first lookup.
	 */
	public Object[][] getContents()
	{
		return contents_;
	}	
}
