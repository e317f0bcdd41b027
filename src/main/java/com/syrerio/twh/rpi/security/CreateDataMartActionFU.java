package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Hashtable;

/**
 * A <code>CreateDataMartActionFU</code> is the action implementation that opens the
 * <code>CreateDataMartNotebook</code> in a property notebook, together with its help data.
 */

public class CreateDataMartActionFU implements IFmkFUImpl {
	private static final String sClassRevision = "$Revision: @(#) 22 1.9 src/com/syrerio/twh/rpi/security/CreateDataMartActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:11 $";

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
		+ "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
		+ "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with\n"
		+ "IBM Corp.\n\n";

	/**
	 * Set only by init. getHelpTextMap uses it, and if init has not run, the lookup fails inside
	 * its try block and the notebook gets a null help provider.
	 */
	private IFmkContext myContext;
	private IFmkFUCommand command;

	// For tracing and logging
	private static String className = "AddDataMartActionFU";
	// Loggers
	private static ILogger logger = null;
	private static ILogger trace = null;
	static {
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	/**
	 * Constructor
	 */

	public CreateDataMartActionFU() {
		// Instrumentation
		String methodName = "CreateDataMartActionFU";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		if (tracingOn)
			trace.exit(256L, className, methodName);
	}

	/**
	 * Stores the context used later to look up services. See IFmkFUImpl.
	 *
	 * @param myContext 		IFmkContext
	 */
	public void init(IFmkContext myContext) {

		// Instrumentation
		String methodName = "init";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		this.myContext = myContext;

		if (tracingOn)
			trace.exit(256L, className, methodName);
	}

	/**
	 * Opens the create data mart notebook through the activation manager. See IFmkFUImpl.
	 *
	 * @param command IFmkFUCommand
	 * @param context IFmkContext
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {

		// Instrumentation
		String methodName = "processFUCommand";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// Get the Activation Manager Service
		IFmkActivationManagerService activeMgrSvc = (IFmkActivationManagerService) context.getService(IFmkActivationManagerService.class);

		// Create an MCR id to be used as the action ID.
		McrID id = new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookAction");
		
		// Set up the properties the action needs.
		FmkTransientMap actionCallProperties = new FmkTransientMap();
		McrPropertyName mpn1 =
			new McrPropertyName("notebook", "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook", true);
		// A new notebook is built on every command, so no notebook state carries over between
		// invocations.
		CreateDataMartNotebook display = new CreateDataMartNotebook(context);
		
		// Get the help data and add it to the Notebook
		IUilHelpDataProvider helper = getHelpTextMap(command);
		if( tracingOn ) trace.text(1024L,className,methodName,"SETTING THE HELP PROVIDER FOR THE CREATEDATAMARTACTIONFU");
		// helper is null when the help lookup failed. It is set anyway, and the notebook still
		// opens.
		display.setHelpDataProvider(helper);
		actionCallProperties.put(new FmkTransient(mpn1, display));
		
		// Perform the action.
		activeMgrSvc.performAction(context, id, true, null, actionCallProperties);
		// Set only after performAction returns. If performAction throws, no completion value is
		// recorded.
		command.setCompletionValue(0);
		
		if (tracingOn)
			trace.exit(256L, className, methodName);
	}

	/**
	 * Perform any required clean up. See IFmkFUImpl.
	 */
	public void destroy() {

		// Instrumentation
		String methodName = "destroy";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		if (tracingOn)
			trace.exit(256L, className, methodName);
	}
	
	/**
	 * This method obtains the key/value pairs for help.
	 */
	protected IUilHelpDataProvider getHelpTextMap(final IFmkFUCommand command) {

		// Instrumentation
		String methodName = "getHelpTextMap";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		IUilHelpDataProvider helper = null;

		try {
			IMcrServices mcrServices = (IMcrServices) myContext.getService(IMcrServices.class);

			McrID id = command.getActionID();
			String guiPlatform = myContext.getFUDefGUIPlatform();
					
			// The help pages come from the display info of the action that issued this command, on
			// the GUI platform of the context stored by init.
			java.util.Hashtable helpTextKeys = mcrServices.getAction(id, guiPlatform).getDisplayInfo().getHelpPagesMap();

			helper = new IUilHelpDataProvider() {
				public String getHelpID() {
					// Only the pages map is supplied; the help ID is always null.
					return null;
				}
				public Hashtable getHelpPagesMap() {
					return helpTextKeys;
				}
			};
		
		} catch (Exception e) {
			logger.text(4L, className, methodName, e.toString());
			if (tracingOn) {
				trace.text(
					1024L,
					className,
					methodName,
					"Exception getting the help data provider in CreateDataMartNotebook");
				trace.exception(1024L, className, methodName, e);
			}
		}
		if (tracingOn)
			trace.exit(256L, className, methodName);
		
		return helper;
	}
}
