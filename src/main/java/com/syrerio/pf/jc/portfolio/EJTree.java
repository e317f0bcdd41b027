package com.syrerio.pf.jc.portfolio;

import javax.swing.JTree;

/**
 * The tree of the portfolio viewer. Its tool tip is the display name of the node under the pointer.
 */
class EJTree extends JTree
{
	private final JcPortfolioViewer viewer_;

	EJTree(JcPortfolioViewer viewer)
	{
		super((javax.swing.tree.TreeModel) null);
		viewer_ = viewer;
		javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
	}

	public String getToolTipText(java.awt.event.MouseEvent evt)
	{
		javax.swing.tree.TreePath path = getPathForLocation(evt.getX(), evt.getY());
		return path == null ? null : EJcPortfolioCellRenderer.textOf(viewer_, path.getLastPathComponent());
	}
}
