/*
 * English variant of RPIResources holding the role descriptions and the report and report-output
 * action labels. getBundle chooses it for en locales, with RPIResources as its parent. Its pairs
 * match the parent's, so English and fallback lookups return the same text.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Only getContents is written here. Lookup and fallback to the RPIResources parent come from
 * ListResourceBundle.
 */
public class RPIResources_en extends ListResourceBundle
{
	/**
	 * Revision stamp text, folded into one constant string at compile time.
	 */
	private static final String sClassRevision =
		"$Revision: @(#) 19 1.14 " +
		"src/l10n/C/com/syrerio/twh/rpi/nls/RPIResources_en.java, " +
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
	 * Returns the static table without copying it.
	 */
	public Object[][] getContents()
	{
		// Changes made through the returned array reach every instance, because they all share
		// this one table.
		return contents;
	}

	/**
	 * Package-private and non-final in its contents, so same-package code may read the array
	 * directly. Each multi-line role text is joined with + into a single String. Distinct keys
	 * such as ReportPropertiesAction and ReportPersonalPropertiesAction may carry identical text,
	 * so key lookups are what tell the actions apart. A key left out here would resolve from the
	 * RPIResources parent instead.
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
