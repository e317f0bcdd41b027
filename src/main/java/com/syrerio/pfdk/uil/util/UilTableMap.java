package com.syrerio.pfdk.uil.util;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that stands in front of another one. Every call is passed to the model behind it,
 * and its changes are passed on to this model's listeners. Subclasses map rows (sorting,
 * filtering) by overriding the row methods.
 */
public class UilTableMap extends AbstractTableModel implements TableModelListener
{
    protected TableModel model;

    public TableModel getModel()
    {
        return model;
    }

    /**
     * Stands this map in front of the model; the map stops listening to the previous one.
     */
    public void setModel(TableModel model)
    {
        if (this.model != null)
            this.model.removeTableModelListener(this);
        this.model = model;
        if (model != null)
            model.addTableModelListener(this);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        model.setValueAt(value, row, column);
    }

    public int getRowCount()
    {
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount()
    {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent event)
    {
        fireTableChanged(event);
    }
}
