/*
 * Supplies the English display text for the report tools as key/value pairs: report creation and
 * properties, adding metrics, running a report, report output properties and display, the SQL and
 * metric summary windows, and aggregation suffixes. ResourceBundle.getBundle selects this class
 * for locales whose language is en under the base name CreateReportRsrc. ListResourceBundle then
 * calls getContents and answers getString and getObject from the pairs. The only state is the
 * single static table, which every instance shares.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written, because key lookup,
 * caching and parent fallback come from the superclass.
 */
public class CreateReportRsrc_en extends ListResourceBundle
{
	/**
	 * Revision stamp text. Because it is built only from literals, the compiler folds the
	 * concatenation into one constant string.
	 */
	private static final String sClassRevision = 
		"$Revision: @(#) 17 1.35 " +
		"src/l10n/C/com/syrerio/twh/rpi/nls/CreateReportRsrc_en.java, " +
		"twh_l10n_src, twh_1.1_ode 02/02/15 08:28:40 $";
	/**
	 * License notice held as a folded compile-time constant string.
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
	 * Returns the shared static table itself, not a fresh array. ListResourceBundle reads it when
	 * the bundle is first queried, so every row must already be in place by then.
	 */
	public Object[][] getContents()
	{
		// No copy is made, so a caller that writes into the returned rows changes the table that
		// every instance shares.
		return contents_;
	}

	/**
	 * Each row is {key, text}. Keys must be non-null Strings and texts must be non-null, because
	 * ListResourceBundle throws NullPointerException on a null in either slot; if a key repeats,
	 * only the later text is kept. The key prefixes group the text: CR_ for creating and editing a
	 * report, AM_ for adding metrics, RR_ for running, VN_ for output properties, VO_ for output
	 * display, SQ_ for SQL, and SM_ for the metric summary. The bare keys avg, max, min and total
	 * map to text with a leading space, so appending the avg text to "Load" gives "Load average".
	 * The closing {"", ""} pair is loaded as an ordinary entry and does not end the table. The
	 * //$NON-NLS-1$ tags only tell externalization tooling to skip the first literal on their
	 * line.
	 */
	private static final Object[][] contents_ = {
	    {"CR_CreateReportNB",    "Create a Report"},           //$NON-NLS-1$
	    {"CR_ChangeReportNB",    "Report Properties"},         //$NON-NLS-1$
	    {"CR_GeneralSheet",      "General"},                   //$NON-NLS-1$
	    {"CR_TimeSheet",         "Time"},                      //$NON-NLS-1$
	    {"CR_MetricsSheet",      "Metrics"},                   //$NON-NLS-1$
	    {"CR_ScheduleSheet",     "Schedule"},                  //$NON-NLS-1$

	    {"CR_GeneralPanel",      "General information"},       //$NON-NLS-1$
	    {"CR_TimePanel",         "Time Details"},              //$NON-NLS-1$
	    {"CR_FilterPanel",       "Filtering"},                 //$NON-NLS-1$
	    {"CR_MetricsPanel",      "Metrics"},                   //$NON-NLS-1$
	    {"CR_SchedulePanel",     "Schedule"},                  //$NON-NLS-1$

	    {"CR_ReportNameLabel",   "Name"},                      //$NON-NLS-1$
	    {"CR_ReportDescrLabel",  "Description"},               //$NON-NLS-1$
	    {"CR_ReportTypeLabel",   "Type"},                      //$NON-NLS-1$
	    {"CR_ReportPublicLabel", "Public"},

	    {"CR_ReportDMartLabel",  "Data Mart"},                 //$NON-NLS-1$
	    {"CR_ReportOwnerLabel",  "Report Owner"},

	    {"CR_GenTimeframe",      "General Time Frame"},        //$NON-NLS-1$
	    {"CR_SpecTimeframe",     "Specific Time Interval"},    //$NON-NLS-1$

	    {"CR_Last",              "Last"},
	    {"CR_StartDate",         "Start Date"},
	    {"CR_EndDate",           "End Date"},
	    {"CR_Only",              "Only"},

	    {"CR_DurationUnits",     "Duration"},

	    {"CR_SelectedMetrics",   "Selected Metrics"},          //$NON-NLS-1$

	    {"CR_AddMetric",         "Add..."},
	    {"CR_RemoveMetric",      "Remove"},
	    {"CR_RemoveMetricYes",   "Remove"},
	    {"CR_RemoveMetricNo",    "Do Not Remove"},
	    {"CR_SummaryMetric",     "Show Summary..."},

	    {"CR_RunOnDMBuilt",      "Run the report when the data mart is built."},

	    {"CR_RepTypeWorstCase",    "Extreme Case"},            //$NON-NLS-1$
	    {"CR_RepTypeHealthCheck",  "Health Check"},            //$NON-NLS-1$
	    {"CR_RepTypeSummary",      "Summary"},                 //$NON-NLS-1$

	    {"CR_DMTableTitle",      "Available Data Marts"},

	    {"CR_SrcApps",           "Display Source Applications"},

	    {"CR_OK",                  "OK"},
	    {"CR_Cancel",              "Cancel"},

	    {"CR_DMTableColumnName",    "Name"},
	    {"CR_DMTableColumnDescr",   "Description"},

	    {"CR_MetricTableColumnName",    "Name"},
	    {"CR_MetricTableColumnAggr",    "Aggregation"},

	    {"CR_AggrAvg",    "Average"},
	    {"CR_AggrMin",    "Minimum"},
	    {"CR_AggrMax",    "Maximum"},
	    {"CR_AggrTotal",  "Total"},
	    {"CR_AggrNone",   "None"},

	    {"CR_TUnitDays",   "Days"},
	    {"CR_TUnitWeeks",  "Weeks"},

	    {"CR_Year",           "Year"},
	    {"CR_Month",          "Month"},
	    {"CR_Day",            "Day"},


	    // Panel/Notebook captions

	    {"AM_AddMetricsPanel",     "Add Metrics"},
	    {"AM_SpecAggrPanel",       "Specify Aggregations"},
	    {"AM_SpecAttrsPanel",      "Specify Attributes"},


	    {"AM_MetricsAggrName",     "Name"},
	    {"AM_MetricsAggrPanel",    "Aggregation"},


	    {"AM_AvlblSSchemas",    "Available Star Schemas"},
	    {"AM_AvlblMetrics",     "Available Metrics"},

	    {"AM_SSTable_Name",     "Name"},
	    {"AM_SSTable_Descr",     "Description"},

	    {"AM_MetTable_Name",      "Name"},
	    {"AM_MetTable_Descr",      "Description"},
	    {"AM_MetTable_Units",      "Units"},

	    {"AM_AggrPanel_Name",     "Name"},
	    {"AM_AggrPanel_Aggr",     "Aggregation"},

	    {"AM_MetrAggrNone",       "None"},
	    {"AM_MetrAggrAvg",        "Average"},
	    {"AM_MetrAggrMin",        "Minimum"},
	    {"AM_MetrAggrMax",        "Maximum"},
	    {"AM_MetrAggrTotal",      "Total"},

	    {"AM_FiltPanel_Attr",         "Attribute"},
	    {"AM_FiltPanel_FilterBy",     "Filter By"},
	    {"AM_FiltPanel_GroupBy",      "Group By"},
	    {"AM_FiltPanel_OrderBy",      "Order By"},

	    {"AM_OrderBy_Asc",       "Ascending"},
	    {"AM_OrderBy_Des",       "Descending"},
	    {"AM_OrderDirection",    "Order Direction"},

	    // Reset button:

	    {"AM_ResetButton",        "Reset"},


	    //
	    // RUN REPORT
	    //

	    {"RR_RunReportTaskTitle",    "Run a Report"},
	    {"RR_ButtonNext",            "Next"},
	    {"RR_ButtonPrev",            "Previous"},
	    {"RR_ButtonCancel",          "Cancel"},
	    {"RR_ButtonRun",             "Run"},

	    {"RR_ViewInfo",              "Report output information"},
	    {"RR_ViewName",              "Report Output Name"},
	    {"RR_ViewDescription",       "Report Output Description"},


	    //
	    // VIEW NOTEBOOK
	    // 
	    {"VN_ChangeReportOutputProps",    "Report Output Properties"},

	    {"VN_GeneralSheet",      "General"},

	    {"VN_GeneralPanel",      "General information"},

	    {"VN_ViewName",                    "Name"},
	    {"VN_ViewDescription",             "Description"},
	    {"VN_ViewTime",                    "Created"},
	    {"VN_ViewSourceReportName",        "Source Report Name"},

	    {"VN_ViewSourceReportOwner",       "Report Owner"},


	    //
	    // VIEW OUTPUT GUI
	    //

	    {"VO_TitleRepOutput", "Report Output"},
	    {"VO_BtnSave", "Save"},
	    {"VO_BtnPrint", "Print..."},
	    {"VO_BtnClose", "Close"},
	    {"VO_LblAvgValues", "Summary values"},
	    {"VO_LblAll", "all"},
	    {"VO_LblAvg", "average"},
	    {"VO_LblMax", "maximum"},
	    {"VO_LblMin", "minimum"},
	    {"VO_LblTtl", "total"},
	    {"VO_LblLegend", "Legend"},
	    {"VO_LblTime", "Time"},
	    {"VO_LblMetrics", "Metrics"},
	    {"VO_LblSSchema", "Star Schema"},
	    {"VO_LblFilterBy", "Filter By"},
	    {"VO_LblGroupBy", "Group By"},
	    {"VO_LblOrderBy", "Order By"},


		//
		// REPORT SQL GUI
		//

		{"SQ_SQGUI", "SQL Summary"},
		{"SQ_SqlPanel", "Report SQL"},
		{"SQ_ButtonClose", "Close"},

		//
		// METRIC SUMMARY
		//

		{"SM_ShowSummaryPanel", "Metric Summary"},

		{"SM_ButtonClose", "Close"},

		{"SM_Parameter", "Metric Attribute"},
		{"SM_Value", "Value"},

		{"SM_MetricName", "Name"},
		{"SM_MetricDBAggr", "DB Aggregation"},
		{"SM_MetricDescr", "Description"},
		{"SM_MetricAggr", "Aggregation"},
		{"SM_MetricUnits", "Units"},
		{"SM_MetricCateg", "Category"},


		//
		// AGGREGATION SUFFIXES
		//

		{"avg", " average"},
		{"max", " maximum"},
		{"min", " minimum"},
		{"total", " total"},

	    // End of values:

	    {"", ""}                        //$NON-NLS-1$
	};
}
