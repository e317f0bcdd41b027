/*
 * Switches the navigator's visible viewer when a toggle action fires. invoke() reads the target
 * viewer from the event source's IScUIActionInfo user object, hides the current viewer, records
 * the new one as current and presents it. A source that is not an IScUIActionItem is reported
 * through the navigator's error indication and a trace line instead.
 */
package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfisLoggable;

import java.awt.event.ActionEvent;

final class AScNavigator$2 implements IPfInvokable 
{


    private final ActionEvent event;

    private final AScNavigator.EScToggleViewersListener listener;

    private static final String TOGGLE_INVOKE = "invoke()";



     AScNavigator$2(ActionEvent event, AScNavigator.EScToggleViewersListener listener) {

        this.event = event;

        this.listener = listener;

    }



     public Object invoke() throws Throwable {

        if (((IGate) ScServicesLogger.TraceLog).isLogging()
                && PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L))
            ScServicesLogger.TraceLog.entry(
                16512L,
                "EScToggleViewersListener",
                TOGGLE_INVOKE,
                event);



        // Stays null unless the source is an action item, so on the error path the exit trace
        // records null.
        IScViewer theViewer = null;

        Object obj = event.getSource();

        if (obj instanceof IScUIActionItem) {

            IScUIActionItem uiActionItem = (IScUIActionItem) obj;



            IScUIActionInfo uiActionInfo = uiActionItem.getUIActionInfo();



            // The outgoing viewer is hidden before setCurrentViewer replaces it, while
            // getCurrentViewer still returns it.
            listener.navigator.getCurrentViewer().hide();



            // The user object must be an IScViewer; any other type makes this cast throw
            // ClassCastException.
            theViewer = (IScViewer) uiActionInfo.getUserObject();



            listener.navigator.setCurrentViewer(theViewer);



            theViewer.present();

        } else {

            // can't get the action!!

            // send out error message

            listener.navigator.indicateError(

                "actionPerformed(final ActionEvent event)",

                "SC_ACTIONEVENT_INVALID",

                null,

                null);



            if (((IGate) ScServicesLogger.TraceLog).isLogging()
                    && PfisLoggable.isLoggable(
                        ScServicesLogger.TraceLog,
                        17408L))

                ScServicesLogger.TraceLog.text(

                    17408L,

                    "EScToggleViewersListener",

                    TOGGLE_INVOKE,

                    "ActionEvent.getSource() isn't of type IScUIActionItem!! Event={0}",

                    event);

        }



        if (((IGate) ScServicesLogger.TraceLog).isLogging()
                && PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L))
            ScServicesLogger.TraceLog.exit(
                16640L,
                "EScToggleViewersListener",
                TOGGLE_INVOKE,
                theViewer);



        return null;

    }



}
