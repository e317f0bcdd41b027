/*
 * Presents the user properties sheet loaded by PropertiesUserActionFU. init stores the framework
 * context, builds a SecMessageCatalog for it, and keeps the GUI initializer and the
 * AddUserTableModel passed as the data to edit. present then reads a title from the catalog and
 * wraps title, context, initializer and model in a PropertiesUserFUGUIContext. That context is
 * handed to the work area manager's presentAndWait. init must run before present, because present
 * uses every field init sets.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * FUGUI that presents the properties of a user.
 */
public final class PropertiesUserFUGUI implements IFmkFUGUILoadable, IScFUGUI
{
	private static final String sClassRevision = "$Revision: @(#) 71 1.9 src/com/syrerio/twh/rpi/security/PropertiesUserFUGUI.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:01 $";
	private final static String COPYRIGHT = "\n\n" +
	   "Licensed Materials - Property of Acme Systems\n" +
	   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	   "(C) Copyright Acme Systems 2002.  All Rights Reserved.\n\n" +
	   "US Government Users Restricted Rights - Use, duplication or\n" +
	   "disclosure restricted by GSA ADP Schedule Contract with\n" +
	   "Acme Systems\n\n";


    /** The current framework context                                         */
    private IFmkContext myContext = null;

    /**
     * Created in init against the navigator resource file; present reads the sheet title from it.
     */
    SecMessageCatalog msgCatalog = null;

    /**
     * Initializer given by the framework in init, passed unchanged into the sheet context.
     */
    IFmkFUGUIInitializer myGuiInitializer = null;


	/**
	 * Model already filled by PropertiesUserActionFU before this GUI is loaded.
	 */
	private AddUserTableModel addUserTableModel = null;

	//--------------------------------------------------------------
	// Constants used in this class.
	//--------------------------------------------------------------
	private static String className = "PropertiesUserFUGUI";


	//--------------------------------------------------------------
	// Loggers for messages and tracing.
	//--------------------------------------------------------------
	private static ILogger logger = null;
	private static ILogger trace = null;


	//------------------------------------------------------------------
	// Static Methods & Blocks
	//------------------------------------------------------------------
	static {
		logger =
		   LogManagerFactory.getMessageLogger(
		      SecNavigatorConstants.MSGLOGGER_NAME
		   );

		ILoggerCfg cfg = (ILoggerCfg) logger;
		cfg.setMessageFile(
		   SecNavigatorConstants.TMSMESSAGEFILE
		);

		trace =
		   LogManagerFactory.getTraceLogger(
		      SecNavigatorConstants.TRACELOGGER_NAME
		   );

	}


	/**
	 * Construct the PropertiesUserFUGUI class
	 */
	public PropertiesUserFUGUI()
	{
		super();
		if (((IGate) trace).isLogging())
			trace.entry(128, className, "PropertiesUserFUGUI" );

		if (((IGate) trace).isLogging())
			trace.exit(256, className, "PropertiesUserFUGUI" );

		return;
	}


	/**
	 * This is called just after construction in order to get a framework
	 * context and to store that context for later use.
	 */
	public void init(IFmkContext parmContext,
		    IFmkFUImpl parmCreator,Object parmDataToEdit,IFmkFUGUIInitializer parmFUGUIInitializer)
    {
		if (((IGate)trace).isLogging())
			trace.entry(128,className,"init" );

		// Save the framework context for later use.
		myContext = parmContext;

		// get the message catalog for this framework context
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,parmContext);

		// Kept only to be forwarded to the sheet context built in present.
		myGuiInitializer = parmFUGUIInitializer;


		// The data to edit must be an AddUserTableModel; any other non-null object makes this cast
		// throw a ClassCastException.
		addUserTableModel = (AddUserTableModel)parmDataToEdit;

		if (((IGate)trace).isLogging())
			trace.exit(256,className,"init" );


		return;


	}

	public void present()
	{
		if (((IGate) trace).isLogging())
			trace.entry(128, className, "present" );

		//we need internationalization
		IFmkIntlService intlProvider = (IFmkIntlService) myContext.getService(IFmkIntlService.class);

		// Title is looked up by key in the catalog built in init, with the given default text
		// passed alongside.
		String fuguiTitle = msgCatalog.getMessage(
		                                          myContext,
		                                          "FUGUI_TITLE_PROPERTIESUSERS",
		                                          "User Properties"
		                                         );

		// The sheet context carries what the user properties sheet needs: its title, the context,
		// the initializer and the model holding the user's row.
		PropertiesUserFUGUIContext fuguiSheetContext = new PropertiesUserFUGUIContext(fuguiTitle, myContext, myGuiInitializer, addUserTableModel);

		IWcWorkAreaManager workArea = (IWcWorkAreaManager) myContext.getService(IWcWorkAreaManager.class);

		// Shows the sheet through the work area manager taken from the same context.
		workArea.presentAndWait(fuguiSheetContext);

		if (((IGate) trace).isLogging())
			trace.exit(256, className, "present" );

		return;
	}





	/**
	 * Only writes entry and exit trace records when tracing is on.
	 */
	public void close()
	{
		if (((IGate)trace).isLogging())
			trace.entry(128,className,"close" );

		if (((IGate)trace).isLogging())
			trace.exit(256,className,"close" );

		return;
	}

}
