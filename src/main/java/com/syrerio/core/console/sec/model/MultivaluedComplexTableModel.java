/*
 * Shows each value of a multi-valued attribute as one row, with one column per part descriptor of
 * the complex element descriptor. Each row value is read as an Attributes, from which each part
 * descriptor takes its cell.
 */
package com.syrerio.core.console.sec.model;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * The values of a multi-valued attribute whose values are made of parts: one column per part.
 */
public class MultivaluedComplexTableModel extends MultivaluedTableModel
{
    public MultivaluedComplexTableModel(BasicAttribute attribute, TmdComplexPropertyDescriptor elementDescriptor)
    {
        super(attribute, elementDescriptor);
    }

    private TmdPropertyDescriptor[] getParts()
    {
        return ((TmdComplexPropertyDescriptor)getElementDescriptor()).getPropertyDescriptors();
    }

    public int getColumnCount()
    {
        return getParts().length;
    }

    public String getColumnName(int column)
    {
        return getParts()[column].getDisplayName();
    }

    public Object getValueAt(int row, int column)
    {
        try
        {
            // A row value that is not an Attributes throws ClassCastException; a part that cannot
            // be read gives an empty (null) cell.
            return getParts()[column].getValue((Attributes)getRowObject(row));
        }
        catch (NamingException ex)
        {
            return null;
        }
    }
}
