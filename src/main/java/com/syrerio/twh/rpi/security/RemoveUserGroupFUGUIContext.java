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

/**
 * FUGUI context that handles what happens in the remove user group panel.
 * It uses the ActionURL service, the activation manager service and the
 * FUGUI Workarea Manager service.
 *
 * These services are available from the context passed into this
 * class's constructor.
 */
class RemoveUserGroupFUGUIContext extends WcUIContextAdapter implements IUilWebComponentUser, IUilWebComponentActionURLCallback {
    private static final String sClassRevision = "$Revision: @(#) 84 1.12 src/com/syrerio/twh/rpi/security/RemoveUserGroupFUGUIContext.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:21 $";

   private static final String COPYRIGHT = "\n"
                  + "\nLicensed Materials - Property of Example Company"
                  + "\nTivoli Enterprise Data Warehouse, v 1.1.0"
                  + "\n(C) Copyright Example Company 2002.  All Rights Reserved."
                  + "\n"
                  + "\nUS Government Users Restricted Rights - Use, duplication or"
                  + "\ndisclosure restricted by GSA ADP Schedule Contract with"
                  + "\nExample Company."
                  + "\n";
 
    // Private instance data
	private UilWebSFTable    displayedUserTable        = null;   // displays list of Users
    private AddUserGroupTableModel addUserGroupTableModel = null;
    // Service discovered as the Action URL Service.
    private IWcActionURLService actionUrlService=null;
    private UilHeadContribution myHeadContribution=null;
    private UilBodyContribution myBodyContribution=null;

    IFmkContext myContext=null;

    private SecMessageCatalog msgCatalog = null;

    private String okButtonText     = "OK";
    private String cancelButtonText = "Cancel";

    // for logging/tracing
    private static String className="RemoveUserGroupFUGUIContext";

    private static ILogger logger=null;       
    private static ILogger trace=null;

    /**
     * The loggers are shared by all instances and set up once when the class loads. The message
     * logger gets its message file before any use.
     */
    static
    {
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }


    /**
     * The constructor takes in some FUGUI context. 
     * 
     * <p>Any service accessed in the constructor has to be retrieved
     * through the action context.
     * 
     * @param contextName        
     * @param context            
     */
     RemoveUserGroupFUGUIContext( String contextName,
               IFmkContext context,
               IFmkFUGUIInitializer initializer )
    {
        super( contextName, context, initializer );
        
        //trace
        final String methodName = "RemoveUserGroupFUGUIContext";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );  

        // Load the message catalogue with methods we want to use.
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,context);
        if (msgCatalog == null) throw new IllegalStateException();

        // Store the context for later use.
        this.myContext = context;

        // Get the service!
        this.actionUrlService = (IWcActionURLService)getActionContext().getService(
           IWcActionURLService.class
           );

        // Check that we have one little service! 
        if (actionUrlService == null )
              throw new IllegalStateException();
       
        // Create the controls that will be used.
        createControls( context );
        
        // trace
        if ( entryExit ) trace.exit( 256L, className, methodName );      
        
    }

    
    /**
     * Creates and initializes controls
     */
    private void createControls( IFmkContext context )
    {
        //--- trace ---
        final String methodName = "createControls";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );   

        // The table model will provide us with the user groups. 
       addUserGroupTableModel = new AddUserGroupTableModel( context );

       // msgCatalog must already be set here, which is why the constructor loads it before calling
       // createControls.
       IntlPreferences userIntlPref = msgCatalog.getIntlPrefs( context );


       // Now we get the widget that will display the user group stuff.
       displayedUserTable = new UilWebSFTable(addUserGroupTableModel,this,userIntlPref );

        //--- trace ---
        if ( entryExit ) trace.exit( 256L, className, methodName );   
        
    } // createControls
 			
    
    /**
     * This is the FUGUI container to call getHeadContribution on Big Brother
     * (the RemoveUser GUI is a Big Brother). 
      * 
      * This is REQUIRED by FUGUI
      */
     public UilHeadContribution getHeadContribution( IUilServletContext servletContext )  
     {   
         // trace
         final String methodName = "getHeadContribution";
         boolean entryExit = ((IGate) trace).isLogging();
         if ( entryExit ) trace.entry( 128L, className, methodName );   
         
         // Construct the html head.
         final String head = buildHeadContent( servletContext );

         // Was the head contribution alreay created? ...
         if (myHeadContribution == null)
             // ... NO
             myHeadContribution = new UilHeadContribution(head);
         else
            // ... YES
            myHeadContribution.setHeadContent(head);
  
         //--- trace ---
         if ( entryExit ) trace.exit( 256L, className, methodName );    
         
         // The same contribution object is returned on every call; only its content is replaced,
         // and the head is rebuilt each time.
         return( myHeadContribution );
     }
 
    /**
     * 
     * This is the FUGUI container to call getContainerContribution on Big Brother
     * (the RemoveUser GUI is a Big Brother). 
      * 
      * This is REQUIRED by FUGUI
      */
     public IUilContainerContribution getContainerContribution( IUilServletContext servletContext )
     {
         // trace
         final String methodName = "getContainerContribution";
         boolean entryExit = ((IGate) trace).isLogging();
         if ( entryExit ) trace.entry( 128L, className, methodName );   
         
         // Construct the html body.
         final String html = buildBodyContent( servletContext );

         // Check for previous creation of the contribution.
         if (myBodyContribution == null)
             // ... we didn't create it before ...
             myBodyContribution = new UilBodyContribution(html);
         else
             // ... we did create it before so reuse it.
             myBodyContribution.setBodyContent(html);
  
         //--- trace ---
         if ( entryExit ) trace.exit( 256L, className, methodName );   
         
         // The same contribution object is returned on every call; only its content is replaced,
         // and the body is rebuilt each time.
         return( myBodyContribution );
     }
 
    /**
     *  This handles the panel's buttons, OK or Cancel.
     * 
      * This is REQUIRED by FUGUI
     */
    public void handle( IUilServletContext servletContext )
    {      
        // Some trace stuff
        final String methodName = "handle";
		// Both buttons post under the name submitForm, so the parameter holds the label of the
		// pressed button. It is compared with the labels last written by buildBodyContent; before
		// the first render those are the defaults OK and Cancel.
		boolean entryExit = ((IGate) trace).isLogging();
		if ( entryExit ) trace.entry( 128L, className, methodName );

		// What button was pressed? .... OK or Cancel
		final String param = servletContext.getParameter("submitForm");

		if ( entryExit )
		{
		   // Tracing of the parameter
		   String msg = "AddUserFUGUI handle: Param value='"+param+"'";
		   trace.text( 1024L, className, methodName, msg);
		}

		// Does the parameter have a value?
		if ((null != param) && (0 < param.trim().length()))
		{
		    // Remove any leading and trailing spaces that might be there.
			final String value = param.trim();
			
			// Is this then the OK button?
			if (true == value.equals(okButtonText))
			{
			   // Get the activation manager service.
			   IFmkActivationManagerService doActivationManagerService =
               (IFmkActivationManagerService)getActionContext().getService(
               IFmkActivationManagerService.class
                );

               // Without the activation manager service the panel stays open and the handler
               // returns at once.
               if (null == doActivationManagerService)
               {
                   String msg = "AddUserFUGUI handle: Cannot load activation manager service";
                   trace.text( 1024L, className, methodName, msg );
                   return;
               }

               // Did the user select any rows? ...
					int[] selectedRows = ((UilMCSFTable)displayedUserTable).getSelectedRows();
					// A null or empty selection just closes the panel. A non-empty selection is
					// only traced, and then the panel closes as well.
					if (selectedRows == null || selectedRows.length == 0)
					{
                // ... NO. Nothing to do except close ourselves.
						closeGUI();
					}
                else
					{
					   // YES they selected rows.
						if ( entryExit )
						{
                        // Trace out the selected rows.
							for (int i=0; i < selectedRows.length; i++)
							{
								String row = Integer.toString(selectedRows[i]);
								trace.text(1024L, className, methodName, "This row was selected: " + row);
							}
						}

						// We can now close this GUI.
						closeGUI();
					}
            }

			// Is this then the Cancel button?
			if (true == value.equals(cancelButtonText) )
			{
			    // Just go away...
				closeGUI();
			}

			//--- trace ---
			if ( entryExit ) trace.exit( 256L, className, methodName );
        }
     } 

		
	 /**
	  * This just closes the active GUI - i.e. us. We grab the active
	  * workarea manager from the action context and ask it to close
	  * this context.
	  */
	 private void closeGUI()
	 {   	 
	     // Trace
	     final String methodName = "closeGUI";
	     // If the work area manager service is not found, nothing is closed and no error is
	     // raised.
	     boolean entryExit = ((IGate) trace).isLogging();
	     if ( entryExit ) trace.entry( 128L, className, methodName);
	
		 // Grab the active FUGUI workarea manager.
		 IWcWorkAreaManager service = (IWcWorkAreaManager)getActionContext().getService( 
			IWcWorkAreaManager.class
            );

		// Use the workarea manager to close down the current FUGUI panel - us.
      if (null != service)
			 // We have the service so close this panel
			 service.close(this);

		 //--- trace ---
		 if ( entryExit ) trace.exit( 256L, className, methodName);
     }

	  
	 /**
	  * Create and return a new action URL that will provide the user of the
	  * component with a reference to redirect the web broswer back to the 
    * component (in this case to this instance of this class).
	  *
	  * <p>This method is REQUIRED by the FUGUI component framework.
	  */
	  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback componentCallback, Properties parms )
	  {
	     //--- trace ---
		  final String methodName = "createActionURL";
		  boolean entryExit = ((IGate) trace).isLogging();
		  if ( entryExit ) trace.entry( 128L, className, methodName );
         
		  // If actionUrlService is null, no URL is created.
		  if (actionUrlService != null)
		  {
			 // Ask for an action URL to be created.
			 IWcUIContextActionURLCallback context = WcWebUtils.getUIContextActionURLCallback(componentCallback);
			 return(actionUrlService.createUIContextActionURL(getActionContext(), this, context, parms)); 
		  }
		  else
		  {
			  // No actionUrlService available.
			  if ( entryExit ) trace.exit( 256L, className, methodName );
			  return(null);
		  }
     }
  
     /**
     * Destroy the named action URL, once it is no longer needed
     *
     * <p>This method is REQUIRED by the FUGUI component framework.
     */
     public void destroyActionURL( IUilActionURL actionURL )
     {
        //--- trace ---
         final String methodName = "destroyActionURL";
	     boolean entryExit = ((IGate) trace).isLogging();
	     if ( entryExit ) trace.entry( 128L, className, methodName );
         // The service reference is kept, so later createActionURL calls still return a URL.

        //--- trace ---
        if ( entryExit ) trace.exit( 256L, className, methodName );
     }
 

     /**
     * Register an event source wishing to supply dynamic content updates
     *
     * <p>This method is required by FUGUI component framework.
     */
     public void registerDynamicUpdateEventSource( IUilDynamicUpdateEventSource eventSource )
     {
        // trace
        final String methodName = "registerDynamicUpdateEventSource";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );   
  
        //--- trace ---
        if ( entryExit ) trace.exit( 256L, className, methodName );       
    }
 
    /**
     * Deregister a previously registered event source
     *
     * <p>This method is required by FUGUI component framework.
     */
     public void deregisterDynamicUpdateEventSource( IUilDynamicUpdateEventSource eventSource)
     {
        // trace stuff
        final String methodName = "deregisterDynamicUpdateEventSource";
        boolean entryExit = ((IGate) trace).isLogging();
        if ( entryExit ) trace.entry( 128L, className, methodName );   

        //--- trace ---
        if ( entryExit ) trace.exit( 256L, className, methodName );      
     }
	
     /**
      * This is our 'specific' page content as HTML - as opposed to the 
      * specific bits that FUGUI will provide for us.
      */
	protected String buildBodyContent(IUilServletContext servletContext)
	{
		// --- trace ---
      final String methodName = "buildBodyContent";
		boolean entryExit = ((IGate) trace).isLogging();
		if (entryExit) trace.entry(128L, className, methodName);

		// 800 is only a starting capacity; the buffer grows as needed.
		final StringBuffer sb = new StringBuffer(800);
		IUilActionURL uilaUrl = createActionURL(this,null);
		
		 sb.append( "<table align=\"center\">" );
		 sb.append( "<tr><td> ");  // Add the captions messages.

		 // Caption from the resource file.
		 String cptn = msgCatalog.getMessage(myContext,
			                                 "FUGUI_CAPTION_REMOVEUSERS",
				                             "Remove Users");

		 sb.append("<b>"+cptn+"</b>" );
		 sb.append( "</table>" );
		 
		// This does the work of setting up the user group table stuff!
		String body = WcWebUtils.getBodyContent(displayedUserTable,servletContext);
		// The table markup appended here is the only source of the width="100%" and align="left"
		// attributes edited below, because the markup written in this method contains neither.
		sb.append(body);

      // The form posts back to the action url.
		sb.append("<FORM name=\"CRForm\" method=\"post\" action=\""+uilaUrl.toString(servletContext)+"\" >\n");
		sb.append("<table align=\"center\">");
		sb.append("<tr><td>");
		sb.append("\n  ");  // Add some spaces

		// The labels are kept in fields so that handle compares the posted value with the same
		// localized text shown on the buttons.
		okButtonText=msgCatalog.getMessage(myContext,
										   "OK_BUTTON_LABEL",
										   "OK");
		sb.append("<input type=\"submit\" value=\"" + okButtonText + "\" name=\"" + "submitForm" + "\">");
		sb.append("\n ");
         
		cancelButtonText = msgCatalog.getMessage(myContext,
				"CANCEL_BUTTON_LABEL",
				"Cancel");
		sb.append("<input type=\"submit\" value=\"" + cancelButtonText + "\" name=\"" + "submitForm" + "\">");

		sb.append("</table>");
		sb.append("\n ");   
		sb.append("</FORM>\n");

		// Narrow the third element with a width of 100% down to 25%.
		String text = sb.toString();
		// This finds the third occurrence of width="100%", with each search starting one past the
		// previous hit. With exactly one occurrence idx1 is -1, so the third search restarts at 0
		// and idx2 finds that first one again. With zero or two occurrences idx2 is -1 and replace
		// throws StringIndexOutOfBoundsException.
		int idx0 = text.indexOf("width=\"100%\"");
		int idx1 = text.indexOf("width=\"100%\"",idx0+1);
		int idx2 = text.indexOf("width=\"100%\"",idx1+1);
  
		// Both strings are 12 characters, because width="25%" is padded with a space, so the text
		// length does not change.
		sb.replace(idx2, idx2+"width=\"100%\"".length(), "width=\"25%\" ");

		// Center the first left aligned element.
		text = sb.toString();
		// This expects at least one align="left". If indexOf returns -1, the edits below land near
		// the start of the text instead.
		idx0 = text.indexOf("align=\"left\"");
		// align="left" is 12 characters and align="center" is 14. Four spaces are inserted after
		// it to make 16, then the first 14 are overwritten, leaving align="center" followed by two
		// spaces.
		sb.insert(idx0+"align=\"left\"".length(),"    ");
		sb.replace(idx0,idx0+"align=\"center\"".length(),"align=\"center\"");

		//--- trace ---
		 if ( entryExit ) trace.exit( 256L, className, methodName);
		
		 // Return the content to the caller.
		 return(sb.toString());				
	}
	
	/**
	 * This will build up our specific head contributions. These would be layered on top
	 * of the FUGUI contributions.
	 */				
	protected String buildHeadContent(IUilServletContext servletContext)
	{
		
		 // --- trace ---
         final String methodName = "buildHeadContent";
		 boolean entryExit = ((IGate) trace).isLogging();
		 if ( entryExit ) trace.entry( 128L, className, methodName );

		 final StringBuffer sb = new StringBuffer(512);
		
		 // This contribution will be specific to the user group table being displayed.
		 // We get this from the FUGUI service WcWebUtils
		 String head = WcWebUtils.getHeadContent( displayedUserTable, servletContext )  ;  
		
		 // A null head from the table yields an empty string rather than null.
		 if (null != head)
			sb.append(head);
					
		 //--- trace ---
		 if ( entryExit ) trace.exit( 256L, className, methodName);
		
		 // The caller will add this to what ever is currently in the header.
		 return(sb.toString());
    }		

}
