/*
 * Defines the backend's report error and information messages. Each message key is published as a
 * public String constant whose value is its own name, and contents_ pairs each constant with its
 * coded English text. Callers pass CLASS_NAME to ResourceBundle.getBundle and look up a message
 * with one of the key constants, so a misspelled key fails at compile time rather than at lookup.
 * All data is static and shared.
 */
package com.syrerio.twh.rpi.nls;

import java.util.ListResourceBundle;

/**
 * Like the other bundles here, it supplies only getContents. Retrieval, caching and locale
 * fallback come from ListResourceBundle.
 */
public class ReportBackendMsgs extends ListResourceBundle
{
    /**
     * License notice kept as one constant string built from literals.
     */
    private static final String COPYRIGHT =
            "Licensed Materials - Property of Examplesoft / Acmeware " +
            "(C) Copyright Examplesoft 2002. All Rights Reserved " +
            "US Government Users Restricted Rights - Use, duplication, " +
            "or disclosure restricted by GSA ADP Schedule Contract with " +
            "Examplesoft.";

    /**
     * Returns the static message table itself, not a copy.
     */
    public Object[][] getContents()
    {
        return contents_;
    }

    /**
     * Equals this class's fully qualified name, which is the base-name form that
     * ResourceBundle.getBundle expects.
     */
    public static final String CLASS_NAME = "com.syrerio.twh.rpi.nls." +
                                            "ReportBackendMsgs";

    public static final String eTWHTopDirMissing = "eTWHTopDirMissing";
    public static final String eDatabaseDriverIsNull =
            "eDatabaseDriverIsNull";
    public static final String eUrlIsNull = "eUrlIsNull";
    public static final String eUserIdisNull = "eUserIdisNull";
    public static final String eDatamartNotFound = "eDatamartNotFound";
    public static final String iUserHasNoDatamarts =
            "iUserHasNoDatamarts";
    public static final String eNoMetricTableFoundForDM =
            "eNoMetricTableFoundForDM";
    public static final String eNoMetricTableFoundForSS =
            "eNoMetricTableFoundForSS";
    public static final String eMoreThanOneMetTblFound =
            "eMoreThanOneMetTblFound";
    public static final String eNoMetricInfoAvailable =
            "eNoMetricInfoAvailable";
    public static final String eCompAttributesNotFound =
            "eCompAttributesNotFound";
    public static final String eNoTableNamesFound = "eNoTableNamesFound";
    public static final String eNoJoinsFound = "eNoJoinsFound";
    public static final String eNoSQLRecordsFound =
            "eNoSQLRecordsFound";
    public static final String iRelationshipExists =
            "iRelationshipExists";
    public static final String eNoAggregationChosen =
            "eNoAggregationChosen";
    public static final String eDupReportName = "eDupReportName";
    public static final String eWeekdaysFilter = "eWeekdaysFilter";
    public static final String eGeneralDBError = "eGeneralDBError";
    public static final String ePeakHoursFilter = "ePeakHoursFilter";
    public static final String eNoRecordsforThisReport =
            "eNoRecordsforThisReport";

    public static final String eTooLongViewName = "eTooLongViewName";
    public static final String eTooLongViewDescr = "eTooLongViewDescr";
    public static final String eTooLongViewTStamp = "eTooLongViewTStamp";
    public static final String eTooLongViewXML = "eTooLongViewXML";

    /**
     * Every row pairs a key constant with text that begins with a CDWRB code; the final letter of
     * the code, E or I, matches the key's prefix. Multi-line texts are joined with + into one
     * String, so the message for ePeakHoursFilter reads as a single sentence. The limits 64, 254,
     * 24 and 25000 appear here only as text, and nothing in this class enforces them. A null key
     * or value in any row makes ListResourceBundle throw NullPointerException on first lookup. The
     * trailing comma adds no row.
     */
    private static final Object[][] contents_ = {

       {eTWHTopDirMissing,
        "CDWRB0001E The environment variable TWH.topdir cannot be found."},
       {eDatabaseDriverIsNull,
        "CDWRB0002E The database driver was retrieved with a value of null."
       },
       {eUrlIsNull,
        "CDWRB0003E The URL was retrieved with a value of null."},
       {eUserIdisNull,
        "CDWRB0004E The user ID was retrieved with a value of null."},
       {eDatamartNotFound,
        "CDWRB0005E The data mart cannot be found."},
       {iUserHasNoDatamarts,
        "CDWRB0006I The user does not have access to data marts."},
       {eNoMetricTableFoundForDM,
        "CDWRB0007E No metric table was found for the given data mart."},
       {eNoMetricTableFoundForSS,
        "CDWRB0008E No metric table was found for the star schema."},
       {eMoreThanOneMetTblFound,
        "CDWRB0009E The Star schema has more than one metric table."},
       {eNoMetricInfoAvailable,
        "CDWRB0010E Metric table has no valid records for use with the report interface."
       },
       {eCompAttributesNotFound,
        "CDWRB0011E Component attributes were not found."},
       {eNoTableNamesFound,
        "CDWRB0012E Star schema table names were not found."},
       {eNoJoinsFound,
        "CDWRB0013E The joins for the star schema were not found."},
       {eNoSQLRecordsFound,
        "CDWRB0014E No SQL records were found for this report."},
       {iRelationshipExists,
        "CDWRB0016I ReportToStarSchema relationship already exists in the table."
       },
       {eNoAggregationChosen,
        "CDWRB0017E A metric aggregation was not chosen."},
       {eDupReportName,
        "CDWRB0018E The report name already exists in the database."},
       {eWeekdaysFilter,
        "CDWRB0019E Weekdays filters cannot have an hourly fact table."},
       {eGeneralDBError,
        "CDWRB0020E General Database Error"},
       {ePeakHoursFilter,
        "CDWRB0021E Cannot have a peak hours filter with a non-hourly " +
        "fact table."},
       {eNoRecordsforThisReport,
        "CDWRB0022E No records were found for this report."},

       {eTooLongViewName,
        "CDWRB0023E Report output name is longer than 64 characters."},
       {eTooLongViewDescr,
        "CDWRB0024E Report output description is longer than 254 " +
        "characters."},
       {eTooLongViewTStamp,
        "CDWRB0025E Report output time stamp is longer than 24 " +
        "characters."},
       {eTooLongViewXML,
        "CDWRB0026E The internal data for the report output contains " +
        "more than 25000 characters."},

    };
}
