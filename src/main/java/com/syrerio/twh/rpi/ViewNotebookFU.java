package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.util.Hashtable;

/**
 * The implementation of the 'View Notebook' FU
 * The selected view is extracted from a populated POList context param.
 * An IUilWebPropertyNotebook object is then placed in the context data for the
 * FulWebPropertyNotebookAction to retrieve
 */
public class ViewNotebookFU implements IFmkFUImpl, ITwhRpiConstants {
    private static final String sClassRevision = "$Revision: @(#) 33 1.5.1.2 src/com/syrerio/twh/rpi/ViewNotebookFU.java, twh_rpi, twh_1.1_ode 02/02/15 09:23:41 $";
    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Corp\n" + "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
            "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" +
            "Example Corp.\n\n";
    private static final String RAS_CLASSNAME = "ViewNotebookFU";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    private static boolean _isLogging = false;
    static {
        // The trace gate is read once, when the class loads, so a trace level changed later does
        // not switch the entry and exit tracing in this class on or off.
        _isLogging = (((IGate) _logTrace).isLogging());
    }

    /**
     * Implementation of IFmkFUImpl.init()
     * @param context context associated with the enclosing activated FU definition
     */
    public void init(IFmkContext context) {
        if (_isLogging) {
            _logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext)", context);
        }
        if (_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext)");
        }
    }

    /**
     * Implementation of IFmkFUImpl.destroy()
     */
    public void destroy() {
        if (_isLogging) {
            _logTrace.entry(128L, RAS_CLASSNAME, "void destroy()");
        }
        if (_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME, "void destroy()");
        }
    }

    /**
     * Implementation of IFmkFUImpl.processFUCommand()
     * @param actFUCommand executing FU command object
     * @param context context associated with the enclosing activated FU definition
     */
    public void processFUCommand(IFmkFUCommand actFUCommand, IFmkContext context) {
        if (_isLogging) {
            _logTrace.entry(128L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)", actFUCommand, context);
        }
        // Get the Activation Manager Service
        IFmkActivationManagerService activationSvc =
                (IFmkActivationManagerService) context.getService(IFmkActivationManagerService.class);

		/*
		 * Extract the View info from the PO list in the context and construct
		 * the GUI notebook
		 */
        View view = null;
        // get the PO list from the selected object transient
        FmkTransient poListTrans = actFUCommand.getInputTransient("POList");
        // If the POList transient or its value is null, view stays null and a notebook is still
        // built and shown for it.
        if (null != poListTrans) {
            PfTypeSafeList poList = (PfTypeSafeList) poListTrans.getValue();
            if (null != poList) {
                // get the View ID from the 'hidden' attr of the P.O.
                String viewID = (String) ((INsPresentationObject) poList.get(0)).getAttributeValue(context, "ViewID_Hidden");
                Debug.println("View ID=" + viewID);
                // get the View DO
                try {
                    view = DBHandlerNav.getView(viewID, AppPropHandler.getTopDir(context));
                } catch (BackendDisplException bde) {
                    String msgKey = BackendException.getKey();

                    _logMsg.msg(4L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)",
                            msgKey, "com.syrerio.twh.rpi.nls.ReportBackendMsgs");

                    // The message service may be null; if so, the error is only written to the
                    // message log.
                    IFmkMessageService msgService = (IFmkMessageService) context
                            .getService(IFmkMessageService.class);
                    // show a message box
                    if (msgService != null) {
                        msgService.showMessage(context, msgKey, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
                    }
               } catch (Exception e) {
                    _logMsg.msg(4L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)",
                                "eRRGUICannotGetView", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e.getMessage());

                    IFmkMessageService msgService = (IFmkMessageService) context
                                                    .getService(IFmkMessageService.class);
                    // show a message box
                    if (msgService != null) {
                        msgService.showMessage(context, "eRRGUICannotGetView",
                                               ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e.getMessage());
                    }
                    Debug.println("Exception extracting view info:\n" + e.getMessage());
                    if (_isLogging) {
                        _logTrace.exit(512L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
                    }
                    // Leaves before a completion value is set and before any notebook is built,
                    // tracing the exit with 512 instead of 256.
                    return;
                }
            }
        }
        /*
         * now that we have the View object, we can construct the
         * prop notebook
         */
        final ViewNotebook viewNB = new ViewNotebook(context, view);
        /*
         * set up a help data provider for the notebook
         */
        IUilHelpDataProvider hdp = null;
        // get the help data pages (topics) from the FU definition
        try {
            IMcrServices mcrServices = (IMcrServices) context
                    .getService(IMcrServices.class);
            // Any failure while looking up the action's help pages lands in the catch below, which
            // leaves hdp null; the notebook is then shown without help data.
            final Hashtable helpPagesMap = mcrServices.getAction(actFUCommand.getActionID(), context.getFUDefGUIPlatform())
                    .getDisplayInfo().getHelpPagesMap();
            // This provider returns no help ID, only the page map taken from the FU definition's
            // display info.
            hdp = new IUilHelpDataProvider() {
                public String getHelpID() {
                    return null;
                }

                public Hashtable getHelpPagesMap() {
                    return helpPagesMap;
                }
            };
        } catch (Exception e) {
            Debug.println("Exception getting help data provider: " + e);
            e.printStackTrace();
        }
        viewNB.setHelpDataProvider(hdp);

        /*
         * put the notebook into an FMK transient and have the activation
		 * service perform the Web property notebook action with it
         */
        McrID cmdID = new McrID("com.syrerio.pfdk.ful.impl",  // plugin ID
                "2.2.0",                             // version of plugin
                "FulWebPropertyNotebookAction");     // command name
        // The notebook is passed under this parameter name and declared type, and the parameter is
        // marked required for the action.
        McrPropertyName notebookCmdParam = new McrPropertyName("notebook",    // name of the param (REQUIRED)
                "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook",  // data type (REQUIRED)
                true);                               // required parm (REQUIRED)
        FmkTransientMap transients = new FmkTransientMap();
        transients.put(new FmkTransient(notebookCmdParam, viewNB));
        activationSvc.performAction(context, cmdID, true, null, transients);

        // Reached on success and also after the backend display error path, so both report
        // completion value 0.
        actFUCommand.setCompletionValue(0);
        if (_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
        }
    }
}
