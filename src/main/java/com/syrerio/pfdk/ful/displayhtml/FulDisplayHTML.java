package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;

import java.net.URL;

/**
 * An <code>IFmkFulImpl</code> launches an <code>IFmkFUGUILoadable</code> as described by
 * an {@link com.syrerio.pf.fmk.external.IFmkFUCommand IFmkFUCommand}.  The {@link #processFUCommand(IFmkFUCommand,IFmkContext)}
 * method should be extended to meet the requirements of this <code>IFmkFulImpl</code>.
 * 
 */
public class FulDisplayHTML implements IFmkFUImpl {
    
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Acme Software 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    /** Property of an <code>IFmkFULCommand</code> that defines the URL to display */
    private static final String URL_PROPERTY = "URL";
    
    /** Property of an <code>IFmkFULCommand</code> that defines the title of the <code>IFmkFUGUILoadable</code> */
    private static final String TITLE_PROPERTY = "TITLE";
    
    /** Property of an <code>IFmkFULCommand</code> that defines the key of the entry in a resource bundle that describes the URL to display */    
    private static final String FILE_KEY_PROPERTY = "FILE_RESOURCE_KEY";

	/** Property of an <code>IFmkFULCommand</code> that defines the class of the resource bundle that contains the property read from FILE_KEY_PROPERTY */    
	private static final String RESBUNDLE_PROPERTY = "RESOURCE_BUNDLE_NAME";

	/** Property of an <code>IFmkFULCommand</code> that defines the Help ID of an <code>IFmkFUGUILoadable</code> */
	private static final String HELP_ID_PROPERTY = "HELPID";

    /** The McrID of an IFmkCommand that describes a file */
    private static final McrID DISPLAY_WEB_FILE_ = 
        new McrID("com.syrerio.pfdk.ful.impl", "2.1.0", "DisplayWebFile");
    
    /** The McrID of an IFmkCommand that describes a URL */
    private static final McrID DISPLAY_WEB_URL_  = 
        new McrID("com.syrerio.pfdk.ful.impl", "2.1.0", "DisplayWebURL");
    
    /** The McrID of the <code>IFmkFulGUILoadable</code> that displays html in the viewer */
    private static final McrID DISPLAY_HTML_GUI_ = 
        new McrID("com.syrerio.pfdk.ful.impl", "2.2.0", "DisplayHTMLGUI");
    
	String helpID = ""; 
    
	//////////////////////////////////////////////////////////////////////////////
	// Error Strings
	//////////////////////////////////////////////////////////////////////////////
    private static final String MISSING_SERVICES_  = "Required services are unavailable";
    private static final String INVALID_ARGUMENT_ = "Invalid argument specified";    


    //////////////////////////////////////////////////////////////////////////////
    // Resources and Logging
    //////////////////////////////////////////////////////////////////////////////
    private static final String RES_        = "com.syrerio.pfdk.ful.nls.FulDisplayHTMLResources";
    private static final String CLASSNAME_  = "FulDisplayHTML";
    private static final String PFUC_       = "processFUCommand(IFmkFUCommand,context)";
    private static final String SDHG_      	= "showDisplayHTMLGUI(McrID,urlString,IFmkFUGUILoaderService,IFmkContext)";
    private static final ILogger TRACELOG_  = FulDisplayHTMLLogger.TraceLog;
    private static final ILogger MSGLOG_    = FulDisplayHTMLLogger.MsgLog;
    private static final boolean debug_     = false;

    
	/**
	 * Initialize this <code>IFmkFULImpl</code>.
	 * @param context An <code>IFmkContext</code> containing
	 * useful <code>Services</code>.
	 */
	public void init(IFmkContext context) {	

           // Nothing required for the initialization of this object.

    }
	
	
	/**
	 * Process an <code>IFmkFULCommand</code> and display an IFmkFUGUILoadable.
	 * @param command The <code>IFmkFULCommand</code> to process.
	 * @param context An <code>IFmkContext</code> containing useful services.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
		if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16512L))) 
            TRACELOG_.entry(16512L, CLASSNAME_, PFUC_,
                      command, context);

        // Make Sure everything we need exists
        IFmkFUGUILoaderService loaderService = (IFmkFUGUILoaderService)context.getService(com.syrerio.pf.fmk.external.IFmkFUGUILoaderService.class);
        IFmkResourceLoaderService resourceLoaderService = (IFmkResourceLoaderService)context.getService(com.syrerio.pf.fmk.external.IFmkResourceLoaderService.class);
        IFmkIntlService intlService = (IFmkIntlService) context.getService(com.syrerio.pf.fmk.external.IFmkIntlService.class);
        
        // All three services are required before the command is even read. If any one is missing,
        // a NullPointerException is thrown and no completion value is set.
        if ((null == loaderService) || (null == resourceLoaderService) || (null == intlService))
            throw new NullPointerException(MISSING_SERVICES_);
            
        // Stays 1 unless a URL is found and its viewer is loaded and presented; the completion
        // value is set on the command only at the end of the method.
        int completionValue = 1;
        String urlString = null;
        String titleString = null;
        
        // What path do we need to take to locate the URL?
        McrID impl = command.getFUDefinitionID();
        debug(" Process FU: "+impl);
        
        // The user wants us to reference a property in a resource bundle to get the URL
        if (impl.isCompatibleUpgradeOf(DISPLAY_WEB_FILE_))
        {
            McrProperty fileKeyProp = command.getInputProperty(FILE_KEY_PROPERTY);
            McrProperty resourceBundleProperty = command.getInputProperty(RESBUNDLE_PROPERTY);
        
            // Verify the Properties exist
            if ((fileKeyProp != null) && (resourceBundleProperty != null))
            {
                String resourceKey = (String) fileKeyProp.getValue();
                String resourceBundleFile = (String) resourceBundleProperty.getValue();
		
				
				// Is there a trailing .class extension on the bundle name?
				if (resourceBundleFile.indexOf(".class") > 0)
					resourceBundleFile = resourceBundleFile.substring( 0 , resourceBundleFile.indexOf(".class"));
				
                // Get the file path from the resource bundle
                String filePath = intlService.getString(context, resourceBundleFile, resourceKey);
                
                debug("Found htmlpath: "+filePath);
                // The bundle value is a resource path, not a URL. If the resource loader cannot
                // find it, urlString stays null.
                URL fileURL = resourceLoaderService.getResource(impl, filePath);
                if (fileURL != null)
                	urlString = fileURL.toExternalForm();
            }
        }
        
        // The user wants us to reference a property in the Action for the URL
        else if (impl.isCompatibleUpgradeOf(DISPLAY_WEB_URL_))
        {
            // Only this path reads a title. The file path leaves titleString null, so
            // showDisplayHTMLGUI derives the label from the action instead.
            McrProperty urlProp = command.getInputProperty(URL_PROPERTY);
            McrProperty titleProp = command.getInputProperty(TITLE_PROPERTY);
        
            if (urlProp != null) urlString = (String) urlProp.getValue();
            if (titleProp != null) titleString = (String) titleProp.getValue();
        }
        else
        {
        	debug("Throws unsupported operation exception.");
        	throw new UnsupportedOperationException(impl.toString());
        }
		
	   // An explicit HELPID input property wins. Otherwise the help ID comes from the action's
	   // display info, looked up for the GUI implementation platform.
	   McrProperty helpIDProp = command.getInputProperty(HELP_ID_PROPERTY);
	   if (helpIDProp != null) {
		   helpID = (String) helpIDProp.getValue();
	   } else {
	   		// Take the HelpID from the Action.
		   helpID = "";
		   try {
			IMcrServices mcrServices = (IMcrServices)context.getService(IMcrServices.class);
			McrAction outAction = mcrServices.getAction(command.getActionID(),context.getFUGUIImplPlatform());
			helpID = outAction.getDisplayInfo().getHelpID();
		   } catch (Exception e) {
		   		// Any failure of the action lookup, including a missing service or action, is
		   		// logged to the message log and does not stop the command.
		   		MSGLOG_.exception(4L,CLASSNAME_,PFUC_,e);
		   }
	   }
        
        // We couldn't reference a URL
        if (urlString == null)
        {
			debug("I need a URL for " + command.getActionID());
            IFmkMessageService messageService = (IFmkMessageService)context.getService(com.syrerio.pf.fmk.external.IFmkMessageService.class);
                        
            // The action's component name fills the message argument, and the same message is
            // written to the message log.
            messageService.showMessage(context, "FWP1803", "com.syrerio.pfdk.ful.nls.FulMessageResources", false, command.getActionID().getComponentName());
		 	MSGLOG_.msg(4L,CLASSNAME_,PFUC_,"FWP1803","com.syrerio.pfdk.ful.nls.FulMessageResources",command.getActionID().getComponentName());
					
            completionValue = 1;
        }
        else // We found a URL, display it.
        {
			debug("Show url: "+urlString);
            // Display the viewer
            if (showDisplayHTMLGUI(command.getActionID(), urlString, loaderService, context,titleString))
                completionValue = 0;
        }

        command.setCompletionValue(completionValue);
		if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16640L))) 
            TRACELOG_.exit(16640L, CLASSNAME_, PFUC_);
	}
	
	
	/**
	 * Uninitialize this <code>IFmkFULImpl</code>.
	 */
	public void destroy() {
       // Nothing to do here
	}
    	

	/**
	 * Instantiate a new IFmkFUGUILoadable and set it's URL to the appropriate 
	 * value, then present it.
	 * 
	 *@param   actionID  the actionID that generated this request
	 *@return  true if the viewer was loaded and presented
	 */
	public boolean showDisplayHTMLGUI(McrID actionID, String urlString, IFmkFUGUILoaderService loaderService,
            		               IFmkContext context, String titleString) {
		if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16512L))) 
            TRACELOG_.entry(16512L, 
                            CLASSNAME_, SDHG_, actionID, urlString);

		// Get the label of this action, from the corresponding Action
    	IFmkIntlService intlService = (IFmkIntlService)context.getService(com.syrerio.pf.fmk.external.IFmkIntlService.class);
		
		// Label sources in order: the command's TITLE property, then the action's display name,
		// then the "BROWSER" entry in this package's resource bundle.
		String labelString = titleString;
		if (labelString == null)
		{
			IMcrServices mcrServices = (IMcrServices)context.getService(IMcrServices.class);
			// Any failure while resolving the action label is swallowed, and the label falls
			// through to the "BROWSER" default.
			try
			{
				// This lookup uses the definition GUI platform, while the help ID lookup in
				// processFUCommand uses the implementation platform.
				McrAction outAction = mcrServices.getAction(actionID,context.getFUDefGUIPlatform());
				if (outAction != null)
				{
					McrDisplayInfo displayInfo = outAction.getDisplayInfo();
					if (displayInfo != null)
					{
						McrCatalogEntry labelEntry = displayInfo.getDisplayNameEntry();
						if (labelEntry != null)
							labelString = intlService.getString(context, labelEntry);
					}
				}
			}
			catch (Exception e)
			{
				debug("Couldnt resolve the action label from action...due to: "+e);
			}
		}

		// If we couldnt get the label of this viewer, then set it
		// to "BROWSER".
		if (labelString == null)
			labelString = intlService.getString(context, RES_, "BROWSER");
		
		// The model is passed as the init object, which FulDisplayHTMLGUI.init requires to be a
		// FulDisplayHTMLModel. Failures in load or present are printed and not rethrown; false is
		// returned, so processFUCommand keeps completion value 1.
		boolean shown = false;
		try
		{
			// Create the GUI Loadable
            IScAsyncFUGUI viewer = (IScAsyncFUGUI) loaderService.load(context, DISPLAY_HTML_GUI_, this, new FulDisplayHTMLModel(labelString, urlString,helpID));
            
			// Show the GUI Loadable in it's corresponding guiparent
			viewer.present();
			shown = true;
		}
        catch (Exception e)
		{
			e.printStackTrace();
		}

		if ((TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 16640L))) 
            TRACELOG_.exit(16640L, CLASSNAME_, SDHG_);
		return shown;
	}

	//////////////////////////////////////////////////////////////////////////////
    // Debug
    //////////////////////////////////////////////////////////////////////////////
    /** Debug functionality. */
	private static void debug( String arg ) {
         // debug_ is a false constant, so nothing is printed unless it is changed.
         if( debug_ )
	     System.out.println( CLASSNAME_+"> "+arg );
    }


}
