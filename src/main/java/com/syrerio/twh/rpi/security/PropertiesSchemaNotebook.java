package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Property notebook that shows the properties of a star schema.
 * 
 */
public class PropertiesSchemaNotebook extends CreateSchemaNotebook
{
	private static final String sClassRevision = "$Revision: @(#) 69 1.9 src/com/syrerio/twh/rpi/security/PropertiesSchemaNotebook.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:58 $";
	private final static String COPYRIGHT = "\n\n" +
	   "Licensed Materials - Property of Acme Systems\n" +
	   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	   "(C) Copyright Acme Systems 2002.  All Rights Reserved.\n\n" +
	   "US Government Users Restricted Rights - Use, duplication or\n" +
	   "disclosure restricted by GSA ADP Schedule Contract with\n" +
	   "Acme Systems\n\n";

	/**
	 * The name the action passes in. It may be null when no presentation object was supplied.
	 */
	private String	theStarSchema = null;

	//--------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------
	private static String className = "PropertiesSchemaNotebook";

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
	 * This is the constructor method for this class.
	 */
	public PropertiesSchemaNotebook(IFmkContext myContext, String theStarSchema)
	{
		// Call the superclass constructor.
		super(myContext);

		// Entry is traced after super(), because Java requires the superclass constructor to run
		// first.
		if (((IGate) trace).isLogging())
			trace.entry(128, className, "PropertiesSchemaNotebook");

		// This must be assigned before preLoadStarSchemaData runs, because that method copies the
		// value.
		this.theStarSchema = theStarSchema;

		// Preload the star schema data shown in the notebook.
		preLoadStarSchemaData();

		if (((IGate) trace).isLogging())
			trace.exit(256, className, "PropertiesSchemaNotebook");

		return;
	}


	private void preLoadStarSchemaData()
	{
		if (((IGate) trace).isLogging())
			trace.entry(128,className,"preLoadStarSchemaData");

	    // This replaces any value the superclass constructor left in preLoadSSGeneral.
	    super.preLoadSSGeneral = new StarSchemaColumns();
	    //need to get the star schema name for this notebook
		super.preLoadSSGeneral.setName(theStarSchema);
		// The description is the star schema's own, read from IWH.STARSCHEMA.
		if (SecManage.checkDir() == null)
			SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
							  SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
		super.preLoadSSGeneral.setDescription(SecManage.getSchemaProperties(theStarSchema).getDescription());

		if (((IGate) trace).isLogging())
			trace.exit(256,className,"preLoadStarSchemaData");
		
		return;

 	}

	/**
	 * This is a predefined method for obtaining information to
	 * populate the title.
	 * 
	 */
	public String getTitle()
	{
		if (((IGate) trace).isLogging())
			trace.entry(128, className, "getTitle");

		String retVal = null;
		// The title comes from the message catalog and context held by the superclass, with
		// English default text.
		retVal =
		   super.msgCatalog.getMessage(
			  super.myContext,
			  "SCHEMA_PROPNOTEBOOK_TITLE",
			  "Star Schema Properties"
		   );

		if (((IGate) trace).isLogging())
			trace.exit(256, className, "getTitle");

		return retVal;
	}



	//--------------------------------------------------------------------------
	// Function:     doApply()
	//--------------------------------------------------------------------------
	public void doApply(IUilServletContext context){
		// Apply reads the general sheet and keeps the notebook open. The result of the read leads
		// to no further action.
		if (((IGate)trace).isLogging())
			trace.entry(128, className, "doApply");

		// Retrieve the information from the sheets in the notebook.
		if (getDataFromSheets()){

		} //end - got data ok from the notebook sheets

		if (((IGate)trace).isLogging())
			trace.exit(256, className, "doApply");

		return;
	}

	//--------------------------------------------------------------------------
	// Function:     doOk()
	//--------------------------------------------------------------------------
	//
	// This method is called when the OK button is pressed.
	// 
	public void doOk(IUilServletContext context) throws UilWebPropertyNotebookCloseVetoException {
		// Closing is vetoed only when getDataFromSheets returns false. Since it always returns
		// true, OK closes unless reading the sheet throws.
		if (((IGate)trace).isLogging())
			trace.entry(128, className, "doOK");

		// Retrieve the information from the sheets in the notebook.
		if (!getDataFromSheets()){
			// Got an error
	        throw new UilWebPropertyNotebookCloseVetoException();
			
		}

		if (((IGate)trace).isLogging())
			trace.exit(256, className, "doOK");

		return;
	}


	//--------------------------------------------------------------------------
	// Function:     getDataFromSheets()
	//--------------------------------------------------------------------------
	//
	// Obtain the information from the general sheet of the notebook.
	// Always returns true.
	//
	private boolean getDataFromSheets(){
		// sheetGeneral must implement IPropertySheetInfo, or the cast below throws a
		// ClassCastException.
		if (((IGate)trace).isLogging())
			trace.entry(128,className,"getDataFromSheets");

		// Retrieve the information from the general sheet in the notebook.
		IPropertySheetInfo pSheetInfo = (IPropertySheetInfo) super.sheetGeneral;

		// The value returned from the sheet is not used.
		pSheetInfo.getSheetInfo();

		if (((IGate)trace).isLogging())
			trace.exit(256,className,"getDataFromSheets");

		// Because this is always true, neither doApply nor doOk can be vetoed through this result.
		return true;
	}



}

// end of PropertiesSchemaNotebook.java
