/*
 * Handles the command that adds user groups to a data mart. It takes the data mart name from the
 * first presentation object in the POList input and fills a table model with every user group from
 * SecManage.GetUserGroups. It then deletes the rows already on that data mart and shows the model
 * in the AddUserGroupFUGUI loaded through the GUI loader service. Once present() returns, the rows
 * left in the model are copied out and passed to SecManage.dmAddUserGroups. The helpers share the
 * addUserGroupTableModel and myContext fields, so both must be set before any helper runs;
 * AddUserGroupActionFUTwo reuses these helpers.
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

public class AddUserGroupActionFU implements IFmkFUImpl
{

	private static final String sClassRevision =  "$Revision: @(#) 16 1.12 src/com/syrerio/twh/rpi/security/AddUserGroupActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:02 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

    // Declare the context...
    protected IFmkContext myContext            = null;
    // Declare the command object..
    protected IFmkFUCommand command = null;
    /**
     * Built anew on each processFUCommand call; fillInUserGroups, removeUserGroupsAlreadyAssigned
     * and addUserGroupsBack all read and edit it, so it must be non-null before any of them is
     * called.
     */
    protected AddUserGroupTableModel addUserGroupTableModel = null;


    private static String className = "AddUserGroupActionFU";

    /**
     * Set once when the class loads; each method casts trace to IGate to ask whether tracing is
     * on.
     */
    private static ILogger logger = null;
    private static ILogger trace  = null;

    static {
	    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
	    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    public AddUserGroupActionFU()
	{

	    final String METHOD_NAME = "AddUserGroupActionFU";
	    final IGate gate  = (IGate)trace;
	    // Read once per call, so a method writes either both its entry and exit trace records or
	    // neither.
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	    if (ifBool) {
		    trace.exit(256L, className, METHOD_NAME);
		}

	}

    public void init(IFmkContext context)
	{

	    final String METHOD_NAME = "init";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	    // Kept for later calls, which read properties and services through this context.
	    this.myContext = context;

	    if (ifBool) {
		    trace.exit(256L, className, METHOD_NAME);
		}

	}

    public void processFUCommand(final IFmkFUCommand command, final IFmkContext context)
	{

	    final String METHOD_NAME = "AddUserGroupActionFU";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	    this.myContext = context;

	    //Add User Groups Action...

	    String theDataMart	= null;
		FmkTransient ts = null;
	    Object pobjInput = null;

	    // POList holds a PfTypeSafeList of presentation objects; only the element at index 0 is
	    // used.
	    ts = command.getInputTransient("POList");
	    if (ts != null) {

  	        pobjInput = ts.getValue();

	        if (null != pobjInput)
	        {
	            INsPresentationObject pObj = (INsPresentationObject)(((PfTypeSafeList) pobjInput).get(0));

	            if (ifBool) {
		            // Attribute names are listed only while tracing is on, since the list is built
		            // just for the trace.
		            Iterator it = pObj.getAttributeNames(this.myContext).iterator();
			        while (it.hasNext()) {
				        final String METHOD_MESSAGE = "attribute name: " + it.next();
				        trace.text(1024L, className, METHOD_NAME, METHOD_MESSAGE);
			        }
                }

	            // theDataMart stays null when the POList transient or its value is missing;
	            // removeUserGroupsAlreadyAssigned then skips the server lookup for assigned
	            // groups.
	            theDataMart = (String) pObj.getAttributeValue(this.myContext, "INDATAMART");

	        }

	    }

	    if (ifBool) {
	    	final String METHOD_MESSAGE = "THE DATAMART WE ARE ADDING TO IS CALLED: " + theDataMart;
	        trace.text(1024L, className, METHOD_NAME, METHOD_MESSAGE);
	    }

	    // The result is not kept; the data mart name comes only from POList above.
	    command.getInputTransients();

	    //Load the UI and populate the table model with the User Groups available in the Security component

	    IFmkFUGUILoaderService svc = (IFmkFUGUILoaderService) this.myContext.getService(IFmkFUGUILoaderService.class);

 	    // Receives the rows still in the model after the dialog has been presented.
 	    Vector addedUserGroups = new Vector();

 	    try{
       		// A fresh model per call, so rows from an earlier command never carry over.
       		addUserGroupTableModel = new AddUserGroupTableModel(myContext);

        	// Filling must come before removal: removing from an empty model would delete nothing,
        	// and every group would be offered again.
        	fillInUserGroups();
        	// A null list means only the groups the server reports for this data mart are
        	// subtracted.
        	removeUserGroupsAlreadyAssigned(theDataMart,null);

        	// declare and create the MCR ID for the AddUserGroupFUGUI
        	McrID mcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "AddUserGroupFUGUI");

        	// Load the UI and present it
        	Object guic = svc.load(myContext,
													   	   mcrID,
													   	   this,
													   	   addUserGroupTableModel);
        	// The loader returns an Object; AddUserGroupFUGUI implements IScFUGUI, which makes
        	// this cast and the present() call possible.
        	IScFUGUI scFUGUI = (IScFUGUI)guic;
        	scFUGUI.present();

	  	// Runs after present() returns, so it reads whatever rows remain when the dialog ends. For
	  	// example, 5 groups in total with 2 already on the mart leave 3 rows, unless the dialog
	  	// changed the model.
	  	for (int ii = 0; ii < addUserGroupTableModel.getRowCount(); ii++)
                {
		    UserGroupColumns ugc = (UserGroupColumns)addUserGroupTableModel.getRow(ii);

	            if (ifBool) {
	    	        final String METHOD_MESSAGE = "AddUserGroupActionFU DEBUG INFO ON ADDUSERGROUPTABLEMODEL: " + ugc.getName();
	        	    trace.text(1024L, className, METHOD_NAME, METHOD_MESSAGE);
	    	}
		    addedUserGroups.addElement(ugc);
	  	}
	    }
	    catch (Exception e)
	    {
	        // Any failure in the block is printed and processing stops, so no user groups are
	        // assigned to the data mart.
	        e.printStackTrace();
	        if (ifBool) {
		        trace.exit(256L, className, METHOD_NAME);
	        }
	        return;
	    }

 		// Establish a connection to the Management Server...
	    if (SecManage.checkDir() == null)
	    {
	        // Connects only when checkDir() returns null. The top directory and time zone offset
	        // both come from the com.syrerio.twh properties.
	        SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.topdir",myContext), SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.tzoffset",myContext));
	    }

	    // Assign the user groups left in the table model to the data mart
   	    SecManage.dmAddUserGroups(theDataMart, addedUserGroups);

	    // Reached only when the try block completed; the catch path returns early with its own
	    // exit trace.
	    if (ifBool) {
			trace.exit(256L, className, METHOD_NAME);
		}

	}


	/**
	 * Adds one row per group returned by GetUserGroups, connecting to the server first if
	 * checkDir() returns null; existing rows are not cleared.
	 */
	protected void fillInUserGroups()
	{

	    final String METHOD_NAME = "fillInUserGroups";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}


	    if (SecManage.checkDir() == null)
	    {
	        SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.topdir",this.myContext), SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.tzoffset",this.myContext));
	    }


      Vector allUserGroups = SecManage.GetUserGroups();

	    Iterator iter1= allUserGroups.iterator();

	    while ( iter1.hasNext() )
	    {
                // Elements are cast to UserGroupResource, and only the name and description are
                // copied into the new row.
                UserGroupResource ugr = (UserGroupResource)iter1.next();

                UserGroupColumns ugc = new UserGroupColumns();
                ugc.setName(ugr.getName());
                ugc.setDescription(ugr.getDescription());

	            addUserGroupTableModel.insertRow(ugc);
	    }


	    if (ifBool) {
		    trace.exit(256L, className, METHOD_NAME);
		}

	}


	/**
	 * Deletes from the model the groups the server lists for dataMart and then those in
	 * dataMartVect; either part is skipped when its argument is null.
	 */
	protected void removeUserGroupsAlreadyAssigned(String dataMart, Vector dataMartVect)
	{

	    final String METHOD_NAME = "removeUserGroupsAlreadyAssigned";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	    // Without a data mart name there is nothing to ask the server for, so this part is
	    // skipped.
	    if (dataMart != null)
	    {

	    // Establish a connection to the Management Server...
            if (SecManage.checkDir() == null)
            {
              SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.topdir",this.myContext), SecReadPSProperties.readPSProperty("com.syrerio.twh","twh.tzoffset",this.myContext));
            }

        Vector vect = SecManage.dmGetUserGroups(dataMart);

	for (int i = 0; i < vect.size(); i++)
	{
	    // dmGetUserGroups elements are cast to UserGroupColumns and matched against model rows
	    // through indexOf.
	    UserGroupColumns ugc = (UserGroupColumns)vect.get(i);

	    // Only rows that indexOf finds are deleted, so a group listed twice is deleted once and a
	    // group not in the model is ignored.
	    if (addUserGroupTableModel.indexOf(ugc) > -1)
	    {
                addUserGroupTableModel.deleteRow(ugc);
	    }
	}

	    }

	    // Caller-supplied list, passed by AddUserGroupActionFUTwo and null from processFUCommand
	    // here.
	    if (dataMartVect != null)
	    {

	    // Also remove the user groups in the given list

	    for (int i = 0; i < dataMartVect.size(); i++)
	    {
	        UserGroupColumns p = (UserGroupColumns)dataMartVect.get(i);

	        if (addUserGroupTableModel.indexOf(p) > -1)
	        {
                    addUserGroupTableModel.deleteRow(p);
	        }
	    }

	    }

	    if (ifBool) {
			trace.exit(256L, className, METHOD_NAME);
		}


	}

	/**
	 * Puts back into the model the groups of dataMartVect that are not already there; a null list
	 * does nothing.
	 */
	protected void addUserGroupsBack(Vector dataMartVect)
	{

	    final String METHOD_NAME = "addUserGroupsBack";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	// Add back the user groups of the given list that are not in the table model

	    if (dataMartVect != null)
	    {

	        for (int i =0; i< dataMartVect.size(); i++)
            	{
                    UserGroupColumns ugc = (UserGroupColumns)dataMartVect.get(i);

	        	// The indexOf check stops duplicates, so calling this twice with the same list
	        	// adds each group once.
	        	if (addUserGroupTableModel.indexOf(ugc) < 0)
	        	{
		            addUserGroupTableModel.insertRow(ugc);
	        	}
               	}
	    }

	    if (ifBool) {
			trace.exit(256L, className, METHOD_NAME);
		}

	}


    /**
     * Holds no resources to release; only traces.
     */
    public void destroy() {

	    final String METHOD_NAME = "destroy";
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
