/*
 * Handles the framework command that opens a properties notebook for one star schema. The
 * framework calls init to store a context, then processFUCommand. That method reads the schema
 * name from the first presentation object in the POList input transient and builds a
 * PropertiesSchemaNotebook for it. It then attaches a help data provider from getHelpTextMap and
 * asks the activation manager service to perform the property notebook action, passing the
 * notebook under the notebook property. getHelpTextMap reads services from the context saved by
 * init, so init has to run before processFUCommand.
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

/**
 * Action FU that opens the properties notebook for a star schema.
 */

public class PropertiesSchemaActionFU implements IFmkFUImpl
{
	private static final String sClassRevision = "$Revision: @(#) 68 1.8 src/com/syrerio/twh/rpi/security/PropertiesSchemaActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:56 $";
	private final static String COPYRIGHT = "\n\n" +
	   "Licensed Materials - Property of Acme Systems\n" +
	   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	   "(C) Copyright Acme Systems 2002.  All Rights Reserved.\n\n" +
	   "US Government Users Restricted Rights - Use, duplication or\n" +
	   "disclosure restricted by GSA ADP Schedule Contract with\n" +
	   "Acme Systems\n\n";


	/**
	 * Context saved by init; getHelpTextMap looks up services here rather than in the context
	 * passed to processFUCommand.
	 */
	private IFmkContext myContext;
	private IFmkFUCommand command;

	private static String className = "PropertiesSchemaActionFU";

	/**
	 * Loggers shared by every instance and created once by the static block below.
	 */
	private static ILogger logger = null;
	private static ILogger trace = null;

	static {

		logger =
		   LogManagerFactory.getMessageLogger(
		      SecNavigatorConstants.MSGLOGGER_NAME
		   );

		// The message logger is configured with the message file through its ILoggerCfg view.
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
	 * Construct the PropertiesSchemaActionFU class
	 */
	public PropertiesSchemaActionFU()
	{
		// Every trace call is guarded by the IGate isLogging check, so no entry, exit or text
		// records are built or written while tracing is off.
		if (((IGate) trace).isLogging())
			trace.entry(128,className,"PropertiesSchemaActionFU" );

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"PropertiesSchemaActionFU" );
		return;
	}


	public void init(IFmkContext pContext) {
		if (((IGate) trace).isLogging())
			trace.entry(128,className,"init");

		// Save the IFmkContext for later access.
		myContext = pContext;

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"init");

		return;
	}


	public void processFUCommand(IFmkFUCommand cmd, IFmkContext pContext)
	{
		if (((IGate) trace).isLogging())
			trace.entry(128,className,"processFUCommand");

		Object inputObjects = null;
		INsPresentationObject	presObj = null;
		String 					starSchema = null; 


		// Extract the presentation object(s) from the input Transient and get specific attributes therefrom.

		FmkTransient presObjListTransient = cmd.getInputTransient("POList");
		// When the transient or its value is null, starSchema stays null and the notebook is still
		// built and shown with a null name.
		if (presObjListTransient != null) {
			Object rawPOList = presObjListTransient.getValue();
			if (rawPOList != null) {
				PfTypeSafeList pol = (PfTypeSafeList)rawPOList;
	
				// Only the first presentation object of the list is used; any further selected
				// objects are ignored.
				presObj = (INsPresentationObject) pol.get(0);
		
				// The Name attribute of the selected object becomes the star schema name handed to
				// the notebook.
				starSchema = (String) presObj.getAttributeValue(pContext,"Name");
			} //end - list exists
		} //end - transient exists

		if (((IGate) trace).isLogging()) 
		{
			String msg = "THE ONE WHO WE SHOULD SHOW PROPERTIES FOR IS: "+starSchema;
			trace.text(1024,className, "processFUCommand", msg);
		}

		// The activation manager is taken from the command's context, not from the one saved in
		// init.
		IFmkActivationManagerService actMgrService = (IFmkActivationManagerService) pContext.getService(IFmkActivationManagerService.class);

		// Identifies the property notebook action that the activation manager performs below.
		McrID mcrid = new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "FulWebPropertyNotebookAction");

		FmkTransientMap propertyMap = new FmkTransientMap();
		// The notebook reaches that action as a transient stored under this property name, typed
		// as the web property notebook interface.
		McrPropertyName notebookKey = new McrPropertyName("notebook", "com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook", true);
		// Building the notebook loads the schema's name and description at once, so the schema
		// lookup happens before the action is performed.
		CreateSchemaNotebook notebook = new PropertiesSchemaNotebook(pContext,starSchema);
		//the propertiesForSchema notebook needs help
		notebook.setHelpDataProvider(getHelpTextMap(cmd));
		FmkTransient inobj = new FmkTransient(notebookKey, notebook);
		propertyMap.put(inobj);

		// Hands the map holding the notebook to the action; once performAction returns, the
		// command is marked complete with value 0.
		actMgrService.performAction(pContext, mcrid, true, null , propertyMap );

		// Mark the command as completed successfully.
		cmd.setCompletionValue(0);

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"processFUCommand" );
		return;
	}


	public void destroy() {
		if (((IGate)trace).isLogging())
			trace.entry(128,className,"destroy" );

		if (((IGate)trace).isLogging())
			trace.exit(256,className,"destroy" );

		return;
	}

	//--------------------------------------------------------------------------
	// Function:     getHelpTextMap()
	//--------------------------------------------------------------------------
	protected IUilHelpDataProvider getHelpTextMap(IFmkFUCommand aCommand){
		if (((IGate)trace).isLogging())
			trace.entry( 128, className, "getHelpTextMap" );

		IUilHelpDataProvider hdp = null;

		// Looks up the command's action descriptor through the MCR services for the FU definition
		// GUI platform and wraps its help pages map in a provider. Any exception on the way is
		// only traced and leaves hdp null, so the notebook then gets a null provider.
		try
		{
			//get the actionDescriptor for the actionID and its help pages
			IMcrServices mcrSvcs = (IMcrServices)myContext.getService(IMcrServices.class);
			// Declared final so the anonymous provider below can capture it and return the same
			// map on every call.
			final Hashtable helpPagesMap = mcrSvcs.getAction(aCommand.getActionID(),
			                                                 myContext.getFUDefGUIPlatform())
			                                      .getDisplayInfo().getHelpPagesMap();

			// Build a help data provider around the help pages map.
			hdp = new IUilHelpDataProvider()
			{
			 // No help ID is provided.
			 public String getHelpID()
			 {
			  // No single help ID is offered; help comes only from the pages map.
			  return null;
			 }

			 // Return the map for the help.
			 public Hashtable getHelpPagesMap()
			 {
			  return helpPagesMap;
			 }
			};

		}catch(Exception e){
			if (((IGate)trace).isLogging()){
				String msg =
				   "Exception getting the help data provider in " +
				   "CreateDataMartNotebook";
				trace.text(1024, className, "getHelpTextMap", msg);
				trace.exception(1024, className,
				                "getHelpTextMap", e);
			}
		}

		if (((IGate)trace).isLogging())
			trace.exit( 256, className, "getHelpTextMap" );

	    return hdp;

	}






}
