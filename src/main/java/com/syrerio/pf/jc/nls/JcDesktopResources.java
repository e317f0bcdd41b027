/*
 * Supplies the default-locale strings for the console desktop window: title formats, button tool
 * tips, cursor text, a banner path and the classpath paths of its images. Each public constant
 * holds the key for one row of contents_, and getContents hands that table to ListResourceBundle,
 * which answers lookups by key. Several image groups come as an unsuffixed set plus sets with
 * GREEN, BLUE, BROWN and HC suffixes, so a caller selects a variant by choosing the matching
 * constant.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

public class JcDesktopResources extends ListResourceBundle
{
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Acme Systems\n" +
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems\n\n";

	/**
	 * Four title formats: the NORELNAME forms drop the parenthesised argument, and the WITH_UI
	 * forms put a caller-supplied {0} in front, which moves the parenthesised argument to {1}. For
	 * example, DESKTOP_TITLE_WITH_UI filled with A and B gives A, a dash, the console name, then B
	 * in parentheses.
	 */
	public static final String DESKTOP_TITLE_NORELNAME = "DESKTOP_TITLE_NORELNAME";
	public static final String DESKTOP_TITLE = "DESKTOP_TITLE";
	public static final String DESKTOP_TITLE_WITH_UI_NORELNAME = "DESKTOP_TITLE_WITH_UI_NORELNAME";
	public static final String DESKTOP_TITLE_WITH_UI = "DESKTOP_TITLE_WITH_UI";
	/**
	 * Keys ending in ICON or IMAGE map to paths that start with a slash, which Class.getResource
	 * treats as absolute from the classpath root rather than relative to a class's package.
	 */
	public static final String DESKTOP_ICON = "DESKTOP_ICON";
	public static final String CLOSE_BTN_TIP = "CLOSE_BTN_TIP";
	public static final String CLOSE_BTN_ICON = "CLOSE_BTN_ICON";
	public static final String CLOSE_BTN_PRESSED_ICON = "CLOSE_BTN_PRESSED_ICON";
	public static final String DETACH_BTN_TIP = "DETACH_BTN_TIP";
	public static final String DETACH_BTN_ICON = "DETACH_BTN_ICON";
	public static final String DETACH_BTN_PRESSED_ICON = "DETACH_BTN_PRESSED_ICON";
	/**
	 * The value keeps {0} unfilled for the caller to supply.
	 */
	public static final String UI_DRAG_DROP_CURSOR = "UI_DRAG_DROP_CURSOR";
	/**
	 * The plain, PUSH and NF keys for close, detach and minimize each name their own image file.
	 * This lets a caller pick the image for the current button state by key.
	 */
	public static final String CLOSE_ICON = "CLOSE_ICON";
	public static final String CLOSE_PUSH_ICON = "CLOSE_PUSH_ICON";
	public static final String CLOSE_NF_ICON = "CLOSE_NF_ICON";
	public static final String DETACH_ICON = "DETACH_ICON";
	public static final String DETACH_PUSH_ICON = "DETACH_PUSH_ICON";
	public static final String DETACH_NF_ICON = "DETACH_NF_ICON";
	public static final String MINIMIZE_ICON = "MINIMIZE_ICON";
	public static final String MINIMIZE_PUSH_ICON = "MINIMIZE_PUSH_ICON";
	public static final String MINIMIZE_NF_ICON = "MINIMIZE_NF_ICON";
	public static final String UNLOCK_ICON = "UNLOCK_ICON";
	public static final String LOCKED_ICON = "LOCKED_ICON";
	public static final String PUSHPIN_NF_ICON = "PUSHPIN_NF_ICON";
	public static final String LOCK_TOGGLE_BTN_TIP = "LOCK_TOGGLE_BTN_TIP";
	public static final String SPLITTER_CURSOR_ICON = "SPLITTER_CURSOR_ICON";
	/**
	 * Unlike the image paths, this value has no leading slash, so it resolves relative to whatever
	 * base the reading code uses.
	 */
	public static final String BANNER_FILE_PATH = "BANNER_FILE_PATH";
	/**
	 * The key string says BUTTON, not BTN as in the field name, so looking up the field name's
	 * text would miss the row; REATTACH_TASK_BTN_TIP differs in the same way. Always look up
	 * through the constant.
	 */
	public static final String REATTACH_BTN_TIP = "REATTACH_BUTTON_TIP";
	public static final String REATTACH_BTN_ICON = "REATTACH_BTN_ICON";
	public static final String REATTACH_BTN_PRESSED_ICON = "REATTACH_BTN_PRESSED_ICON";
	/**
	 * The unsuffixed rollover key maps to the purple image. Each suffixed key maps to the green,
	 * blue, brown or HC file of the same name.
	 */
	public static final String REATTACH_BTN_ROLLOVER_ICON = "REATTACH_BTN_ROLLOVER_ICON";
	public static final String REATTACH_BTN_ROLLOVER_ICON_GREEN = "REATTACH_BTN_ROLLOVER_ICON_GREEN";
	public static final String REATTACH_BTN_ROLLOVER_ICON_BLUE = "REATTACH_BTN_ROLLOVER_ICON_BLUE";
	public static final String REATTACH_BTN_ROLLOVER_ICON_BROWN = "REATTACH_BTN_ROLLOVER_ICON_BROWN";
	public static final String REATTACH_BTN_ROLLOVER_ICON_HC = "REATTACH_BTN_ROLLOVER_ICON_HC";
	/**
	 * The unsuffixed snap keys have a default and a rollover image. The left and right groups add
	 * a pressed image.
	 */
	public static final String SNAP_BTN_ICON = "SNAP_BTN_ICON";
	public static final String SNAP_BTN_ROLLOVER_ICON = "SNAP_BTN_ROLLOVER_ICON";
	public static final String SNAP_BTN_LEFT_ICON = "SNAP_BTN_LEFT_ICON";
	/**
	 * The key string places ROLLOVER or PRESSED before LEFT, the reverse of the field name, and
	 * the right-hand snap keys below follow the same pattern. Looking up the field name's text
	 * would therefore throw MissingResourceException.
	 */
	public static final String SNAP_BTN_LEFT_ROLLOVER_ICON = "SNAP_BTN_ROLLOVER_LEFT_ICON";
	public static final String SNAP_BTN_LEFT_PRESSED_ICON = "SNAP_BTN_PRESSED_LEFT_ICON";
	public static final String SNAP_BTN_RIGHT_ICON = "SNAP_BTN_RIGHT_ICON";
	public static final String SNAP_BTN_RIGHT_ROLLOVER_ICON = "SNAP_BTN_ROLLOVER_RIGHT_ICON";
	public static final String SNAP_BTN_RIGHT_PRESSED_ICON = "SNAP_BTN_PRESSED_RIGHT_ICON";
	/**
	 * Task and portfolio tool tips are plain labels with no placeholders.
	 */
	public static final String DETACH_TASK_BTN_TIP = "DETACH_TASK_BTN_TIP";
	public static final String REATTACH_TASK_BTN_TIP = "REATTACH_TASK_BUTTON_TIP";
	public static final String CLOSE_TASK_BTN_TIP = "CLOSE_TASK_BTN_TIP";
	public static final String CLOSE_PORTFOLIO_BTN_TIP = "CLOSE_PORTFOLIO_BTN_TIP";
	/**
	 * Workspace images come four per variant: three numbered left images and one top image. The
	 * unsuffixed group uses purple files, and each suffixed group uses the file of its own colour
	 * or HC.
	 */
	public static final String WORKSPACE_LEFT_0 = "WORKSPACE_LEFT_0";
	public static final String WORKSPACE_LEFT_1 = "WORKSPACE_LEFT_1";
	public static final String WORKSPACE_LEFT_2 = "WORKSPACE_LEFT_2";
	public static final String WORKSPACE_TOP = "WORKSPACE_TOP";
	public static final String WORKSPACE_LEFT_0_BLUE = "WORKSPACE_LEFT_0_BLUE";
	public static final String WORKSPACE_LEFT_1_BLUE = "WORKSPACE_LEFT_1_BLUE";
	public static final String WORKSPACE_LEFT_2_BLUE = "WORKSPACE_LEFT_2_BLUE";
	public static final String WORKSPACE_TOP_BLUE = "WORKSPACE_TOP_BLUE";
	public static final String WORKSPACE_LEFT_0_GREEN = "WORKSPACE_LEFT_0_GREEN";
	public static final String WORKSPACE_LEFT_1_GREEN = "WORKSPACE_LEFT_1_GREEN";
	public static final String WORKSPACE_LEFT_2_GREEN = "WORKSPACE_LEFT_2_GREEN";
	public static final String WORKSPACE_TOP_GREEN = "WORKSPACE_TOP_GREEN";
	public static final String WORKSPACE_LEFT_0_BROWN = "WORKSPACE_LEFT_0_BROWN";
	public static final String WORKSPACE_LEFT_1_BROWN = "WORKSPACE_LEFT_1_BROWN";
	public static final String WORKSPACE_LEFT_2_BROWN = "WORKSPACE_LEFT_2_BROWN";
	public static final String WORKSPACE_TOP_BROWN = "WORKSPACE_TOP_BROWN";
	public static final String WORKSPACE_LEFT_0_HC = "WORKSPACE_LEFT_0_HC";
	public static final String WORKSPACE_LEFT_1_HC = "WORKSPACE_LEFT_1_HC";
	public static final String WORKSPACE_LEFT_2_HC = "WORKSPACE_LEFT_2_HC";
	public static final String WORKSPACE_TOP_HC = "WORKSPACE_TOP_HC";
	/**
	 * The wait-pointer image and its tip text are paired under separate keys, so a caller needs
	 * both constants to show the cursor with its description.
	 */
	public static final String WORKING_CURSOR_IMAGE = "WORKING_CURSOR_IMAGE";
	public static final String WORKING_CURSOR_TIP = "WORKING_CURSOR_TIP";
	
	/**
	 * Rows need not follow the order of the declarations; GREEN rows, for example, come before
	 * BLUE ones. The base class builds a key map from the rows, so row order has no effect on
	 * lookup. A key with no row here makes ResourceBundle.getString throw MissingResourceException
	 * unless a parent bundle supplies it.
	 */
	private static final Object[][] contents_ = {
		{DESKTOP_TITLE_NORELNAME, "Tivoli Console"},
		{DESKTOP_TITLE, "Tivoli Console ({0})"},
		{DESKTOP_TITLE_WITH_UI_NORELNAME, "{0} - Tivoli Console"},
		{DESKTOP_TITLE_WITH_UI, "{0} - Tivoli Console ({1})"},
		{DESKTOP_ICON, "/com/syrerio/pf/jc/images/ps_icon.gif"},
		{CLOSE_BTN_TIP, "Close"},
		{CLOSE_BTN_ICON, "/com/syrerio/pf/jc/images/close_t.gif"},
		{CLOSE_BTN_PRESSED_ICON, "/com/syrerio/pf/jc/images/close_push_t.gif"},
		{DETACH_BTN_TIP, "Detach"},
		{DETACH_BTN_ICON, "/com/syrerio/pf/jc/images/detach_t.gif"},
		{DETACH_BTN_PRESSED_ICON, "/com/syrerio/pf/jc/images/detach_push_t.gif"},
		{UI_DRAG_DROP_CURSOR, "Drag cursor for {0}"},
		{CLOSE_ICON, "/com/syrerio/pf/jc/images/close_purple.gif"},
		{CLOSE_PUSH_ICON, "/com/syrerio/pf/jc/images/close_push_purple.gif"},
		{CLOSE_NF_ICON, "/com/syrerio/pf/jc/images/nf_close.gif"},
		{DETACH_ICON, "/com/syrerio/pf/jc/images/detach_purple.gif"},
		{DETACH_PUSH_ICON, "/com/syrerio/pf/jc/images/detach_push_purple.gif"},
		{DETACH_NF_ICON, "/com/syrerio/pf/jc/images/nf_detach.gif"},
		{MINIMIZE_ICON, "/com/syrerio/pf/jc/images/minimize_purple.gif"},
		{MINIMIZE_PUSH_ICON, "/com/syrerio/pf/jc/images/minimize_purple.gif"},
		{MINIMIZE_NF_ICON, "/com/syrerio/pf/jc/images/nf_minimize.gif"},
		{UNLOCK_ICON, "/com/syrerio/pf/jc/images/unlocked_purple.gif"},
		{LOCKED_ICON, "/com/syrerio/pf/jc/images/locked_purple.gif"},
		{PUSHPIN_NF_ICON, "/com/syrerio/pf/jc/images/nf_pushpin.gif"},
		{LOCK_TOGGLE_BTN_TIP, "Tack Portfolio"},
		{SPLITTER_CURSOR_ICON, "/com/syrerio/pf/jc/images/splitcursor.gif"},
		{BANNER_FILE_PATH, "banner/default/banner.html"},	
		{REATTACH_BTN_TIP, "Attach"},
		{REATTACH_BTN_ICON, "/com/syrerio/pf/jc/images/reattach_default.gif"},
		{REATTACH_BTN_PRESSED_ICON, "/com/syrerio/pf/jc/images/reattach_push.gif"},
		{REATTACH_BTN_ROLLOVER_ICON, "/com/syrerio/pf/jc/images/reattach_roll_purple.gif"},
		{REATTACH_BTN_ROLLOVER_ICON_GREEN, "/com/syrerio/pf/jc/images/reattach_roll_green.gif"},
		{REATTACH_BTN_ROLLOVER_ICON_BLUE, "/com/syrerio/pf/jc/images/reattach_roll_blue.gif"},
		{REATTACH_BTN_ROLLOVER_ICON_BROWN, "/com/syrerio/pf/jc/images/reattach_roll_brown.gif"},
		{REATTACH_BTN_ROLLOVER_ICON_HC, "/com/syrerio/pf/jc/images/reattach_roll_HC.gif"},
		{SNAP_BTN_ICON, "/com/syrerio/pf/jc/images/snap_default.gif"},
		{SNAP_BTN_ROLLOVER_ICON, "/com/syrerio/pf/jc/images/snap_roll.gif"},
		{SNAP_BTN_LEFT_ICON, "/com/syrerio/pf/jc/images/snap_left_default.gif"},
		{SNAP_BTN_LEFT_ROLLOVER_ICON, "/com/syrerio/pf/jc/images/snap_left_roll.gif"},
		{SNAP_BTN_LEFT_PRESSED_ICON, "/com/syrerio/pf/jc/images/snap_left_push.gif"},
		{SNAP_BTN_RIGHT_ICON, "/com/syrerio/pf/jc/images/snap_right_default.gif"},
		{SNAP_BTN_RIGHT_ROLLOVER_ICON, "/com/syrerio/pf/jc/images/snap_right_roll.gif"},
		{SNAP_BTN_RIGHT_PRESSED_ICON, "/com/syrerio/pf/jc/images/snap_right_push.gif"},
		{CLOSE_TASK_BTN_TIP, "Close Task"},
		{DETACH_TASK_BTN_TIP, "Detach Task"},
		{REATTACH_TASK_BTN_TIP, "Attach Task"},
		{CLOSE_PORTFOLIO_BTN_TIP, "Close Portfolio"},
		{WORKSPACE_LEFT_0, "/com/syrerio/pf/jc/images/workspace_left_y0_purple.gif"},
		{WORKSPACE_LEFT_1, "/com/syrerio/pf/jc/images/workspace_left_y1_purple.gif"},
		{WORKSPACE_LEFT_2, "/com/syrerio/pf/jc/images/workspace_left_y2_purple.gif"},
		{WORKSPACE_TOP, "/com/syrerio/pf/jc/images/workspace_top_purple.gif"},
		{WORKSPACE_LEFT_0_GREEN, "/com/syrerio/pf/jc/images/workspace_left_y0_green.gif"},
		{WORKSPACE_LEFT_1_GREEN, "/com/syrerio/pf/jc/images/workspace_left_y1_green.gif"},
		{WORKSPACE_LEFT_2_GREEN, "/com/syrerio/pf/jc/images/workspace_left_y2_green.gif"},
		{WORKSPACE_TOP_GREEN, "/com/syrerio/pf/jc/images/workspace_top_green.gif"},
		{WORKSPACE_LEFT_0_BLUE, "/com/syrerio/pf/jc/images/workspace_left_y0_blue.gif"},
		{WORKSPACE_LEFT_1_BLUE, "/com/syrerio/pf/jc/images/workspace_left_y1_blue.gif"},
		{WORKSPACE_LEFT_2_BLUE, "/com/syrerio/pf/jc/images/workspace_left_y2_blue.gif"},
		{WORKSPACE_TOP_BLUE, "/com/syrerio/pf/jc/images/workspace_top_blue.gif"},
		{WORKSPACE_LEFT_0_BROWN, "/com/syrerio/pf/jc/images/workspace_left_y0_brown.gif"},
		{WORKSPACE_LEFT_1_BROWN, "/com/syrerio/pf/jc/images/workspace_left_y1_brown.gif"},
		{WORKSPACE_LEFT_2_BROWN, "/com/syrerio/pf/jc/images/workspace_left_y2_brown.gif"},
		{WORKSPACE_TOP_BROWN, "/com/syrerio/pf/jc/images/workspace_top_brown.gif"},
		{WORKSPACE_LEFT_0_HC, "/com/syrerio/pf/jc/images/workspace_left_y0_HC.gif"},
		{WORKSPACE_LEFT_1_HC, "/com/syrerio/pf/jc/images/workspace_left_y1_HC.gif"},
		{WORKSPACE_LEFT_2_HC, "/com/syrerio/pf/jc/images/workspace_left_y2_HC.gif"},
		{WORKSPACE_TOP_HC, "/com/syrerio/pf/jc/images/workspace_top_HC.gif"},
		{WORKING_CURSOR_IMAGE, "/com/syrerio/pf/jc/images/MouseWaitReadyPointer.gif"},
		{WORKING_CURSOR_TIP, "Wait/Ready Pointer"},
		};
	
	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it on the first
	 * lookup and answers later lookups from its own map.
	 */
	public Object[][] getContents() 
	{
		return contents_;
	}
}
