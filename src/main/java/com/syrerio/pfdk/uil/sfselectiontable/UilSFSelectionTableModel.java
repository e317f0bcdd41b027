package com.syrerio.pfdk.uil.sfselectiontable;

import com.syrerio.pfdk.uil.util.UilTableMap;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Puts a check box column in front of the columns of a table model: the user checks the rows to
 * select. Only the check boxes can be edited. Column 0 is the check box column; column i+1 is the
 * model's column i.
 */
public class UilSFSelectionTableModel extends UilTableMap
{
    private Boolean[] selected_;

    public UilSFSelectionTableModel(TableModel model)
    {
        setModel(model);
    }

    /** Rows are added or removed in the model: the check boxes start again unchecked. */
    public void setModel(TableModel model)
    {
        super.setModel(model);
        resetSelection();
    }

    private void resetSelection()
    {
        int rows = (getModel() == null) ? 0 : getModel().getRowCount();
        selected_ = new Boolean[rows];
        for (int i = 0; i < rows; i++)
            selected_[i] = Boolean.FALSE;
    }

    /** Whether each model row is checked, indexed by model row. */
    public Boolean[] getSelectionArray()
    {
        return selected_.clone();
    }

    public int getColumnCount()
    {
        return super.getColumnCount() + 1;
    }

    public String getColumnName(int column)
    {
        return (column == 0) ? "" : super.getColumnName(column - 1);
    }

    public Class getColumnClass(int column)
    {
        return (column == 0) ? Boolean.class : super.getColumnClass(column - 1);
    }

    public boolean isCellEditable(int row, int column)
    {
        return column == 0;
    }

    public Object getValueAt(int row, int column)
    {
        return (column == 0) ? selected_[row] : super.getValueAt(row, column - 1);
    }

    public void setValueAt(Object value, int row, int column)
    {
        if (column == 0)
        {
            selected_[row] = Boolean.TRUE.equals(value) ? Boolean.TRUE : Boolean.FALSE;
            fireTableCellUpdated(row, 0);
        }
    }

    public void tableChanged(TableModelEvent event)
    {
        if (selected_.length != getModel().getRowCount())
            resetSelection();
        fireTableChanged(new TableModelEvent(this));
    }
}
