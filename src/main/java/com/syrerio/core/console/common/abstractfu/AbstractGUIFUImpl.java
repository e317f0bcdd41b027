package com.syrerio.core.console.common.abstractfu;

import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;

/**
 * A console task with a Java console GUI: it takes its input into a local model
 * (fromBackendModelToLocalModel), shows its GUI (getFUGUIMcrID, of the FUGUI class given to the
 * constructor) until the user closes it, and on OK does its work (process, when the local
 * model is dirty) and hands on its results (toBackendModelFromLocalModel); completion value 0.
 * Cancel gives completion value 1.
 */
public abstract class AbstractGUIFUImpl implements IFmkFUImpl, IAbstractGUIFUImpl
{
    private final Class fFUGUIClass;
    private IFmkFUCommand fCommand;
    private IFmkContext fContext;

    protected AbstractGUIFUImpl(Class fuguiClass)
    {
        fFUGUIClass = fuguiClass;
    }

    public abstract void fromBackendModelToLocalModel();

    public abstract void toBackendModelFromLocalModel();

    public abstract boolean isLocalModelDirty();

    public abstract void process() throws Exception;

    public abstract McrID getFUGUIMcrID();

    public void init(IFmkContext context)
    {
    }

    public void destroy()
    {
    }

    public void processFUCommand(IFmkFUCommand command, IFmkContext context)
    {
        fCommand = command;
        fContext = context;
        try
        {
            handleProcessFUCommand();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RuntimeException(t.getMessage(), t);
        }
    }

    public void handleProcessFUCommand() throws Throwable
    {
        fromBackendModelToLocalModel();
        AbstractJcFUGUI gui = (AbstractJcFUGUI)fFUGUIClass.cast(loadGUI(getFUGUIMcrID()));
        gui.present();
        if (!gui.fCommitted)
        {
            handleCancel();
            return;
        }
        if (isLocalModelDirty())
            process();
        toBackendModelFromLocalModel();
        fCommand.setCompletionValue(0);
    }

    public void handleCancel()
    {
        fCommand.setCompletionValue(1);
    }

    /** The framework context the task runs in. */
    public IFmkContext getContext()
    {
        return fContext;
    }

    public Object loadGUI(McrID fuguiID) throws Exception
    {
        return ((IFmkFUGUILoaderService)fContext.getService(IFmkFUGUILoaderService.class)).load(fContext, fuguiID, this, null);
    }

    protected Object getInputTransientValue(String name)
    {
        FmkTransient t = fCommand.getInputTransient(name);
        return t == null ? null : t.getValue();
    }

    protected void setOutputTransientValue(String name, String type, Object value)
    {
        fCommand.putOutputTransient(new FmkTransient(new McrPropertyName(name, type), value));
    }
}
