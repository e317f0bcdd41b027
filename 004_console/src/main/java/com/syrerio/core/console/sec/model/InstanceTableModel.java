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

    public void setDescriptors(TmdPropertyDescriptor[] descriptors)
    {
        fDescriptors = descriptors;
        fireTableStructureChanged();
    }

    public void setDataProvider(IDataProvider provider)
    {
        fProvider = provider;
    }

    /** Reads the rows the data provider hands out, after those already read. */
    public void startReading() throws NamingException
    {
        int first = fRows.size();
        try
        {
            for (Object row = fProvider.nextRowObject(); row != null; row = fProvider.nextRowObject())
                fRows.add(row);
        }
        finally
        {
            if (fRows.size() > first)
                fireTableRowsInserted(first, fRows.size() - 1);
        }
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
