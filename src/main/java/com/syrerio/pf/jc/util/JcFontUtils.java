package com.syrerio.pf.jc.util;

import java.awt.Font;

/**
 * Font helpers of the console.
 */
public final class JcFontUtils
{
	private JcFontUtils()
	{
	}

	/** The same font two points smaller (not below 8 points). */
	public static Font smaller(Font font)
	{
		return font.deriveFont((float) Math.max(8, font.getSize() - 2));
	}
}
