/*
 * Keeps five fixed palettes of seven colors and seven public static primary slots that hold the
 * active palette. changeColor maps a scheme name to one private method, which copies that palette
 * into primary1_ to primary7_. It then calls applyColorScheme, which queues a task on the Swing
 * event thread to write some of those slots into UIManager defaults for menus, selections,
 * tooltips, scroll bar thumbs, trees and tables. The primary fields change as soon as changeColor
 * runs, but the UIManager entries change only when the queued task executes.
 */
package com.syrerio.pf.jc.util;

import com.syrerio.pf.common.IPfConstants;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Holds the color constants COLOR_Y_X, where X is the color scheme and
 * Y is the position of the color within that scheme.
 *
 * Only one scheme is active at a time; changeColor copies the chosen
 * scheme into the primary colors and applies them to the UI defaults.
 *
 */
public class JcColorThemeUtils implements IPfConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * This slot stays null until changeColor first matches a scheme name; applyColorScheme uses it
	 * for tree and table selection backgrounds.
	 */
	public static ColorUIResource primary1_ = null;
	/**
	 * Used for menu, popup and separator backgrounds.
	 */
	public static ColorUIResource primary2_ = null;
	/**
	 * applyColorScheme does not read slots 3, 6 or 7; they are only set so each field holds the
	 * chosen palette's color.
	 */
	public static ColorUIResource primary3_ = null;
	/**
	 * Used for the scroll bar thumb.
	 */
	public static ColorUIResource primary4_ = null;
	/**
	 * Used for list, combo box and menu selection backgrounds and for tooltips.
	 */
	public static ColorUIResource primary5_ = null;
	public static ColorUIResource primary6_ = null;
	public static ColorUIResource primary7_ = null;

	public final static ColorUIResource COLOR_1_PURPLE = new ColorUIResource(204, 204, 255);
	public final static ColorUIResource COLOR_2_PURPLE = new ColorUIResource(188, 188, 205);
	public final static ColorUIResource COLOR_3_PURPLE = new ColorUIResource(169, 169, 197);
	public final static ColorUIResource COLOR_4_PURPLE = new ColorUIResource(139, 139, 166);
	public final static ColorUIResource COLOR_5_PURPLE = new ColorUIResource(126, 126, 175);
	public final static ColorUIResource COLOR_6_PURPLE = new ColorUIResource(82, 87, 130);
	public final static ColorUIResource COLOR_7_PURPLE = new ColorUIResource(222, 222, 231);

	public final static ColorUIResource COLOR_1_GREEN = new ColorUIResource(153, 242, 191);
	public final static ColorUIResource COLOR_2_GREEN = new ColorUIResource(195, 211, 203);
	public final static ColorUIResource COLOR_3_GREEN = new ColorUIResource(165, 190, 183);
	public final static ColorUIResource COLOR_4_GREEN = new ColorUIResource(125, 150, 144);
	public final static ColorUIResource COLOR_5_GREEN = new ColorUIResource(92, 145, 132);
	public final static ColorUIResource COLOR_6_GREEN = new ColorUIResource(125, 150, 144);
	public final static ColorUIResource COLOR_7_GREEN = new ColorUIResource(195, 211, 203);

	public final static ColorUIResource COLOR_1_BLUE = new ColorUIResource(180, 222, 231);
	public final static ColorUIResource COLOR_2_BLUE = new ColorUIResource(175, 187, 192);
	public final static ColorUIResource COLOR_3_BLUE = new ColorUIResource(147, 158, 172);
	public final static ColorUIResource COLOR_4_BLUE = new ColorUIResource(130, 142, 158);
	public final static ColorUIResource COLOR_5_BLUE = new ColorUIResource(77, 105, 144);
	public final static ColorUIResource COLOR_6_BLUE = new ColorUIResource(103, 119, 141);
	public final static ColorUIResource COLOR_7_BLUE = new ColorUIResource(219, 227, 230);

	public final static ColorUIResource COLOR_1_BROWN = new ColorUIResource(231, 212, 180);
	public final static ColorUIResource COLOR_2_BROWN = new ColorUIResource(200, 195, 188);
	public final static ColorUIResource COLOR_3_BROWN = new ColorUIResource(176, 165, 158);
	public final static ColorUIResource COLOR_4_BROWN = new ColorUIResource(149, 136, 129);
	public final static ColorUIResource COLOR_5_BROWN = new ColorUIResource(121, 101, 104);
	public final static ColorUIResource COLOR_6_BROWN = new ColorUIResource(122, 111, 104);
	public final static ColorUIResource COLOR_7_BROWN = new ColorUIResource(231, 231, 223);

	public final static ColorUIResource COLOR_1_HC = new ColorUIResource(204, 204, 255);
	public final static ColorUIResource COLOR_2_HC = new ColorUIResource(240, 240, 240);
	public final static ColorUIResource COLOR_3_HC = new ColorUIResource(153, 153, 153);
	public final static ColorUIResource COLOR_4_HC = new ColorUIResource(102, 102, 102);
	public final static ColorUIResource COLOR_5_HC = new ColorUIResource(70, 70, 70);
	public final static ColorUIResource COLOR_6_HC = new ColorUIResource(0, 0, 0);
	public final static ColorUIResource COLOR_7_HC = new ColorUIResource(255, 255, 255);

	public static final String PURPLE = "purple";
	public static final String BLUE = "blue";
	public static final String GREEN = "green";
	/**
	 * The value is "cappucino", so changeColor("brown") matches nothing, and callers must pass
	 * this constant's value.
	 */
	public static final String BROWN = "cappucino";
	public static final String HIGH_CONTRAST = "high contrast";

	/**
	 * The Runnable reads the primary fields when it runs, not when it is queued, so two quick
	 * changeColor calls both apply the later palette. UIManager.put changes only the defaults, and
	 * components already built keep their colors until their UI is reinstalled.
	 */
	private static void applyColorScheme() {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UIManager.put("MenuBar.background", primary2_);
				UIManager.put("Menu.background", primary2_);
				UIManager.put("MenuItem.background", primary2_);
				UIManager.put("CheckBoxMenuItem.background", primary2_);
				UIManager.put("RadioButtonMenuItem.background", primary2_);
				UIManager.put("PopupMenu.background", primary2_);
				UIManager.put("Separator.background", primary2_);

				UIManager.put("ComboBox.selectionBackground", primary5_);
				UIManager.put("Menu.selectionBackground", primary5_);
				UIManager.put("MenuItem.selectionBackground", primary5_);
				UIManager.put("CheckBoxMenuItem.selectionBackground", primary5_);
				UIManager.put("List.selectionBackground", primary5_);

				UIManager.put("ToolTip.background", primary5_);

				UIManager.put("ScrollBar.thumb", primary4_);

				UIManager.put("Tree.selectionBackground", primary1_);
				UIManager.put("Table.selectionBackground", primary1_);
			}
		});
	}

	/**
	 * Each scheme method copies its palette's seven constants into the matching primary slots and
	 * does not touch UIManager.
	 */
	private static void blueScheme() {
		primary1_ = COLOR_1_BLUE;
		primary2_ = COLOR_2_BLUE;
		primary3_ = COLOR_3_BLUE;
		primary4_ = COLOR_4_BLUE;
		primary5_ = COLOR_5_BLUE;
		primary6_ = COLOR_6_BLUE;
		primary7_ = COLOR_7_BLUE;
	}

	private static void brownScheme() {
		primary1_ = COLOR_1_BROWN;
		primary2_ = COLOR_2_BROWN;
		primary3_ = COLOR_3_BROWN;
		primary4_ = COLOR_4_BROWN;
		primary5_ = COLOR_5_BROWN;
		primary6_ = COLOR_6_BROWN;
		primary7_ = COLOR_7_BROWN;
	}

	/**
	 * Names are compared with equals, so matching is case sensitive and a null name throws
	 * NullPointerException. An unknown name leaves the slots as they were but still reapplies
	 * them; if no name has matched before, every applied value is null. Example: "cappucino" runs
	 * brownScheme, so primary2_ becomes (200, 195, 188), and the menu bar default takes that color
	 * once the queued task runs.
	 */
	public static void changeColor(String color) {
		if (color.equals(PURPLE)) {
			purpleScheme();
		} else if (color.equals(GREEN)) {
			greenScheme();
		} else if (color.equals(BLUE)) {
			blueScheme();
		} else if (color.equals(BROWN)) {
			brownScheme();
		} else if (color.equals(HIGH_CONTRAST)) {
			highScheme();
		}

		applyColorScheme();
	}

	private static void greenScheme() {
		primary1_ = COLOR_1_GREEN;
		primary2_ = COLOR_2_GREEN;
		primary3_ = COLOR_3_GREEN;
		primary4_ = COLOR_4_GREEN;
		primary5_ = COLOR_5_GREEN;
		primary6_ = COLOR_6_GREEN;
		primary7_ = COLOR_7_GREEN;
	}

	/**
	 * This method is chosen by HIGH_CONTRAST, whose value is "high contrast", with the space.
	 */
	private static void highScheme() {
		primary1_ = COLOR_1_HC;
		primary2_ = COLOR_2_HC;
		primary3_ = COLOR_3_HC;
		primary4_ = COLOR_4_HC;
		primary5_ = COLOR_5_HC;
		primary6_ = COLOR_6_HC;
		primary7_ = COLOR_7_HC;
	}

	private static void purpleScheme() {
		primary1_ = COLOR_1_PURPLE;
		primary2_ = COLOR_2_PURPLE;
		primary3_ = COLOR_3_PURPLE;
		primary4_ = COLOR_4_PURPLE;
		primary5_ = COLOR_5_PURPLE;
		primary6_ = COLOR_6_PURPLE;
		primary7_ = COLOR_7_PURPLE;
	}

}
