/*
 * Variant of the add-users action that returns the chosen users to its caller instead of writing
 * them to the data source. It reads the group name and two user vectors from named input
 * transients, then builds and filters the table model with the inherited helpers and shows
 * AddUserFUGUI. The remaining rows go back in the ADDEDUSERSLIST output transient. Unlike the
 * parent, it never calls SecManage.ugAddUsers, although fillInUsers and removeUsersAlreadyAssigned
 * still read users from the data source.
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

/**
 * Reuses the inherited myContext, addUserTableModel and helpers, but hides the parent's className
 * and loggers with its own static fields of the same names.
 */
public class AddUserActionFUTwo
extends AddUserActionFU {
    private static final String sClassRevision = "$Revision: @(#) 13 1.9 src/com/syrerio/twh/rpi/security/AddUserActionFUTwo.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:57 $";
    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme Software\n" + "Tivoli Enterprise Data Warehouse, v 1.1.0\n" + "(C) Copyright Acme Software 2002.  All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Acme Software.\n\n";
    private static String className = "AddUserActionFUTwo";
    private static ILogger logger = null;
    private static ILogger trace = null;

    static {
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    public AddUserActionFUTwo() {
        //*  - Declarations ==============================================================
        String methodName = "AddUserActionFUTwo";
        final boolean traceIsOn = ((IGate) trace).isLogging();

        //*  - Code Body =================================================================

        if (traceIsOn)
            trace.entry(128L, className, methodName);

        //*  - Housekeeping
        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }

    //method to add user to user group
    public void processFUCommand(IFmkFUCommand command,
                                 IFmkContext ctx) {
        //*  - Declarations ===========================================================
        String methodName = "processFUCommand";
        final boolean traceIsOn = ((IGate) trace).isLogging();

        //*  - Code Body ==============================================================
        if (traceIsOn)
            trace.entry(128L, className, methodName);

        this.myContext = ctx;
        FmkTransientMap inputTransients = command.getInputTransients();
        FmkTransient temp = null;

        // Each input is looked up by name and type; a missing transient leaves its variable null,
        // and the matching helper step then does nothing.
        temp = inputTransients.get(new McrPropertyName("INUSERGROUP", "java.lang.String", true));
        String caller = null;
        if (temp != null)
            caller = (String) temp.getValue();

        FmkTransient temp2 = inputTransients.get(new McrPropertyName("ALREADYASSIGNEDUSERSLIST", "java.util.Vector", true));
        Vector alreadyAssignedUsers = null;
        if (temp2 != null)
            alreadyAssignedUsers = (Vector) temp2.getValue();

        FmkTransient temp3 = inputTransients.get(new McrPropertyName("ALREADYREMOVEDUSERSLIST", "java.util.Vector", true));
        Vector alreadyRemovedUsers = null;
        if (temp3 != null)
            alreadyRemovedUsers = (Vector) temp3.getValue();

        if (traceIsOn) {
            String input = "THE ONE WHO CALLED ME WAS: " + caller;
            trace.text(1024L, className, methodName, input);
        }

        IFmkFUGUILoaderService fuGUILoaderService = (IFmkFUGUILoaderService) super.myContext.getService(IFmkFUGUILoaderService.class);

        Vector userVector = new Vector();
        try {
            // Order: all users first, then drop current group members and users already chosen in
            // this session, then restore users the session removed. Running addUsersBack last
            // brings back a user who is still a member in the data source. Example: group holds B,
            // ALREADYASSIGNEDUSERSLIST is [C], ALREADYREMOVEDUSERSLIST is [B]; starting from A, B,
            // C the model ends as A, B.
            super.addUserTableModel = new AddUserTableModel(super.myContext);
            fillInUsers();
            removeUsersAlreadyAssigned(caller, alreadyAssignedUsers);
            addUsersBack(alreadyRemovedUsers);
            String plugInName = "com.syrerio.twh.rpi.security.impl";
            String plugInVersion = "1.1.0";
            McrID guiID = new McrID(plugInName, plugInVersion, "AddUserFUGUI");

            // Passes this subclass as the function unit and the shared model as the object
            // AddUserFUGUI.init receives.
            Object tmpObject = fuGUILoaderService.load(super.myContext, guiID, this, super.addUserTableModel);
            ((IScFUGUI) tmpObject).present();

            // collect the rows left in the table model
            for (int i = 0; i < super.addUserTableModel.getRowCount(); i++) {
                IndividualUserResource resource = (IndividualUserResource) super.addUserTableModel.getRow(i);
                if (traceIsOn) {
                    String debugInfo = "AddUserActionFUTwo DEBUG INFO ON ADDUSERTABLEMODEL: " + resource.getName();
                    trace.text(1024L, className, methodName, debugInfo);
                }
                userVector.addElement(resource);
            }
        } catch (Exception e) {
            // Only the exception text goes to the message log; the full exception goes to trace
            // when tracing is on.
            logger.text(4L, className, methodName, e.toString());
            if (traceIsOn) {
                String aString = "exception in processFuCommand";
                trace.text(1024L, className, methodName, aString);
                trace.exception(1024L, className, methodName, e);
            }
            // nothing is added when loading or presenting did not complete
            userVector.removeAllElements();
        }
        //use outputTransients to add the selected users, not contact data source.
        FmkTransientMap commandTransients = new FmkTransientMap();
        // The output is put whether or not an exception occurred, so the caller always receives
        // ADDEDUSERSLIST, empty after a failure.
        McrPropertyName temp5 = new McrPropertyName("ADDEDUSERSLIST", "java.util.Vector", true);
        commandTransients.put(new FmkTransient(temp5, userVector));

        command.putAllOutputTransients(commandTransients);

        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }
}
