/*
 * Shows the add-schemas dialog for the action classes, which load it through the GUI loader
 * service with the shared AddSchemaTableModel. init stores the context, initializer and model and
 * builds the message catalog; present then builds an AddSchemasFUGUIContext with a localized title
 * and hands it to the work-area manager. init must run before present, because present reads
 * fields that are null until then. close does nothing but trace.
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

public final class AddSchemasFUGUI implements IFmkFUGUILoadable, IScFUGUI {
	private static final String sClassRevision =
		"$Revision: @(#) 09 1.9 src/com/syrerio/twh/rpi/security/AddSchemasFUGUI.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:52 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	private IFmkContext myContext = null;
	private SecMessageCatalog msgCatalog = null;
	private IFmkFUGUIInitializer myGuiInitializer = null;
	private FmkTransientMap transientMap = null;
	private AddSchemaTableModel addSchemaTableModel = null;

	// --------------- Logging code ---------------

	private static String className = "AddSchemasFUGUI";
	private static ILogger logger = null;
	private static ILogger trace = null;

	static {
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	// --------------------------------------------

	/**
	 * AddSchemasFUGUI constructor
	 */
	public AddSchemasFUGUI() {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "AddSchemasFUGUI");
		}

		if (tracing) {
			trace.exit(256L, className, "AddSchemasFUGUI");
		}
	}

	//IFmkFUGUILoadable methods
	/**
	 * Initialize the FUGUI.
	 * 
	 * @param context Framework context
	 * 
	 * @param impl function that this FUGUI is associated with
	 * 
	 * @param data the AddSchemaTableModel shown by this FUGUI
	 * 
	 * @param initializer GUI initializer passed on to the FUGUI context
	 */
	public void init(
		IFmkContext context,
		IFmkFUImpl impl,
		Object data,
		IFmkFUGUIInitializer initializer) {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "init");
		}
		myContext = context;
		myGuiInitializer = initializer;
		// The data object must be an AddSchemaTableModel, or this cast throws ClassCastException.
		// It is the same model instance the action reads after present returns, so rows the dialog
		// context changes are the rows the action collects.
		addSchemaTableModel = (AddSchemaTableModel) data;
		// A new catalog is built on each init and is used only for the dialog title.
		msgCatalog =
			new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
		if (tracing) {
			trace.exit(256L, className, "init");
		}
	}

	/**
	 * Present the gui in the work area and wait until it is closed.
	 */
	public void present() {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "present");
		}

		// The title is looked up by message key, with English text passed alongside the key.
		String title = msgCatalog.getMessage(myContext, "FUGUI_TITLE_ADDSCHEMAS", "Add Star Schemas to a Data Mart");

		// The context receives the same initializer and model that init received, so the dialog
		// works on the caller's model rather than on a copy made here.
		AddSchemasFUGUIContext fuguiContext =
			new AddSchemasFUGUIContext(title, myContext, myGuiInitializer, addSchemaTableModel);

		// get the work manager and invoke the workarea.
		IWcWorkAreaManager workMan =
			(IWcWorkAreaManager) myContext.getService(IWcWorkAreaManager.class);
		// The action reads the model right after present returns, so it relies on this call
		// returning only once the work area is closed.
		workMan.presentAndWait(fuguiContext);
		if (tracing) {
			trace.exit(256L, className, "present");
		}
	}

	/**
	 * Close the GUI. Nothing is cleaned up here.
	 */
	public void close() {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "init");
		}
		if (tracing) {
			trace.exit(256L, className, "init");
		}
	}
}
