/*
 * Edits a cell of the access condition table as a checkbox that carries the right's display name
 * and is ticked when the right is granted. Each edit reads the row's RightSetting from the table's
 * model, and the colours are copied from the renderer so an edited cell looks like a rendered one.
 */
package com.syrerio.core.console.sec.gui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * AccessConditionTableCellEditor
 *
 * This class creates a cell editor for the AccessConditionTable
 */
public class AccessConditionTableCellEditor extends DefaultCellEditor {

    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp.\n" + "\n5698-TKS\n" + "\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n" + "\nUS Government Users Restricted Rights - " + "Use, duplication or disclosure\nrestricted by GSA ADP " + "Schedule Contract with Example Corp.\n";
    private static final String sClassRevision = "$Revision: @(#)78 1.1 mac/src/com/syrerio/core/console/sec/gui/AccessConditionTableCellEditor.java, mm_mac" + ", tks_1.1.0 00/12/11 14:41:13" + " $";

    /** Creates new AccessConditionTableCellEditor
     * @param renderer the AccessConditionTableCellRenderer
     */
    public AccessConditionTableCellEditor(AccessConditionTableCellRenderer renderer) {
	// DefaultCellEditor keeps this checkbox as its editor component, and the field below reads it
	// back through getComponent().
	super(new JCheckBox());
	checkbox.setBackground(renderer.getBackground());
	checkbox.setForeground(renderer.getForeground());
	// Not opaque, so the cell's background shows through behind the checkbox.
	checkbox.setOpaque(false);
    }

    /**
     * Field initialisers run after super() returns and before the rest of the constructor, so this
     * field is already set when the colours are applied above.
     */
    private JCheckBox checkbox = (JCheckBox)getComponent();

    /**
     * getTableCellEditorComponent
     *
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     * @return the editor component for the cell
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	Component result = super.getTableCellEditorComponent(table, value, isSelected, row, column);

	// The cast requires the table's model to be an AccessConditionTableModel, and the row passed
	// in must have a RightSetting.
	AccessConditionTableModel model = (AccessConditionTableModel) table.getModel();

	AccessConditionTableModel.RightSetting entry = model.getRightSetting(row);

	checkbox.setText(entry.getDisplayName());
	// A null font makes the checkbox use its parent's font.
	checkbox.setFont(null);
	// The tick comes from the model's granted flag and replaces whatever state the superclass set
	// from the cell value.
	checkbox.setSelected(entry.isGranted());
        return result;
    }
}
