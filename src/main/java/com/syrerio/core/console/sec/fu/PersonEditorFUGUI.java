/*
 * Builds the person editor dialog. createJComponent makes a PersonEditor over the object class
 * handle and the task's cache binding and keeps it in fEditor. The title picks the new or edit
 * pattern. handleOK validates and saves through that editor before it hands on to the base OK
 * handling, so createJComponent must succeed first; while fEditor is null, OK does nothing.
 */
package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.gui.PersonEditor;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Java console GUI of the person editor actions: a PersonEditor over the task's cache
 * binding, OK and Cancel. OK is refused, with the editor's messages, while a value is in error;
 * otherwise the changes go into the cache binding.
 */
public class PersonEditorFUGUI extends TMDBaseJcFUGUI
{
    private final ResourceBundle fBundle = SecUtil.getResourceBundle();
    /**
     * Stays null until createJComponent succeeds, and stays null when building the editor fails.
     */
    private PersonEditor fEditor;

    public PersonEditorFUGUI()
    {
        // Binds this GUI to PersonEditorFUImpl, which getPersonEditorFUImpl casts getFUImpl to.
        super(PersonEditorFUImpl.class);
    }

    private PersonEditorFUImpl getPersonEditorFUImpl()
    {
        return (PersonEditorFUImpl)getFUImpl();
    }

    public JComponent createJComponent()
    {
        PersonEditorFUImpl fu = getPersonEditorFUImpl();
        try
        {
            fEditor = new PersonEditor(TmdModel.getTmdModel().getObjClassHandle(fu.getObjClassName()), fu.getCache());
            return fEditor;
        }
        catch (NamingException ex)
        {
            showThrowable(ex);
            // An empty panel lets the dialog still open; fEditor stays null, so OK has no effect.
            return new JPanel();
        }
    }

    public JcTitleContribution createTitleContribution()
    {
        PersonEditorFUImpl fu = getPersonEditorFUImpl();
        // A new object of class "person" gives "New person", because MessageFormat ignores the
        // unused DN argument. Editing gives "Edit person: " followed by the DN.
        return new JcTitleContribution(MessageFormat.format(fBundle.getString(fu.isNew() ? "NEW_TITLE" : "EDIT_TITLE"),
            new Object[] { fu.getObjClassName(), fu.getDN() }));
    }

    public JcButtonContribution createButtonContribution()
    {
        return new JcButtonContribution(new JcButtonInfo[] { createOKButton(), createCancelButton() });
    }

    public void handleOK()
    {
        if (fEditor == null)
        {
            return;
        }
        if (fEditor.hasErrors())
        {
            // Each collected message becomes one element of the dialog's message array. The dialog
            // is titled like the task, and returning keeps the editor open for correction.
            List errors = new ArrayList();
            fEditor.appendErrors(errors);
            JOptionPane.showMessageDialog(fEditor, errors.toArray(), getTitleContribution().getText(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        try
        {
            // Saving runs only after validation has passed; a NamingException here is shown and
            // keeps the dialog open.
            fEditor.saveToCache();
        }
        catch (NamingException ex)
        {
            showThrowable(ex);
            return;
        }
        // The base OK handling runs only once the cache holds the edits.
        super.handleOK();
    }
}
