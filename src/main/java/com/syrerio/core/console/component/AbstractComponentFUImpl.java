package com.syrerio.core.console.component;

import com.syrerio.core.component.Component;
import com.syrerio.core.orb.IOrb;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.jc.external.JcStatusContribution;

/**
 * Base of the component tasks (MACImpl actions Component*): reads the input transients "Orb"
 * (the IOrb whose component manager does the work), "Resource" (the component, by name or as a
 * Component) and "Version" (optional), runs handleProcessFUCommand and reports
 * getCompletionValue as the task's completion value.
 */
public abstract class AbstractComponentFUImpl implements IFmkFUImpl
{
    private IFmkFUCommand fCommand;

    public void init(IFmkContext context)
    {
    }

    public void destroy()
    {
    }

    public void processFUCommand(IFmkFUCommand command, IFmkContext context)
    {
        fCommand = command;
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
        finally
        {
            command.setCompletionValue(getCompletionValue());
        }
    }

    private Object getInputTransientValue(String name)
    {
        FmkTransient t = fCommand.getInputTransient(name);
        return t == null ? null : t.getValue();
    }

    protected IOrb getOrb()
    {
        return (IOrb)getInputTransientValue("Orb");
    }

    protected String getComponentName()
    {
        Object resource = getInputTransientValue("Resource");
        return resource instanceof Component ? ((Component)resource).name : (String)resource;
    }

    protected String getComponentVersion()
    {
        return (String)getInputTransientValue("Version");
    }

    public abstract void handleProcessFUCommand() throws Throwable;

    public abstract int getCompletionValue();

    /**
     * Ends the busy indicator of the console's status area when the task is done.
     */
    public static class JcCompletionCallback extends APfResponder
    {
        private final JcStatusContribution fStatus;

        public JcCompletionCallback(JcStatusContribution status)
        {
            fStatus = status;
        }

        protected void handleRespond()
        {
            fStatus.stop();
        }

        protected void handleThrowable()
        {
            fStatus.stop(getThrowable().getLocalizedMessage());
        }

        protected void handleCancelled()
        {
            fStatus.stop();
        }
    }
}
