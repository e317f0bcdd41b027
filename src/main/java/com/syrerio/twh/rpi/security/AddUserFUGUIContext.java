package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Properties;
import java.util.Vector;

/** 
 * This class contains the view/controller for the Add User Resources dialog.
 * It contains the sorted table with the Valid User Resources.  
 */
class AddUserFUGUIContext extends WcUIContextAdapter 
									implements IUilWebComponentUser,
                                               IUilWebComponentActionURLCallback 

{
    
    private static final String sClassRevision = 
        "$Revision: @(#) 15 1.11 src/com/syrerio/twh/rpi/security/AddUserFUGUIContext.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:00 $";

    private static final String COPYRIGHT =
         "\n\nLicensed Materials - Property of Exemplar Ltd." + "\n" +
         "Sample Enterprise Data Warehouse, v 1.1.0" + "\n" +
         "(C) Copyright Exemplar Ltd. 2002.  All Rights Reserved." + "\n\n" +
         "US Government Users Restricted Rights - Use, duplication or" +"\n" +
         "disclosure restricted by GSA ADP Schedule Contract with" + "\n" +
         "Exemplar Ltd." + "\n\n";
    
    private UilWebSFTable displayedUserTable = null;
    private AddUserTableModel addUserTableModel = null;
    /**
     * Kept so buildBodyContent can look up localized strings without a context argument.
     */
    IFmkContext myContext = null;
    private IWcActionURLService actionUrlService = null;
    /**
     * The form's action URL, made at the first render and kept for the later ones.
     */
    private IUilActionURL formAction = null;
    private UilHeadContribution myHeadContribution = null;
    private UilBodyContribution myBodyContribution = null;
    private SecMessageCatalog msgCatalog = null;
    /**
     * These defaults apply until buildBodyContent replaces them with catalog labels.
     */
    private String okButtonText = "OK";
    private String cancelButtonText = "Cancel";
    WcHelpContribution help = null;
    
    private static String className = "AddUserFUGUIContext";
    
    private static ILogger logger = null;
    private static ILogger trace = null;
    /**
     * The message logger is cast to ILoggerCfg to attach its message file. Both loggers are shared
     * by all instances.
     */
    static
    {
        // containers for log and trace
        logger = LogManagerFactory.getMessageLogger(
                     SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(
                     SecNavigatorConstants.TMSMESSAGEFILE);
        
        trace = LogManagerFactory.getTraceLogger(
        		SecNavigatorConstants.TRACELOGGER_NAME);
    }
 
    /**
     * Constructor for the Add User dialog. 
     * 
     * @param guiName
     * @param fmkContext
     * @param baseGuiInitializer
     * @param addUserTableModel
     */
    public AddUserFUGUIContext(String guiName, 
                              IFmkContext fmkContext,
                              IFmkFUGUIInitializer baseGuiInitializer,
                              AddUserTableModel addUserTableModel)
    {
        super(guiName, fmkContext, baseGuiInitializer);
        if (((IGate) trace).isLogging())
        {
            trace.entry(128L, className, "AddSchemasFUGUI");
        }

        // Create the message catalog used by this fugui.
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, fmkContext);
    
        if (msgCatalog == null)
        {
            throw new IllegalStateException();
        }
        
        // Load action URL service.
        //
        // * These services ensure that properly formatted urls are built that can
        //   accepted back in to the workbench.
        //
        actionUrlService = 
            (IWcActionURLService) 
            ((WcUIContextAdapter) this).getActionContext().getService( 
                IWcActionURLService.class);

        if (actionUrlService == null)
        {
            throw new IllegalStateException();
        }
        // save off the table model
        this.addUserTableModel = addUserTableModel;
        
        // save off fmk context
        this.myContext = fmkContext;

        // Create the user interface controls that make up this fugui.
        createControls(fmkContext);
        
        if (((IGate) trace).isLogging())
        {
            trace.exit(256L, className, "AddSchemasFUGUI");
        }
    }
   
    /**
     * Must run only after msgCatalog and addUserTableModel are set, since it reads both; the
     * constructor assigns them before calling it.
     */
    private void createControls(IFmkContext fmkContext)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "createControls"); 
    	
        // The table is built with the catalog's international preferences for this context, so it
        // follows the same locale as the messages.
        IntlPreferences intlPrefs = msgCatalog.getIntlPrefs(fmkContext);
        
        // Create the  displayed table model.
        displayedUserTable = new UilWebSFTable(this.addUserTableModel, this, intlPrefs);
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "createControls");
    }

    /**
     * Accesses the head content for this UAF GUI. This includes both the style
     * and JavaScript code for the contribution.
     * 
     * @param servletContext IUilServletContext
     * @return UilHeadContribution
     */
    public UilHeadContribution getHeadContribution(
        IUilServletContext servletContext)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "getHeadContribution");
    	
        String headContent = buildHeadContent(servletContext);
        
        // One contribution object is kept and its content replaced on each call, so callers
        // holding the earlier reference see the current head.
        if (null == myHeadContribution)
        {
            myHeadContribution = new UilHeadContribution(headContent);
        }
        else
        {
            myHeadContribution.setHeadContent(headContent);
        }
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "getHeadContribution");
        
        return myHeadContribution;
    }

    /**
     * Accesses the body contribution for this UAF GUI. 
     * 
     * @param servletContext IUilServletContext
     * @return IUilContainerContribution
     */
    public IUilContainerContribution getContainerContribution(
        IUilServletContext servletContext)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "getContainerContribution");
    	
        String bodyContent = buildBodyContent(servletContext);

        // Same reuse as the head contribution; the body HTML is rebuilt on every request, picking
        // up current table contents and labels.
        if (myBodyContribution == null)
        {
            myBodyContribution = new UilBodyContribution(bodyContent);
        }
        else
        {
            myBodyContribution.setBodyContent(bodyContent);
        }
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "getContainerContribution");
        
        return myBodyContribution;
    }

    /**
     * Handle method is called to tell dialog to handle and process the OK and
     * Cancel button and to process the selected rows in the table.
     * 
     * @param msc IUilServletContext
     */
    public void handle(IUilServletContext msc)
    {
    	String aButton32 = null;
        
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "handle");
    	
        try
        {
        	// get the parameters from the Add User screen
            Object obj = null;
            // The parameter name must match the name given to both submit buttons in
            // buildBodyContent.
            aButton32 = msc.getParameter("submitForm");
            
            // Tracing is checked first so the message string is built only when trace output is
            // enabled.
            if (((IGate) trace).isLogging()) {
				String inputText =  "AddUserFUGUI handle: Param value='" + aButton32 + "'";
				trace.text(1024L, className, "handle", inputText);
			} 
            
            // If they used the submit button...
            if (null != aButton32 && 0 < aButton32.trim().length())
            {
                aButton32 = aButton32.trim();
                
                // OK: keep only the selected rows in the table model
                if (true == aButton32.equals(okButtonText)) {
                	obj = ((WcUIContextAdapter) this).getActionContext().getService(
                        com.syrerio.pf.fmk.external.IFmkActivationManagerService.class);
					
					// Without the activation manager service, the table model is left untouched
					// and the dialog still closes through the finally block. The service object is
					// only tested for null.
					if (null == obj) {
					    if (((IGate) trace).isLogging()) {
					    	trace.text(1024L, className, "handle", "AddUserFUGUI handle: Cannot load activation manager service");
					    }
					    
					    return;
					}					
					
					// get rows that are selected in the Valid User Resources table
                    int[] rowList = ((UilMCSFTable) displayedUserTable).getSelectedRows();   
                    // A null or empty selection under OK clears the model, giving the same result
                    // as Cancel.
                    if ((null == rowList) || (0 == rowList.length))
                    {
                        // If no rows selected, act like pressing Cancel
                        this.addUserTableModel.removeAllRows();
                    }
                    else
                    {
                    	// populate a list with the selected user resource objects
                    	Vector selectedList = new Vector();
                        
                        for (int i = 0; i < rowList.length; i++) {
                            int selectedRow = rowList[i];
                            // If a row is not an IndividualUserResource, the cast throws before
                            // removeAllRows, so the model is left unchanged and the exception is
                            // only traced.
                            IndividualUserResource selectedResource = (IndividualUserResource) this.addUserTableModel.getRow(selectedRow);
                            selectedList.add(selectedResource);
                            
                            if (((IGate) trace).isLogging()) {
								String inputText1 =  "AddUserFUGUI DEBUG 1: " + selectedResource.getName();
								trace.text(1024L, className, "handle", inputText1);
							}
                        }
                        // The selected resources were copied out before this clear because the row
                        // indices in rowList refer to the model as it was; reading rows after
                        // removeAllRows would use stale indices.
                        this.addUserTableModel.removeAllRows();
                        
                        for (int i = 0; i < selectedList.size(); i++) {
							IndividualUserResource selectedResource = (IndividualUserResource) selectedList.elementAt(i);
                            // Rows are reinserted in the order getSelectedRows returned them.
                            this.addUserTableModel.insertRow(selectedResource);
                            
                            if (((IGate) trace).isLogging()) {
								String inputText2 =  "AddUserFUGUI DEBUG 2:" + selectedResource.getName();
								trace.text(1024L, className, "handle", inputText2);
							}
							
                        }                        
                    }
                }
                
                // Cancel: discard the table contents
                if (true == aButton32.equals(cancelButtonText)) {
                	// just erase the contents of the valid user resources table
                	this.addUserTableModel.removeAllRows();
                }
                                                               
            }
            else
            {
                // nothing submitted: only close the dialog
                return;
            }
        }
        catch (Exception exc)
        {
        	// Exceptions are swallowed after tracing. An Error such as NoClassDefFoundError is not
        	// an Exception, so it is not caught here.
        	if (((IGate) trace).isLogging())
				trace.exception(1024L, className, "handle", exc);         
        }	
        finally {
        	// Close Add User Resources dialog
            closeGUI();
        }
        
        // The exit trace is skipped on the early returns, because those leave the method from
        // inside the try.
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "handle");
        
        return;
    }
    
    private void closeGUI()
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "closeGUI");
    	
        IWcWorkAreaManager manager = 
            (IWcWorkAreaManager) ((WcUIContextAdapter) this).getActionContext().getService( 
                IWcWorkAreaManager.class);
       
        // If no work area manager is available, the dialog stays open and nothing is reported.
        if (manager != null)
        {
            manager.close(this);
        }
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "closeGUI");
    }
    
    /**
     * Creates an action URL. This is typically used as the form action that posts back to the server.
     * 
     * @param callback IUilWebComponentActionURLCallback
     * @param parameters Properties
     * @return IUilActionURL
     */
    public IUilActionURL createActionURL(
        IUilWebComponentActionURLCallback callback,
        Properties parameters)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "createActionURL");
    	
        if (actionUrlService!=null)
        {
            IWcUIContextActionURLCallback uiContextCallback =
                WcWebUtils.getUIContextActionURLCallback(callback);
            
            if (((IGate) trace).isLogging())
				trace.exit(256L, className, "createActionURL");
            
            return actionUrlService.createUIContextActionURL(
                ((WcUIContextAdapter) this).getActionContext(), 
                this, 
                uiContextCallback,
                parameters);
        }
        else
            if (((IGate) trace).isLogging())
				trace.exit(256L, className, "createActionURL");
            // Reached only when actionUrlService is null. Only the trace call belongs to the else.
            return null;
    }

    /**
     * Destroys a created action URL.
     * 
     * @param actionUrl IUilActionURL
     */
    public void destroyActionURL(IUilActionURL actionUrl)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "destroyActionURL");
    	
        // The service reference is kept, so later createActionURL calls still return a URL.
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "destroyActionURL");
    }
    
    /** 
     * Register a dynamic update event source. For our purposes we don't need to 
     * add this event source.
     * 
     * @param dynamicEventSource IUilDynamicUpdateEventSource
     */
    public void registerDynamicUpdateEventSource(
        IUilDynamicUpdateEventSource dynamicEventSource)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "registerDynamicUpdateEventSource");
    	
    	if (((IGate) trace).isLogging())
			trace.exit(256L, className, "registerDynamicUpdateEventSource");
    }

    /** 
     * Deregister a dynamic update event source. For our purposes we don't need to 
     * remove this event source.
     * 
     * @param dynamicEventSource IUilDynamicUpdateEventSource
     */
    public void deregisterDynamicUpdateEventSource(
        IUilDynamicUpdateEventSource dynamicEventSource)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "deregisterDynamicUpdateEventSource");
    	
    	if (((IGate) trace).isLogging())
			trace.exit(256L, className, "deregisterDynamicUpdateEventSource");
    }
    
    /**
     * Builds and returns the HTML contents of the body portion of this page.
     * 
     * @param servletContext IUilServletContext
     * @return String
     */
    protected String buildBodyContent(IUilServletContext servletContext)
    {
        if (((IGate) trace).isLogging())
			trace.entry(128L, className, "buildBodyContent");
        
        // 800 is only an initial capacity; the buffer grows as needed.
        StringBuffer bodyContent = new StringBuffer(800);
        String theText = ""; 
        
        // Create a action form for processing user input, once: the page still shown posts to
        // it after a row click rebuilt this dialog behind it.
        if (formAction == null)
            formAction = createActionURL(this, null);

        bodyContent.append("<table align=\"center\">");
        
        // Create the title.
        bodyContent.append("<tr><td> ");
        // The third argument is the fallback text used when the catalog has no entry for the key.
        theText = msgCatalog.getMessage(this.myContext, "FUGUI_CAPTION_ADDUSERS", "Add Users");
        bodyContent.append("<b>" + theText + "</b>");
        bodyContent.append("</table>");
        
        // Create the table.
        bodyContent.append(
            WcWebUtils.getBodyContent(displayedUserTable, servletContext));
        
        // Define the form action.
        bodyContent.append(
                "<FORM name=\"CRForm\" method=\"post\" action=\"" + 
                formAction.toString(servletContext) + "\" >" + "\n");

        bodyContent.append("<table align=\"center\">");
        
        // Create OK and Cancel buttons
        bodyContent.append("<tr><td>");
        // OK button
        bodyContent.append("\n  ");
        // okButtonText and cancelButtonText are overwritten here with the localized labels, and
        // handle compares the submitted value against them; until this method has run, handle
        // matches only the defaults "OK" and "Cancel".
        okButtonText = msgCatalog.getMessage(this.myContext, "OK_BUTTON_LABEL", "OK");                                    
        // Both buttons share the name submitForm, so the posted parameter holds the label of the
        // button that was pressed; handle reads it under that same name.
        bodyContent.append("<input type=\"submit\" value=\"" + okButtonText + "\" name=\"" + 
                                "submitForm" + "\">");          
        // Cancel Button
        bodyContent.append("\n ");
        cancelButtonText = msgCatalog.getMessage(this.myContext, "CANCEL_BUTTON_LABEL", "Cancel"); 
        bodyContent.append("<input type=\"submit\" value=\"" + cancelButtonText + "\" name=\"" + 
                                "submitForm" + "\">");
        bodyContent.append("</table>");
        
        bodyContent.append("\n ");
        // end form.
        bodyContent.append("</FORM>" + "\n");
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "buildBodyContent");
        
        return bodyContent.toString();
    }
    
    /**
     * Builds and returns the HTML contents of the head portion of this page.
     * 
     * @param servletContext IUilServletContext
     * @return String
     */
    protected String buildHeadContent(IUilServletContext servletContext)
    {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "buildHeadContent");
    	
        StringBuffer headContent = new StringBuffer(512);
        String tableHeadContent = WcWebUtils.getHeadContent(displayedUserTable,  servletContext);
        
        // A null table head yields an empty head string rather than null.
        if ( null != tableHeadContent )
        {
            headContent.append(tableHeadContent);
        }
        
        if (((IGate) trace).isLogging())
			trace.exit(256L, className, "buildHeadContent");
        
        return headContent.toString();
    }

    /**
     * Returns the WcHelpContribution(whose identifier should begin with
     * a context-specific ID string) corresponding to this fugui.
     *
     * @return WcHelpContribution 
     */
    public WcHelpContribution getHelpContribution(IUilServletContext msc) {
    	if (((IGate) trace).isLogging())
			trace.entry(128L, className, "getHelpContribution");
    	
        if (help == null) {
            if (((IGate) trace).isLogging()) {
                trace.text(1024L, className, 
                    "getHelpContribution", "setting up new WcHelpContribution object");
            }
            // Created once and reused on later calls, so the help identifier is fixed for the life
            // of this context.
            help = new WcHelpContribution("cdw_sec_tsk_adduserstogrs");
        }
        else
            if (((IGate) trace).isLogging()) {
                trace.text(1024L, className, 
                    "getHelpContribution", "reusing WcHelpContribution object");
            }
            
            // The else covers only the trace text; this exit trace and the return run whether or
            // not the help object was just created.
            if (((IGate) trace).isLogging())
				trace.exit(256L, className, "getHelpContribution");
            
            return help;
    }

}
