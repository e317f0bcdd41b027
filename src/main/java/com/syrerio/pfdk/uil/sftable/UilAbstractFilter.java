/*
 * Gives every filter subclass its active and dirty flags and one shared builder for the modal
 * filter dialog, so a subclass only supplies its own input fields and its value logic.
 */
package com.syrerio.pfdk.uil.sftable;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.resources.UilInternalResources;
import com.syrerio.pfdk.uil.util.UilButtonPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Keeps the active and dirty state of a filter. Activating a filter applies it to the current
 * data, so it is no longer dirty.
 */
public abstract class UilAbstractFilter implements IUilFilter, Serializable
{
    /**
     * Both flags start false, so a new filter neither filters nor reports stale data.
     */
    private boolean active_ = false;
    private boolean dirty_ = false;

    public boolean isActive()
    {
        return active_;
    }

    public void setActive(boolean active)
    {
        active_ = active;
        // Only switching on clears dirty. Switching off leaves dirty as it was, and a later
        // setActive(true) clears it again.
        if (active)
            dirty_ = false;
    }

    public boolean isDirty()
    {
        return dirty_;
    }

    public void setDirty(boolean dirty)
    {
        dirty_ = dirty;
    }

    /**
     * Shows the fields in the column's modal filter dialog with OK and Cancel below them, under
     * the column's header.
     * @return true when the dialog was closed with OK
     */
    protected boolean showFilterDialog(int column, Frame parent, UilSFTable table, JComponent fields)
    {
        ResourceBundle res = table.getResourceBundle();
        String title = IntlUtilities.getString(table.getIntlPreferences(), UilInternalResources.BUNDLENAME,
                                               UilInternalResources.TEXT_FILTER_EDIT_DIALOG_TITLE,
                                               new String[] { table.getColumnTitle(column) });
        final JDialog dialog = new JDialog(parent, title, true);
        // This is a one-element array because the anonymous listener can only capture final
        // locals, yet it must hand the OK or Cancel choice back to this method.
        final boolean[] okay = new boolean[1];
        ActionListener close = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only the OK button carries the "ok" command. Cancel, or closing the window with
                // its frame button, leaves okay[0] false.
                okay[0] = "ok".equals(e.getActionCommand());
                dialog.dispose();
            }
        };
        JButton okButton = new JButton(res.getString(UilInternalResources.TEXT_FILTER_OK_BUTTON));
        okButton.setActionCommand("ok");
        okButton.addActionListener(close);
        JButton cancelButton = new JButton(res.getString(UilInternalResources.TEXT_FILTER_CANCEL_BUTTON));
        cancelButton.addActionListener(close);
        UilButtonPanel buttonPanel = new UilButtonPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setBorder(IUilConstants.MIDDLE_ITEM_BORDER);
        contentPane.add(fields, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // The dialog opens under the column header on screen, or at (0,0) when the column is
        // hidden or the header is not showing.
        dialog.setLocation(table.getColumnLocation(column));
        dialog.setResizable(false);
        dialog.setContentPane(contentPane);
        dialog.pack();
        // Pressing Enter in the fields presses OK.
        dialog.getRootPane().setDefaultButton(okButton);
        // The dialog is modal, so this call blocks until a button disposes it or the window is
        // closed; only then is okay[0] read.
        dialog.setVisible(true);
        return okay[0];
    }
}
