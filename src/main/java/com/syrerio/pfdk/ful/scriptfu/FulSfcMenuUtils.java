/*
 * Holds fixed tables of predefined menu labels and their keyboard mnemonics, built once at class
 * load from the JcMenuInfo constants and localized resource strings, and answers lookups against
 * them. Label lookups are case-insensitive and return 0 or an empty array when nothing matches.
 * constructMnemonic separately derives a mnemonic for any label while steering clear of codes the
 * caller reserves, such as those returned by the lookups.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.jc.external.JcMenuInfo;

import java.util.Vector;

public class FulSfcMenuUtils
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
										    "Tivoli Presentation Services\n" + "Release 2.2\n" +
											"(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
											"US Government Users Restricted Rights - Use, duplication, or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Index-aligned with topLevelDefaultMenuContributionMnemonics, so the label at position i owns
	 * the mnemonic at position i.
	 */
	private static String[] topLevelDefaultMenuContributions =
	{
		JcMenuInfo.CONSOLE_TEXT, JcMenuInfo.EDIT_TEXT, JcMenuInfo.VIEW_TEXT, JcMenuInfo.WINDOW_TEXT,
		FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "HELP")
	};

	/**
	 * Each localized entry keeps only the first character of its resource string.
	 */
	private static int[] topLevelDefaultMenuContributionMnemonics =
	{
		JcMenuInfo.CONSOLE_MNEMONIC, JcMenuInfo.EDIT_MNEMONIC, JcMenuInfo.VIEW_MNEMONIC, JcMenuInfo.WINDOW_MNEMONIC,
		FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "HELP_MNEMONIC").charAt(0)
	};

	/**
	 * Each position i names the menu whose mnemonics are row i of predefinedMenuMnemonics; both
	 * hold six entries in the same order.
	 */
	private static String[] predefinedMenus =
	{
		JcMenuInfo.CONSOLE_TEXT, JcMenuInfo.EDIT_TEXT, JcMenuInfo.VIEW_TEXT, JcMenuInfo.WINDOW_TEXT,
		FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "HELP"),
		JcMenuInfo.SHOW_TEXT
	};

	/**
	 * Each row starts with the menu's own top-level mnemonic, followed by the mnemonics of that
	 * menu's items.
	 */
	private static int[][] predefinedMenuMnemonics =
	{
		// Console menu mnemonics
		{	JcMenuInfo.CONSOLE_MNEMONIC,
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "WINDOW_DETACH_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "WINDOW_CLOSE_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "PREFS_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "EXIT_MENU_MNEMONIC").charAt(0)
		},
		// Edit menu mnemonics
		{	JcMenuInfo.EDIT_MNEMONIC,
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "CUT_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "COPY_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "PASTE_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "DELETE_MENU_MNEMONIC").charAt(0)
		},
		// View menu mnemonics
		{	JcMenuInfo.VIEW_MNEMONIC,
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "REFRESH_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pfdk.uil.resources.UilCommonResources", "SHOW_MENU_MNEMONIC").charAt(0)
		},
		// Window menu mnemonics
		{	JcMenuInfo.WINDOW_MNEMONIC,
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "WINDOW_DETACH_ALL_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "WINDOW_REATTACH_ALL_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "WINDOW_CLOSE_ALL_MENU_MNEMONIC").charAt(0)
		},
		// Help menu mnemonics
		{	FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "HELP_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "OPEN_HELP_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "TOC_HELP_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "INDEX_HELP_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "SEARCH_HELP_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "DETACH_HELP_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcHelpResources", "ABOUT_CONSOLE_MNEMONIC").charAt(0)
		},
		// Show menu mnemonics
		{	JcMenuInfo.SHOW_MNEMONIC,
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "PORTFOLIO_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "BANNER_MENU_MNEMONIC").charAt(0),
			FmkIntlService.getString("com.syrerio.pf.jc.nls.JcMenuResources", "COMPONENT_HELP_MENU_MNEMONIC").charAt(0)
		}
	};

	/**
	 * Folds case so that 'a' and 'A' both yield 65, letting lowercase text compare equal to
	 * uppercase reserved codes.
	 */
	public static int getKeyCode(char cc)
	{
		return Character.toUpperCase(cc);
	}

	/**
	 * A null reserved list counts as nothing used, so the candidate is always accepted. The loop
	 * keeps scanning after a match, which does not change the result.
	 */
	private static boolean isUsedMnemonic(int mnemonic, int[] reservedMnemonics)
	{
		boolean isUsed = false;
		int[] usedMnemonics = null;

		if (reservedMnemonics != null)
		{
			for (int i=0; i < reservedMnemonics.length; i++)
			{
				if (mnemonic == reservedMnemonics[i])
				{
					isUsed = true;
				}
			}
		}

		return (isUsed);
	}

	/**
	 * Returns 0 when no usable character exists. Empty text fails at charAt(0), and null text
	 * fails at toUpperCase.
	 */
	public static int constructMnemonic(String text, int[] reservedMnemonics)
	{
		int mnemonic = 0;

		// Convert text string to uppercase to avoid case-sensitive problems
		String parseString = text.toUpperCase();

		// First try the first character of the string
		mnemonic = getKeyCode(parseString.charAt(0));
		if (isUsedMnemonic(mnemonic, reservedMnemonics))
			mnemonic = 0;

		// If the mnemonic has not been assigned, try the first character of each following word
		int pos = parseString.indexOf(" ");
		// Checking pos against length minus one keeps pos + 1 inside the string, so a trailing
		// space ends the word stage.
		while (pos > -1 && mnemonic == 0 && pos < parseString.length() - 1)
		{
			mnemonic = getKeyCode(parseString.charAt(pos + 1));

			// A second space right after a space marks no word start, so the search moves on. For
			// "Open File" with 'O' reserved, 'F' (70) is taken here.
			if (Character.isWhitespace(parseString.charAt(pos + 1))
				|| isUsedMnemonic(mnemonic, reservedMnemonics))
			{
				mnemonic = 0;  // Reset mnemonic, needs to be searched for
				// Searching from pos + 1 finds the next space after the current one, so each word
				// start is tried once.
				pos = parseString.indexOf(" ", pos + 1);  // Go through for next word
			}
		}

		// If the mnemonic has still not been assigned, use the first
		// unused non-white space character after the first one
		for (int i=1; i < parseString.length() && mnemonic == 0; i++)
		{
			// Starts at index 1 because the first character was already rejected; word initials
			// refused earlier are retried but fail the same check.
			char ch = parseString.charAt(i);
			if (!Character.isWhitespace(ch))
			{
				mnemonic = getKeyCode(ch);

				if (isUsedMnemonic(mnemonic, reservedMnemonics))
					mnemonic = 0;
			}
		}

		// For example, "AB" with both 'A' and 'B' reserved falls through every stage and returns
		// 0.
		return (mnemonic);
	}

	/**
	 * Retrieve all top level predefined menu mnemonics
	 */
	public static int[] getAllTopPredefinedMnemonics()
	{
		// Hands back the static array itself rather than a copy, so changes a caller makes affect
		// later calls.
		return (topLevelDefaultMenuContributionMnemonics);
	}

	/**
	 * Retrieve the top level mnemonic for the predefined menu specified
	 */
	public static int getTopPredefinedMnemonic(String menuText)
	{
		// The first label that matches case-insensitively wins; an unmatched label yields 0.
		int mnemonic = 0;
		int menuPos = -1;

		for (int i=0; i < topLevelDefaultMenuContributions.length && menuPos == -1; i++)
			if (menuText.equalsIgnoreCase(topLevelDefaultMenuContributions[i]))
				menuPos = i;
		if (menuPos > -1)
			mnemonic = topLevelDefaultMenuContributionMnemonics[menuPos];

		return (mnemonic);
	}

	/**
	 * Retrieve the mnemonics of the predefined menu specified
	 */
	public static int[] getPredefinedMnemonics(String menuText)
	{
		// The result is a newly built array, never null, and has length 0 when menuText matches no
		// predefined menu.
		Vector mnemonics = new Vector();
		int[] mnemonicsArray = new int[0];
		int menuPos = -1;

		for (int i=0; i < predefinedMenus.length && menuPos == -1; i++)
			if (menuText.equalsIgnoreCase(predefinedMenus[i]))
				menuPos = i;
		if (menuPos > -1)
		{
			// The Help row begins with the Help mnemonic itself, like every other row.
			int[] subMenuMnemonics = predefinedMenuMnemonics[menuPos];
			for (int i=0; i < subMenuMnemonics.length; i++)
				mnemonics.add(new Integer(subMenuMnemonics[i]));
		}

		if (mnemonics.size() > 0)
		{
			mnemonicsArray = new int[mnemonics.size()];
			for (int i=0; i < mnemonics.size(); i++)
				mnemonicsArray[i] = ((Integer)mnemonics.elementAt(i)).intValue();
		}

		return (mnemonicsArray);
	}
}
