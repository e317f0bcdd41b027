package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.NamingException;
import javax.swing.table.AbstractTableModel;

/**
 * The rights of an access condition over objects of a class: one row per right the class
 * definition lists (RIGHTS for the object itself, REFERENT_RIGHTS for the object it refers to),
 * granted or not. With effective, a right that a granted right implies shows as granted (implied)
 * too. Only rights not implied can be checked.
 */
public class AccessConditionTableModel extends AbstractTableModel
{
    /** A right: its name, display name and the rights it implies (all, through each other). */
    public static class RightInfo
    {
        private final String fName;
        private final String fDisplayName;
        private final String[] fImplied;

        RightInfo(String name, String displayName, String[] implied)
        {
            fName = name;
            fDisplayName = displayName;
            fImplied = implied;
        }

        public String getName()
        {
            return fName;
        }

        public String getDisplayName()
        {
            return fDisplayName;
        }

        public String[] getImpliedRights()
        {
            return fImplied.clone();
        }

        public boolean hasImpliedRights()
        {
            return fImplied.length > 0;
        }
    }

    /** One row: a right and whether it is granted. */
    public class RightSetting
    {
        private final RightInfo fInfo;
        private boolean fDirect;

        RightSetting(RightInfo info, boolean direct)
        {
            fInfo = info;
            fDirect = direct;
        }

        public RightInfo getRightInfo()
        {
            return fInfo;
        }

        public String getDisplayName()
        {
            return fInfo.getDisplayName();
        }

        /** Granted through another granted right only (effective rights shown). */
        public boolean isImplied()
        {
            if (!fEffective || fDirect)
                return false;
            for (int i = 0; i < fSettings.length; i++)
            {
                if (fSettings[i].fDirect && Arrays.asList(fSettings[i].fInfo.fImplied).contains(fInfo.getName()))
                    return true;
            }
            return false;
        }

        public boolean isGranted()
        {
            return fDirect || isImplied();
        }
    }

    private final boolean fEffective;
    private final RightSetting[] fSettings;
    private boolean fDirty;

    public AccessConditionTableModel(ObjClassHandle och, boolean effective) throws NamingException
    {
        this(new String[0], och, effective, 0);
    }

    public AccessConditionTableModel(ObjClassHandle och, boolean effective, int objOrReferent) throws NamingException
    {
        this(new String[0], och, effective, objOrReferent);
    }

    public AccessConditionTableModel(String[] rights, ObjClassHandle och, boolean effective) throws NamingException
    {
        this(rights, och, effective, 0);
    }

    /**
     * @param rights the rights granted
     * @param objOrReferent 0 the rights on the object, 1 those on the object it refers to
     */
    public AccessConditionTableModel(String[] rights, ObjClassHandle och, boolean effective, int objOrReferent)
        throws NamingException
    {
        fEffective = effective;
        TmdModel model = TmdModel.getTmdModel();
        List names = new ArrayList();
        model.addClassAttributes(och.getName(), objOrReferent == 0 ? "RIGHTS" : "REFERENT_RIGHTS", names);
        fSettings = new RightSetting[names.size()];
        List granted = Arrays.asList(rights);
        for (int i = 0; i < fSettings.length; i++)
        {
            String name = (String)names.get(i);
            fSettings[i] = new RightSetting(new RightInfo(name, model.getRightDescription(name), model.getImpliedRights(name)),
                granted.contains(name));
        }
    }

    public RightSetting getRightSetting(int row)
    {
        return row < 0 || row >= fSettings.length ? null : fSettings[row];
    }

    /** Whether a right was granted or taken back here. */
    public boolean isDirty()
    {
        return fDirty;
    }

    /** The rights granted (not those only implied). */
    public String[] getGrantedRights()
    {
        List granted = new ArrayList();
        for (int i = 0; i < fSettings.length; i++)
        {
            if (fSettings[i].fDirect)
                granted.add(fSettings[i].fInfo.getName());
        }
        return (String[])granted.toArray(new String[granted.size()]);
    }

    public int getRowCount()
    {
        return fSettings.length;
    }

    public int getColumnCount()
    {
        return 1;
    }

    public String getColumnName(int column)
    {
        return SecUtil.getResourceBundle().getString("RIGHTS");
    }

    public Class getColumnClass(int column)
    {
        return Boolean.class;
    }

    public Object getValueAt(int row, int column)
    {
        return Boolean.valueOf(fSettings[row].isGranted());
    }

    public boolean isCellEditable(int row, int column)
    {
        return !fSettings[row].isImplied();
    }

    public void setValueAt(Object value, int row, int column)
    {
        fSettings[row].fDirect = Boolean.TRUE.equals(value);
        fDirty = true;
        fireTableDataChanged();
    }
}
