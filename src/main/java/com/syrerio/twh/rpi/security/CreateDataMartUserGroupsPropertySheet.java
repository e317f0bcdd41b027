package com.syrerio.twh.rpi.security;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTaskButtonContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

/**
 * This class generates the HTML for a HTML property sheet.
 * It shows a table of assigned user groups extended from Web Client.
 */
public class CreateDataMartUserGroupsPropertySheet implements IUilWebPropertySheet,
                                                              IUilSaveFormDataCallback,
                                                              IUilWebComponentActionURLCallback,
                                                              IWcUIContext,
                                                              IFmkFUImpl,
                                                              IUilWebComponentUser,
                                                              IPropertySheetInfo {

  private static final String sClassRevision = "$Revision: @(#) 26 1.16 src/com/syrerio/twh/rpi/security/CreateDataMartUserGroupsPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:18 $";
  private static final String COPYRIGHT = "\n\n" +
                                  "Licensed Materials - Property of Sample Vendor\n"+
                                  "Sample Enterprise Data Warehouse, v 1.1.0\n" +
                                  "(C) Copyright Sample Vendor Inc. 2002.  All Rights Reserved.\n"+
                                  "\n" +
                                  "US Government Users Restricted Rights - Use, duplication or\n" +
                                  "disclosure restricted by GSA ADP Schedule Contract with\n" +
                                  "Sample Vendor Inc.\n\n";


  protected UilHeadContribution headHTML = null;
  protected UilBodyContribution bodyHTML = null;

  UilWcLabelledComponent nameLabel = null;

  private SecMessageCatalog           msgCatalog = null;
  private IWcActionURLService         actionUrlService = null;
  // The URL both forms post to, made at the first render and kept for the later ones.
  private IUilActionURL               actionUrl = null;
  private IFmkContext                 myContext = null;
  private IFmkFUGUIInitializer        guiInitializer = null;
  private String                      screenTitle = null;
  private UilWcTextField              nameTextField = null;
  private UilWebSFTable               displayedUserGroupTable = null;
  private AddUserGroupTableModel      addUserGroupTableModel = null;
  /**
   * addedUserGroupsVector stays null until the first successful Add and then mirrors the table
   * rows. removedUserGroupsVector holds groups removed in this sheet and not added back. Both are
   * sent to the action on every Add.
   */
  private Vector addedUserGroupsVector, removedUserGroupsVector = null;
  private IUilWebComponentUser        webComponentUser = null;
  private Cookie[]                    cookies = null;
  private UilHTTPHeaderContribution   httpHeader = null;
  private IUilContainerContribution   containerContribution = null;
  private UilHeadContribution         headContribution = null;

  /**
   * This is sent to the Add action as INDATAMART. When it is null, that input is omitted.
   */
  private String                      selectedDataMart = null;
  /**
   * This is true whenever a preload vector was given, even an empty one. It selects the properties
   * help key instead of the create one.
   */
  private boolean displayingProperties = false;

  // Activation Manager service
  IFmkActivationManagerService PSActivationMgr = null;
  /**
   * A new map is built on each Add, so inputs never carry over from an earlier request.
   */
  FmkTransientMap transientMap = null;

  // logging and tracing
  private static String className = "CreateDataMartUserGrupsPropertySheet";
  private static ILogger logger = null;
  private static ILogger trace = null;

  static {
    // retrieve the message logger
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    //retrieve the trace logger
    trace = LogManagerFactory.getTraceLogger (SecNavigatorConstants.TRACELOGGER_NAME);
  }


    /**
     * Basic constructor.
     **/
    public CreateDataMartUserGroupsPropertySheet(IFmkContext myContext, IUilWebComponentUser webComponentUser, Vector usergroups, String selectedDataMart) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) trace.entry(128L, className, "CreateDataMartUserGroupsPropertySheet");

      this.myContext = myContext;

      // The catalog and myContext must be set before createControls, which reads the intl
      // preferences and the activation manager service through them.
      msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);
      if (msgCatalog == null)
        throw new IllegalStateException();

      // A null component user is rejected because createActionURL needs it to build the form
      // targets.
      if (webComponentUser != null) {

        this.webComponentUser = webComponentUser;

        createControls(usergroups, myContext);

        // When selectedDataMart is null, the field keeps its default of null.
        if (selectedDataMart != null) {
          this.selectedDataMart = selectedDataMart;
        }

        if (TRACE_ON) trace.exit(256L, className, "CreateDataMartUserGroupsPropertySheet");
      } else {
        throw new IllegalStateException();
      }
    }

    /**
     * This method is invoked by Web Client so that property sheets can supply
     * their own content to be placed in the body of the generated HTML page.
     *
     * @param context IUilServletContext object encapsulating the
     *                current HTTP conversation with the browser
     *
     * @return UilBodyContribution object encapsulating the contribution
     */

    public UilBodyContribution getBodyContribution(IUilServletContext context)
    {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getBodyContribution");
      }

      // The body is rebuilt on every request so it reflects the current table rows. The
      // contribution object is created once and then reused.
      String contents = buildBodyContent(context);

      if (bodyHTML == null) {
       bodyHTML = new UilBodyContribution(contents);
      } else {
        bodyHTML.setBodyContent(contents);
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getBodyContribution");
      }
      return bodyHTML;
    }


   /**
     * This method is invoked by Web Client so that property sheets can
     * supply their own content to be placed in the head of the generated HTML
     * page.
     *
     * @param context IUilServletContext object encapsulating the
     *                current HTTP conversation with the browser
     *
     * @return UilHeadContribution object encapsulating the contribution
     */
    public  UilHeadContribution getHeadContribution(IUilServletContext context)
    {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getHeadContribution");
      }

      // The head is rebuilt on every request, and the same contribution object is reused.
      String contents = buildHeadContent(context);

      if (null == headHTML) {
        headHTML = new UilHeadContribution(contents);
      } else  {
        headHTML.setHeadContent(contents);
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getHeadContribution");
      }
      return headHTML;
    }

    /**
     * This method is invoked by Web Client so that property sheets can have
     * help keys associated with them.
     *
     * @return Object Based on the help key set.
     */
    public Object getHelpKey() {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getHelpKey");
      }

      Object helpKey = null;
      // The help key follows the mode chosen in createControls: create for a new definition,
      // properties when groups were preloaded.
      if(!displayingProperties){
        helpKey = "pageHelpKeyCreateDMUGroups";
      } else {
        helpKey = "pageHelpKeyPropsDMUGroups";

      }
      if (TRACE_ON) {
        trace.exit(256L, className, "getHelpKey");
      }

      return helpKey;
    }

    /**
     * This method is invoked by Web Client so that property sheets can specify
     * labels to use for each property sheet tab.
     *
     * @return String tab label to be used
     */
    public String getTabName() {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getTabName");
      }

      // Falls back to "User Groups" when the catalog has no entry for the key.
      screenTitle = msgCatalog.getMessage(this.myContext,
                                             "SECNAVIGATOR_PROPERTYSHEETUSERGROUPS_TABNAME",
                                              "User Groups");

      if (TRACE_ON) {
        trace.exit(256L, className, "getTabName");
      }
      return screenTitle;
    }

    /** 
     * This method is invoked by Web Client when the form associated with the
     * property sheet is submitted.
     *
     * @param context IUilServletContext object encapsulating the
     *                current HTTP conversation with the browser
     */
    public void handleUserFormSubmit(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "handleUserFormSubmit");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "handleUserFormSubmit");
      }
    }
    public void handle(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "handle");
      }

      String submitForm = context.getParameter("submitForm");

      if (TRACE_ON) {
        String message = "CreateDataMartUserGroupsPropertySheetFUGUI handle: Param value='"+submitForm+"'";
        trace.text(1024L, className, "handle", message);
      }

      // A missing, empty or all-blank value leaves the table and both vectors unchanged.
      if ((null == submitForm) || (0 >= submitForm.trim().length())) {
        // nothing was submitted
      } else {
        // The value is compared after trimming, so a label with leading or trailing blanks in the
        // catalog would never match.
        submitForm = submitForm.trim();

        String addButtonText = msgCatalog.getMessage(this.myContext,
                                                       "ADD_BUTTON_LABEL",
                                                       "Add");
        String removeButtonText = msgCatalog.getMessage(this.myContext,
                                                       "REMOVE_BUTTON_LABEL",
                                                       "Remove");

        // Buttons are told apart only by their submitted value, compared with the localized label.
        // The keys and defaults here must stay identical to those used in buildBodyContent, or
        // neither branch fires.
        if (true == submitForm.equals(addButtonText)) {
          if (TRACE_ON) {
            trace.text(1024L, className, "handle", "addButtonText was pressed");
          }
          try {
            McrID actionID = new McrID("com.syrerio.twh.rpi.security.impl",
                                       "1.1.0",
                                       "UserGroupAddUserGroupActionTwo");

            //  Create PropertyNames
            transientMap = new FmkTransientMap();
            // These names and types must match the inputs the action declares. Each vector holds
            // UserGroupColumns rows.
            McrPropertyName dataMartInputName                = new McrPropertyName("INDATAMART", java.lang.String.class.getName(), true);
            McrPropertyName addedUserGroupsInputName         = new McrPropertyName("ALREADYASSIGNEDUSERGROUPSLIST", java.util.Vector.class.getName(), true);
            McrPropertyName removedUserGroupsInputName       = new McrPropertyName("ALREADYREMOVEDUSERGROUPSLIST", java.util.Vector.class.getName(), true);

            McrPropertyName outputPropertyName = null;
            FmkTransient t1 = null;

            // Put the data mart into a transient.
            if (selectedDataMart != null) {
              t1 = new FmkTransient(dataMartInputName, selectedDataMart);
              transientMap.put(t1);
            }

            // add a transient containing the previously added user groups
            if (addedUserGroupsVector != null) {
              t1 = new FmkTransient(addedUserGroupsInputName, addedUserGroupsVector);
              transientMap.put(t1);
            }
            if (removedUserGroupsVector != null) {
              t1 = new FmkTransient(removedUserGroupsInputName, removedUserGroupsVector);
              transientMap.put(t1);
            }

            // set the property name to retrieve the added user groups from the action's output
            outputPropertyName = new McrPropertyName("ADDEDUSERGROUPSLIST", java.util.Vector.class.getName(), true);
            // The output transient is looked up by the ADDEDUSERGROUPSLIST name. If it is absent,
            // ft is null and the next dereference throws. The catch below absorbs that and the
            // table is left unchanged.
            FmkTransient ft = PSActivationMgr.performAction(this.myContext,
                                                       actionID,
                                                       false,
                                                       null,
                                                       transientMap).getOutputTransients().get(outputPropertyName);
            addedUserGroupsVector = (Vector) ft.getValue();
            int rowCount = 0;
            // Each output element must be a UserGroupColumns. A ClassCastException part way
            // through leaves the rows inserted before it in the table, while the two vectors keep
            // their previous contents.
            for (int i = 0; i < addedUserGroupsVector.size(); i++) {
              UserGroupColumns newRow = (UserGroupColumns) addedUserGroupsVector.elementAt(i);
              addUserGroupTableModel.insertRow(newRow);
            }
            // Get the vector of rows
            rowCount = addUserGroupTableModel.getRowCount();
            // This clears and refills the vector the action returned, in place. Afterwards it
            // holds every row now in the table, preloaded ones included, not only this session's
            // additions. Example: the table shows A and B and the action returns C, so the table
            // becomes A, B, C and this vector becomes [A, B, C].
            addedUserGroupsVector.clear();
            for (int i = 0; i < rowCount; i++) {
              UserGroupColumns row = (UserGroupColumns) addUserGroupTableModel.getRow(i);
              addedUserGroupsVector.add(row);
            }
            // A group that was removed earlier and has now come back from the action is dropped
            // from the removed list. indexOf relies on UserGroupColumns.equals and removes only
            // the first equal entry. Example: removed is [B], the action returns B, the table
            // becomes A, B, and removed becomes [].
            if (removedUserGroupsVector != null) {
              for (int i = 0; i < addedUserGroupsVector.size(); i++) {
                UserGroupColumns addedUserGroup = (UserGroupColumns) addedUserGroupsVector.elementAt(i);
                int index = removedUserGroupsVector.indexOf(addedUserGroup);
                if (index > -1) {
                  removedUserGroupsVector.remove(index);
                }
              }
              removedUserGroupsVector.trimToSize();
            }

            // Listeners are told only after the model and both vectors agree.
            addUserGroupTableModel.fireTableDataChanged();
          } catch (Exception e) {
            if (TRACE_ON) {
              trace.exception(1024L, className, "handle", e);
            }
          }
        }

        if (true == submitForm.equals(removeButtonText)) {
          // This is created on first use so that a Remove before any Add still has somewhere to
          // collect rows.
          if (removedUserGroupsVector == null) {
            removedUserGroupsVector = new Vector();
          }
          try {

            // All selected indices are read into the removed vector before any row is deleted.
            // Deleting while walking the indices would shift later rows and remove the wrong
            // groups.
            int[] rows = ((UilMCSFTable)displayedUserGroupTable).getSelectedRows();
            // Get the data for each row and put in a vector.
            for (int i = 0; i < rows.length; i++) {
              int current = rows[i];
              UserGroupColumns row = (UserGroupColumns) addUserGroupTableModel.getRow(current);
              removedUserGroupsVector.add(row);
            }

            // This walks the whole accumulated removed vector, not just this request's selection,
            // so groups removed on earlier clicks are passed to deleteRow again.
            for (int i = 0; i < removedUserGroupsVector.size(); i++) {
              UserGroupColumns row = (UserGroupColumns) removedUserGroupsVector.elementAt(i);
              addUserGroupTableModel.deleteRow(row);
            }
            // Groups removed here are also taken out of the added list, so the two vectors never
            // carry the same group after a Remove.
            if (addedUserGroupsVector != null) {
              for (int i = 0; i < removedUserGroupsVector.size(); i++) {
                UserGroupColumns removedUserGroup = (UserGroupColumns) removedUserGroupsVector.elementAt(i);
                int index = addedUserGroupsVector.indexOf(removedUserGroup);
                if (index > -1) {
                  addedUserGroupsVector.remove(index);
                }
              }
              addedUserGroupsVector.trimToSize();
            }
            // Listeners are told only after the model and both vectors agree.
            addUserGroupTableModel.fireTableDataChanged();
          } catch (Exception e) {
            // Remove failures, unlike Add failures, are also written to the message log.
            logger.exception(4L, className, "handle", e);
            if (TRACE_ON) {
              trace.exception(1024L, className, "handle", e);
            }
          }
        }
        if (TRACE_ON) {
          trace.exit(256L, className, "handle");
        }
      }
    }

    /**
     * Add the content that goes into the head section of the HTML page.
     *
     * @return String containing the head portion of the web page.
     */
    protected String buildHeadContent(IUilServletContext context)  {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "buildHeadContent");
      }

      StringBuffer headContent = new StringBuffer(512);
      // The head carries only what the table widget contributes. A null contribution is skipped.
      String tableHeadContent = WcWebUtils.getHeadContent(displayedUserGroupTable, context);
      if (tableHeadContent != null) {
        headContent.append(tableHeadContent);
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "buildHeadContent");
      }

      return headContent.toString();
    }

    /**
     * This method is called by the constructor.
     * It creates the interactive controls for the contrained and empty property sheet.
     **/  
    protected void createControls(Vector userGroups, IFmkContext myContext) {
       boolean TRACE_ON = trace.isLogging();
       if (TRACE_ON) {
         trace.entry(128L, className, "createControls");
       }

       addUserGroupTableModel = new AddUserGroupTableModel(myContext);

       displayingProperties = false;

       // Modify the table's model so that it contains the pre-loaded data.
       // This is for the scenario where we are viewing definition properties.
       if (userGroups != null) {
         // A non-null vector marks properties mode even when it is empty. Only null means a new
         // definition.
         displayingProperties = true;

         if (TRACE_ON) {
           trace.text(1024L, className, "createControls", "Found some user groups to preload.");
         }



         if (userGroups.size() < 1) {
           if (TRACE_ON) {
             trace.text(1024L, className, "createControls", "Vector was empty.");
           }
         }

         Iterator iter = userGroups.iterator();
         while (iter.hasNext()) {
           // Every element must be a UserGroupColumns. Otherwise the cast throws out of the
           // constructor.
           UserGroupColumns usergroupAttrib = (UserGroupColumns)iter.next();

           if (TRACE_ON) {
             String message = "Usergroup info: "+usergroupAttrib.getName();
             trace.text(1024L, className, "createControls", message);
           }
           addUserGroupTableModel.insertRow(usergroupAttrib);
         }
       }

       IntlPreferences thePrefs = msgCatalog.getIntlPrefs(myContext);
       // Use the specified table model so that we can add data to it later.
       displayedUserGroupTable = new UilWebSFTable(addUserGroupTableModel, this, thePrefs);

     // Get the Activation Manager Service
     PSActivationMgr = (IFmkActivationManagerService) this.myContext.getService(
       IFmkActivationManagerService.class);

     // The Add action cannot run without this service, so construction fails rather than leaving a
     // sheet whose Add button would fail.
     if (PSActivationMgr == null)
       throw new IllegalStateException();

     if (TRACE_ON) {
       trace.exit(256L, className, "createControls");
     }
   }

   protected void loadLabels(){
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "loadLabels");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "loadLabels");
      }
   }

    /**
     * Add the content that goes into the body section of the HTML page.
     *
     * @return String containing the body portion of the web page.
     */
    protected String buildBodyContent(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "buildBodyContent");
      }

      StringBuffer content = new StringBuffer(800);

      if (actionUrl == null)
        actionUrl = createActionURL(this, null);

      // method should be POST and name should be userForm
      content.append("<FORM method=\"post\" name=\"userForm\" action=\""+actionUrl.toString(context)+"\">");
      // Add a hidden field.
      content.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n");

      content.append("<table align=\"center\">");

      content.append("<tr><td> ");

               String titleUserGroups = msgCatalog.getMessage(this.myContext,
                                                      "FUGUI_CAPTION_USERGROUPS",
                                                      " ");
        content.append("<b>"+titleUserGroups+"</b>");


      content.append("</table>");
      // close the form
      content.append("</FORM>");

      // The table markup sits between the two forms and belongs to neither of them.
      content.append(WcWebUtils.getBodyContent(displayedUserGroupTable, context));

      // if there is a url to send information to
      if (actionUrl != null) {
        // Start a new form for the addUserGroups region that posts to the actionURL
        content.append("<FORM name=\"CRForm\" method=\"post\" action=\"" + actionUrl.toString(context));
        content.append("\" >\n");

        content.append("<table align=\"center\">\n");
        content.append("<tr><td>");
        content.append("\n  ");
        // Add the Add button.
        String addButtonLabel = msgCatalog.getMessage(this.myContext,
                                                      "ADD_BUTTON_LABEL",
                                                      "Add");
        // Both buttons share the submitForm name. The browser sends only the value of the one that
        // was clicked, which handle() matches against the labels.
        content.append("<input type=\"submit\" value=\"" + addButtonLabel +
                       "\"" + " name=\"" + "submitForm" + "\">");
        content.append("\n ");

        // Add the Remove button.
        String removeButtonLabel = msgCatalog.getMessage(this.myContext,
                                                      "REMOVE_BUTTON_LABEL",
                                                      "Remove");
        content.append("<input type=\"submit\" value=\"" + removeButtonLabel +
                       "\"" + " name=\"" + "submitForm" + "\">");
        content.append("\n ");
        // Close the table
        content.append("</table>");
        // Close the form
        content.append("</FORM>");
      } else {
        return new String();
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "buildBodyContent");
      }

      return content.toString();
    }

    /**
     * Invoked by Web Client when the form associated with the property sheet is submitted.
     **/  
    public void saveFormData(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "saveFormData");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "saveFormData");
      }
    }

    /**
     * Create and action URL pointing to the URLActionCallback. The content max
     * supplied instance of the properties. The callback object must implement
     * the handle() method.
     * 
     * @param callback IUilWebComponentActionURLCallback - the callback instance
     * to fire on the URL
     * @param		properties Properties - properties specific to this 
     *        container control
     *
     * @return IUilActionURL - the URL expected
    **/
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties properties) {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "createActionURL");
    }

    IUilActionURL actionURL = null;

    // Returns null when there is no component user. The constructor rejects that case, so after
    // construction this always delegates.
    if (webComponentUser != null) {
      actionURL = webComponentUser.createActionURL(callback, properties);
    }

    if (TRACE_ON) {
      trace.exit(256L, className, "createActionURL");
    }

    return actionURL;
  }

    /**
     * Registers an event source that may cause updates to the pane.
     * 
     * @param props IUilDynamicUpdateEventSource - the event class
     *
     * @return N/A
     **/  
    public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource props) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "registerDynamicUpdateEventSource");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "registerDynamicUpdateEventSource");
      }
    }

    /**
     * Unregisters an event source that may cause updates to the pane
     * 
     * @param props IUilDynamicUpdateEventSource - the event class
     *
     * @return N/A
     **/  
    public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource props) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "deregisterDynamicUpdateEventSource");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "deregisterDynamicUpdateEventSource");
      }
    }
  
    /**
     * A request to destroy an action URL. All objects that create action URLs
     * should call this to clean up the URL mapping.
     * 
     * @param	actionURL IUilActionURL - the action URL instance
     *
     * @return N/A
     **/  
    public void destroyActionURL(IUilActionURL actionURL) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "destroyActionURL");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "destroyActionURL");
      }
    }

    /**
     * This method retrieves the context object used by the Web Client
     * framework. Property sheet developers can use this in their
     * implementation if it is required by lower level UIL objects.
     *
     * @return IFmkContext object used by the Web Client framework.
     */
    public IFmkContext getActionContext() {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getActionContext");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getActionContext");
      }

      return myContext;
    }

    /**
     * Gets the GUI initializer for this class.
     * 
     * @return IFmkFUGUIInitializer Web Client framework gui initializer object.
     **/  
    public IFmkFUGUIInitializer getGuiInitializer() {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getGuiInitializer");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getGuiInitializer");
      }

      return guiInitializer;
    }

    /**
     * Gets the heading string for this property sheet.
     *
     * @return String Preset
     **/  
    public String getText() {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getText");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getText");
      }

      return screenTitle;
    }

    /**
     * Invoked by Web Client for the title string.
     *
     * @return WcTitleContribution Stores the title contributions for a page
     **/  
    public WcTitleContribution getTitleContribution(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getTitleContribution");
      }

      WcTitleContribution titleContribution;
      titleContribution = new WcTitleContribution(screenTitle);

      if (TRACE_ON) {
        trace.exit(256L, className, "getTitleContribution");
      }

      return titleContribution;
    }

    /**
     * Invoked by Web Client for context sensitive help support.
     *
     * @return WcHelpContribution Stores the help keys and urls for a page
     **/  
    public WcHelpContribution getHelpContribution(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getHelpContribution");
      }

      WcHelpContribution helpContribution = new WcHelpContribution();

      if (TRACE_ON) {
        trace.exit(256L, className, "getHelpContribution");
      }

      return helpContribution;
    }

    /**
     * Invoked by Web Client.
     *
     * @return WcTaskButtonContribution Stores the menu URLs for task buttons
     **/  
    public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getTaskButtonContribution");
      }

      WcTaskButtonContribution taskButtonContribution;
      taskButtonContribution = new WcTaskButtonContribution();

      if (TRACE_ON) {
        trace.exit(256L, className, "getTaskButtonContribution");
      }

      return taskButtonContribution;
    }

    /**
     * Invoked by Web Client for the frameset contribution.
     * The frameset contribution is injected into the top of the generated HTML page.
     * The string is expected to contain a top level frameset.
     *
     * @return String containing the frameset contribution
     **/  
    public java.lang.String getFramesetContribution(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getFramesetContribution");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getFramesetContribution");
      }

      return null;
    }

    /**
     * The default implementation does nothing. You must override if you wish to have a stopper.
     * When this method returns, you may begin your close stuff. You may veto the close process by
     * throwing this exception.
     **/  
    public void notifyClosing() throws WcCloseVetoException {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "notifyClosing");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "notifyClosing");
      }
    }

    /**
     * The default implementation does nothing. You must override if you wish to undo anything you do
     * in display().
     *
     * @return boolean Determines if the close is complete
     **/  
    public boolean notifyClosed() {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "notifyClosed");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "notifyClosed");
      }

      return true;
    }

    /**
     * Invoked by Web Client for the container contribution
     *
     * @return IUilContainerContribution Stores the onevent handlers for the frameset object
     **/  
    public IUilContainerContribution getContainerContribution(IUilServletContext context) {
      boolean TRACE_ON = trace.isLogging();
      if (TRACE_ON) {
        trace.entry(128L, className, "getContainerContribution");
      }

      if (TRACE_ON) {
        trace.exit(256L, className, "getContainerContribution");
      }

      return containerContribution;
    }

    /**
     * Set any HTTP header parameters.
     *
     * @return UilHTTPHeaderContribution of HTTP header parms
    */
  public  UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context) {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "getHTTPHeaderContribution");
    }

    if (TRACE_ON) {
      trace.exit(256L, className, "getHTTPHeaderContribution");
    }

    return httpHeader;
  }

         /**
          * Add cookies to the Java Web Server response
          *
          * @return Cookie[]
          */
  public Cookie[] getCookieContributions(IUilServletContext context)
  {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "getCookieContributions");
    }

    if (TRACE_ON) {
      trace.exit(256L, className, "getCookieContributions");
    }

    return cookies;
  }

  /**
   * Invoked by Web Client for the HTML doctype contribution
   *
   * @return String containing the HTML doctype
  */
  public String getDoctypeContribution(IUilServletContext context) {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "getDoctypeContribution");
    }

    String doctypeContribution = new String();

    if (TRACE_ON) {
      trace.exit(256L, className, "getDoctypeContribution");
    }

    return doctypeContribution;
  }

	/* IFmkFUImpl */

	/**
	 * ProcessFUCommand.
	 * @param command The command to be processed.
	 * @param fuGuiContext The GUI context in which the FU is running.                     
	 **/
  public void processFUCommand(IFmkFUCommand command, IFmkContext fuGuiContext) {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "processFUCommand");
    }


    if (TRACE_ON) {
      trace.exit(256L, className, "processFUCommand");
    }
  }

  /**
   * Destroy.
   **/
  public void destroy() {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "destroy");
    }


    if (TRACE_ON) {
      trace.exit(256L, className, "destroy");
    }
  }


  /**
   * Initialize the Service.
   * @param theParentContext The Framework GUI context with which to initialize the service instance.
   **/
  public void init(IFmkContext theParentContext) {
    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "init");
    }

      // This replaces the context used for later messages and actions. The catalog and the
      // activation manager obtained in the constructor are kept.
      this.myContext = theParentContext;

    if (TRACE_ON) {
      trace.exit(256L, className, "init");
    }
  }

  /**
   * Returns a snapshot of the table at the time of the call, in row order, in a new Vector. The
   * row objects are the ones held by the model, not copies.
   */
  public SheetInfo getSheetInfo() {

    boolean TRACE_ON = trace.isLogging();
    if (TRACE_ON) {
      trace.entry(128L, className, "getSheetInfo");
    }

   SheetInfo returnvalue = new SheetInfo();
   Vector usergroups = new Vector();  

   int rowCount = addUserGroupTableModel.getRowCount();
   for (int i = 0; i < rowCount; i++) {
            UserGroupColumns row = (UserGroupColumns) addUserGroupTableModel.getRow(i);
            UserGroupColumns uc = row;

            if (TRACE_ON) {
              String message = "PASSING TO PROPERTY SHEET: "+uc.getName();
              trace.text(1024L, className, "getSheetInfo", message);
            }

            usergroups.addElement(uc);
          }

   returnvalue.tableModelData1 = usergroups;

   if (TRACE_ON) {
     trace.exit(256L, className, "getSheetInfo");
   }

   return returnvalue;

  }

}
