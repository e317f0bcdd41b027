/*
 * Holds the values of one multi-valued attribute in a list, one table row each, in a single column
 * showing the value itself. setAttribute loads the list from an attribute, and getAttribute builds
 * a new attribute from the list under the ID taken at construction. Each edit method changes the
 * list and then notifies table listeners.
 */
package com.syrerio.core.console.sec.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.swing.table.AbstractTableModel;

/**
 * The values of a multi-valued attribute as table rows, each shown as described by the element
 * descriptor.
 */
public class MultivaluedTableModel extends AbstractTableModel
{
    private final String fName;
    private final TmdPropertyDescriptor fElement;
    /**
     * Row order is list order; add does not check for duplicates.
     */
    private final List fValues = new ArrayList();

    public MultivaluedTableModel(BasicAttribute attribute, TmdPropertyDescriptor elementDescriptor)
    {
        // The constructor needs a non-null attribute for its ID, though setAttribute accepts null.
        fName = attribute.getID();
        fElement = elementDescriptor;
        setAttribute(attribute);
    }

    protected TmdPropertyDescriptor getElementDescriptor()
    {
        return fElement;
    }

    public void add(Object value)
    {
        fValues.add(value);
        fireTableRowsInserted(fValues.size() - 1, fValues.size() - 1);
    }

    /** Puts the value before the row. */
    public void insert(int row, Object value)
    {
        fValues.add(row, value);
        fireTableRowsInserted(row, row);
    }

    public void set(int row, Object value)
    {
        fValues.set(row, value);
        fireTableRowsUpdated(row, row);
    }

    public void remove(int[] rows)
    {
        // Removing from the highest index down keeps the lower indexes valid: for rows {1, 3},
        // ascending order would remove row 1 and shift the old row 3 to 2. Sorting a copy leaves
        // the caller's array as it was.
        int[] sorted = rows.clone();
        Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--)
            fValues.remove(sorted[i]);
        fireTableDataChanged();
    }

    public Object getRowObject(int row)
    {
        return fValues.get(row);
    }

    /** The values as an attribute. */
    public Attribute getAttribute()
    {
        // true makes the attribute ordered, so values keep row order and duplicates are kept.
        BasicAttribute a = new BasicAttribute(fName, true);
        for (int i = 0; i < fValues.size(); i++)
            a.add(fValues.get(i));
        return a;
    }

    public void setAttribute(Attribute attribute)
    {
        fValues.clear();
        try
        {
            // A null attribute leaves the table empty.
            for (int i = 0; attribute != null && i < attribute.size(); i++)
                fValues.add(attribute.get(i));
        }
        catch (NamingException ex)
        {
            // A value that cannot be read is rethrown as an unchecked exception.
            throw new IllegalStateException(ex.toString(), ex);
        }
        fireTableDataChanged();
    }

    public int getRowCount()
    {
        return fValues.size();
    }

    public int getColumnCount()
    {
        return 1;
    }

    public String getColumnName(int column)
    {
        return fElement.getDisplayName();
    }

    public Object getValueAt(int row, int column)
    {
        // The column is ignored because there is only one.
        return fValues.get(row);
    }
}
