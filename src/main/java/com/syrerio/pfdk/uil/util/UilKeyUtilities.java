package com.syrerio.pfdk.uil.util;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Registers the keys for cut, copy and paste on a component. Ctrl+X or Shift+Delete cut,
 * Ctrl+C or Ctrl+Insert copy, Ctrl+V or Shift+Insert paste; the listener receives the action
 * commands CUT_MENU, COPY_MENU and PASTE_MENU (the commands of the Edit menu items).
 */
public final class UilKeyUtilities
{
    public static final String CUT_COMMAND = "CUT_MENU";
    public static final String COPY_COMMAND = "COPY_MENU";
    public static final String PASTE_COMMAND = "PASTE_MENU";

    private static final KeyStroke[] KEYS = {
        KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK),
        KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_DOWN_MASK),
        KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK),
        KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_DOWN_MASK),
        KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK),
        KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_DOWN_MASK)
    };

    private static final String[] COMMANDS = {
        CUT_COMMAND, CUT_COMMAND, COPY_COMMAND, COPY_COMMAND, PASTE_COMMAND, PASTE_COMMAND
    };

    private UilKeyUtilities()
    {
    }

    /**
     * @param condition JComponent.WHEN_FOCUSED (0), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT or
     * WHEN_IN_FOCUSED_WINDOW
     */
    public static void registerCutCopyPasteKeyboardActions(JComponent component, ActionListener listener,
                                                           int condition)
    {
        for (int i = 0; i < KEYS.length; i++)
            component.registerKeyboardAction(listener, COMMANDS[i], KEYS[i], condition);
    }

    public static void unregisterCutCopyPasteKeyboardActions(JComponent component)
    {
        for (int i = 0; i < KEYS.length; i++)
            component.unregisterKeyboardAction(KEYS[i]);
    }
}
