package com.syrerio.pf.jc.nls;

import com.syrerio.pf.common.IPfConstants;

import java.util.ListResourceBundle;

/**	
 *	The message text from this property file will be viewable
 *		by developers only
 *
 */
public class JcNLSMessageTextParserResources extends ListResourceBundle implements IPfConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  	   /** 
		* Message Severity labels
       */

		// text label that starts all error messages 
		public static final String ERROR_MSG= "ERROR_MSG";

		// text label that starts all warning messages
		public static final String WARNING_MSG= "WARNING_MSG";

		// text label that starts all info messages
		public static final String INFO_MSG= "INFO_MSG";

		// text label that shows when the severity is Unknown
		public static final String UNKN_MSG= "UNKN_MSG";

	/**
	 * @return Returns the contents.
	 */
	public Object[][] getContents()
	{
		// Returns the shared array itself, not a copy.
		return contents_;
	}
	
	/**
	 * There is one label per severity. "Unknown" is the label for any severity other than error,
	 * warning or informational. Keys equal their constant names, and a key missing here makes
	 * getString throw MissingResourceException.
	 */
	private static final Object[][] contents_ =
	{
   		//----------public values---------
  		/**
		 * Text label that starts each/every agent error message                       
   		 */
		{ERROR_MSG, "Error"},
		 /**
		 * Text label that starts each/every agent warning message                
   		 */
		{WARNING_MSG, "Warning"},
		/**
		 * Text label that starts each/every agent informational message                
   		 */
		{INFO_MSG, "Informational"},
		/**
		 * Text label that shows when the severity is Unknown 
		 */
   		{UNKN_MSG, "Unknown"}
	};
}
