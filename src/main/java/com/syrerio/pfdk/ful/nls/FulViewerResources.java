/*
 * Supplies, as a ListResourceBundle, the texts that the navigation viewers look up: viewer names,
 * menu labels, expand and collapse commands, table and column titles, the fallback resource type
 * name, and the labels of the view toggle and the web explorer's frames.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Names, menus and titles of the navigation viewers.
 */
public class FulViewerResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents_;
	}

	/**
	 * Keys stay distinct even where texts repeat: the Java and web explorer and table viewers show
	 * the same Explorer and Table texts under separate keys.
	 */
	private static final Object[][] contents_ =
	{
		{ "DEFAULT_TREE_VIEWER_NAME", "Tree" },
		{ "EXPANDABLE_TREE_VIEWER_NAME", "Expandable tree" },
		{ "SELECTION_TREE_VIEWER_NAME", "Selection tree" },
		{ "EXPLORER_VIEWER_NAME", "Explorer" },
		{ "HYPERBOLIC_VIEWER_NAME", "Hyperbolic tree" },
		{ "TABLE_VIEWER_NAME", "Table" },
		{ "WEB_EXPLORER_VIEWER_NAME", "Explorer" },
		{ "WEB_TABLE_VIEWER_NAME", "Table" },
		{ "TREE_VIEWER_MENU", "Tree" },
		{ "EXPLORER_VIEWER_MENU", "Explorer" },
		{ "HYPERBOLIC_VIEWER_MENU", "Hyperbolic tree" },
		{ "TREE_EXPAND_ALL", "Expand all" },
		{ "TREE_COLLAPSE_ALL", "Collapse all" },
		{ "DEFAULT_TABLE_TITLE", "Resources" },
		{ "DEFAULT_EXPLORER_TABLE_TITLE", "Contents" },
		{ "VIEW_OBJECT_DISPLAY_NAME", "Name" },
		{ "RESOURCE_TYPE_NAME", "Type" },
		{ "DEFAULT_RES_TYPE_NAME", "Resource" },
		{ "TOGGLE_VIEWER_TEXT", "Change the view" },
		{ "TOGGLE_VIEWER_BUTTON", "Change view" },
		{ "WEB_EXPLORER_TOGGLE_FRAME", "Viewer selection" },
		{ "WEB_EXPLORER_BLANK_FRAME", "Empty frame" },
	};
}
