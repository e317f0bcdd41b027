/*
 * Draws a bevel border one pixel wide: light and shadow lines on opposite edges, with insets of 1
 * on every side so content sits just inside the line.
 */
package com.syrerio.pf.jc.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.border.BevelBorder;

/**
 * A bevel border one pixel wide, raised (BevelBorder.RAISED) or lowered (BevelBorder.LOWERED).
 */
public class JcThinBevelBorder extends BevelBorder
{
	public JcThinBevelBorder(int bevelType)
	{
		super(bevelType);
	}

	public Insets getBorderInsets(Component c)
	{
		return new Insets(1, 1, 1, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		// Fills the caller's Insets object in place and returns it, with no new allocation.
		insets.top = insets.left = insets.bottom = insets.right = 1;
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		Color light = getHighlightOuterColor(c);
		Color dark = getShadowOuterColor(c);
		// RAISED puts the highlight top-left and the shadow bottom-right; any other type swaps
		// them.
		Color topLeft = bevelType == RAISED ? light : dark;
		Color bottomRight = bevelType == RAISED ? dark : light;
		g.setColor(topLeft);
		// The far edge is x + w - 1, so w = 10 from x = 0 draws up to pixel 9 and stays inside the
		// bounds.
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y, x, y + h - 1);
		g.setColor(bottomRight);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}
}
