package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The Java console GUIs of the directory tasks, and how their panels show an error.
 */
public abstract class TMDBaseJcFUGUI extends AbstractJcFUGUI
{
    protected TMDBaseJcFUGUI(Class target)
    {
        super(target);
    }

    /** Shows the error through the GUI that holds the component, or in a message box over it. */
    public static void showThrowable(Throwable t, Component comp)
    {
        AbstractJcFUGUI gui = getFUGUIFor(comp);
        if (gui != null)
            gui.showThrowable(t);
        else
            JOptionPane.showMessageDialog(comp, t.getLocalizedMessage(), t.getClass().getName(), JOptionPane.ERROR_MESSAGE);
    }
}
