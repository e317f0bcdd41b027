/*
 * Shows a selectable table of data marts inside a form with OK and Cancel buttons, and reduces a
 * shared table model to the rows the user chose. The constructor gets the message catalog and
 * action URL service, then wraps the given model in a web table. getHeadContribution,
 * getContainerContribution and getHelpContribution supply the page pieces. Building the body
 * creates the form's action URL with this object as callback and stores the localized button
 * labels. handle reads which button was posted, keeps only the selected rows on OK or empties the
 * model on Cancel, then closes the work area.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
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

class AddDataMartFUGUIContext extends WcUIContextAdapter
									implements IUilWebComponentUser,
           									   IUilWebComponentActionURLCallback
{
    //************************************************************************
    // Fields
    //************************************************************************
    private UilWebSFTable           displayedUserTable      = null;
    /**
     * The same model object passed to the constructor; handle rewrites its rows in place, so
     * anyone holding that model sees the final selection.
     */
    private AddDataMartTableModel		addDataMartTableModel   = null; 
    /**
     * Looked up once in the constructor and never reassigned afterwards, so createActionURL can
     * keep using it.
     */
    private IWcActionURLService     actionUrlService        = null;
    // The form's action URL, made at the first render and kept for the later ones.
    private IUilActionURL           actionURL               = null;
    private UilHeadContribution     myHeadContribution      = null;
    private UilBodyContribution     myBodyContribution      = null;
    private SecMessageCatalog       msgCatalog              = null;
    private IFmkContext 			myContext 				= null;
    /**
     * Starts with a default, then is overwritten with the catalog label at each body render;
     * handle compares the posted button value against this field and cancelButtonText.
     */
    private String 					okButtonText 			= "OK";
    private String 					cancelButtonText		= "Cancel";

    /**
     * Created on the first getHelpContribution call and returned unchanged after that.
     */
    WcHelpContribution help = null;

    //************************************************************************
    // Logging and tracing
    //************************************************************************
    private static String className = "AddDataMartFUGUIContext";
    
    private static ILogger logger = null;
    private static ILogger trace = null;

    static { // get the logger & trace objects
        // The message logger is given its message file before any instance is built; the trace
        // logger gates every entry, exit and text call below.
        logger = LogManagerFactory.
                        getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).
                        setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.
                        getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }
    
    //************************************************************************
    // Constructors
    //************************************************************************
   public AddDataMartFUGUIContext(String guiPrefsID, IFmkContext ctx,
    						  IFmkFUGUIInitializer initializer,
                              AddDataMartTableModel tableModel)
    {
        // The superclass is set up first because the lookups below go through getActionContext.
        super(guiPrefsID, ctx, initializer);
        
        final String methodName = "AddDataMartFUGUIContext";
        // Tracing state is read once per call, so a method that started without tracing emits no
        // trace even if tracing is switched on midway.
        boolean doTracing = ((IGate)trace).isLogging();
        if (doTracing)
            trace.entry(128L, className, methodName);
                        
        // Establish myContext
        myContext = ctx;        
   
        // Get access to message catalog
        // we know there's a msgCatalog
        msgCatalog = new SecMessageCatalog(
                          SecNavigatorConstants.RESOURCEFILE, myContext);
        if (msgCatalog == null) throw new IllegalStateException();
		
        // get action url service             
		actionUrlService = (IWcActionURLService) 
								getActionContext().getService(
									IWcActionURLService.class);
        // Throwing here means a missing service stops construction instead of surfacing later
        // during rendering.
        if (actionUrlService == null)throw new IllegalStateException();

        // Must be assigned before createControls runs, because the web table is built over this
        // field and would otherwise get null.
        addDataMartTableModel = tableModel;
        
        // Create the controls
		createControls(ctx);
        
        if (doTracing)
            trace.exit(256L, className, methodName);        
    }  
    
    //************************************************************************
    // Methods
    //************************************************************************
    private void createControls(IFmkContext ctx)
    {
        final String methodName = "createControls";
        boolean doTracing = ((IGate)trace).isLogging();         
        if (doTracing)
        trace.entry(128L, className, methodName);

        // Get the preferences from context
        IntlPreferences prefs = msgCatalog.getIntlPrefs(ctx);
        
        //  Table of data marts
        displayedUserTable = new UilWebSFTable(
									addDataMartTableModel, this, prefs);                                                          
        
        if (doTracing)    
         trace.exit(256L, className, methodName);
    }
       
    public UilHeadContribution getHeadContribution( IUilServletContext context )
    {
        final String methodName = "getHeadContribution";
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);

        // Head markup is rebuilt on every call, but only one contribution object is made; later
        // calls just replace its content.
        String content = buildHeadContent(context);
       
        if (null ==  myHeadContribution)
        {
            myHeadContribution = new UilHeadContribution(content);
        }
        else
        {
            myHeadContribution.setHeadContent(content);
        }
        
        if (doTracing)
            trace.exit(256L, className, methodName);    
                
        return myHeadContribution;
    }
    
    public IUilContainerContribution 
        		getContainerContribution(IUilServletContext context)
    {
        final String methodName = "getContainerContribution";
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);      
         
        // Rebuilding the body also refreshes okButtonText and cancelButtonText, which handle
        // relies on.
        String content = buildBodyContent(context);
        
        if (myBodyContribution == null)
        {
            myBodyContribution = new UilBodyContribution(content);
        }
        else    
           myBodyContribution.setBodyContent(content);
        
        if (doTracing)
        {
             // The full generated HTML is written to the trace, which helps when checking the
             // form's action URL and button values.
             trace.text(1024L, className, 
                    methodName, "Body content = '" + content +"'"); 
            trace.text(1024L, className, 
                    methodName, "AddDataMartFUGUIContext getContainerContribution: exit"); 
            trace.exit(256L, className, methodName);   
        }
        return myBodyContribution;
    }
    
    public void handle( IUilServletContext context )
    {
        final String methodName = "handle";           
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);

        String paramValue = null;
        try
        {
            // Both submit buttons carry the name submitForm, and a browser sends only the clicked
            // one, so the value alone tells OK from Cancel.
            paramValue =
                context.getParameter("submitForm");

			if(doTracing)
			{
				String logInp = "AddUserFUGUI handle: Param value='" +
					paramValue + "'";
				trace.text(1024L, className, methodName, logInp);   
			}
			
			// A missing or blank value means nothing was submitted; the return below sits inside
			// the try, so the finally block still calls closeGUI, while the exit trace at the end
			// is skipped.
			if ( null != paramValue && 0 < paramValue.trim().length() ) 
			{
				paramValue = paramValue.trim();
				// The posted value is the label as rendered, so it matches only because
				// buildBodyContent stored that same catalog text in okButtonText.
				if(true == paramValue.equals(okButtonText))
				{
					IFmkActivationManagerService actMgrService = null;
					if ( null == ( actMgrService = (IFmkActivationManagerService) getActionContext().
							getService(
							IFmkActivationManagerService.class)))
					{
						//Can't get the activation manager service
						if(doTracing)
						{
							String logInp = "AddUserFUGUI handle: Cannot load activation manager service";
							trace.text(1024L, className, methodName, logInp);   
						}
					}
					// Indices refer to rows of addDataMartTableModel, since the table was built
					// over that model.
					int selectedIndices[] = ((UilMCSFTable)displayedUserTable).
					getSelectedRows();

					//user has clicked ok, so update selections
					if (null != selectedIndices && 0 != selectedIndices.length)
					{
						// Rows are copied out before the model is cleared, because removeAllRows
						// drops the entries the indices point at; with rows A, B and C and indices
						// 0 and 2 selected, the model ends up holding A then C.
						Vector selDataMarts = new Vector();
						for (int i = 0; i < selectedIndices.length; i++)
						{			        	
							int selectedIndex = selectedIndices[i];
							DataMartColumns aDataMart = 
								((DataMartColumns)addDataMartTableModel.getRow(selectedIndex)); 
							selDataMarts.add(aDataMart);
							if(doTracing)
							{
								String logInp = "AddDataMartFUGUI DEBUG 1: " + aDataMart.getName();
								trace.text(1024L, className, methodName, logInp);   
							}
						}
						//	Now insert these data marts in to the TableModel
						//	Remove all rows first then insert the selected ones
						addDataMartTableModel.removeAllRows();
						for(int i=0; i<selDataMarts.size(); i++)
						{
							DataMartColumns aDataMart = (DataMartColumns)selDataMarts.elementAt(i);
							addDataMartTableModel.insertRow(aDataMart);
							if(doTracing)
							{
								String logInp = "AddUserFUGUI DEBUG 2:" + aDataMart.getName();
								trace.text(1024L, className, methodName, logInp);   
							}
						}						
					}
					else //nothing is selected, deselect all data marts
					{
						// OK with no selection leaves the model empty.
						addDataMartTableModel.removeAllRows();
					}
				}
				// Cancel also empties the model; a value matching neither label leaves the rows as
				// they were, though the work area still closes.
				if(true == paramValue.equals(cancelButtonText))
				{
					addDataMartTableModel.removeAllRows();
				}			
			}
			else // This is the first time through
			{
				return;
			}

       
        }
        	catch (Exception ex)
        	{
				// Any exception from the block is swallowed here, and it is recorded only when
				// tracing is on.
				if(doTracing)
				{
					String logInp = "AddUserFUGUI handle: Cannot load activation manager service";
					trace.text(1024L, className, methodName, logInp);   
					trace.exception(1024L, className, methodName, ex);
				}
        	}
        finally
        {
        		 // Runs on every path, including the early return and a caught exception, so each
        		 // call to handle ends by closing this context.
        		 closeGUI();
        }
        
        if (doTracing)    
         trace.exit(256L, className, methodName);
    } 
    
    private void closeGUI()
    {
   		final String methodName = "closeGUI";
   		boolean doTracing = ((IGate)trace).isLogging();
   		if (doTracing)
    		trace.entry(128L, className, methodName);

   		// If no work area manager service is available, nothing is closed and the method returns
   		// quietly.
   		IWcWorkAreaManager service = (IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class);
   		if (service != null)
   		{
    		service.close(this);
   		}
   		if (doTracing)
    		trace.exit(256L, className, methodName);

    	return;
    }     
    /**
     * Returns null when the action URL service is unavailable.
     */
    public IUilActionURL createActionURL(  
                        IUilWebComponentActionURLCallback callback, 
                        Properties props  )
    {                                                                 
       final String methodName = "createActionURL";           
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);      
        
        if ( null != actionUrlService )
        {                                                                
            // The generic component callback is adapted to the UI-context form that the URL
            // service expects.
            IWcUIContextActionURLCallback actionCallback = 
                    WcWebUtils.getUIContextActionURLCallback(callback);
                    
            if (doTracing)
                trace.exit(256L, className, methodName);    
                                                                 
            // The URL is bound to this context and the current action context, with the given
            // properties passed through.
            return actionUrlService.createUIContextActionURL( getActionContext(),
                                                                 this, 
                                                             actionCallback, 
                                                                   props);
        }
            
        if (doTracing)
            trace.exit(256L, className, methodName);   
        return null;                                                                                                                
                                                                                   
    } 

    //************************************************************************
    // IUilWebComponentUser interface:
    //************************************************************************
    
    public void destroyActionURL(IUilActionURL url)
    {
        final String methodName = "destroyActionURL";           
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);    
        
        // The service reference is kept, so later createActionURL calls still return a URL.
        
        if (doTracing)
            trace.exit(256L, className, methodName);  
    }
   
    public void registerDynamicUpdateEventSource(
                                       IUilDynamicUpdateEventSource des)
    {
        final String methodName = "registerDynamicUpdateEventSource";           
        boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);    
                                                            
        if (doTracing)
            trace.exit(256L, className, methodName);    
    }
    
    public void deregisterDynamicUpdateEventSource(
                                           IUilDynamicUpdateEventSource des)
    {
        final String methodName = "deregisterDynamicUpdateEventSource";           
        boolean doTracing = ((IGate)trace).isLogging(); 
        if (doTracing)
          trace.entry(128L, className, methodName);    
          
          
        if (doTracing)
            trace.exit(256L, className, methodName);    
    }

    //************************************************************************
    // Content builders:
    //************************************************************************ 
    protected String buildBodyContent(IUilServletContext context)
    {
        final String methodName = "buildBodyContent";
        boolean doTracing = ((IGate)trace).isLogging();
        if (doTracing)
        {
            trace.entry(128L, className, methodName);     
        }
        // The initial capacity is only a sizing hint; the buffer grows as needed.
        StringBuffer content = new StringBuffer(800);
        if ( null == actionURL )
            actionURL = createActionURL(this, null);
		String stringToAdd = "";                
		content.append("<table align=\"center\">");
		stringToAdd = ("<tr><td> ");
		content.append(stringToAdd);
    	// The caption text comes from the catalog key FUGUI_CAPTION_ADDDATAMARTS, with Data Marts
    	// as the literal passed for it.
    	String caption = msgCatalog.getMessage(myContext, 
			"FUGUI_CAPTION_ADDDATAMARTS", "Data Marts");
    	stringToAdd = ("<b>" + caption + "</b>");
    	content.append(stringToAdd); 
    	stringToAdd = ("</table>");
		content.append(stringToAdd); 
		// create the UIL content for the data mart table
        content.append(WcWebUtils.getBodyContent(displayedUserTable, context));

		// create the form, other items, and associated action url.
		stringToAdd = ("<FORM name=\"CRForm\" method=\"post\" action=\"" +
				actionURL.toString(context) + "\" >\n");
		// The table markup is appended before the form opens, and the form posts to the action URL
		// created with this object as callback.
		content.append(stringToAdd);
	 	stringToAdd = ("<table align=\"center\">");
	 	content.append(stringToAdd);
		stringToAdd = ("<tr><td>");
		content.append(stringToAdd);					         
        stringToAdd = ("\n  ");
		content.append(stringToAdd);

    	// Stored in the field, not a local, so a later handle call compares against the exact text
    	// shown on the button.
    	okButtonText = msgCatalog.getMessage(myContext, 
			"OK_BUTTON_LABEL", "OK");
    	stringToAdd = ("<input type=\"submit\" value=\"" +
			okButtonText + "\" name=\"" +
			"submitForm" +
			"\">");	// Add the OK button	
		content.append(stringToAdd);
    	
	  	stringToAdd = ("\n ");
	  	content.append(stringToAdd);  		

 		// Same as the OK label: the stored text is what handle matches to recognise Cancel.
 		cancelButtonText = msgCatalog.getMessage(myContext, 
			"CANCEL_BUTTON_LABEL", "Cancel"); 
		stringToAdd = (
			"<input type=\"submit\" value=\"" +
			cancelButtonText + "\" name=\""   +
			"submitForm" +
			"\">");	// Add the CANCEL button	
		content.append(stringToAdd); 
		stringToAdd = ("</table>");
		content.append(stringToAdd);										
				
		stringToAdd = ("\n ");
		content.append(stringToAdd);
		stringToAdd = ("</FORM>\n");
		content.append(stringToAdd);

	    if (doTracing)
	    {
	        trace.exit(256L, className, methodName); 
	    }

		return content.toString();
                           
    }

	protected String buildHeadContent(IUilServletContext context)
	{
	
    	final String methodName = "buildHeadContent";
    	boolean doTracing = ((IGate)trace).isLogging();            
        if (doTracing)
            trace.entry(128L, className, methodName);               
		
	    // Initially the head section is for any items that need to be
	    // declared in the JSP document after the <head> tag or within
	    // it. These items include head content required for the
	    // javascript, layers, and stylesheets specified in the UIL
	    // implementations.
	    
		// Get any HTML from the children components.            

		StringBuffer content = new StringBuffer(512);

		// The table may return no head markup; in that case the head content is an empty string.
		String hc = WcWebUtils.getHeadContent(displayedUserTable, context);
		if (null != hc) content.append(hc);

   		if (doTracing)
	    {
	        trace.exit(256L, className, methodName); 
	    }

		return content.toString();
	}

    public WcHelpContribution getHelpContribution(IUilServletContext context)
    {
   		final String methodName = "getHelpContribution";
   		boolean doTracing = ((IGate)trace).isLogging();
   		if (doTracing)
    		trace.entry(128L, className, methodName);

    	// Created on the first call only, so each later call returns the same contribution with
    	// the same help id.
    	if (help == null)
    	{
      		help = new WcHelpContribution("cdw_sec_tsk_adddmstogrs");
    	}

    	if (doTracing)
    		trace.exit(256L, className, methodName);

    		return help;
    } 
}
