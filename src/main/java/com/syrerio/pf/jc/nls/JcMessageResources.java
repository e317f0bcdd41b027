package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**	
 *	The message text from this property file will be viewable
 *		by the end user
 *
 */
public class JcMessageResources extends ListResourceBundle
{
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp 5698-TKS " +
		"(C) Copyright Example Corp. 2000. All Rights Reserved " +
		"US Government Users Restricted Rights - " +
		"Use, duplication, or disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Corp.";
			
			
   		/**
   		 * Each key string equals its constant name. A constant with no row in the table makes
   		 * getString throw MissingResourceException for that key.
   		 */
   		public static final String JC_ERROR_SIGNING_ON = "JC_ERROR_SIGNING_ON";
   		public static final String JC_ERROR_CREATING_DESKTOP = "JC_ERROR_CREATING_DESKTOP";
  		public static final String JC_FIELDS_INVALID = "JC_FIELDS_INVALID";
   		/**
   		 * The texts for this key and the next two take the navigation server as {0}.
   		 */
   		public static final String JC_ALREADY_CONNECTED_TO_NS = "JC_ALREADY_CONNECTED_TO_NS";
  		public static final String JC_CONNECT_TO_NS_FAILED = "JC_CONNECT_TO_NS_FAILED";
   		public static final String JC_NS_NOT_FOUND = "JC_NS_NOT_FOUND";
   		public static final String JC_ERROR_LOADING_HELPSET = "JC_ERROR_LOADING_HELPSET";
   		/**
   		 * FWP_CANT_LOAD_PORTFOLIO	--	Cannot load Portfolio
   		 */
   		public static final String FWP_CANT_LOAD_PORTFOLIO = "FWP_CANT_LOAD_PORTFOLIO";

		/**
		 * FWP0009E, FWP0020E, FWP0031E and FWP0032E are the action-failure texts. Only the last
		 * three name an exception type.
		 */
		public static final String JC_PORTFOLIO_ACTION_EXECUTION_FAILED = "JC_PORTFOLIO_ACTION_EXECUTION_FAILED";
        public static final String JC_PORTFOLIO_FU_IMPL_NOT_LOADED = "JC_PORTFOLIO_FU_IMPL_NOT_LOADED";
  		public static final String JC_ERROR_LOADING_VIEWER_INSTANCE = "JC_ERROR_LOADING_VIEWER_INSTANCE";
   		public static final String FWP_SESSION_LOST = "FWP_SESSION_LOST";
	    /**
		 * JC_ACTION_NOT_DEFINED	--	This action is not defined or action environment not valid
	     */
	    public static final String JC_ACTION_NOT_DEFINED = "JC_ACTION_NOT_DEFINED";
	    
	    public static final String JC_PORTFOLIO_INIT_EXCEPTION = "JC_PORTFOLIO_INIT_EXCEPTION";
   		public static final String JC_CONNECT_TO_MCR_FAILED = "JC_CONNECT_TO_MCR_FAILED";
		/**
		 * {0} receives the view object, which the text prints as "View object = {0}".
		 */
		public static final String JC_RESOURCE_NOT_FOUND = "JC_RESOURCE_NOT_FOUND";
	    
	    /**
		 * Unable to locate URL specified.
	     */
	    public static final String JC_URL_NOT_FOUND = "JC_URL_NOT_FOUND";
	    	public static final String JC_MCR_CONNECT_LOST = "JC_MCR_CONNECT_LOST";				// Action Connection Lost
	    public static final String JC_PORTFOLIO_ACTION_NULLPTR_EXCEPTION = "JC_PORTFOLIO_ACTION_NULLPTR_EXCEPTION";
     	/**
	     * Unable to save preferences
	     */
	    public static final String JC_SAVE_PREFERENCE_EXCEPTION = "JC_SAVE_PREFERENCE_EXCEPTION";
            
             /**
	     * A null user interface context was passed to the work area manager
	     */
	    public static final String JC_WAM_PRESENT_UICONTEXT_NULL = "JC_WAM_PRESENT_UICONTEXT_NULL";
             /**
	     * A null user interface context was passed to the work area manager on close
	     */
	    public static final String JC_WAM_CLOSE_UICONTEXT_NULL = "JC_WAM_CLOSE_UICONTEXT_NULL";
             /**
	     * The user interface component cannot be displayed
	     */
	    public static final String JC_WAM_UICONTEXT_JCOMPONENT_NULL = "JC_WAM_UICONTEXT_JCOMPONENT_NULL";
	    /**
	     * FWP0025E takes no argument, so the action ID that was not recognised does not appear in
	     * the text.
	     */
	    public static final String JC_PREF_UNKNOWN_ACTION_ID = "JC_PREF_UNKNOWN_ACTION_ID";
	     /**
          * Error message used when the resource loader services
          * cannot be loaded.
          */
       public static final String JC_PREF_MISSING_LOADER_SERVICES ="JC_PREF_MISSING_LOADER_SERVICES";
       /**
        * These four texts each name one reflection exception and have no placeholder, so no detail
        * from the cause reaches the user.
        */
       public static final String JC_PREF_RAS_EXC_INSTANTIATION = "JC_PREF_RAS_EXC_INSTANTIATION";
       public static final String JC_PREF_RAS_EXC_CLASS_NOT_FOUND = "JC_PREF_RAS_EXC_CLASS_NOT_FOUND";
       public static final String JC_PREF_RAS_EXC_ILLEGAL_ACCESS = "JC_PREF_RAS_EXC_ILLEGAL_ACCESS";
       public static final String JC_PREF_RAS_EXC_INVOCATION_TARGET = "JC_PREF_RAS_EXC_INVOCATION_TARGET";
               public static final String JC_PORTFOLIO_ACTION_SECURITY_EXCEPTION = "JC_PORTFOLIO_ACTION_SECURITY_EXCEPTION";
               public static final String JC_PORTFOLIO_ACTION_PLATFORM_EXCEPTION = "JC_PORTFOLIO_ACTION_PLATFORM_EXCEPTION";
               public static final String JC_PREF_MISSING_WAM_SERVICE = "JC_PREF_MISSING_WAM_SERVICE";
               /**
                * The preferences initialization object was not loaded properly.
                */
               
               public static final String JC_PREF_MISSING_INIT_OBJECT = "JC_PREF_MISSING_INIT_OBJECT";

                /**
                * Unable to create new Fmk instance because Fmk instance already been created.
                */
                public static final String JC_FMK_ALEADY_EMBEDDED_EXCEPTION = "JC_FMK_ALEADY_EMBEDDED_EXCEPTION";
                
                
                /**
                 * The text for this key is the only warning in the table (FWP0036W); every other
                 * text ends its identifier in E. {0} is the subject of the help set being updated.
                 */
                public static final String JC_RELOAD_HELP = "JC_RELOAD_HELP";
				public static final String JC_AUTHENTICATION_FAILED = "JC_AUTHENTICATION_FAILED";
                
                /**
                * Error message when a progress bar cannot be created. Either min > max,
                * or the initial value is not in the range of min & max
                */
                public static final String JC_STATUS_INDICATOR_PB_CREATE_FAILED = "JC_STATUS_INDICATOR_PB_CREATE_FAILED";
				public static final String JC_JVM_INTERNAL_ERROR = "JC_JVM_INTERNAL_ERROR";
				/** 
				 * Used when no message identifier is found for a message key
				 */
		    public static final String JC_MESSAGE_INVALID_ID = "JC_MESSAGE_INVALID_ID";
		
	/**
	 * @return Returns the contents.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself. ListResourceBundle copies it into its own map on
		// the first lookup, so later changes to the array are not seen.
		return contents_;
	}
	
	/**
	 * Every text starts with an identifier FWPnnnnX, a four-digit number unique in this table
	 * followed by a severity letter. Numbers 0016 and 0040 to 0098 are not used here, and 0099 is
	 * the text for a key with no identifier. The {n} placeholders follow MessageFormat syntax, in
	 * which a single quote must be written as two; no text here contains one. With min 10, max 5
	 * and value 0, FWP0038E reads "Unable to create Progress Bar using min: 10 max: 5 value: 0 an
	 * IllegalArgumentException occurred".
	 */
	private static final Object[][] contents_ =
	{
	  		/**
	  		 * Error message JC_ERROR_SIGNING_ON sign on in to Tivoli Console                
	  		 */
	  		{JC_ERROR_SIGNING_ON, "FWP0001E Unable to sign on due to an unknown error. Consult the log files."},
	   		/**
			 * Error message JC_ERROR_CREATING_DESKTOP sign on in to Tivoli Console desktop                 
	   		 */
	   		{JC_ERROR_CREATING_DESKTOP, "FWP0002E Error creating desktop."},
	  		/**
			 * Error message JC_FIELDS_INVALID : user entered invalid fields
	   		 */
	   		{JC_FIELDS_INVALID, "FWP0003E Fields are incorrectly specified; reenter user name, password, and server name."},
	  		/**
			 * Error message JC_ALREADY_CONNECTED_TO_NS sign on in to Tivoli Console                 
	   		 */
	   		{JC_ALREADY_CONNECTED_TO_NS, "FWP0004E Already connected to navigation server {0}." },
	  		/**
			 * Error message JC_CONNECT_TO_NS_FAILED sign on in to Tivoli Console                 
	   		 */
	   		{JC_CONNECT_TO_NS_FAILED, "FWP0005E Connection to navigation server {0} failed." },
	   		/**
			 * Error message JC_NS_NOT_FOUND sign on in to Tivoli Console                 
	   		 */
	   		{JC_NS_NOT_FOUND, "FWP0006E Navigation server {0} not found." },
	   		/**
			 * Message JC_ERROR_LOADING_HELPSET sign on in to Tivoli Console                
	   		 */
	   		{JC_ERROR_LOADING_HELPSET, "FWP0007E Error loading help set {0}." },
	   			/**
				 * FWP_CANT_LOAD_PORTFOLIO	--	Cannot load Portfolio
	   		 */
	   		{FWP_CANT_LOAD_PORTFOLIO, "FWP0008E Console initialization failed: An error occurred in the portfolio. " +
	   		" Consult the log files and contact the next level of support." },


			{JC_PORTFOLIO_ACTION_EXECUTION_FAILED,
			"FWP0009E Action operation failed. An exception might have occurred in running the action."},
			{JC_PORTFOLIO_FU_IMPL_NOT_LOADED,
			"FWP0010E Portfolio task driver implementation is not loaded. Cannot display portfolio viewer."},
	   		{JC_ERROR_LOADING_VIEWER_INSTANCE, "FWP0011E Error loading a viewer instance."},
	   		{FWP_SESSION_LOST,"FWP0012E The session with {0} was lost unexpectedly."},
	   		/**
			 * JC_ACTION_NOT_DEFINED	--	This action is not defined or action environment not valid
	   		 */
	   		{JC_ACTION_NOT_DEFINED, "FWP0013E This action is not defined or action environment is not valid. Resource = {0}."},
	   		/**
				 * FWP0014E Portfolio initialization failed. An error might have occurred in the server or the repository.
	   		 */
	   		{JC_PORTFOLIO_INIT_EXCEPTION, "FWP0014E Portfolio initialization failed. An error might have occurred in the server or the repository."},
	   		/**
				 * JC_CONNECT_TO_MCR_FAILED	--	Connection to MCR Server failed.
	   		 */
	   		{JC_CONNECT_TO_MCR_FAILED, "FWP0015E Connection to Management Component Repository server failed."},
			{JC_RESOURCE_NOT_FOUND, "FWP0017E Resource not found. Action cannot be performed. View object = {0}."},
	   		/**
			 * Unable to locate URL specified.
	   		 */
	   		{JC_URL_NOT_FOUND, "FWP0018E Unable to locate URL {0}."},
   			// Action Disconnected
    		{JC_MCR_CONNECT_LOST, "FWP0019E Action operation failed because the connection to the " +
    		"Management Component Repository was lost."},
    		{JC_PORTFOLIO_ACTION_NULLPTR_EXCEPTION, "FWP0020E Action operation failed because a NullPointerException exception occurred while running the Action."},
	   		/**
			 * Unable to save preferences
	   		 */
	   		{JC_SAVE_PREFERENCE_EXCEPTION, "FWP0021E Unable to save preferences due to an unknown error."},

			{JC_WAM_PRESENT_UICONTEXT_NULL, "FWP0022E A null user interface context was passed to the work area manager."},
	      {JC_WAM_CLOSE_UICONTEXT_NULL, "FWP0023E A null user interface context was passed in to the Work Area Manager."},
	      {JC_WAM_UICONTEXT_JCOMPONENT_NULL, "FWP0024E The user interface component cannot be displayed."},

			{JC_PREF_UNKNOWN_ACTION_ID, "FWP0025E Task driver Impl does not recognize action ID."},

   		    {JC_PREF_MISSING_LOADER_SERVICES, "FWP0026E Resource loader services are unavailable."},

      	    {JC_PREF_RAS_EXC_INSTANTIATION, "FWP0027E An instantiation exception has occurred."},

      	    {JC_PREF_RAS_EXC_CLASS_NOT_FOUND, "FWP0028E A Class Not Found exception has occurred."},

      	    {JC_PREF_RAS_EXC_ILLEGAL_ACCESS, "FWP0029E An Illegal Access exception has occurred."},

      		{JC_PREF_RAS_EXC_INVOCATION_TARGET, "FWP0030E An Invocation Target exception has occurred."},
			{JC_PORTFOLIO_ACTION_SECURITY_EXCEPTION, "FWP0031E Action operation failed because a FmkSecurityException exception occurred while running the action."},
			{JC_PORTFOLIO_ACTION_PLATFORM_EXCEPTION, "FWP0032E Action operation failed because an FmkActionPlatformException exception occurred while running the action."},
      	    {JC_PREF_MISSING_WAM_SERVICE, "FWP0033E Work area manager service is unavailable."},
			/**
			 * The preferences initialization object was not loaded properly.
			 */
			{JC_PREF_MISSING_INIT_OBJECT, "FWP0034E The preferences initialization object was not loaded properly."},
            {JC_FMK_ALEADY_EMBEDDED_EXCEPTION,"FWP0035E Unable to create new Fmk instance because the Fmk instance has already been created."},

			{JC_RELOAD_HELP, "FWP0036W The system is updating the help set for {0}. The current page may be reset" +
			 " and the navigation history will be erased."},
			 {JC_AUTHENTICATION_FAILED, "FWP0037E Authentication failed. Unable to sign on."},
             
            {JC_STATUS_INDICATOR_PB_CREATE_FAILED, "FWP0038E Unable to create Progress Bar using min: {0} max: {1} value: {2} an IllegalArgumentException occurred"},
			 {JC_JVM_INTERNAL_ERROR, "FWP0039E Unable to start the Tivoli Console. A Java Virtual Machine error occurred."},
			{JC_MESSAGE_INVALID_ID, "FWP0099E Message Identifier not found for programmatic message key {0} in resource bundle {1}."},
	};
}
