package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;

/****************************************************************************/
/**
 * The {@link FulWebPageCallback} is an implementation of a callback which is tied
 * to a specific action. It is called by the webserver when the action is activated
 * in the content through the {@link IUilActionURL} callback mechanism.
 */
public class FulWebPageCallback implements IUilWebComponentActionURLCallback, IUilSaveFormDataCallback
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    /****************************************************************************/
    /**
     * Create an instance of the action link which is called by the user interface
     * through a {@link IUilActionURL} interface.
     * 
     * @param webGUI the GUI to look for value to dispatch events to
     */
    public FulWebPageCallback(ISfcWebComponent webGUI, FulScriptControl control)
    {
        //store values
        webGui_ = webGUI;
        scriptControl_ = control;
    }

    /**************************************************************************/
    /**
     * Handler for a user action and any parameters associated with that
     * interaction.
     * @param context
     *   the servlet retrieve any information from the request or to manipulate
     *   the response
     */
    public void handle(IUilServletContext context)
    {
        // handle stores the posted values before dispatching, so the handler sees the updated
        // form.
        final String methodName = "handle"; 
        final long traceFlag = 16384L;

        //trace 
        if (FulScriptFuLog.traceEnabled( 0x80L | traceFlag))
        {
            FulScriptFuLog.Trace.entry(traceFlag, RAS_CLASS_NAME, methodName);
        }
        
        //if values include one of the fields that is used to communicate with the
        //application gui, determine if something needs to be done...
        webGui_.updateValue(context);

        //dispatch to the gui
        if (!webGui_.callHandler(context))
        {
            // A false return from callHandler is only traced; the values stored by updateValue
            // stay in place.
            if (FulScriptFuLog.traceEnabled( 0x400L | traceFlag))
            {
                FulScriptFuLog.Trace.text(0x400L | traceFlag, RAS_CLASS_NAME, methodName,
                        "No handler found for web console event.");
            }
        }
        
        if (FulScriptFuLog.traceEnabled( 0x100L | traceFlag))
        {
            FulScriptFuLog.Trace.exit(traceFlag, RAS_CLASS_NAME, methodName);
        }
    }

    /**************************************************************************/
    /**
     * Save the user interface form data which was passed to this callback
     * by the servlet context.
     * 
     * @param context
     * the external context to look for the form data
     */
    public void saveFormData(IUilServletContext context)
    {
        // Unlike handle, this stores the values and dispatches no handler.
        final String methodName = "saveFormData"; 
        final long traceFlag = 16384L;
        
        //trace 
        if (FulScriptFuLog.traceEnabled( 0x80L | traceFlag))
        {
            FulScriptFuLog.Trace.entry(traceFlag, RAS_CLASS_NAME, methodName);
        }
        
        //update the value
        //store value in form
        //if values include one of the fields that is used to communicate with the
        //application gui, determine if something needs to be done...
        webGui_.updateValue(context);

        if (FulScriptFuLog.traceEnabled( 0x100L | traceFlag))
        {
            FulScriptFuLog.Trace.exit(traceFlag, RAS_CLASS_NAME, methodName);
        }
    }

    // fields
    /** the web component that events are dispatched to */
    private ISfcWebComponent webGui_ = null;
    /** the script control */
    private FulScriptControl scriptControl_ = null;
    /** RAS class name */
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulWebPageCallback";
}
