/*
 * Opens the context menu for the tree's selected node from the keyboard, with no mouse event so
 * that showContextMenu places the menu at that node's row.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

  class ShiftF10Action extends AbstractAction {
      private final FulViewerTree viewerTree;

      ShiftF10Action(FulViewerTree viewerTree) {
          this.viewerTree = viewerTree;
      }

      public void actionPerformed(ActionEvent e) {
          // Reads the package-visible tree_ field. With no selection the path is null, and the
          // menu is requested with an empty list at the origin, clamped into view.
          TreePath path = viewerTree.tree_.getSelectionPath();
          viewerTree.showContextMenu(path,null);
      }
  }
