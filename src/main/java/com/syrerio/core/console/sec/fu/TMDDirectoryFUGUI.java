/*
 * Builds the navigation dialog of a TMDBaseNavigationFUImpl. createJComponent asks the task for
 * its class and for its filter and table descriptors, then fills a FilterAndResultsPanel based at
 * the model's root directory and keeps it in fPanel. The buttons act on that panel: Run searches,
 * and New and Edit pass the panel's parent context to the task's doNew and doEdit. OK comes from
 * the base class. Any Throwable from these actions is caught and shown through showThrowable, so
 * none escapes the button's listener.
 */
package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.gui.FilterAndResultsPanel;
import com.syrerio.core.console.sec.gui.ResultsPanel;
import com.syrerio.core.console.sec.model.AttributesDescriptorSet;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Java console GUI of a directory navigation task: the objects of the task's class in the
 * whole directory, found by the task's filter attributes (Run), with New and Edit handed to the
 * task, and OK to close it.
 */
public class TMDDirectoryFUGUI extends TMDBaseJcFUGUI
{
    private final ResourceBundle fBundle = SecUtil.getResourceBundle();
    /**
     * Null until createJComponent succeeds; doEditSelected checks for this.
     */
    private FilterAndResultsPanel fPanel;

    public TMDDirectoryFUGUI()
    {
        super(TMDBaseNavigationFUImpl.class);
    }

    private TMDBaseNavigationFUImpl getNavigationFUImpl()
    {
        return (TMDBaseNavigationFUImpl)getFUImpl();
    }

    public JComponent createJComponent()
    {
        TMDBaseNavigationFUImpl fu = getNavigationFUImpl();
        try
        {
            TmdModel model = TmdModel.getTmdModel();
            ObjClassHandle och = model.getObjClassHandle(fu.handleGetObjClassName());
            fPanel = new FilterAndResultsPanel(model.getRootDir(), model.getRootDir(), "", true);
            // The filter and table descriptors both come from the same class handle; the filter
            // ones are wrapped in an AttributesDescriptorSet.
            fPanel.setFilterData(och, new AttributesDescriptorSet(fu.handleGetFilterDescriptors(och)), fu.handleGetTableDescriptors(och));
            return fPanel;
        }
        catch (NamingException ex)
        {
            showThrowable(ex);
            // An empty panel lets the dialog open even when the class handle cannot be read.
            return new JPanel();
        }
    }

    public JcTitleContribution createTitleContribution()
    {
        // For the class "person" the title is "Directory: person".
        return new JcTitleContribution(MessageFormat.format(fBundle.getString("DIRECTORY_TITLE"),
            new Object[] { getNavigationFUImpl().handleGetObjClassName() }));
    }

    private JcButtonInfo button(String key, ActionListener listener)
    {
        // The button label is looked up by its bundle key, and each button gets exactly one
        // listener.
        JcButtonInfo button = new JcButtonInfo(fBundle.getString(key));
        button.addActionListener(listener);
        return button;
    }

    public JcButtonContribution createButtonContribution()
    {
        JcButtonInfo run = button("RUN", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    fPanel.doRun();
                }
                catch (Throwable t)
                {
                    showThrowable(t);
                }
            }
        });
        // As the default button, Run is the one the Enter key triggers.
        run.setDefaultButton(true);
        JcButtonInfo newButton = button("NEW", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // New always passes the task's own class, not a subclass. The base doNew
                    // throws OperationNotSupportedException, which is shown to the user.
                    getNavigationFUImpl().doNew(fPanel.getParentContext(), getNavigationFUImpl().handleGetObjClassName());
                }
                catch (Throwable t)
                {
                    showThrowable(t);
                }
            }
        });
        JcButtonInfo edit = button("EDIT", new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doEditSelected();
            }
        });
        JcButtonContribution buttons = new JcButtonContribution();
        // Buttons appear in this order: Run, New, Edit, OK.
        buttons.setButtons(new JcButtonInfo[] { run, newButton, edit, createOKButton() });
        return buttons;
    }

    /** Edits the object selected in the table, as an object of its most specific class. */
    private void doEditSelected()
    {
        if (fPanel == null)
            return;
        ResultsPanel results = fPanel.getResultsPanel();
        int row = results.getTable().getSelectedRow();
        // With no row selected, getSelectedRow gives -1 and Edit does nothing.
        if (row < 0)
            return;
        try
        {
            SearchResult entry = (SearchResult)results.getModel().getRowObject(results.convertRow(row));
            Attribute classes = entry.getAttributes().get("objectclass");
            String objClass = getNavigationFUImpl().handleGetObjClassName();
            // Each objectclass value for which TmdModel.isA(value, objClass) holds replaces
            // objClass, and later values are tested against the new one, so the order of the
            // values matters. For example, with task class "person" and values "person" then
            // "employee", where both isA checks hold, the result is "employee". If there is no
            // objectclass attribute, the task's class is kept.
            for (int i = 0; classes != null && i < classes.size(); i++)
            {
                if (TmdModel.isA((String)classes.get(i), objClass))
                    objClass = (String)classes.get(i);
            }
            // The entry name is passed as the dn, so it is read against the panel's parent
            // context, and the panel is the parent for the task's dialogs.
            getNavigationFUImpl().doEdit(fPanel.getParentContext(), fPanel, entry.getName(), objClass);
        }
        catch (Throwable t)
        {
            // This also shows the OperationNotSupportedException of a task that has no editor of
            // its own.
            showThrowable(t);
        }
    }
}
