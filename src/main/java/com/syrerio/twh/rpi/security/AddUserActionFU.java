/*
 * Runs the add-users action for a user group. It takes the group name from the first presentation
 * object in the command's POList input, and fills a new AddUserTableModel with every user the data
 * source returns. It then drops the group's current members and shows the model in the
 * AddUserFUGUI dialog, loaded through the framework's GUI loader service. The rows left in the
 * model once present() returns are passed to SecManage.ugAddUsers for that group. The instance
 * fields myContext and addUserTableModel are the state the entry method shares with the protected
 * helpers, so the model must exist before fillInUsers, removeUsersAlreadyAssigned or addUsersBack
 * runs. Each helper, and the final add step, connects through SecManage first when checkDir
 * returns null, so none of them relies on another having connected.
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

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements IFmkFUImpl with init, processFUCommand and destroy; AddUserActionFUTwo subclasses it
 * to reuse the protected fields and helper methods.
 */
public class AddUserActionFU
implements IFmkFUImpl {
    private static final String sClassRevision = "$Revision: @(#) 12 1.12 src/com/syrerio/twh/rpi/security/AddUserActionFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:16 $";
    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme Software\n" + "Tivoli Enterprise Data Warehouse, v 1.1.0\n" + "(C) Copyright Acme Software 2002.  All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Acme Software.\n\n";
    /**
     * Used for service lookups, property reads and building the table model; init sets it and
     * every processFUCommand call sets it again from its own context argument.
     */
    protected IFmkContext myContext;
    protected IFmkFUCommand command;
    /**
     * Rebuilt on each processFUCommand call and read by fillInUsers, removeUsersAlreadyAssigned
     * and addUsersBack, which all assume it is non-null.
     */
    protected AddUserTableModel addUserTableModel = null;
    /**
     * Static and shared by all instances; AddUserActionFUTwo declares fields with the same names,
     * which hide these inside its own code.
     */
    private static String className = "AddUserActionFU";
    private static ILogger logger = null;
    private static ILogger trace = null;

    static {
        // Both loggers are resolved once when the class loads, and the message logger is given the
        // security message file before any method uses it.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    public AddUserActionFU() {
        //*  - Declarations ==============================================================
        String methodName = "AddUserActionFU";
        // Each method reads the trace gate once and uses that value for its entry, text and exit
        // records, so within one call they are either all written or all skipped.
        final boolean traceIsOn = ((IGate) trace).isLogging();

        //*  - Code Body =================================================================

        if (traceIsOn)
            trace.entry(128L, className, methodName);

        //*  - Housekeeping
        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }

    /**
     * Only stores the context; processFUCommand replaces it with the context it receives, so the
     * action does not depend on init having run.
     */
    public void init(IFmkContext myContext) {
        //*  - Declarations ===========================================================
        String methodName = "init";
        final boolean traceIsOn = ((IGate) trace).isLogging();

        //*  - Code Body ==============================================================
        if (traceIsOn)
            trace.entry(128L, className, methodName);

        this.myContext = myContext;

        //*  - Housekeeping ===========================================================
        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }

    /**
     * Any exception from building, filtering, showing or reading the model is logged and ends the
     * call early; exceptions from the later connect and add steps propagate to the caller.
     */
    public void processFUCommand(IFmkFUCommand command, IFmkContext ctx) {
        //*  - Declarations ===========================================================
        String methodName = "processFUCommand";
        final boolean traceIsOn = ((IGate) trace).isLogging();
        // real component name of the action
        String theCaller;
        // real component name of the FU definition
        String otherCaller;

        //*  - Code Body ==============================================================
        if (traceIsOn)
            trace.entry(128L, className, methodName);

        this.myContext = ctx;

        // Both component names are read only for the trace line below and do not affect the flow.
        theCaller = command.getActionID().getRealComponentName();
        otherCaller = command.getFUDefinitionID().getRealComponentName();

        if (traceIsOn) {
            String infoString = "theCaller : " + theCaller + "   ,  otherCaller: " + otherCaller;
            trace.text(1024L, className, methodName, infoString);
        }

        String caller = null;
        // caller handle for individual user resources and user groups

        Object callerObject = null;
        // presentationobject holder

        Object object = null;
        // general object

        FmkTransient inputObject = command.getInputTransient("POList");

        // With no POList transient, or one whose value is null, caller stays null and
        // removeUsersAlreadyAssigned then skips its data-source lookup.
        Object vectorObject = null;
        PfTypeSafeList pfTypeSafeVector = null;
        if (inputObject != null) {
            vectorObject = inputObject.getValue();
            if (vectorObject != null) {
                //PfTypeSafeList is a type safe list - reminiscient of the generics
                pfTypeSafeVector = (PfTypeSafeList) vectorObject;
                //get the 0-th object in the vector
                callerObject = pfTypeSafeVector.get(0);
                // Only element 0 is used, so the list must hold at least one item and that item
                // must be an INsPresentationObject; any further selected objects are ignored.
                INsPresentationObject callerNpo = null;
                callerNpo = (INsPresentationObject) callerObject;
                // Attribute names are fetched only to write them to the trace.
                if (traceIsOn) {
                    java.util.List attributeNamesList = callerNpo.getAttributeNames(this.myContext);
                    Iterator itAttsNames = attributeNamesList.iterator();

                    String attname;
                    while (itAttsNames.hasNext()) {
                        attname = "attribute name: " + itAttsNames.next();
                        trace.text(1024L, className, methodName, attname);
                    }
                }
                // INUSERGROUP holds the name of the group the users are added to; the value is
                // cast to String.
                caller = (String) callerNpo.getAttributeValue(this.myContext, "INUSERGROUP");
            }
        }

        if (traceIsOn) {
            String input = "THE ONE WHO CALLED ME WAS: " + caller;
            trace.text(1024L, className, methodName, input);
        }
        command.getInputTransients();

        // Loader that builds the dialog named by the McrID below and hands it this action and the
        // table model.
        IFmkFUGUILoaderService fuGUILoaderService = (IFmkFUGUILoaderService) this.myContext.getService(IFmkFUGUILoaderService.class);

        // Created before the try; the add step below runs only if the table was filled and read
        // without error.
        Vector resourceVector = new Vector();

        try {
            // A new model on every call, so rows from an earlier run never carry over.
            addUserTableModel = new AddUserTableModel(this.myContext);
            // Order matters: the model must hold all users before the group's current members are
            // deleted from it; null for the second argument skips the previously-selected filter.
            fillInUsers();
            removeUsersAlreadyAssigned(caller, null);
            String plugInName = "com.syrerio.twh.rpi.security.impl";
            String plugInVersion = "1.1.0";
            // Identifies the dialog by plug-in name, version and component name; the table model
            // passed with it is the object AddUserFUGUI.init casts back to AddUserTableModel.
            McrID guiID = new McrID(plugInName, plugInVersion, "AddUserFUGUI");

            Object tmpObject = fuGUILoaderService.load(this.myContext, guiID, this, addUserTableModel);
            ((IScFUGUI) tmpObject).present();

            // collect the rows left in the table model
            for (int i = 0; i < addUserTableModel.getRowCount(); i++) {
                // Rows are read only after present() returns, each cast to IndividualUserResource
                // and appended in row order. Example: if the model holds A and C at that point,
                // resourceVector becomes [A, C].
                IndividualUserResource resource = (IndividualUserResource) addUserTableModel.getRow(i);
                if (traceIsOn) {
                    String debugInfo = "ADDUSERACTIONFU DEBUG INFO ON ADDUSERTABLEMODEL: " + resource.getName();
                    trace.text(1024L, className, methodName, debugInfo);
                }
                resourceVector.addElement(resource);
            }
        } catch (Exception e) {
            // Logs the exception and returns before the data source is written, so a failure
            // anywhere in the try adds nobody.
            logger.exception(4L, className, methodName, e);
            if (traceIsOn) {
                String aString = "An exception occurred while getting users, displaying them or sorting through seleted users";
                trace.text(1024L, className, methodName, aString);
                trace.exception(1024L, className, methodName, e);
            }
            if (traceIsOn)
                trace.exit(256L, className, methodName);
            return;
        }

        //make sure that a user is connected.
        if (SecManage.checkDir() == null) {

            // Connects only when checkDir reports no directory, using the twh.topdir and
            // twh.tzoffset properties read for the com.syrerio.twh plug-in.
            SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                                 "twh.topdir", myContext),
                              SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                                 "twh.tzoffset",
                                                                 myContext));
        }
        //contact data source and add users.
        SecManage.ugAddUsers(caller, resourceVector);
            
        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }

    //fills the addUserTableModel with all users from the data source
    protected void fillInUsers() {
        // Appends every user from SecManage.GetUsers in the order returned, without clearing the
        // model first; addUserTableModel must already be set.
        String methodName = "fillInUsers";
        final boolean traceIsOn = ((IGate) trace).isLogging();
        IndividualUserResource individualUserResource = null;

        if (traceIsOn)
            trace.entry(128L, className, methodName);

        /*These next lines, go to the server and grab the Ind. User
         * Resources via the Manager API.
         * This will be sent to the AddUserTableModel.
         */
        //make sure that a user is connected.
        if (SecManage.checkDir() == null) {

            // Same lazy connect as in processFUCommand, repeated so this helper works even when it
            // runs first.
            SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                                 "twh.topdir",
                                                                 myContext),
                              SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                                 "twh.tzoffset",
                                                                 myContext));
        }
        // Each element is cast to IndividualUserResource, so the vector must hold only that type.
        Vector users = SecManage.GetUsers();

        for (Iterator iter = users.iterator(); iter.hasNext(); ) {
            individualUserResource = (IndividualUserResource) iter.next();
            addUserTableModel.insertRow(individualUserResource);
        }
        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }

    //method to eliminate the repopulation of those users originally in the User Group
    protected void removeUsersAlreadyAssigned(
            String userBeingLooked,
            Vector previouslySelectedUsers) {
        // Applies two independent filters: first the members the data source lists for the named
        // group, then the caller's list; a null for either argument skips that filter. Matching
        // goes through the model's indexOf. Example: model A, B, C; the group holds B and the list
        // holds C; only A remains.
        String methodName = "removeUsersAlreadyAssigned";
        final boolean traceIsOn = ((IGate) trace).isLogging();

        if (traceIsOn)
            trace.entry(128L, className, methodName);

        Vector users = null;
        if (userBeingLooked != null) {

            //make sure that a user is connected.
            if (SecManage.checkDir() == null) {

                // Connects only in this branch, since only the group lookup reads the data source.
                SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                                     "twh.topdir",
                                                                     myContext),
                                  SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                                                     "twh.tzoffset",
                                                                     myContext));
            }
            //call manager to make the User Membership List
            users = SecManage.ugGetUsers(userBeingLooked);
	    
            //this will find the users and associate the users in the 
	    // database with the users presently loaded in the AddUserTableModel
            for (Enumeration en = users.elements(); en.hasMoreElements(); ) {
                // deleteRow runs only when indexOf finds the user, so group members that are not
                // in the model are skipped.
                IndividualUserResource uicr = (IndividualUserResource) en.nextElement();
                int indexOfUser = addUserTableModel.indexOf(uicr);
                if (indexOfUser > -1) {
                    addUserTableModel.deleteRow(uicr);
                }
            } //end of the for-enumeration method

        } //end of if userbeinglooked != null

        if (previouslySelectedUsers != null) {
            for (Enumeration en = previouslySelectedUsers.elements();
                    en.hasMoreElements(); ) {
                IndividualUserResource testUser =
                        (IndividualUserResource) en.nextElement();
                if (traceIsOn) {
                    String userName = "UserAlreadyIn: " + testUser.getName();
                    trace.text(1024L, className, methodName, userName);
                }
                // Same membership check for the caller-supplied users; users absent from the model
                // are traced with index -1 and left alone.
                int indexOfUser = addUserTableModel.indexOf(testUser);
                if (traceIsOn) {
                    String indexUser = "indexOfUser: " + indexOfUser;
                    trace.text(1024L, className, methodName, indexUser);
                }
                if (indexOfUser > -1) {
                    addUserTableModel.deleteRow(testUser);
                    if (traceIsOn) {
                        String userRemoved = testUser.getName() + " user was removed.";
                        trace.text(1024L, className, methodName, userRemoved);
                    }
                }
            }
        }

        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }

    protected void addUsersBack(Vector previouslyRemovedUsers) {
        // Reverses the list filter: inserts each user that indexOf does not find, so no user is
        // added twice, and a null vector does nothing. Example: model holds A and the vector is
        // [B, A, B]; B is inserted on its first visit and found on its second, A is left alone,
        // and the model ends as A, B.
        String methodName = "addUsersBack";
        final boolean traceIsOn = ((IGate) trace).isLogging();

        if (traceIsOn)
            trace.entry(128L, className, methodName);

        if (previouslyRemovedUsers != null) {
            for (Enumeration en = previouslyRemovedUsers.elements();
                    en.hasMoreElements(); ) {
                IndividualUserResource testUser =
                        (IndividualUserResource) en.nextElement();
                int indexOfUser = addUserTableModel.indexOf(testUser);
                if (indexOfUser < 0) {
                    addUserTableModel.insertRow(testUser);
                }
            }
        }

        if (traceIsOn)
            trace.exit(256L, className, methodName);

    }

    /**
     * Releases nothing; it only writes trace entry and exit records.
     */
    public void destroy() {
        //*  - Declarations ===========================================================
        String methodName = "destroy";
        final boolean traceIsOn = ((IGate) trace).isLogging();

        //*  - Code Body ==============================================================
        if (traceIsOn)
            trace.entry(128L, className, methodName);

        //*  - Housekeeping ===========================================================

        if (traceIsOn)
            trace.exit(256L, className, methodName);
    }
}
