package com.syrerio.core.console.common.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Calls triggerPopup on the mouse event that asks for a context menu on this platform (press or
 * release).
 */
public abstract class PopupTrigger extends MouseAdapter
{
    public abstract void triggerPopup(MouseEvent e);

    public void mousePressed(MouseEvent e)
    {
        if (e.isPopupTrigger())
            triggerPopup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.isPopupTrigger())
            triggerPopup(e);
    }
}
