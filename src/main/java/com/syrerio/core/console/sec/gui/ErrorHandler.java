package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.meta.MetaPropertyEditor;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells the user about a property value in error.
 */
public class ErrorHandler
{
    /** "Display name: what is wrong". */
    public static String formatError(MetaPropertyEditor editor)
    {
        return editor.getPropertyDescriptor().getDisplayName() + ": " + editor.getErrorText();
    }

    /** Whether the editor's value is free of errors; if not, the error is shown over the parent. */
    public static boolean validateEditorData(Component parent, MetaPropertyEditor editor)
    {
        if (editor.getEditState() != 2)
            return true;
        JOptionPane.showMessageDialog(parent, formatError(editor), editor.getPropertyDescriptor().getDisplayName(), JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
