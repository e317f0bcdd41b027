package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

/**
 * The CreateUserGroupNotebook class holds the General, Users and Data Mart
 * property sheets and creates or updates the user group from their data.
 */

public class CreateUserGroupNotebook implements IUilWebPropertyNotebook {

    private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n"
        + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
        + "(C) Copyright IBM Corp. 2002.  "
        + "All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.\n\n";

    /**
	 *
	 * Revision string embedded in the class file
	 *
	 */
    private static final String sClassRevision =
      "$Revision: @(#) 32 1.16 src/com/syrerio/twh/rpi/security/CreateUserGroupNotebook.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:46 $";

    //-----------------------------------------------------------------------//
    // Instance Variables                                                    //
    //-----------------------------------------------------------------------//

    protected IUilWebComponentUser webComponentUser = null;

    protected IFmkContext myContext = null;

    protected IUilHelpDataProvider helpDataProvider = null;

    protected SecMessageCatalog msgCatalog = null;

    protected int applyCount = 0;

    protected String userGroupNameEntered = null;

    protected IFmkMessageService msgSrv = null;

    protected IUilWebPropertySheet sheetGeneral = null;

    protected IUilWebPropertySheet sheetUsers = null;

    protected IUilWebPropertySheet sheetDataMart = null;

    // For loading existing User Group data
    protected String forUserGroup = null;

    protected UserGroupResource preLoadUGGeneral = null;

    protected Vector preLoadUGUsers = null;

    protected Vector preLoadUGDataMarts = null;

    private static String className = "CreateUserGroupNotebook";

    private static ILogger logger =
      LogManagerFactory.getMessageLogger(
        SecNavigatorConstants.MSGLOGGER_NAME);

    static {
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    }

    private static ILogger trace =
      LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);

    /*
     * Creates the notebook for the given context
     */
    public CreateUserGroupNotebook(IFmkContext myContext) {

        boolean tracing = ((IGate) trace).isLogging();

        if (tracing) {
            trace.entry(
              128L,
              className,
              "CreateUserGroupNotebook");
        }

        // retrieve the message catalog
        this.msgCatalog =
          new SecMessageCatalog(
            SecNavigatorConstants.RESOURCEFILE,
            myContext);
        // A null context is rejected. The service lookup below and every catalog lookup depend on
        // it.
        if (myContext == null) {
            throw new IllegalStateException();
        }

        this.myContext = myContext;

        // get the message service from the context
        this.msgSrv =
          (IFmkMessageService) this.myContext.getService(
            IFmkMessageService.class);

        if (tracing) {
            trace.exit(256L, className, "CreateUserGroupNotebook");
        }
    }

    /**
     * Initializes the webcomponent user
     * @param webComponentUser the web component user
     */
    public void init(IUilWebComponentUser webComponentUser) {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "init";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        this.webComponentUser = webComponentUser;

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }
    }

    /**
     * gets an array of the property sheets associated with this notebook
     * @return an array of property sheets
     */
    public IUilWebPropertySheet[] getPropertySheets() {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "getPropertySheets";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        // All three sheets are rebuilt on each call, so values held by earlier sheet instances are
        // dropped. getDataFromSheets reads the instances from the last call and needs this method
        // to have run first.
        this.sheetGeneral = new CreateUserGroupGeneralPropertySheet(
          myContext, 
          webComponentUser, 
          preLoadUGGeneral);
          
        this.sheetUsers = new CreateUserGroupUsersPropertySheet(
          myContext, 
          webComponentUser, 
          preLoadUGUsers,
          forUserGroup);
          
        this.sheetDataMart = new CreateUserGroupDataMartPropertySheet(
          myContext, 
          webComponentUser, 
          preLoadUGDataMarts,
          forUserGroup);

        // create return array
        IUilWebPropertySheet result[] =
          { this.sheetGeneral, this.sheetUsers, this.sheetDataMart };

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }

        return result;
    }

    /**
     * get the property notebook title as a string
     * @return the name of the property notebook
     */
    public String getTitle() {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "getTitle";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        String title =
          msgCatalog.getMessage(
            myContext,
            "USERGROUP_PROPERTYNOTEBOOK_TITLE",
            "Create a User Group");

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }

        return title;
    }

    /**
     * response to event that occurs on apply button being hit
     * @param theContext the IUilServletContext
     */
    public void doApply(IUilServletContext theContext) {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "doApply";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        //apply the changes entered in this set of property sheets 
        // and then increment the number of times apply has been hit
        if (getDataFromSheets(this.applyCount)) {
            // The count only rises when the data was applied. A rejected first Apply leaves the
            // notebook in create mode, so the next Apply still creates the group.
            applyCount++;
        }

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }
    }

    /**
     * response to an event that occurs on cancel button being hit
     * @param theContext the IUilServletContext
     */
    public void doCancel(IUilServletContext theContext) {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "doCancel";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }
    }

    /**
     * response to the event that occurs when the ok button is hit
     * @param theContext the IUilServletContext
     * @throws UilWebPropertyNotebookCloseVetoException
     * exception thrown when the data of the sheets could not be applied
     */
    public void doOk(IUilServletContext theContext)
      throws UilWebPropertyNotebookCloseVetoException
    {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "doOk";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        // OK uses the same count as Apply. After a successful Apply, OK updates the existing group
        // instead of creating it again. A rejected apply vetoes the close so the user can correct
        // the input.
        if (!getDataFromSheets(applyCount)) {
            throw new UilWebPropertyNotebookCloseVetoException();
        }

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }
    }

    /**
     * gets the data from the property sheets
     * @param applyNo the applyCount
     * @return true if the handling of the data was successful
     */
    private boolean getDataFromSheets(int applyNo) {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "getDataFromSheet";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        //get data from property sheet 1, 2, and 3 and place in the 
        //corresponding SheetInfo object
        SheetInfo si1 = ((IPropertySheetInfo) sheetGeneral).getSheetInfo();
        SheetInfo si2 = ((IPropertySheetInfo) sheetUsers).getSheetInfo();
        SheetInfo si3 = ((IPropertySheetInfo) sheetDataMart).getSheetInfo();

        // check if name has a value
        if (null == si1.field1) {
        	// The general sheet turns an empty name into null, so this branch covers both a blank
        	// and a missing name.
        	if(msgSrv != null) {
                // put the message into the message context so it is returned to browser
                msgSrv.showMessage(
                  myContext,
                  "USERGROUPINFOMISSING",
                  SecNavigatorConstants.TMSMESSAGEFILE,
                  true);
			} else {
                // Without a message service nothing reaches the browser; the missing service is
                // only logged.
                logger.message(4L, className, METHOD, "MSGSRVMISSING");
			}

            if (tracing) {
                trace.text(1024L,
                  className,
                  METHOD,
                  "returning false - a value was missing");

                trace.exit(256L, className, METHOD);
            }

            return false;
        }

        try {
//			 Confirm that Security Manager is running (Access to properties)
            if (SecManage.checkDir() == null) {
                // The connection is made only when checkDir returns null. It uses the twh.topdir
                // and twh.tzoffset properties read through the context.
                SecManage.connect(
                  SecReadPSProperties.readPSProperty(
                    "com.syrerio.twh",
                    "twh.topdir",
                    this.myContext),
                  SecReadPSProperties.readPSProperty(
                    "com.syrerio.twh",
                    "twh.tzoffset",
                    this.myContext));
            }

            // for a new user Group Check for user group name already in use
            if (applyNo < 1) {
                // The duplicate name check runs only for the first apply. Later applies act on the
                // group already created and reach the equality check below instead.
                if (SecManage.CheckForUserGroupName(si1.field1))
                {
                    if(msgSrv != null) {
                    	String msgVars[] = {si1.field1};
                        // put the message into the message context so it is returned to browser
                        msgSrv.showMessage(
                          myContext,
                          "USERGROUPNAMEUSED",
                          SecNavigatorConstants.TMSMESSAGEFILE,
                          true);
                    } else {
                    	logger.message(4L, className, METHOD, "MSGSRVMISSING");
                    }

                    if (tracing) {
                        trace.text(1024L,
                          className,
                          METHOD,
                          "returning false - user group name already used");

                        trace.exit(256L, className, METHOD);
                    }

                    return false;
                }
            }

            // The first apply pins the group name. Later applies must submit the same name; a
            // different name is refused with USERGROUPNAMECHANGEATTEMPT.
            if (applyNo < 1) {
                // store the value as the user group name entered
                userGroupNameEntered = si1.field1;
            } else {

                // after the first apply the user group name must not change
                if (userGroupNameEntered != null
                  && !userGroupNameEntered.equals(si1.field1)) {
                    if(msgSrv != null) {
                        // put the message into the message context so it is returned to browser
                        msgSrv.showMessage(
                          myContext,
                          "USERGROUPNAMECHANGEATTEMPT",
                          SecNavigatorConstants.TMSMESSAGEFILE,
                          true);
                    } else {
						logger.message(4L, className, METHOD, "MSGSRVMISSING");
                    }

                    if (tracing) {
                        trace.text(1024L,
                          className,
                          METHOD,
                          "returning false");

                        trace.exit(256L, className, METHOD);
                    }

                    return false;
                }
            }

            // The first apply creates the group from name and description, then adds the users and
            // data marts. Later applies update the same three parts under the pinned name.
            if (applyNo < 1) {

                // CreateUserGroup sets name
                SecManage.CreateUserGroup(si1.field1, si1.field2);
                SecManage.ugAddUsers(si1.field1, si2.tableModelData1);
                SecManage.ugAddDataMarts(si1.field1, si3.tableModelData1);
            } else {

                // update the existing user group
                SecManage.ugUpdateProperties(si1.field1, si1.field2);

                SecManage.ugUpdateUsers(si1.field1, si2.tableModelData1);
                SecManage.ugUpdateDataMarts(si1.field1, si3.tableModelData1);
            }

        } 
        
        catch (Exception e) {
            e.printStackTrace();
            if (msgSrv != null) {
                Object msgVars[] = {e.getClass().getName(), e.getMessage()};
                msgSrv.showMessage(myContext, "DBSTOREERROROCCURRED",
                  SecNavigatorConstants.TMSMESSAGEFILE, true, msgVars);
            } else {
                logger.message(4L, className, METHOD, "MSGSRVMISSING");
            }
            if (tracing) {
                trace.exit(256L, className, METHOD);
            }
            return false;
        }

        if (tracing) {
            String logInfo = "Name text field contains: " + si1.field1;
            String logInfo2 = "Description text field contains: " + si1.field2;
            trace.text(1024L, className, METHOD, logInfo);
            trace.text(1024L, className, METHOD, logInfo2);
            trace.exit(256L, className, METHOD);
        }

        return true;

    }

    /**
     * no tab is selected by default
     * @return String
     */
    public String getDefaultSelectedTabName() {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "getDefaultSelectedTabName";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }
        if (tracing) {
            trace.exit(256L, className, METHOD);
        }

        // Null means no tab is chosen here, so the notebook's own default applies.
        return null;
    }

    /**
     * sets the help data provider
     * @param hdp the help data provider
     */
    public void setHelpDataProvider(IUilHelpDataProvider hdp) {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "setHelpDataProvider";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        // The provider is only stored here and returned by getHelpDataProvider; nothing else in
        // this class reads it.
        this.helpDataProvider = hdp;
        if (tracing) {
            trace.exit(256L, className, METHOD);
        }
    }

    /**
     * get the help data provider
     * @return the help data provider
     */
    public IUilHelpDataProvider getHelpDataProvider() {

        boolean tracing = ((IGate) trace).isLogging();
        final String METHOD = "getHelpDataProvider";

        if (tracing) {
            trace.entry(
              128L,
              className,
              METHOD);
        }

        if (tracing) {
            trace.exit(256L, className, METHOD);
        }

        return this.helpDataProvider;
    }
}
