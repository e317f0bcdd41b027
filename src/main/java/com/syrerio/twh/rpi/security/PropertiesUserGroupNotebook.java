package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Property notebook showing and saving the properties of an existing user group.
 */

public class PropertiesUserGroupNotebook extends CreateUserGroupNotebook
{
	/**
	 * Revision stamp kept as a constant so it travels inside the compiled class.
	 */
	private static final String sClassRevision = "$Revision: @(#) 74 1.13 src/com/syrerio/twh/rpi/security/PropertiesUserGroupNotebook.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:06 $";
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
										"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +  
        								"(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\n" +
        								"US Government Users Restricted Rights - Use, duplication or\n" + 
        								"disclosure restricted by GSA ADP Schedule Contract with\n" + 
        								"Example Corp.\n\n"; 
        								

	/**
	 * This variable stores a String representation of the user group
	 * selected from the navigator.
	 */
	private String theUserGroup = null;
	/**
	 * This instance level variable stores the
	 * context at the time this object is constructed.
	 */
	private IFmkContext myContext = null;

    private static String className = "PropertiesUserGroupNotebook";
	private static ILogger logger = null;
	private static ILogger trace = null;

	/**
	 * Runs once when the class loads. The message file is attached before any logger.message call,
	 * so keys such as MSGSRVMISSING resolve against TMSMESSAGEFILE. The casts require the factory
	 * to return objects implementing ILoggerCfg and IGate.
	 */
	static
	{
		logger = 
			LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		 ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace
			= LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}


	/////////-- CONSTRUCTORS --///////////////

	/** 
	 * Constructor of the PropertiesUserGroupNotebook class.
	 * This constructor takes an IfmkContext and a string as parameter.
	 * @param myContext represents the context in which the method is executed.
	 * @param theUserGroup represents the user group from which the user clicked on.
	 */
	public PropertiesUserGroupNotebook(IFmkContext myContext, String theUserGroup)
	{
		// The superclass constructor runs before the fields below are assigned, so it cannot see
		// the selected group name.
		super(myContext);
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "PropertiesUserGroupNotebook");
		}

		this.theUserGroup = theUserGroup;
		// Must be assigned before preloadUserGroupData, which reads myContext to look up the
		// connection properties.
		this.myContext = myContext;
		// The superclass keeps its own copy of the group name. It is set here, before the preload
		// fields are filled.
		super.forUserGroup = theUserGroup;
		
		// Preload the data for this user group.
		preloadUserGroupData(theUserGroup);
		
		if (logging)
		{
			trace.exit(256L, className, "PropertiesUserGroupNotebook");
		}
	}
	
	
	
	/////////-- PRIVATE FUNCTIONS --///////////////
	
	/**
	 * This method preloads the information for the passed in user group
	 * into the preload fields of the superclass.
	 * @param userGroup String object representing the user group to get the properties for.
	 */
	private void preloadUserGroupData(String userGroup)
	{
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "preloadUserGroupData");
		}

		// Connect to the data manager if there is no connection yet.
		if (SecManage.checkDir() == null)
		{
			 // A connection is opened only when checkDir reports none. It uses the twh.topdir and
			 // twh.tzoffset properties of com.syrerio.twh, read through the construction context.
			 SecManage.connect(SecReadPSProperties.readPSProperty(
			 	"com.syrerio.twh",
			 	"twh.topdir",
			 	myContext),
			 			SecReadPSProperties.readPSProperty(
			 		 "com.syrerio.twh",
			 		 "twh.tzoffset",
			 		 myContext));
	    }

		// Preload the information for the user group.
		UserGroupColumns lUserGroupColumns = 
        			SecManage.ugGetProperties(userGroup);
		
		// Use a field of the superclass to hold the UserGroupResource
		// containing the information in lUserGroupColumns
		super.preLoadUGGeneral = new UserGroupResource();
		// If ugGetProperties returns null, this call throws NullPointerException out of the
		// constructor, and no notebook is created.
		String lTempString = lUserGroupColumns.getDescription();			
		super.preLoadUGGeneral.setName(userGroup);
		super.preLoadUGGeneral.setDescription(lTempString);

        // Users and data marts are stored exactly as SecManage returns them. They are loaded after
        // the General data.
        super.preLoadUGUsers = SecManage.ugGetUsers(userGroup);
        super.preLoadUGDataMarts = SecManage.ugGetDataMarts(userGroup);

		if (logging)
		{
			trace.exit(256L, className, "preloadUserGroupData");
		}		
	}



	///////-- PUBLIC METHODS --///////////////

	/**
	 * Method to change the title of the popup window to
	 * "User Group Properties for 'the_user_group_name_selected'"
	 * @return String representing the new tite for the window.
	 */
    public String getTitle()
    {
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "preloadUserGroupData");
		}
		String base = "User Group Properties for";
		base = super.msgCatalog.getMessage(myContext, "USERGROUP_PROPNOTEBOOK_PROPS",
			base);
			
		// Example: catalog text "User Group Properties for" and group "Group1" give "User Group
		// Properties for Group1". A null group yields the text "null" after the space.
		String theTitle = base + " " + theUserGroup;
		
		if (logging)
		{
			trace.exit(256L, className, "preloadUserGroupData");
		}
        return theTitle;
    }


	/**
	 * It is called when the <b>Apply</b> pushbutton in a notebook is
	 * pressed.
	 *
	 * @param  context
	 */
	public void doApply(IUilServletContext context)
	{
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "doApply");
		}
		
		// The result only decides whether a trace line is written. On failure the user sees only
		// the message raised inside getDataFromSheets, and doApply never throws.
		if(getDataFromSheets() && logging)
		{
			trace.text(1024L, className, "doApply",
				"canSaveData was true from getDataFromSheets");
		}
		if (logging)
		{
			trace.exit(256L, className, "doApply");
		}
		
	} 


	/**
	 * It is called when the <b>OK</b> pushbutton in a notebook is
	 * pressed.
	 *
	 * @param  context
	 * 
	 * @exception UilWebPropertyNotebookCloseVetoException
	 *      This exception is thrown when the data could not be saved,
	 * so the notebook stays open.
	 */
	public void doOk(IUilServletContext context) throws UilWebPropertyNotebookCloseVetoException
	{
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "doOk");
		}

		// The veto keeps the notebook open. On this path the exit trace is not written.
		if(getDataFromSheets() == false)
		{
			throw new UilWebPropertyNotebookCloseVetoException();
		}

		if (logging)
		{
			trace.exit(256L, className, "doOk");
		}
	}

	/**
	 * This private function gets the values from the GUI components
	 * on the following sheets:
	 * <ul><li>General</li>
	 * <li>Users</li>
	 * <li>DataMarts</li></ul>
	 * and saves them for the user group.
	 * @return boolean indicating if the data was saved.
	 */
	private boolean getDataFromSheets()
	{
		// Only a null name blocks saving. An empty name passes the check and is sent to SecManage.
		boolean canSaveData = true;
		boolean logging = ((IGate)trace).isLogging();
		if (logging)
		{
			trace.entry(128L, className, "getDataFromSheets");
		}
		
		// [GENERAL TAB]
			SheetInfo lDataSheet = 
				((IPropertySheetInfo)sheetGeneral).getSheetInfo();
				
		// [USERS TAB]
			SheetInfo lUsersSheet = 
				((IPropertySheetInfo)sheetUsers).getSheetInfo();
			// tableModelData1 holds the users of the user group.
			
		// [DATAMART TAB]	
			SheetInfo lDataMartSheet = 
				((IPropertySheetInfo)sheetDataMart).getSheetInfo();
			// tableModelData1 holds the data marts of the user group.
	
		// Test for missing group name
		if( lDataSheet.field1 == null)
		{
			if (logging)
			{
			trace.text(1024L, className, "getDataFromSheets",
				"DETECTED THAT THE GROUP NAME WAS NULL"); 
			}
			
			// Without a message service the user sees nothing. The problem is recorded only in the
			// message log.
			if(super.msgSrv != null)
			{
				super.msgSrv.showMessage(myContext, "USERGROUPINFOMISSING",
					SecNavigatorConstants.TMSMESSAGEFILE, true);
			}
			else
			{
				logger.message(4L, className, "getDataFromSheets",
					"MSGSRVMISSING");
			}
			if (logging)
			{
				trace.text(1024L, className, "getDataFromSheets",
					"returing false");
			}
		 	canSaveData = false;
		} // end test

		if(canSaveData == true)
		{
			// At this point we know we have to 
			// update the user and data mart information for the user group.
			
			// Connect to the data manager if there is no connection yet.
			if (SecManage.checkDir() == null)
			{
				 SecManage.connect(SecReadPSProperties.readPSProperty(
				 	"com.syrerio.twh",
				 	"twh.topdir",
				 	myContext),
				 			SecReadPSProperties.readPSProperty(
				 		 "com.syrerio.twh",
				 		 "twh.tzoffset",
				 		 myContext));
		    }
			
			// Order is properties, then users, then data marts, each keyed by the name in field1.
			// If one call throws, earlier updates stay applied and the exception leaves doApply or
			// doOk.
			SecManage.ugUpdateProperties(lDataSheet.field1, lDataSheet.field2);
			SecManage.ugUpdateUsers(lDataSheet.field1, lUsersSheet.tableModelData1);
			SecManage.ugUpdateDataMarts(lDataSheet.field1, lDataMartSheet.tableModelData1);
			
			
			// Written only after all three updates have returned.
			if (logging)
			{
				String lTempString2 = "Name text field contains: " + lDataSheet.field1;
				trace.text(1024L, className, "getDataFromSheets",
					lTempString2);
				String lTempString = "Description text field contains: " + lDataSheet.field2;
				trace.text(1024L, className, "getDataFromSheets",
					lTempString);
					
			}
		} // if(canSaveData == true)
	

		if (logging)
		{
			trace.exit(256L, className, "getDataFromSheets");
		}

		
		return canSaveData;
	}	
}
