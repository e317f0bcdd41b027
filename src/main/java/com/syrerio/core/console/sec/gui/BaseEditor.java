package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;
import com.syrerio.pfdk.uil.propsheet.UilTreePropertiesPanel;

import java.awt.BorderLayout;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.swing.JPanel;

/**
 * The panel of a directory object's editor.
 */
public abstract class BaseEditor extends JPanel implements ICacheBindingEditor
{
    /**
     * Adds, below the parent sheet (null: at the top), a sheet that shows (not editable) who
     * created and last changed the object, and when.
     */
    public static void addModificationHistoryPanel(ObjClassHandle och, UilTreePropertiesPanel tabPane, UilPropertySheet parent, Attributes attrs)
        throws NamingException
    {
        AttributesEditor history = new AttributesEditor(och.getDescriptors(IConstants.IManagedElement.HistoryAttrs), attrs);
        history.setEnabled(false);
        UilPropertySheet sheet = new UilPropertySheet(SecUtil.getResourceBundle().getString("MODIFICATION_HISTORY"), "", null);
        sheet.getContentPane().setLayout(new BorderLayout());
        sheet.getContentPane().add(history, BorderLayout.NORTH);
        tabPane.addPropertySheet(parent, sheet, null);
    }
}
