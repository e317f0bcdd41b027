/*
 * Handles the properties action for a selected data mart and opens a property notebook for it.
 * processFUCommand takes the data mart name from the "Name" attribute of the first presentation
 * object in the "POList" input. It builds a PropertiesDataMartNotebook for that name, attaches a
 * help provider taken from the action's metadata, and passes the notebook as the "notebook" input
 * of a separate notebook action run through the activation manager. init must run first, because
 * getHelpTextMap reads the context stored there, not the one passed to processFUCommand.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Hashtable;

public class PropertiesDataMartActionFU implements IFmkFUImpl
{

	// -------------------------------------------------------------------------------
	// INITIALIZATION
	// -------------------------------------------------------------------------------

	/**
	 * Revision ID of this class file.
	 */
	private final static String sClassRevision    = "$Revision: @(#) 66 1.9 src/com/syrerio/twh/rpi/security/PropertiesDataMartActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:53 $";

	/**
	 * Designates the copyright owner of the file.
	 */
	private final static String COPYRIGHT         = "\n\nLicensed Materials - Property of Example Corp.\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/**
	 * Set by init and used only by getHelpTextMap, to reach the metadata service and the GUI
	 * platform.
	 */
	private IFmkContext         myContext         = null;

	private IFmkFUCommand       command           = null;

	static private String className = "PropertiesDataMartActionFU";

	/**
	 * Message logger for logging messages reported as dialogs to the user.   
	 */
	static private ILogger       logger   = null;

	/**
	 * Trace logger.
	 */
	static private ILogger       trace   = null;

	/**
	 * Runs once when the class loads and configures the message logger's message file before any
	 * instance logs.
	 */
	static
	{
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	public PropertiesDataMartActionFU()
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "PropertiesDataMartActionFU");

		if (tracing)
			trace.exit(256L, className, "PropertiesDataMartActionFU");
	}

	// -------------------------------------------------------------------------------
	// IFMKFUIMPL IMPLEMENTATION
	// -------------------------------------------------------------------------------

	public void init(IFmkContext context)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "init");

		// Retain reference to context.

		myContext = context;

		if (tracing)
			trace.exit(256L, className, "init");
	}

	/**
	 * Flow: read the selected name, build and preload the notebook, attach help, then start the
	 * notebook action and report completion. The command parameter, not the field of the same
	 * name, supplies the input and receives the completion value.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "processFUCommand");

		FmkTransient fmkTransient = null;

		PfTypeSafeList thePOList = null;

		String theDataMart = null;

		INsPresentationObject thePO = null;

		// If this input is missing, or its list is null, theDataMart stays null and the notebook
		// is still built for a null name.
		fmkTransient = command.getInputTransient("POList");

		if (fmkTransient != null)
		{
			thePOList = (PfTypeSafeList) fmkTransient.getValue();

			if (thePOList != null)
			{
				// Only the first selected object is used; any further selections are ignored.
				thePO = (INsPresentationObject) thePOList.get(0);

				theDataMart = (String) thePO.getAttributeValue(context, "Name");	
			}              
		}

		if (tracing)
			trace.text(1024L, className, "processFUCommand", "THE ONE WHO WE SHOULD SHOW PROPERTIES FOR IS: " + theDataMart);

		// The activation manager runs the notebook action named by mcrID below.
		IFmkActivationManagerService activeService = (IFmkActivationManagerService) context.getService(IFmkActivationManagerService.class);

		// Identifies the generic web property notebook action by component, level and action name.
		McrID mcrID = new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookAction");

		FmkTransientMap inputTransients = new FmkTransientMap();

		// Create a dialog object.

		McrPropertyName nameTransientThree = new McrPropertyName( "notebook", "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook", true);
		// Held as the CreateDataMartNotebook base type. The constructor already loads the data
		// mart's stored settings, so that lookup happens here, before the dialog opens.
		CreateDataMartNotebook notebookTransient = new PropertiesDataMartNotebook(context, theDataMart);
		if (tracing)
			trace.text(1024L, className, "processFUCommand", "SETTING THE HELP PROVIDERS FOR PROPERTIESDATAMARTACTIONFU");
		// Receives null if the metadata lookup failed; the notebook is opened anyway.
		notebookTransient.setHelpDataProvider(getHelpTextMap(command));
		// Binds the notebook to the property name the notebook action reads its notebook input
		// from.
		FmkTransient transientThree = new FmkTransient(nameTransientThree, notebookTransient);
		inputTransients.put(transientThree);

		// The notebook travels only inside inputTransients; nothing else links it to the action.
		activeService.performAction(context, mcrID, true, null, inputTransients);              

		// Reports completion value 0 once performAction has returned.
		command.setCompletionValue(0);

		if (tracing)
			trace.exit(256L, className, "processFUCommand");
	}

	public void destroy()
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "destroy");

		if (tracing)
			trace.exit(256L, className, "destroy");
	}

  /**
   * Reads the help pages map from the metadata of the command's own action on the context's GUI
   * platform. Any exception during the lookup, including a missing service or missing metadata, is
   * logged, and the method returns null.
   */
  protected IUilHelpDataProvider getHelpTextMap(IFmkFUCommand command) {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing)
      trace.entry(128L, className, "getHelpTextMap");  
    
		IUilHelpDataProvider theReturn = null;

		try
		{
			IMcrServices mcrService = (IMcrServices) this.myContext.getService(IMcrServices.class);

			// Obtain the action metadata.

			final Hashtable helpPagesMap = mcrService.getAction(command.getActionID(), myContext.getFUDefGUIPlatform())
					.getDisplayInfo().getHelpPagesMap();

			// The anonymous provider captures the final map. It gives no single help ID, only the
			// page map.
			theReturn = new IUilHelpDataProvider() {

				public String getHelpID()
				{
					return null;
				}

				public Hashtable getHelpPagesMap ()
				{
					return helpPagesMap;
				}
			};

		}
		catch (Exception e)
		{
			// Logged through the message logger whether or not tracing is on; the trace records
			// the full exception only when tracing is on.
			logger.text(4L, className, "getHelpTextMap", e.toString());

			if (tracing)
			{
				trace.text(1024L, className, "getHelpTextMap", "Exception getting the help data provider in CreateDataMartNotebook");
				trace.exception(1024L, className, "getHelpTextMap", (Throwable) e);
			}

		}

		if (tracing)
			trace.exit(256L, className, "getHelpTextMap");
            
		return theReturn;        	
	}

}
