/*
 * Supplies the English labels, titles, column headers and button texts for the report screens as a
 * ListResourceBundle, keyed by string literals rather than constants. Keys fall into prefix groups
 * (CR, AM, RR, VN, VO, SQ, SM), followed by four lower-case aggregation words and an empty key.
 * Because the class name carries no locale suffix, ResourceBundle treats this class as the base
 * bundle of its family, the one consulted when no more specific bundle for the requested locale
 * holds a key. getContents hands the static contents_ array to ListResourceBundle, which turns it
 * into its lookup map on first use.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for reports properties
 *
 * NLS_MESSAGEFORMAT_VAR
 */
public class CreateReportRsrc extends ListResourceBundle
{
	/**
	 * Class revision string
	 */
	private static final String sClassRevision = 
		"$Revision: @(#) 17 1.35 src/l10n/C/com/syrerio/" +
		"twh/rpi/nls/CreateReportRsrc.java, twh_l10n_src, twh_1.1_ode " +
		"02/02/15 08:28:40 $";

	/**
	 * Legal notice held as a private string with embedded line breaks; it is not a row of
	 * contents_, so no lookup can return it.
	 */
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" + 
		"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright IBM Corp. 2002.  " +
		"All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - " +
		"Use, duplication or\ndisclosure restricted by " +
		"GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	/**
	* Returns the key/value pairs of this bundle
	*/
	public Object[][] getContents()
	{
		// Keys are matched exactly and case-sensitively, so a caller must spell "CR_OK" as written
		// here, and a key found in no bundle of the chain makes getString throw
		// MissingResourceException. Several keys share one English text, such as Name or Close,
		// yet each is its own entry, so changing one leaves the others alone. The avg, max, min
		// and total texts begin with a space, so "Load" followed by the avg text gives "Load
		// average". The last row maps the empty key to empty text, so getString("") returns ""
		// instead of throwing.
		return contents_;
	}

	/**
	* Array of keys and their localized strings
	*/
	private static final Object[][] contents_ =
	{
		{"CR_CreateReportNB",
		 "Create a Report"
		},
		{"CR_ChangeReportNB",
		 "Report Properties"
		},
		{"CR_GeneralSheet",
		 "General"
		},
		{"CR_TimeSheet",
		 "Time"
		},
		{"CR_MetricsSheet",
		 "Metrics"
		},
		{"CR_ScheduleSheet",
		 "Schedule"
		},
		{"CR_GeneralPanel",
		 "General information"
		},
		{"CR_TimePanel",
		 "Time Details"
		},
		{"CR_FilterPanel",
		 "Filtering"
		},
		{"CR_MetricsPanel",
		 "Metrics"
		},
		{"CR_SchedulePanel",
		 "Schedule"
		},
		{"CR_ReportNameLabel",
		 "Name"
		},
		{"CR_ReportDescrLabel",
		 "Description"
		},
		{"CR_ReportTypeLabel",
		 "Type"
		},
		{"CR_ReportPublicLabel",
		 "Public"
		},
		{"CR_ReportDMartLabel",
		 "Data Mart"
		},
		{"CR_ReportOwnerLabel",
		 "Report Owner"
		},
		{"CR_GenTimeframe",
		 "General Time Frame"
		},
		{"CR_SpecTimeframe",
		 "Specific Time Interval"
		},
		{"CR_Last",
		 "Last"
		},
		{"CR_StartDate",
		 "Start Date"
		},
		{"CR_EndDate",
		 "End Date"
		},
		{"CR_Only",
		 "Only"
		},
		{"CR_DurationUnits",
		 "Duration"
		},
		{"CR_SelectedMetrics",
		 "Selected Metrics"
		},
		{"CR_AddMetric",
		 "Add..."
		},
		{"CR_RemoveMetric",
		 "Remove"
		},
		{"CR_RemoveMetricYes",
		 "Remove"
		},
		{"CR_RemoveMetricNo",
		 "Do Not Remove"
		},
		{"CR_SummaryMetric",
		 "Show Summary..."
		},
		{"CR_RunOnDMBuilt",
		 "Run the report when the data mart is built."
		},
		{"CR_RepTypeWorstCase",
		 "Extreme Case"
		},
		{"CR_RepTypeHealthCheck",
		 "Health Check"
		},
		{"CR_RepTypeSummary",
		 "Summary"
		},
		{"CR_DMTableTitle",
		 "Available Data Marts"
		},
		{"CR_SrcApps",
		 "Display Source Applications"
		},
		{"CR_OK",
		 "OK"
		},
		{"CR_Cancel",
		 "Cancel"
		},
		{"CR_DMTableColumnName",
		 "Name"
		},
		{"CR_DMTableColumnDescr",
		 "Description"
		},
		{"CR_MetricTableColumnName",
		 "Name"
		},
		{"CR_MetricTableColumnAggr",
		 "Aggregation"
		},
		{"CR_AggrAvg",
		 "Average"
		},
		{"CR_AggrMin",
		 "Minimum"
		},
		{"CR_AggrMax",
		 "Maximum"
		},
		{"CR_AggrTotal",
		 "Total"
		},
		{"CR_AggrNone",
		 "None"
		},
		{"CR_TUnitDays",
		 "Days"
		},
		{"CR_TUnitWeeks",
		 "Weeks"
		},
		{"CR_Year",
		 "Year"
		},
		{"CR_Month",
		 "Month"
		},
		{"CR_Day",
		 "Day"
		},
		{"AM_AddMetricsPanel",
		 "Add Metrics"
		},
		{"AM_SpecAggrPanel",
		 "Specify Aggregations"
		},
		{"AM_SpecAttrsPanel",
		 "Specify Attributes"
		},
		{"AM_MetricsAggrName",
		 "Name"
		},
		{"AM_MetricsAggrPanel",
		 "Aggregation"
		},
		{"AM_AvlblSSchemas",
		 "Available Star Schemas"
		},
		{"AM_AvlblMetrics",
		 "Available Metrics"
		},
		{"AM_SSTable_Name",
		 "Name"
		},
		{"AM_SSTable_Descr",
		 "Description"
		},
		{"AM_MetTable_Name",
		 "Name"
		},
		{"AM_MetTable_Descr",
		 "Description"
		},
		{"AM_MetTable_Units",
		 "Units"
		},
		{"AM_AggrPanel_Name",
		 "Name"
		},
		{"AM_AggrPanel_Aggr",
		 "Aggregation"
		},
		{"AM_MetrAggrNone",
		 "None"
		},
		{"AM_MetrAggrAvg",
		 "Average"
		},
		{"AM_MetrAggrMin",
		 "Minimum"
		},
		{"AM_MetrAggrMax",
		 "Maximum"
		},
		{"AM_MetrAggrTotal",
		 "Total"
		},
		{"AM_FiltPanel_Attr",
		 "Attribute"
		},
		{"AM_FiltPanel_FilterBy",
		 "Filter By"
		},
		{"AM_FiltPanel_GroupBy",
		 "Group By"
		},
		{"AM_FiltPanel_OrderBy",
		 "Order By"
		},
		{"AM_OrderBy_Asc",
		 "Ascending"
		},
		{"AM_OrderBy_Des",
		 "Descending"
		},
		{"AM_OrderDirection",
		 "Order Direction"
		},
		{"AM_ResetButton",
		 "Reset"
		},
		{"RR_RunReportTaskTitle",
		 "Run a Report"
		},
		{"RR_ButtonNext",
		 "Next"
		},
		{"RR_ButtonPrev",
		 "Previous"
		},
		{"RR_ButtonCancel",
		 "Cancel"
		},
		{"RR_ButtonRun",
		 "Run"
		},
		{"RR_ViewInfo",
		 "Report output information"
		},
		{"RR_ViewName",
		 "Report Output Name"
		},
		{"RR_ViewDescription",
		 "Report Output Description"
		},
		{"VN_ChangeReportOutputProps",
		 "Report Output Properties"
		},
		{"VN_GeneralSheet",
		 "General"
		},
		{"VN_GeneralPanel",
		 "General information"
		},
		{"VN_ViewName",
		 "Name"
		},
		{"VN_ViewDescription",
		 "Description"
		},
		{"VN_ViewTime",
		 "Created"
		},
		{"VN_ViewSourceReportName",
		 "Source Report Name"
		},
		{"VN_ViewSourceReportOwner",
		 "Report Owner"
		},
		{"VO_TitleRepOutput",
		 "Report Output"
		},
		{"VO_BtnSave",
		 "Save"
		},
		{"VO_BtnPrint",
		 "Print..."
		},
		{"VO_BtnClose",
		 "Close"
		},
		{"VO_LblAvgValues",
		 "Summary values"
		},
		{"VO_LblAll",
		 "all"
		},
		{"VO_LblAvg",
		 "average"
		},
		{"VO_LblMax",
		 "maximum"
		},
		{"VO_LblMin",
		 "minimum"
		},
		{"VO_LblTtl",
		 "total"
		},
		{"VO_LblLegend",
		 "Legend"
		},
		{"VO_LblTime",
		 "Time"
		},
		{"VO_LblMetrics",
		 "Metrics"
		},
		{"VO_LblSSchema",
		 "Star Schema"
		},
		{"VO_LblFilterBy",
		 "Filter By"
		},
		{"VO_LblGroupBy",
		 "Group By"
		},
		{"VO_LblOrderBy",
		 "Order By"
		},
		{"SQ_SQGUI",
		 "SQL Summary"
		},
		{"SQ_SqlPanel",
		 "Report SQL"
		},
		{"SQ_ButtonClose",
		 "Close"
		},
		{"SM_ShowSummaryPanel",
		 "Metric Summary"
		},
		{"SM_ButtonClose",
		 "Close"
		},
		{"SM_Parameter",
		 "Metric Attribute"
		},
		{"SM_Value",
		 "Value"
		},
		{"SM_MetricName",
		 "Name"
		},
		{"SM_MetricDBAggr",
		 "DB Aggregation"
		},
		{"SM_MetricDescr",
		 "Description"
		},
		{"SM_MetricAggr",
		 "Aggregation"
		},
		{"SM_MetricUnits",
		 "Units"
		},
		{"SM_MetricCateg",
		 "Category"
		},
		{"avg",
		 " average"
		},
		{"max",
		 " maximum"
		},
		{"min",
		 " minimum"
		},
		{"total",
		 " total"
		},
		{"",
		 ""
		}
	};
}
