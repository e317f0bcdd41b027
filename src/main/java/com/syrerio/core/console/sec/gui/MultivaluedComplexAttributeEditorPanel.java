/*
 * Shows a multivalued complex attribute as a table of elements, with a column of Add, Insert, Edit
 * and Delete buttons on the east side. createModel backs the table with a
 * MultivaluedComplexTableModel over an empty BasicAttribute named after the descriptor. Add,
 * Insert, Edit and double-click first load an element into the inherited property editor, then
 * open a MetaPropertyEditorDialog on it. Only if that dialog is confirmed is the editor's value
 * copied back through addFromEditor, insertFromEditor or replaceFromEditor. Which buttons are
 * enabled depends on how many table rows are selected, and each button or mouse handler reports a
 * NamingException with TMDBaseJcFUGUI.showThrowable instead of rethrowing it.
 */
package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.fu.TMDBaseJcFUGUI;
import com.syrerio.core.console.sec.model.MultivaluedComplexTableModel;
import com.syrerio.core.console.sec.model.MultivaluedTableModel;
import com.syrerio.core.console.sec.model.TmdComplexPropertyDescriptor;
import com.syrerio.core.console.sec.model.TmdMultivaluedPropertyDescriptor;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * Extends <tt>MultivaluedTablePanel</tt> to provide support
 * to display complex attributes which have both many instances
 * and many attributes per instance.
 */
public class MultivaluedComplexAttributeEditorPanel extends MultivaluedTablePanel {
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor\n" + "\n5698-TKS\n" + "\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n" + "\nUS Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    static private final String sClassRevision = "$Revision: @(#)86 1.1 mac/src/com/syrerio/core/console/sec/gui/MultivaluedComplexAttributeEditorPanel.java, mm_mac, tks_1.1.0 00/12/11 14:42:55 $";

    private JTable table;
    private MultivaluedTableModel model;

    private transient JButton addButton;
    private transient JButton insertButton;
    private transient JButton editButton;
    private transient JButton deleteButton;
    private transient ResourceBundle bundle;

    final public static transient EmptyBorder EMPTY_BORDER_10_0_10_0 = new EmptyBorder(10, 0, 10, 0);

    /**
     * Used below as 5-pixel padding around the button column; being static, one border instance is
     * shared by every panel.
     */
    final public static transient EmptyBorder EMPTY_BORDER_5_5_5_5 = new EmptyBorder(5, 5, 5, 5);

    /**
     * Constructs a <tt>MultivaluedComplexAttributeEditorPanel</tt>.
     */
    public MultivaluedComplexAttributeEditorPanel(TmdMultivaluedPropertyDescriptor descriptor) throws NamingException {
        super();
        setLayout(new java.awt.BorderLayout());
        // initTable runs before getTable is called, so the mouse listener below is attached to the
        // table that initTable set up.
        initTable(descriptor);
        JTable table = getTable();
        // Double-click opens the editor for the clicked element.
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // The count is read on release and any count above one qualifies, so a triple
                // click also opens the editor for the element under the pointer.
                if (e.getClickCount() > 1) {
                    try {
                        editAtPoint(e.getPoint());
                    } catch (NamingException ex) {
                        TMDBaseJcFUGUI.showThrowable(ex, MultivaluedComplexAttributeEditorPanel.this);
                    }
                }
            }
        });

        bundle = SecUtil.getResourceBundle();

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(EMPTY_BORDER_5_5_5_5);
        buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.Y_AXIS));

        addButton = new JButton(bundle.getString("ADD"));
        Dimension addSize = addButton.getPreferredSize();
        // Width is left unbounded but height is capped at the preferred height, so in the vertical
        // BoxLayout the button stretches across the column without growing taller.
        addButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, addSize.height));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doAdd();
                } catch (NamingException ex) {
                    TMDBaseJcFUGUI.showThrowable(ex, MultivaluedComplexAttributeEditorPanel.this);
                }
            }
        });
        buttonPanel.add(addButton);
        buttonPanel.add(javax.swing.Box.createVerticalStrut(10));

        insertButton = new JButton(bundle.getString("INSERT"));
        Dimension insertSize = insertButton.getPreferredSize();
        insertButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, insertSize.height));
        insertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doInsert();
                } catch (NamingException ex) {
                    TMDBaseJcFUGUI.showThrowable(ex, MultivaluedComplexAttributeEditorPanel.this);
                }
            }
        });
        buttonPanel.add(insertButton);
        buttonPanel.add(javax.swing.Box.createVerticalStrut(10));

        editButton = new JButton(bundle.getString("EDIT"));
        Dimension editSize = editButton.getPreferredSize();
        editButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, editSize.height));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doEdit();
                } catch (NamingException ex) {
                    TMDBaseJcFUGUI.showThrowable(ex, MultivaluedComplexAttributeEditorPanel.this);
                }
            }
        });
        buttonPanel.add(editButton);
        buttonPanel.add(javax.swing.Box.createVerticalStrut(10));

        deleteButton = new JButton(bundle.getString("DELETE"));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doDelete();
                } catch (NamingException ex) {
                    TMDBaseJcFUGUI.showThrowable(ex, MultivaluedComplexAttributeEditorPanel.this);
                }
            }
        });
        buttonPanel.add(deleteButton);

        // Glue after the last button takes up spare height, keeping the buttons packed at the top
        // of the column.
        buttonPanel.add(javax.swing.Box.createVerticalGlue());
        add(buttonPanel, java.awt.BorderLayout.EAST);

        // Sets the starting state with no rows selected: Edit, Insert and Delete are disabled,
        // while Add is never changed here and stays enabled.
        checkSelectionEnablement();
    }

    /**
     * Enable/disable buttons appropriately if the selection
     * state changes.
     */
    protected void checkSelectionEnablement() {
        JTable table = getTable();
        // For example, selecting two rows gives c = 2, which leaves only Delete enabled, because
        // Edit and Insert need exactly one target row.
        int c = table.getSelectedRowCount();

        if (c == 0) {
            // handle empty selection button state
            setButtonEnabled(editButton, false);
            setButtonEnabled(insertButton, false);
            setButtonEnabled(deleteButton, false);
        } else if (c == 1) {
            // handle single selection button state.
            setButtonEnabled(editButton, true);
            setButtonEnabled(deleteButton, true);
            setButtonEnabled(insertButton, true);
        } else if (c > 1) {
            // handle multi-selection button state
            setButtonEnabled(editButton, false);
            setButtonEnabled(insertButton, false);
            setButtonEnabled(deleteButton, true);
        }
    }

    /**
     * The element descriptor is cast to TmdComplexPropertyDescriptor, so a descriptor of any other
     * type throws ClassCastException here.
     */
    protected MultivaluedTableModel createModel(TmdPropertyDescriptor descriptor, TmdPropertyDescriptor elementDescriptor) {
        // Create a default attr to be added to...
        BasicAttribute defAttr = new BasicAttribute(descriptor.getName());

        // Create the model...
        return new MultivaluedComplexTableModel(defAttr, (TmdComplexPropertyDescriptor) elementDescriptor);
    }

    /**
     * Add a new element.
     */
    public void doAdd() throws NamingException {
        // The new element is appended only when the dialog is confirmed; cancelling leaves the
        // table unchanged.
        if (editNew()) {
            addFromEditor();
        }
    }

    /**
     * Edit the value at the selected row.
     */
    public void doEdit() throws NamingException {
        // Reached through the Edit button, which checkSelectionEnablement enables only when
        // exactly one row is selected.
        if (edit(getSelectedObject())) {
            replaceFromEditor();
        }
    }

    /**
     * Inserts a new element at the selected row.
     */
    public void doInsert() throws NamingException {
        // Same flow as doAdd, except the confirmed value goes in at the selected row, and Insert
        // is enabled only for a single selection.
        if (editNew()) {
            insertFromEditor();
        }
    }

    /**
     * Edit an element in a dialog.
     */
    public boolean edit(Object theElement) throws NamingException {

        // The element is loaded into the editor before the dialog opens, so the dialog starts from
        // this value.
        setEditValue(theElement);

        return openEditDialog();
    }

    /**
     * Display an edit dialog based on element at a point.
     */
    public void editAtPoint(Point p) throws NamingException {
        // The element under the point is loaded first; a confirmed dialog then replaces that
        // element with the edited value.
        doUpdateEditor(p);
        if (openEditDialog()) {
            replaceFromEditor();
        }
    }

    /**
     * Edit a new element.
     */
    public boolean editNew() throws NamingException {
        // A new element starts from the element descriptor's default value rather than from an
        // existing row.
        Object obj = getElementDescriptor().createDefaultValue();
        return edit(obj);
    }

    /**
     * Override to provide default behavior of 'true'.
	 */
    protected boolean getInline(TmdPropertyDescriptor elementDescrpitor) {
        // The descriptor is ignored, so every element descriptor is reported as inline.
        return true;
    }

    /**
     * Opens the editor in a dialog; returns true if it was confirmed.
     */
    protected boolean openEditDialog() throws NamingException {
        // The dialog wraps the shared property editor that edit or doUpdateEditor has just loaded.
        MetaPropertyEditorDialog dialog = new MetaPropertyEditorDialog(this, getPropertyEditor());
        dialog.openEditDialog();
        // Read after openEditDialog returns, this tells the callers whether to copy the edited
        // value back into the table.
        return dialog.ok();
    }

    /**
     * Set an enablement state to a button, only assigning if the
     * state is different.
     */
    protected void setButtonEnabled(JButton button, boolean state) {
        // setEnabled is called only when the state actually changes; a button already in the
        // requested state is left alone.
        if (button.isEnabled() != state) {
            button.setEnabled(state);
        }
    }

}
