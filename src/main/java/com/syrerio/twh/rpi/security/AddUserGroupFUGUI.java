/*
 * Shows the add-user-groups dialog. init keeps the context, the GUI initializer and the table
 * model passed in as the renderer, and builds the message catalog. present wraps these in an
 * AddUserGroupFUGUIContext with a catalog title and hands it to the work area manager's
 * presentAndWait. init must run before present, because msgCatalog, myContext and the model are
 * only set in init. close does nothing beyond tracing.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.util.logging.LogManagerFactory;

public final class AddUserGroupFUGUI implements IFmkFUGUILoadable, IScFUGUI
{

	private static final String sClassRevision =  "$Revision: @(#) 18 1.9 src/com/syrerio/twh/rpi/security/AddUserGroupFUGUI.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:05 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

    private IFmkContext myContext = null;
    private SecMessageCatalog msgCatalog = null;
    private IFmkFUGUIInitializer myGuiInitializer;
    private FmkTransientMap transientMap;
    /**
     * Same object the action class built and filled; the action reads its rows once present
     * returns.
     */
    private AddUserGroupTableModel addUserGroupTableModel = null;


    private static String className = "AddUserGroupFUGUI";

    private static ILogger logger = null;
    private static ILogger trace  = null;

    static {
	    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

	    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

	/**
	 * No state is set here; every field is filled in by init.
	 */
	public AddUserGroupFUGUI(){

	final String METHOD_NAME = "AddUserGroupFUGUI";
	final IGate gate  = (IGate)trace;
	final boolean ifBool = gate.isLogging();

	if (ifBool) {
		trace.entry(128L, className, METHOD_NAME);
	}

	if (ifBool) {
		trace.exit(256L, className, METHOD_NAME);
	}

}

    public void init(IFmkContext context,
                     IFmkFUImpl fuImpl,
                     Object renderer,
                     IFmkFUGUIInitializer guiInitializer)
    {
	    final String METHOD_NAME = "init";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
	    	trace.entry(128L, className, METHOD_NAME);
	    }

        myContext = context;
        myGuiInitializer = guiInitializer;
        // The renderer is the table model the action passed to svc.load; any other type fails this
        // cast with ClassCastException.
        addUserGroupTableModel = (AddUserGroupTableModel)renderer;

        // Needed by present for the dialog title; present dereferences it without a null check.
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);

	    if (ifBool) {
	    	trace.exit(256L, className, METHOD_NAME);
		}

	}


    // Method to be called by the implementation class to bring up the FUGUI

    public void present()

	{

	final String METHOD_NAME = "present";
	final IGate gate  = (IGate)trace;
	final boolean ifBool = gate.isLogging();

	if (ifBool) {
		trace.entry(128L, className, METHOD_NAME);
	}


	// Present the session...

	// declare the user interface for the management layer
        String sessionTitle = msgCatalog.getMessage(myContext, "FUGUI_TITLE_ADDUSERSGROUPS", "Add User Groups to a Data Mart");

        // The dialog context gets the initializer and the same model, so the work area works on
        // the rows the action reads afterwards.
        AddUserGroupFUGUIContext ifmkfuguic = new AddUserGroupFUGUIContext(sessionTitle, myContext, myGuiInitializer, addUserGroupTableModel);

        // get the work area manager service
        IWcWorkAreaManager wcwam = (IWcWorkAreaManager)myContext.getService(IWcWorkAreaManager.class);

        // actually do the work, using the WorkAreaManager service
        wcwam.presentAndWait(ifmkfuguic);

	if (ifBool) {
		trace.exit(256L, className, METHOD_NAME);
	}

}


    /**
     * Releases nothing; only traces entry and exit.
     */
    public void close()

	{

	    final String METHOD_NAME = "close";
		final IGate gate  = (IGate)trace;
		final boolean ifBool = gate.isLogging();

		if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	if (ifBool) {
		trace.exit(256L, className, METHOD_NAME);
	}


}

}
