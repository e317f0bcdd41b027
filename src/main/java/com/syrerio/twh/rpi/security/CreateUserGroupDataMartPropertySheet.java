/*
 * Shows a web property-sheet tab listing the data marts of a user group and lets the user add or
 * remove them. The constructor builds the table model and web table, fills the table from the
 * given vector and looks up the activation manager service. Each render builds head and body HTML:
 * a caption form, the table's own markup, and a second form with Add and Remove submit buttons
 * that share one parameter name and post to one action URL. handle reads that parameter and either
 * runs an add action through the activation manager or moves the selected rows out of the table.
 * The table model and the added and removed vectors carry the state from one request to the next,
 * and getSheetInfo copies the current rows out for the caller.
 */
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
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

public class CreateUserGroupDataMartPropertySheet implements IUilWebPropertySheet,
                                                          IUilSaveFormDataCallback,
                                                          IUilWebComponentActionURLCallback,
                                                          IWcUIContext,
                                                          IFmkFUImpl,
							  IUilWebComponentUser,
                                                          IPropertySheetInfo {

    // Revision info
    private static final String sClassRevision = "$Revision: @(#) 30 1.13 src/com/syrerio/twh/rpi/security/CreateUserGroupDataMartPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:43 $";
    
    // Copyright statement

    private static final String COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of Example Vendor\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright Example Vendor Inc. 2002.  All Rights Reserved.\n\n" +

        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Example Vendor Inc.\n\n";

    // Member variables

    protected UilHeadContribution       headHTML          = null;
    /**
     * Made on the first getBodyContribution call and then only given new content, so the same
     * object is handed back on every render.
     */
    protected UilBodyContribution       bodyHTML          = null;
    /**
     * Sent to the add action as its INUSERGROUP input; stays null when the constructor gets no
     * name, and that input is then left out.
     */
    protected String                    selectedUserGroup = null;
    private SecMessageCatalog           msgCatalog        = null;

    private IWcActionURLService         actionUrlService  = null;
    // The URL both forms post to, made at the first render and kept for the later ones.
    private IUilActionURL               actionURL         = null;
    private IFmkContext                 myContext         = null;
    private IFmkFUGUIInitializer        guiInitializer    = null;
    private String                      screenTitle       = null;
    private UilWcTextField              nameTextField     = null;
    private UilWebSFTable               displayedUserTable= null;
    /**
     * Holds the rows the page shows; created in createControls before the web table, which is
     * built on top of it.
     */
    private AddDataMartTableModel       addDataMartTableModel     = null;
    /**
     * Null until the first Add that completes; after each one it holds a copy of every row in the
     * table, not just the rows that Add brought in.
     */
    private Vector                      addedDataMartVector     = null;
    /**
     * Null until the first Remove; it gathers the rows taken off the table across requests, and an
     * Add drops any of them that are back in the table.
     */
    private Vector                      removedDataMartVector   = null;
    private IUilWebComponentUser        webComponentUser  = null;
    private Cookie[]                    cookies           = null;
    private UilHTTPHeaderContribution   httpHeader        = null;
    private IUilContainerContribution   containerContribution = null;
    private UilHeadContribution         headContribution  = null;
    
    /**
     * True only when the constructor got a data mart vector; getHelpKey uses it to choose between
     * the create page and the properties page.
     */
    private boolean                     displayingProperties = false;

    /**
     * Looked up in createControls; the constructor fails with IllegalStateException when the
     * context has no such service.
     */
    IFmkActivationManagerService       PSActivationMgr   = null;
    /**
     * Replaced with a fresh map on each Add, so inputs from an earlier Add never carry over.
     */
    FmkTransientMap                     transientMap      = null;

    private static String               className         = "CreateUserGroupDataMartPropertySheet";
    private static ILogger              logger            = null;
    private static ILogger              trace             = null;

    static {
        // The loggers are static and shared by every instance; the message logger is cast to
        // ILoggerCfg to set its message file, so a logger that does not implement it ends class
        // loading with a ClassCastException.
        logger = LogManagerFactory.getMessageLogger( SecNavigatorConstants.MSGLOGGER_NAME );
        ILoggerCfg logConfig = (ILoggerCfg) logger;
        logConfig.setMessageFile( SecNavigatorConstants.TMSMESSAGEFILE );
        trace  = LogManagerFactory.getTraceLogger( SecNavigatorConstants.TRACELOGGER_NAME );
    }

    /**
     * Order matters: myContext and msgCatalog must be set before createControls, which reads the
     * catalog's locale preferences and asks myContext for the activation manager.
     */
    public CreateUserGroupDataMartPropertySheet(IFmkContext context, 
    						IUilWebComponentUser webComponentUser,
    						Vector dataMartVector,
    						String selectedUserGroupName) {
        final String methodName = "CreateUserGroupDataMartPropertySheet";
	
        final boolean doTrace = trace.isLogging();
        if ( doTrace ) trace.entry( 128L, className, methodName);

        myContext = context;

        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);
	if (msgCatalog == null) throw new IllegalStateException();
	
	// A null user is refused because createActionURL passes every request on to this object, and
	// the page cannot post without an action URL.
	if (webComponentUser == null) throw new IllegalStateException();
	this.webComponentUser = webComponentUser;
	createControls(context);
        
        displayingProperties = false;
        // Rows are inserted only when a vector is given; every element must be a DataMartColumns
        // or the cast throws ClassCastException, and one change event after the loop refreshes the
        // table once.
        if (dataMartVector != null && addDataMartTableModel != null) {
	    // fill the table with the given data marts
	    displayingProperties = true;
	    Enumeration e = dataMartVector.elements();
	    while (e.hasMoreElements()) {
		DataMartColumns dmRecord = (DataMartColumns) e.nextElement();
		addDataMartTableModel.insertRow(dmRecord);
	    }
	    addDataMartTableModel.fireTableDataChanged();
 	}
	
	if (selectedUserGroupName != null) {
	    selectedUserGroup = selectedUserGroupName;
	}

        if ( doTrace ) trace.exit( 256L, className, methodName);
    }

    /**
     * The body is rebuilt on every call, so it always shows the current table rows and labels.
     */
    public UilBodyContribution getBodyContribution( IUilServletContext context ) {
        final String methodName = "getBodyContribution";
        final boolean doTrace = trace.isLogging();
        if ( doTrace ) trace.entry( 128L, className, methodName);

        String bodyContent = buildBodyContent( context );

        if (bodyHTML == null) {
           bodyHTML = new UilBodyContribution( bodyContent );
        } else {
           bodyHTML.setBodyContent( bodyContent );
        }
        if ( doTrace ) trace.exit( 256L, className, methodName);

        return bodyHTML;
    }

    /**
     * Like the body, the head is rebuilt on each call from the table's current head markup.
     */
    public UilHeadContribution getHeadContribution( IUilServletContext context ) {
        final String methodName = "getHeadContribution";
        final boolean doTrace = trace.isLogging();
        if ( doTrace ) trace.entry( 128L, className, methodName);

        String headContent = buildHeadContent( context );

        if (null == headHTML) {
           headHTML = new UilHeadContribution( headContent );
        } else {
           headHTML.setHeadContent( headContent );
        }

        if ( doTrace ) trace.exit( 256L, className, methodName);
        return headHTML;
    }

    /**
     * Example: a sheet built with a null data mart vector returns pageHelpKeyCreateUGDataMarts,
     * and one built with a vector, even an empty one, returns pageHelpKeyPropsUGDataMarts.
     */
    public Object getHelpKey() {
        final String methodName = "getHelpKey";
        final boolean doTrace = trace.isLogging();
        if ( doTrace ) trace.entry( 128L, className, methodName);
	String strPageHelpKey = null;
	if (!displayingProperties)
        	strPageHelpKey = "pageHelpKeyCreateUGDataMarts";
	else	
		strPageHelpKey = "pageHelpKeyPropsUGDataMarts";
        if ( doTrace ) trace.exit( 256L, className, methodName);
        return strPageHelpKey;
    }

    /**
     * Also stores the title in screenTitle, which getText and getTitleContribution return; those
     * give null until this method has run once.
     */
    public String getTabName() {
        final String methodName = "getTabName";
        final boolean doTrace = trace.isLogging();
        if ( doTrace ) trace.entry( 128L, className, methodName);
	screenTitle = msgCatalog.getMessage(myContext,
	    "SECNAVIGATOR_PROPERTYSHEETDATAMART_TABNAME", "Datamarts");
        if ( doTrace ) trace.exit( 256L, className, methodName);
	return (screenTitle);
    }

    /**
     * Does nothing but trace; the button posts are processed in handle.
     */
    public void handleUserFormSubmit(IUilServletContext context) {
        final String methodName = "handleUserFormSubmit";
        final boolean doTrace = trace.isLogging();
        if ( doTrace ) trace.entry( 128L, className, methodName);
        if ( doTrace ) trace.exit( 256L, className, methodName);
    }

    public void handle(IUilServletContext context) {
        final String methodName = "handle";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);

	// Both submit buttons use the name submitForm, so the value, which is the button's localized
	// label, tells which one was pressed.
	String strParamValue = context.getParameter( "submitForm" );
	if (doTrace) {
	    StringBuffer methodBuf = new StringBuffer(100);
	    methodBuf.append("CreateUserGroupDataMartPropertySheetFUGUI handle: Param value='").append(strParamValue).append("'");
	    String method = methodBuf.toString();
	    trace.text(1024L, className, methodName, method);
	} // end if (doTrace)
	// A missing or blank value is ignored and the table stays as it is.
	if ((null != strParamValue) && (0 < strParamValue.trim().length()) ) {
	    strParamValue = strParamValue.trim();
	    String strAddLabel = msgCatalog.getMessage(myContext, "ADD_BUTTON_LABEL", "Add");
	    String strRemoveLabel = msgCatalog.getMessage(myContext, "REMOVE_BUTTON_LABEL", "Remove");
	    // The label is read again from the catalog, so it must resolve to the same text it had
	    // when the button was rendered, or the press is ignored.
	    if (true == strParamValue.equals(strAddLabel)) {
		try {
		    // run the add data mart action for the selected user group
		    McrID mcrId = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "DataMartAddDataMartActionTwo");

		    transientMap = new FmkTransientMap();
		    // input properties for the action
		    McrPropertyName inUserGroup   = new McrPropertyName("INUSERGROUP", "java.lang.String", true);
		    McrPropertyName assignedDataMarksList   = new McrPropertyName("ALREADYASSIGNEDDATAMARTSLIST", "java.util.Vector", true);
		    McrPropertyName removedDataMarksList   = new McrPropertyName("ALREADYREMOVEDDATAMARTSLIST", "java.util.Vector", true);
		    FmkTransient inTransient = null;
		    // Only non-null inputs go into the map; on the first Add neither vector exists yet, so
		    // the action receives just the user group.
		    if (selectedUserGroup != null) {
			inTransient = new FmkTransient(inUserGroup, selectedUserGroup);
			transientMap.put(inTransient);
		    }
		    if (addedDataMartVector != null) {
			inTransient = new FmkTransient(assignedDataMarksList, addedDataMartVector);
			transientMap.put(inTransient);
		    }
		    if (removedDataMartVector != null) {
			inTransient = new FmkTransient(removedDataMarksList, removedDataMartVector);
			transientMap.put(inTransient);
		    }
	    
		    McrPropertyName outPropName = new McrPropertyName("ADDEDDATAMARTSLIST", "java.util.Vector", true);
		    // The action's output is looked up by name; if no ADDEDDATAMARTSLIST is returned,
		    // outputTransient is null and the next line throws, and the catch below logs it with
		    // the table unchanged.
		    FmkTransient outputTransient = PSActivationMgr.performAction(myContext, mcrId, false, null, transientMap).getOutputTransients().get(outPropName);
		    addedDataMartVector = (Vector) outputTransient.getValue();
		    
		    // Each row returned by the action is added to the table model.
		    for (int i=0; i<addedDataMartVector.size(); i++) {
	    
			DataMartColumns dmColRecord = (DataMartColumns) addedDataMartVector.elementAt(i);
			addDataMartTableModel.insertRow(dmColRecord);
		    }
		    // The vector is cleared and refilled from the model, so afterward it mirrors the whole
		    // table. Example: table holds A, the action returns B; the table becomes A, B and the
		    // vector [A, B].
		    int dataMartTableModelRows = addDataMartTableModel.getRowCount();
		    addedDataMartVector.clear();
		    for (int i=0; i<dataMartTableModelRows; i++) {
			DataMartColumns aRow = (DataMartColumns) addDataMartTableModel.getRow(i);
			if (doTrace) {
			    String method1 = new StringBuffer("adding into the addDataMartVector: ").append(aRow.getName()).toString();
			    trace.text(1024L, className, methodName, method1);
			}
			addedDataMartVector.add(aRow);
    		    }
		    // Rows present in the table again come off the removed list. Example: removed [B, C]
		    // and added [A, B] leave removed [C]; matching uses DataMartColumns.equals, and only
		    // the first match per row is removed.
		    if (removedDataMartVector != null) {
			for (int i_removed=0; i_removed<addedDataMartVector.size(); i_removed++) {
			    DataMartColumns dmRecord = (DataMartColumns) addedDataMartVector.elementAt(i_removed);
			    int removedv_index = removedDataMartVector.indexOf(dmRecord);
			    if (removedv_index > -1) {
				removedDataMartVector.remove(removedv_index);
			    }
			}
			removedDataMartVector.trimToSize();
		    }
		    addDataMartTableModel.fireTableDataChanged();
		} catch (Exception e1) {
		    logger.text(4L, className, methodName, e1.toString());
		    if (doTrace) {
			trace.text(1024L, className, methodName,"exception received in handle.");
			trace.exception(1024L,className, methodName, e1);
		    }
		} // end try catch for performing action
	    } // done with the add button click
	    if (true == strParamValue.equals(strRemoveLabel)) {
		// Created on the first Remove and kept for later requests.
		if (removedDataMartVector == null) {
		    removedDataMartVector = new Vector();
		}
		try {
		    // All selected rows are read and collected before any is deleted, so the indices still
		    // point at the right rows while being read.
		    int[] rows = ((UilMCSFTable)displayedUserTable).getSelectedRows();
		    for (int i=0; i<rows.length; i++) {
			int rowIndex = rows[i];
			DataMartColumns dmColRow = (DataMartColumns) addDataMartTableModel.getRow(rowIndex);
			removedDataMartVector.add(dmColRow);
		    }
		    // Runs over the whole removed vector, including rows taken off in earlier Removes, not
		    // only this request's selection.
		    for (int i=0; i<removedDataMartVector.size(); i++) {
			DataMartColumns dmColRecord = (DataMartColumns) removedDataMartVector.elementAt(i);
			addDataMartTableModel.deleteRow(dmColRecord);
		    }
		    // Removed rows are also dropped from the added list. Example: added [A, B, C] with B
		    // selected leaves added [A, C] and removed [B].
		    if (addedDataMartVector != null) {
			for (int i_removed=0; i_removed<removedDataMartVector.size(); i_removed++) {
			    DataMartColumns dmRecord = (DataMartColumns) removedDataMartVector.elementAt(i_removed);
			    int removedv_index = addedDataMartVector.indexOf(dmRecord);
			    if (removedv_index > -1) {
				addedDataMartVector.remove(removedv_index);
			    }
			}
			addedDataMartVector.trimToSize();
		    }
		    addDataMartTableModel.fireTableDataChanged();
		} catch (Exception exc) {
		}
	    }
            if ( doTrace ) trace.exit( 256L, className, methodName);
	} // end handling the submitted button
    }

    /**
     * Only the table's head markup is used; when it is null the head is empty.
     */
    protected String buildHeadContent(IUilServletContext context) {
      final String methodName = "buildHeadContent";
      final boolean doTrace = trace.isLogging();
      if (doTrace) trace.entry(128L, className, methodName);

      StringBuffer buf = new StringBuffer( 512 );
      String tableHeadContent = WcWebUtils.getHeadContent( displayedUserTable, context );

      // Insert the table's head content
      
      if (null != tableHeadContent) {
          buf.append( tableHeadContent );
      }

      if (doTrace) trace.exit(256L, className, methodName);
      return buf.toString();
    }

    /**
     * The model is created first because the web table wraps it; this object is passed as the
     * table's component user, and the locale preferences come from the message catalog.
     */
    protected void createControls(IFmkContext actionContext) {
      final String methodName = "createControls";
      final boolean doTrace = trace.isLogging();
      if (doTrace) trace.entry(128L, className, methodName);

      // Create the AddDataMartTableModel here so
      // that it can be used to init the other controls.
      
      addDataMartTableModel = new AddDataMartTableModel( actionContext );

      // Create the WebSFTable using the IntlPreferences
      // and the AddDataMartTableModel.
      
      IntlPreferences intlPrefs = msgCatalog.getIntlPrefs( actionContext );

      displayedUserTable = new UilWebSFTable( addDataMartTableModel, this, intlPrefs );

      PSActivationMgr   = (IFmkActivationManagerService) myContext.getService( IFmkActivationManagerService.class);
      if (PSActivationMgr == null) throw new IllegalStateException();

      if (doTrace) trace.exit(256L, className, methodName);
    } // End of createControls()

    
    protected void loadLabels() {
      final String methodName = "loadLabels";
      final boolean doTrace = trace.isLogging();
      if (doTrace) trace.entry(128L, className, methodName);

      
      if (doTrace) trace.exit(256L, className, methodName);
    }

    /**
     * Builds two forms around the table markup: the first shows the caption, the second holds the
     * Add and Remove buttons read by handle.
     */
    protected String buildBodyContent(IUilServletContext context) {
        final String methodName = "buildBodyContent";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);

        StringBuffer buf = new StringBuffer( 800 );

        String bodyText = null;

        // Create the action URL used by the button form.
      
        if (actionURL == null) actionURL = createActionURL( this, null );

            // Insert the form and body content
            buf.append("<FORM method=\"post\" name=\"userForm\" action=\"");
            buf.append(actionURL.toString(context));
            buf.append("\">");
            buf.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n");
            buf.append("<table align=\"center\">");
            buf.append("<tr><td> ");
            // With no catalog entry the caption falls back to a single space.
            String assignDMTitle =  msgCatalog.getMessage(myContext, "FUGUI_CAPTION_ADDDATAMARTS", " ");
            buf.append("<b>").append(assignDMTitle).append("</b>");
            buf.append("</table>");
            buf.append("</FORM>");
            // The table's own body markup sits between the two forms, so its content is not part
            // of either form.
            buf.append(WcWebUtils.getBodyContent( displayedUserTable, context ));
            if (actionURL != null) {
                buf.append("<FORM name=\"CRForm\" method=\"post\" action=\"");
                buf.append(actionURL.toString(context)).toString();
                buf.append("\" >\n");
                buf.append("<table align=\"center\">\n");
                buf.append("<tr><td>");
                buf.append("\n  ");
                String strAddLabel = msgCatalog.getMessage(myContext, "ADD_BUTTON_LABEL", "Add");
                // Each button's value is its localized label and its name is submitForm, which is
                // what handle compares.
                buf.append("<input type=\"submit\" value=\"").append(strAddLabel).append("\" name=\"").append("submitForm").append("\">");
                buf.append("\n ");
                String strRemoveLabel = msgCatalog.getMessage(myContext, "REMOVE_BUTTON_LABEL", "Remove");
                buf.append("<input type=\"submit\" value=\"").append(strRemoveLabel).append("\" name=\"").append("submitForm").append("\">");
                buf.append("\n ");
                buf.append("</table>");
                buf.append("</FORM>");
                if (doTrace) trace.exit(256L, className, methodName);
                return buf.toString();
            } else {
                return new String();
            }
    }
    
    /**
     * Nothing is stored here; every state change happens in handle when a button is pressed.
     */
    public void saveFormData(IUilServletContext servletContext) {
        final String methodName = "saveFormData";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
      
        if (doTrace) trace.exit(256L, className, methodName);
    }

    
    /**
     * Passes the request straight to the component user given to the constructor; it would return
     * null only without one, which the constructor does not allow.
     */
    public IUilActionURL createActionURL (IUilWebComponentActionURLCallback actionURLCallback, Properties fixedParameters) {
        final String methodName = "createActionURL";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        IUilActionURL actionURL = null;

	if (webComponentUser != null) {
	  actionURL = webComponentUser.createActionURL(actionURLCallback, fixedParameters);
	}
        if (doTrace) trace.exit(256L, className, methodName);
        return actionURL;
    }

    
    public void registerDynamicUpdateEventSource (IUilDynamicUpdateEventSource eventSource) {
        final String methodName = "registerDynamicUpdateEventSource";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
      
        if (doTrace) trace.exit(256L, className, methodName);
    }

    
    public void deregisterDynamicUpdateEventSource (IUilDynamicUpdateEventSource eventSource) {
        final String methodName = "deregisterDynamicUpdateEventSource";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
      
        if (doTrace) trace.exit(256L, className, methodName);
    }

    
    public void destroyActionURL(IUilActionURL service) {
        final String methodName = "destroyActionURL";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
      
        if (doTrace) trace.exit(256L, className, methodName);
    }
    
    /**
     * Returns the context from the constructor or, after init, the one given there.
     */
    public IFmkContext getActionContext() {
        final String methodName = "getActionContext";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        return myContext;
    }
    
    /**
     * Returns guiInitializer, which nothing in this class assigns, so the value stays null.
     */
    public IFmkFUGUIInitializer getGuiInitializer() {
        final String methodName = "getGuiIniializer";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        return guiInitializer;
    }
    
    /**
     * Returns the title stored by getTabName, or null before that call.
     */
    public String getText() {
        final String methodName = "getText";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        return screenTitle;
    }

    /**
     * Wraps screenTitle, which is null until getTabName has been called.
     */
    public WcTitleContribution getTitleContribution(IUilServletContext context) {
	final String methodName = "getTitleContribution";
	final boolean doTrace = trace.isLogging();
	if (doTrace) trace.entry(128L, className, methodName);
	return new WcTitleContribution( screenTitle );
    }
	

    /**
     * Returns a new, empty help contribution on each call; the page's help key comes from
     * getHelpKey.
     */
    public WcHelpContribution getHelpContribution(IUilServletContext context) {
        final String methodName = "getHelpContribution";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
	return new WcHelpContribution();
    }
    
    public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext context) {
       //
       // This page has no taskButtons, so return an empty contribution.
       //
       return new WcTaskButtonContribution();
    }
    
    /**
     * Builds an empty buffer, so the frameset contribution is always an empty string.
     */
    public String getFramesetContribution(IUilServletContext servletContext) {
        final String methodName = "getFramesetContribution";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
	StringBuffer sb = new StringBuffer(500);
        if (doTrace) trace.exit(256L, className, methodName);
        return sb.toString();
    }

    /**
     * Never throws the veto, so closing is never blocked.
     */
    public void notifyClosing() throws WcCloseVetoException {
        final String methodName = "notifyClosing";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        if (doTrace) trace.exit(256L, className, methodName);
    }

    /**
     * Always returns true and releases nothing.
     */
    public boolean notifyClosed() {
        final String methodName = "notifyClosed";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        if (doTrace) trace.exit(256L, className, methodName);
        return true;
    } 
    
    
    /**
     * Returns containerContribution, which this class does not assign, so callers get null.
     */
    public IUilContainerContribution getContainerContribution(IUilServletContext servletContext) {
        final String methodName = "getContainerContribution";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        if (doTrace) trace.exit(256L, className, methodName);
        return containerContribution;
    }

    /**
     * Returns httpHeader, which this class does not assign, so callers get null.
     */
    public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext servletContext) {
        final String methodName = "getHTTPHeaderContribution";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        if (doTrace) trace.exit(256L, className, methodName);
        return httpHeader;
    }
    
    /**
     * Returns cookies, which this class does not assign, so no cookie array is supplied.
     */
    public Cookie[] getCookieContributions(IUilServletContext servletContext) {
        final String methodName = "getCookieContributions";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        if (doTrace) trace.exit(256L, className, methodName);
        return cookies;
    }
    
    /**
     * Always an empty string, so no doctype is contributed.
     */
    public String getDoctypeContribution(IUilServletContext servletContext) {
        final String methodName = "getDoctypeContribution";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
        String doctype = new String();
        if (doTrace) trace.exit(256L, className, methodName);
        return doctype;
    }
    
    /**
     * Ignores the command; this sheet reacts to form posts through handle, not to framework
     * commands.
     */
    public void processFUCommand(IFmkFUCommand subscopeCommand, IFmkContext actionContext) {
        final String methodName = "processFUCommand";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
      
        if (doTrace) trace.exit(256L, className, methodName);        
    }
    
    /**
     * Nothing is released; the table model and vectors simply go with the object.
     */
    public void destroy() {
        final String methodName = "destroy";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
      
        if (doTrace) trace.exit(256L, className, methodName);        
    }
    
    /**
     * Only the context is replaced; the message catalog and the activation manager fetched in the
     * constructor are kept.
     */
    public void init(IFmkContext actionContext) {
        final String methodName = "init";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
	this.myContext = actionContext;
        if (doTrace) trace.exit(256L, className, methodName);
    }
    
    
    /**
     * Copies every row of the table model, in table order, into a new Vector, so the caller gets
     * the current list without holding the model's own storage; the row objects themselves are
     * shared.
     */
    public SheetInfo getSheetInfo() {
        final String methodName = "getSheetInfo";
        final boolean doTrace = trace.isLogging();
        if (doTrace) trace.entry(128L, className, methodName);
	SheetInfo propSheetInfo = new SheetInfo();
	Vector dataMarts = new Vector();
	int dataMartTableModelRows = addDataMartTableModel.getRowCount();
	for (int i=0; i<dataMartTableModelRows; i++) {
	    DataMartColumns aRow = (DataMartColumns) addDataMartTableModel.getRow(i);
	    dataMarts.add(aRow);
	}
	propSheetInfo.tableModelData1 = dataMarts;
        if (doTrace) trace.exit(256L, className, methodName);
	return propSheetInfo;
    }

}
