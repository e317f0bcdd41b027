package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table that starts with last-column resizing. After its first real layout it keeps the current
 * widths as preferred widths and, in "default" mode, turns auto-resize off. Modes are "default",
 * "auto" and "off".
 */
public class FulScriptUilTable
extends UilMCSFTable {

    /****************************************************************
     * Static data members.
     ****************************************************************/
    private static final String COPYRIGHT =
            "\n\n" +
            "Licensed Materials - Property of Example Corp\n" +
            "Example Presentation Services\n" +
            "Release 2.2\n" +
            "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /****************************************************************
     * Private members.
     ****************************************************************/
    private String resizeMode_ = "default";
    /**
     * True until the widths are frozen in sizeColumnsToFit, or until addNotify runs in "off" mode.
     * While true, stored widths take priority in getPreferredColumnWidth.
     */
    boolean resizeNeeded_ = true;
    /**
     * When set, the highest column index is left out of the width snapshot and the minimum check.
     */
    boolean hasStickyColumn_ = false;
    /**
     * Maps model column index to width (both Integer). Kept so that addNotify can reapply the
     * widths.
     */
    Hashtable preferredColumnWidths_ = null;

    /****************************************************************
     * FulScriptUilTable
     *
     * Create the table with last column auto resizing.
     *
     * @param tableModel Model used in the table.
     * @param jcPrefs Preferences.
     * @param showStickyColumn Whether the table has a sticky column.
     ****************************************************************/
    public FulScriptUilTable(TableModel tableModel,
			   IntlPreferences jcPrefs,
			   boolean showStickyColumn) {
        super(tableModel, jcPrefs, showStickyColumn);
        // Store the sticky column state.
        hasStickyColumn_ = showStickyColumn;

        preferredColumnWidths_ = new Hashtable();

        // The starting mode; sizeColumnsToFit switches it off in "default" mode once the widths
        // are frozen.
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    /****************************************************************
     * getTableColumn
     *
     * Get the specified column.
     ****************************************************************/
    public TableColumn getTableColumn(int identifier) {
        TableColumn column = null;
        // identifier is a model index, and the column model is ordered by view position. A column
        // that is not displayed converts to -1 and the lookup fails.
        int index = convertColumnIndexToView ( identifier );
        column = getColumnModel().getColumn(index);
        return column;
    }

    /****************************************************************
     * setPreferredColumnWidth
     *
     * Sept the corresponding column's preferred column width.
     ****************************************************************/
    public void setPreferredColumnWidth(int colIdx, int width) {

        // Stored before being applied, so addNotify can apply it again. A repeated index replaces
        // the earlier width.
        preferredColumnWidths_.put(new Integer(colIdx), new Integer(width));

        TableColumn col = getTableColumn(colIdx);
        col.setPreferredWidth(width);

        // Cause the widths to actually change according to the
        // preferred widths.
        paintRefresh();
    }

    /****************************************************************
     * getPreferredColumnWidth
     *
     * Return the corresponding column's preferred column width.
     ****************************************************************/
    public int getPreferredColumnWidth(int colIdx) {

        TableColumn col = null;
        // Never returned as is: every path below overwrites it.
        int width = 75;
        boolean found = false;

        // The stored width wins only before the freeze. Afterwards the column's own preferred
        // width is returned, which the snapshot may have changed.
        if (resizeNeeded_) {
            Integer value = (Integer) preferredColumnWidths_.get(new Integer(colIdx));
            if (value != null) {
                width = value.intValue();
                found = true;
            }
        }

        if (found == false) {
            col = getTableColumn(colIdx);
            width = col.getPreferredWidth();
        }

        return width;
    }

    /****************************************************************
     * paintRefresh
     *
     * Have the TableHeader resize itself to the latest preferred sizes.
     ****************************************************************/
    private void paintRefresh() {
        JTableHeader tableHeader = getTableHeader();
        // The header is invalidated first so that the next layout picks up the new preferred
        // widths; then the table and header are both resized.
        tableHeader.invalidate();
        resizeAndRepaint();
        tableHeader.resizeAndRepaint();
    }

    /****************************************************************
     * setPreferredWidthsFromUser
     *
     * Set the TableColumns to the user defined preferred widths.
     ****************************************************************/
    private void setPreferredWidthsFromUser() {
        TableColumnModel columnModel = getColumnModel();
        int cCount = columnModel.getColumnCount();
        Integer key;
        Integer value;
        Enumeration keys = preferredColumnWidths_.keys();
        // Apply the stored widths to the columns that exist.
        while (keys.hasMoreElements()) {
            key = (Integer)keys.nextElement();
            value = (Integer)preferredColumnWidths_.get(key);
            // Entries at or beyond the current column count are skipped but kept, so a later
            // addNotify with more columns can still apply them.
            if (key.intValue() < columnModel.getColumnCount()) {
                getTableColumn(key).setPreferredWidth(value.intValue());
            }
        }
    }

    /****************************************************************
     * setPreferredWidthsFromCurrent
     *
     * Set the all the preferred widths to the current widths.
     ****************************************************************/
    private void setPreferredWidthsFromCurrent() {
        TableColumnModel columnModel = getColumnModel();
        int cCount = columnModel.getColumnCount();
        if (hasStickyColumn_)
            cCount--;
        TableColumn column;
        for (int i = 0; i < cCount; i++) {
            column = getTableColumn(i);
            // The width the user currently sees becomes the preferred width, so later layouts keep
            // it.
            column.setPreferredWidth(column.getWidth());
        }
    }

    /****************************************************************
     * isAllMinimum
     *
     * Are all the columns at their minimum width?
     ****************************************************************/
    private boolean isAllMinimum() {
        TableColumnModel columnModel = getColumnModel();
        int cCount = columnModel.getColumnCount();
        if (hasStickyColumn_)
            cCount--;

        TableColumn column;
        boolean isAllMinimum = true;
        // The loop stops at the first column wider than its minimum. With no columns, the table
        // counts as all-minimum and no snapshot is taken.
        for (int i = 0; i < cCount && isAllMinimum; i++) {
            column = getTableColumn(i);
            if (column.getWidth() > column.getMinWidth())
                isAllMinimum = false;
        }
        return isAllMinimum;
    }

    /****************************************************************
     * sizeColumnsToFit
     *
     * After the first real layout, keep the current column widths
     * as the preferred widths.
     ****************************************************************/
    public void sizeColumnsToFit(int lastColumn) {

        // Runs first so the widths are current before they are copied.
        super.sizeColumnsToFit(lastColumn);

        // Skip while every column is at its minimum width.
        if (resizeNeeded_ && isVisible() && !isAllMinimum()) {
            // Happens once, since the flag is cleared here; columns all at their minimum would
            // make poor preferred widths.
            setPreferredWidthsFromCurrent();
            resizeNeeded_ = false;
            // In "auto" mode last-column resizing stays on, and in "off" mode it is already off.
            if (resizeMode_.equals("default"))
                setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }

    /****************************************************************
     * addNotify
     *
     * When the table is added to a shown hierarchy, fill the columns
     * with the user defined widths, for the defined columns.
     ****************************************************************/
    public void addNotify() {
        super.addNotify();
        if (resizeNeeded_) {
            setPreferredWidthsFromUser();
            // In "off" mode the user widths are applied here once and no snapshot follows.
            if (resizeMode_.equals("off"))
                resizeNeeded_ = false;
        }
    }

    /****************************************************************
     * setColumnResizeMode
     ****************************************************************/
    public void setColumnResizeMode(String newResizeMode) {
        // An unrecognized mode is stored but changes nothing here or in the other checks. A null
        // mode throws at the first comparison.
        resizeMode_ = newResizeMode;
        if (resizeMode_.equals("off")
            && getAutoResizeMode() != JTable.AUTO_RESIZE_OFF) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        } else if (resizeMode_.equals("auto")
                   && getAutoResizeMode() != JTable.AUTO_RESIZE_LAST_COLUMN) {
            setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        } else if (resizeMode_.equals("default")) {
            // "default" means last-column resizing until the widths are frozen, and no auto-resize
            // after that.
            if (resizeNeeded_
                && getAutoResizeMode() != JTable.AUTO_RESIZE_LAST_COLUMN)
                setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            else if (resizeNeeded_ == false
                && getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
                setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }
}
