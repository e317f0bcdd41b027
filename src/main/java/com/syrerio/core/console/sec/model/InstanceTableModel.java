package com.syrerio.core.console.sec.model;

import com.syrerio.core.console.hf.IDataProvider;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.SearchResult;
import javax.swing.table.AbstractTableModel;

/**
 * A table of directory entries (SearchResult row objects) read from a data provider; one
 * column per property descriptor.
 */
public class InstanceTableModel extends AbstractTableModel
{
    private TmdPropertyDescriptor[] fDescriptors = new TmdPropertyDescriptor[0];
    private IDataProvider fProvider;
    private final List fRows = new ArrayList();
    private NamingException fReadError;

    public void setDescriptors(TmdPropertyDescriptor[] descriptors)
    {
        fDescriptors = descriptors;
        fireTableStructureChanged();
    }

    public void setDataProvider(IDataProvider provider)
    {
        fProvider = provider;
    }

    /**
     * Reads the rows the data provider hands out, after those already read; an error of the
     * provider ends reading and is kept (getReadError).
     */
    public void startReading()
    {
        int first = fRows.size();
        fReadError = null;
        try
        {
            for (Object row = fProvider.nextRowObject(); row != null; row = fProvider.nextRowObject())
                fRows.add(row);
        }
        catch (NamingException ex)
        {
            fReadError = ex;
        }
        if (fRows.size() > first)
            fireTableRowsInserted(first, fRows.size() - 1);
    }

    /** The error that ended the last reading, or null. */
    public NamingException getReadError()
    {
        return fReadError;
    }

    /** Ends reading: the data provider is closed. */
    public void stopReading()
    {
        if (fProvider != null)
            fProvider.close();
    }

    public void clearData()
    {
        fRows.clear();
        fireTableDataChanged();
    }

    /** Adds the row object at the end, unless the table holds it. */
    public void handleAddRowObject(Object row)
    {
        if (!fRows.contains(row))
        {
            fRows.add(row);
            fireTableRowsInserted(fRows.size() - 1, fRows.size() - 1);
        }
    }

    public void handleRemoveRowObject(Object row)
    {
        int i = fRows.indexOf(row);
        if (i >= 0)
        {
            fRows.remove(i);
            fireTableRowsDeleted(i, i);
        }
    }

    public Object getRowObject(int row)
    {
        return fRows.get(row);
    }

    public int getRowCount()
    {
        return fRows.size();
    }

    public int getColumnCount()
    {
        return fDescriptors.length;
    }

    public String getColumnName(int column)
    {
        return fDescriptors[column].getDisplayName();
    }

    public Object getValueAt(int row, int column)
    {
        try
        {
            return fDescriptors[column].getValue(((SearchResult)fRows.get(row)).getAttributes());
        }
        catch (NamingException ex)
        {
            return null;
        }
    }
}
