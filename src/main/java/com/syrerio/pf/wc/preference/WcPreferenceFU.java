package com.syrerio.pf.wc.preference;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.wc.WcLogger;

import java.util.Hashtable;

/**
 * Implementation of the Preference command. It collects up the appropriate information
 *  and invokes an instance of the PropertyNotebookAction
 *
 */
public class WcPreferenceFU implements IFmkFUImpl {
    //Copyright declaration...
    public static final String COPYRIGHT =
   "\n\n"
  +"Licensed Materials - Property of IBM\n"
  +"Tivoli Presentation Services\n"
  +"Release 2.2\n"
  +"(C) Copyright IBM Corp. 2001. All rights reserved.\n\n"
  +"US Government Users Restricted Rights - Use, duplication, or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Tracing and Logging parameters
     */
    private static final String CLASSNAME = "WcPreferenceFU";
    private static final String CTOR      = CLASSNAME + "()";
    private static final String RAS_METHOD_INIT = CLASSNAME + ".init( IFmkContext )";
    private static final String RAS_METHOD_DESTROY = CLASSNAME + ".destroy( )";
    private static final String RAS_METHOD_PFC = CLASSNAME + ".processFUCommand( IFmkFUCommand, IFmkContext )";

    private static final ILogger TRACELOG = WcLogger.Trace;
    private static final ILogger MSGLOG = WcLogger.Msg;

    /**
     * ID Constants
     */
    private static final String PREFS_PACKAGE   = "com.syrerio.pf.pfconsole.impl";
    private static final String PREFS_VERSION   = "2.2.0";
    private static final String PREFS_ACTION    = "WebPrefsAction";
    /**
     * This is the ID of the preference action itself, returned by getMcrID. It is not the notebook
     * action that processFUCommand invokes.
     */
    private static final McrID  PREFS_ACTION_ID = new McrID(PREFS_PACKAGE, PREFS_VERSION, PREFS_ACTION);

    /**
     * Specification of the PropertyNotebookAction
     */
    private static final String WEBNOTEBOOK_PACKAGE = "com.syrerio.pfdk.ful.impl";
    private static final String WEBNOTEBOOK_VERSION = "2.2.0";
    private static final String WEBNOTEBOOK_ACTION  = "FulWebPropertyNotebookAction";

    private static final String WEBNOTEBOOK_INPUT_PROPERTY_NAME = "notebook";
    private static final String WEBNOTEBOOK_INPUT_PROPERTY_TYPE = "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook";

    /**
     * Default constructor
     */
    public WcPreferenceFU() {
        super();
    }

     /**
      *  Performs any initialization for this instance
      */
    public void init(IFmkContext fmkContext) {
        // The isLogging check comes first, so the level test and entry call cost nothing when
        // tracing is off.
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_INIT, fmkContext);
        }
        //No initialization to perform


        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_INIT);
        }
    }

    /**
     * Disposes any resources being held by this instance.
     */
    public void destroy() {
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_DESTROY);
        }
        //No destruction to perform


        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_DESTROY);
        }
    }

    /**
     * Performs the function requested by the MCR library. This
     *  method sets up the Transient Map and forwards the request
     *  to the Property Notebook Action for execution.
     */
    public void processFUCommand(IFmkFUCommand command, IFmkContext fmkContext) {
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
            TRACELOG.entry(16512L, CLASSNAME, RAS_METHOD_PFC, command);
        }

        /**
         * Set up the service and request the action
         */
        IFmkActivationManagerService fmkActivationManagerService =
          (IFmkActivationManagerService) fmkContext.getService(IFmkActivationManagerService.class);

        // This is the notebook action that processFUCommand actually runs.
        McrID mcrID = new McrID(WEBNOTEBOOK_PACKAGE,
                                WEBNOTEBOOK_VERSION,
                                WEBNOTEBOOK_ACTION);

        /*
         * Create the TransientMap which will be handed into the action
         */
        FmkTransientMap inputMap = new FmkTransientMap();
        McrPropertyName mcrPropertyName =  new McrPropertyName(WEBNOTEBOOK_INPUT_PROPERTY_NAME,
                                                               WEBNOTEBOOK_INPUT_PROPERTY_TYPE,
                                                               true);
        // Both start as null so the notebook is still built, with a null map, when the help-page
        // lookup fails.
        Hashtable helpPagesMap  = null;
        WcPreferenceFU$1 pdMap = null;
        try {
            IMcrServices mcrServices = (IMcrServices) fmkContext.getService(IMcrServices.class );

            // Any failure along this chain (lookup, display info or help map) is caught below.
            // pdMap then stays null.
            helpPagesMap = mcrServices.getAction(command.getActionID(),fmkContext.getFUDefGUIPlatform()).getDisplayInfo().getHelpPagesMap();
            pdMap = new WcPreferenceFU$1(this, helpPagesMap);

        } catch (Exception e) {
            // The error is only logged, and the notebook action still runs without help pages.
            MSGLOG.exception(4L, CLASSNAME, RAS_METHOD_PFC, e);
        }

        // The notebook is registered under the "notebook" property with the notebook interface
        // type, which is how the action receives it.
        FmkTransient fmkTransient =
            new FmkTransient
                 (mcrPropertyName,
                  /*
                   * Create a PreferencePropertyNotebook and set its context for this
                   * function. This wrapper is necessary to allow the Property Notebook to
                   * act on the function statement without having to know anything about it.
                   */
                  new WcPreferencePropertyNotebook(fmkContext, pdMap));

        inputMap.put(fmkTransient);

        IFmkActionResults results = fmkActivationManagerService.performAction(fmkContext, mcrID, true, null, inputMap);

        // The command's completion value is replaced only when the action returns one, so an
        // existing value is kept otherwise.
        if (results.getCompletionValue() != null) {
          command.setCompletionValue(results.getCompletionValue());

        }

        if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
            TRACELOG.exit(16640L, CLASSNAME, RAS_METHOD_PFC);
        }
    }

    /*
     * Static accessor for the McrID
     */
    public static final McrID getMcrID() {
      return PREFS_ACTION_ID;
    }
}
