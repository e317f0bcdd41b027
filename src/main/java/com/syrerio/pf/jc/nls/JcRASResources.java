package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle that maps each trace logger and trace filter key of the Jc component to its
 * display name. Every key string is the same as its constant's name, and every constant has
 * exactly one row in the table below, so a lookup by any of these constants finds a value.
 */
public class JcRASResources extends ListResourceBundle {

	// Copyright
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * The RAS logging group trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and trace logging in the Group PS Jc
	 * application group.
	 */
	public final static String JC_GROUP_TRACE_LOGGER = "JC_GROUP_TRACE_LOGGER";
	/**
	 * The RAS logging trace filter. A BaseTraceFilter object to be used
	 * for entry/exit tracing and logging in the Group PS Jc
	 * application group.
	 */
	public final static String JC_GROUP_TRACE_FILTER = "JC_GROUP_TRACE_FILTER";
	
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the PS Jc Base Class
	 * application component.
	 */
	public final static String JC_TRACE_LOGGER = "JC_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcHelp class
	 * application component.
	 */
	public final static String JC_HELP_TRACE_LOGGER = "JC_HELP_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcIndicator class
	 * application component.
	 */
	public final static String JC_INDICATOR_TRACE_LOGGER = "JC_INDICATOR_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcMenu class
	 * application component.
	 */
	public final static String JC_MENU_TRACE_LOGGER = "JC_MENU_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcMessageService class
	 * application component.
	 */
	public final static String JC_MESSAGE_TRACE_LOGGER = "JC_MESSAGE_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcModel class
	 * application component.
	 */
	public final static String JC_MODEL_TRACE_LOGGER = "JC_MODEL_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcPortfolio class
	 * application component.
	 */
	public final static String JC_PORTFOLIO_TRACE_LOGGER = "JC_PORTFOLIO_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcPowerbar class
	 * application component.
	 */
	public final static String JC_POWERBAR_TRACE_LOGGER = "JC_POWERBAR_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcServices class
	 * application component.
	 */
	public final static String JC_SERVICES_TRACE_LOGGER = "JC_SERVICES_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcSession class
	 * application component.
	 */
	public final static String JC_SESSION_TRACE_LOGGER = "JC_SESSION_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcToolbar class
	 * application component.
	 */
	public final static String JC_TOOLBAR_TRACE_LOGGER = "JC_TOOLBAR_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcUtil class
	 * application component.
	 */
	public final static String JC_UTIL_TRACE_LOGGER = "JC_UTIL_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcViewbar class
	 * application component.
	 */
	public final static String JC_VIEWBAR_TRACE_LOGGER = "JC_VIEWBAR_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcViewer class
	 * application component.
	 */
	public final static String JC_VIEWER_TRACE_LOGGER = "JC_VIEWER_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcWAM class
	 * application component.
	 */
	public final static String JC_WAM_TRACE_LOGGER = "JC_WAM_TRACE_LOGGER";
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcWorkspace class
	 * application component.
	 */
	public final static String JC_WORKSPACE_TRACE_LOGGER = "JC_WORKSPACE_TRACE_LOGGER";
	
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcBanner class
	 * application component.
	 */
	public final static String JC_BANNER_TRACE_LOGGER = "JC_BANNER_TRACE_LOGGER";
	
	/**
	 * The RAS logging trace logger. A BaseLogger object to be used
	 * for entry/exit tracing and logging in the JcPreference class
	 * application component.
	 */
	public final static String JC_PREFERENCE_TRACE_LOGGER = "JC_PREFERENCE_TRACE_LOGGER";
	
	/**
	 * Pairs of {key, display name}. ListResourceBundle reads this table on the first lookup and
	 * builds a map from it. A null key or value throws NullPointerException at that point, and a
	 * repeated key keeps only one of its values. Only JC_GROUP_TRACE_FILTER names a filter; every
	 * other row names a logger. A constant added above without a row here makes getString on it
	 * throw MissingResourceException.
	 */
	private static final Object[][] contents_ =
	{
		// Log and trace resources
		{JC_GROUP_TRACE_LOGGER, "Group PS Jc Trace Logger"},
		{JC_GROUP_TRACE_FILTER, "Group PS Jc Trace Filter"},
		{JC_TRACE_LOGGER, "PS Jc Trace Logger"},
		{JC_HELP_TRACE_LOGGER, "JcHelp Trace Logger"},
		{JC_INDICATOR_TRACE_LOGGER, "JcIndicator Trace Logger"},
		{JC_MENU_TRACE_LOGGER, "JcMenu Trace Logger"},
		{JC_MESSAGE_TRACE_LOGGER, "JcMessageService Trace Logger"},
		{JC_MODEL_TRACE_LOGGER, "JcModel Trace Logger"},
		{JC_PORTFOLIO_TRACE_LOGGER, "JcPortfolio Trace Logger"},
		{JC_POWERBAR_TRACE_LOGGER, "JcPowerbar Trace Logger"},
		{JC_SERVICES_TRACE_LOGGER, "JcServices Trace Logger"},
		{JC_SESSION_TRACE_LOGGER, "JcSession Trace Logger"},
		{JC_TOOLBAR_TRACE_LOGGER, "JcToolbar Trace Logger"},
		{JC_UTIL_TRACE_LOGGER, "JcUtil Trace Logger"},
		{JC_VIEWBAR_TRACE_LOGGER, "JcViewbar Trace Logger"},
		{JC_VIEWER_TRACE_LOGGER, "JcViewer Trace Logger"},
		{JC_WAM_TRACE_LOGGER, "JcWAM Trace Logger"},
		{JC_WORKSPACE_TRACE_LOGGER, "JcWorkspace Trace Logger"},
		{JC_BANNER_TRACE_LOGGER, "JcBanner Trace Logger"},
		{JC_PREFERENCE_TRACE_LOGGER, "JcPreference Trace Logger"}
	};
	
    /**
     * Returns the contents of this ResourceBundle.
     *
     * @return The contents of this ResourceBundle.
     */
    public Object[][] getContents()
    {
        // Returns the shared static table itself, not a copy. ListResourceBundle calls this once
        // per bundle instance, the first time it needs a value.
        return contents_;
    } // End getContents()

} // End class JcRASResources
