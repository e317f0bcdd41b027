/*
 * Property notebook for an existing data mart, reusing the pages of CreateDataMartNotebook. The
 * constructor records the data mart name and loads its general settings, user groups and star
 * schemas from SecManage into inherited fields, which the pages then show. doOk and doApply both
 * call getDataFromSheets. That method checks the required fields, tests the database connection
 * with the entered values, and only then writes the properties, user groups and star schemas back
 * through SecManage. doOk keeps the notebook open when saving fails, while doApply discards the
 * result. Before each group of SecManage calls, the code opens a SecManage connection if none is
 * present.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Property notebook for an existing data mart.
 */
public class PropertiesDataMartNotebook extends CreateDataMartNotebook
{
	//--------------------------------------------------------------------------------
	// INITIALIZATION
	//--------------------------------------------------------------------------------

	/**
	 * Revision ID of this class file.
	 */
	private final static String sClassRevision    = "$Revision: @(#) 67 1.16 src/com/syrerio/twh/rpi/security/PropertiesDataMartNotebook.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:55 $";

	/**
	 * Designates the copyright owner of the file.
	 */
	private final static String COPYRIGHT         = "\n\nLicensed Materials - Property of Example Corp.\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/**
	 * The name used for lookups and the title. The updates in getDataFromSheets use the name typed
	 * on the general sheet instead.
	 */
	private String theDataMart = null;
	/**
	 * Used to read the connection properties for SecManage.connect.
	 */
	private IFmkContext theContext = null;

	/**
	 * The name of this class, used for trace points.
	 */
	private static String   className      = "PropertiesDataMartNotebook";

	/**
	 * Message logger for logging messages reported as dialogs to the user.  
	 */
	static private ILogger       logger   = null;

	/**
	 * Trace logger.
	 */
	static private ILogger       trace   = null;

	static
	{
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	//--------------------------------------------------------------------------------
	// CONSTRUCTORS
	//--------------------------------------------------------------------------------

	/**
	 * Constructor.
	 */

	public PropertiesDataMartNotebook(IFmkContext context, String dataMart)
	{
		// The superclass constructor runs first. The inherited preload fields are filled only
		// after it returns, and they replace whatever the superclass set.
		super(context);
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "PropertiesDataMartNotebook");

		this.theDataMart = dataMart;
		this.theContext = context;

		// Tells the inherited pages which data mart is being edited.
		super.selectedDataMart = dataMart;

		// Loading happens at construction, so the stored values are in place before any page is
		// created from them.
		preloadDataMartData();

		if (tracing)
			trace.exit(256L, className, "PropertiesDataMartNotebook");
	}

	/**
	 * Copies the stored state of theDataMart into preLoadGeneral, preLoadUserGroups and
	 * preLoadStarSchemas. Each preload field is replaced with a new object.
	 */
	private void preloadDataMartData()
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "preloadDataMartData");

		// Connects only when checkDir returns null, using the twh.topdir and twh.tzoffset
		// properties of the com.syrerio.twh component.
		if (SecManage.checkDir() == null)
			SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir",theContext),
							  SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", theContext));
		DataMartColumns dmc = SecManage.dmGetProperties(theDataMart);

		String theName = null;
		String theDbConnectText = null;
		String theDbUserText = null;
		String theDbPassText = null;
		String theDescription = null;
		String theDbAliasText=null;
		String theDbSchemaText=null;
		String theDbDriverText=null;

		// A new resource is filled field by field from dmc: name, connect string, user, password,
		// description, alias, schema and driver.
		super.preLoadGeneral = new IndividualDataMartResource();

		theName = dmc.getName();
		super.preLoadGeneral.setName(theName);
		theDbConnectText = dmc.getConnectString();
		super.preLoadGeneral.setDbConnectText(theDbConnectText);
		theDbUserText = dmc.getDbUser();
		super.preLoadGeneral.setDbUserText(theDbUserText);
		theDbPassText = dmc.getDbPass();
		super.preLoadGeneral.setDbPassText(theDbPassText);
		theDescription = dmc.getDescription();
		super.preLoadGeneral.setDescription(theDescription);
		theDbAliasText = dmc.getDbAlias();
		super.preLoadGeneral.setDbAliasText(theDbAliasText);
		theDbSchemaText = dmc.getDbSchema();
		super.preLoadGeneral.setDbSchemaText(theDbSchemaText);
		theDbDriverText = dmc.getDbDriver();
		super.preLoadGeneral.setDbDriverText(theDbDriverText);

		// Users Groups Page

		if (SecManage.checkDir() == null)
			SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir",theContext),
							  SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", theContext));
		// The user groups are read under the connection checked just above. The star schema read
		// below reuses that connection without checking again.
		AbstractList userGroupsAL = SecManage.dmGetUserGroups(theDataMart);

		UserGroupColumns ugc;
		// A new Vector holds the entries in the order the iterator returns them.
		super.preLoadUserGroups = new Vector();
		Iterator usersGroupIt = userGroupsAL.iterator();
		while (usersGroupIt.hasNext())
		{
			if (tracing)
				trace.text(1024L, className, "preloadDataMartData","Loading user groups for: " + theDataMart);
			// Every element must be a UserGroupColumns, or this cast throws ClassCastException.
			ugc = (UserGroupColumns)usersGroupIt.next();
			super.preLoadUserGroups.add(ugc);

		}

		// Star Schemas

		AbstractList starSchemasAL = SecManage.dmGetStarSchemas(theDataMart);

		StarSchemaColumns ssc;
		// Filled the same way as the user groups. Every element must be a StarSchemaColumns.
		super.preLoadStarSchemas = new Vector();
		Iterator starSchemaIt = starSchemasAL.iterator();
		while (starSchemaIt.hasNext())
		{
			ssc = (StarSchemaColumns)starSchemaIt.next();
			super.preLoadStarSchemas.add(ssc);
		}

		if (tracing)
			trace.exit(256L, className, "preloadDataMartData");
	}

	//--------------------------------------------------------------------------------
	// NOTEBOOK METHODS
	//--------------------------------------------------------------------------------

	public String getTitle()
	{		
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "getTitle");		

		// Falls back to the default text if the catalog has no entry. With that default and the
		// name SALES, the title is "Data Mart Properties for SALES".
		String datamartPropertiesNotebook_title = msgCatalog.getMessage(this.myContext, "DATAMART_PROPNOTEBOOK_TITLE", "Data Mart Properties for");
        
		String theTitle = datamartPropertiesNotebook_title + " " + theDataMart;
        
		if (tracing)
			trace.exit(256L, className, "getTitle");
              
		return theTitle;        
	}   

	public void doApply (IUilServletContext servletContext)
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "doApply");

		// The result is dropped, so a failed apply leaves the notebook open and the user sees only
		// the messages that getDataFromSheets shows.
		if (getDataFromSheets()) { }

		if (tracing)
			trace.exit(256L, className, "doApply");
	}

	public void doOk (IUilServletContext servletContext)
	throws UilWebPropertyNotebookCloseVetoException
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "doOk");

		// Throwing the veto exception keeps the notebook open when validation, the connection test
		// or saving setup fails.
		if (! getDataFromSheets())
			throw new UilWebPropertyNotebookCloseVetoException();

		if (tracing)
			trace.exit(256L, className, "doOk");
	}

	/**
	 * Returns false, without saving anything, when a required general field is null or the test
	 * connection fails; otherwise it saves everything and returns true. Fields field2 and field6
	 * to field8 may be null; a null field8 is replaced by a default driver.
	 */
	private boolean getDataFromSheets()
	{
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing)
			trace.entry(128L, className, "getDataFromSheets");

		UserGroupColumns ugc;

		int intConnectStatus;

		// If any required field is missing, nothing is saved.

		SheetInfo generalSheet = ((IPropertySheetInfo)sheetGeneral).getSheetInfo();
		SheetInfo usersGroupsSheet = ((IPropertySheetInfo)sheetUserGroups).getSheetInfo();
		SheetInfo starSchemasSheet = ((IPropertySheetInfo)sheetSchemas).getSheetInfo();

		if (generalSheet.field1 == null || generalSheet.field3 == null || generalSheet.field4 == null || generalSheet.field5==null)
		{
			if (tracing)
			{
				trace.text(1024L, className, "getDataFromSheets", "DETECTED THAT THE DATA MART NAME IS NULL");
				trace.exit(256L, className, "getDataFromSheets");
			}
			// Without a message service the user sees no dialog; only the MSGSRVMISSING key is
			// logged.
			if (msgSrv!=null) {
			msgSrv.showMessage(this.myContext, "DATAMARTINFOMISSING", SecNavigatorConstants.TMSMESSAGEFILE, true);			
			} else {
			  logger.message(4L, className, "getDataFromSheets","MSGSRVMISSING");			  
			   if(tracing)
					trace.text(1024L, className, "getDataFromSheets", "Could not find the message server.");
   			   }			   
			if (tracing)
				trace.text(1024L, className, "getDataFromSheets", "returning false");
			return false;
		}

		String theDbDriverString;
		// A null driver field becomes a fixed driver class. The same value is used for the
		// connection test and then stored.
		if (generalSheet.field8==null)
			theDbDriverString="COM.ibm.db2.jdbc.app.DB2Driver";
		else
			theDbDriverString=generalSheet.field8;

		// The test connection takes the arguments in the order driver, field5, field3, field4,
		// field6, field7. The update call below takes them in a different order.
		intConnectStatus = connect(	theDbDriverString,
											generalSheet.field5,
											generalSheet.field3,
											generalSheet.field4,
											generalSheet.field6,	
											generalSheet.field7);							

		// Each known failure status shows its own message. Any other non-success status shows no
		// message but still returns false.
		if (intConnectStatus != CONNWORKED)
		{
			if (msgSrv!=null) {
			if (intConnectStatus == CONNSTRINGWRONG)
				msgSrv.showMessage(this.myContext, "DATAMARTCONNECTFAILEDCONNSTR", SecNavigatorConstants.TMSMESSAGEFILE, true);
			if (intConnectStatus == USERIDPASSWORDWRONG)
				msgSrv.showMessage(this.myContext, "DATAMARTCONNECTFAILEDUIDPW", SecNavigatorConstants.TMSMESSAGEFILE, true);
			if (intConnectStatus == SOMETHINGELSEWRONG)
				msgSrv.showMessage(this.myContext, "DATAMARTCONNECTFAILED", SecNavigatorConstants.TMSMESSAGEFILE, true);        

			} else {
			   logger.message(4L, className, "getDataFromSheets","MSGSRVMISSING");
			}
			if (tracing)        
				trace.text(1024L, className, "getDataFromSheets", "returning false");
			return false;
		}

		if (SecManage.checkDir() == null)
			SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir",theContext),
							  SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", theContext));
		// The properties are saved first, keyed by field1, the name as typed on the general sheet.
		// The user groups and star schemas are then saved under that same name.
		SecManage.dmUpdateProperties(generalSheet.field1,
									 generalSheet.field2,
									 generalSheet.field3,
									 generalSheet.field4,
									 generalSheet.field5,
									 generalSheet.field6,
									 generalSheet.field7,
									 theDbDriverString);

		// Save the user groups.
		if (tracing)
		{
			// This loop only writes trace output and changes nothing that is saved.
			Iterator iter3 = usersGroupsSheet.tableModelData1.iterator();
			while(iter3.hasNext())
			{
				ugc = ((UserGroupColumns)(iter3.next()));
				trace.text(1024L, className, "getDataFromSheets", "UserGroupColumn info: " + ugc.getName());
			}
		}

		// Passes the sheet's whole table data as the data mart's user group list.
		SecManage.dmUpdateUserGroups(generalSheet.field1, usersGroupsSheet.tableModelData1);
                   		
		// Save the star schemas.
		int nDatamartIndexer = starSchemasSheet.tableModelData1.size();
		// Saves the star schema table from its sheet under the same name.
		SecManage.dmUpdateStarSchemas(generalSheet.field1, starSchemasSheet.tableModelData1);

		if (tracing)
		{
			trace.text(1024L, className, "getDataFromSheets", "Name text field contains: " + generalSheet.field1);
			trace.text(1024L, className, "getDataFromSheets", "Description text field contains: " + generalSheet.field2);
		}
		if (tracing)
			trace.exit(256L, className, "getDataFromSheets");

		// Returned only after all three updates have been called.
		return true;
	}
}
