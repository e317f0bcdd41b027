package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.common.abstractfu.AbstractGUIFUImpl;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.awt.Component;

import javax.naming.directory.DirContext;

/**
 * Launches a catalog editor action for one directory object, from a directory task: the action
 * gets the input transients "EditMode", "DN" (null for a new object), "DirContext", "ObjClass"
 * and "Parent" (the component for its dialogs, may be null).
 */
public class TmdLauncher
{
    private final String fDN;
    private final DirContext fDir;
    private final String fObjClass;
    private final AbstractGUIFUImpl fFUImpl;

    public TmdLauncher(String dn, DirContext dir, String objClassName, AbstractGUIFUImpl fuImpl)
    {
        fDN = dn;
        fDir = dir;
        fObjClass = objClassName;
        fFUImpl = fuImpl;
    }

    /**
     * Starts the editor action mcrName of the package, without waiting; the responder hears when
     * it ends (null: an error is shown over the parent, the action's own exception rather than
     * the RuntimeException that processFUCommand wraps it in).
     */
    public void launchEditor(String editMode, final Component parent, APfResponder responder, String packageName, String version, String mcrName)
    {
        if (responder == null)
        {
            responder = new APfResponder()
            {
                protected void handleRespond()
                {
                }

                protected void handleThrowable()
                {
                    TMDBaseJcFUGUI.showThrowable(getThrowable().getCause() != null ? getThrowable().getCause() : getThrowable(), parent);
                }

                protected void handleCancelled()
                {
                }
            };
        }
        FmkTransientMap in = new FmkTransientMap();
        in.put(new FmkTransient(new McrPropertyName("EditMode", "java.lang.String"), editMode));
        in.put(new FmkTransient(new McrPropertyName("DN", "java.lang.String"), fDN));
        in.put(new FmkTransient(new McrPropertyName("DirContext", "javax.naming.directory.DirContext"), fDir));
        in.put(new FmkTransient(new McrPropertyName("ObjClass", "java.lang.String"), fObjClass));
        in.put(new FmkTransient(new McrPropertyName("Parent", "java.awt.Component"), parent));
        IFmkContext ctx = fFUImpl.getContext();
        IFmkActivationManagerService act = (IFmkActivationManagerService)ctx.getService(IFmkActivationManagerService.class);
        act.performAsyncAction(ctx, new McrID(packageName, version, mcrName), true, null, in, responder);
    }
}
