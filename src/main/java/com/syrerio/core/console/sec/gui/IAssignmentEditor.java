package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.hf.IDataProvider;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.InstanceTableModel;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * What an AssignmentEditorFactory asks of the editor whose table of assigned objects it builds.
 */
public interface IAssignmentEditor
{
    void setFactory(AssignmentEditorFactory factory);

    /** The columns of the table. */
    TmdPropertyDescriptor[] getTableDescriptors();

    /** Whether the number of objects is shown below the table. */
    boolean showControlPanel();

    /** The buttons offered: 1 new (add), 2 edit, 4 delete. */
    int getEditSupport();

    /** Adds objects (New). */
    void doAdd() throws NamingException;

    /** Whether the objects may be deleted. */
    boolean deleteOk(CacheBinding cache, List objects);

    /** Deletes the object from the cache: 0 done, 1 not deleted, 2 not deleted and no more. */
    int deleteFromCache(CacheBinding cache, Object object) throws NamingException;

    /** Edits the object (Edit). */
    void editObject(DirContext dir, Object object) throws NamingException;

    /** Writes the table's objects into the cache. */
    void saveToCache(CacheBinding cache, InstanceTableModel model) throws NamingException;

    /** Hands out the objects the table shows at first. */
    IDataProvider createDataProvider(CacheBinding cache, TmdPropertyDescriptor[] descriptors) throws NamingException;
}
