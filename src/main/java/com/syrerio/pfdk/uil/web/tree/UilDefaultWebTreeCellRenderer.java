package com.syrerio.pfdk.uil.web.tree;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.component.UilWcComponent;

import javax.swing.tree.TreeNode;

/** Writes a node as the escaped text of the node, in bold when it is selected. */
public class UilDefaultWebTreeCellRenderer implements IUilWebTreeCellRenderer
{
   public String getWebTreeCellRendererString(UilWebTree tree, TreeNode node, boolean isSelected,
                                              boolean isLeaf, IUilServletContext context)
   {
      String text = UilWcComponent.escape(String.valueOf(node));
      return isSelected ? "<b>" + text + "</b>" : text;
   }
}
