package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.tmd.schema.ObjClass;

import javax.naming.NamingException;
import javax.swing.table.AbstractTableModel;

/**
 * A one-column table of object class names: the given classes, or every class of the directory
 * schema.
 */
public class ObjClassTableModel extends AbstractTableModel
{
    private final String[] fNames;

    /** Every class of the schema; a directory that cannot be read gives an IllegalStateException. */
    public ObjClassTableModel()
    {
        try
        {
            fNames = TmdModel.getTmdModel().getObjClassNames();
        }
        catch (NamingException ex)
        {
            throw new IllegalStateException(ex.toString(), ex);
        }
    }

    public ObjClassTableModel(ObjClass[] objClasses)
    {
        fNames = new String[objClasses.length];
        for (int i = 0; i < objClasses.length; i++)
            fNames[i] = objClasses[i].getName();
    }

    public String getObjClassName(int row)
    {
        return fNames[row];
    }

    public int getRowCount()
    {
        return fNames.length;
    }

    public int getColumnCount()
    {
        return 1;
    }

    public String getColumnName(int column)
    {
        return SecUtil.getResourceBundle().getString("OBJ_CLASS");
    }

    public Object getValueAt(int row, int column)
    {
        return fNames[row];
    }
}
