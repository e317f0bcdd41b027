/*
 * Handles the framework command that shows one user's properties. processFUCommand takes the User
 * ID attribute of the first presentation object in the POList input transient and creates an
 * AddUserTableModel. fillInUsers then fills that model with the properties SecManage returns for
 * the ID. The FUGUI loader service loads the PropertiesUserFUGUI component with this object as
 * creator and the model as data, and the component is presented. fillInUsers first connects
 * SecManage when checkDir returns null. The model field is shared by these two methods, so it has
 * to be created before fillInUsers runs.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Iterator;
import java.util.Vector;

/**
 * Action FU that displays the properties of a user.
 */

public class PropertiesUserActionFU implements IFmkFUImpl
{
	private static final String sClassRevision = "$Revision: @(#) 70 1.13 src/com/syrerio/twh/rpi/security/PropertiesUserActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:59 $";
	private final static String COPYRIGHT = "\n\n" +
	   "Licensed Materials - Property of Acme Systems\n" +
	   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	   "(C) Copyright Acme Systems 2002.  All Rights Reserved.\n\n" +
	   "US Government Users Restricted Rights - Use, duplication or\n" +
	   "disclosure restricted by GSA ADP Schedule Contract with\n" +
	   "Acme Systems\n\n";


	private IFmkContext myContext;
	private IFmkFUCommand command;

	/**
	 * Single-user model created by processFUCommand and filled by fillInUsers; it is handed to the
	 * loaded GUI as its data to edit.
	 */
	protected AddUserTableModel propertiesForUserTableModel = null;

	private static String className = "PropertiesUserActionFU";

	private static ILogger logger = null;
	private static ILogger trace = null;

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
	 * Construct the PropertiesUserActionFU class
	 */
	public PropertiesUserActionFU()
	{
		if (((IGate) trace).isLogging())
			trace.entry(128,className,"PropertiesUserActionFU" );

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"PropertiesUserActionFU" );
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

		// The context passed with the command replaces the one saved by init, so fillInUsers and
		// the GUI loader both use it.
		myContext = pContext;

		Object 							inputObjects = null;
		INsPresentationObject	presObj = null;
		String 								theUserID = null; 

		// Extract the presentation object(s) from the input Transient and get specific attributes therefrom.
		FmkTransient presObjListTransient = cmd.getInputTransient("POList");
		if (presObjListTransient != null) {
			Object rawPOList = presObjListTransient.getValue();
			if (rawPOList != null) 
			{
				PfTypeSafeList pol = (PfTypeSafeList)rawPOList;
				presObj = (INsPresentationObject) pol.get(0);

				// With tracing on, every attribute name of the selected object is written out
				// before the User ID is read.
				if (((IGate) trace).isLogging()) 
				{
					Iterator iter = presObj.getAttributeNames(myContext).iterator();
					while (iter.hasNext())
					{
						String msg = "attribute name: "+iter.next();
						trace.text(1024,className, "processFUCommand", msg);
					}
				}

				// The User ID attribute selects the user; if the transient or list is null,
				// theUserID stays null and is still passed to fillInUsers.
				theUserID = (String) presObj.getAttributeValue(myContext,"User ID");
			} //end - list exists
		} //end - transient exists

		if (((IGate) trace).isLogging()) 
		{
			String msg = "THE USERID to display properties for is: "+theUserID;
			trace.text(1024,className, "processFUCommand", msg);
		}

		cmd.getInputTransients();

		IFmkFUGUILoaderService fuGUILoader = (IFmkFUGUILoaderService) myContext.getService(IFmkFUGUILoaderService.class);

		Vector changes = new Vector();
		try
		{
			// Must exist before fillInUsers, which inserts the user's row into it.
			propertiesForUserTableModel = new AddUserTableModel(myContext);

			//fill in user info & put in model
			fillInUsers(theUserID);

			McrID mcrid = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "PropertiesUserFUGUI");

			// The model is what PropertiesUserFUGUI expects as its data to edit, since its init
			// casts that argument to AddUserTableModel.
			IScFUGUI fuGUI = (IScFUGUI) fuGUILoader.load(myContext, mcrid, this, propertiesForUserTableModel);

			// Any exception from building the model, loading or presenting is only traced, and the
			// method still returns normally.
			fuGUI.present();
		}catch(Exception e)
		{
			if (((IGate) trace).isLogging())
			{
				trace.exception(1024, className,"processFUCommand",e);
			}
		}

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"processFUCommand" );
		return;
	}

	/**
	 * Using the userID, get the user's properties and add them to the model
	 * @param theUserID
	 */
	private void fillInUsers(String theUserID)
	{
		if (((IGate) trace).isLogging())
			trace.entry(128,className,"fillInUsers");

		//connect if not already connected
		if (SecManage.checkDir() == null)
		{
			// A connection is made only when checkDir returns null. The path and offset come from
			// the twh.topdir and twh.tzoffset properties of com.syrerio.twh.
			String currRepPath = SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.topdir",myContext);
			String gmtOffset = SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.tzoffset",myContext);
			SecManage.connect(currRepPath,gmtOffset);
		}
		
		try
		{
		// Looks up the user by ID once any needed connect above has been made.
		IndividualUserResource iur = SecManage.getUserProperties(theUserID);

		// The null check guards only the tracing; insertRow below is reached with iur whether or
		// not it is null.
		if (iur != null)
		{
			if (((IGate) trace).isLogging())
			{
				String msg1 = "iur.getName : " + iur.getName();
				String msg2 = "iur.getDescription: " + iur.getDescription();
				String msg3 = "iur.getUserID: " + iur.getUserID();
				String msg4 = "iur.getUserGroup: " + iur.getUserGroup();
				trace.text(1024,className,"fillInUsers",msg1);
				trace.text(1024,className,"fillInUsers",msg2);
				trace.text(1024,className,"fillInUsers",msg3);
				trace.text(1024,className,"fillInUsers",msg4);
			}

		}
		propertiesForUserTableModel.insertRow(iur);

		}catch (Exception e)
		{
			if (((IGate) trace).isLogging())
			{
				trace.exception(1024, className,"fillInUsers",e);
			}
			// Failures are also printed to standard error and then swallowed, so processFUCommand
			// goes on to load the GUI with whatever the model holds.
			e.printStackTrace();
		}

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"fillInUsers" );

	}


	/**
	 * Only writes entry and exit trace records when tracing is on.
	 */
	public void destroy() {
		if (((IGate)trace).isLogging())
			trace.entry(128,className,"destroy" );

		if (((IGate)trace).isLogging())
			trace.exit(256,className,"destroy" );

		return;
	}


}
