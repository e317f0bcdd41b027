/*
 * Adapts an ObjClassTableModel to a Swing combo box. List elements come from the table's first
 * column, and the size is its row count. The selected item is a reference kept here rather than in
 * the table. Lookups by object class name scan the table's rows one by one.
 */
package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.sec.model.TmdModel;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ObjClassListModel
    extends AbstractListModel
    implements ComboBoxModel
{
    private static final String COPYRIGHT =
        "\nLicensed Materials - Property of Example\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String sClassRevision =
        "$Revision: @(#)97 1.1 " 
        + "mac/src/com/syrerio/core/console/sec/gui/ObjClassListModel.java, "
        + "mm_mac, tks_1.1.0 00/12/11 14:45:23 $";
    
    private Object selectedItem;
    private ObjClassTableModel model;

    public ObjClassListModel() {
        model = new ObjClassTableModel();
    }
    
    public ObjClassListModel(ObjClassTableModel tableModel)
    {
        model = tableModel;
    }

    public Object getElementAt(int index) {
        return model.getValueAt(index, 0);
    }

    public String getObjClassName(int index) {
        return model.getObjClassName(index);
    }

    /**
     * Rows are compared with TmdModel.cisEquals from row 0 upward, so with duplicate names the
     * first match wins. The method returns -1 if no row matches, including when the table has no
     * rows.
     */
    public int getObjClassNameIndex(String objClassName) {
        int rc = model.getRowCount();
        
        for (int i = 0; i < rc; i++) {
            if (TmdModel.cisEquals(objClassName, getObjClassName(i))) {
                return i;
            }
        }
        
        return -1;
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    public int getSize() {
        return model.getRowCount();
    }

    /**
     * Only stores the reference; the item is not checked against the table's rows.
     */
    public void setSelectedItem(Object anItem) {
        selectedItem = anItem;
    }

}
