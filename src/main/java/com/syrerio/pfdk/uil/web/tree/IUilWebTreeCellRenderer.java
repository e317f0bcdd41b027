package com.syrerio.pfdk.uil.web.tree;

import com.syrerio.pfdk.uil.web.IUilServletContext;

import javax.swing.tree.TreeNode;

/** Writes the HTML of one node of a web tree. */
public interface IUilWebTreeCellRenderer
{
   public String getWebTreeCellRendererString(UilWebTree tree, TreeNode node, boolean isSelected,
                                              boolean isLeaf, IUilServletContext context);
}
