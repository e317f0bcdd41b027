package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.common.abstractfu.AbstractGUIFUImpl;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;
import com.syrerio.pf.mcr.external.McrID;

import java.awt.Component;

import javax.naming.OperationNotSupportedException;
import javax.naming.directory.DirContext;

/**
 * A directory navigation task: its GUI (the catalog's FUGUI getFUGUIName of package MACImpl
 * 5.1.1) searches the directory for the objects of one class (handleGetObjClassName) by the
 * filter attributes and shows them in a table, from which they are edited (doEdit) or new ones
 * created (doNew). The subclass names the class and the attributes; editing and creating are
 * its own, and a class it does not handle has no editor here.
 */
public abstract class TMDBaseNavigationFUImpl extends AbstractGUIFUImpl
{
    protected TMDBaseNavigationFUImpl(Class fuguiClass)
    {
        super(fuguiClass);
    }

    /** The catalog name of the GUI. */
    public abstract String getFUGUIName();

    /** The object class the task navigates. */
    public abstract String handleGetObjClassName();

    /** The attributes the objects are searched by. */
    protected abstract TmdPropertyDescriptor[] handleGetFilterDescriptors(ObjClassHandle och);

    /** The attributes shown in the table of objects. */
    protected abstract TmdPropertyDescriptor[] handleGetTableDescriptors(ObjClassHandle och);

    public McrID getFUGUIMcrID()
    {
        return new McrID("MACImpl", "5.1.1", getFUGUIName());
    }

    /**
     * Edits the object dn of dir.
     *
     * @throws OperationNotSupportedException here: the class has no editor of its own
     */
    public void doEdit(DirContext dir, Component parent, String dn, String objClassName) throws Throwable
    {
        throw new OperationNotSupportedException(objClassName + ": " + dn);
    }

    /**
     * Creates an object of the class in dir.
     *
     * @throws OperationNotSupportedException here: the class has no editor of its own
     */
    public void doNew(DirContext dir, String objClassName) throws Throwable
    {
        throw new OperationNotSupportedException(objClassName);
    }

    public void fromBackendModelToLocalModel()
    {
    }

    public void toBackendModelFromLocalModel()
    {
    }

    /** Navigation only shows the directory: there is nothing to process on close. */
    public boolean isLocalModelDirty()
    {
        return false;
    }

    public void process()
    {
    }
}
