/*
 * Provides default-locale display names for the trace logger and trace filter keys as a
 * java.util.ListResourceBundle. Code looks a name up by one of the public constants, whose value
 * is the key itself, and the bundle resolves it against the static table from getContents, loading
 * that table on the first lookup.
 */
package com.syrerio.pf.sc.nls;

import java.util.ListResourceBundle;

/**
 * Localized names of the trace loggers and trace filters.
 */

public class ScRASResources extends ListResourceBundle 
{
	/**
	 * A string constant only; it is not a row in contents_, so no lookup returns it.
	 */
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";

	/**
	 * Eleven keys, each paired with exactly one row in contents_; a key with no row would make
	 * getString throw MissingResourceException.
	 */
	public static final String SC_GROUP_TRACE_LOGGER    		 	= "SC_GROUP_TRACE_LOGGER"; 
	public static final String SC_GROUP_TRACE_FILTER  			    = "SC_GROUP_TRACE_FILTER"; 
    public static final String SC_TRACE_LOGGER                      = "SC_TRACE_LOGGER"; 
    public static final String SC_CONNECTION_TRACE_LOGGER           = "SC_CONNECTION_TRACE_LOGGER"; 
    public static final String SC_NAVIGATOR_TRACE_LOGGER            = "SC_NAVIGATOR_TRACE_LOGGER"; 
    public static final String SC_ACTION_TRACE_LOGGER               = "SC_ACTION_TRACE_LOGGER"; 
    public static final String SC_CLIPBOARD_TRACE_LOGGER            = "SC_CLIPBOARD_TRACE_LOGGER"; 
    public static final String SC_SERVICES_TRACE_LOGGER             = "SC_SERVICES_TRACE_LOGGER"; 
    public static final String SC_PREFERENCE_TRACE_LOGGER           = "SC_PREFERENCE_TRACE_LOGGER"; 
    public static final String SC_WELCOME_TRACE_LOGGER              = "SC_WELCOME_TRACE_LOGGER"; 
    public static final String SC_UTILS_TRACE_LOGGER                = "SC_UTILS_TRACE_LOGGER"; 



	/**
	 * Returns the same static array on every call; ListResourceBundle reads it once per bundle
	 * instance to fill its lookup map, and a null key or name there fails with
	 * NullPointerException.
	 */
	public Object[][] getContents () 
    {
        return contents_;
    }

    /**
     * Rows are key then display name; the trailing comma after the last row is legal in a Java
     * array initializer.
     */
    private static final Object[][] contents_ = {

		{ SC_GROUP_TRACE_LOGGER,        	"Group PS Sc Trace Logger"		},
        { SC_GROUP_TRACE_FILTER,        	"Group PS Sc Trace Filter"	    },
        { SC_TRACE_LOGGER,                  "PS Sc Trace Logger"            },
        { SC_CONNECTION_TRACE_LOGGER,       "ScConnection Trace Logger"     },
        { SC_NAVIGATOR_TRACE_LOGGER,        "ScNavigator Trace Logger"      },
        { SC_ACTION_TRACE_LOGGER,           "ScAction Trace Logger"         },
        { SC_CLIPBOARD_TRACE_LOGGER,        "ScClipboard Trace Logger"      },
        { SC_SERVICES_TRACE_LOGGER,         "ScServices Trace Logger"       },
        { SC_PREFERENCE_TRACE_LOGGER,       "ScPreference Trace Logger"     },
        { SC_WELCOME_TRACE_LOGGER,          "ScWelcome Trace Logger"        },
        { SC_UTILS_TRACE_LOGGER,            "ScUtils Trace Logger"          },
    };
}
