package com.syrerio.pfdk.uil.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Places windows on the screen.
 */
public final class UilWindowUtils
{
    private UilWindowUtils()
    {
    }

    /**
     * Centres the window on the screen it is shown on.
     */
    public static void centerOnScreen(Window window)
    {
        Rectangle screen = window.getGraphicsConfiguration().getBounds();
        Dimension size = window.getSize();
        window.setLocation(screen.x + Math.max(0, (screen.width - size.width) / 2),
                           screen.y + Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * Centres the window over its owner window; with no owner showing, on the screen.
     */
    public static void centerOnWindow(Window window, Window owner)
    {
        if (owner == null || !owner.isShowing())
        {
            centerOnScreen(window);
            return;
        }
        Point at = owner.getLocationOnScreen();
        Dimension ownerSize = owner.getSize();
        Dimension size = window.getSize();
        window.setLocation(at.x + (ownerSize.width - size.width) / 2,
                           at.y + (ownerSize.height - size.height) / 2);
    }
}
