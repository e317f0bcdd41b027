package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.tree.UilDefaultWebTreeCellRenderer;
import com.syrerio.pfdk.uil.web.tree.UilWebTree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/** Creates a cell renderer for trees.*/
public class FulSfcTreeCellRendererWeb extends UilDefaultWebTreeCellRenderer
{
	private final static String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp.\nPresentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   *  Builds the HTML for a tree cell.
   *  For a FulSfcTreeNode this is the node's icon, its label and its
   *  context menu, if any; other values are handled by the default renderer.
   *  The icon is chosen based on the <code>leaf</code> parameter and
   *  the expansion state of the node.
   */
    public String getWebTreeCellRendererString(
      UilWebTree tree,
      TreeNode value,
      boolean expanded,
      boolean leaf,
      IUilServletContext context){

      // 100 is only the starting capacity; the buffer grows as needed.
      StringBuffer sb = new StringBuffer(100);

      if (value instanceof DefaultMutableTreeNode) {
          Object o = ((DefaultMutableTreeNode)value).getUserObject();
          if (o instanceof FulSfcTreeNode) {
              // Assumes every FulSfcTreeNode here is the web variant; any other kind throws
              // ClassCastException.
              FulSfcTreeNodeWeb userObject = (FulSfcTreeNodeWeb)(((DefaultMutableTreeNode)value).getUserObject());
              
              FulSfcImageWeb icon = null;
	
              // Open or closed comes from the node's own state, not the expanded parameter.
              if (leaf) 
                  icon = getLeafIcon(userObject);
              else if (userObject.isExpanded()) 
                  icon = getOpenIcon(userObject);
              else 
                  icon = getClosedIcon(userObject);

              // No image means no icon and no spacer, so the cell starts with the label. There is
              // no default icon, unlike the Java renderer.
              if (icon != null) {
                  sb.append(icon.toString());
                  sb.append("&nbsp;");
              }
              // move on to label
              sb.append(userObject.getHTMLLabel(context));
              // The context menu markup follows the label, separated by a non-breaking space.
              if (userObject.getContextMenu() != null) {
                  sb.append("&nbsp;");
                  sb.append(WcWebUtils.getBodyContent((FulSfcContextMenuContributionWeb)userObject.getContextMenu(), context));
              }
          } else 
              sb.append(super.getWebTreeCellRendererString(tree, value, expanded, leaf, context));
      } else 
          sb.append(super.getWebTreeCellRendererString(tree, value, expanded, leaf, context));

      return sb.toString();
    }

  /**
   * Gets the implementation-specific icon to show for an item that 
   * doesn't have any children.
   * @param node The node to perform this operation on.
   */
    public FulSfcImageWeb getLeafIcon(FulSfcTreeNode node) {


	// Leaves fall back to the expanded image. The result is null when neither image is set.
	FulSfcImageWeb leafImage = (FulSfcImageWeb)(node.getLeafNodeImage());
	if (leafImage == null) {
          leafImage = (FulSfcImageWeb)(node.getExpandedNodeImage());
        }
        return leafImage;
    }

  /**
   * Gets the implementation-specific icon to show for an item that 
   * has children and is expanded.
   * @param node The node to perform this operation on.
   */
    public FulSfcImageWeb getOpenIcon(FulSfcTreeNode node) {
        return (FulSfcImageWeb)(node.getExpandedNodeImage());
    }

  /**
   * Gets the implementation-specific icon to show for an item that
   * has children and is collapsed.
   * @param node The node to perform this operation on.
   */
    public FulSfcImageWeb getClosedIcon(FulSfcTreeNode node) {
        return (FulSfcImageWeb)(node.getCollapsedNodeImage());
    }

  }
