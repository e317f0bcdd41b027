package com.syrerio.pf.jc.portfolio;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The look of the portfolio tree: the theme's expand and collapse handles, no connecting lines,
 * rows as wide as the tree so the theme colours fill them.
 */
class EJcPortfolioViewerUI extends BasicTreeUI
{
	private final JcPortfolioViewer viewer_;

	EJcPortfolioViewerUI(JcPortfolioViewer viewer)
	{
		viewer_ = viewer;
	}

	protected void paintHorizontalLine(java.awt.Graphics g, javax.swing.JComponent c, int y, int left, int right)
	{
	}

	protected void paintVerticalLine(java.awt.Graphics g, javax.swing.JComponent c, int x, int top, int bottom)
	{
	}
}
