/*
 * Base bundle for the report tools' role descriptions and the labels of their action groups and
 * actions. getBundle falls back to it when no locale variant of RPIResources matches.
 * ListResourceBundle builds its lookup from the one static table that getContents returns.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied here. Lookup and parent chaining are inherited from
 * ListResourceBundle.
 */
public class RPIResources extends ListResourceBundle
{
	/**
	 * Revision stamp text, folded into one constant string at compile time.
	 */
	private static final String sClassRevision =
		"$Revision: @(#) 19 1.14 " +
		"src/l10n/C/com/syrerio/twh/rpi/nls/RPIResources.java, " +
		"twh_l10n_src, twh_1.1_ode 02/02/15 08:28:42 $";
	/**
	 * License notice held as a constant string.
	 */
	private static final String COPYRIGHT =
		"\n\n" + 
		"Licensed Materials - Property of Examplesoft\n" +
		"Acmeware Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright Examplesoft 2002.  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"Examplesoft.\n\n";

	/**
	 * Returns the static table itself, so the superclass and any direct reader see the same array.
	 */
	public Object[][] getContents()
	{
		// No copy is taken, so writing into a returned row alters the shared table.
		return contents;
	}

	/**
	 * Package-private, so classes in com.syrerio.twh.rpi.nls can read this array directly as well
	 * as through getContents. Each role text is split across source lines with +, but the pieces
	 * join into one String per key. Several keys share a text, for example ReportCreateAction and
	 * ReportCreatePersonalAction both map to "Create...", so callers tell actions apart by key and
	 * not by text. The trailing comma after the last row is allowed in Java array initializers and
	 * adds no row.
	 */
	static final Object[][] contents = {
		//
		// Defaults for roles:
		//

		{ "SecAdminRole", "Warehouse security administrator. Controls " +
"access by managing data marts and user groups for Acmeware Enterprise Data Warehouse" },
		{ "AdvRepAuthRole",  "Advanced report author. Includes the " +
"report author role plus the ability to create and manage public reports" },
		{ "RepAuthRole",  "Report author. Combines the report reader " +
"role and the ability to create and manage personal reports" },
		{ "RepReaderRole",  "Report reader. Enables you to run, display, " +
"and save output of public reports" },

		//
		// Default values of localizable strings:
		//
		{ "WWReportsGroup",              "Work with Reports"                    },
		{ "CrtRepAction",                "Create a Report"                      },
		{ "CrtPersonalRepAction",        "Create a Report"                      },
		{ "RepNBAction",                 "Report Notebook"                      },
		{ "AddMetricAction",             "Add Metric"                           },
		{ "ManageReportsAction",         "Manage Reports and Report Output"     },

		{ "ReportNodeActionGroup",       "Reports"                              },
		{ "ReportNodeCreateAction",      "Create..."                            },
		{ "ReportNodeCreatePersonalAction","Create..."                          },

		{ "ReportActionGroup",           "Report"                               },
		{ "ReportCreateAction",          "Create..."                            },
		{ "ReportCreatePersonalAction",  "Create..."                            },
		{ "ReportDeleteAction",          "Delete"                               },
		{ "ReportRunAction",             "Run"                                  },
		{ "ReportViewSQLAction",         "Show SQL..."                          },
		{ "ReportPropertiesAction",      "Properties"                           },
		{ "ReportPersonalPropertiesAction",      "Properties"                   },

		//
		// Actions for report output:
		//
		{ "ViewActionGroup",             "Report output"                        },
		{ "ViewOpenAction",              "Open..."                              },
		{ "ViewDeleteAction",            "Delete"                               },
		{ "ViewPrintAction",             "Print"                                },
		{ "ViewSaveAction",              "Save"                                 },
		{ "ViewSaveAsAction",            "Save as..."                           },
		{ "ViewRepPropertiesAction",     "Sourcee report properties"            },
		{ "ViewPropertiesAction",        "Properties"                           },
		{ "ViewNameAction",              "View name"                            },
	};
}
