package com.syrerio.pfdk.ful.scriptfu;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Creates a cell renderer for trees.*/
public class FulSfcTreeCellRendererJava extends DefaultTreeCellRenderer
{
	private final static String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp.\nPresentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Create an extended tree node cell renderer version.
   */
  public FulSfcTreeCellRendererJava() {
    super();
  }

  /**
   *  Configures the renderer based on the passed in components.
   *  For a FulSfcTreeNode the text is the label of the node; other
   *  values are handled by the default renderer.
   *  The foreground color is set based on the selection and the icon
   *  is set based on the <code>leaf</code> and <code>expanded</code> 
   *  parameters.
   */
    public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus) {

      // Only tree nodes wrapping a FulSfcTreeNode get custom text and icons. Any other value falls
      // back to the default renderer.
      if (value instanceof DefaultMutableTreeNode) {
          Object o = ((DefaultMutableTreeNode)value).getUserObject();
          if (o instanceof FulSfcTreeNode) {
              FulSfcTreeNode userObject = (FulSfcTreeNode)(((DefaultMutableTreeNode)value).getUserObject());
	
              String label = userObject.getLabel();
              // hasFocus and selected are DefaultTreeCellRenderer fields read when it paints. They
              // must be set here because the superclass method is bypassed on this path.
              this.hasFocus = hasFocus;

              setText(label);

              if (sel) 
                  this.setForeground(getTextSelectionColor());
              else
                  this.setForeground(getTextNonSelectionColor());

              // There needs to be a way to specify disabled icons.
              if (!tree.isEnabled()) {
                  // This one renderer instance draws every cell, so the enabled state and icon
                  // must be reset for each call.
                  setEnabled(false);
                  if (leaf) {
                      setDisabledIcon(getLeafIcon(userObject));
                  } else if (expanded) {
                      setDisabledIcon(getOpenIcon(userObject));
                  } else {
                      setDisabledIcon(getClosedIcon(userObject));
                  }
              } else {
                  setEnabled(true);
                  if (leaf) {
                      setIcon(getLeafIcon(userObject));
                  } else if (expanded) {
                      setIcon(getOpenIcon(userObject));
                  } else {
                      setIcon(getClosedIcon(userObject));
                  }
              }
              // Mirrors the tree so right-to-left layouts draw cells the same way.
              setComponentOrientation(tree.getComponentOrientation());
              this.selected = sel; 
          } else 
              super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
      } else 
          super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);


      return this;
    }

  /**
   * Gets the implementation-specific icon to show for an item that 
   * doesn't have any children.
   * @param node The node to perform this operation on.
   */
    public Icon getLeafIcon(FulSfcTreeNode node) {


	// A leaf without a leaf image falls back to the expanded image, then to the look-and-feel leaf
	// icon. The casts assume Java images; any other FulSfcImage type throws ClassCastException.
	FulSfcImageJava leafImage = (FulSfcImageJava)(node.getLeafNodeImage());
	if (leafImage == null) {
          leafImage = (FulSfcImageJava)(node.getExpandedNodeImage());
        }
        return (leafImage!=null) ? leafImage.getImageIcon() : getLeafIcon();
    }

  /**
   * Gets the implementation-specific icon to show for an item that 
   * has children and is expanded.
   * @param node The node to perform this operation on.
   */
    public Icon getOpenIcon(FulSfcTreeNode node) {

        FulSfcImageJava expandedImage = (FulSfcImageJava)(node.getExpandedNodeImage());
        // Without a tree-level expanded image, the look-and-feel open icon is used.
        return (expandedImage==null) ? getOpenIcon() : expandedImage.getImageIcon();

    }

  /**
   * Gets the implementation-specific icon to show for an item that
   * has children and is collapsed.
   * @param node The node to perform this operation on.
   */
    public Icon getClosedIcon(FulSfcTreeNode node) {
        FulSfcImageJava collapsedImage = (FulSfcImageJava)(node.getCollapsedNodeImage());
        // Without a collapsed image, the look-and-feel closed icon is used.
        return (collapsedImage==null) ? getClosedIcon() : collapsedImage.getImageIcon();
    }

  }
