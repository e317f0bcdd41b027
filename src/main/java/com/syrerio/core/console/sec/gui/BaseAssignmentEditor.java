package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.hf.IDataProvider;
import com.syrerio.core.console.sec.model.AttributesDescriptorSet;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.InstanceTableModel;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * An editor of the objects assigned to a directory object: their table with the buttons asked
 * for, built by an AssignmentEditorFactory. New adds objects chosen in the select-members dialog
 * (of the assigned class, searched by the table's attributes), Delete takes them out of the table,
 * Edit shows an object's attributes; the subclass reads the assigned objects from the cache and
 * writes them back.
 */
public abstract class BaseAssignmentEditor extends JPanel implements IAssignmentEditor
{
    private TmdPropertyDescriptor[] fDescriptors;
    private int fSupportedButtons;
    private AssignmentEditorFactory fFactory;

    protected abstract IDataProvider handleCreateDataProvider(CacheBinding cache, TmdPropertyDescriptor[] descriptors)
        throws NamingException;

    protected abstract void handleSaveToCache(CacheBinding cache, InstanceTableModel model) throws NamingException;

    /** The class of the objects assigned, which the select-members dialog searches. */
    protected abstract ObjClassHandle getObjClassHandle();

    protected void initEditor(CacheBinding cache, TmdPropertyDescriptor[] descriptors, int supportedButtons)
        throws NamingException
    {
        fDescriptors = descriptors;
        fSupportedButtons = supportedButtons;
        setLayout(new BorderLayout());
        new AssignmentEditorFactory(cache, this);
        add(fFactory.getTablePanel(), BorderLayout.CENTER);
        add(fFactory.getButtonPanel(), BorderLayout.EAST);
    }

    public void setFactory(AssignmentEditorFactory factory)
    {
        fFactory = factory;
    }

    /** Writes the assigned objects into the cache, when they were changed. */
    public void saveToCache(CacheBinding cache) throws NamingException
    {
        fFactory.saveToCache(cache);
    }

    public TmdPropertyDescriptor[] getTableDescriptors()
    {
        return fDescriptors;
    }

    public boolean showControlPanel()
    {
        return true;
    }

    public int getEditSupport()
    {
        return fSupportedButtons;
    }

    public void doAdd() throws NamingException
    {
        DirContext root = TmdModel.getTmdModel().getRootDir();
        Iterator members = FilterAssignmentJcFUGUI.selectMembers(this, root, root, "", getObjClassHandle(),
            new AttributesDescriptorSet(fDescriptors), fDescriptors);
        while (members.hasNext())
        {
            fFactory.getModel().handleAddRowObject(members.next());
            fFactory.setDirty(true);
        }
    }

    public boolean deleteOk(CacheBinding cache, List objects)
    {
        return true;
    }

    /** The object leaves the table; the cache is written on saveToCache. */
    public int deleteFromCache(CacheBinding cache, Object object)
    {
        return 0;
    }

    /** Shows the object's attributes. */
    public void editObject(DirContext dir, Object object) throws NamingException
    {
        SearchResult entry = (SearchResult)object;
        AttributesEditor attributes = new AttributesEditor(fDescriptors, dir.getAttributes(entry.getName()));
        attributes.setEnabled(false);
        JOptionPane.showMessageDialog(this, attributes, entry.getName(), JOptionPane.PLAIN_MESSAGE);
    }

    public void saveToCache(CacheBinding cache, InstanceTableModel model) throws NamingException
    {
        handleSaveToCache(cache, model);
    }

    public IDataProvider createDataProvider(CacheBinding cache, TmdPropertyDescriptor[] descriptors) throws NamingException
    {
        return handleCreateDataProvider(cache, descriptors);
    }
}
