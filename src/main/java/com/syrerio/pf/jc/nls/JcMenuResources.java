/*
 * Supplies the English menu labels, their single-letter mnemonics, a window-item pattern and two
 * prefix messages as a ListResourceBundle. Each public constant is a lookup key, and contents_
 * pairs every key with its text, so callers fetch text by passing the constant rather than a
 * literal. getContents hands the bundle that shared static table.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

public class JcMenuResources extends ListResourceBundle
{
	/**
	 * Kept outside contents_, so no bundle lookup ever returns this text.
	 */
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
		
	/**
	 * Menu keys come in pairs: the plain key gives the label and the matching MNEMONIC key gives a
	 * one-letter string.
	 */
	public static final String OPTIONS_MENU = "OPTIONS_MENU";
	/**
	 * Mnemonic letters are not unique across menus: "l", "D" and "A" each serve several items.
	 */
	public static final String OPTIONS_MENU_MNEMONIC = "OPTIONS_MENU_MNEMONIC";
	public static final String PREFS_MENU = "PREFS_MENU";
	public static final String PREFS_MENU_MNEMONIC = "PREFS_MENU_MNEMONIC";
	public static final String SHOW_MENU = "SHOW_MENU";
	public static final String SHOW_MENU_MNEMONIC = "SHOW_MENU_MNEMONIC";
	public static final String BANNER_MENU = "BANNER_MENU";
	public static final String BANNER_MENU_MNEMONIC = "BANNER_MENU_MNEMONIC";
	public static final String COMPONENT_HELP_MENU = "COMPONENT_HELP_MENU";
	public static final String COMPONENT_HELP_MENU_MNEMONIC = "COMPONENT_HELP_MENU_MNEMONIC";
	public static final String PORTFOLIO_MENU = "PORTFOLIO_MENU";
	public static final String PORTFOLIO_MENU_MNEMONIC = "PORTFOLIO_MENU_MNEMONIC";
	
	// A pair of keys to pull the menu info for the detach menu
	public static final String WINDOW_DETACH_MENU = "WINDOW_DETACH_MENU";
	public static final String WINDOW_DETACH_MENU_MNEMONIC = "WINDOW_DETACH_MENU_MNEMONIC";
	public static final String WINDOW_CLOSE_MENU = "WINDOW_CLOSE_MENU";
	public static final String WINDOW_CLOSE_MENU_MNEMONIC = "WINDOW_CLOSE_MENU_MNEMONIC";
	public static final String WINDOW_REATTACH_MENU = "WINDOW_REATTACH_MENU";
	public static final String WINDOW_REATTACH_MENU_MNEMONIC = "WINDOW_REATTACH_MENU_MNEMONIC";
	public static final String WINDOW_CLOSE_PORTFOLIO_MENU = "WINDOW_CLOSE_PORTFOLIO_MENU";
	public static final String WINDOW_CLOSE_PORTFOLIO_MENU_MNEMONIC = "WINDOW_CLOSE_PORTFOLIO_MENU_MNEMONIC";
	
	// window menu
	public static final String WINDOW_DETACH_HELP_MENU = "WINDOW_DETACH_HELP_MENU";
	public static final String WINDOW_DETACH_HELP_MENU_MNEMONIC = "WINDOW_DETACH_HELP_MENU_MNEMONIC";
	public static final String WINDOW_CLOSE_HELP_MENU = "WINDOW_CLOSE_HELP_MENU";
	public static final String WINDOW_CLOSE_HELP_MENU_MNEMONIC = "WINDOW_CLOSE_HELP_MENU_MNEMONIC";
	public static final String WINDOW_REATTACH_HELP_MENU = "WINDOW_REATTACH_HELP_MENU";
	/**
	 * The key string differs from the field name, so lookups must go through this constant for the
	 * pair in contents_ to match.
	 */
	public static final String WINDOW_REATTACH_HELP_MENU_MNEMONIC = "WINDOW_REATTACH_MENU_HELP_MNEMONIC";
	
    public static final String WINDOW_DETACH_ALL_MENU = "WINDOW_DETACH_ALL_MENU";
	public static final String WINDOW_DETACH_ALL_MENU_MNEMONIC = "WINDOW_DETACH_ALL_MENU_MNEMONIC";
    public static final String WINDOW_CLOSE_ALL_MENU = "WINDOW_CLOSE_ALL_MENU";
    public static final String WINDOW_CLOSE_ALL_MENU_MNEMONIC= "WINDOW_CLOSE_ALL_MENU_MNEMONIC";
    public static final String WINDOW_REATTACH_ALL_MENU = "WINDOW_REATTACH_ALL_MENU";
    public static final String WINDOW_REATTACH_ALL_MENU_MNEMONIC = "WINDOW_REATTACH_ALL_MENU_MNEMONIC";
	
	/**
	 * Its value "{0} {1}" holds MessageFormat-style placeholders; formatting it with arguments "2"
	 * and "Editor" gives "2 Editor".
	 */
	public static final String WINDOW_MENU_ITEM_PATTERN = "WINDOW_MENU_ITEM_PATTERN";
	public static final String WINDOW_MORE_WINDOWS_MENU = "WINDOW_MORE_WINDOWS_MENU";
	/**
	 * Like the reattach-help mnemonic, the string here is not the field name, so only the constant
	 * finds its entry.
	 */
	public static final String WINDOW_MORE_WINDOWS_MENU_MNEMONIC = "WINDOW_MORE_WINDOWS_MNEMONIC_MENU";			
	
	/**
	 * Both values end in ": ", so a caller appending an unrecognised name gets readable text, e.g.
	 * "Not a predefined menu info: Foo".
	 */
	public static final String NOT_PREDEFINED_MENU = "NOT_PREDEFINED_MENU";
	public static final String NOT_PREDEFINED_MENU_ITEM = "NOT_PREDEFINED_MENU_ITEM";
	
	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle calls this when it first needs the bundle's data and builds its own
		// lookup from the pairs; the same static array comes back on each call.
		return contents_;
	}
	
	/**
	 * Each row is a key followed by its value. Each key constant above appears exactly once, so
	 * every getString on these keys resolves. A key missing here would make
	 * ResourceBundle.getString throw MissingResourceException.
	 */
	private static final Object[][] contents_ =
	{
		{ OPTIONS_MENU, "Options" },
		{ OPTIONS_MENU_MNEMONIC, "O" },
		{ PREFS_MENU, "Preferences..." },
		{ PREFS_MENU_MNEMONIC, "r" },
		{ SHOW_MENU, "Show" },
		{ SHOW_MENU_MNEMONIC, "S" },
		{ BANNER_MENU, "Banner" },
		{ BANNER_MENU_MNEMONIC, "B" },
		{ COMPONENT_HELP_MENU, "Field description" },
		{ COMPONENT_HELP_MENU_MNEMONIC, "F" },
		{ PORTFOLIO_MENU, "Portfolio" },
		{ PORTFOLIO_MENU_MNEMONIC, "P" },
		{ WINDOW_CLOSE_MENU, "Close Task" },
		{ WINDOW_CLOSE_MENU_MNEMONIC, "l" },
		{ WINDOW_DETACH_MENU, "Detach Task" },
		{ WINDOW_DETACH_MENU_MNEMONIC, "D" },
		{ WINDOW_REATTACH_MENU, "Attach Task" },
		{ WINDOW_REATTACH_MENU_MNEMONIC, "A" },
		{ WINDOW_CLOSE_PORTFOLIO_MENU, "Close Portfolio"},
		{ WINDOW_CLOSE_PORTFOLIO_MENU_MNEMONIC, "l" },
		{ WINDOW_CLOSE_HELP_MENU, "Close Tivoli Assistant"},
		{ WINDOW_CLOSE_HELP_MENU_MNEMONIC, "l" },
		{ WINDOW_DETACH_HELP_MENU, "Detach Tivoli Assistant" },
		{ WINDOW_DETACH_HELP_MENU_MNEMONIC, "D" },
		{ WINDOW_REATTACH_HELP_MENU, "Attach Tivoli Assistant" },
		{ WINDOW_REATTACH_HELP_MENU_MNEMONIC, "A" },
        { WINDOW_CLOSE_ALL_MENU, "Close All Tasks"},
        { WINDOW_CLOSE_ALL_MENU_MNEMONIC, "C" },
        { WINDOW_DETACH_ALL_MENU, "Detach All Tasks" },
        { WINDOW_DETACH_ALL_MENU_MNEMONIC, "D" },
        { WINDOW_REATTACH_ALL_MENU, "Attach All Tasks" },
        { WINDOW_REATTACH_ALL_MENU_MNEMONIC, "A" },
        { WINDOW_MENU_ITEM_PATTERN, "{0} {1}" },
        { WINDOW_MORE_WINDOWS_MENU, "More Windows" },
        { WINDOW_MORE_WINDOWS_MENU_MNEMONIC, "M" },
		{ NOT_PREDEFINED_MENU, "Not a predefined menu info: " },
		{ NOT_PREDEFINED_MENU_ITEM, "Not a predefined menu item info: " }
	};
}
