/*
 * Holds the display strings, help texts and color-scheme collage image paths for the console
 * preference pages, served by key through ListResourceBundle. Most public constants are keys whose
 * value equals their name, but OPTIONS_TITLE maps to "OPTION_TITLE", so callers must pass the
 * constant rather than spell the key. contents_ pairs each key with its text or classpath path,
 * and getContents returns that array for the bundle to build its lookup from.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * No explicit constructor is declared, so the implicit public no-argument one is what
 * ResourceBundle.getBundle uses when it instantiates this class.
 */
public class JcPreferencePageResources extends ListResourceBundle {

	/**
	 * Constant for copyright.
	 */
	private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C)"
			+ " Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government "
			+ "Users Restricted Rights - Use, duplication, or\ndisclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Constant for the nationalized title of the Console Preferences page.
	 */

	public final static String CONSOLE_PREF_TITLE = "CONSOLE_PREF_TITLE";

	/**
	 * Constant for the nationalized title of the Appearance Preferences page.
	 */
	public final static String APPEARANCE_PREF_TITLE = "APPEARANCE_PREF_TITLE";

	/**
	 * Constant for the nationalized description of the Console Preference page.
	 */
	public final static String DESCRIPTION_LABEL = "DESCRIPTION_LABEL";

	/**
	 * Constant for the nationalized title of the Name and Role panel.
	 */
	public final static String NAME_ROLE_TITLE = "NAME_ROLE_TITLE";

	/**
	 * Constant for the nationalized label preceeding the username.
	 */
	public final static String USER_NAME_LABEL = "USER_NAME_LABEL";

	/**
	 * Constant for the nationalized label for Roles.
	 */
	public final static String ROLES_LABEL = "ROLES_LABEL";

	/**
	 * Constant for the nationalized title of Tivoli Assistant.
	 */
	public final static String TIVOLI_ASSISTANT_TITLE = "TIVOLI_ASSISTANT_TITLE";

	/**
	 * Labels the option whose help text is ALWAYS_LARGER_HELP, displayed as "Always expand".
	 */
	public final static String TA_ALWAYS_LARGER = "TA_ALWAYS_LARGER";

	/**
	 * Labels the option whose help text is ALWAYS_OPEN_HELP, displayed as "Always open".
	 */
	public final static String TA_ALWAYS_OPEN = "TA_ALWAYS_OPEN";

	/**
	 * Constant for the nationalized title of options
	 */
	public final static String OPTIONS_TITLE = "OPTION_TITLE";

	/**
	 * AUTO_DETACH's help title is "Tasks", the same text that OPTIONS_TITLE resolves to.
	 */
	public final static String AUTO_DETACH = "AUTO_DETACH";

	/**
	 * Color and font labels pair with COLOR_HELP/COLOR_HELP_TITLE and FONT_HELP/FONT_HELP_TITLE,
	 * whose titles repeat these label texts.
	 */
	public final static String COLOR_LABEL = "COLOR_LABEL";

	public final static String FONT_LABEL = "FONT_LABEL";

	/**
	 * Constant for the nationlaized sample font size display (Large)
	 */
	public final static String FONT_SAMPLE_TEXT_L = "FONT_SAMPLE_TEXT_L";

	/**
	 * The medium and small sample texts sit beside FONT_SAMPLE_TEXT_L, one for each of the SMALL,
	 * MEDIUM and LARGE size names.
	 */
	public final static String FONT_SAMPLE_TEXT_M = "FONT_SAMPLE_TEXT_M";

	public final static String FONT_SAMPLE_TEXT_S = "FONT_SAMPLE_TEXT_S";

	/**
	 * These scheme keys mirror the image-set suffixes in JcPortfolioResources, with PURPLE
	 * standing for the unsuffixed set.
	 */
	public final static String PURPLE = "PURPLE";

	public final static String BLUE = "BLUE";

	public final static String GREEN = "GREEN";

	/**
	 * The key is BROWN, but its display text is "Cappuccino", so matching on the shown label and
	 * matching on the key give different strings.
	 */
	public final static String BROWN = "BROWN";

	/**
	 * Displayed as "High Contrast White"; its collage key is HIGH_COLLAGE, not HC_COLLAGE.
	 */
	public final static String HC = "HC";

	public final static String SMALL = "SMALL";

	public final static String MEDIUM = "MEDIUM";

	public final static String LARGE = "LARGE";

	// Help text

	public final static String ALWAYS_OPEN_HELP = "ALWAYS_OPEN_HELP";

	/**
	 * Each help-text key has a companion _TITLE key declared below it, e.g. ALWAYS_LARGER_HELP
	 * with ALWAYS_LARGER_HELP_TITLE.
	 */
	public final static String ALWAYS_LARGER_HELP = "ALWAYS_LARGER_HELP";

	public final static String AUTO_DETACH_HELP = "AUTO_DETACH_HELP";

	public final static String COLOR_HELP = "COLOR_HELP";

	public final static String FONT_HELP = "FONT_HELP";

	/**
	 * Several titles share one text: ALWAYS_OPEN_HELP_TITLE and ALWAYS_LARGER_HELP_TITLE both
	 * resolve to the assistant title string.
	 */
	public final static String ALWAYS_OPEN_HELP_TITLE = "ALWAYS_OPEN_HELP_TITLE";

	public final static String ALWAYS_LARGER_HELP_TITLE = "ALWAYS_LARGER_HELP_TITLE";

	public final static String AUTO_DETACH_HELP_TITLE = "AUTO_DETACH_HELP_TITLE";

	public final static String COLOR_HELP_TITLE = "COLOR_HELP_TITLE";

	public final static String FONT_HELP_TITLE = "FONT_HELP_TITLE";

	/**
	 * The console and appearance help pairs reuse the page titles' texts, so CONSOLE_HELP_TITLE
	 * and CONSOLE_PREF_TITLE show the same words.
	 */
	public final static String CONSOLE_HELP = "CONSOLE_HELP";

	public final static String CONSOLE_HELP_TITLE = "CONSOLE_HELP_TITLE";

	public final static String APPEARANCE_HELP_TITLE = "APPEARANCE_HELP_TITLE";

	public final static String APPEARANCE_HELP = "APPEARANCE_HELP";

	public final static String ROLE_HELP_TITLE = "ROLE_HELP_TITLE";

	public final static String ROLE_HELP = "ROLE_HELP";

	// File names

	public final static String GREEN_COLLAGE = "GREEN_COLLAGE";

	/**
	 * Collage keys map to absolute classpath paths. The file names do not all follow the color
	 * word, e.g. BLUE_COLLAGE maps to blueroomcollage.gif, so go by the contents_ row rather than
	 * the key name.
	 */
	public final static String PURPLE_COLLAGE = "PURPLE_COLLAGE";

	public final static String BLUE_COLLAGE = "BLUE_COLLAGE";

	public final static String BROWN_COLLAGE = "BROWN_COLLAGE";

	public final static String HIGH_COLLAGE = "HIGH_COLLAGE";

	//
	//
	// /////////////////////// METHODS \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	//
	//
	// ----------------------------------------------------------------------------------
	// LISTRESOURCEBUNDLE METHOD OVERRIDES
	// ----------------------------------------------------------------------------------
	public Object[][] getContents() {
		// Returns the shared static contents_ array itself on each call.
		return contents_;
	}

	/**
	 * OPTIONS_TITLE appears twice, both times with the value "Tasks", so the lookup returns
	 * "Tasks" whichever row the bundle keeps. Row order does not affect lookup, since the bundle
	 * resolves by key.
	 */
	private static final Object[][] contents_ = { { CONSOLE_PREF_TITLE, "Tivoli Console" },
			{ APPEARANCE_PREF_TITLE, "Appearance" },
			{ DESCRIPTION_LABEL, "Use this page to change your console preferences" },
			{ NAME_ROLE_TITLE, "Assigned Roles" }, { USER_NAME_LABEL, "User name:  " }, { ROLES_LABEL, "Roles:" },
			{ TA_ALWAYS_LARGER, "Always expand" }, { TA_ALWAYS_OPEN, "Always open" }, { OPTIONS_TITLE, "Tasks" },
			{ AUTO_DETACH, "Always detach task windows" }, { COLOR_LABEL, "Color Scheme" },
			{ FONT_LABEL, "Font Size" }, { OPTIONS_TITLE, "Tasks" },
			{ FONT_SAMPLE_TEXT_L, "Example of large font size" }, { FONT_SAMPLE_TEXT_M, "Example of medium font size" },
			{ FONT_SAMPLE_TEXT_S, "Example of small font size" }, { TIVOLI_ASSISTANT_TITLE, "Tivoli Assistant" },
			{ PURPLE, "Purple" }, { BLUE, "Blue" }, { GREEN, "Green" }, { BROWN, "Cappuccino" },
			{ HC, "High Contrast White" }, { SMALL, "Small" }, { MEDIUM, "Medium" }, { LARGE, "Large" }, {
					ALWAYS_LARGER_HELP,
					"If you want the Tivoli Assistant to be automatically expanded to its larger size upon opening, select this item." },
			{ ALWAYS_OPEN_HELP, "If you want the Tivoli Assistant to be open at all times, select this item." },
			{ COLOR_HELP, "Click the down arrow and select the name of a color scheme." },
			{ FONT_HELP, "Click the down arrow and select a font size." }, { AUTO_DETACH_HELP,
					"If you want your task windows to be automatically detached upon opening, select this item." },
			{ ALWAYS_LARGER_HELP_TITLE, "Tivoli Assistant" }, { ALWAYS_OPEN_HELP_TITLE, "Tivoli Assistant" },
			{ COLOR_HELP_TITLE, "Color Scheme" }, { FONT_HELP_TITLE, "Font Size" },
			{ AUTO_DETACH_HELP_TITLE, "Tasks" }, { APPEARANCE_HELP, "Change your color scheme or font size." },
			{ APPEARANCE_HELP_TITLE, "Appearance" },
			{ CONSOLE_HELP, "View or change your preferences for the Tivoli Console." },
			{ CONSOLE_HELP_TITLE, "Tivoli Console" }, { ROLE_HELP, "These are the roles assigned to this user name." },
			{ ROLE_HELP_TITLE, "Assigned Roles" },
			{ GREEN_COLLAGE, "/com/syrerio/pf/jc/images/greencollage.gif" },
			{ BLUE_COLLAGE, "/com/syrerio/pf/jc/images/blueroomcollage.gif" },
			{ PURPLE_COLLAGE, "/com/syrerio/pf/jc/images/purplecollage.gif" },
			{ BROWN_COLLAGE, "/com/syrerio/pf/jc/images/cappucollage.gif" },
			{ HIGH_COLLAGE, "/com/syrerio/pf/jc/images/allnightercoll.gif" } };

}
