/*
 * Renders the cells of a rights table whose model is an AccessConditionTableModel. Only column 0
 * is special: a directly mapped right is drawn with one shared checkbox that shows whether it is
 * granted, and an implied right that is granted is drawn as this label with the GRANTED icon and
 * the display name. Every other cell keeps the superclass label rendering.
 */
package com.syrerio.core.console.sec.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AccessConditionTableCellRenderer
    extends DefaultTableCellRenderer {
  private static final String COPYRIGHT =
      "\nLicensed Materials - Property of Example Vendor Inc.\n"
      + "\n"
      + "5698-TKS\n"
      + "\n"
      + "Copyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";
  private static final String sClassRevision =
      "$Revision: @(#)76 1.1 mac/src/com/syrerio/core/console/sec/gui/"
      + "AccessConditionTableCellRenderer.java, mm_mac, tks_1.1.0 00/12/11 14:40:48 $";

  /**
   * A single checkbox is reused for every directly mapped row, so its selection and text are reset
   * on each render call.
   */
  private JCheckBox checkbox = new JCheckBox();

  public final static ImageIcon GRANTED = new ImageIcon(
      AccessConditionTableCellRenderer.class.getResource("images/check-alone.gif"));
  public final static ImageIcon SELECTED = new ImageIcon(
      AccessConditionTableCellRenderer.class.getResource("images/checkbox-dialog.gif"));
  public final static ImageIcon DESELECTED = new ImageIcon(
      AccessConditionTableCellRenderer.class.getResource("images/checkbox-dialog-empty.gif"));

  public AccessConditionTableCellRenderer() {
    super();
    checkbox.setBackground(super.getBackground());
    checkbox.setForeground(super.getForeground());
    checkbox.setFont(getFont());
    checkbox.setOpaque(false);
    checkbox.setIcon(DESELECTED);
    checkbox.setSelectedIcon(SELECTED);
  }

  public Component getTableCellRendererComponent(final JTable jTable,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    Component c = super.getTableCellRendererComponent(
        jTable, value, isSelected, hasFocus, row, column);

    // The label is reused for all cells, so an icon left from an earlier implied, granted row
    // would otherwise show up in unrelated cells.
    setIcon(null);
    if (column == 0) {
      // handle right column
      AccessConditionTableModel model = (AccessConditionTableModel) jTable.
          getModel();
      AccessConditionTableModel.RightSetting entry = model.getRightSetting(row);
      if (!entry.isImplied()) { // direct mapping
        checkbox.setSelected(entry.isGranted());
        checkbox.setText(entry.getDisplayName());
        checkbox.setFont(null);
        // The colours that the superclass call just applied for selection reach this checkbox
        // through the setBackground and setForeground overrides below.
        c = checkbox;
      }
      else { // implied
        // An implied right that is not granted keeps the plain label text the superclass derived
        // from the value, with no icon.
        if (entry.isGranted()) {
          setIcon(GRANTED);
          setText(entry.getDisplayName());
        }
      }
    }

    return c;
  }

  public void setBackground(Color c) {
    super.setBackground(c);
    // Field initializers run after the superclass constructor, so checkbox is still null if the
    // superclass sets a colour while it is being built.
    if (checkbox != null) {
      checkbox.setBackground(c);
    }
  }

  public void setForeground(Color c) {
    super.setForeground(c);
    if (checkbox != null) {
      checkbox.setForeground(c);
    }
  }
}
