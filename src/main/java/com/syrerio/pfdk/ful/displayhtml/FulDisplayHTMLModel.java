package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;

/**
 * A java bean to hold data required by the FulDisplayHTMLGUI component
 */
public class FulDisplayHTMLModel
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Acme Software 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/** 
	 * Create an object containing the label and URL of the associated action
	 * @param actionLabel The String label of the action that caused this message
	 * @param url The URL that is used to find the corresponding HTML content
	 */
	public FulDisplayHTMLModel( String actionLabel, String url )
	{
        if ( (TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 18560L)) )
			TRACELOG_.entry(18560L, CLASSNAME_, FDHM_, actionLabel, url);

		// Values are stored as given, with no check for null.
		actionLabel_ = actionLabel;
		url_ = url;	

        if ( (TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 18688L)) )
			TRACELOG_.exit(18688L, CLASSNAME_, FDHM_);
	}
	


	/** 
	 * Create an object containing the label and URL of the associated action
	 * @param actionLabel The String label of the action that caused this message
	 * @param url The URL that is used to find the corresponding HTML content
	 * @param helpID The help ID to associate with the content
	 */
	public FulDisplayHTMLModel( String actionLabel, String url, String helpID )
	{
		// The trace entry records only the label and URL, not the help ID.
		if ( (TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 18560L)) )
			TRACELOG_.entry(18560L, CLASSNAME_, FDHM_, actionLabel, url);
				
				actionLabel_ = actionLabel;
				url_ = url;   
				// The two-argument constructor leaves this field null, so getHelpID can return
				// null.
				helpID_ = helpID;
				if ( (TRACELOG_.isLogging()) && (PfisLoggable.isLoggable(TRACELOG_, 18688L)) )
					TRACELOG_.exit(18688L, CLASSNAME_, FDHM_);
	}

	/**
	 * Get the actionLabel_ attribute
	 * @return String actionLabel
	 */
	public String getActionLabel() { return actionLabel_; }

	/**
	 * Get the url_ attribute
	 * @return url_
	 */
	public String getURL() { return url_; }
	
    public String getHelpID()
    {
        return helpID_;
    } 

	// Fields
	private String actionLabel_ = null;
	private String url_ = null;
	/**
	 * Stays null unless the three-argument constructor is used.
	 */
	private String helpID_ = null;
	// Logger fields
	private static final String CLASSNAME_ = "FulDisplayHTMLModel";
	/**
	 * Both constructors trace under this same two-argument method name.
	 */
	private static final String	FDHM_	   = "FulDisplayHTMLModel(labelString, urlString)";
	// Logger variables
	private static final ILogger TRACELOG_  	= FulDisplayHTMLLogger.TraceLog;
	private static final ILogger MSGLOG_    	= FulDisplayHTMLLogger.MsgLog;
	
	
}
