package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.meta.MetaPropertyEditor;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal dialog around a property editor, with OK (only when the value has no error) and
 * Cancel.
 */
public class MetaPropertyEditorDialog
{
    private final Component fParent;
    private final MetaPropertyEditor fEditor;
    private boolean fOK;

    public MetaPropertyEditorDialog(Component parent, MetaPropertyEditor editor)
    {
        fParent = parent;
        fEditor = editor;
    }

    /** Shows the dialog and returns when it is closed. */
    public void openEditDialog()
    {
        JOptionPane pane = new JOptionPane(fEditor, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = pane.createDialog(fParent, fEditor.getPropertyDescriptor().getDisplayName());
        do
        {
            pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            dialog.setVisible(true);
            fOK = Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue());
        }
        while (fOK && !ErrorHandler.validateEditorData(dialog, fEditor));
        dialog.dispose();
    }

    /** Whether the dialog was closed by OK. */
    public boolean ok()
    {
        return fOK;
    }
}
