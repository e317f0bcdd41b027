package com.syrerio.pf.jc.portfolio;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Expand All and Collapse All of the portfolio's folder menu.
 */
final class JcTreeUtil
{
	private JcTreeUtil()
	{
	}

	/** The path of the node the user works on: the lead selection. */
	static TreePath getTreePathForCurrentCell(JTree tree)
	{
		return tree.getLeadSelectionPath() != null ? tree.getLeadSelectionPath() : tree.getSelectionPath();
	}

	/** Expands the node of the path and, when deep, every folder below it. */
	static void expandAll(JTree tree, TreePath path, boolean deep)
	{
		if (path == null)
			return;
		tree.expandPath(path);
		if (deep)
			for (int i = 0; i < childCount(tree, path); i++)
				expandAll(tree, path.pathByAddingChild(tree.getModel().getChild(path.getLastPathComponent(), i)), true);
	}

	/** Collapses every folder below the node of the path, when deep, and then the node itself. */
	static void collapseAll(JTree tree, TreePath path, boolean deep)
	{
		if (path == null)
			return;
		if (deep)
			for (int i = 0; i < childCount(tree, path); i++)
				collapseAll(tree, path.pathByAddingChild(tree.getModel().getChild(path.getLastPathComponent(), i)), true);
		tree.collapsePath(path);
	}

	private static int childCount(JTree tree, TreePath path)
	{
		TreeModel model = tree.getModel();
		return model.isLeaf(path.getLastPathComponent()) ? 0 : model.getChildCount(path.getLastPathComponent());
	}
}
