package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.util.logging.LogManagerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * This class builds the notebook so that it can be ultimately displayed.
 * The other methods are all little methods that deal with the notebook
 * as a whole.
 *
 * @see       com.syrerio.twh.rpi.security.CreateDataMartGeneralPropertySheet
 */
public class CreateDataMartNotebook implements IUilWebPropertyNotebook {

    private static final String sClassRevision = "$Revision: @(#) 24 1.21 src/com/syrerio/twh/rpi/security/CreateDataMartNotebook.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:15 $";

    private static final String COPYRIGHT =

        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.\n\n";

    protected IUilWebComponentUser webComponentUser = null;
    protected IFmkIntlService _intlSrvc = null;
    protected IFmkContext myContext = null;
    protected IUilHelpDataProvider helpDataProvider = null;

    protected IUilWebPropertySheet sheetGeneral = null;
    protected IUilWebPropertySheet sheetUserGroups = null;
    protected IUilWebPropertySheet sheetSchemas = null;

    protected SecMessageCatalog msgCatalog = null;
    protected IFmkMessageService msgSrv = null;

    protected int applyCount = 0;
    protected String dataMartNameEntered = null;
    protected String selectedDataMart = null;

    protected IndividualDataMartResource preLoadGeneral = null;

    protected Vector preLoadUserGroups = null;
    protected Vector preLoadStarSchemas = null;

    // Status codes for connection results
    protected int CONNWORKED = 0;
    /**
     * connect and getDataFromSheets compare against these values with ==, so each code must stay
     * distinct.
     */
    protected int USERIDPASSWORDWRONG = 1;
    protected int CONNSTRINGWRONG = 2;
    protected int SOMETHINGELSEWRONG = 3;

    private static String className = "CreateDataMartNotebook";
    private static ILogger logger = null;
    private static ILogger trace = null; 
    
    static {
        // The message file is set once, when the class loads, and is shared by every notebook
        // instance.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);   
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);  
    }

    /**
     * Constructor.
     * @param myContext an IFmkContext object
     */
    public CreateDataMartNotebook(IFmkContext myContext) {
        // Tracing is checked once per call. Entry and exit are then logged consistently even if
        // the trace level changes midway.
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "CreateDataMartNotebook");

        // Obtain a pointer to our message catalog (will ultimately be used to
        // display error messages)
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
        if (msgCatalog == null) throw new IllegalStateException();

        // The context is required because the message service is looked up through it on the next
        // lines.
        if (myContext == null) throw new IllegalStateException();

        this.myContext = myContext;
        msgSrv = (IFmkMessageService) this.myContext.getService(IFmkMessageService.class);

        if (doTrace) trace.exit(256, className, "CreateDataMartNotebook");
    }

    /**
     * Initialization.  
     * @param webComponentUser an IUilWebComponentUser object
     */
    public void init(IUilWebComponentUser webComponentUser) {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "init");

        this.webComponentUser = webComponentUser;       

        if (doTrace) trace.exit(256, className, "init");
    }

    /**
     * getPropertySheets
     * @return the PropertySheets to be used
     */
    public IUilWebPropertySheet[] getPropertySheets() {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "getPropertySheets");

        // New sheets are built on every call and seeded with the preload values. getDataFromSheets
        // reads whichever sheets were built last.
        sheetGeneral = new CreateDataMartGeneralPropertySheet(myContext, webComponentUser, preLoadGeneral);
        sheetUserGroups = new CreateDataMartUserGroupsPropertySheet(myContext, webComponentUser, preLoadUserGroups, selectedDataMart);
        sheetSchemas = new CreateDataMartSchemasPropertySheet(myContext, webComponentUser, preLoadStarSchemas, selectedDataMart);

        // Array order is the tab order. Because getDefaultSelectedTabName returns null, the
        // General sheet is shown first.
        IUilWebPropertySheet[] sheets = { sheetGeneral, sheetUserGroups, sheetSchemas };

        if (doTrace) trace.exit(256, className, "getPropertySheets");
        return sheets;
    }

    /**
     * Obtain the notebook title
     * @return the notebook title
     */
    public String getTitle() {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "getTitle");

        String message = msgCatalog.getMessage(myContext, "DATAMART_PROPERTYNOTEBOOK_TITLE", "Create a Data Mart");

        if (doTrace) trace.exit(256, className, "getTitle");
        return message;
    }

    /**
     * Processes the Apply action
     * @param context an IUilServletConext object
     */
    public void doApply(IUilServletContext context) {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "doApply");

        // applyCount grows only when getDataFromSheets succeeds, so a failed first Apply leaves
        // the notebook in create mode and the next Apply or OK tries the create again. Once one
        // Apply has created the data mart, every later Apply or OK goes down the update path.
        if (getDataFromSheets(applyCount) == true) {
            applyCount++;
        }

        if (doTrace) trace.exit(256, className, "doApply");
    }

    /**
     * Processes a Cancel action
     * @param context an IUilServletContext object
     */
    public void doCancel(IUilServletContext context) {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "doCancel");

        if (doTrace) trace.exit(256, className, "doCancel");
    }

    /**
     * Processes an OK action
     * @param context an IUilServletConext object
     */
    public void doOk(IUilServletContext context) throws UilWebPropertyNotebookCloseVetoException {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "doOk");

        // Throwing the veto keeps the notebook open, so the user can correct the fields after a
        // failed validation, name check or connection test.
        if (getDataFromSheets(applyCount) == false) {
                throw new UilWebPropertyNotebookCloseVetoException();

        }

        if (doTrace) trace.exit(256, className, "doOk");
    }

    /**
     * This routine contains the notebook logic for each of the property
     * sheets.  It is also where the calling is made to the SecManage
     * routines for each button the user pressed.
     * @param applyNumber number of times that apply has been pressed
     * @return whether to return to the Notebook screen or close.
     */
    private boolean getDataFromSheets(int applyNumber) {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "getDataFromSheets");

        Object errorCollection = null;

        // Add handler for each callback property sheet implementation. Comment
        // used below to attach new code indicate what other items must be changed
        // to add a new component

        // Other must update.
        IPropertySheetInfo infoTabGeneral = (IPropertySheetInfo)sheetGeneral;
        SheetInfo sheetSaveGeneral = infoTabGeneral.getSheetInfo();

        // Other must update.
        IPropertySheetInfo infoTabUserGroups = (IPropertySheetInfo)sheetUserGroups;
        SheetInfo sheetSaveUserGroups = infoTabUserGroups.getSheetInfo();

        // Other must update.
        IPropertySheetInfo infoTabSchemas = (IPropertySheetInfo)sheetSchemas;
        SheetInfo sheetSaveSchemas = infoTabSchemas.getSheetInfo();

        // This is basically just for tracing
        if (doTrace) {
                String str = "Name text field contains: " + sheetSaveGeneral.field1;
            trace.text(1024, className, "getDataFromSheets", str);

                str = "Description text field contains: " + sheetSaveGeneral.field2;
            trace.text(1024, className, "getDataFromSheets", str);
        }

        // Validate that the name, user ID, password and connection string
        // fields are not blank
        if (sheetSaveGeneral.field1 == null ||
                sheetSaveGeneral.field3 == null ||
                sheetSaveGeneral.field4 == null ||
                sheetSaveGeneral.field5 == null) {
            if (doTrace) trace.text(1024, className, "getDataFromSheets", "DETECTED THAT THE DATA MART NAME IS NULL");
                // Messages are shown to the user through the message service when it is available.
                // Without it, only MSGSRVMISSING is logged and the user sees nothing.
                if (msgSrv != null) msgSrv.showMessage(myContext, "DATAMARTINFOMISSING", SecNavigatorConstants.TMSMESSAGEFILE, true);
                else logger.message(4, className, "getDataFromSheets", "MSGSRVMISSING");
            if (doTrace) trace.text(1024, className, "getDataFromSheets", "returning false");
            if (doTrace) trace.exit(256, className, "getDataFromSheets");
            return false;
        }


        // Get name of jdbc driver
        String driverName = null;
        // With no driver class entered, the DB2 app driver is used. The same value is stored with
        // the data mart below.
        if (sheetSaveGeneral.field8 == null) {
            driverName = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
        else {
            driverName = sheetSaveGeneral.field8;
        }

        // Remember the name entered when creating a new datamart
        if (applyNumber < 1) {
            dataMartNameEntered = sheetSaveGeneral.field1;
        }
        else {
            // And this is to prevent a new name being entered after the create
            if (dataMartNameEntered != null && !dataMartNameEntered.equals(sheetSaveGeneral.field1)) {
                if (msgSrv != null) msgSrv.showMessage(myContext, "DATAMARTNAMECHANGEATTEMPT", SecNavigatorConstants.TMSMESSAGEFILE, true);
                else logger.message(4, className, "getDataFromSheets", "MSGSRVMISSING");
                if (doTrace) {
                    trace.text(1024, className, "getDataFromSheets", "returning false");
                    trace.exit(256, className, "getDataFromSheets");
                }
                return false;
            }
        }

        // Connect SecManage if it is not connected yet
        if (SecManage.checkDir() == null) {
            SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
                              SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
        }

        // Make sure we have not already used this DM name.
        // Only check when creating a new data mart
        if (applyNumber < 1) {
                        // The duplicate-name check runs only in create mode. Clearing
                        // dataMartNameEntered leaves no name recorded after the rejected attempt.
                        if (SecManage.CheckForDataMartName(sheetSaveGeneral.field1)) {
                    if (msgSrv != null) {
                        msgSrv.showMessage(myContext, "DATAMARTNAMEUSED", SecNavigatorConstants.TMSMESSAGEFILE, true);
                                dataMartNameEntered = null;
                    }
                    else logger.message(4, className, "getDataFromSheets", "MSGSRVMISSING");
                    if (doTrace) {
                        trace.text(1024, className, "getDataFromSheets", "returning false - data mart name already used");
                        trace.exit(256, className, "getDataFromSheets");
                    }
                            return false;
                        }
        }

        // Now, let's connect to the database 
        int conRes = connect(driverName, sheetSaveGeneral.field5, sheetSaveGeneral.field3,
                             sheetSaveGeneral.field4, sheetSaveGeneral.field6, sheetSaveGeneral.field7);
        if (conRes != CONNWORKED) {
            if (msgSrv != null) {
                if (conRes == CONNSTRINGWRONG) msgSrv.showMessage(myContext, "DATAMARTCONNECTFAILEDCONNSTR", SecNavigatorConstants.TMSMESSAGEFILE, true);
                if (conRes == USERIDPASSWORDWRONG) msgSrv.showMessage(myContext, "DATAMARTCONNECTFAILEDUIDPW", SecNavigatorConstants.TMSMESSAGEFILE, true);
                if (conRes == SOMETHINGELSEWRONG) msgSrv.showMessage(myContext, "DATAMARTCONNECTFAILED", SecNavigatorConstants.TMSMESSAGEFILE, true);
            }
            else logger.message(4, className, "getDataFromSheets", "MSGSRVMISSING");
            return false;
        }

        // Connect SecManage if it is not connected yet
        if (SecManage.checkDir() == null) {
            SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", myContext),
                              SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", myContext));
        }

        // Now, time to apply our changes
        if (applyNumber < 1) {
            // The create path first creates the data mart and then attaches the user groups and
            // star schemas to it, all keyed by the name in field1.
            SecManage.CreateDataMart(sheetSaveGeneral.field1, sheetSaveGeneral.field2, sheetSaveGeneral.field3,
                                     sheetSaveGeneral.field4, sheetSaveGeneral.field5, sheetSaveGeneral.field6,
                                     sheetSaveGeneral.field7, driverName);
            SecManage.dmAddUserGroups(sheetSaveGeneral.field1, sheetSaveUserGroups.tableModelData1);
                        SecManage.dmAddStarSchemas(sheetSaveGeneral.field1, sheetSaveSchemas.tableModelData1);
        }
        else {
            // The update path reuses the name in field1 as the key. Earlier checks guarantee it
            // matches the name used at create.
            SecManage.dmUpdateProperties(sheetSaveGeneral.field1, sheetSaveGeneral.field2, sheetSaveGeneral.field3,
                                     sheetSaveGeneral.field4, sheetSaveGeneral.field5, sheetSaveGeneral.field6,
                                     sheetSaveGeneral.field7, driverName);
            SecManage.dmUpdateUserGroups(sheetSaveGeneral.field1, sheetSaveUserGroups.tableModelData1);
                        SecManage.dmUpdateStarSchemas(sheetSaveGeneral.field1, sheetSaveSchemas.tableModelData1);
        }

        // For tracing
        if (doTrace) {
            // Every element of the user group table is cast to UserGroupColumns. Any other element
            // type throws ClassCastException, but only when tracing is on.
            Enumeration ee = sheetSaveUserGroups.tableModelData1.elements();
            for (; ee.hasMoreElements(); ) {
                UserGroupColumns tgcp = (UserGroupColumns) ee.nextElement();
                String cString = "PASSING TO SQL CALLS: " + tgcp.getName();
                trace.text(1024, className, "getDataFromSheets", cString);
            }
        }

        if (doTrace) trace.exit(256, className, "getDataFromSheets");

        return true;
    }

    /**
     * getDefaultSelectedTabName.  A null is returned indicating that the
     * first page in the tab order will be shown as the default page.
     * @return a null
     */
    public String getDefaultSelectedTabName() {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "getDefaultSelectedTabName");

        // Return null so that the default should persist
        String retString = null;

        if (doTrace) trace.exit(256, className, "getDefaultSelectedTabName");
        return retString;
    }

    /**
     * setHelpDataProvider. 
     * @param helpDataProvider a IUilHelpDataProvider object
     */
    public void setHelpDataProvider(IUilHelpDataProvider helpDataProvider) {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "setHelpDataProvider");

        this.helpDataProvider = helpDataProvider;

        if (doTrace) trace.exit(256, className, "setHelpDataProvider");
    }

    /**
     * getHelpDataProvider. 
     * @return a IUilHelpDataProvider object
     */
    public IUilHelpDataProvider getHelpDataProvider() {
        boolean doTrace = ((IGate) trace).isLogging();
        if (doTrace) trace.entry(128, className, "getHelpDataProvider");

        if (doTrace) trace.exit(256, className, "getHelpDataProvider");
        return helpDataProvider;
    }

    /**
     * This routine makes a connection to the database to ensure
     * that the connection string, user, and password are correct.
     * If they are not, the appropriate status code is returned.
     *
     * @param driverName jdbc driver name
     * @param conString connection string to database
     * @param userID userid to connect as
     * @param password password to use for connection
     * @return status code of results
     */

    protected int connect(String driverName, String conString, String userID, String password, String driverLibs, String schemaName) {
        String METHOD = "connect";
        boolean doTrace = ((IGate) trace).isLogging();

        if (doTrace)
            trace.entry(128, this, METHOD);

        // Starts as the generic failure, so any path that does not reach the successful
        // getConnection reports SOMETHINGELSEWRONG.
        int retString = SOMETHINGELSEWRONG;
        Connection rdbConnection = null;
        try {
            if (doTrace) {
                String msgStr = "Registering the driver.";
                trace.text(1024, this, METHOD, msgStr);
            }
            // A missing driver class is only traced and does not stop the attempt. The failure
            // then surfaces from getConnection and is classified below.
            try {
                Class.forName(driverName);
            } catch (ClassNotFoundException ce) {
                if (((IGate) trace).isLogging()) {
                trace.text(1024, this, METHOD, "Driver name was not found: {0}", driverName);
                trace.exception(1024, this, METHOD, ce);
                }
            }
            rdbConnection = DriverManager.getConnection(conString, userID, password);
            retString = CONNWORKED;
        } catch (Exception ee) {
            if (((IGate) trace).isLogging()) {
                        String msgStr = "A fatal error occurred when connecting to the relational database.";
                trace.text(1024, this, METHOD, msgStr);
                trace.exception(1024, this, METHOD, ee);
            }
            retString = SOMETHINGELSEWRONG;
            // SQLState 08004 (the server rejected the connection) maps to a user ID or password
            // error, and 08001 (the client could not establish the connection) maps to a
            // connection string error. Any other exception or state stays SOMETHINGELSEWRONG.
            if (ee instanceof SQLException) {
               SQLException se = (SQLException)ee;
               String sqlname = ((SQLException)ee).getSQLState();
               if ("08004".equals(sqlname)) retString = USERIDPASSWORDWRONG;
               if ("08001".equals(sqlname)) retString = CONNSTRINGWRONG;
            }
        } finally {
            // The trace exit is written before the test connection is closed, so errors on close
            // are not traced.
            if (doTrace)
                trace.exit(256, this, METHOD);
        }

        // The connection exists only to prove the settings work, so it is closed at once and
        // errors on close are ignored.
        try {
           if (rdbConnection != null) rdbConnection.close();
        } catch (Exception de) {
        }

	return retString;
    }

}
