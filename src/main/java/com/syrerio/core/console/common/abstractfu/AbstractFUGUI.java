package com.syrerio.core.console.common.abstractfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;

/**
 * The GUI of a console task, loaded by the framework's FUGUI loader for one task of the target
 * class given to the constructor.
 */
public abstract class AbstractFUGUI implements IFmkFUGUILoadable
{
    private final Class fTarget;
    private IAbstractGUIFUImpl fFUImpl;
    private IFmkContext fContext;
    private IFmkFUGUIInitializer fInitializer;

    /** Set when the user accepted the GUI (OK); read by the task when the GUI is closed. */
    boolean fCommitted;

    protected AbstractFUGUI(Class target)
    {
        fTarget = target;
    }

    public void init(IFmkContext ctx, IFmkFUImpl fuImpl, Object data, IFmkFUGUIInitializer initializer)
    {
        if (!fTarget.isInstance(fuImpl))
            throw new IllegalArgumentException(getClass().getName() + " is no GUI of " + fuImpl.getClass().getName());
        fFUImpl = (IAbstractGUIFUImpl)fuImpl;
        fContext = ctx;
        fInitializer = initializer;
    }

    public IAbstractGUIFUImpl getFUImpl()
    {
        return fFUImpl;
    }

    public IFmkContext getContext()
    {
        return fContext;
    }

    public IFmkFUGUIInitializer getFUGUIInitializer()
    {
        return fInitializer;
    }
}
