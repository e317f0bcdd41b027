package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.meta.MetaPropertyEditor;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Keeps the heading of a property sheet the value of a property editor (such as the name).
 */
public class PropertySheetHeading implements PropertyChangeListener
{
    private final UilPropertySheet fSheet;
    private final MetaPropertyEditor fEditor;

    public PropertySheetHeading(UilPropertySheet sheet, MetaPropertyEditor editor)
    {
        fSheet = sheet;
        fEditor = editor;
        editor.addPropertyChangeListener(MetaPropertyEditor.EDIT_VALUE, this);
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        fSheet.setHeading(String.valueOf(fEditor.getEditValue()));
    }
}
