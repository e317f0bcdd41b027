/*
 * Turns queued star-schema updates into stored views of the scheduled reports that depend on them.
 * getReportsToRun finds the affected report IDs, processView builds a View for one ID and hands it
 * to DBHandler, saveView checks field lengths and inserts one REPORTVIEW row, and
 * cleanupRPISSUPDATED empties the update table. Report IDs travel as Strings between these methods
 * and as bytes in the database, converted by the DBHandlerNav helpers.
 */
package com.syrerio.twh.rpi.ree;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.rpi.BackendDisplException;
import com.syrerio.twh.rpi.ConnectionHandler;
import com.syrerio.twh.rpi.DBHandler;
import com.syrerio.twh.rpi.TWHRPILogger;
import com.syrerio.twh.rpi.View;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

//***************************************************************************
//* FILE : DBHandlerREE.java
//*
//* CLASS : DBHandlerREE
//*
//***************************************************************************
public class DBHandlerREE
{
    private static final String sClassRevision = "$Revision: @(#) 59 1.9.1.3 src/com/syrerio/twh/rpi/ree/DBHandlerREE.java, twh_rpi, twh_1.1_ode 02/02/14 15:48:01 $";
    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
        + "Example Data Warehouse, v 1.1.0" + "\n"
        + "(C) Copyright Example Vendor Inc. 2002.  All Rights Reserved.\n" + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "Example Vendor Inc.\n" + "\n";
    private static final String RAS_CLASSNAME = "DBHandlerREE";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    /**
     * Read once at class load, so the trace entry and exit calls stay off for the whole run when
     * tracing is off at that moment.
     */
    private static boolean _isLogging = false;
    static {
        _isLogging = ((IGate) _logTrace).isLogging();
    }

    /*****************************************************************/
    /**
     * getReportsToRun
     *
     * param: none
     * return: Vector of IDs of scheduled reports whose star schemas were updated
     */
    public static Vector getReportsToRun()
        throws Exception
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "Vector getReportsToRun()" );
        }

        // Stays empty when no row in SSUPDATED is linked to a scheduled report.
        Vector result = new Vector();
        // Keeps reports that are flagged scheduled and have a ReportToStarSchema relationship
        // whose target ID appears in SSUPDATED; DISTINCT leaves a report linked to several updated
        // schemas as a single entry.
        String queryStr= "SELECT DISTINCT "
            + "RPI.REPORT.REPORT_ID"
            + " FROM "
            + "RPI.RELATIONSHIP, "
            + "RPI.SSUPDATED, "
            + "RPI.REPORT"
            + " WHERE "
            + "RPI.RELATIONSHIP.TARGET_ID IN (SELECT RPI.SSUPDATED.ID FROM RPI.SSUPDATED) "
            + "      AND RPI.REPORT.REPORT_ID = RPI.RELATIONSHIP.SOURCE_ID "
            + "      AND RPI.REPORT.ISSCHEDULED = \'y\' "
            + "      AND RPI.RELATIONSHIP.REL_TYPE = \'ReportToStarSchema\'";


        Connection con = ConnectionHandler.instance().getConnection(null);
          Statement stmt = con.createStatement();
          ResultSet rset = stmt.executeQuery(queryStr);


        //populate Vector with query results
        while (true == rset.next()) {
           // REPORT_ID comes back as raw bytes and is turned into the String form that processView
           // takes.
           result.add ( DBHandlerNav.getStringfromByteArray(rset.getBytes("Report_id")) );
        }

        //Clean up
         rset.close();
        stmt.close();

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "Vector getReportsToRun()", result );
        }

        return result;
    }
    /****************************************************************/
    public static View  processView (String rptID)
        throws Exception
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "View processView(String)", rptID );
        }

        // The View constructor subtracts this value from the current time, so the timestamp is
        // shifted back by the default zone's raw offset: at UTC+1 the offset is 3,600,000 ms and
        // the stamp falls one hour before now. The constructor also appends the current
        // milliseconds to the report name, so repeated runs give distinct view names.
        View newView = new View(rptID, (TimeZone.getDefault()).getRawOffset() );

        // The view is filled by DBHandler.processView before being returned, so callers receive
        // that same instance afterwards.
        DBHandler.processView( newView, null);

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "View processView(String)", newView );
        }
        return newView;
    }
 /**********************************************************************/
    public static void saveView(View newView)
        throws Exception
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "void saveView(View)", newView );
        }

        // The seven placeholders are filled out of order, 1 and 7 first and 4 last; the statement
        // runs only after every index is set.
        String queryStr=
            "INSERT INTO "
            + "RPI.REPORTVIEW"
            + " (REPORT_ID, VIEW_NAME, VIEW_DESC," +
            " TIME_SELECTIONS, TIMESTAMP, OUTPUT," +
            " TIME_GRAN)" +
            " VALUES (?, ?, ?, ?, ?, ?, ?)";
        Connection con = ConnectionHandler.instance().getConnection(null);
        PreparedStatement pstmt = con.prepareStatement(queryStr);
        // The finally block closes the prepared statement on every exit, including the
        // BackendDisplException throws below.
        try {


        // The String ID goes back to bytes, the same form getReportsToRun reads from REPORT_ID.
        pstmt.setBytes(1, DBHandlerNav.getByteArrayfromString(newView.getSrcReportID()));
        pstmt.setInt(7, newView.getTimeGranularity());


        // The name must be non-null here; 64 characters pass, 65 stop the insert with the
        // eTooLongViewName key.
        if (newView.getName().length() > 64) {
            if ( _isLogging ) {
                _logTrace.exit (
                    512L,
                    RAS_CLASSNAME,
                    "void saveView(View)",
                                "Name is longer than 64 characters" );
            }
            throw new BackendDisplException("eTooLongViewName");
        }
        pstmt.setString(2, newView.getName());

        // The description is checked the same way against 254 characters and must also be
        // non-null.
        if (newView.getDescription().length() > 254) {
            if ( _isLogging ) {
                _logTrace.exit (
                    512L,
                    RAS_CLASSNAME,
                    "void saveView(View)",
                                "Name is longer than 254 characters" );
            }
            throw new BackendDisplException("eTooLongViewDescr");
        }
        pstmt.setString(3, newView.getDescription());

        // Timestamp.toString gives the JDBC escape form, date, time and fractional seconds; a
        // string over 26 characters is rejected.
        if ( (new Timestamp(newView.getTimestamp().getTime())).toString().length() > 26) {
            if ( _isLogging ) {
                _logTrace.exit (
                    512L,
                    RAS_CLASSNAME,
                    "void saveView(View)",
                                "Name is longer than 26 characters" );
            }
            throw new BackendDisplException("eTooLongViewTStamp");
        }
        pstmt.setTimestamp(5, new Timestamp(newView.getTimestamp().getTime()));

        // A null output is stored as an empty string; only a non-null output over 25000 characters
        // is rejected, and the throw happens before executeUpdate.
        String xmlStr = newView.getOutput();
        if (null != xmlStr) {
            pstmt.setString(6, xmlStr);
        } else {
            pstmt.setString(6, "");
        }
        if (null != xmlStr && xmlStr.length() > 25000) {
            if ( _isLogging ) {
                _logTrace.exit (
                    512L,
                    RAS_CLASSNAME,
                    "void saveView(View)",
                                "Name is longer than 25000 characters" );
            }
            throw new BackendDisplException("eTooLongViewXML");
        }

        // The time properties are written in Properties text format, a comment line and a date
        // line first, then one key=value line each; toString decodes them with the platform
        // default charset.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Properties prop = newView.getTimeProperties();
        prop.store(out, "1.1.0");       // save properties to an output stream
        pstmt.setString(4, out.toString() );

        //execute the query
        pstmt.executeUpdate();

        } finally {
        //Clean up
        pstmt.close();
        }

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "void saveView(View)" );
        }

    }

    /********************************************************************/
    // cleanupRPISSUPDATED
    //
    // Removes entries from the rpi.ssupdated table
    //
    //  param: none
    //  return: int number of removed rows
    //  throws: Exception - any
    public static int cleanupRPISSUPDATED()
        throws Exception
    {
        if ( _isLogging ) {
            _logTrace.entry (
                128L,
                RAS_CLASSNAME,
                "int cleanupRPISSUPDATED()");
        }
        // Deletes every SSUPDATED row with no condition and returns the count removed.
        String sqlStmt = "delete from RPI.SSUPDATED";
        Connection con = ConnectionHandler.instance().getConnection(null);
        Statement stmt = con.createStatement();

        int results = stmt.executeUpdate(sqlStmt);

        con.close();
        stmt.close();

        if ( _isLogging ) {
            _logTrace.exit (
                256L,
                RAS_CLASSNAME,
                "int cleanupRPISSUPDATED()", results);
        }
        return results;

    }

}// class DBHandlerREE
