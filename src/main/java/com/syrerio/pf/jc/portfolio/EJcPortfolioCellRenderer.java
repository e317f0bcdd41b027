package com.syrerio.pf.jc.portfolio;

import com.syrerio.pf.ns.external.INsViewObject;
import java.awt.Component;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a portfolio node: its display name in the viewer's theme colours, folders and tasks on
 * their own backgrounds, the selected task on its highlight.
 */
class EJcPortfolioCellRenderer extends DefaultTreeCellRenderer
{
	private final JcPortfolioViewer viewer_;

	EJcPortfolioCellRenderer(JcPortfolioViewer viewer)
	{
		viewer_ = viewer;
		setOpaque(true);
	}

	/** The display name of a node of the portfolio tree. */
	static String textOf(JcPortfolioViewer viewer, Object node)
	{
		Object o = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
		if (o instanceof INsViewObject)
			return ((INsViewObject) o).getDisplayName(viewer.getActionContext());
		return o == null ? "" : o.toString();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
		boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, textOf(viewer_, value), selected, expanded, leaf, row, hasFocus);
		setIcon(null);
		if (leaf) {
			setBackground(selected ? viewer_.leafBackgroundSelectedColor_ : viewer_.leafBackgroundColor_);
			setForeground(selected ? viewer_.selectedText_ : viewer_.textColor_);
		} else {
			setBackground(viewer_.nonLeafBackgroundColor_);
			setForeground(viewer_.textColor_);
		}
		return this;
	}
}
