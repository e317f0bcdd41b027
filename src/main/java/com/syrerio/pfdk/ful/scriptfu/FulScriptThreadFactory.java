/*
 * Runs a script harness Runnable on a thread obtained through the framework. startNewThread packs
 * the Runnable into a FulThreadSpawner aimed at this object's callHarnessRunnable method, then
 * passes it to the IFmkInvokableService found in the stored context. If that service is missing,
 * the Runnable is not run at all, and the only trace of this is a trace line.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pfdk.scriptharness.IScriptThreadFactory;

public class FulScriptThreadFactory
implements IScriptThreadFactory {

    /****************************************************************
     * Static data members.
     ****************************************************************/
    private static final String COPYRIGHT =
            "\n\n" +
            "Licensed Materials - Property of Example Corp\n" +
            "Example Presentation Services\n" +
            "Release 2.2\n" +
            "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /****************************************************************
     * Private data members.
     ****************************************************************/
    private IFmkContext actionContext_ = null;

    /****************************************************************
     * RAS data members.
     ****************************************************************/
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptThreadFactory";

    /****************************************************************
     * FulScriptthreadFactory
     *
     * Constructor
     ****************************************************************/
    public FulScriptThreadFactory(IFmkContext actionContext_) {
        // Kept for every later startNewThread call, which looks up the invokable service from it.
        // A null context throws at that lookup.
        this.actionContext_ = actionContext_;
    }

    /****************************************************************
     * startNewThread
     *
     * Start a new thread.
     *
     * @param r Request to run.
     ****************************************************************/
    public void startNewThread(Runnable r) {
        String methodName = "startNewThread";
        // Each trace check ORs this component value with a different flag. Entry and exit are
        // passed only the component, while the error text gets the full combined mask.
        long traceComponent = 16384L;

        if (FulScriptFuLog.traceEnabled(0x80L | traceComponent)) {
            FulScriptFuLog.Trace.entry(traceComponent,
                          RAS_CLASS_NAME,
                          methodName);
        }

        // Spawn a thread. 

        Object params[] = { r };
        // The name "callHarnessRunnable", the Runnable argument and this one-element type array
        // together describe callHarnessRunnable(Runnable) on this object. Renaming that method or
        // changing its parameter breaks the match.
        Class paramTypes[] = { Runnable.class };
    
        FulThreadSpawner threadSpawner =
                new FulThreadSpawner(this,
                                     "callHarnessRunnable",
                                     params,
                                     paramTypes);

        IFmkInvokableService invokableService =
            (IFmkInvokableService)actionContext_.getService(IFmkInvokableService.class);

        // With no service there is no fallback thread, so r is silently dropped apart from the
        // trace text below.
        if (invokableService != null) {
            // Request to spawn a thread with a runnable.
            invokableService.execute(actionContext_, threadSpawner);
        }
        else {
            if (FulScriptFuLog.traceEnabled(0x400L | traceComponent | 4L)) {
                FulScriptFuLog.Trace.text(
                             0x400L | traceComponent | 4L,
                             RAS_CLASS_NAME,
                             methodName,
                             "Unable to find IFmkInvokableService");
            }
        }
        if (FulScriptFuLog.traceEnabled(0x100L | traceComponent)) {
            FulScriptFuLog.Trace.exit(
                            traceComponent,
                            RAS_CLASS_NAME,
                            methodName);
        }        
    }

    /****************************************************************
     * callHarnessRunnable
     *
     * Run the runnable-script using the scripting harness.
     *
     * @param r Runnable object that contains request.
     ****************************************************************/
    public void callHarnessRunnable(Runnable r) {

        // Runs r on whichever thread calls this method, and any exception from r propagates to
        // that caller.
        r.run();

    }
}
