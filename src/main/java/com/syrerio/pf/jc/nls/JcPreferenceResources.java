package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Contains resources for the console preference page extension. 
 */
public class JcPreferenceResources extends ListResourceBundle
{

   //__________________________________ MEMBER VARIABLES ___________________________________________


   /**
    * Constant for copyright.
    */
   private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C)"
   	                                     + " Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government "
   	                                     + "Users Restricted Rights - Use, duplication, or\ndisclosure restricted "
   	                                     + "by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Constant for the nationalized title of the preference page.
    */
   public final static String TITLE = "TITLE";

   // *****************************************************************************
   // NATIONALIZED MESSAGES THAT MAY BE LOGGED IN ERROR CONDITIONS
   // *****************************************************************************
   /**
    * An argument that is required is missing.
    */
   public final static String MISSING_ARGUMENT = "MISSING_ARGUMENT";

   /**
    * A required service is not available.
    */
   public final static String MISSING_SERVICE = "MISSING_SERVICE";

   /**
    * We got an action id that we weren't expecting
    */
   public final static String UNKNOWN_ACTION = "UNKNOWN_ACTION";

   /**
    * Missing Loader Services.
    */
   public final static String MISSING_LOADER_SERVICES = "MISSING_LOADER_SERVICES";

   // *****************************************************************************
   // NATIONALIZED EXCEPTION MESSAGES
   // *****************************************************************************
   /**
    * An instantiation exception has occurred.
    */
   public final static String RAS_EXC_INSTANTIATION = "RAS_EXC_INSTANTIATION";

   /**
    * A class not found exception has occurred.
    */
   public final static String RAS_EXC_CLASS_NOT_FOUND = "RAS_EXC_CLASS_NOT_FOUND";

   /**
    * An illegal access exception has occurred.
    */
   public final static String RAS_EXC_ILLEGAL_ACCESS = "RAS_EXC_ILLEGAL_ACCESS";

   /**
    * An invocation target exception has occurred.
    */
   public final static String RAS_EXC_INVOCATION_TARGET = "RAS_EXC_INVOCATION_TARGET";

   // *****************************************************************************
   // HELP
   // *****************************************************************************
   // Pages within this preference page
   public final static String TIVOLI_CONSOLE_PAGE_HELP_KEY = "ConsolePrefsAction";
   /**
    * These help keys have values that differ from their constant names, and none of them is in
    * contents_. Calling getString on this bundle with one of them throws MissingResourceException.
    * The intl advanced key uses a different casing style from the other three, so match it
    * exactly.
    */
   public final static String APPEARANCE_PAGE_HELP_KEY     = "ColorPrefsAction";
   public final static String INTL_PAGE_HELP_KEY           = "IntlPrefsAction";
   public final static String INTL_ADVANCED_PAGE_HELP_KEY  = "intlAdvancedPageHelpKey";

   //__________________________________ METHODS ______________________________________________________


   // ----------------------------------------------------------------------------------
   //    LISTRESOURCEBUNDLE METHOD OVERRIDES
   // ----------------------------------------------------------------------------------

   /**
    * Returns the static contents list.
    * 
    * @see java.util.ResourceBundle#getContents()
    */
   public Object[][] getContents()
   {
      // Returns the shared static array. A null key or value in it raises NullPointerException on
      // the first lookup.
      return contents_;
   }

   //_______________________________________________________________________________________________
   /**
    * Mapping of symbolic constants to actual strings.
    */
   private static final Object[][] contents_ =
   {
	   { TITLE, "Preferences" },

       // Nationalized messages used in error conditions

       { MISSING_ARGUMENT, "Required argument is not specified" },
       { MISSING_SERVICE, "Required service is not available" },
       { UNKNOWN_ACTION, "FU Impl does not recognize Action ID" },
       { MISSING_LOADER_SERVICES, "Resource loader services are unavailable" },

       // Exceptions
       
       { RAS_EXC_INSTANTIATION, "An Instantiation Exception has occurred." },
       { RAS_EXC_CLASS_NOT_FOUND, "A Class Not Found Exception has occurred." },
       { RAS_EXC_ILLEGAL_ACCESS, "An Illegal Access Exception has occurred." },
       { RAS_EXC_INVOCATION_TARGET, "An Invocation Target Exception has occurred." } 
   };

}
