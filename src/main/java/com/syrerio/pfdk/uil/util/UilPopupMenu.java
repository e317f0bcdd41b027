package com.syrerio.pfdk.uil.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Popup menu that stays on the screen: shown near an edge, it opens to the other side of the point
 * so that the whole menu is visible.
 */
public class UilPopupMenu extends JPopupMenu
{
    public UilPopupMenu()
    {
        super();
    }

    public void show(Component invoker, int x, int y)
    {
        if (invoker != null && invoker.isShowing())
        {
            Point at = new Point(x, y);
            SwingUtilities.convertPointToScreen(at, invoker);
            Rectangle screen = invoker.getGraphicsConfiguration().getBounds();
            Dimension size = getPreferredSize();
            if (at.x + size.width > screen.x + screen.width)
                x -= size.width;
            if (at.y + size.height > screen.y + screen.height)
                y -= size.height;
        }
        super.show(invoker, x, y);
    }
}
