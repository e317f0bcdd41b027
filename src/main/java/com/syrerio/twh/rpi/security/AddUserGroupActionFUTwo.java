/*
 * Variant of the add-user-groups command that returns the user's choice instead of writing it. It
 * reads the data mart name and optional lists of already-assigned and already-removed groups from
 * named input transients. It builds the candidate table with the inherited helpers, presents
 * AddUserGroupFUGUI, and puts the rows left afterwards into the ADDEDUSERGROUPSLIST output
 * transient. Unlike the parent, it makes no dmAddUserGroups call. Its own static loggers and
 * className hide the parent's for code in this class.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

public class AddUserGroupActionFUTwo extends AddUserGroupActionFU
{

	private static final String sClassRevision =  "$Revision: @(#) 17 1.9 src/com/syrerio/twh/rpi/security/AddUserGroupActionFUTwo.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:03 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

    private static String className = "AddUserGroupActionFUTwo";

    private static ILogger logger = null;
    private static ILogger trace  = null;

    static {
	    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
	    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    public AddUserGroupActionFUTwo()
	{

	    final String METHOD_NAME = "AddUserGroupActionFUTwo";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	    if (ifBool) {
		    trace.exit(256L, className, METHOD_NAME);
		}

	}

    public void processFUCommand(final IFmkFUCommand command, final IFmkContext context)
	{

	    final String METHOD_NAME = "processFUCommand";
	    final IGate gate  = (IGate)trace;
	    final boolean ifBool = gate.isLogging();

	    if (ifBool) {
			trace.entry(128L, className, METHOD_NAME);
		}

	    // Set before the helpers run, because they read myContext for properties and services.
	    super.myContext = context;

	    FmkTransientMap map = command.getInputTransients();

	    // Each input is looked up by property name and type name; a missing one leaves its
	    // variable null, which the helpers treat as nothing to do.
	    FmkTransient ts = map.get(new McrPropertyName("INDATAMART",
			                                  String.class.getName(),
			                                  true));
	    String theDataMart = null;
	    if (ts != null)
	    {
	        theDataMart = (String)ts.getValue();
	    }

	    ts = map.get(new McrPropertyName("ALREADYASSIGNEDUSERGROUPSLIST",
			                                             Vector.class.getName(),
			                                             true));
	    Vector theAlreadyAssignedUserGroupsList = null;
	    if (ts != null)
	    {
	        theAlreadyAssignedUserGroupsList = (Vector)ts.getValue();
	    }

	    ts = map.get(new McrPropertyName("ALREADYREMOVEDUSERGROUPSLIST",
			                                             Vector.class.getName(),
			                                             true));
	    Vector theAlreadyRemovedUserGroupsList = null;
	    if (ts != null)
	    {
	        theAlreadyRemovedUserGroupsList = (Vector)ts.getValue();
	    }

	    //Load the UI and populate the table model with the User Groups available in the Security component


	    IFmkFUGUILoaderService svc = (IFmkFUGUILoaderService) super.myContext.getService(IFmkFUGUILoaderService.class);

	    Vector addedUserGroups = new Vector();

 	    try{


       		// Order: add all groups, subtract those on the mart and those in the assigned list,
       		// then restore the removed-list groups not present. For example, 6 groups, 2 on the
       		// mart, 1 more assigned, and 1 removed that was on the mart give 6 − 2 − 1 + 1 = 4
       		// rows. The casts to AddUserGroupActionFU do not change which method runs.
       		super.addUserGroupTableModel = new AddUserGroupTableModel(super.myContext);

        	((AddUserGroupActionFU)this).fillInUserGroups();
        	((AddUserGroupActionFU)this).removeUserGroupsAlreadyAssigned(theDataMart,theAlreadyAssignedUserGroupsList);

		((AddUserGroupActionFU)this).addUserGroupsBack(theAlreadyRemovedUserGroupsList);

        	// declare and create the MCR ID for the AddUserGroupFUGUI
        	McrID mcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "AddUserGroupFUGUI");

        	// Load the UI and present it
        	Object guic = svc.load(super.myContext,
				   mcrID,
				   this,
				   super.addUserGroupTableModel);

          	IScFUGUI scFUGUI = (IScFUGUI)guic;
        	scFUGUI.present();

		// Runs after present() returns, so it collects the rows left in the shared model.
		for (int ii = 0; ii < super.addUserGroupTableModel.getRowCount(); ii++)
                {

		    UserGroupColumns ugc = (UserGroupColumns)super.addUserGroupTableModel.getRow(ii);

	            if (ifBool) {
	    	        final String METHOD_MESSAGE = "AddUserGroupActionFUTwo DEBUG INFO ON AddUserGroupTableModel: " + ugc.getName();
	        	    trace.text(1024L, className, METHOD_NAME, METHOD_MESSAGE);
	    	}

	            addedUserGroups.addElement(ugc);
		}
	    } catch (Exception e) {
	        	// The failure goes to the message logger always and to the trace logger only when
	        	// tracing is on.
	        	logger.exception(4L, className, METHOD_NAME, e);
	        	if (ifBool) {
		        	trace.exception(1024L, className, METHOD_NAME, e);
			}
	        // nothing is added when loading or presenting did not complete
	        addedUserGroups.removeAllElements();
	    }




	    // Put this list of user groups into output transient map
	    FmkTransientMap map1 = new FmkTransientMap();
	    // The output is written on every path and is empty after a failure, so the caller always
	    // receives the property.
	    McrPropertyName propName1 = new McrPropertyName("ADDEDUSERGROUPSLIST", Vector.class.getName(), true);
	    map1.put(new FmkTransient(propName1,addedUserGroups));

	    command.putAllOutputTransients(map1);

     	    if (ifBool) {
	    	trace.exit(256L, className, METHOD_NAME);
	    }
	}

}
