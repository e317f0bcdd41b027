/*
 * Reads and deletes reports and views in the RPI tables, turning result rows into ReportResource,
 * Report, ViewResource and View objects. Each of the six database methods follows the same path:
 * it gets a connection for schemaName from the ConnectionHandler singleton, binds parameters to a
 * PreparedStatement, walks the ResultSet and closes the statement. When nothing matches, it
 * returns an empty Vector, null or false. IDs are stored as binary columns, but callers pass and
 * receive them as dotted decimal strings, and getStringfromByteArray and getByteArrayfromString
 * convert between the two forms. The only shared state is the static logging flag, which is set
 * once when the class loads.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.rpi.BackendException;
import com.syrerio.twh.rpi.ConnectionHandler;
import com.syrerio.twh.rpi.DataMart;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.Report;
import com.syrerio.twh.rpi.TWHRPILogger;
import com.syrerio.twh.rpi.View;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class DBHandlerNav
{
    private static final String sClassRevision = "$Revision: @(#) 91 1.24 src/com/syrerio/twh/rpi/repnav/DBHandlerNav.java, twh_rpi, twh_1.1_ode 02/02/14 16:11:53 $";
    private static final String COPYRIGHT =
      "\n\n"+
      "Licensed Materials - Property of Acme\n"+
      "Acme Reporting Suite, v 1.1.0\n"+
      "(C) Copyright Acme Labs 2002.  All Rights Reserved.\n\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with\n"+
      "Acme Labs.\n\n";

    private static final String RAS_CLASSNAME = "DBHandlerNav";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg   = TWHRPILogger.Msg;
    private static boolean       _isLogging = false; // flag to prevent unneccessary logging processing

    static
    {
        // Evaluated once when the class is loaded, so every later trace check in this class reads
        // this cached value rather than asking the gate again.
        _isLogging = ((IGate) _logTrace).isLogging();
    }

    /**
     * retrieve all reports allowed for this user.
     * returns vector of ReportResources
     */
    public static Vector getReports(String userid, String schemaName)
        throws SQLException,
               IOException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException,
               BackendException
    {
        // Builds one ReportResource for each report the user may see, in the order the database
        // returns the rows, and returns an empty Vector if there are none.
        String       sMethodName = "Vector getReports(String,String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME, sMethodName,
                userid, schemaName);
        }

        ConnectionHandler conHandle = null;
        Connection        con       = null;
        PreparedStatement stmt      = null;
        Statement         stmt_reportDS = null;
        ResultSet rs        = null;
        ResultSet rs_rel    = null;
        int       rsIx      = 0;
        ReportResource repRes  = null;
        Vector everything = null;
        Vector relations  = null;
        Vector result     = new Vector();

        /*-----------------------------------------------------------------*/
        // get all reports whose datamart is assigned (UGroupToDatamart)
        // to a user group of the given user (UGroupToUser)
        /*-----------------------------------------------------------------*/
        conHandle = ConnectionHandler.instance();
        con =  conHandle.getConnection(schemaName);
        // The innermost select finds the user's groups, the middle select finds the datamarts
        // assigned to those groups, and the outer select keeps reports on those datamarts that are
        // public or were created by the user.
        String query = "select REPORT_ID, report_name, report_desc, report_type, isPublic from RPI.Report where DATAMART_ID IN("  +
                       "select target_id from rpi.relationship where REL_TYPE = 'UGroupToDatamart' AND source_id IN("+
                       "select Distinct source_id from rpi.relationship where rel_type = 'UGroupToUser' and target_id = ?)) AND (isPublic = 'y' OR report_creator = ?)";

        // RETRIEVE REPORTS WHICH ARE ASSIGNED TO USERGROUPS OF GIVEN USER VIA THE DATAMART
        Debug.println("DBHandlerNav retrieves reports with '"+query+"'");
        stmt = con.prepareStatement(query);
        // Both placeholders take the same userid: the first matches group membership, and the
        // second matches report_creator for non-public reports.
        stmt.setString(1, userid);
        stmt.setString(2, userid);
        rs = stmt.executeQuery();

        while(rs.next())
        {
           byte[] rep_id = rs.getBytes("Report_id");
           // The binary key becomes a dotted string, for example bytes {3, -1} become "3.-1",
           // which getReport and deleteReport accept back.
           String report_id = DBHandlerNav.getStringfromByteArray(rep_id);
           String rep_name = rs.getString("Report_name");
           String rep_desc = rs.getString("report_desc");
           String rep_type = rs.getString("report_type");
           String isPublic = rs.getString("isPublic");

           boolean boolPublic = false;
           // Only "y", in any letter case, marks a report as public; any other value leaves it
           // private.
           if(true == isPublic.toLowerCase().equals("y"))
              boolPublic = true;

            Debug.println("Retrieved report '"+rep_name+"'");
            repRes = new ReportResource(report_id, rep_name, rep_desc, boolPublic, rep_type);
            result.addElement(repRes);
        }
        // Only the statement is closed here; the connection obtained from ConnectionHandler is
        // left open.
        stmt.close();
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,sMethodName, result);
        }
        return result;
    }



    public static Report getReport( String reportID, String schemaName)
      throws SQLException,
            IOException,
            InstantiationException,
            IllegalAccessException,
            ClassNotFoundException,
            BackendException
    {


        // The dotted ID is turned back into the bytes stored in Report_id before tracing, so the
        // entry trace logs the byte array rather than the string.
        byte[] rID = DBHandlerNav.getByteArrayfromString(reportID);
        final String sMethodName = "Report getReport(String, String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName,
                rID, schemaName);
        }

        // Gather report details from DB and create instance of Report:
        // 0) get connection via ConnectionHandler
        // 1) create statement object
        // 2) execute query to retrieve attributes
        // 3) create instance of report object
        // 4) retrieve selctions and deserialize
        // -> return report
        Report report = null;

        Statement stmt  = null;
        ResultSet rs    = null;
        String attrSel = null;
        ConnectionHandler conHandle = null;
        Connection        con       = null;
        String query = null;
        String rep_desc = null;
        String rep_creator = null;
        String attrSelections = null;
        DataMart ds = null;
        boolean isPublic = false;
        boolean isScheduled = false;
        String rep_name  = null;
        String rep_type = null;
        int rs_i = 0;
        Properties propSel = null;

        // 0) get the connection for the schemaName
        conHandle = ConnectionHandler.instance();
        con =  conHandle.getConnection(schemaName);

        // 1) create the statement:
        PreparedStatement pstmt  = null;
        query = "select report_name, report_desc, datamart_id, report_type, "+
                "report_creator, isPublic, isscheduled, selections from "+
                "RPI.Report where Report_id = ?";
        pstmt = con.prepareStatement(query);
        // The key is bound as raw bytes, so the string must round-trip exactly, for example "3.-1"
        // gives {3, -1}.
        pstmt.setBytes(1,rID);

        // 2) execute statement
        rs = pstmt.executeQuery();

        // 3) fill output
        if(rs.next()) // just take the first element
        {
          rep_name = rs.getString("Report_name");
          rep_desc = rs.getString("report_desc");
          rep_type = rs.getString("report_type");
          rep_creator = rs.getString("report_creator");
          // The raw datamart key serves two purposes: it is the lookup key for the second query,
          // and it is stored unchanged in the DataMart object.
          byte[] checkDS = rs.getBytes("Datamart_id");
          attrSelections = rs.getString("selections");
          String checkPub = rs.getString("isPublic");
          if(true == checkPub.toLowerCase().equals("y"))
            isPublic = true;
          // isScheduled follows the same case-insensitive "y" rule as isPublic.
          String checkSche = rs.getString("isScheduled");
          if(true == checkSche.toLowerCase().equals("y"))
            isScheduled = true;

          // retrieve Datamart for the instance :
          PreparedStatement pstmt1  = null;
          String query1 = "select datamart_name, datamart_desc from rpi.datamart where datamart_id = ?";
          pstmt1 = con.prepareStatement(query1);
          pstmt1.setBytes(1, checkDS);
          ResultSet rs1 = pstmt1.executeQuery();
          // If no datamart row exists, ds stays null and the Report is still built, with a null
          // datamart.
          if(rs1.next())
          {
             String ds_name =  rs1.getString("DATAMART_NAME");
             String ds_desc = rs1.getString("DATAMART_DESC");
             ds = new DataMart(checkDS,ds_name, ds_desc);
          }
          else
          {
            System.out.println("No datamart found for this report.");
          }
          // Both statements are closed before the selections are parsed, and the else branch
          // closes pstmt itself, so pstmt is closed on both normal paths.
          pstmt1.close();
          pstmt.close();

          // The Report keeps the caller's dotted string ID, not the byte form used in the query.
          report = new Report(rep_name, rep_creator, rep_desc, reportID, rep_type, ds, isPublic, isScheduled);


          // 4.a) fill properties with attrSelections
          byte[] byte_attrSel = attrSelections.getBytes();
          // The selections column holds text in java.util.Properties format, for example "a=1" and
          // "b=2" on separate lines give two keys, which report.deserialize then reads back into
          // the report.
          ByteArrayInputStream bais = new ByteArrayInputStream(byte_attrSel);
          // 4.b) deserialize this properties object
          Properties attrSelProp = new Properties();
          attrSelProp.load(bais);

          // 4.c) pass properties over to report
          report.deserialize(attrSelProp);
        }
        else
        {
          System.out.println("Report was not found in database.");
          pstmt.close();
        }
        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, report);
        }
        // Null means no row matched reportID; the method finds at most one report.
        return report;
    }


    /**
     * retrieve all views allowed for this user.
     * returns vector of ViewResources
     */
    public static Vector getViews(String userid, String schemaName)
        throws SQLException,
               IOException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException,
               BackendException
    {
        // Mirrors getReports, but returns one ViewResource for each view whose owning report
        // passes the same group-and-visibility filter.
        String sMethodName = "Vector getViews(String,String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME, sMethodName,
                userid, schemaName);
        }

        ConnectionHandler conHandle = null;
        Connection        con       = null;
        PreparedStatement pstmt     = null;
        ResultSet rs        = null;
        ViewResource viewRes  = null;
        Vector everything = null;
        Vector relations  = null;
        Vector result     = new Vector();
        String result2 = null;

        /*-----------------------------------------------------------------*/
        // get all views of reports whose datamart is assigned (UGroupToDatamart)
        // to a user group of the given user (UGroupToUser)
        /*-----------------------------------------------------------------*/
        conHandle = ConnectionHandler.instance();
        con =  conHandle.getConnection(schemaName);

        // Views are joined to their reports, and the datamart, public and creator tests apply to
        // the report, so a view is visible exactly when its report would be listed by getReports.
        String query = "select v.view_ID, v.view_name, v.view_desc, v.timestamp, v.report_id, r.isPublic, r.report_name, r.report_id, r.datamart_id from RPI.ReportView v, RPI.report r where r.report_id = v.report_id AND r.DATAMART_ID IN("  +
                       "select target_id from rpi.relationship where REL_TYPE = 'UGroupToDatamart' AND source_id IN("+
                       "select Distinct source_id from rpi.relationship where rel_type = 'UGroupToUser' and target_id = ?)) AND (r.isPublic = 'y' OR r.report_creator = ?)";

        // RETRIEVE VIEWS WHICH ARE ASSIGNED TO REPORTS WITHIN USERGROUPS OF GIVEN USER VIA THE DATAMART

        Debug.println("DBHandlerNav retrieves views with '"+query+"'");

        pstmt = con.prepareStatement(query);
        // As in getReports, both placeholders take the userid: one for group membership and one
        // for report_creator.
        pstmt.setString(1, userid);
        pstmt.setString(2, userid);
        rs = pstmt.executeQuery();

        while(rs.next())
        {
           byte[] view_id = rs.getBytes("View_id");
           String viewID = DBHandlerNav.getStringfromByteArray(view_id);
           String view_name = rs.getString("View_name");
           String viewDesc = rs.getString("View_desc");
           String report_name = rs.getString("report_name");
           // v.report_id and r.report_id share a column label, but the join condition makes them
           // equal, so reading by name gives the same value either way.
           byte[] report_id = rs.getBytes("report_id");
           String repID = DBHandlerNav.getStringfromByteArray(report_id);
           Date ts = rs.getTimestamp("timestamp");
           // The java.sql.Timestamp is copied into a plain java.util.Date with the same
           // millisecond value.
           Date vDate = new Date(ts.getTime());
           String isPublic = rs.getString("isPublic");
           boolean boolPublic = false;
           if(true == isPublic.toLowerCase().equals("y"))
              boolPublic = true;
           Debug.println("Retrieved view '"+view_name+"'");

           // ViewResource takes its arguments in a different order from the query columns: name,
           // description, public flag, report name, report ID, date, view ID.
           viewRes = new ViewResource(view_name, viewDesc, boolPublic, report_name, repID, vDate, viewID);
            result.addElement(viewRes);
        }
        pstmt.close();
        if(_isLogging)
        {
            _logTrace.exit(256L, RAS_CLASSNAME,sMethodName, result);
        }

        return result;
    }



    /**
     * Loads a single view together with the report it belongs to, and returns null when the view
     * ID has no matching row.
     */
    public static View getView( String viewID, String schemaName)
      throws SQLException,
            IOException,
            InstantiationException,
            IllegalAccessException,
            ClassNotFoundException,
            BackendException
    {
        View view = null;

        final String sMethodName = "View getView(String,String)";
        if(_isLogging)
        {
            _logTrace.entry(128L, RAS_CLASSNAME,  sMethodName, viewID, schemaName);
        }


        String sel_check = "1.1";
        Vector sel = null;
        ReportResource repRes = null;
        Date vDate = null;
        String viewName = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String viewDesc = null;
        String resName = null;
        Properties timeProps = new Properties();
        String timeSelections = null;
        String viewOut = null;
        String repID = null;
        String repDesc = null;
        String repType = null;
        boolean isPublic = false;
        Date vTime = null;
        int timeGran = 0;
        ConnectionHandler conHandle = null;
        Connection con = null;

        conHandle = ConnectionHandler.instance();
        con =  conHandle.getConnection(schemaName);

        // Joining on report_id brings the owning report's name, description, type and public flag
        // into the same row, so no second query is needed.
        String query = "select v.view_name, v.view_desc, v.timestamp, v.time_selections, "+
                "v.output, v.report_id, v.time_gran, r.isPublic, r.report_name, r.report_id, r.report_desc, r.report_type from "+
                "RPI.ReportView v, RPI.report r where v.view_id = ? AND r.report_id = v.report_id";
        pstmt = con.prepareStatement(query);
        byte[] viewID_byte = DBHandlerNav.getByteArrayfromString(viewID);
        // As with reports, the dotted view ID is converted back into the binary key before it is
        // bound.
        pstmt.setBytes(1, viewID_byte);


        rs = pstmt.executeQuery();

        if( rs.next())
        {
           viewName = rs.getString("view_name");
           viewDesc = rs.getString("view_desc");
           vTime = rs.getTimestamp("timestamp");
           timeSelections = rs.getString("time_selections");
           viewOut = rs.getString("output");

           resName = rs.getString("report_name");
           repDesc = rs.getString("report_desc");
           // Under the JDBC contract, getInt returns 0 for a SQL NULL time_gran, so a view with no
           // stored granularity gets 0.
           timeGran = rs.getInt("time_gran");
           repType = rs.getString("report_type");
           byte[] repID_byte = rs.getBytes("report_id");
           repID = DBHandlerNav.getStringfromByteArray(repID_byte);

           String isPublic_s = rs.getString("isPublic");
           if(true == isPublic_s.toLowerCase().equals("y"))
              isPublic = true;

           // fill properties with the time selections
           byte[] byte_timeSel = timeSelections.getBytes();
           ByteArrayInputStream bais = new ByteArrayInputStream(byte_timeSel);

           // time_selections is parsed with java.util.Properties rules, just as report selections
           // are in getReport.
           timeProps.load(bais);

           // This ReportResource describes the owning report and is built from the joined report
           // columns, not from the view's own.
           repRes = new ReportResource(repID, resName, repDesc, isPublic, repType);
           vDate = new Date(vTime.getTime());
           view = new View(viewName, viewDesc, vDate, viewID, timeProps, viewOut, repRes);
           // Granularity is not a constructor argument, so it is set on the View after
           // construction.
           view.setTimeGranularity(timeGran);
        }
        else
        {
          System.out.println("Found no view in database.");
        }


    // The statement is closed on both the found and not-found paths, and the connection is left
    // open.
    pstmt.close();
    if(_isLogging)
    {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, view);
    }
    return view;
  }



    /**
     * Deletes the report row and then its ReportToStarSchema relationship rows; it returns true
     * only if the report delete removed at least one row.
     */
    public static boolean deleteReport( String reportID, String schemaName)
      throws SQLException,
            IOException,
            InstantiationException,
            IllegalAccessException,
            ClassNotFoundException,
            BackendException
    {
      final String sMethodName = "boolean deleteReport(String,String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, reportID, schemaName);
        }


        byte[] b_reportID = null;
        ConnectionHandler conHandle = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;

        int result = 0;
        boolean deleted = false;

        // Delete the report, then the corresponding entries from Relationships.

        String query1  = "delete from rpi.report where report_id = ?";

        conHandle = ConnectionHandler.instance();
        con =  conHandle.getConnection(schemaName);

        pstmt  = con.prepareStatement(query1);

        b_reportID = DBHandlerNav.getByteArrayfromString(reportID);
        pstmt.setBytes(1,b_reportID);

        // This row count alone decides the return value.
        result = pstmt.executeUpdate();

        // now delete the report's ReportToStarSchema rows in relationship table

        String query2 = "delete from rpi.relationship where rel_type = 'ReportToStarSchema' AND source_id = ?";
        // The relationship delete runs even when no report row was removed, and its row count is
        // not used.
        pstmt2 = con.prepareStatement(query2);
        pstmt2.setBytes(1, b_reportID);
        pstmt2.executeUpdate();
        pstmt2.close();

        pstmt.close();

        if(0 < result)
        {
            deleted = true;
        }

        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, deleted);
        }
        return deleted;
    }



    /**
     * Deletes one row from RPI.ReportView and returns true when at least one row was removed.
     */
    public static boolean deleteView( String viewID, String schemaName)
      throws SQLException,
            IOException,
            InstantiationException,
            IllegalAccessException,
            ClassNotFoundException,
            BackendException
    {
      // The trace name recorded for this method is the string given here.
      final String sMethodName = "boolean deleteReport(byte[],String)";
        if(_isLogging)
        {
            _logTrace.entry(128L,
                RAS_CLASSNAME,  sMethodName, viewID, schemaName);
        }


        ConnectionHandler conHandle = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        int result = 0;
        boolean deleted = false;

        String query1  = "delete from rpi.reportview where view_id = ?";
        conHandle = ConnectionHandler.instance();
        con =  conHandle.getConnection(schemaName);
        pstmt  = con.prepareStatement(query1);

        byte[] b_viewID = DBHandlerNav.getByteArrayfromString(viewID);
        pstmt.setBytes(1,b_viewID);

        // Only the view row is deleted here; this method issues no other delete.
        result = pstmt.executeUpdate();

        pstmt.close();
        if(0 < result)
        {
            deleted = true;
        }

        if(_isLogging)
        {
            _logTrace.exit(256L,
                RAS_CLASSNAME,  sMethodName, deleted);
        }
        return deleted;

    }

    /**
     * Writes each byte as a signed decimal with a dot after it, then drops the final dot, for
     * example {12, -3, 7} gives "12.-3.7".
     */
    public static String getStringfromByteArray( byte[] ID)
    {
      int len = ID.length;
      // Each byte needs at most four characters, as in "-128", plus one dot, hence 5 per byte.
      StringBuffer buff = new StringBuffer(len*5);
      for( int i = 0; i < len; i++)
      {
        // Java bytes are signed, so the values range from -128 to 127 rather than 0 to 255.
        buff.append((new Integer(ID[i])).toString());
        buff.append(".");
      }
      // remove trailing dot
      int len1 = buff.length();
      // Shortening by one removes the dot appended after the last byte.
      len1 = len1 - 1;
      buff.setLength(len1);
      return buff.toString();
    }

    /**
     * Reverses getStringfromByteArray, for example "12.-3.7" is split into three tokens and gives
     * {12, -3, 7}.
     */
    public static byte[] getByteArrayfromString(String ID)
    {
      // This scratch buffer holds up to 500 parts; the exact-length result is copied out of it
      // below.
      byte[] bID = new byte[500];
      int count  = 0;
      // StringTokenizer skips empty tokens, so "1..2" gives {1, 2} and an empty string gives a
      // zero-length array.
      StringTokenizer stok = new StringTokenizer(ID, ".");
      if(null != stok)
      {
        while(stok.hasMoreTokens())
        {
          String byteText = stok.nextToken();
          // Each token is parsed as an int and narrowed to a byte, so only values from -128 to 127
          // reproduce the stored key, and a non-numeric token throws NumberFormatException.
          bID[count] = ((new Integer(byteText)).byteValue());
          count++;
        }
      }
      else
      {
        return null;
      }
      // The result is trimmed to the number of tokens read, so it matches the length of the stored
      // binary key.
      byte[] bresult = new byte[count];
      for(int i=0; i < count; i++)
        bresult[i] = bID[i];

      return bresult;
    }
}
