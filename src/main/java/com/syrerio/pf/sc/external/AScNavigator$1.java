package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewModel;

import java.util.Iterator;

/**
 * This is the deferred body of requestCloseViewModel. The context, navigator and view model are
 * fixed at construction and used when invoke runs.
 */
final class AScNavigator$1 implements IPfInvokable 
{


    private static final String REQ_CLOSE_VM_INVOKE = "requestCloseViewModel( INsViewModel vm ).invoke()";

    private final IFmkContext actionContext;

    private final INsViewModel vm;

    private final AScNavigator navigator;

     AScNavigator$1(IFmkContext actionContext, AScNavigator navigator, INsViewModel vm) {

        this.actionContext = actionContext;

        this.navigator = navigator;

        this.vm = vm;

    }



    public Object invoke() throws Throwable {

        if (((IGate) ScServicesLogger.TraceLog).isLogging()
                && PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L))
            ScServicesLogger.TraceLog.entry(
                16512L,
                "AScNavigator",
                REQ_CLOSE_VM_INVOKE);



        // if there is a current viewer, then do not close or 'hide' it

        IScViewer currentViewer = navigator.getCurrentViewer();



        // now iterate over our list of viewers, closing the ones that are not

        // the current viewer, if any of course

        if (navigator.viewersList_ != null) {

            Iterator iter = navigator.viewersList_.iterator();

            if (iter != null) {

                while (iter.hasNext()) {

                    IScViewer viewer = (IScViewer) iter.next();

                    // Viewers are compared by identity, so only the exact current instance stays
                    // open. A null current viewer means every viewer in the list is closed.
                    if (currentViewer != viewer) {

                        // close it

                        viewer.close();

                    }

                }

            }

        }



        // request that the view model be closed

        // close the view model and throw the exception back out if an

        // exception occurs

        if (vm != null)

            navigator.closeViewModelOnNS(actionContext.getSession(), vm);



        if (((IGate) ScServicesLogger.TraceLog).isLogging()
                && PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L))
            ScServicesLogger.TraceLog.exit(
                16640L,
                "AScNavigator",
                REQ_CLOSE_VM_INVOKE);



        // This always returns null. An exception from a viewer close or the view model close
        // propagates out of invoke and skips the exit trace.
        return null;

    }



}
