/*
 * Replaces Basic's tree mouse handling with one listener that routes each press. Expand-icon
 * presses are handled first, then right presses, then left presses by click count. Each hook gets
 * onNode so subclasses can tell a press on the node's own bounds from one elsewhere in the row.
 */
package com.syrerio.pfdk.uil.plaf;

import com.syrerio.pfdk.uil.resources.UilInternalResources;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree UI with the library's expand and collapse icons. Mouse presses are handed to three hooks,
 * which subclasses override: a left single click selects the row, a left double click expands or
 * collapses it, a right click selects it. A press on an expand icon expands or collapses as usual.
 */
public class UilTivoliTreeUI extends BasicTreeUI
{
    public void installUI(JComponent c)
    {
        super.installUI(c);
        // The bundle is looked up with the default locale on every install.
        ResourceBundle res = ResourceBundle.getBundle(UilInternalResources.BUNDLENAME);
        setCollapsedIcon(UilImageLoader.getImageIcon(res.getString(UilInternalResources.IMAGE_PLAF_TREE_COLLAPSED)));
        setExpandedIcon(UilImageLoader.getImageIcon(res.getString(UilInternalResources.IMAGE_PLAF_TREE_EXPANDED)));
    }

    protected JTree getTree()
    {
        return tree;
    }

    protected MouseListener createMouseListener()
    {
        return new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if (tree == null || !tree.isEnabled())
                    return;
                // Focus is taken even when the press then finds no row.
                tree.requestFocus();
                // The closest path is returned even for a press below the last row or beside a
                // node. The onNode test below tells those apart.
                TreePath path = getClosestPathForLocation(tree, e.getX(), e.getY());
                if (path == null)
                    return;
                // Each press on the icon toggles once, so a double click there expands and
                // collapses again.
                if (SwingUtilities.isLeftMouseButton(e) && isLocationInExpandControl(path, e.getX(), e.getY()))
                {
                    handleExpandControlClick(path, e.getX(), e.getY());
                    return;
                }
                java.awt.Rectangle bounds = getPathBounds(tree, path);
                boolean onNode = bounds != null && bounds.contains(e.getX(), e.getY());

                // A double click first reaches the single-click hook (count 1), then the
                // double-click hook. A click count above 2 reaches no hook.
                if (SwingUtilities.isRightMouseButton(e))
                    handleRightMouseSingleClick(path, e, onNode);
                else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2)
                    handleLeftMouseDoubleClick(path, e, onNode);
                else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1)
                    handleLeftMouseSingleClick(path, e, onNode);
            }
        };
    }

    protected void handleLeftMouseSingleClick(TreePath path, MouseEvent mouseEvent, boolean onNode)
    {
        if (onNode)
            selectPathForEvent(path, mouseEvent);
    }

    protected void handleLeftMouseDoubleClick(TreePath path, MouseEvent mouseEvent, boolean onNode)
    {
        if (onNode)
            toggleExpandState(path);
    }

    protected void handleRightMouseSingleClick(TreePath path, MouseEvent mouseEvent, boolean onNode)
    {
        // Unlike selectPathForEvent, this ignores modifier keys and replaces the whole selection
        // with this one path.
        if (onNode)
            tree.setSelectionPath(path);
    }
}
