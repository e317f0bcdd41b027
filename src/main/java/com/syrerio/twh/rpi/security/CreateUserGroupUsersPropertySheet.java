package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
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

/**
 * Property sheet listing the users of a user group. Add asks a plugin for more users and appends
 * them to the table, and Remove deletes the selected rows. The two change lists are kept in
 * addedUsersVector and removedUsersVector, and both are passed back to the plugin on every Add.
 */
public class CreateUserGroupUsersPropertySheet implements IUilWebPropertySheet, IUilSaveFormDataCallback,
														  IUilWebComponentActionURLCallback, IWcUIContext, 
														  IFmkFUImpl, IUilWebComponentUser, IPropertySheetInfo
{

	private static final String sClassRevision = "$Revision: @(#) 33 1.13 src/com/syrerio/twh/rpi/security/CreateUserGroupUsersPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:47 $";

	private static final String COPYRIGHT = "\n\n"
		+ "Licensed Materials - Property of Acme\n"
		+ "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
		+ "(C) Copyright Acme Ltd. 2002.  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with\n"
		+ "Acme Ltd.\n\n";

	//Commonly used instance variables
	protected UilHeadContribution headHTML = null;
	protected UilBodyContribution bodyHTML = null;

	private SecMessageCatalog msgCatalog = null;
	private IWcActionURLService actionUrlService = null;
	// The URL both forms post to, made at the first render and kept for the later ones.
	private IUilActionURL muActionURL = null;

	private IFmkContext myContext = null;
	private IFmkFUGUIInitializer guiInitializer = null;

	private String screenTitle = null;

	private UilWcTextField nameTextField = null;

	private UilWebSFTable displayedUserTable = null;
    private AddUserTableModel addUserTableModel = null;
    /**
     * After an Add this holds every user shown in the table. After a Remove it holds what is left
     * once the removed users are taken out. It is null until the first Add.
     */
    private Vector addedUsersVector = null;
    /**
     * Users taken out of the table, accumulated across Remove presses. It is null until the first
     * Remove.
     */
    private Vector removedUsersVector = null;

	private IUilWebComponentUser webComponentUser = null;
	private Cookie[] cookies = null;
	private UilHTTPHeaderContribution httpHeader = null;
	private IUilContainerContribution containerContribution = null;
	private UilHeadContribution headContribution = null;
		    
	protected String selectedUserGroup = null;
    /**
     * True only when the constructor received a user vector. It selects the properties help key
     * instead of the create help key.
     */
    private boolean displayingProperties = false;

    
    IFmkActivationManagerService PSActivationMgr = null;
    FmkTransientMap transientMap = null;

	// Logging/Tracing
	private static String className = "AddDataMartActionFU";
	
	private static ILogger logger = null;
	private static ILogger trace = null;

	static {
		// The loggers are set up once, when the class loads. The message logger must implement
		// ILoggerCfg, or the cast fails during class initialization.
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}



	/**
     * CreateUserGroupUsersPropertySheet class constructor
     * 
     * @param myContext IFmkContext
     * @param webComponentUser: An instance of IUilWebComponentUser. This is usually supplied by the Web Client and
     *                          represents a component which, in this case, uses the UilHTMLPanel as the rendering 
     *                          engine for its dialogs.
     *                          
     *                          Implementations of IUilWebComponentUser are required to get back FmkTransients from the
     *                          execute method of an IFmkPlugin instance. In the case where all operations are performed
     *                          by the plugin (or class which it delegates work to) themselves, this can be ignored. For
     *                          more information about the IFmkPlugin interface, see the comments for class IFmkPlugin.
     *                          
     * @param users The users to show in the table, or null when no users are given.
     * @param selectedUserGroup The selected user group, if any.
     */	
	public CreateUserGroupUsersPropertySheet(IFmkContext 			myContext, 
                                             IUilWebComponentUser	webComponentUser,
                                             Vector users,
                                             String selectedUserGroup) {

		// Tracing is checked once per call, so the entry and exit traces of a call follow the same
		// decision even if tracing is switched on or off mid-call.
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "CreateUserGroupUsersPropertySheet");

		//** STEP ONE - STORE THE IFmkContext INTO AN INSTANCE VARIABLE **
		this.myContext = myContext;;

		//Create a message catalog instance, in case FUGUI needs access to message longNames/shortNames
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, myContext);

		// The context field and the message catalog are set before createControls runs.
		// createControls reads this.myContext for the service lookup and msgCatalog for the locale
		// preferences of the table.
		if (msgCatalog == null)
			throw new IllegalStateException();

		// A null webComponentUser aborts construction with IllegalStateException, because every
		// action URL is created through it.
		if (webComponentUser != null)
			this.webComponentUser = webComponentUser;
		else
			throw new IllegalStateException();

		// Create the standard controls
		createControls(myContext);

        displayingProperties = false;
        // Rows are loaded only when a vector is given, and that also switches the help key to the
        // properties variant. Every element must be an IndividualUserResource, otherwise the cast
        // throws ClassCastException out of the constructor.
        if (users != null && addUserTableModel != null) {
            displayingProperties = true;
            Enumeration elements = users.elements();
            while (elements.hasMoreElements()) {
                IndividualUserResource resource = (IndividualUserResource) elements.nextElement();
                addUserTableModel.insertRow(resource);
            }
            addUserTableModel.fireTableDataChanged();            
        }
        // A null group name leaves the field null, and Add requests then send no INUSERGROUP
        // transient.
        if (selectedUserGroup != null) {
            this.selectedUserGroup = selectedUserGroup;
        }

		if (isTrace)
			trace.exit(256L, className, "CreateUserGroupUsersPropertySheet");

	}


	// IUilWebPropertySheet interface methods
	/**
     * This method returns a UilBodyContribution object, which contains HTML
     * to be included inside of the BODY tags of the web page.
     */
    public UilBodyContribution getBodyContribution(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getBodyContribution");

        // The body is built first, and a single UilBodyContribution is then reused across
        // requests, with its content replaced on each call.
        String bodyContent;

		//Since all of our controls' value attributes get query values, we need to build the bodyContent prior to calling
		//getValue on the controls.
		bodyContent = buildBodyContent(servletContext);

        //Now grab the latest body HTML, which is in the bodyContent variable local to this method and return
		if (null==bodyHTML)
			bodyHTML = new UilBodyContribution(bodyContent);
		else
			bodyHTML.setBodyContent(bodyContent);

		if (isTrace)
			trace.exit(256L, className, "getBodyContribution");

        return bodyHTML;

	}

    /**
     * This method returns a UilHeadContribution object, which contains HTML
     * to be included inside of the HEAD tags of the web page.
     */
    public UilHeadContribution getHeadContribution(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getBodyContribution");
			    
		//Associate the head content of this class and its children with its head contribution.
        String headContent = buildHeadContent(servletContext);
        
        //Now grab the latest head HTML, which is in the headContent variable local to this method and return
		if (null==headHTML)
			headHTML = new UilHeadContribution(headContent);
		else
			headHTML.setHeadContent(headContent);

		if (isTrace)
			trace.exit(256L, className, "getBodyContribution");

        return headHTML;
	}

    /**
     * Returns the help topic key to be associated with this property sheet.
     */
    public Object getHelpKey() {

        boolean isTrace = ((IGate) trace).isLogging();

        if (isTrace)
            trace.entry(128L, className, "getHelpKey");

        Object pageHelpKey = null;
        if (! displayingProperties)
            pageHelpKey = "pageHelpKeyCreateUGUsers";
        else
            pageHelpKey = "pageHelpKeyPropsUGUsers";

        if (isTrace)
            trace.exit(256L, className, "getHelpKey");
        
        return pageHelpKey;
    }

    /**
     * Returns a locale-appropriate tab name for this property sheet. This method is called by the Web Client.
     */
    public String getTabName() {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getTabName");

        screenTitle = msgCatalog.getMessage(myContext, "SECNAVIGATOR_PROPERTYSHEETUSERS_TABNAME", "Users");
        
		if (isTrace)
			trace.exit(256L, className, "getTabName");
	
		return screenTitle;
	}

    /**
     * Method called by the Web Client when the property sheet has been submitted to the server in such a way
     * that all fields may not have been cross-validated. Component implementors should perform necessary
     * querying based on the contents of the servlet context to ensure that the contents that the user may
     * have modified for this property sheet are valid for the component and if not, prevent the save causing
     * the property sheet to be re-displayed, correcting this at some point. 
     */
	public void handleUserFormSubmit(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "handleUserFormSubmit");        
                
		if (isTrace)
			trace.exit(256L, className, "handleUserFormSubmit");

	}

	public void handle(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "handle");

		//First get the action which initiated this action...
 
		String actionKey = servletContext.getParameter("submitForm");

		if (isTrace) {
			String debugStr = "CreateUserGroupUsersPropertySheetFUGUI handle: Param value=" + actionKey;
			trace.text(1024L, className, "handle", debugStr);
		}

        if (null == actionKey)
            return;

		// Blank or whitespace-only values are ignored. The value is trimmed before comparing, so
		// padding around a label still matches.
		if  (0 < actionKey.trim().length()) {

			actionKey = actionKey.trim();
			String addPressed = null;
			String removePressed = null;

			addPressed = msgCatalog.getMessage(myContext, "ADD_BUTTON_LABEL", "Add");
		    removePressed = msgCatalog.getMessage(myContext, "REMOVE_BUTTON_LABEL", "Remove");
        
			// Both buttons post under the parameter name submitForm, so the submitted value is the
			// button's label. It is compared with the same localized messages and defaults that
			// buildBodyContent uses to render the buttons. Changing a key or default in only one
			// of the two places stops that button from being recognized.
			if (actionKey.equals(addPressed)) {

				try {
                    McrID pluginID =  new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "UserAddUserActionTwo"); 
					transientMap = new FmkTransientMap();
                    McrPropertyName inUserGroupNametype = new McrPropertyName("INUSERGROUP", "java.lang.String", true);
                    McrPropertyName alreadyAssignedUsersListType = new McrPropertyName("ALREADYASSIGNEDUSERSLIST", "java.util.Vector", true);
                    McrPropertyName alreadyRemovedUsersListType = new McrPropertyName("ALREADYREMOVEDUSERSLIST", "java.util.Vector", true);
                    
					FmkTransient outputTransient = null;
					FmkTransientMap outMap = null;

					// Each transient is put into the map only when its value is non-null, so the
					// plugin sees a missing entry rather than a null value.
					if (selectedUserGroup != null) {
                        FmkTransient ft = new FmkTransient(inUserGroupNametype, selectedUserGroup);
						transientMap.put(ft);
					}

					if (addedUsersVector != null) {
						FmkTransient ft = new FmkTransient(alreadyAssignedUsersListType, addedUsersVector);
						transientMap.put(ft);
					}
					if (removedUsersVector != null) {
						FmkTransient ft = new FmkTransient(alreadyRemovedUsersListType, removedUsersVector);
						transientMap.put(ft);
					}

					//Now, perform an action on the plugin by calling performAction...
					outMap = PSActivationMgr.performAction(myContext, pluginID, false, null, transientMap).getOutputTransients();

                    McrPropertyName addedUsersListMapKey = new McrPropertyName("ADDEDUSERSLIST", "java.util.Vector", true);
                    // The result is read under ADDEDUSERSLIST, a key separate from the three input
                    // keys. Each element must be an IndividualUserResource for the cast below to
                    // succeed.
                    FmkTransient outputT = outMap.get(addedUsersListMapKey);
                    addedUsersVector = (Vector) outputT.getValue(); 

					for (int i = 0; i < addedUsersVector.size(); i++) {
						IndividualUserResource iur = (IndividualUserResource) addedUsersVector.elementAt(i);
						addUserTableModel.insertRow(iur);
					}
                     
					int count = addUserTableModel.getRowCount();

					// addedUsersVector is cleared and refilled from every row of the table model,
					// so after each Add it lists all users currently shown, in row order, not only
					// the ones the plugin just returned. Example: the table holds A and B and the
					// plugin returns C; the table becomes A, B, C and so does this vector.
					addedUsersVector.clear();
					for (int i = 0; i < count; i++) {
						IndividualUserResource iur = (IndividualUserResource) addUserTableModel.getRow(i);
						if (isTrace) {
						    String debugString = "adding into the addUsersVector: " + iur.getName();
							trace.text(1024L, className,"handle", debugString);
						}
						addedUsersVector.add(iur); 
					}

					// Any user now shown in the table is dropped from the removed list, so a user
					// removed earlier and then added back is not reported as removed. Example: a
					// removed list of [D, C] with a table of A, B, C leaves the removed list as
					// [D].
					if (removedUsersVector != null) {
						for (int i = 0; i < addedUsersVector.size(); i++) {
							IndividualUserResource iur = (IndividualUserResource) addedUsersVector.elementAt(i);
							int index = removedUsersVector.indexOf(iur);
							if (isTrace) {
							    String debugString = "iur is: " + iur.getName() + " index is: " + index;
							    trace.text(1024L, className,"handle", debugString);
							}
							if (index > -1)
							    removedUsersVector.remove(index);
						}
						removedUsersVector.trimToSize();
					}
		
                    //FireTableDataChanged is inherited from parent class and is called to indicate that the model
                    //has changed and accompanying form fields need (may) be updated.
					addUserTableModel.fireTableDataChanged();

				}

				catch (Exception e) {
                    // Any exception in the Add branch is logged and not rethrown. The request
                    // still completes, and the page renders from whatever the table model holds at
                    // that point.
                    logger.exception(4L,  className, "handle", e);
					if (isTrace)
						trace.exception(1024L, className, "handle", e);
				}
			}

			if (true == actionKey.equals(removePressed)) {

				// The removed list is created on the first Remove, so later Add requests can pass
				// the accumulated list to the plugin.
				if (removedUsersVector == null) {
					removedUsersVector = new Vector();
				}
				try {
					int rows[] = ((UilMCSFTable) (displayedUserTable)).getSelectedRows();

					// All selected row indexes are collected into the removed list before any row
					// is deleted. Deleting first would shift the indexes of the later selected
					// rows. Example: with rows A, B, C and rows 0 and 2 selected, this adds A and
					// C.
					for (int i = 0; i < rows.length; i++) {
						int j = rows[i];
						IndividualUserResource iur = (IndividualUserResource) addUserTableModel.getRow(j);
						removedUsersVector.add(iur);
					}

					// remove the collected users from the table
					for (int i = 0; i < removedUsersVector.size(); i++) {
						IndividualUserResource iur = (IndividualUserResource) removedUsersVector.elementAt(i);
						addUserTableModel.deleteRow(iur);
					}

					// Removed users are also taken out of the added list, so after a Remove a user
					// is never in both lists. Example: an added list of [A, B, C] after removing A
					// and C becomes [B].
					if (addedUsersVector != null) {
						for (int i = 0; i < removedUsersVector.size(); i++) {
							IndividualUserResource iur = (IndividualUserResource) removedUsersVector.elementAt(i);
							int index = addedUsersVector.indexOf(iur);
							if (isTrace) {
								String debugString = "iur in remove: " + iur.getName() + " index is: " + index;
								trace.text(1024L, className, "handle", debugString);
							}
							if (index > -1)
								addedUsersVector.remove(index);
						}
						addedUsersVector.trimToSize();
					}
					  
					addUserTableModel.fireTableDataChanged();
				}
				catch (Exception e2) {
					// A failure in the Remove branch is likewise logged and swallowed.
					logger.exception(4L, className,"handle", e2);
					if (isTrace)
						trace.exception(1024L, className, "handle", e2);
				}
			}

			if (isTrace)
				trace.exit(256L, className, "handle");
		}
	}

    /**
     * Allows the creator of this component to build custom HTML to be inserted between the head tags
     * of the HTML document for this component. If no content is to be provided, <code>null</code>
     * should be returned, otherwise this contribution will be made in addition to any contributions
     * made by delegated classes.
     */
    protected String buildHeadContent(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "buildHeadContent");

        StringBuffer headBuffer = new StringBuffer(512);
        
		//Grab the head HTML from all contained objects
		String ownerBoxHeadContents = WcWebUtils.getHeadContent(displayedUserTable, servletContext);
		// Null head content from the table is skipped, so this method returns an empty string
		// rather than null.
		if (ownerBoxHeadContents != null)
			headBuffer.append(ownerBoxHeadContents);

		if (isTrace)
			trace.exit(256L, className, "buildHeadContent");
        
		return headBuffer.toString();            
	}


	/**
     * This method creates the user table model, the user table control and looks up the
     * activation manager service for this task's property sheet.
     */
	protected void createControls(IFmkContext myContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "createControls");

		addUserTableModel = new AddUserTableModel(myContext);
        
		// Create the user table control
		IntlPreferences intlPrefs = msgCatalog.getIntlPrefs(myContext);

		displayedUserTable = new UilWebSFTable(addUserTableModel, this, intlPrefs);

		PSActivationMgr = (IFmkActivationManagerService) this.myContext.getService(IFmkActivationManagerService.class); 

        // Construction fails when the context offers no activation manager. handle calls it
        // without a null check.
        if (PSActivationMgr == null)
            throw new IllegalStateException();
        
		if (isTrace)
			trace.exit(256L, className, "createControls");

	}
	
	protected void loadLabels() {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "loadLabels");
		
		if (isTrace)
			trace.exit(256L, className, "loadLabels");
		
	}		
	
	protected String buildBodyContent(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "buildBodyContent");

	    StringBuffer bodyBuffer = new StringBuffer(800);

		//Create the 'proper' action URL for our task
		if (muActionURL == null)
			muActionURL = createActionURL(this, null); //Create the 'proper' action URL for our task

		//Create the FORM HTML
		bodyBuffer.append("<FORM method=\"post\" name=\"userForm\" action=\"" + muActionURL.toString(servletContext) + "\">");

		bodyBuffer.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n");        

        // Insert captions before the table
		bodyBuffer.append("<table align=\"center\">");
        bodyBuffer.append("<tr><td> ");
   
        String captionString;
        captionString = msgCatalog.getMessage(myContext, "FUGUI_CAPTION_ADDUSERS", " ");
        bodyBuffer.append("<b>" + captionString + "</b>");    
     
		bodyBuffer.append("</table>");
		
		bodyBuffer.append("</FORM>");

		//Now grab the chunk of HTML for the user table and drop it into the body content.
		bodyBuffer.append(WcWebUtils.getBodyContent(displayedUserTable, servletContext));

		//The next form contains the 'Action' buttons
		if (muActionURL != null) {
			//**STEP 9 - ** Create a FORM thats posted as a whole via the submitForm parameter, so that we can get back to the UI component's handle method
			bodyBuffer.append("<FORM name=\"CRForm\" method=\"post\" action=\"" + muActionURL.toString(servletContext));

			bodyBuffer.append("\" >\n");

			bodyBuffer.append("<table align=\"center\">\n");
            
			bodyBuffer.append("<tr><td>");

			//**STEP 10** NOW CREATE THE BUTTONS 
			bodyBuffer.append("\n  ");

			String buttonString = msgCatalog.getMessage(myContext, "ADD_BUTTON_LABEL", "Add");

			// Only the pressed submit button is posted, and its value is the label that handle
			// compares against.
			bodyBuffer.append("<input type=\"submit\" value=\"" + buttonString + "\"" + " name=\""
					 					 + "submitForm" + "\">");

			bodyBuffer.append("\n ");
										
			buttonString = msgCatalog.getMessage(myContext, "REMOVE_BUTTON_LABEL", "Remove");

			bodyBuffer.append("<input type=\"submit\" value=\"" + buttonString + "\"" + " name=\""
					 										   + "submitForm" + "\">");
			
			bodyBuffer.append("\n ");
			
			bodyBuffer.append("</table>");

			bodyBuffer.append("</FORM>");

			if (isTrace)
				trace.exit(256L, className, "buildBodyContent");

			return bodyBuffer.toString();
		}

		// With no action URL the built buffer is dropped and an empty body is returned.
		return new String();

	}
	
	// IUilSaveFormDataCallback interface methods
	/**
     * This method is called when another set of Name/Value pairs belonging
     * to this take are available for retrieval.  This is a callback method
     * and is not expected to be used by Web Portal developers.
     * 
     * @param servletContext An IUilServletContext object which contains the
     *                       key/value pairs for the current task.
     */
	public void saveFormData(IUilServletContext servletContext) {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "saveFormData");

		if (isTrace)
			trace.exit(256L, className, "saveFormData");

	}
	
	// IUilWebComponentActionURLCallback
    /**
     * Creates an IUilActionURL instance for this callback and returns it.
     *
     * @param callback IUilWebComponentActionURLCallback The callback that's passed in by a calling method.
     * @param queryParams A Properties object containing name-value pairs which will be included
     *                    in query string produced by invoking toString on the returned IUilActionURL.
     * @return IUilActionURL the URL for performing the call-back operation on this property sheet.
     */
	public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties queryParams){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "createActionURL");

		IUilActionURL actionURL = null;

		if (webComponentUser != null)
			actionURL = webComponentUser.createActionURL(callback, queryParams);
	
		if (isTrace)
			trace.exit(256L, className, "createActionURL");
		
		return actionURL;
	}

    // IUilWebDynamicUpdateEventSource interface methods
    
    /**
     *  Registers an event source for dynamic updates
     *
     *  @param eventSource IUilDynamicUpdateEventSource to add
     */
    public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "registerDynamicUpdateEventSource");

		if (isTrace)
			trace.exit(256L, className, "registerDynamicUpdateEventSource");

	}

    /**
     *  Deregisters an event source for dynamic updates
     *
     *  @param eventSource IUilDynamicUpdateEventSource to remove
     */
    public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "deregisterDynamicUpdateEventSource");

		if (isTrace)
			trace.exit(256L, className, "deregisterDynamicUpdateEventSource");

	}
    
    /**
     * This method accepts an IUilActionURL instance to be cleaned up
     * after use.
     *
     * @param url IUilActionURL
     */
	public void destroyActionURL(IUilActionURL url){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "destroyActionURL");

		if (isTrace)
			trace.exit(256L, className, "destroyActionURL");

	}
	
	// IWcUIContext Interface methods
	
	/**
     * Returns the IFmkContext of a component's parent.
     * <p>
     * A UI component should never ask for its own IFmkContext via this method. Only children of a UI component may access the parent's IFmkContext.
     *
     * @return the ManagedObject context of its immidiate parent.
     */
    
	public IFmkContext getActionContext(){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getActionContext");

		if (isTrace)
			trace.exit(256L, className, "getActionContext");
		
		return myContext;
	}

    /**
     * Returns the IFmkFUGUIInitializer that this component was initialized with, if the component
     * invoked through the IFmkActivationService
     * 
     * @return The IFmkFUGUIInitializer used by the activator to initialize the parent for this
     *             component or null if there was none.
     */
    public IFmkFUGUIInitializer getGuiInitializer() {

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getGuiInitializer");

		if (isTrace)
			trace.exit(256L, className, "getGuiInitializer");
        
        return guiInitializer;
    }

    /**
     * Retrieves a localized product-specific text - this is not necessarily the full title
     * In this case we return back the screen title
     * 
     * @return java.lang.String
     */
    public String getText(){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getText");

		if (isTrace)
			trace.exit(256L, className, "getText");
        
		return screenTitle;
	}

	/** 
	 * Optional method in which to specify title contributions that will go into
	 * &lt;TITLE&gt;&lt;/TITLE&gt; pair on the web page.
	 *
	 * @param servletContext the <code>IUilServletContext</code> passed to IUilWebComponent.handle()
	 * @return WcTitleContribution Title contribution to be included in the web page <TITLE>
	 */
	public WcTitleContribution getTitleContribution(IUilServletContext servletContext){
		boolean isTrace = ((IGate) trace).isLogging();
		if (isTrace)
			trace.entry(128L, className, "getTitleContribution");

		WcTitleContribution retval = new WcTitleContribution(screenTitle);

		if (isTrace)
			trace.exit(256L, className, "getTitleContribution");

		return retval;
	}

	/**
	 * Optional method in which to specify a URL with help content for output.
	 * The URL returned from this method will be opened in a window titled 
	 * the same as the title contribution. If the
	 * URL references a frameset, the three frames will have names as follows:
	 * <p>
	 * The left frame named "com_nav"<br>
	 * The banner frame named "com_head"<br>
	 * The main frame named "com_body"
	 * <p>
	 * This value may be null if there is not to be a help window 
	 * contribution.
	 *
	 * @return WcHelpContribution Help contribution to be included in the web page <body>
	 */
	public WcHelpContribution getHelpContribution(IUilServletContext servletContext){
		boolean isTrace = ((IGate) trace).isLogging();
		if (isTrace)
			trace.entry(128L, className, "getHelpContribution");	
		
		WcHelpContribution retval = new WcHelpContribution();
		
		if (isTrace)
			trace.exit(256L, className, "getHelpContribution");
		
		return retval;
	}

	/**
	 * Optional method in which task button contributions to be placed
	 * on the task launchpad button bar can be defined.
	 * 
	 * @param servletContext the <code>IUilServletContext</code> passed to IUilWebComponent.handle()
	 * @return WcTaskButtonContribution
	 */
	public WcTaskButtonContribution getTaskButtonContribution(IUilServletContext servletContext){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getTaskButtonContribution");
		
		WcTaskButtonContribution retval = new WcTaskButtonContribution();
		
		if (isTrace)
			trace.exit(256L, className, "getTaskButtonContribution");
		
		return retval;
	}
    
	
	/**
	 * Optional method in which to specify HTML to be placed in the web page
	 * as the contents of the FRAMESET tag.  The HTML will be
	 * wrapped in FRAMESET tags automatically, so the user should not call for them.
	 * <P>
	 * Use this method <b>only</b> when a component needs to have multiple frames.
	 * If this is provided, the body or other layout contributions to the web page 
	 * will be ignored, and the body should be created via frame contributions.  If not, return <code>null</code>.
	 * 
	 * @return String containing HTML for the frameset
	 */
	public String getFramesetContribution(IUilServletContext servletContext){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getFramesetContribution");
		
		if (isTrace)
			trace.exit(256L, className, "getFramesetContribution");

		return null;

	}

	/**
	 * Called by the parent of the component when the container is about to close. At the discretion of the
	 * Web Portal, this may or may not ever be called.
	 */
	public void notifyClosing() throws WcCloseVetoException{

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "notifyClosing");
	
		if (isTrace)
			trace.exit(256L, className, "notifyClosing");

	}

	/**
	 * Called by the parent of the component after the FUGUI has been disassociated from the actual web
	 * page. A FUGUI implementation should perform any cleanup that does not require access to any data or resources
	 * associated with the page.
	 */
	public boolean notifyClosed(){
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "notifyClosed");

		if (isTrace)
			trace.exit(256L, className, "notifyClosed");
		// This always reports true.
		return true;
	}

	/**
	 * Optional method for those components that will be placed inside another component.
	 * Normally the <code>IUilComponentContainer</code> parent component will specify the
	 * way in which the component's own contributions (such as title, HTML body, etc.) are 
	 * to be incorporated into the contributions from the parent component.  If this assignment
	 * to the parent component is needed, this method should return a non-null value.  If
	 * it's not needed, this method should return <code>null</code>.
	 * <P> 
	 * This method should not maintain internal state about this assignment - these assignments
	 * get re-validated upon every request via this method.
	 * 
	 * @param servletContext the <code>IUilServletContext</code> passed to IUilWebComponent.handle()
	 * @return the <code>IUilContainerContribution</code> assignment that the parent component may 
	 * use.
	 */
	public IUilContainerContribution getContainerContribution(IUilServletContext servletContext){
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getContainerContribution");

		if (isTrace)
			trace.exit(256L, className, "getContainerContribution");

		// containerContribution is never assigned in this class, so this returns null.
		return containerContribution;
	}
    
    /**
     * HTTP header contributions for the web page package
     * 
     * @return the HTTP header contributions for the web page.
     */
    public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext servletContext){
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getHTTPHeaderContribution");

		if (isTrace)
			trace.exit(256L, className, "getHTTPHeaderContribution");

		// httpHeader is never assigned in this class, so this returns null.
		return httpHeader;        
    }
    
    /**
     * Cookie contributions for the web page package
     * 
     * @return the cookie contributions for the web page package
     */
    public Cookie[] getCookieContributions(IUilServletContext servletContext){
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getCookieContributions");

		if (isTrace)
			trace.exit(256L, className, "getCookieContributions");

		// cookies is never assigned in this class, so this returns null.
		return cookies;        
    }

    /**
     * Returns the contribution for the DOCTYPE declaration of the web page.
     * 
     * @param servletContext the <code>IUilServletContext</code> passed to IUilWebComponent.handle()
     * @return String containing HTML to be written as the first line in the web page
     */

    public String getDoctypeContribution(IUilServletContext servletContext){
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getDoctypeContribution");

		// An empty string is returned rather than null.
		String thisDoctype = new String();

		if (isTrace)
			trace.exit(256L, className, "getDoctypeContribution");

		return thisDoctype;        
    }
    
	/**
	 * Processes a command sent to this component. Nothing is done here.
	 * 
	 * @param command The command as defined in IFmkFUCommand
	 * @param context The <code>IFmkContext</code> that is passed in by an outside source.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "processFUCommand");
		
		if (isTrace)
			trace.exit(256L, className, "processFUCommand");
	}
	
	/**
	 * Destroys this component, ready for garbage collection.
	 */
	public void destroy(){

		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "destroy");
		
		if (isTrace)
			trace.exit(256L, className, "destroy");
	}

	/**
	 * Sets context values for the property sheet, namely the <code>IFmkContext</code>.
	 * 
	 * @param context IFmkContext - This <code>IFmkContext</code> represents the context for this component, e.g. it may be the
	 * <code>IFmkContext</code> of the agent that is targeted by this task.
	 */
	public void init(IFmkContext context){
		
		// Only the context field is replaced here. The message catalog, table model and activation
		// manager created in the constructor are kept.
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "init");
		
		//Set the component's IFmkContext instance variable
		myContext = context;
	
		if (isTrace)
			trace.exit(256L, className, "init");
	}
	
	//Method required by IPropertySheetInfo
	public SheetInfo getSheetInfo()
    {
		boolean isTrace = ((IGate) trace).isLogging();

		if (isTrace)
			trace.entry(128L, className, "getSheetInfo");
        SheetInfo sheetInfo = new SheetInfo();

        // Collect the users currently shown in the table into the info object.

        Vector tableModelData = new Vector();
        // The rows are copied into a new Vector in row order. Rows added to or deleted from the
        // table afterwards do not change the list held by the returned info.
        int rowCount = addUserTableModel.getRowCount();
        for (int i=0; i<rowCount; i++) {     //for each row in table
        	IndividualUserResource ifr = (IndividualUserResource) addUserTableModel.getRow(i);
        	tableModelData.add(ifr);
        }

        sheetInfo.tableModelData1 = tableModelData;

		if (isTrace)
			trace.exit(256L, className, "getSheetInfo");
        return sheetInfo;

    }
	
} /*End of the class*/
