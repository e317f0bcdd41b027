package com.syrerio.twh.rpi;

/**
 * for Twh Rpi Entity<br>
 */
public interface ITwhRpiConstants
{
    /**
     * Every field of an interface is implicitly public, static and final, so each implementing
     * class inherits this name. A class that declares its own sClassRevision hides this one rather
     * than replacing it, and code reading the field through the interface type still gets this
     * value.
     */
    public static final String sClassRevision =
       "$Revision: @(#) 06 1.35 src/com/syrerio/twh/rpi/ITwhRpiConstants.java, twh_rpi, twh_1.1_ode 02/02/15 14:00:09 $";

    /**
     * This and the other fields built only from string literals are compile-time constants. Java
     * copies their values into every class that refers to them, so after a change the referring
     * classes must be recompiled or they keep the old text. The two message and resource class
     * names further down are the exception: they come from getName() at run time and follow a
     * class rename without that recompile. The text starts and ends with two newlines, so it
     * prints with blank lines around it.
     */
    public static final String COPYRIGHT =
      "\n" +
      "\n" +
      "Licensed Materials - Property of Example Corp\n" +
      "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
      "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "Example Corp.\n" +
      "\n";

    // -------------------------------------
    // RPI version and package information
    //
    /**
     * Console Package information
     */
    public static final String PACKAGE  = "com.syrerio.twh.rpi.impl";

    /**
     * Non-GUI Reports Plug-in package information
     */
    public static final String REPNAV_PACKAGE  = "com.syrerio.twh.rpi.repnav.impl";

    /**
     * Role Package information
     */
    public static final String ROLE_PACKAGE  = "com.syrerio.twh.rpi.role.impl";

    /**
     * RPI Version information
     */
    public static final String VERSION = "1.1.0";

    // ---------------------------
    // Report actions
    //
    /**
     * Action Name - CreateReport
     */
    public static final String ACTION_CREATE_REPORT = "CreateReport";

    /**
     * Action Name - ReportNotebook
     */
    public static final String ACTION_REPORT_NOTEBOOK = "ReportNotebook";

    /**
     * Action Name - ReportNotebookPersonal
     */
    public static final String ACTION_REPORT_NOTEBOOK_PERSONAL = "ReportNotebookPersonal";

    /**
     * Action Name - AddMetric
     */
    public static final String ACTION_ADD_METRIC = "AddMetric";

    /**
     * Action Name - ViewNameAction
     */
    public static final String ACTION_VIEW_NAME = "ViewNameAction";

    /**
     * Action Name - ViewOpenAction
     */
    public static final String ACTION_VIEW_OPEN = "ViewOpenAction";

    /**
     * Action Name - MetricSummaryAction
     */
    public static final String ACTION_SHOW_SUMMARY = "MetricSummaryAction";

    // ----------------------
    // Report Front Ends
    //
    /**
     * Name of the Create Report FU
     */
    public static final String CREATE_REPORT_FU = "CreateReportFU";

    /**
     * Name of the Run Report FU
     */
    public static final String RUN_REPORT_FU = "RunReportFU";

    // ----------------------------
    // GUI names
    //
    /**
     * Name of the Create Report GUI
     */
    public static final String CREATE_REPORT_GUI = "CreateReportGUI";

    /**
     * Name of the Run Report GUI
     */
    public static final String RUN_REPORT_GUI = "RunReportGUI";

    /**
     * Name of the View Open GUI
     */
    public static final String VIEW_OPEN_GUI = "ViewOpenGUI";

    /**
     * Name of the Show SQL GUI
     */
    public static final String SHOW_SQL_GUI = "ViewReportSQLFUGUI";


    // ----------------------------
    // Help IDs
    //
    /**
     * Help ID - Create Report
     */
    public static final String HELPID_CREATEREPORT = "cdw_rep_dlg_createreport";

    /**
     * Help ID - Run Report
     */
    public static final String HELPID_RUNREPORT = "cdw_rep_dlg_runreporttimeprop";

    /**
     * Help ID - View Report Output
     */
    public static final String HELPID_VIEWREPORTOUTPUT = "cdw_rep_dlg_reportoutput";

    /**
     * Help ID - Show SQL
     */
    public static final String HELPID_SHOWSQL = "cdw_rep_dlg_sqlsummary";

    // ----------------------
    // Help Keys
    //
    /**
     * Help key - General page
     */
    public static final String HELPKEY_RNB_GENERALSHEET = "pageHelpKeyGeneral";

    /**
     * Help key - Metrics page
     */
    public static final String HELPKEY_RNB_METRICSSHEET = "pageHelpKeyMetrics";

    /**
     * Help key - Schedule page
     */
    public static final String HELPKEY_RNB_SCHEDULESHEET = "pageHelpKeySchedule";

    /**
     * Help key - Time page
     */
    public static final String HELPKEY_RNB_TIMESHEET = "pageHelpKeyTime";


    // ----------------------
    // Help Keys for Change
    //
    /**
     * Help key - General page, change report notebook
     */
    public static final String HELPKEY_RNB_CHANGEGENERALSHEET = "pageHelpKeyChangeGeneral";

    /**
     * Help key - Metrics page, change report notebook
     */
    public static final String HELPKEY_RNB_CHANGEMETRICSSHEET = "pageHelpKeyChangeMetrics";

    /**
     * Help key - Schedule page, change report notebook
     */
    public static final String HELPKEY_RNB_CHANGESCHEDULESHEET = "pageHelpKeyChangeSchedule";

    /**
     * Help key - Time page, change report notebook
     */
    public static final String HELPKEY_RNB_CHANGETIMESHEET = "pageHelpKeyChangeTime";

    // ----------------------
    // Help Keys for View
    //
    /**
     * Help key - General page, view report notebook
     */
    public static final String HELPKEY_VNB_GENERALSHEET = "pageHelpKeyViewGeneral";

    /**
     * Help key - Time page, view report notebook
     */
    public static final String HELPKEY_VNB_TIMESHEET = "pageHelpKeyViewTime";

    // ----------------------------
    // Message Class names
    //
    /**
     * Name of the Create Report message class
     */
    public static final String CR_MESSAGE_CLASS_NAME =
                                  com.syrerio.twh.rpi.nls.CreateReportMsgs.class.getName();
    /**
     * Name of the Create Report resource class
     */
    public static final String CR_RESOURCE_CLASS_NAME =
                                  com.syrerio.twh.rpi.nls.CreateReportRsrc.class.getName();

    /**
     * Name of the backend message class name
     */
    public static final String BE_MESSAGE_CLASS_NAME =
                                  "com.syrerio.twh.rpi.nls.ReportBackendMsgs" ;

    // --------------------------
    // Report management property names
    // Page: Operation
    /**
     * Name of the operation
     */
    public static final String REPORT_NB_PROP_REPORT = "Report";
    /**
     * Action being performed on the Report
     */
    public static final String REPORT_NB_PROP_ACTION = "Action";


    // --------------------------
    // AddMetric Action property names
    /**
     * Datamart associated with Report
     */
    public static final String PROP_ADD_METRIC_DATAMART = "Datamart";


    /**
     * Selected report type
     */
    public static final String PROP_ADD_METRIC_REPORTTYPE = "ReportType";

    /**
     * Iterations In
     */
    public static final String PROP_ADD_METRIC_ITERATIONS_IN = "Iterations_in";

    /**
     * Iterations Out
     */
    public static final String PROP_ADD_METRIC_ITERATIONS_OUT = "Iterations_out";

    // --------------------------
    // ViewName Action property names
    /**
     * Existing View
     */
    public static final String PROP_VIEW_NAME_VIEW = "View";

    // --------------------------
    // Common property names
    //
    /**
     * Action property containing the desired access level of the report
     */
    public static final String PROP_ACCESS = "Access";

    // ------------------------
    // MetricSummaryAction property names
    //
    /**
     * Metric
     */
    public static final String PROP_SHOW_SUMMARY_METRIC = "Metric";

    /**
     * SSID
     */
    public static final String PROP_SHOW_SUMMARY_SSID = "SSID";

    // ------------------------------------
    // Report Property Values
    //
    /**
     * Report action value - Create
     */
    public static final String REPORT_ACTION_VALUE_CREATE = "create";

    /**
     * Report action value - Properties
     */
    public static final String REPORT_ACTION_VALUE_PROPERTIES = "properties";

    /**
     * Report access value - Personal
     */
    public static final String PROP_ACCESS_VALUE_PERSONAL = "personal";

    /**
     * Report access value - Public
     */
    public static final String PROP_ACCESS_VALUE_PUBLIC = "public";

    /**
     * Report access value - READONLY
     */
    public static final String PROP_ACCESS_VALUE_READONLY = "readonly";

    // ------------------------
    // Report Types
    //
    /**
     * Report Type: Worst Case
     */
    public static final String REPTYPE_WORSTCASE = "WorstCase";

    /**
     * Report Type: Healthcheck
     */
    public static final String REPTYPE_HEALTHCHECK = "HealthCheck";

    /**
     * Summary Report Type
     */
    public static final String REPTYPE_SUMMARY = "Summary";

    // ------------------------
    // Parameters (Selections)
    //
    /**
     * Report Selection - Time Frame
     */
    public static final String REP_SELECTION_TIMEFRAME = "TimeFrameType";

    /**
     * Report Selection - General Time Frame Length
     */
    public static final String REP_SELECTION_GENTFLENGTH = "GenTimeFrameLength";

    /**
     * Report Selection - General Time Frame Units
     */
    public static final String REP_SELECTION_GENTFUNIT = "GenTimeFrameUnit";

    /**
     * Report Selection - Start Month
     */
    public static final String REP_SELECTION_STARTMONTH = "StartMonth";

    /**
     * Report Selection - Start Day
     */
    public static final String REP_SELECTION_STARTDAY = "StartDay";

    /**
     * Report Selection - Start Year
     */
    public static final String REP_SELECTION_STARTYEAR = "StartYear";

    /**
     * Report Selection - Period End
     */
    public static final String REP_SELECTION_PERIODEND = "SpecPeriodEndType";

    /**
     * Report Selection - End Month
     */
    public static final String REP_SELECTION_ENDMONTH = "EndMonth";

    /**
     * Report Selection - End Day
     */
    public static final String REP_SELECTION_ENDDAY = "EndDay";

    /**
     * Report Selection - End Year
     */
    public static final String REP_SELECTION_ENDYEAR = "EndYear";

    /**
     * Report Selection - Duration
     */
    public static final String REP_SELECTION_DURATION = "Duration";

    /**
     * Report Selection - Duration Unit
     */
    public static final String REP_SELECTION_DURUNIT = "DurationUnit";

    /**
     * Duplicates Filter
     */
    public static final String REP_SELECTION_FILTER = "FilterFlag";

    /**
     * Duplicates Filter Unit
     */
    public static final String REP_SELECTION_FILTERUNIT = "FilterUnit";


    // ------------------------
    // Parameters (Values)
    //
    /**
     * General Time Frame
     */
    public static final String REP_TIMEFRAME_GENERAL = "general";

    /**
     * Specific Time Frame
     */
    public static final String REP_TIMEFRAME_SPECIFIC = "specific";

    /**
     * Period End Type - Date
     */
    public static final String REP_PERIODEND_DATE = "date";

    /**
     * Period End Type - Duration
     */
    public static final String REP_PERIODEND_DURATION = "duration";

    /**
     * General Time Frame Unit - Days
     */
    public static final String REP_GENTFUNIT_DAYS = "days";

    /**
     * General Time Frame Unit - Weeks
     */
    public static final String REP_GENTFUNIT_WEEKS = "weeks";

    /**
     * Specific Time Frame Unit - Days
     */
    public static final String REP_SPECTFUNIT_DAYS = "days";

    /**
     * Specific Time Frame Unit - Weeks
     */
    public static final String REP_SPECTFUNIT_WEEKS = "weeks";


    // ----------------------
    // Web UI Constants
    //
    /**
     * StyleSheet
     */
    public static final String WUI_STYLESHEET = "com/syrerio/twh/rpi/res/ps_style.css";

    /**
     * Divider
     */
    public static final String WUI_DIVIDER = "com/syrerio/twh/rpi/res/dividerLine.gif";

    /**
     * Indent
     */
    public static final int WUI_INDENT = 10;



    // ---------------
    // XSLTs
    //

    /**
     * Summary List Of Metrics
     */
    public static final String XSLT_SUMMARY = "com/syrerio/twh/rpi/res/summary.xsl";




    /**
     *  Relationship names
     */
    public static final String REL_USERGROUP_USER = "UgroupToUser";
    /**
     * The Javadoc above attaches only to REL_USERGROUP_USER, but it covers this whole group of
     * relationship names. Each one reads as source "To" target, here from a user group to a
     * datamart. Keep the exact spelling and case of the values, because callers compare them as
     * plain strings.
     */
    public static final String REL_USERGROUP_DATAMART = "UgroupToDatamart";
    /**
     * Relationship name from a schema to a datamart. Its direction is the reverse of a
     * datamart-to-schema link, so a caller walking the other way needs the same name but must
     * treat the datamart as the target end.
     */
    public static final String REL_SCHEMA_DATAMART = "SchemaToDatamart";
    /**
     * Relationship name from a schema to its resource bundle. It follows the same source "To"
     * target pattern as the names above.
     */
    public static final String REL_SCHEMA_RESOURCEBUNDLE  = "SchemaToResourceBundle";
    /**
     * Relationship name from a report to a star schema. Unlike the others, its target part is
     * "StarSchema" and not "Schema", so a caller that builds or splits these names by pattern must
     * not reduce it to the plain schema name.
     */
    public static final String REL_REPORT_STARSCHEMA  = "ReportToStarSchema";

}
