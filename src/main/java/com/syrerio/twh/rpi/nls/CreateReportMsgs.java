/*
 * Supplies the English message texts for the report tasks (create, run, open output, delete and
 * show SQL) as a Java resource bundle. Each public key constant is equal to its own name. The
 * contents_ table pairs each key with its text, and getContents hands that table to
 * ListResourceBundle, which answers getString lookups from it. Texts containing {0} are
 * MessageFormat patterns: the bundle returns them unformatted, and the caller substitutes the
 * argument, such as an exception message or an attribute name.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix, this is the base bundle that ResourceBundle.getBundle falls back to
 * when no locale-specific variant is found. A lookup of a key missing from contents_ throws
 * MissingResourceException instead of returning null.
 */
public class
    CreateReportMsgs
    extends ListResourceBundle
{

 /**
  * Provides the copyright string for included Licensed Materials
  *
  */
    private static final String
        COPYRIGHT = "Licensed Materials - Property of Examplesoft / Acmeware." +
                    "(C) Copyright Examplesoft 2002. All Rights Reserved " +
                    "US Government Users Restricted Rights - Use, duplication, or " +
                    "disclosure restricted by GSA ADP Schedule Contract with " +
                    "Examplesoft.";

    /**
     * Matches this class's fully qualified name, so it can be passed to ResourceBundle.getBundle
     * as the base name; it must change if the class is renamed or moved.
     */
    public static final String CLASS_NAME =
        "com.syrerio.twh.rpi.nls.CreateReportMsgs";

//Message resource keys

    public static final String iCRFUStarted = "iCRFUStarted";

    /**
     * Create Report GUI failures, messages 0002 to 0006. The first letter of each key matches the
     * severity letter that ends its message number, for example wCRGUINoDatamarts and CDWRP0005W.
     */
    public static final String eCRGUILoadFailed = "eCRGUILoadFailed";

    public static final String eCRGUIBadArgs = "eCRGUIBadArgs";

    public static final String eCRGUIDMNotSelected = "eCRGUIDMNotSelected";

    public static final String wCRGUINoDatamarts = "wCRGUINoDatamarts";

    public static final String eCRGUIDMFailed = "eCRGUIDMFailed";


    /**
     * Metric-selection errors 0007 and 0008, raised before metrics can be listed or added.
     */
    public static final String eAMGUISSNotSelected = "eAMGUISSNotSelected";

    public static final String eAMGUIMetrNotSelected = "eAMGUIMetrNotSelected";


    /**
     * Validation errors 0009 to 0014 for report title, metrics and time-interval fields; each
     * numeric field has one key for non-numeric input and one for a value that is not above zero.
     */
    public static final String eRNGUINameIsEmpty = "eRNGUINameIsEmpty";

    public static final String eRNGUINoMetrics = "eRNGUINoMetrics";

    public static final String eRNGUIGenTFLengthStr = "eRNGUIGenTFLengthStr";

    public static final String eRNGUIGenTFLengthNeg = "eRNGUIGenTFLengthNeg";

    public static final String eRNGUISpecPEDurationStr = "eRNGUISpecPEDurationStr";

    public static final String eRNGUISpecPEDurationNeg = "eRNGUISpecPEDurationNeg";

    /**
     * Retrieval failures 0015 to 0018; each text ends in {0} for the exception detail.
     */
    public static final String eRNRepNoFailed = "eRNRepNoFailed";

    public static final String eRNViewNoFailed = "eRNViewNoFailed";

    public static final String eRNRepVecFailed = "eRNRepVecFailed";

    public static final String eRNViewVecFailed = "eRNViewVecFailed";

    public static final String eRNGUINoMoreMetrics = "eRNGUINoMoreMetrics";

    public static final String eRNGUICannotCreateReport = "eRNGUICannotCreateReport";

    public static final String eRNGUICannotGetReport = "eRNGUICannotGetReport";

    public static final String iCRFUFinished = "iCRFUFinished";

    /**
     * Run Report task messages 0023 to 0027.
     */
    public static final String iRRFUStarted = "iRRFUStarted";

    public static final String iRRFUFinished = "iRRFUFinished";

    public static final String eRRGUILoadFailed = "eRRGUILoadFailed";

    public static final String eRRGUIBadArgs = "eRRGUIBadArgs";

    public static final String eRRGUICannotGetView = "eRRGUICannotGetView";


    /**
     * Open Report Output task start and finish messages 0028 and 0029.
     */
    public static final String iVOFUStarted = "iVOFUStarted";

    public static final String iVOFUFinished = "iVOFUFinished";


    /**
     * Confirmation 0030 names the Remove and Do Not Remove buttons in its text, so those words
     * must stay in step with REMOVE_BUTTON_TEXT and DONTREMOVE_BUTTON_TEXT.
     */
    public static final String iRNGUIRemoveMetrics = "iRNGUIRemoveMetrics";

    public static final String eRNGUINoSelectedMetrics = "eRNGUINoSelectedMetrics";

    public static final String eRNGUICannotModifyReport = "eRNGUICannotModifyReport";

    public static final String eVOMalformedReportOutput = "eVOMalformedReportOutput";

    public static final String eVOCannotGenerateImage = "eVOCannotGenerateImage";

    public static final String eVOCannotCreateTable = "eVOCannotCreateTable";

    public static final String eVOCannotSaveView = "eVOCannotSaveView";

    public static final String eRNGUICannotModifyView = "eRNGUICannotModifyView";


    /**
     * Delete Report and Delete Report Output task messages 0038 to 0045.
     */
    public static final String iDRFUStarted = "iDRFUStarted";

    public static final String iDRFUFinished = "iDRFUFinished";

    public static final String iDVFUStarted = "iDVFUStarted";

    public static final String iDVFUFinished = "iDVFUFinished";

    /**
     * Warnings 0042 and 0043 name the Delete and Do Not Delete buttons, so they must match
     * DELETE_BUTTON_TEXT and DONTDELETE_BUTTON_TEXT. Their "\n" breaks the text across lines
     * wherever the string is shown.
     */
    public static final String wDRFUDeleteReports = "wDRFUDeleteReports";

    public static final String wDVFUDeleteViews = "wDVFUDeleteViews";

    public static final String eDRFUCannotDeleteReports = "eDRFUCannotDeleteReports";

    public static final String eDVFUCannotDeleteViews = "eDVFUCannotDeleteViews";


    /**
     * Show SQL task messages 0046 to 0049.
     */
    public static final String iSQFUStarted = "iSQFUStarted";

    public static final String iSQFUFinished = "iSQFUFinished";

    public static final String eSQCannotGetSQL = "eSQCannotGetSQL";

    public static final String eSQGUILoadFailed = "eSQGUILoadFailed";


    /**
     * Messages 0050 to 0057 cover summary selection, string and time conversion in the report
     * output XML, the date range, and Group By or Order By choices.
     */
    public static final String eRNGUINoSelectedMetricsForSummary =
                               "eRNGUINoSelectedMetricsForSummary";
    public static final String eVOCannotTranslateString = "eVOCannotTranslateString";
    public static final String eRNGUIBadStartDate = "eRNGUIBadStartDate";
    public static final String eRNGUIBadEndDate = "eRNGUIBadEndDate";
    public static final String eVOCannotConvertTime = "eVOCannotConvertTime";
    public static final String eRNGUIEndDateEarlier = "eRNGUIEndDateEarlier";
    public static final String eAMGUIGroupByNotChosen = "eAMGUIGroupByNotChosen";
    public static final String eAMGUIOrderByNotChosen = "eAMGUIOrderByNotChosen";


    /**
     * Informational confirmations 0058 and 0059 for a saved output and a created report.
     */
    public static final String iRptSaved = "iRptSaved";

    public static final String iRptCreated = "iRptCreated";

    /**
     * The limit of 5 metrics is written into message 0060 as literal text, not as a placeholder,
     * so a change to the limit also needs a change to this text.
     */
    public static final String eAMGUITooManyMetrics = "eAMGUITooManyMetrics";

    /**
     * Message 0061 takes the attribute name as {0}.
     */
    public static final String eAMGUITypedFilterValueIsInvalid = "eAMGUITypedFilterValueIsInvalid";


    /**
     * Plain button labels with no message number, used by dialogs that show the confirmation texts
     * above.
     */
    public static final String DELETE_BUTTON_TEXT= "DELETE_BUTTON_TEXT";
    public static final String DONTDELETE_BUTTON_TEXT= "DONTDELETE_BUTTON_TEXT";

    public static final String REMOVE_BUTTON_TEXT= "REMOVE_BUTTON_TEXT";
    public static final String DONTREMOVE_BUTTON_TEXT= "DONTREMOVE_BUTTON_TEXT";

    /**
     * ListResourceBundle calls this to build its key-to-text lookup table. Every row must hold
     * exactly two elements, and a null key or value makes that build fail with a
     * NullPointerException.
     */
    public Object[][]
        getContents()
    {
        // Returns the static array itself, not a copy, so every caller shares one table.
        return contents_;
    }

    /**
     * Rows are {key, text} pairs. Row order does not affect lookup, but the message numbers run
     * consecutively in row order from 0001 to 0061. For example, getString(eRNGUIEndDateEarlier)
     * yields "CDWRP0055E The report end date is earlier than the report start date." Formatting
     * the eRNGUICannotCreateReport pattern with argument X yields "CDWRP0020E The following
     * exception occurred during report creation: X." Because MessageFormat treats a single quote
     * as an escape, any apostrophe added to a text with {0} must be written twice.
     */
    static private final Object[][]
        contents_ =
    {
        {iCRFUStarted, "CDWRP0001I The Create Report task was started."},

        {eCRGUILoadFailed,
         "CDWRP0002E An exception occurred while loading the " +
         "Create Report task driver: {0}."},

        {eCRGUIBadArgs,
         "CDWRP0003E The internal parameters passed into the Create Report GUI are not valid. " +
         "The GUI cannot be displayed."},

        {eCRGUIDMNotSelected,
         "CDWRP0004E A data mart must be selected."},

        {wCRGUINoDatamarts,
         "CDWRP0005W No data marts are available. The report cannot be created."},

        {eCRGUIDMFailed,
         "CDWRP0006E The data mart information retrieval failed with " +
         "the following exception:{0}."},


        {eAMGUISSNotSelected,
         "CDWRP0007E A star schema must be selected to view the available metrics."},

        {eAMGUIMetrNotSelected,
         "CDWRP0008E Select one or more metrics to add to the report."},


        {eRNGUINameIsEmpty,
         "CDWRP0009E A report title must be specified."},

        {eRNGUINoMetrics,
         "CDWRP0010E Add one or more metrics to the report."},

        {eRNGUIGenTFLengthStr,
         "CDWRP0011E The value of the general time interval must be a numeric value."},

        {eRNGUIGenTFLengthNeg,
         "CDWRP0012E The value of the general time interval must be greater " +
         "than zero."},

        {eRNGUISpecPEDurationStr,
         "CDWRP0013E The duration of the specific time interval must be a numeric value."},

        {eRNGUISpecPEDurationNeg,
         "CDWRP0014E The duration of the specific time interval must be greater " +
         "than zero."},

      {eRNRepNoFailed,
       "CDWRP0015E The retrieval of number of reports failed with " +
       "the following exception: {0}."},

      {eRNViewNoFailed,
       "CDWRP0016E The retrieval of number of report outputs failed with " +
       "the following exception: {0}."},

      {eRNRepVecFailed,
       "CDWRP0017E Retrieval of report vector failed with " +
       "the following exception: {0}."},

      {eRNViewVecFailed,
       "CDWRP0018E Retrieval of report output vector failed with " +
       "the following exception: {0}."},

        {eRNGUINoMoreMetrics,
         "CDWRP0019E Metrics already exist for the report. No additional metrics are " +
         "allowed for this report type."},

        {eRNGUICannotCreateReport,
         "CDWRP0020E The following exception occurred during report creation: {0}."},

        {eRNGUICannotGetReport,
         "CDWRP0021E The following exception occurred during report information retrieval: {0}."},

        {iCRFUFinished,
         "CDWRP0022I The Create Report task completed."},

        {iRRFUStarted,
         "CDWRP0023I The Run Report task was started."},

        {iRRFUFinished,
         "CDWRP0024I The Run Report task completed."},

        {eRRGUILoadFailed,
         "CDWRP0025E The following exception occurred while loading the Run " +
         "Report task driver: {0}."},

        {eRRGUIBadArgs,
         "CDWRP0026E The internal parameters passed into the Run a Report GUI are not " +
         "valid. The GUI cannot be displayed."},

        {eRRGUICannotGetView,
         "CDWRP0027E The following exception occurred during the creation of the " +
         "report output object. The report output information cannot be retrieved: {0}."},

        {iVOFUStarted,
         "CDWRP0028I The Open Report Output task was started."},

        {iVOFUFinished,
         "CDWRP0029I The Open Report Output task completed."},

        {iRNGUIRemoveMetrics,
         "CDWRP0030I The following metrics will be removed from this " +
         "report:\n {0}.\n Click Remove to remove the metrics or click Do " +
         "Not Remove to keep the metrics."},

        {eRNGUINoSelectedMetrics,
         "CDWRP0031E A metric must be selected before it can be removed from a report."},

        {eRNGUICannotModifyReport,
         "CDWRP0032E The following exception occurred during report modification: {0}."},

        {eVOMalformedReportOutput,
         "CDWRP0033E The report output contains data that cannot be interpreted."},

        {eVOCannotGenerateImage,
         "CDWRP0034E The following exception occurred during the generation of " +
         "the report output image: {0}."},

        {eVOCannotCreateTable,
         "CDWRP0035E The following exception occurred during report table creation: {0}."},

        {eVOCannotSaveView,
         "CDWRP0036E The following exception occurred while saving report output: {0}."},

        {eRNGUICannotModifyView,
         "CDWRP0037E The following exception occurred during report output " +
         "modification: {0}."},


        {iDRFUStarted,
         "CDWRP0038I The Delete Report task was started."},

        {iDRFUFinished,
         "CDWRP0039I The Delete Report task completed."},

        {iDVFUStarted,
         "CDWRP0040I The Delete Report Output task was started."},

        {iDVFUFinished,
         "CDWRP0041I The Delete Report Output task completed."},

        {wDRFUDeleteReports,
         "CDWRP0042W All selected reports will be deleted. All report outputs created " +
         "from these reports will also be deleted.\n Click Delete to delete the reports " +
         "or click Do Not Delete to keep the reports."},

        {wDVFUDeleteViews,
         "CDWRP0043W All selected report outputs will be deleted.\n Click Delete to delete " +
         "the report outputs or click Do Not Delete to keep the report outputs."},

        {eDRFUCannotDeleteReports,
         "CDWRP0044E The following exception occurred during report deletion: {0}."},

        {eDVFUCannotDeleteViews,
         "CDWRP0045E The following exception occurred during report output deletion: {0}."},

        {iSQFUStarted,
         "CDWRP0046I The Show SQL task was started."},

        {iSQFUFinished,
         "CDWRP0047I The Show SQL task completed."},

        {eSQCannotGetSQL,
         "CDWRP0048E The following exception occurred during SQL retrieval: {0}."},

        {eSQGUILoadFailed,
         "CDWRP0049E The following exception occurred while loading the Show SQL task " +
         "driver GUI: {0}."},

        {eRNGUINoSelectedMetricsForSummary,
         "CDWRP0050E To view metric summary information, at least one metric must be selected."},

        {eVOCannotTranslateString,
         "CDWRP0051E The following exception occurred while translating a string in the report output XML: {0}."},

        {eRNGUIBadStartDate,
         "CDWRP0052E The report start date is not valid."},

        {eRNGUIBadEndDate,
         "CDWRP0053E The report end date is not valid."},

        {eVOCannotConvertTime,
         "CDWRP0054E The following exception occurred while converting time stamp into locale format in the report output XML: {0}."},

        {eRNGUIEndDateEarlier,
         "CDWRP0055E The report end date is earlier than the report start date."},

        {eAMGUIGroupByNotChosen,
         "CDWRP0056E At least one Group By value must be selected for this type of report."},

        {eAMGUIOrderByNotChosen,
         "CDWRP0057E At least one Order By value must be selected for this type of report."},

        {iRptSaved,
         "CDWRP0058I The report output was saved in the database."},

        {iRptCreated,
         "CDWRP0059I The report was created."},

        {eAMGUITooManyMetrics,
         "CDWRP0060E Health Check reports allows to have only 5 metrics per all star schemas." +
         " Please limit number of your selected metrics to 5."},

        {eAMGUITypedFilterValueIsInvalid,
         "CDWRP0061E The filter value provided for the {0} component attribute is not valid."},


        {DELETE_BUTTON_TEXT,
         "Delete"},

        {DONTDELETE_BUTTON_TEXT,
         "Do Not Delete"},

        {REMOVE_BUTTON_TEXT,
         "Remove"},

        {DONTREMOVE_BUTTON_TEXT,
         "Do Not Remove"}

    }; // contents_

} // CreateReportMsgs
