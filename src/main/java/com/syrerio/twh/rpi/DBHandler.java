package com.syrerio.twh.rpi;

import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/** Provides database access to the RPI database.
 *
 * This class contains the methods needed in order to find and retrieve
 * information from the RPI database.  Modifications of reports and views
 * are also handled from this class.
 *
 */

public class DBHandler
{
    private static final String sClassRevision = "$Revision: @(#) 01 1.62 src/com/syrerio/twh/rpi/DBHandler.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:41 $";

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.\n\n";

    /** getDMs(String, String)
     * performs query based on the available DataMarts for the user.
     *
     * This method queries the RPI database.  It uses the two parameters to
     * determine what to select from the database.
     *
     *@param userID the user id of the user logging in.
     *@return the dms selected from the query.
     *@throws SQLException
     *@throws IOException
     *@throws BackendException
     *@throws InstantiationException
     *@throws IllegalAccessException
     *@throws ClassNotFoundException
     *
     */
    public static Vector getDMs(String userID, String dbConfigFile)
       throws SQLException, IOException, InstantiationException, IllegalAccessException,
       ClassNotFoundException, BackendException
    {
        ResultSet results = null;
        PreparedStatement ps1 = null;
        Vector dms = new Vector();
        String userquery = null;
        // The metadata connection comes from the ConnectionHandler singleton for the database
        // named by dbConfigFile; this method does not close it, only the statement and result set
        // it opens.
        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );

        // Three nested selects: the innermost finds every group with a UGroupToUser row targeting
        // the user, the middle one the datamart ids those groups reach through UGroupToDatamart
        // rows, and the outer one the datamart rows themselves. Because membership is tested with
        // IN, a datamart reachable through two groups still appears once. There is no ORDER BY, so
        // the row order is whatever the database returns.
        userquery="select DATAMART_ID, DATAMART_NAME, DATAMART_DESC from RPI.DATAMART where DATAMART_ID IN(select target_id from rpi.relationship where REL_TYPE = 'UGroupToDatamart' AND source_id IN(select Distinct source_id from rpi.relationship where rel_type = 'UGroupToUser' and target_id = ?))";

        ps1=con.prepareStatement(userquery);
        // The user id is bound as a parameter rather than concatenated into the text, so quotes in
        // it need no escaping.
        ps1.setString(1, userID);
        results=ps1.executeQuery();
        // This first next() both tests for an empty result and moves onto the first row, so the
        // loop below starts on a row that is already positioned and advances only at its end.
        boolean value = results.next();


        // An empty result is an error rather than an empty Vector: the result set and statement
        // are closed and a display exception keyed iUserHasNoDatamarts is thrown, so callers never
        // receive an empty list.
        if (value == false ) {

            BackendDisplException errorException = new BackendDisplException();
            errorException.setKey( "iUserHasNoDatamarts" );
            System.out.println("User ID does not have access to any datamarts.  CDWRB0006I");
            results.close();
            ps1.close();

                throw errorException;

        }
        // Each row becomes one DataMart. The id is kept as raw bytes because getSources,
        // getStarSchemas and createNewReport later bind it back with setBytes against the same
        // binary key.
        while (value == true) {
                com.syrerio.twh.rpi.DataMart dataMart = new com.syrerio.twh.rpi.DataMart();

                dataMart.dataMartId_ = results.getBytes("DATAMART_ID");
                dataMart.dataMartName_ = results.getString("DATAMART_NAME");
                dataMart.dataMartDesc_ = results.getString("DATAMART_DESC");
                dms.addElement(dataMart);
                value= results.next();
        }
        results.close();
        ps1.close();

        // Returns the DataMart objects in row order; at least one is present whenever this point
        // is reached.
        return dms;
    }


    /** getSources(DataMart)
     * Returns a string of the source names associated with this datamart
     *
     *@param dm the datamart chosen by the user.
     *@return the string of source names found in the source table.
     *@throws SQLException
     *@throws IOException
     *@throws InstantiationException
     *@throws IllegalAccessException
     *@throws ClassNotFoundException
     */

    public static String getSources(com.syrerio.twh.rpi.DataMart dm, String dbConfigFile)
      throws SQLException,
             InstantiationException,IllegalAccessException,
             ClassNotFoundException, IOException, BackendException
    {

        Statement stm1 = null;

        ResultSet results = null;
        ResultSet results2 = null;

        String sources = null;

        String qfromline = null;
        String addThis = null;
        String from = null;

        // count ends up as the number of metric tables found, which is also the number of columns
        // the datamart query below returns per row.
        int count = 0;

        boolean moreRows = true;
        boolean firstTime = true;
        boolean firstTime2 = true;
        boolean value;


        String selectSql = null;

        // Metadata connection for the RPI lookups; the source names themselves are read through a
        // separate datamart connection further down.
        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );
        // Selects the Qfromline texts ending in METRIC for every star schema linked to the
        // datamart by a SchemaToDatamart relationship; each such text is a qualified metric table
        // name.
        String qf = "Select text from RPI.Strings where (text like '%METRIC') AND (type = 'Qfromline') AND ((name IN(select name from IWH.StarSchema where IWHID IN(select source_id from RPI.relationship where rel_type = 'SchemaToDatamart' AND target_id =?) ) ) )";
        PreparedStatement prep1 = con.prepareStatement(qf);

        // The datamart id is bound as the bytes read by getDMs.
        prep1.setBytes(1, dm.dataMartId_);
         results2=prep1.executeQuery();
        value = results2.next();

        // No metric table for the datamart ends the call with a display exception keyed
        // eNoMetricTableFoundForDM after closing the lookup resources.
        if (value == false)
        {
            BackendDisplException errorException = new BackendDisplException();
            errorException.setKey( "eNoMetricTableFoundForDM" );
            System.out.println("CDWRB0007E--No metric table found.");
            results2.close();
            prep1.close();
            throw errorException;
        }
        else {

            // Builds two comma lists in step. With tables A.X_METRIC and B.Y_METRIC, qfromline
            // becomes A.X_METRIC.MSRC_NM, B.Y_METRIC.MSRC_NM, from becomes A.X_METRIC, B.Y_METRIC
            // and count becomes 2.
            while (value==true) {

                count = count + 1;

                if (firstTime == true ) {
                    addThis = results2.getString("text");
                    qfromline = addThis+".MSRC_NM";
                    from = addThis;
                    firstTime = false;

                }
                else
                {
                    addThis = results2.getString("text");
                    qfromline = qfromline+", " + addThis+".MSRC_NM";
                    from = from+", "+addThis;

                }
                value = results2.next();
            }
            results2.close();
            prep1.close();

            // With more than one table and no join condition the FROM list forms a cross product
            // of the tables; DISTINCT collapses repeated combinations of MSRC_NM values.
            selectSql = "Select DISTINCT "+qfromline+" from "+from;
            // The source names live in the datamart, so the select runs on the connection
            // ConnectionHandler returns for the datamart's name rather than on the metadata
            // connection.
            Connection condm = ConnectionHandler.instance().getDMconnection( dm.dataMartName_ );
            stm1=condm.createStatement();
            results=stm1.executeQuery(selectSql);

            moreRows = results.next();

            // Every column of every row is appended with a comma separator. Two rows over two
            // tables, say (a, b) and (a, c), give a, b, a, c; values repeated across columns or
            // rows are kept.
            while (moreRows == true) {
                for (int i = 1; i<=count; i++) {
                    if (firstTime2 == true) {
                        sources = results.getString(i);
                        firstTime2 = false;
                    }
                    else {
                        sources=sources+", "+results.getString(i);
                    }

                }

                moreRows = results.next();
            }
        }

        results.close();
        stm1.close();

        // Returns null when the datamart query yields no rows, since sources is only ever set
        // inside the loop.
        return sources;
    }

    /**
     * Lists the metrics of one star schema for one datamart: the schema's single metric table name
     * is read from RPI.Strings, then that table is read from the datamart and each row yields one
     * Metric per aggregation flag set to Y, so one row can produce up to four entries.
     */
    public static Vector getMetrics(String ssName, com.syrerio.twh.rpi.DataMart dm, String dbConfigFile)
      throws SQLException,
             InstantiationException,
             IllegalAccessException,
             ClassNotFoundException,
             IOException, BackendException
    {

        Vector metrics = new Vector();

        Statement stm1 = null;
        Statement stm2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;

        boolean value = false;

        String qfrom = null;
        String avg = null;
        String min = null;
        String max = null;
        String total = null;

        Connection conrpi = ConnectionHandler.instance().getConnection( dbConfigFile );
        // The schema name is placed in a quoted literal after escapeLiteral doubles its single
        // quotes, so a name such as it's becomes it''s inside the SQL text.
        String qf = "Select text from RPI.Strings where (text like '%METRIC') AND (type = 'Qfromline') AND (name = '"+escapeLiteral(ssName)+"')";

        stm1=conrpi.createStatement();
        rs1=stm1.executeQuery(qf);
        value = rs1.next();

        // Zero matching strings ends the call with eNoMetricTableFoundForSS after closing the
        // lookup.
        if (value == false)
        {
            BackendDisplException errorException = new BackendDisplException();
            errorException.setKey( "eNoMetricTableFoundForSS" );
            System.out.println("CDWRB0008E--No metric table was found for the star schema.");
            rs1.close();
            stm1.close();
            throw errorException;
        }
        else {
            // i counts matching rows; reaching a second row throws eMoreThanOneMetTblFound, so
            // exactly one metric table per star schema is accepted.
            int i=0;
            while (value==true) {
                i = i +1;
                if (i>1)
                {
                    BackendDisplException errorException = new BackendDisplException();
                    errorException.setKey( "eMoreThanOneMetTblFound" );
                    System.out.println("CDWRB0009E--Error in datamart.  Star schema has more than one metric table.");
                    rs1.close();
                    stm1.close();
                    throw errorException;
                }

                // The stored text is used as is for the FROM clause below, so it must already be a
                // complete qualified table name.
                qfrom = rs1.getString("text");
                value = rs1.next();
            }
            rs1.close();
            stm1.close();

            // Reads the metric definitions, including the four Y/N flags, from the metric table on
            // the datamart connection.
            String selectSql = "Select metric_Id, met_name, met_desc, met_units, met_category, msrc_nm, min_exists, max_exists, avg_exists, total_exists from "+qfrom;
            Connection condm = ConnectionHandler.instance().getDMconnection( dm.dataMartName_ );
            stm2=condm.createStatement();
            rs2=stm2.executeQuery(selectSql);
            value = rs2.next();


            // An empty metric table throws eNoMetricInfoAvailable instead of returning an empty
            // Vector.
            if (value == false)
            {
                BackendDisplException errorException = new BackendDisplException();
                errorException.setKey( "eNoMetricInfoAvailable" );
                System.out.println("CDWRB0010E--No metric information is available.");
                rs2.close();
                stm2.close();
                throw errorException;
            }
            else
            {
                while (value==true) {
                    // The flags are compared with equals on the value read, so each flag column
                    // must be non-null and exactly Y to count; a lowercase y is not taken as set.
                    avg = rs2.getString("avg_exists");
                    min = rs2.getString("min_exists");
                    max = rs2.getString("max_exists");
                    total = rs2.getString("total_exists");
                    String metname = rs2.getString("MET_NAME");


                    // metricName_ carries a suffix naming the aggregation while metricShortName_
                    // keeps the bare MET_NAME. A row CPU with avg and max set to Y yields CPU avg
                    // and CPU max, both with short name CPU. The report builders later map the
                    // suffix back to a value column such as avg_value and filter the metric table
                    // on the short name.
                    if (avg.equals("Y")) {

                        Metric metric = new Metric();
                        metric.metricId_ = rs2.getInt("METRIC_ID");
                        metric.metricName_ = metname+" avg";
                        metric.metricShortName_=metname;
                        metric.metricDesc_ = rs2.getString("MET_DESC");
                        metric.metricUnits_ = rs2.getString("MET_UNITS");
                        metric.metricCategory_ = rs2.getString("MET_CATEGORY");
                        metric.msrcName_ = rs2.getString("MSRC_NM");
                        metrics.addElement(metric);
                    }
                    // Same construction for the min flag; the four blocks differ only in the
                    // suffix appended to the name.
                    if (min.equals("Y")) {
                        Metric metric = new Metric();
                        metric.metricId_ = rs2.getInt("METRIC_ID");
                        metric.metricName_ = metname+" min";
                        metric.metricShortName_=metname;
                        metric.metricDesc_ = rs2.getString("MET_DESC");
                        metric.metricUnits_ = rs2.getString("MET_UNITS");
                        metric.metricCategory_ = rs2.getString("MET_CATEGORY");
                        metric.msrcName_ = rs2.getString("MSRC_NM");
                        metrics.addElement(metric);
                    }
                    if (max.equals("Y")) {
                        Metric metric = new Metric();
                        metric.metricId_ = rs2.getInt("METRIC_ID");
                        metric.metricName_ = metname+" max";
                        metric.metricShortName_=metname;
                        metric.metricDesc_ = rs2.getString("MET_DESC");
                        metric.metricUnits_ = rs2.getString("MET_UNITS");
                        metric.metricCategory_ = rs2.getString("MET_CATEGORY");
                        metric.msrcName_ = rs2.getString("MSRC_NM");
                        metrics.addElement(metric);
                    }
                    if (total.equals("Y")) {
                        Metric metric = new Metric();
                        metric.metricId_ = rs2.getInt("METRIC_ID");
                        metric.metricName_ = metname+" total";
                        metric.metricShortName_=metname;
                        metric.metricDesc_ = rs2.getString("MET_DESC");
                        metric.metricUnits_ = rs2.getString("MET_UNITS");
                        metric.metricCategory_ = rs2.getString("MET_CATEGORY");
                        metric.msrcName_ = rs2.getString("MSRC_NM");
                        metrics.addElement(metric);
                    }
                    value = rs2.next();
                }
            }
        }

        rs2.close();
        stm2.close();

        // Order follows the metric table rows, and within a row avg, min, max, total.
        return metrics;
    }


    /** getCompAttributes(DataMart, StarSchema, String)
     * performs the query in order to get the component attributes for the
     * particular starschema.
     *
     *@param ssch the starschema object we are looking for the component attributes.
     *@return the results we get from the query converted into a Vector.
     *@throws SQLException
     *@throws IOException
     *@throws InstantiationException
     *@throws IllegalAccessException
     *@throws ClassNotFoundException
     */
    public static Vector getCompAttributes(com.syrerio.twh.rpi.DataMart dm, com.syrerio.twh.rpi.StarSchema ssch, String dbConfigFile)
        throws SQLException,
               IOException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException , BackendException
    {

        Vector attributes = new Vector();

        Statement stm2 = null;
        Statement stm3 = null;
        Statement stm4 = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ResultSet rs4 = null;

        boolean newValue = false;
        boolean firstTime = true;

        int counter = 0;
        int attrIndex=0;

        String newFrom = null;
        String colname = null;
        String selectSql = null;
        String colNameAddThis = null;

        Vector compatts = new Vector();


        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );
        // Qdispcol strings are the schema's displayable columns as qualified names of the form
        // schema.table.column; texts starting with XQ are excluded and ORDER BY TEXT sorts them,
        // which fixes the order of the returned attributes.
        String colnameqry = "select text from rpi.strings where type='Qdispcol' AND name='"+escapeLiteral(ssch.ssName_)+"' AND (text NOT like 'XQ%') order by TEXT";

        stm2=con.createStatement();
        // Debug.println writes the generated SQL for tracing; the same is done before each query
        // in this method.
        Debug.println("SQL: " + colnameqry );
        rs2=stm2.executeQuery(colnameqry);
        newValue = rs2.next();

        // No display columns throws eCompAttributesNotFound after closing the lookup.
        if (newValue == false)
        {
            BackendDisplException errorException = new BackendDisplException();
            errorException.setKey( "eCompAttributesNotFound" );
            System.out.println("CDWRB0011E--No component attributes were found.");
            rs2.close();
            stm2.close();
            throw errorException;
        }


        // Collects each column name in compatts and a comma list in colname; counter indexes the
        // element just added, so the first pass starts the list and later passes extend it.
        while (newValue == true)
        {
            compatts.addElement(rs2.getString("TEXT"));
            if (counter == 0)
            {
                colname=(String) compatts.elementAt(counter);
            }
            else
            {
                colNameAddThis = (String) compatts.elementAt(counter);
                colname=colname+", "+colNameAddThis;
            }
            newValue=rs2.next();
            counter++;

        }
        rs2.close();
        stm2.close();

        // Qfromline strings ordered by seqno give the tables the attribute values are read from.
        String colvalqry = "select text from rpi.strings where type='Qfromline' AND name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";


        stm3=con.createStatement();
        Debug.println("SQL: " + colvalqry );
        rs3=stm3.executeQuery(colvalqry);
        newValue = rs3.next();
        // No table names throws eNoTableNamesFound.
        if (newValue == false)
        {
            BackendDisplException errorException = new BackendDisplException();
            errorException.setKey( "eNoTableNamesFound" );
            System.out.println("CDWRB0012E--No tables were found for the chosen star schema.");
            rs3.close();
            stm3.close();
            throw errorException;
        }
        // Joins the table names with commas into newFrom. No Qjoinline conditions are added, so
        // with several tables the DISTINCT in the per-attribute query is what removes the
        // repetition a cross product produces.
        while (newValue == true)
        {

            if (firstTime==true)
            {
                newFrom = rs3.getString("TEXT");
                firstTime = false;
            }
            else
            {
                newFrom = newFrom+", "+rs3.getString("TEXT");
            }
            newValue=rs3.next();
        }
        rs3.close();
        stm3.close();

        // One datamart query per attribute: SELECT DISTINCT on that qualified column over newFrom.
        // The connection is fetched again on each pass, and the statement and result set are
        // closed at the end of the pass.
        for (attrIndex=0; attrIndex < compatts.size(); attrIndex++)
        {

             selectSql = "select DISTINCT "+compatts.elementAt(attrIndex)+" from "+newFrom;
             Connection condm = ConnectionHandler.instance().getDMconnection( dm.dataMartName_ );
             stm4=condm.createStatement();
             Debug.println("SQL: " + selectSql );
             rs4=stm4.executeQuery(selectSql);
             newValue=rs4.next();
             com.syrerio.twh.rpi.ComponentAttribute attNewVal = new com.syrerio.twh.rpi.ComponentAttribute();
             attNewVal.compAttName_=(String) compatts.elementAt(attrIndex);
             // The name is split on dots and the third token is taken as the column, so S.T.COL
             // gives COL. A name with fewer than three parts makes nextToken throw
             // NoSuchElementException.
             StringTokenizer nameTokens = new StringTokenizer(attNewVal.compAttName_, ".");
             String nextToken = nameTokens.nextToken();
             nextToken = nameTokens.nextToken();
             nextToken = nameTokens.nextToken();

             // columns starting with XF cannot be filtered on
             if (null != nextToken && true == nextToken.startsWith("XF"))
             {
                 // For a column starting with XF the value list is a single fixed text and the
                 // distinct rows are left unread.
                 String noFilterText = "No filtering allowed";
                 attNewVal.compAttValues_.addElement(noFilterText);
             }
             else
             {
                 while (newValue == true)
                 {
                 // The value is read by the bare column name, the third dot-separated part of the
                 // attribute name, re-tokenized on each row.
                 StringTokenizer attrTokens = new StringTokenizer( (String) compatts.elementAt(attrIndex), ".");
                 String nextToken2 = attrTokens.nextToken();
                 nextToken2 = attrTokens.nextToken();
                 nextToken2 = rs4.getString(attrTokens.nextToken());
                 // Null values are skipped and others are trimmed, so a padded value ab followed
                 // by spaces is stored as ab.
                 if ( null != nextToken2 )
                 {
                     attNewVal.compAttValues_.addElement(nextToken2.trim());
                 }

                     newValue=rs4.next();
                 }
             }
             rs4.close();
             stm4.close();
             // An attribute is added even when its column has no values, so the result has one
             // entry per Qdispcol string, in sorted order.
             attributes.addElement(attNewVal);
        }

        return attributes;
    }

    /** modifyView(View)

     * modifies the description of the View in the rpi.reportview database table.
     *
     *@param view the View object which to be modified.
     *@throws Exception
     */

    public static void modifyView(com.syrerio.twh.rpi.View view, String dbConfigFile)
        throws Exception
    {
        PreparedStatement ps1 = null;

        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );
        // Only the description column changes; VIEW_ID selects the row.
        String sql = "UPDATE RPI.REPORTVIEW SET VIEW_DESC = ? WHERE VIEW_ID = ?";

        ps1=con.prepareStatement(sql);
        // The view id arrives as a string and is converted to bytes by DBHandlerNav to match the
        // binary key. Parameters are bound by index, so setting the second before the first
        // changes nothing.
        ps1.setBytes(2, DBHandlerNav.getByteArrayfromString(view.getViewID()));
        ps1.setString(1, view.getDescription());

        // The update count is not examined: an unknown id updates zero rows and the method still
        // returns normally.
        ps1.executeUpdate();
        ps1.close();
    }

    /**
     * Returns every stored statement for a report, one Vector element per RPI.QUERY row; as
     * written by createNewReport and the generate methods, WorstCase and Summary reports have one
     * row and HealthCheck reports one per metric per iteration.
     */
    public static Vector getSql(String rep_id, String dbConfigFile)
        throws SQLException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException,
               IOException, BackendException
    {

        ResultSet results = null;
        PreparedStatement ps1 = null;
        Vector statements = new Vector();

        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );
        String sql = "select sql from rpi.query where report_id = ?";

        ps1=con.prepareStatement(sql);
        // The id string is converted to the binary key form through DBHandlerNav.
        ps1.setBytes(1, DBHandlerNav.getByteArrayfromString(rep_id));
        results=ps1.executeQuery();
        boolean value = results.next();

        // No stored SQL throws eNoSQLRecordsFound rather than returning an empty Vector.
        if (value == false ) {

            BackendDisplException errorException = new BackendDisplException();
            errorException.setKey( "eNoSQLRecordsFound" );
            System.out.println("No sql records were found for this report. CDWRB0014I");

                throw errorException;

        }
        // No ORDER BY is used, so statements come back in the order the database returns them.
        while (value == true) {
            statements.addElement(results.getString("sql"));

            value= results.next();
        }

        results.close();
        ps1.close();

        return statements;
    }

        /** createNewReport(Report)
         *
         * @param r
         * @param dbConfigFile
         * @throws SQLException
         * @throws IOException
         * @throws InstantiationException
         * @throws ClassNotFoundException
         * @throws IllegalAccessException
         * @throws BackendException
         */
    public static void createNewReport(com.syrerio.twh.rpi.Report r, String dbConfigFile)
        throws SQLException,
               IOException,
               InstantiationException,
               ClassNotFoundException,
               IllegalAccessException , BackendException
    {
        // Variables shared by the three type branches below. Only one branch runs per call because
        // report_type equals at most one of WorstCase, HealthCheck and Summary, so the first-time
        // flags, from and whereClause start clean for whichever runs.
        ResultSet results2 = null;
        ResultSet results3 = null;
        Statement stm2 = null;
        Statement stm3 = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;

        String whereClause = null;
        String from = null;
        String selectGroupBy = null;
        String aggFunction = null;
        // Defaults to ascending; switched to desc only for a WorstCase iteration marked
        // descending.
        String sortOrder="asc";
        String metricName=null;
        String metricCol=null;
        String text=null;
        String filterCondition=null;
        String factTable = null;
        String metricTable = null;

        int metId=0;
        int grpbyNum=0;
        int index=0;
        int counter3=0;

        boolean value = false;
        boolean firstTime = true;
        boolean firstTime2 = true;

        Vector groupbys2= new Vector();

        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );

        // The report's fields are read directly; dm_id is the binary datamart id originally read
        // by getDMs.
        byte[] dm_id = r.reportDM_.dataMartId_;
        String report_name = r.reportName_;
        String report_desc = r.reportDesc_;
        String report_type = r.reportType_;
        String report_creator = r.reportCreator_;
        boolean public_flag = r._isPublic;
        boolean scheduled_flag = r._isScheduled;

        String sql = null;
        String publ = "n";
        String sch = "n";
        String relationshipInsert = null;
        String keepName = report_name;
        Properties p2 = new Properties();
        ByteArrayOutputStream selectionsOut = new ByteArrayOutputStream();

        // The two boolean flags are stored as the strings y and n.
        if (public_flag==true ) {
            publ="y";
        }
        if (scheduled_flag==true) {
            sch="y";
        }
        // The report's selections are written with Properties.store into a byte buffer, with 1.1.0
        // as the header comment line, and the resulting text goes into the selections column;
        // toString decodes the buffer with the platform default charset.
        Properties selectionProps = r.serialize();
        selectionProps.store(selectionsOut, "1.1.0");

        String selections = selectionsOut.toString();
        if (null == selections)
        {
            System.out.println("Error- Report selections are null.");
        }

        // report_id is not supplied; the database assigns it and it is read back by name just
        // after the insert.
        sql="insert into RPI.report(datamart_id, report_name, report_desc, report_type, report_creator, ispublic, isscheduled, selections) values(?, ?, ?, ?, ?, ?, ?, ? )";
        ps1=con.prepareStatement(sql);
        ps1.setBytes(1, dm_id);
        ps1.setString(2, report_name);
        ps1.setString(3, report_desc);
        ps1.setString(4, report_type);
        ps1.setString(5, report_creator);
        ps1.setString(6, publ);
        ps1.setString(7, sch);

        ps1.setString(8, selections);

        try
        {
            ps1.executeUpdate();
        }
        catch (java.sql.SQLException exception)
        {
            // Error code -803 is treated as a duplicate key and reported as eDupReportName; any
            // other SQL error propagates unchanged.
            if (exception.getErrorCode()==-803)
            {
                BackendDisplException errorException = new BackendDisplException();
                errorException.setKey( "eDupReportName" );
                System.out.println("CDWRB0018E--Report name already exists in database.");
                throw errorException;
            }
            else
            {
                throw exception;
            }
        }

        ps1.close();

        // The new id is found by report_name, which relies on names being unique, the same
        // condition the -803 handling above reports.
        sql="select report_id from RPI.report where report_name = ? ";

        ps1=con.prepareStatement(sql);
        ps1.setString(1, report_name);

        results3=ps1.executeQuery();
        // The next() result is not checked; the row inserted just above is expected to be visible
        // on the same connection.
        results3.next();

        // reportIdBytes is the key for every later insert and for deleteReport when creation is
        // abandoned.
        byte[] reportIdBytes=results3.getBytes("report_id");

        results3.close();
        ps1.close();

        // One relationship row links the report to each star schema it reads; the same insert text
        // is prepared in every type branch.
        relationshipInsert = "insert into rpi.relationship(rel_type, source_id, target_id) values('ReportToStarSchema', ?, ?)";


        // WorstCase uses only iteration 0 and its first metric to build a single ranked query.
        if (report_type.equals("WorstCase")) {


            com.syrerio.twh.rpi.Iteration iter = (com.syrerio.twh.rpi.Iteration)r.iterations_.elementAt(0);
            com.syrerio.twh.rpi.StarSchema ssch = iter._starschema;

            ps2=con.prepareStatement(relationshipInsert);
            ps2.setBytes(1,reportIdBytes);
            ps2.setString(2,ssch.ssId_);

            try
            {
                ps2.executeUpdate();
            }
            catch (java.sql.SQLException exception)
            {
                // A duplicate link is not fatal: the text for key iRelationshipExists is looked up
                // with an English locale and logged, and creation continues.
                if (exception.getErrorCode()==-803)
                {
                    BackendException errorException = new BackendException();
                    errorException.setKey( "iRelationshipExists" );
                    String useKey = errorException.getString("iRelationshipExists", new Locale("en", "UNITED STATES"));
                    System.out.println("CDWRB0016I--"+useKey);
                }
                else
                {
                    throw exception;
                }
            }

            ps2.close();

            // Qfromline strings of the star schema ordered by seqno make up the FROM list.
            String fromLineQuery = "select text from rpi.strings where type='Qfromline' AND name='"+escapeLiteral(ssch.ssName_)+"'order by seqno";
            stm2=con.createStatement();
            results2=stm2.executeQuery(fromLineQuery);
            value = results2.next();

            // With no table names the half-built report is passed to DBHandlerNav.deleteReport
            // before eNoTableNamesFound is thrown.
            if (value == false)
            {
                BackendDisplException errorException = new BackendDisplException();
                errorException.setKey( "eNoTableNamesFound" );
                System.out.println("CDWRB0012E--No table names were found for the star schema");
                results2.close();
                stm2.close();
                DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile);
                throw errorException;
            }
            else
            {
                // Builds the FROM list and picks out two tables by the second dot-separated token:
                // a name ending in METRIC becomes metricTable and one starting with F_ becomes
                // factTable. For DM.F_CPU_HOUR the token is F_CPU_HOUR, so it is the fact table;
                // when several texts match, the last one wins.
                while (value==true) {
                    text = results2.getString("TEXT");

                    if (firstTime == true) {
                        from = text;
                        firstTime = false;
                        }
                    else
                    {
                        from=from+", "+text;
                    }

                    // The cursor advances before tokenizing, but text still holds the current
                    // row's value, so the table detection below sees the right name.
                    value=results2.next();

                    StringTokenizer tableTokens = new StringTokenizer(text, ".");
                    String nextToken = tableTokens.nextToken();
                    nextToken = tableTokens.nextToken();


                    if (nextToken.endsWith("METRIC")) {
                       metricTable = text;
                    }
                    if (nextToken.startsWith("F_")) {
                        factTable = text;
                    }

                }
            }
            results2.close();
            stm2.close();

            // Qjoinline strings, ordered by seqno and joined with AND, form the base of the WHERE
            // clause every later condition is appended to.
            String qjoinline = "select text from rpi.strings where type = 'Qjoinline' AND name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";
            stm2=con.createStatement();
            results2=stm2.executeQuery(qjoinline);
            value = results2.next();

            // No join strings throws eNoJoinsFound.
            if (value == false)
            {
                BackendDisplException errorException = new BackendDisplException();
                errorException.setKey( "eNoJoinsFound" );
                System.out.println("CDWRB0013E--No joins were found in RPI.strings");
                throw errorException;
            }
            else
            {
                while (value==true) {
                    String add = null;

                    if (firstTime2==true) {
                        add = results2.getString("TEXT");

                        whereClause = add;
                        firstTime2 = false;
                    }
                    else {

                        add =  results2.getString("TEXT");
                        whereClause=whereClause+" AND "+add;

                    }
                    value = results2.next();
                }
            }
            results2.close();
            stm2.close();

            // Only the first metric of the iteration is used.
            com.syrerio.twh.rpi.Metric firstMetric = (com.syrerio.twh.rpi.Metric)iter._metrics.elementAt(0);
            metId = firstMetric.metricId_;
           String newMetricName=firstMetric.metricName_;
           metricName=firstMetric.metricShortName_;

            // The name suffix added by getMetrics picks the value column: CPU avg maps to
            // avg_value, CPU total to total_value. A name with none of the four suffixes leaves
            // metricCol null.
            if (newMetricName.endsWith("avg"))
            {
                metricCol="avg_value";
            }
            if (newMetricName.endsWith("min"))
            {
                metricCol="min_value";
            }
            if (newMetricName.endsWith("max"))
            {
                metricCol="max_value";
            }
            if (newMetricName.endsWith("total"))
            {
                metricCol="total_value";
            }

            // The chosen aggregation becomes the SQL function applied to the value column.
            // AGGR_NONE is rejected with eNoAggregationChosen, since the query groups rows and
            // orders by the aggregate in column 1; an unknown value leaves aggFunction null.
            int aggType = firstMetric.aggregation_;
            switch (aggType) {
                case Metric.AGGR_TOTAL: aggFunction = "sum";
                    break;
                case Metric.AGGR_AVG: aggFunction = "avg";
                    break;
                case Metric.AGGR_MIN: aggFunction = "min";
                    break;
                case Metric.AGGR_MAX: aggFunction = "max";
                    break;
                case Metric.AGGR_NONE:{
                    BackendDisplException errorException = new BackendDisplException();
                    errorException.setKey( "eNoAggregationChosen" );
                    System.out.println("CDWRB0017E--No aggregation was chosen.");
                    throw errorException;
                }
                default:
                    break;
                }

            boolean descending = iter.isDescending;

            if (descending == true)
            {
                sortOrder="desc";
            }

            // Group-by columns are placed by position: slots 1 to 5 exist after setSize(6) and
            // slot 0 is never used. A groupby of 6 or more makes setElementAt throw
            // ArrayIndexOutOfBoundsException.
            groupbys2.setSize(6);
            for (counter3=0; counter3 < iter._compAttributes.size(); counter3++){
                com.syrerio.twh.rpi.ComponentAttribute newCA = (com.syrerio.twh.rpi.ComponentAttribute)iter._compAttributes.elementAt(counter3);

                // groupby 0 means the attribute is not a grouping column; grpbyNum keeps the
                // highest position used. Attributes B with groupby 1 and A with groupby 2 fill
                // slots 1 and 2 and give grpbyNum 2.
                if (newCA.groupby != 0)
                {
                    int actual = newCA.groupby;
                     groupbys2.setElementAt(newCA.compAttName_, newCA.groupby);
                     if (actual > grpbyNum)
                    {
                        grpbyNum = newCA.groupby;
                         }
                 }
                 // The value * means no restriction; any other value adds an equality test with
                 // quotes doubled, so x'y becomes col = 'x''y'.
                 if (!newCA._value.equals("*")) {
                    whereClause=whereClause + " AND "+newCA.compAttName_+" = '"+escapeLiteral(newCA._value) + "'";
                 }
            }
            // Joins slots 1 to grpbyNum in order, giving B, A for the example above. An empty slot
            // between used ones is appended as the text null, and with no grouping attribute
            // selectGroupBy stays null.
            for (counter3=1; counter3<=grpbyNum; counter3++) {
                if (counter3==1) {
                    selectGroupBy = (String) groupbys2.elementAt(counter3);
                }
                else {
                    selectGroupBy=selectGroupBy+", "+groupbys2.elementAt(counter3);
                }
            }

            // Restricts the metric table to the metric's bare name, for example met_name = 'CPU'.
            whereClause=whereClause+" AND "+metricTable+".met_name = '" + escapeLiteral(metricName)+"'";

            String timeFrameOption = r.getTimeFrame();
            text=null;
            filterCondition=null;

            //Timezone calculation
            String tzOffset = getTimeZoneOffset();
            String timeFilterString = r.getFilter();

            // A filter applies only when the report's filter flag equals CHECKED, ignoring case;
            // the named unit selects a stored SQL fragment from rpi.timefilters.
            if (timeFilterString.toUpperCase().equals("CHECKED"))
            {
                String filterUnit = r.getFilterUnit();
                text = "select time_filter_values from rpi.timefilters where time_filter_name = ?";
                PreparedStatement filterStmt = con.prepareStatement(text);
                filterStmt.setString(1, filterUnit);
                // stm3 refers to the same prepared statement so the close below releases it.
                stm3 = filterStmt;
                results3 = filterStmt.executeQuery();

                // An unknown filter unit is only logged and no filter condition is added.
                if (results3.next() == false)
                {
                    System.out.println("Filtering Unit not found in database.");
                }
                else
                {
                    // A fact table whose name ends in HOUR holds hourly rows keyed by meas_hour;
                    // other fact tables are keyed by meas_date.
                    if (factTable.endsWith("HOUR"))
                    {
                        filterCondition = results3.getString("time_filter_values");
                        // Weekdays cannot be combined with an hourly fact table. The report is
                        // handed to deleteReport and eWeekdaysFilter is thrown only when that call
                        // returns true; when it returns false the method goes on with the filter.
                        if (filterUnit.equals("Weekdays"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "eWeekdaysFilter" );
                            System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
                            if (DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }
                        // The first occurrence of meas_hour in the stored fragment is qualified
                        // with the fact table: the nine characters of meas_hour at hourPos are
                        // replaced. With fact table DM.F_X_HOUR, hour(meas_hour) becomes
                        // hour(DM.F_X_HOUR.meas_hour). A fragment lacking meas_hour gives position
                        // -1 and replace throws StringIndexOutOfBoundsException.
                        String hourColumn = "meas_hour";
                        int hourPos = filterCondition.indexOf(hourColumn);
                        int newIndex = hourPos+9;

                        String sub = factTable + ".meas_hour";
                        StringBuffer buff1 = new StringBuffer(filterCondition);
                        buff1.replace(hourPos, newIndex, sub);
                        String replace = buff1.toString();

                        //tzOffset
                        String tzOffsetText = " + " + tzOffset + " SECONDS";
                        // indexOf finds meas_hour again, now at the end of the qualified name
                        // because nothing before it changed, and the offset text is inserted right
                        // after it: with offset -18000 the fragment reads
                        // hour(DM.F_X_HOUR.meas_hour + -18000 SECONDS).
                        int newIndex2 = replace.indexOf("meas_hour")+9;
                        StringBuffer buff2 = new StringBuffer(replace);
                        buff2.insert(newIndex2, tzOffsetText);
                        filterCondition = buff2.toString();
                    }
                    else
                    {
                        //Fact table is normal, not hourly
                        filterCondition = results3.getString("time_filter_values");
                        // datePos is the first meas_date in the fragment; as with hours, a
                        // fragment without it makes the replace below throw.
                        int datePos = filterCondition.indexOf("meas_date");
                        // Peak Hours needs an hourly fact table; the same delete-then-throw
                        // pattern applies.
                        if (filterUnit.equals("Peak Hours"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "ePeakHoursFilter" );
                            System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
                            if (DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }
                        // Nine is the length of meas_date; the column is qualified with the fact
                        // table and no time zone shift is added for daily rows.
                        int dateEnd = datePos+9;

                        String dateColumn = factTable +".meas_date";
                        StringBuffer buff = new StringBuffer(filterCondition);
                        buff.replace(datePos, dateEnd, dateColumn);
                        filterCondition = buff.toString();
                    }
                    // The adjusted fragment joins the WHERE clause with AND.
                    whereClause=whereClause+" AND "+filterCondition;

                    }
                // The lookup resources are closed only on the CHECKED path, the only path that
                // opens them.
                results3.close();
                stm3.close();

            }
            String current = "";
            int weeks = 0;
            int days = 0;
            String tfUnit = "";
            String tfLength = "";
            // general means a window of the last N units ending at today's midnight; specific
            // means a window starting at an explicit date. Any other value adds no time condition.
            if (timeFrameOption.equals("general"))
            {
                // durationAmount normalises the count and durationUnit accepts letters only, since
                // both are pasted into the SQL as a labelled duration such as 3 DAYS.
                tfLength = durationAmount(r.getGenTFLength());
                tfUnit = durationUnit(r.getGenTFUnit());
                if (factTable.endsWith("HOUR"))
                {
                    // For hourly tables weeks are turned into days: 2 weeks becomes 14 DAYS.
                    if (tfUnit.equals("weeks"))
                    {
                        tfUnit = "DAYS";
                        weeks = (new Integer(tfLength)).intValue();
                        days = weeks*7;
                        tfLength = (new Integer(days)).toString();
                    }
                    // Both bounds are midnights shifted by tzOffset seconds. With 3 days and
                    // offset -18000 the window runs from midnight three days ago minus five hours
                    // up to, but not including, today's midnight minus five hours.
                    whereClause=whereClause+" AND "+ factTable+ ".meas_hour >= (timestamp("+"current date - "+tfLength+" " + tfUnit +", '00.00.00')" + " + (" + tzOffset + ") SECONDS)" + " and "+ factTable+".meas_hour < (timestamp(current date, '00.00.00') + ("+ tzOffset + ") SECONDS)";
                }
                else //not an hourly fact table
                {
                     // Daily tables use unshifted midnights; a weeks unit is delegated to
                     // createBetweenClauseForWeeks for whole calendar weeks.
                     current = whereClause + " AND "+ factTable+ ".meas_date ";
                     String theRest = "";
                     if (true == tfUnit.equals("weeks"))
                     {
                        theRest = createBetweenClauseForWeeks(tfLength,factTable);
                     }
                     else
                     {
                        // Other units go straight into the SQL: 10 days gives midnight of current
                        // date - 10 days as the lower bound and today's midnight as the exclusive
                        // upper bound.
                        theRest= ">= (timestamp(current date - "+tfLength+" " + tfUnit +", '00.00.00')) and "+ factTable+".meas_date < (timestamp(current date, '00.00.00'))";
                     }
                     whereClause = current + theRest;
                }
            }
            if (timeFrameOption.equals("specific"))
            {
                String startMonth = r.getStartMonthSQL();
                // A month or day whose text is not two characters long gets a leading zero, so 3
                // becomes 03 and the literal keeps the YYYY-MM-DD shape.
                if (startMonth.length() != 2)
                {
                    startMonth = "0"+startMonth;
                }
                String startDay = r.getStartDay();
                if (startDay.length() != 2)
                {
                    startDay = "0"+startDay;
                }
                String startYear = r.getStartYear();

                // The assembled date is escaped before it is placed between quotes.
                String startTime = escapeLiteral(startYear+"-"+startMonth+"-"+startDay);
                String timePeriod = r.getPeriodEnd();
                // periodEnd date means an explicit end day; duration means a length counted from
                // the start day.
                if (timePeriod.equals("date"))
                {
                    String endMonth = r.getEndMonthSQL();
                    if (endMonth.length() != 2)
                    {
                        endMonth = "0"+endMonth;
                    }
                    String endDay = r.getEndDay();
                    if (endDay.length() != 2)
                    {
                        endDay = "0"+endDay;
                    }
                    String endYear = r.getEndYear();
                     String endTime = escapeLiteral(endYear+"-"+endMonth+"-"+endDay);
                    if (factTable.endsWith("HOUR"))
                    {
                        // Hourly rows run from the start date's midnight to the end date's
                        // midnight plus one day, both shifted by tzOffset, so the end day is
                        // included.
                        whereClause=whereClause+" AND "+ factTable+ ".meas_hour >= (timestamp('" + startTime+"', '00.00.00') + ("+tzOffset+") SECONDS) and "+factTable+".meas_hour < (timestamp('"+ endTime +"', '00.00.00') + 1 DAY"+" + ("+tzOffset+") SECONDS)";
                    }
                    else
                    {
                        // Daily rows compare against timestamp literals of the form
                        // YYYY-MM-DD-00.00.00.000000; the upper bound is the end date's midnight
                        // and is exclusive, so rows dated on the end day itself fall outside.
                        whereClause=whereClause+" AND "+ factTable+ ".meas_date >= '" + startTime+"-00.00.00.000000' and "+factTable+".meas_date < '"+ endTime +"-00.00.00.000000'";
                    }
                }
                else if (timePeriod.equals("duration"))
                {
                    // Weeks become days here too: 3 weeks gives 21 days.
                    String durLength = durationAmount(r.getDuration());
                    String durUnits = durationUnit(r.getDurUnits());
                    if (true == durUnits.equals("weeks"))
                    {
                        weeks = (new Integer(durLength)).intValue();
                        days = weeks*7;
                        durLength = (new Integer(days)).toString();
                        durUnits = "days";
                    }
                    String dur = durLength+" "+durUnits;
                    if (factTable.endsWith("HOUR"))
                    {
                        // The window starts at the start date's midnight shifted by tzOffset and
                        // ends at that point plus the duration, for example plus 21 days.
                        whereClause=whereClause+" AND "+ factTable+ ".meas_hour" + " >=" + " (timestamp('" + startTime+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable+".meas_hour < " + " (timestamp('" + startTime+"', '00.00.00')" + " + ("+tzOffset + ") SECONDS) + "+ dur;

                    }
                    else
                    {
                        // The daily form uses the same shifted bounds as the hourly one.
                        whereClause=whereClause+" AND "+ factTable+ ".meas_date" + " >=" + " (timestamp('" + startTime+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable+".meas_date < " + " (timestamp('" + startTime+"', '00.00.00')" + " + ("+tzOffset + ") SECONDS) + "+ dur;

                    }
                }
            }
            text=null;
            // The stored query applies the aggregate, lists the group-by columns, orders by the
            // aggregate in column 1 and keeps the first 25 rows, for example select
            // sum(total_value), A, B from ... where ... group by A, B order by 1 desc fetch first
            // 25 rows only.
            String first = "select " +aggFunction+"("+metricCol+"), " +selectGroupBy+" from "+from+" where " +whereClause+ " group by "+selectGroupBy+ " order by 1 "+sortOrder+ " fetch first 25 rows only";
            // The generated text is stored, not run; getSql returns it later.
            sql="insert into RPI.query(report_id, sql) values(?, ?)";

            ps1=con.prepareStatement(sql);
            ps1.setBytes(1,reportIdBytes);
            ps1.setString(2,first);

            int check = ps1.executeUpdate();
            // Success is logged only when exactly one row was inserted.
            if (check == 1) {
                System.out.println("Report was created successfully. "+sql);
            }
            ps1.close();
        }
        // HealthCheck stores one time series query per metric of every iteration, each iteration
        // naming its own star schema.
        if (report_type.equals("HealthCheck")) {

            // iter2 walks every iteration; each contributes a relationship row and its own
            // statements.
            for (int iter2 = 0; iter2 < r.iterations_.size(); iter2++)
            {
                String statement = null;
                String whereClause2 = null;
                String fromLine2 = null;
                String metric_name=null;
                String metricCol2 = null;
                String factTable2 = null;
                String metricTable2 = null;
                // These flags are declared inside the loop, so each iteration builds its FROM list
                // and join base from scratch.
                boolean firstTime3 = true;
                boolean firstTime4 = true;

                com.syrerio.twh.rpi.Iteration iter = (com.syrerio.twh.rpi.Iteration)r.iterations_.elementAt(iter2);
                com.syrerio.twh.rpi.StarSchema ssch = iter._starschema;

                // Each iteration links its star schema; two iterations over the same schema hit
                // -803 on the second insert, which is logged and skipped.
                ps2=con.prepareStatement(relationshipInsert);

                ps2.setBytes(1,reportIdBytes);
                ps2.setString(2,ssch.ssId_);

                try
                {
                    ps2.executeUpdate();
                }
                catch (java.sql.SQLException exception)
                {
                    if (exception.getErrorCode()==-803)
                    {
                        System.out.println("ReportToStarSchema Relationship already exists in table.");

                    }
                    else
                    {
                        throw exception;
                    }
                }

                ps2.close();

                // Qfromline strings of this iteration's schema, ordered by seqno.
                String fromLineQuery = "select text from rpi.strings where type='Qfromline' AND name='"+escapeLiteral(ssch.ssName_)+"'order by seqno";
                stm2=con.createStatement();
                results2=stm2.executeQuery(fromLineQuery);
                value = results2.next();

                // Same FROM assembly and table detection as the WorstCase branch, kept per
                // iteration in fromLine2, factTable2 and metricTable2.
                while (value==true) {
                    text = results2.getString("TEXT");

                    if (firstTime3 == true) {
                        fromLine2 = text;
                        firstTime3 = false;
                    }
                    else
                    {
                        fromLine2=fromLine2+", "+text;
                    }
                    value=results2.next();

                    StringTokenizer tableTokens = new StringTokenizer(text, ".");
                    String nextToken = tableTokens.nextToken();
                    nextToken = tableTokens.nextToken();


                    if (nextToken.endsWith("METRIC")) {
                        metricTable2 = text;
                    }
                    if (nextToken.startsWith("F_")) {
                        factTable2 = text;
                    }

                }

                results2.close();
                stm2.close();

                // Join lines for this schema, combined with AND into the base of whereClause2.
                String qjoinline2 = "select text from rpi.strings where type = 'Qjoinline' AND name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";

                stm2=con.createStatement();
                results2=stm2.executeQuery(qjoinline2);
                value = results2.next();

                while (value==true) {
                    String add = null;

                    if (firstTime4==true) {
                        add = results2.getString("TEXT");

                        whereClause2 = add;
                        firstTime4 = false;
                    }
                    else {

                        add =  results2.getString("TEXT");
                        whereClause2=whereClause2+" AND "+add;

                    }
                    value = results2.next();
                }

                results2.close();
                stm2.close();

                // copyWhereClause keeps the join base; whereClause2 is reset from it for each
                // metric so one metric's filters do not carry into the next.
                String copyWhereClause = whereClause2;
                for (int metricIndex = 0; metricIndex < iter._metrics.size(); metricIndex++) {

                    metricCol2 = null;
                    String selectList2 = null;
                    metric_name=null;
                    whereClause2 = copyWhereClause;
                    com.syrerio.twh.rpi.Metric newMetric = (com.syrerio.twh.rpi.Metric)iter._metrics.elementAt(metricIndex);
                    int met_id2 = newMetric.metricId_;
                    String newMetricName=newMetric.metricName_;
                    metric_name=newMetric.metricShortName_;

                    // Suffix to column mapping as in the WorstCase branch.
                    if (newMetricName.endsWith("avg"))
                    {
                        metricCol2 = "avg_value";
                    }
                    if (newMetricName.endsWith("min"))
                    {
                        metricCol2 = "min_value";
                    }
                    if (newMetricName.endsWith("max"))
                    {
                        metricCol2 = "max_value";
                    }
                    if (newMetricName.endsWith("total"))
                    {
                        metricCol2 = "total_value";
                    }
                    String aggregation=null;
                    int aggType2 = newMetric.aggregation_;
                    switch (aggType2) {
                    case Metric.AGGR_TOTAL: aggregation = "sum";
                        break;
                    case Metric.AGGR_AVG: aggregation = "avg";
                        break;
                    case Metric.AGGR_MIN: aggregation = "min";
                        break;
                    case Metric.AGGR_MAX: aggregation = "max";
                        break;
                    // Unlike WorstCase, AGGR_NONE is allowed and selects the raw column.
                    case Metric.AGGR_NONE: aggregation = "none";
                        break;
                    default:
                        break;
                    }
                    // The != test compares references. aggregation is only ever assigned string
                    // literals, and equal literals are the same interned object, so the test is
                    // false exactly when AGGR_NONE was chosen.
                    if (aggregation !="none") selectList2 = aggregation + "(" + metricCol2 + ")";
                    else selectList2 = metricCol2;

                    // Only attribute filters apply here; the groupby and orderby settings of the
                    // attributes are not used by HealthCheck.
                    for (index=0; index < iter._compAttributes.size(); index++){
                        ComponentAttribute newCA = (ComponentAttribute)iter._compAttributes.elementAt(index);
                        if (!newCA._value.equals("*")) {
                            whereClause2=whereClause2 + " AND "+newCA.compAttName_+" = '"+escapeLiteral(newCA._value) + "'";
                        }

                    }

                    whereClause2=whereClause2+" AND "+metricTable2+".met_name = '" +escapeLiteral(metric_name)+"'";

                    // The time column follows the fact table's granularity and is both selected
                    // and grouped on, so each metric yields one value per hour or per day.
                    String timeCol;
                    if (factTable2.endsWith("HOUR"))
                    {
                        timeCol = "meas_hour";
                    }
                    else
                    {
                        timeCol = "meas_date";
                    }
                    // For an average metric on an hourly table this reads avg(avg_value),
                    // meas_hour.
                    String selectList3 = selectList2 + ", " + timeCol;

                    text=null;
                    filterCondition=null;
                    String current2 = "";
                    int weeks = 0;
                    int days = 0;
                    String tfLength = "";
                    String tfUnit = "";

                    String timeFilterString2 = r.getFilter();

                    // Same filter lookup and column qualification as in the WorstCase branch,
                    // repeated for each metric with its own prepared statement.
                    if (timeFilterString2.toUpperCase().equals("CHECKED"))
                    {
                        String filterUnit = r.getFilterUnit();

                        text = "select time_filter_values from rpi.timefilters where time_filter_name = ?";

                        PreparedStatement filterStmt = con.prepareStatement(text);
                        filterStmt.setString(1, filterUnit);
                        stm3=filterStmt;
                        results3=filterStmt.executeQuery();
                        // An unknown unit adds nothing, as in the WorstCase branch.
                        if (results3.next()==true)
                        {
                            if (factTable2.endsWith("HOUR"))
                            {
                                filterCondition = results3.getString("time_filter_values");
                                if (filterUnit.equals("Weekdays"))
                                {
                                    BackendDisplException errorException = new BackendDisplException();
                                    errorException.setKey( "eWeekdaysFilter" );
                                    System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
                                    if (DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile))
                                    {
                                        System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                        System.out.println("No report will be created.");
                                        throw errorException;
                                    }
                                }

                                String hourColumn2 = "meas_hour";
                                int hourPos2 = filterCondition.indexOf(hourColumn2);
                                int newIndex22 = hourPos2+9;

                                String sub2 = factTable2 + ".meas_hour";
                                StringBuffer buff32 = new StringBuffer(filterCondition);
                                buff32.replace(hourPos2, newIndex22, sub2);
                                String replace2 = buff32.toString();

                                //tzOffset
                                String tzOffsetFilter = getTimeZoneOffset();
                                // Same insertion of the offset right after the qualified meas_hour
                                // as described for WorstCase.
                                String tzOffsetText2 = " + " + tzOffsetFilter + " SECONDS";
                                int newIndex222 = replace2.indexOf("meas_hour")+9;
                                StringBuffer buff42 = new StringBuffer(replace2);
                                buff42.insert(newIndex222, tzOffsetText2);
                                filterCondition = buff42.toString();
                            }
                            else
                            {
                                //Fact table is not hourly
                                filterCondition = results3.getString("time_filter_values");
                                if (filterUnit.equals("Peak Hours"))
                                {
                                    BackendDisplException errorException = new BackendDisplException();
                                    errorException.setKey( "ePeakHoursFilter" );
                                    System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
                                    if (DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile))
                                    {
                                        System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                        System.out.println("No report will be created.");
                                        throw errorException;
                                    }
                                }
                                int datePos = filterCondition.indexOf("meas_date");
                                int dateEnd = datePos+9;
                                String dateColumn = factTable2+".meas_date";
                                StringBuffer buff2 = new StringBuffer(filterCondition);
                                buff2.replace(datePos, dateEnd, dateColumn);
                                filterCondition = buff2.toString();

                            }
                            whereClause2=whereClause2+" AND " + filterCondition;

                        }
                        results3.close();
                        stm3.close();
                    }

                    //Timezone calculation
                    String tzOffset2 = getTimeZoneOffset();
                    // The time frame logic below matches the WorstCase branch, applied with this
                    // iteration's fact table and offset.
                    String timeFrameOption2 = r.getTimeFrame();

                    if (timeFrameOption2.equals("general")) {
                            tfLength = durationAmount(r.getGenTFLength());
                            tfUnit = durationUnit(r.getGenTFUnit());
                            if (factTable2.endsWith("HOUR"))
                            {
                                if (tfUnit.equals("weeks"))
                                {
                                    tfUnit = "DAYS";
                                    weeks = (new Integer(tfLength)).intValue();
                                    days = weeks*7;
                                    tfLength = (new Integer(days)).toString();
                                }

                                whereClause2=whereClause2+" AND "+ factTable2+ ".meas_hour >= (timestamp("+"current date - "+tfLength+" " + tfUnit +", '00.00.00')" + " + (" + tzOffset2 + ") SECONDS)" + " and "+ factTable2+".meas_hour < (timestamp(current date, '00.00.00') + ("+ tzOffset2 + ") SECONDS)";
                            }
                            else //not an hourly fact table.
                            {
                                current2 = whereClause2 + " AND " + factTable2 + ".meas_date ";
                                String theRest2 = "";
                                if (true == tfUnit.equals("weeks"))
                                {
                                    theRest2 = createBetweenClauseForWeeks(tfLength,factTable2);
                                }
                                else {
                                    theRest2= ">= (timestamp(current date - "+tfLength+" " + tfUnit +", '00.00.00')) and "+ factTable2+".meas_date < (timestamp(current date, '00.00.00'))";
                                }
                                whereClause2 = current2 + theRest2;

                            }
                    }

                    if (timeFrameOption2.equals("specific")) {
                        String startMonth = r.getStartMonthSQL();
                        if (startMonth.length() != 2)
                        {
                            startMonth = "0"+startMonth;
                        }
                        String startDay = r.getStartDay();
                        if (startDay.length() != 2)
                        {
                            startDay = "0"+startDay;
                        }
                        String startYear = r.getStartYear();
                        String startTime3 = escapeLiteral(startYear+"-"+startMonth+"-"+startDay);

                        String timePeriod3 = r.getPeriodEnd();
                        if (timePeriod3.equals("date"))
                        {
                            String endMonth = r.getEndMonthSQL();
                            if (endMonth.length() != 2)
                            {
                                endMonth = "0"+endMonth;
                            }
                            String endDay = r.getEndDay();
                            if (endDay.length() != 2)
                            {
                                endDay = "0"+endDay;
                            }
                            String endYear = r.getEndYear();
                             String endTime3 = escapeLiteral(endYear+"-"+endMonth+"-"+endDay);
                            if (factTable2.endsWith("HOUR"))
                            {
                                whereClause2=whereClause2+" AND "+ factTable2+ ".meas_hour >= (timestamp('" + startTime3+"', '00.00.00') + ("+tzOffset2+") SECONDS) and "+factTable2+".meas_hour < (timestamp('"+ endTime3 +"', '00.00.00') + 1 DAY"+" + ("+tzOffset2+") SECONDS)";

                            }
                            else
                            {
                                whereClause2=whereClause2+" AND "+ factTable2+ ".meas_date >= '" + startTime3+"-00.00.00.000000' and "+factTable2+".meas_date < '"+ endTime3 +"-00.00.00.000000'";
                            }
                        }
                        else if (timePeriod3.equals("duration"))
                        {
                            String durLength = durationAmount(r.getDuration());
                            String durUnits = durationUnit(r.getDurUnits());
                            if (true == durUnits.equals("weeks"))
                            {
                                weeks = (new Integer(durLength)).intValue();
                                days = weeks*7;
                                durLength = (new Integer(days)).toString();
                                durUnits = "days";
                            }
                             String dur3 = durLength+" "+durUnits;
                             if (factTable2.endsWith("HOUR"))
                             {
                                 whereClause2=whereClause2+" AND "+ factTable2+ ".meas_hour" + " >=" + " (timestamp('" + startTime3+"', '00.00.00')" + " + (" + tzOffset2+") SECONDS)" + " AND "+ factTable2+".meas_hour <" + " (timestamp('" + startTime3+"', '00.00.00')" + " + ("+tzOffset2 + ") SECONDS) + "+ dur3;

                             }
                            else
                            {
                                whereClause2=whereClause2+" AND "+ factTable2+ ".meas_date" + " >=" + " (timestamp('" + startTime3+"', '00.00.00')" + " + (" + tzOffset2+") SECONDS)" + " AND "+ factTable2+".meas_date <" + " (timestamp('" + startTime3+"', '00.00.00')" + " + ("+tzOffset2 + ") SECONDS) + "+ dur3;

                            }
                        }
                    }
                    text=null;

                    // Each metric's statement orders the series by time, for example select
                    // avg(avg_value), meas_hour from ... where ... group by meas_hour order by
                    // meas_hour asc.
                    statement = "select " + selectList3 + " from " + fromLine2+" where " +whereClause2+ " group by "+timeCol+ " order by "+timeCol + " asc";

                    String sql2="insert into RPI.query(report_id, sql) values(?, ?)";

                    // A fresh statement inserts each metric's query under the same report id.
                    PreparedStatement ps4=con.prepareStatement(sql2);
                    ps4.setBytes(1,reportIdBytes);
                    ps4.setString(2,statement);
                    int check2 = ps4.executeUpdate();
                    if (check2 == 1) {
                        System.out.println("Query executed successfully. "+sql2);
                    }
                    ps4.close();
                }
            }
        }
        // Summary builds a single query over all metrics of iteration 0, combined with group by
        // cube.
        if (report_type.equals("Summary"))
        {
            String statement = null;
            int maxOrderBy = 0;
            int grpbyNum3 = 0;

            String metricCol3 = null;
            String metric_name2=null;
            String factTable3 = null;
            String orderBy=null;

            // aggregations3 holds the select aliases already emitted and metricIds3 the metric
            // names already in the IN list, so each is written once.
            Vector aggregations3 = new Vector();
            Vector metricIds3=new Vector();
            Vector groupbys4=new Vector();

            // Iteration 0 supplies the star schema; iter further down is the same element.
            com.syrerio.twh.rpi.Iteration iter2 = (Iteration)r.iterations_.elementAt(0);

            com.syrerio.twh.rpi.StarSchema ssch = iter2._starschema;

            // Only iteration 0's star schema is linked; a -803 duplicate is logged and ignored.
            ps2 = con.prepareStatement(relationshipInsert);
            ps2.setBytes(1, reportIdBytes);
            ps2.setString(2, ssch.ssId_);
            try
            {
                ps2.executeUpdate();
            }
            catch (java.sql.SQLException exception)
            {
                if (exception.getErrorCode()==-803)
                {
                    System.out.println("ReportToStarSchema Relationship already exists in table.");
                }
                else
                {
                    throw exception;
                }
            }
            ps2.close();

            String fromLineQuery = "select text from rpi.strings where type='Qfromline' AND name='"+escapeLiteral(ssch.ssName_)+"'order by seqno";
            stm2=con.createStatement();
            results2 = stm2.executeQuery(fromLineQuery);
            value = results2.next();

            // FROM assembly as before; the results land in the method-level from and metricTable
            // and in factTable3, relying on firstTime still being true because no other type
            // branch ran.
            while (value==true) {
                text = results2.getString("TEXT");

                if (firstTime == true) {
                    from = text;
                    firstTime = false;
                }
                else
                {
                    from=from+", "+text;
                }
                value=results2.next();

                StringTokenizer tableTokens = new StringTokenizer(text, ".");
                String nextToken = tableTokens.nextToken();
                nextToken = tableTokens.nextToken();


                if (nextToken.endsWith("METRIC")) {
                    metricTable = text;
                }
                if (nextToken.startsWith("F_")) {
                    factTable3 = text;
                }

            }

            results2.close();
            stm2.close();

            String qjoinline2 = "select text from rpi.strings where type = 'Qjoinline' AND name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";
            stm2=con.createStatement();
            results2=stm2.executeQuery(qjoinline2);
            value = results2.next();

            // The join base goes into the method-level whereClause, which is still null on entry
            // to this branch.
            while (value==true) {
                String add = null;
                if (firstTime2==true) {
                    add = results2.getString("TEXT");

                    whereClause = add;
                    firstTime2 = false;
                }
                else {

                    add =  results2.getString("TEXT");
                    whereClause=whereClause+" AND "+add;

                }
                value = results2.next();
            }
            results2.close();
            stm2.close();

            com.syrerio.twh.rpi.Iteration iter = (com.syrerio.twh.rpi.Iteration)r.iterations_.elementAt(0);
            for (index=0; index < iter._metrics.size(); index++){

                metricCol3 = null;
                com.syrerio.twh.rpi.Metric newMetric = (com.syrerio.twh.rpi.Metric)iter._metrics.elementAt(index);
                int metricId = newMetric.metricId_;
                String newMetricName=newMetric.metricName_;
                metric_name2=newMetric.metricShortName_;

                // Suffix to column mapping as in the other branches.
                if (newMetricName.endsWith("avg"))
                {
                    metricCol3 = "avg_value";
                }
                if (newMetricName.endsWith("min"))
                {
                    metricCol3 = "min_value";
                }
                if (newMetricName.endsWith("max"))
                {
                    metricCol3 = "max_value";
                }
                if (newMetricName.endsWith("total"))
                {
                    metricCol3 = "total_value";
                }
                String aggregation=null;
                int aggType2 = newMetric.aggregation_;
                switch (aggType2) {
                case Metric.AGGR_TOTAL: aggregation = "sum";
                    break;
                case Metric.AGGR_AVG: aggregation = "avg";
                    break;
                case Metric.AGGR_MIN: aggregation = "min";
                    break;
                case Metric.AGGR_MAX: aggregation = "max";
                    break;
                case Metric.AGGR_NONE: aggregation = "none";
                    break;
                default:
                    break;
                }
                // The alias joins aggregation and column: sum over total_value gives
                // sumoftotal_value. Two metrics with the same aggregation and column share one
                // select item, since the alias is emitted only once.
                String newAlias = aggregation+"of"+metricCol3;
                boolean aliasListed = aggregations3.contains(newAlias);

                if (aliasListed == false)
                {
                    // index 0 always reaches this branch because the alias list is empty then, so
                    // the select list starts without a leading comma.
                    if (index == 0) {
                        statement = aggregation+"("+metricCol3+") as "+newAlias;
                    }
                    else {
                        statement = statement+", "+aggregation+"("+metricCol3+") as "+newAlias;
                    }
                    aggregations3.addElement(newAlias);
                }
                boolean metricListed = metricIds3.contains(metric_name2);

                if (metricListed == false)
                {
                    if (index == 0) {
                        // The metric names form an IN list opened here and closed after the loop:
                        // CPU then MEM give met_name in ('CPU', 'MEM'). A name already listed is
                        // skipped.
                        whereClause =  whereClause + " AND " + metricTable+".met_name in ('"+escapeLiteral(metric_name2)+"'";
                    }
                    else {
                        whereClause = whereClause+", '"+escapeLiteral(metric_name2)+"'";
                    }
                    metricIds3.addElement(metric_name2);
                }
            }

            // Closes the IN list opened for the first metric.
            whereClause=whereClause+")";

            // Group-by positions use slots 1 to 5, as in WorstCase.
            groupbys4.setSize(6);

            Vector orderByItems = new Vector();
            orderByItems.setSize(6);
            String orderByTable = null;

            for (index=0; index < iter._compAttributes.size(); index++){

                ComponentAttribute newCA = (ComponentAttribute)iter._compAttributes.elementAt(index);


                if (!newCA._value.equals("*"))
                {
                    String theWhereClause = " AND ";
                    whereClause=whereClause + theWhereClause+newCA.compAttName_+" = '"+escapeLiteral(newCA._value) + "'";
                }
                if (newCA.groupby != 0)
                {
                        int actual = newCA.groupby;
                        groupbys4.setElementAt(newCA.compAttName_, newCA.groupby);
                        if (actual > grpbyNum3) grpbyNum3 = newCA.groupby;
                }
                // orderby encodes both position and direction: its absolute value is the slot and
                // its sign the direction, so 2 gives col asc in slot 2 and -2 gives col desc in
                // slot 2.
                if (newCA.orderby != 0)
                {
                    int compare = newCA.orderby;
                    int compare1 = Math.abs(compare);
                    if (newCA.orderby == (compare1))
                    {
                        orderByTable = newCA.compAttName_ + " asc";
                    }
                    else
                    {
                        orderByTable = newCA.compAttName_ + " desc";
                    }
                    orderByItems.setElementAt(orderByTable, compare1);
                    if (compare1 > maxOrderBy) {
                        maxOrderBy = compare1;
                    }
                }
            }
            // Group-by columns are appended to the select list as well as collected into
            // selectGroupBy.
            for (index=1; index<=grpbyNum3; index++) {
                if (index==1) {
                    selectGroupBy = (String) groupbys4.elementAt(index);
                    statement = statement + ", "+(String) groupbys4.elementAt(index);
                    }
                else {
                    selectGroupBy=selectGroupBy+", "+groupbys4.elementAt(index);
                    statement = statement +", "+(String)groupbys4.elementAt(index);
                    }
            }
            // Order-by entries are joined by slot number; orderBy stays null when no attribute
            // sets orderby.
            for (index=1; index<=maxOrderBy; index++) {
                 if (index==1) {
                     orderBy = (String)orderByItems.elementAt(index);
                     }
                 else {
                     orderBy=orderBy+", "+orderByItems.elementAt(index);
                     }
            }

            text=null;
            filterCondition=null;
            String current2 = "";
            int weeks = 0;
            int days = 0;
            String tfLength= "";
            String tfUnit= "";
            String timeFilterString3 = r.getFilter();
            // Same time filter handling as the other branches, applied to factTable3.
            if (timeFilterString3.toUpperCase().equals("CHECKED"))
            {
                String filterUnit = r.getFilterUnit();

                text = "select time_filter_values from rpi.timefilters where time_filter_name = ?";

                PreparedStatement filterStmt = con.prepareStatement(text);
                filterStmt.setString(1, filterUnit);
                stm3 = filterStmt;
                results3 = filterStmt.executeQuery();
                if (results3.next()==true)
                {
                    if (factTable3.endsWith("HOUR"))
                    {
                        filterCondition = results3.getString("time_filter_values");
                        if (filterUnit.equals("Weekdays"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "eWeekdaysFilter" );
                            System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
                            if (DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }

                        String hourColumn3 = "meas_hour";
                        int hourPos3 = filterCondition.indexOf(hourColumn3);
                        int newIndex33 = hourPos3+9;

                        String sub3 = factTable3 + ".meas_hour";
                        StringBuffer buff33 = new StringBuffer(filterCondition);
                        buff33.replace(hourPos3, newIndex33, sub3);
                        String replace3 = buff33.toString();

                        //tzOffset
                        String tzOffsetFilter = getTimeZoneOffset();
                        String tzOffsetText3 = " + " + tzOffsetFilter + " SECONDS";
                        int newIndex223 = replace3.indexOf("meas_hour")+9;
                        StringBuffer buff43 = new StringBuffer(replace3);
                        buff43.insert(newIndex223, tzOffsetText3);
                        filterCondition = buff43.toString();
                    }
                    else
                    {
                        //Fact table is not hourly
                        filterCondition = results3.getString("time_filter_values");
                        if (filterUnit.equals("Peak Hours"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "ePeakHoursFilter" );
                            System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
                            if (DBHandlerNav.deleteReport(DBHandlerNav.getStringfromByteArray(reportIdBytes), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }
                        int datePos = filterCondition.indexOf("meas_date");
                        int dateEnd = datePos+9;
                        String dateColumn = factTable3+".meas_date";
                        StringBuffer buff3 = new StringBuffer(filterCondition);
                        buff3.replace(datePos, dateEnd, dateColumn);
                        filterCondition = buff3.toString();
                    }
                    whereClause=whereClause+" AND "+filterCondition;
                }
                results3.close();
                stm3.close();
            }
            //Timezone calculation
            String tzOffset3 = getTimeZoneOffset();
            // Time frame conditions as in the other branches, using factTable3 and tzOffset3.
            String timeOption3 = r.getTimeFrame();
            if (timeOption3.equals("general"))
            {
                tfLength = durationAmount(r.getGenTFLength());
                tfUnit = durationUnit(r.getGenTFUnit());

                if (factTable3.endsWith("HOUR"))
                {
                    if (tfUnit.equals("weeks"))
                    {
                        tfUnit = "DAYS";
                    weeks = (new Integer(tfLength)).intValue();
                    days = weeks*7;
                    tfLength = (new Integer(days)).toString();
                    }

                    whereClause=whereClause+" AND "+ factTable3+ ".meas_hour >= (timestamp("+"current date - "+tfLength+" " + tfUnit +", '00.00.00')" + " + (" + tzOffset3 + ") SECONDS)" + " and "+ factTable3+".meas_hour < (timestamp(current date, '00.00.00') + ("+ tzOffset3 + ") SECONDS)";
                }
                else //not an hourly fact table.
                {
                    current2 = whereClause + " AND " + factTable3 + ".meas_date ";
                    String theRest2 = "";
                    if (true == tfUnit.equals("weeks"))
                    {
                        theRest2 = createBetweenClauseForWeeks(tfLength,factTable3);
                    }
                    else {
                    theRest2= ">= (timestamp(current date - "+tfLength+" " + tfUnit +", '00.00.00')) and "+ factTable3+".meas_date < (timestamp(current date, '00.00.00'))";
                    }
                    whereClause = current2 + theRest2;

                }
            }

            if (timeOption3.equals("specific"))
            {
                String startMonth = r.getStartMonthSQL();
                if (startMonth.length() != 2)
                {
                    startMonth = "0"+startMonth;
                }
                String startDay = r.getStartDay();
                if (startDay.length() != 2)
                {
                    startDay = "0"+startDay;
                }
                String startYear = r.getStartYear();

                String startTime3 = escapeLiteral(startYear+"-"+startMonth+"-"+startDay);

                String timePeriod3 = r.getPeriodEnd();
                if (timePeriod3.equals("date"))
                {
                    String endMonth = r.getEndMonthSQL();
                    if (endMonth.length() != 2)
                    {
                        endMonth = "0"+endMonth;
                    }
                    String endDay = r.getEndDay();
                    if (endDay.length() != 2)
                    {
                        endDay = "0"+endDay;
                    }
                    String endYear = r.getEndYear();
                   String endTime3 = escapeLiteral(endYear+"-"+endMonth+"-"+endDay);
                    if (factTable3.endsWith("HOUR"))
                    {
                        whereClause=whereClause+" AND "+ factTable3+ ".meas_hour >= (timestamp('" + startTime3+"', '00.00.00')" + " + (" + tzOffset3+") SECONDS)" + " and "+ factTable3+".meas_hour < (timestamp('" + endTime3+"', '00.00.00')" + " + 1 DAY" + " + ("+tzOffset3 + ") SECONDS)";
                    }
                    else
                    {
                        whereClause=whereClause+" AND "+ factTable3+ ".meas_date >= '" + startTime3+"-00.00.00.000000' and "+factTable3+".meas_date < '"+ endTime3 +"-00.00.00.000000'";
                    }
                }
                else if (timePeriod3.equals("duration"))
                {
                    String durLength = durationAmount(r.getDuration());
                    String durUnits = durationUnit(r.getDurUnits());
                    if (true == durUnits.equals("weeks"))
                    {
                        weeks = (new Integer(durLength)).intValue();
                        days = weeks*7;
                        durLength = (new Integer(days)).toString();
                        durUnits = "days";
                    }

                    String dur = durLength+" "+durUnits;
                    if (factTable3.endsWith("HOUR"))
                    {
                        whereClause=whereClause+" AND "+ factTable3+ ".meas_hour" + " >=" + " (timestamp('" + startTime3+"', '00.00.00')" + " + (" + tzOffset3+") SECONDS)" + " AND "+ factTable3+".meas_hour <" + " (timestamp('" + startTime3+"', '00.00.00')" + " + ("+tzOffset3 + ") SECONDS) + "+ dur;

                    }
                    else
                    {
                        whereClause=whereClause+" AND "+ factTable3+ ".meas_date" + " >=" + " (timestamp('" + startTime3+"', '00.00.00')" + " + (" + tzOffset3+") SECONDS)" + " AND "+ factTable3+".meas_date <" + " (timestamp('" + startTime3+"', '00.00.00')" + " + ("+tzOffset3 + ") SECONDS) + "+ dur;

                    }
                }
            }

            // met_name is appended to select, group by and order by so each row can be tied to its
            // metric; with no order-by attributes the ORDER BY holds met_name alone.
            String selectClause3 = statement + ", " +metricTable+".met_name";
            String groupByClause3 = selectGroupBy + ", " +metricTable+".met_name";
            String orderByClause3 = (orderBy == null ? "" : orderBy + ", ") +metricTable+".met_name";

            // group by cube adds subtotal rows for every combination of the grouped columns: with
            // columns A and met_name it returns rows per A and name, per A, per name and one grand
            // total.
            String statement2 = "select " + selectClause3 + " from " + from+" where " +whereClause+ " group by cube("+ groupByClause3 + ") order by "+orderByClause3;

            sql="insert into RPI.query(report_id, sql) values(?, ?)";

            ps1=con.prepareStatement(sql);
            ps1.setBytes(1,reportIdBytes);
            ps1.setString(2,statement2);

            int check = ps1.executeUpdate();
            if (check == 1) {
                System.out.println("Query executed successfully. "+sql);
            }
            ps1.close();
            return;
        }
     }

    /** getTimeFilters(String)
     * returns a Vector of time filters.
     *
     *@return A Vector of timefilters.
     *@throws BackendException
     *@throws SQLException
     *@throws IOException
     *@throws InstantiationException
     *@throws IllegalAccessException
     *@throws ClassNotFoundException
     */
    public static Vector getTimeFilters(String dbConfigFile)
        throws SQLException,IOException, InstantiationException, IllegalAccessException, ClassNotFoundException, BackendException
    {
        Vector timeFilters = new Vector();
        Statement stm5 = null;
        ResultSet rs5 = null;
        boolean value2 = false;
        String tfQuery = null;

        // Reads every filter name with its stored SQL fragment, the same fragments the report
        // builders splice into WHERE clauses.
        tfQuery = "select time_filter_name, Time_filter_values from rpi.timefilters";
        Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );
        stm5=con.createStatement();
        rs5=stm5.executeQuery(tfQuery);
        value2 = rs5.next();

        // An empty table is only logged; the method then returns an empty Vector.
        if (value2 == false) {
            System.out.println("Error--No time filter values have been entered into database.");
        }


        while (value2 == true) {
             com.syrerio.twh.rpi.TimeFilter timeFilter = new com.syrerio.twh.rpi.TimeFilter();

            // JDBC matches column labels without regard to case, so the mixed spelling reads the
            // same column as the query's.
            timeFilter.tfName_ = rs5.getString("TIME_Filter_name");
            timeFilter.tfValue_ = rs5.getString("time_filter_values");
            timeFilters.addElement(timeFilter);
            value2= rs5.next();
        }

        rs5.close();
        stm5.close();

        return timeFilters;
    }

    /**
     *
     * @param dm
     * @param dbConfigFile
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws IOException
     * @throws BackendException
     */
    public static Vector getStarSchemas(DataMart dm, String dbConfigFile)
        throws SQLException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException,
               IOException, BackendException
    {

            ResultSet results3 = null;
            boolean value = false;
            String qf=null;
            PreparedStatement prepStmt = null;

            Vector starSchemas = new Vector();

            Connection con = ConnectionHandler.instance().getConnection( dbConfigFile );

            // The inner selects find the names of star schemas linked to the datamart through
            // SchemaToDatamart rows; the outer select returns every starschema row bearing one of
            // those names, with DISTINCT removing repeated rows.
            qf = "Select DISTINCT iwhid, name, short_description from iwh.starschema where ((name IN(select name from IWH.StarSchema where IWHID IN(select source_id from RPI.relationship where rel_type = 'SchemaToDatamart' AND target_id =?) ) ) )";
            prepStmt = con.prepareStatement(qf);
            prepStmt.setBytes(1, dm.dataMartId_);
            results3 = prepStmt.executeQuery();

            value = results3.next();

            while (value==true) {
                com.syrerio.twh.rpi.StarSchema starSchema = new com.syrerio.twh.rpi.StarSchema();

                // IWHID is read as a string; the relationship inserts later bind ssId_ with
                // setString.
                starSchema.ssId_ = results3.getString("IWHID");
                starSchema.ssName_ = results3.getString("name");
                starSchema.ssDesc_ = results3.getString("short_description");
                 starSchemas.addElement(starSchema);
                value = results3.next();
            }

            // A datamart with no linked schemas yields an empty Vector, not an exception.
            results3.close();
            prepStmt.close();

        return starSchemas;
    }

    /**
     *
     * @param view
     * @param dbConfigFile
     * @return
     * @throws SQLException
     * @throws IOException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws BackendException
     */

    public static View processView(View view, String dbConfigFile)
            throws SQLException, IOException, InstantiationException,
            IllegalAccessException, ClassNotFoundException, BackendException
    {
        // The stored report named by the view's report reference is loaded, and the view's time
        // properties are applied to it before XML generation.
        Report r = DBHandlerNav.getReport(view.getRR().getReportID(), dbConfigFile);
        r.initTimeProperties(view.getTimeProperties());

        // DBHandlerXML.createXml builds the XML from the report with those time settings; the view
        // passed in is filled in and returned as the same object.
        view.setXmlOutput(DBHandlerXML.createXml(r, dbConfigFile));
        view.setTimeGranularity(DBHandlerXML.getTimeGran());
        return view;
    }

    /**
     * Rewrites an existing report: updates its RPI.REPORT row, deletes its ReportToStarSchema
     * links and stored queries, then regenerates them for its type. Errors while updating
     * propagate; the generators' boolean results are not checked.
     */
    public static void modifyReport(Report theReport, String dbConfigFile) throws Exception
    {
        System.out.println("DBHandler modifyReport entry");
        Connection con = null;
        String sql = null;

        boolean ret_val = true;

        try
        {
            // A connection failure is printed and rethrown.
            con = ConnectionHandler.instance().getConnection( dbConfigFile );
        }
        catch (Exception e)
        {
            ret_val = false;
            e.printStackTrace();
            System.out.println("exception while getting the connection");
            throw e;
        }

        String report_id = theReport.getID();
        PreparedStatement ps = null;
        String report_type;

        try
        {
            //Get report's information.
            byte[] dm_id = theReport.reportDM_.dataMartId_;
            String report_name = theReport.getName();
            String report_desc = theReport.getDescription();
            // report_type is assigned inside the try; the catch always rethrows, so the variable
            // is definitely assigned where it is read after the block.
            report_type = theReport.getType();
            System.out.println("Inside the modifyReport method.");
            System.out.println("Report Type is "+report_type);
            String report_creator = theReport.reportCreator_;
            boolean public_flag = theReport.isPublic();
            boolean scheduled_flag = theReport._isScheduled;

            String publ = "n";
            if (public_flag==true )
            {
                publ="y";
            }

            String sch = "n";
            if (scheduled_flag==true)
            {
                sch="y";
            }

            // Selections are serialised the same way as in createNewReport.
            Properties selectionProps = theReport.serialize();
            ByteArrayOutputStream selectionsOut = new ByteArrayOutputStream();
            selectionProps.store(selectionsOut, "1.1.0");
            String selections = selectionsOut.toString();

            // Only name, description, the two flags and selections change; datamart, type and
            // creator stay as stored.
            sql ="UPDATE RPI.REPORT SET REPORT_NAME = ?, REPORT_DESC = ?, ISPUBLIC = ?, ISSCHEDULED = ?, SELECTIONS = ? WHERE REPORT_ID = ?";

            ps = con.prepareStatement(sql);

            ps.setString(1, report_name);
            ps.setString(2, report_desc);
            ps.setString(3, publ);
            ps.setString(4, sch);
            ps.setString(5, selections);
            // The string id is turned back into the binary key for the WHERE clause.
            ps.setBytes(6, DBHandlerNav.getByteArrayfromString(report_id));
            int rowsaffected = ps.executeUpdate();
            // Zero affected rows sets ret_val to false but throws nothing; ret_val is overwritten
            // a few steps later.
            if (rowsaffected < 1)
            {
                ret_val = false;
            }
            System.out.println("Rows affected: "+rowsaffected);
        }
        catch (SQLException e)
        {
            System.out.println("update of rpi.report failed");
            e.printStackTrace();
            ret_val=false;
            throw e;
        }
        finally
        {
            try
            {
                // ps is closed in finally; a close failure is rethrown, replacing any exception
                // already propagating.
                if (ps!=null)
                {
                    ps.close();
                }
            }
            catch (SQLException closeException)
            {
                closeException.printStackTrace();
                ret_val = false;
                throw closeException;
            }
        }

        //First clean out all old entries from rpi.relationship and rpi.query tables.
        ret_val = removeRelationshipEntries(con, theReport);
        System.out.println("After the removerelationshipEntries method.");
        // Old links and queries are removed before regeneration so the generators' inserts do not
        // meet existing rows. Only the query deletion's result is tested: ret_val from the
        // relationship deletion is overwritten here.
        ret_val = removeQueryEntries(con, theReport);
        System.out.println("After the removeQueryEntries method.");
        if (ret_val == false)
        {
            // A failed deletion stops the rebuild with an SQLException, so no second set of query
            // rows is written.
            throw new SQLException("Deletion of rpi.query entries failed.");
        }
        //Now we can generate a query for the new report.
        if (report_type.equals("WorstCase"))
        {
            // WorstCase regenerates from iteration 0.
            ret_val = generateWorstCaseQuery(con, theReport, 0, dbConfigFile);
        }
        if (report_type.equals("HealthCheck"))
        {
            System.out.println("Inside the HealthCheck type if");
            // HealthCheck regenerates one statement per metric of each iteration.
            ret_val = generateHealthCheckQuery(con, theReport, dbConfigFile);
        }
        if (report_type.equals("Summary"))
        {
            // Summary regenerates its single statement from iteration 0.
            ret_val = generateRepSummaryQuery(con, theReport, dbConfigFile);
        }

        System.out.println("DBHandler modifyReport exit");
        return;
    }//End modifyReport() method.

    /**
     * Inserts the ReportToStarSchema link for the star schema of the given iteration. Returns true
     * when a row is inserted and false on error code -803, an existing link; other SQL errors are
     * printed and rethrown.
     */
    private static boolean updateReportRelationshipEntry(Connection con, Report theReport,
                                                         int iteration) throws SQLException
    {
        PreparedStatement ps = null;
        String sql = null;
        boolean ret_val = false;
        int num = 0;

        try
        {
            // The iteration index must be within iterations_; elementAt throws otherwise.
            StarSchema ssch = ((Iteration)theReport.iterations_.elementAt(iteration))._starschema;

            //update rpi.relationship
            sql="INSERT INTO RPI.RELATIONSHIP(REL_TYPE, SOURCE_ID, TARGET_ID) "+
                 " VALUES (?, ?, ?) ";

            ps=con.prepareStatement(sql);

            ps.setString(1,"ReportToStarSchema");
            ps.setBytes(2,DBHandlerNav.getByteArrayfromString(theReport.getID()));
            ps.setString(3,ssch.ssId_);
            num = ps.executeUpdate();
            if (num > 0)
            {
                 ret_val = true;
            }
        }
        catch (SQLException se)
        {
            if (se.getErrorCode()==-803)
            {
                System.out.println("ReportToStarSchema Relationship already exists in table.");
                ret_val=false;
            }
            else
            {
                System.out.println("update rpi.relationship query failed");
                se.printStackTrace();
                ret_val=false;
                throw se;
            }
        }
        finally
        {
            try
            {
                if (ps!=null)
                    ps.close();
            }

            catch (SQLException closeException)
            {
                closeException.printStackTrace();
                ret_val = false;
                throw closeException;
            }
        }

        return ret_val;
    }

    /**
     * Rebuilds the WorstCase query of iteration ireq on the caller's connection and stores it in
     * RPI.QUERY. It follows the same steps as the WorstCase branch of createNewReport, reading the
     * report through its getters; the result is true when the query insert affected at least one
     * row.
     */
    private static boolean generateWorstCaseQuery(Connection con, Report theReport, int ireq, String dbConfigFile)
            throws SQLException, IllegalAccessException, InstantiationException,
            ClassNotFoundException, IOException, BackendException
    {
         boolean ret_val = false;
         // The link result is overwritten once the query insert runs.
         ret_val = updateReportRelationshipEntry(con, theReport, ireq);

         Iteration iteration = (Iteration)theReport.iterations_.elementAt(ireq);
         StarSchema ssch = iteration._starschema;

         String sql = null;
         String tmpColName = null;
         String factTable1 = null;
         String metricTable1 = null;

         PreparedStatement ps = null;

         //Generate a from line for the query.
         Statement stm1 = null;
         ResultSet fromResults = null;
         String fromLine = null;
         boolean firstTime = true;
         try
         {
             // With no Qfromline rows, fromLine and the detected tables stay null.
             sql="SELECT TEXT FROM RPI.STRINGS WHERE TYPE='Qfromline' AND "+
                  "      NAME='"+escapeLiteral(ssch.ssName_)+"' ORDER BY SEQNO";

             stm1=con.createStatement();
             fromResults = stm1.executeQuery(sql);

             while (fromResults.next())
             {
                 tmpColName = fromResults.getString("TEXT");
                 if (firstTime)
                 {
                     fromLine = tmpColName;
                     firstTime = false;
                 }
                 else
                 {
                     fromLine = fromLine+", "+tmpColName;
                 }

                 // The second dot-separated token decides the role: suffix METRIC for the metric
                 // table, prefix F_ for the fact table.
                 java.util.StringTokenizer st = new java.util.StringTokenizer(tmpColName, ".");
                 String tmpName = st.nextToken();
                 tmpName = st.nextToken();
                 if (tmpName.endsWith("METRIC"))
                 {
                     metricTable1 = tmpColName;
                 }
                 if (tmpName.startsWith("F_"))
                 {
                     factTable1 = tmpColName;
                 }

             }//End while loop
         }
         catch (SQLException se)
         {
             System.out.println("queryFromLine failed");
             se.printStackTrace();
             ret_val=false;
             throw se;
         }
         finally
         {
             try
             {
                 // The result set and statement are closed in finally; a close failure is printed
                 // and rethrown.
                 fromResults.close();
                 stm1.close();
             }

             catch (SQLException closeException)
             {
                 System.out.println("stm1 close failed");
                 closeException.printStackTrace();
                 ret_val=false;
                 throw closeException;
             }
         }


         //Generate a where clause

         Statement stm2 = null;
         ResultSet joinResults = null;
         String whereClause = null;

         try
         {
             // Join lines joined with AND become the WHERE base.
             sql = "select text from rpi.strings where type = 'Qjoinline' AND "+
                   "name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";

             stm2 = con.createStatement();
             joinResults = stm2.executeQuery(sql);
             boolean firstTime1 = true;

             while (joinResults.next())
             {
                 if (firstTime1)
                 {
                     whereClause = joinResults.getString("TEXT");
                     firstTime1 = false;
                 }
                 else
                 {
                     whereClause = whereClause+" AND "+joinResults.getString("TEXT");
                 }
             }
         }
         catch (SQLException se)
         {
             System.out.println("queryJoinCOlumns failed");
             se.printStackTrace();
             ret_val=false;
             throw se;
         }
         finally
         {
             try
             {
                 if (joinResults!=null)
                 {
                     joinResults.close();
                 }
                 if (stm2!=null)
                 {
                     stm2.close();
                 }
             }

             catch (SQLException closeException)
             {
                 // Here a close failure is only printed, not rethrown.
                 System.out.println("se4 failed to close");
                 closeException.printStackTrace();
             }
         }

         //Generate a select list and group by and order by lists.
         String functionType = null;
         String metricToStudy = null;
         String orderByType = null;

         int metid = 0;
         String metricName = null;
         String metricShortName = null;

         // The first metric alone determines the value column and aggregate.
         Metric met = (Metric)iteration._metrics.elementAt(0);
         metid = met.metricId_;
         metricShortName = met.metricShortName_;
         metricName = met.metricName_;
         if (metricName.endsWith("avg"))
         {
             metricToStudy="avg_value";
         }
         if (metricName.endsWith("min"))
         {
             metricToStudy="min_value";
         }
         if (metricName.endsWith("max"))
         {
             metricToStudy="max_value";
         }
         if (metricName.endsWith("total"))
         {
             metricToStudy="total_value";
         }
         int aggType = met.aggregation_;
         switch (aggType)
         {
             case Metric.AGGR_TOTAL:
                 functionType="sum";
                 break;
             case Metric.AGGR_AVG:
                 functionType="avg";
                 break;
             case Metric.AGGR_MIN:
                 functionType="min";
                 break;
             case Metric.AGGR_MAX:
                 functionType="max";
                 break;
             // AGGR_NONE is rejected, as in createNewReport.
             case Metric.AGGR_NONE:{
                 BackendDisplException errorException = new BackendDisplException();
                 errorException.setKey( "eNoAggregationChosen" );
                 System.out.println("CDWRB0017E--No aggregation was chosen.");
                 throw errorException;
             }
             default:
                 break;
        }

        // An empty orderByType leaves ORDER BY 1 in the database's default ascending order.
        orderByType="";
        boolean descending = iteration.isDescending;
        if (descending == true)
        {
            orderByType="desc";
        }
        int grpbyNum = 0;
        Vector groupbys = new Vector();
        // Six slots so group-by positions 1 to 5 can be set directly.
        groupbys.setSize(6);
        String selectList = null;
        String groupBy = null;

        for (int attrIndex = 0; attrIndex<iteration._compAttributes.size() ; attrIndex++)
        {
            ComponentAttribute ca = (ComponentAttribute)iteration._compAttributes.elementAt(attrIndex);
            if (ca.groupby!=0)
            {
                int actual = ca.groupby;
                groupbys.setElementAt(ca.compAttName_, ca.groupby);
                if (actual > grpbyNum) grpbyNum = ca.groupby;
            }
            if (!ca._value.equals("*"))
            {
               whereClause=whereClause + " AND "+ca.compAttName_+" = '"+escapeLiteral(ca._value) + "'";
            }
        }

        for (int groupByIndex=1; groupByIndex<=grpbyNum; groupByIndex++)
        {
           if (groupByIndex==1)
           {
                selectList = (String)groupbys.elementAt(groupByIndex);
            }
            else
            {
                selectList=selectList+", "+groupbys.elementAt(groupByIndex);
           }
        }

        whereClause=whereClause+" AND "+metricTable1+".met_name = '" +escapeLiteral(metricShortName)+"'";
        String query2 = null;
        String duration="";
        String units="";

        groupBy = selectList;

        String filterQuery = "";

        Statement stm3 = null;
        ResultSet filterResults = null;
        String filterFlag = theReport.getFilter();

        try
        {
            if (filterFlag.toUpperCase().equals("CHECKED"))
            {
                String filterUnit = theReport.getFilterUnit();
                filterQuery = "SELECT TIME_FILTER_VALUES FROM RPI.TIMEFILTERS WHERE TIME_FILTER_NAME = ?";
                PreparedStatement filterStmt = con.prepareStatement(filterQuery);
                filterStmt.setString(1, filterUnit);
                stm3 = filterStmt;
                filterResults = filterStmt.executeQuery();
                if (filterResults.next()==true)
                {
                    String newTimeFilterName = filterResults.getString("time_filter_values");

                    // Hourly tables get only the qualified meas_hour here; no time zone offset
                    // text is inserted into the filter.
                    if (factTable1.endsWith("HOUR"))
                    {
                        if (filterUnit.equals("Weekdays"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "eWeekdaysFilter" );
                            System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
                            // The report is deleted by its string id and the exception is thrown
                            // only when that deletion returns true.
                            if (DBHandlerNav.deleteReport(theReport.getID(), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }
                        int hourPos = newTimeFilterName.indexOf("meas_hour");
                        int newIndex = hourPos+9;
                        String sub = factTable1+".meas_hour";
                        StringBuffer buff1 = new StringBuffer(newTimeFilterName);
                        buff1.replace(hourPos, newIndex, sub);
                        newTimeFilterName = buff1.toString();
                    }
                    else
                    {
                        if (filterUnit.equals("Peak Hours"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "ePeakHoursFilter" );
                            System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
                            if (DBHandlerNav.deleteReport(theReport.getID(), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }
                        // meas_date is qualified with the fact table as in createNewReport.
                        int datePos = newTimeFilterName.indexOf("meas_date");
                        int dateEnd = datePos+9;
                        String dateColumn = factTable1+".meas_date";
                        StringBuffer buff = new StringBuffer(newTimeFilterName);
                        buff.replace(datePos, dateEnd, dateColumn);
                        newTimeFilterName = buff.toString();
                    }
                    whereClause=whereClause+" AND "+newTimeFilterName;
                }
                else
                {
                    // An unknown unit adds no condition.
                    System.out.println("Filtering Unit not found in database.");
                }
            }
        }
        catch (SQLException se)
        {
            System.out.println("failure in se5");
            se.printStackTrace();
            ret_val=false;
            throw se;
        }
        finally
        {
            try
            {
                if (filterResults!=null)
                {
                    filterResults.close();
                }
                if (stm3!=null)
                {
                    stm3.close();
                }
            }
            catch (SQLException closeException)
            {
                System.out.println("failure in se6");
                closeException.printStackTrace();
                ret_val=false;
                throw closeException;
            }
        }

        //Timezone calculation
        String tzOffset = getTimeZoneOffset();

         String tfLength = null;
         String tfUnit = null;
         int weeks = 0;
         int days = 0;
         String current = "";
         String timeFrameOption = theReport.getTimeFrame();
         // The time frame logic matches createNewReport; both bounds of an hourly window are
         // shifted by tzOffset.
         if (timeFrameOption.equals("general"))
         {
             tfLength = durationAmount(theReport.getGenTFLength());
             tfUnit = durationUnit(theReport.getGenTFUnit());

             if (factTable1.endsWith("HOUR"))
             {
                 if (tfUnit.equals("weeks"))
                 {
                     tfUnit = "DAYS";
                     weeks = (new Integer(tfLength)).intValue();
                     days = weeks*7;
                     tfLength = (new Integer(days)).toString();
                 }

                 whereClause=whereClause+" AND "+ factTable1+ ".meas_hour >= (timestamp("+"current date - "+tfLength+" " + tfUnit +", '00.00.00')" + " + (" + tzOffset + ") SECONDS)" + " and "+ factTable1+".meas_hour < (timestamp(current date, '00.00.00') + ("+ tzOffset + ") SECONDS)";
             }
             else
             {
                 current = whereClause + " AND "+ factTable1+ ".meas_date ";
                 String theRest = "";
                 if (true == tfUnit.equals("weeks"))
                 {
                    theRest = createBetweenClauseForWeeks(tfLength,factTable1);
                 }
                 else
                 {
                 theRest= ">= (timestamp(current date - "+tfLength+" " + tfUnit +", '00.00.00')) and "+ factTable1+".meas_date < (timestamp(current date, '00.00.00'))";
                 }
                 whereClause = current + theRest;

             }
         }

         if (timeFrameOption.equals("specific"))
         {
             String start = theReport.getStartMonthSQL();
             if (start.length() != 2)
             {
                 start = "0"+start;
             }
             String startDay = theReport.getStartDay();
             if (startDay.length() != 2)
             {
                 startDay = "0"+startDay;
             }
             String startYear = theReport.getStartYear();
             // start is reused to hold the escaped YYYY-MM-DD date after padding month and day.
             start=escapeLiteral(startYear+"-"+start+"-"+startDay);

             String timePeriod = theReport.getPeriodEnd();
             if (timePeriod.equals("date"))
             {
                String end = theReport.getEndMonthSQL();
                if (end.length() != 2)
                {
                    end = "0"+end;
                }
                String endDay = theReport.getEndDay();
                if (endDay.length() != 2)
                {
                    endDay = "0"+endDay;
                }
                String endYear = theReport.getEndYear();
                end = escapeLiteral(endYear+"-"+end+"-"+endDay);
                if (factTable1.endsWith("HOUR"))
                {
                    whereClause=whereClause+" AND "+ factTable1+ ".meas_hour >= (timestamp('" + start+"', '00.00.00') + ("+tzOffset+") SECONDS) and "+factTable1+".meas_hour < (timestamp('"+ end +"', '00.00.00') + 1 DAY"+" + ("+tzOffset+") SECONDS)";

                }
                else
                {
                    whereClause=whereClause+" AND "+ factTable1+ ".meas_date >= '" + start+"-00.00.00.000000' and "+factTable1+".meas_date < '"+ end +"-00.00.00.000000'";
                }
             }
             // A separate if rather than else if; periodEnd cannot equal both values, so only one
             // window is added.
             if (timePeriod.equals("duration"))
             {
                 duration = durationAmount(theReport.getDuration());
                String durUnits = durationUnit(theReport.getDurUnits());
                 if (true == durUnits.equals("weeks"))
                 {
                     weeks = (new Integer(duration)).intValue();
                     days = weeks*7;
                     duration = (new Integer(days)).toString();
                     durUnits = "days";
                 }

                 units = duration+" "+durUnits;
                 if (factTable1.endsWith("HOUR"))
                 {
                     whereClause=whereClause+" AND "+ factTable1+ ".meas_hour"+" >=" + " (timestamp('" + start+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable1+".meas_hour <" + " (timestamp('" + start+"', '00.00.00')" + " + (" + tzOffset+") SECONDS) + "+ units;
                 }
                 else
                 {
                     whereClause=whereClause+" AND "+ factTable1+ ".meas_date"+" >=" + " (timestamp('" + start+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable1+".meas_date <" + " (timestamp('" + start+"', '00.00.00')" + " + (" + tzOffset+") SECONDS) + "+ units;
                 }
             }
         }

         // Same ranked top-25 shape as createNewReport, for example SELECT max(max_value), A FROM
         // ... ORDER BY 1 desc fetch first 25 rows only.
         query2 = "SELECT "+functionType+"("+metricToStudy+"), "+ groupBy + " FROM " + fromLine +" WHERE " + whereClause + " GROUP BY " + groupBy+" ORDER BY 1 "+orderByType+" fetch first 25 rows only";

         sql="INSERT INTO RPI.QUERY(REPORT_ID, SQL) " +
         " VALUES(?, ?) ";

         try
         {
             ps = con.prepareStatement(sql);
             ps.setBytes(1, DBHandlerNav.getByteArrayfromString(theReport.getID()));
             ps.setString(2, query2);
             int num = ps.executeUpdate();
             if (num > 0)
             {
                 ret_val = true;
                 System.out.println("Query executed successfully. "+sql);
             }
         }
         catch (SQLException se)
         {
             System.out.println("failure to update query table");
             se.printStackTrace();
             ret_val=false;
             throw se;
         }
         finally
         {
             try
             {
                 if (ps!=null)
                 {
                     ps.close();
                 }
             }
             catch (SQLException closeException)
             {
                 System.out.println("failure to close prepstmt1 in update query table");
                 closeException.printStackTrace();
                 ret_val=false;
                 throw closeException;
             }
        }

        return ret_val;
    }

    /**
     * Deletes every stored statement of the report. Returns true when the delete ran, whether or
     * not rows existed; SQL errors are printed and reported as false, never thrown.
     */
    private static boolean removeQueryEntries(Connection con, Report theReport)
    {
        boolean ret_val = false;
        PreparedStatement ps = null;
        try
        {
            String sql = "DELETE FROM RPI.QUERY WHERE REPORT_ID = ?";

            ps = con.prepareStatement(sql);
            ps.setBytes(1,DBHandlerNav.getByteArrayfromString(theReport.getID()));
            ps.executeUpdate();
            ret_val=true;
        }
        catch (SQLException se)
        {
            se.printStackTrace();
        }
        finally
        {
            try
            {
                if (ps!=null) ps.close();
            }
            catch (SQLException closeException)
            {
                closeException.printStackTrace();
            }
        }
        return ret_val;
    }

    /**
     * Deletes only the report's ReportToStarSchema links, leaving other relationship types alone;
     * errors are printed and give false.
     */
    private static boolean removeRelationshipEntries(Connection con, Report theReport) {
        boolean ret_val = false;

        PreparedStatement ps = null;
        try
        {
            String sql = "DELETE FROM RPI.RELATIONSHIP WHERE REL_TYPE = ? AND SOURCE_ID = ? ";

            ps = con.prepareStatement(sql);
            ps.setString(1, "ReportToStarSchema");
            ps.setBytes(2,DBHandlerNav.getByteArrayfromString(theReport.getID()));
            ps.executeUpdate();
            ret_val = true;
        }
        catch (SQLException se)
        {
            System.out.println("Error in deleting rpi.relationship entry.");
            se.printStackTrace();
        }
        finally
        {
            try
            {
                if (ps!=null) ps.close();
            }
            catch (SQLException closeException)
            {
                closeException.printStackTrace();
            }
        }
        return ret_val;
    }//End removeRelationShipEntries() method.

    /**
     * Rebuilds the HealthCheck statements: for each iteration it links the star schema, then
     * inserts one time series query per metric, mirroring createNewReport. Returns the result of
     * the last relationship insert, or false when the report type is not HealthCheck.
     */
    private static boolean generateHealthCheckQuery(Connection con, Report theReport, String dbConfigFile) throws SQLException, IllegalAccessException, InstantiationException, ClassNotFoundException, IOException, BackendException
    {
        boolean ret_val = false;
        System.out.println("Inside the generateHealthCheckQuery method.");
        String whereClause = null;
        String selectList = null;

        Statement stm2 = null;
        ResultSet results2 = null;
        PreparedStatement ps = null;

        String sql = null;
        String sql2 = null;
        String statement = null;

        String addThis3 = null;
        String fromLine = null;

        boolean value = false ;
        boolean firstTime2 = true;
        boolean firstTime3 = true;
        int attrIndex=0;
        int aggVal=0;

        byte[] dm_id = theReport.reportDM_.dataMartId_;
        String report_id = theReport.getID();
        String report_name = theReport.reportName_;
        String report_desc = theReport.reportDesc_;

        String report_type = theReport.reportType_;
        System.out.println("Inside generateHealthCheckQuery the report type is "+report_type);
        String report_creator = theReport.reportCreator_;
        boolean public_flag = theReport._isPublic;
        boolean scheduled_flag = theReport._isScheduled;

        String publ = "n";
        String sch = "n";
        String keepName = report_name;
        Properties p1 = new Properties();
        ByteArrayOutputStream b1 = new ByteArrayOutputStream();

        if (public_flag==true )
        {
            publ="y";
        }
        if (scheduled_flag==true)
        {
            sch="y";
        }

        // Only HealthCheck reports are processed; other types fall through to return false.
        if (report_type.equals("HealthCheck"))
        {
            // Each iteration is handled independently, like the HealthCheck branch of
            // createNewReport.
            for (int iter2 = 0; iter2 < theReport.iterations_.size(); iter2++)
            {
                selectList = null;
                whereClause = null;
                fromLine = null;
                String factTable = null;
                String metricTable = null;
                String metCAtt=null;
                String MetcolumnName=null;
                int met_id=0;
                String metricName = null;
                // Flags are reset for each iteration so the FROM list and join base restart.
                firstTime2 = true;
                firstTime3 = true;

                //update rpi.relationship
                ret_val = updateReportRelationshipEntry(con, theReport, iter2);
                Iteration iter = (Iteration)theReport.iterations_.elementAt(iter2);
                StarSchema ssch = iter._starschema;

                sql = "select text from rpi.strings where type='Qfromline' AND name='"+escapeLiteral(ssch.ssName_)+"'order by seqno";
                stm2=con.createStatement();
                results2=stm2.executeQuery(sql);
                value = results2.next();

                while (value==true) {
                    // collect all of the qfromline names of this starschema
                    addThis3 = results2.getString("TEXT");

                    if (firstTime2 == true) {
                        fromLine = addThis3;
                        firstTime2 = false;
                    }
                    else
                    {
                        fromLine=fromLine+", "+addThis3;
                    }
                    value=results2.next();

                    java.util.StringTokenizer st = new java.util.StringTokenizer(addThis3, ".");
                    String tmpName = st.nextToken();
                    tmpName = st.nextToken();
                    if (tmpName.endsWith("METRIC"))
                    {
                        metricTable = addThis3;
                    }
                    if (tmpName.startsWith("F_"))
                    {
                        factTable = addThis3;
                    }
                }
                results2.close();
                stm2.close();

                // the join lines of the starschema form the base of the where clause
               sql = "select text from rpi.strings where type = 'Qjoinline' AND name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";

                stm2=con.createStatement();
                results2=stm2.executeQuery(sql);
                value = results2.next();

                while (value==true) {
                    String add = null;
                    if (firstTime3==true) {
                        add = results2.getString("TEXT");
                        whereClause = add;
                        firstTime3 = false;
                    }
                    else {
                        add =  results2.getString("TEXT");
                        whereClause=whereClause+" AND "+add;
                    }
                    value = results2.next();
                }
                results2.close();
                stm2.close();
                // The join base is kept so each metric restarts from it.
                String copyWhereClause = whereClause;
                System.out.println("just before the metric loop.");
                for (int metricIndex = 0; metricIndex < iter._metrics.size(); metricIndex++)
                {
                    MetcolumnName=null;
                    metricName = null;
                    whereClause = copyWhereClause;
                    metCAtt=null;
                    // now we need to add the metric information to the where clause
                    Metric met2 = (Metric)iter._metrics.elementAt(metricIndex);
                    met_id = met2.metricId_;
                    String newMetricName=met2.metricName_;
                    metricName=met2.metricShortName_;

                    if (newMetricName.endsWith("avg"))
                    {
                        MetcolumnName = "avg_value";
                    }
                    if (newMetricName.endsWith("min"))
                    {
                        MetcolumnName = "min_value";
                    }
                    if (newMetricName.endsWith("max"))
                    {
                        MetcolumnName = "max_value";
                    }
                    if (newMetricName.endsWith("total"))
                    {
                        MetcolumnName = "total_value";
                    }
                    String aggFunction=null;
                    aggVal = met2.aggregation_;
                    switch (aggVal) {
                        case Metric.AGGR_TOTAL: aggFunction = "sum";
                            break;
                        case Metric.AGGR_AVG: aggFunction = "avg";
                            break;
                        case Metric.AGGR_MIN: aggFunction = "min";
                            break;
                        case Metric.AGGR_MAX: aggFunction = "max";
                            break;
                        case Metric.AGGR_NONE: aggFunction = "none";
                            break;
                        default:
                            break;
                    }
                    // Reference comparison with the literal none, matching only when aggFunction
                    // was assigned that same literal for AGGR_NONE.
                    if (aggFunction !="none") metCAtt = aggFunction + "(" + MetcolumnName + ")";
                    else metCAtt = MetcolumnName;
                    // Attribute values other than * become equality filters; grouping and ordering
                    // settings are ignored.
                    for (attrIndex=0; attrIndex < iter._compAttributes.size(); attrIndex++){
                        ComponentAttribute newCA = (ComponentAttribute)iter._compAttributes.elementAt(attrIndex);
                        if (!newCA._value.equals("*")) {
                            whereClause=whereClause + " AND "+newCA.compAttName_+" = '"+escapeLiteral(newCA._value) + "'";
                        }
                    }
                    whereClause=whereClause+" AND "+metricTable+".met_name = '" +escapeLiteral(metricName)+"'";

                    String timeCol;
                    if (factTable.endsWith("HOUR"))
                    {
                        timeCol = "meas_hour";
                    }
                    else
                    {
                        timeCol = "meas_date";
                    }
                    // The select list pairs the value, aggregated or raw, with the time column.
                    selectList = metCAtt+", "+timeCol;

                    String filterFlag = theReport.getFilter();

                    if (filterFlag.toUpperCase().equals("CHECKED"))
                    {
                        String filterUnit = theReport.getFilterUnit();

                        String filterQuery = null;
                        filterQuery = "select time_filter_values from rpi.timefilters where time_filter_name = ?";

                        // A new prepared statement is opened and closed per metric.
                        PreparedStatement stm3 = con.prepareStatement(filterQuery);
                        stm3.setString(1, filterUnit);
                        ResultSet filterResults = stm3.executeQuery();
                        if (filterResults.next()==true)
                        {
                            String newTimeFilterName2 = "";
                            if (factTable.endsWith("HOUR"))
                            {
                                if (filterUnit.equals("Weekdays"))
                                {
                                    BackendDisplException errorException = new BackendDisplException();
                                    errorException.setKey( "eWeekdaysFilter" );
                                    System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
                                    if (DBHandlerNav.deleteReport(theReport.getID(), dbConfigFile))
                                    {
                                        System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                        System.out.println("No report will be created.");
                                        throw errorException;
                                    }
                                }
                                newTimeFilterName2 = filterResults.getString("time_filter_values");

                                String hourColumn2 = "meas_hour";
                                int hourPos2 = newTimeFilterName2.indexOf(hourColumn2);
                                int newIndex22 = hourPos2+9;

                                String sub2 = factTable + ".meas_hour";
                                StringBuffer buff32 = new StringBuffer(newTimeFilterName2);
                                buff32.replace(hourPos2, newIndex22, sub2);
                                String replace2 = buff32.toString();

                                //tzOffset2
                                String tzOffset2 = getTimeZoneOffset();
                                String tzOffsetText2 = " + " + tzOffset2 + " SECONDS";
                                // The offset text goes right after the qualified meas_hour, as in
                                // createNewReport.
                                int newIndex222 = replace2.indexOf("meas_hour")+9;
                                StringBuffer buff42 = new StringBuffer(replace2);
                                buff42.insert(newIndex222, tzOffsetText2);
                                newTimeFilterName2 = buff42.toString();

                            }
                            else
                            {
                                if (filterUnit.equals("Peak Hours"))
                                {
                                    BackendDisplException errorException = new BackendDisplException();
                                    errorException.setKey( "ePeakHoursFilter" );
                                    System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
                                    if (DBHandlerNav.deleteReport(theReport.getID(), dbConfigFile))
                                    {
                                        System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                        System.out.println("No report will be created.");
                                        throw errorException;
                                    }
                                }
                                   newTimeFilterName2 = filterResults.getString("time_filter_values");
                                int datePos = newTimeFilterName2.indexOf("meas_date");
                                int dateEnd = datePos+9;
                                String dateColumn = factTable+".meas_date";
                                StringBuffer buff2 = new StringBuffer(newTimeFilterName2);
                                buff2.replace(datePos, dateEnd, dateColumn);
                                newTimeFilterName2 = buff2.toString();

                            }
                            whereClause=whereClause+" AND " + newTimeFilterName2;

                        }
                        filterResults.close();
                        stm3.close();

                    }
                     String tfLength = "";
                     String tfUnit = "";
                     int weeks = 0;
                     int days = 0;
                     String current = "";
                     //Time zone adjustment
                     String tzOffset = getTimeZoneOffset();
                     // Time frame window as in the other generators, built per metric on this
                     // iteration's fact table.
                     String timeFrameOption = theReport.getTimeFrame();
                     if (timeFrameOption.equals("general")) {
                            tfLength = durationAmount(theReport.getGenTFLength());
                            tfUnit = durationUnit(theReport.getGenTFUnit());
                            if (factTable.endsWith("HOUR"))
                            {
                                if (tfUnit.equals("weeks"))
                                {
                                    tfUnit = "DAYS";
                                    weeks = (new Integer(tfLength)).intValue();
                                    days = weeks*7;
                                    tfLength = (new Integer(days)).toString();
                                }
                                whereClause=whereClause+" AND "+ factTable+ ".meas_hour >= (timestamp("+"current date - "+tfLength+" " + tfUnit +", '00.00.00')" + " + (" + tzOffset + ") SECONDS)" + " and "+ factTable+".meas_hour < (timestamp(current date, '00.00.00') + ("+ tzOffset + ") SECONDS)";
                            }

                            else
                            {
                                current = whereClause + " AND "+ factTable+ ".meas_date ";
                                String theRest = "";
                                if (true == tfUnit.equals("weeks"))
                                {
                                    theRest = createBetweenClauseForWeeks(tfLength,factTable);
                                }
                                else
                                {
                                theRest= ">= (timestamp(current date - "+tfLength+" " + tfUnit +", '00.00.00')) and "+ factTable+".meas_date < (timestamp(current date, '00.00.00'))";
                                }
                                whereClause = current + theRest;
                            }
                    }
                    else if (timeFrameOption.equals("specific"))
                    {
                        String start = theReport.getStartMonthSQL();
                        String startDay = theReport.getStartDay();
                        String startYear = theReport.getStartYear();
                        String end;
                        String endYear;
                        String endDay;
                        if (start.length() != 2)
                        {
                            start = "0"+start;
                        }
                        if (startDay.length() != 2)
                        {
                            startDay = "0"+startDay;
                        }
                        start=escapeLiteral(startYear+"-"+start+"-"+startDay);
                        String timePeriod = theReport.getPeriodEnd();
                        if (timePeriod.equals("date"))
                        {
                            end = theReport.getEndMonthSQL();
                            endDay = theReport.getEndDay();
                            endYear = theReport.getEndYear();
                            if (end.length() != 2)
                            {
                                end = "0"+end;
                            }
                            if (endDay.length() != 2)
                            {
                                endDay = "0"+endDay;
                            }
                            end = escapeLiteral(endYear+"-"+end+"-"+endDay);
                            if (factTable.endsWith("HOUR"))
                            {
                                whereClause=whereClause+" AND "+ factTable+ ".meas_hour >= (timestamp('" + start+"', '00.00.00') + ("+tzOffset+") SECONDS) and "+factTable+".meas_hour < (timestamp('"+ end +"', '00.00.00') + 1 DAY"+" + ("+tzOffset+") SECONDS)";
                            }
                            else
                            {
                                whereClause=whereClause+" AND "+ factTable+ ".meas_date >= '" + start+"-00.00.00.000000' and "+factTable+".meas_date < '"+ end +"-00.00.00.000000'";
                            }
                        }
                        else if (timePeriod.equals("duration"))
                        {
                            String durLength = durationAmount(theReport.getDuration());
                            String durUnits = durationUnit(theReport.getDurUnits());
                            if (true == durUnits.equals("weeks"))
                            {
                                weeks = (new Integer(durLength)).intValue();
                                days = weeks*7;
                                durLength = (new Integer(days)).toString();
                                durUnits = "days";
                            }
                            String dur = durLength+" "+durUnits;
                            if (factTable.endsWith("HOUR"))
                            {

                                whereClause=whereClause+" AND "+ factTable+ ".meas_hour" + " >=" + " (timestamp('" + start+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable+".meas_hour <" + " (timestamp('" + start+"', '00.00.00')" + " + ("+tzOffset + ") SECONDS) + "+ dur;
                            }
                            else
                            {
                                whereClause=whereClause+" AND "+ factTable+ ".meas_date" + " >=" + " (timestamp('" + start+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable+".meas_date <" + " (timestamp('" + start+"', '00.00.00')" + " + ("+tzOffset + ") SECONDS) + "+ dur;
                            }
                        }
                    }
                    // One statement per metric, grouped and ordered by the time column.
                    statement = "select " + selectList + " from " + fromLine+" where " +whereClause+ " group by "+timeCol + " order by " + timeCol + " asc";
                    sql2="INSERT INTO RPI.QUERY(REPORT_ID, SQL) VALUES(?, ?)";
                    ps=con.prepareStatement(sql2);
                    // The string id is converted for each insert; all statements of the report
                    // share it.
                    byte[] reportIdBytes=DBHandlerNav.getByteArrayfromString(report_id);
                    ps.setBytes(1,reportIdBytes);
                    System.out.println("Report_id2 equals "+reportIdBytes);
                    ps.setString(2,statement);
                     System.out.println("After the rpi.query insert.");
                    int num = ps.executeUpdate();
                    if (num == 1) {
                        System.out.println("Query executed successfully. "+sql2);
                    }
                    ps.close();

                }
            }
            // Returns after all iterations with the last link result.
            return ret_val;
         }
        return ret_val;
    }

    /**
     * Rebuilds the Summary statement from iteration 0: one select over all its metrics with
     * distinct aggregate aliases, an IN list of metric names, attribute filters, group-by and
     * order-by positions and the time window. Returns the relationship insert result, or false for
     * other report types.
     */
    private static boolean generateRepSummaryQuery(Connection con, Report theReport,
                                                   String dbConfigFile)
                throws SQLException, IllegalAccessException, InstantiationException,
                       ClassNotFoundException, IOException, BackendException
    {
        boolean ret_val = false;

        String selectList = null;
        String whereClause = null;
        String groupBy = null;
        String orderBy = null;
        String fromLine = null;

        Statement stm2 = null;
        ResultSet ssResults = null;
        PreparedStatement ps = null;

        String joinLine = null;
        String sql = null;
        String statement2 = null;
        boolean value = false ;
        boolean firstTime2 = true;
        boolean firstTime3 = true;

        String newValue3 = null;

        byte[] dm_id = theReport.reportDM_.dataMartId_;
        String report_id = theReport.getID();
        String report_name = theReport.reportName_;
        String report_desc = theReport.reportDesc_;

        String type = theReport.reportType_;

        String report_creator = theReport.reportCreator_;
        boolean public_flag = theReport._isPublic;
        boolean scheduled_flag = theReport._isScheduled;

        String publ = "n";
        String sch = "n";
        String keepName = report_name;
        Properties p1 = new Properties();
        ByteArrayOutputStream b1 = new ByteArrayOutputStream();

        if (public_flag==true )
        {
            publ="y";
        }
        if (scheduled_flag==true)
        {
            sch="y";
        }

        // Other report types skip everything and return false.
        if (type.equals("Summary"))
        {
            String factTable = null;
            String metricTable = null;

            String metricCol2 = null;
            String metricName = null;
            int metID = 0;
            int grpbyNum = 0;

            Vector aggregations2 = new Vector();
            Vector metricIds=new Vector();
            Vector groupbys2=new Vector();
            int aggVal=0;

            Vector theorderbys = new Vector();
            // Order-by positions 1 to 5.
            theorderbys.setSize(6);

            int maxOrderBy=0;
            String filterQuery="";

            // Only iteration 0 supplies the star schema, metrics and attributes.
            StarSchema ssch = ((Iteration)theReport.iterations_.elementAt(0))._starschema;

            //update rpi.relationship
            ret_val = updateReportRelationshipEntry(con, theReport, 0);

            sql = "select text from rpi.strings where type='Qfromline' AND name='"+escapeLiteral(ssch.ssName_)+"'order by seqno";
            stm2=con.createStatement();
            ssResults=stm2.executeQuery(sql);
            value = ssResults.next();

            while (value==true) {
                // collect all of the qfromline names of this starschema
                String addThis = ssResults.getString("TEXT");

                if (firstTime2 == true) {
                    fromLine = addThis;
                    firstTime2 = false;
                }
                else
                {
                    fromLine=fromLine+", "+addThis;
                }
                value=ssResults.next();

                java.util.StringTokenizer st2 = new java.util.StringTokenizer(addThis, ".");
                String tmpName = st2.nextToken();
                tmpName = st2.nextToken();
                if (tmpName.endsWith("METRIC"))
                {
                    metricTable = addThis;
                }
                if (tmpName.startsWith("F_"))
                {
                    factTable = addThis;
                }
            }

            ssResults.close();
            stm2.close();

            // the join lines of the starschema form the base of the where clause
           sql = "select text from rpi.strings where type = 'Qjoinline' AND name='"+escapeLiteral(ssch.ssName_)+"' order by seqno";
            stm2=con.createStatement();
            ssResults=stm2.executeQuery(sql);
            value=ssResults.next();

            while (value == true) {

                             if (firstTime3==true) {
                            joinLine = ssResults.getString("TEXT");
                            whereClause = joinLine;
                            firstTime3 = false;

                        }

                        else {

                            joinLine =  ssResults.getString("TEXT");
                            whereClause=whereClause+" AND "+joinLine;

                    }

                    value=ssResults.next();
                }
                ssResults.close();
                stm2.close();

            Iteration iter = (Iteration)theReport.iterations_.elementAt(0);
            for (int metricIndex = 0; metricIndex < iter._metrics.size(); metricIndex++)
            {
                metricCol2=null;
                groupBy = null;

                Metric met = (Metric)iter._metrics.elementAt(metricIndex);
                metID = met.metricId_;
                String newMetricName=met.metricName_;
                metricName=met.metricShortName_;

                if (newMetricName.endsWith("avg"))
                {
                    metricCol2 = "avg_value";
                }
                if (newMetricName.endsWith("min"))
                {
                    metricCol2 = "min_value";
                }
                if (newMetricName.endsWith("max"))
                {
                    metricCol2 = "max_value";
                }
                if (newMetricName.endsWith("total"))
                {
                    metricCol2 = "total_value";
                }


                aggVal = met.aggregation_;
                String aggFunction=null;

                switch (aggVal)
                {
                case Metric.AGGR_TOTAL: aggFunction = "sum";
                    break;
                case Metric.AGGR_AVG: aggFunction = "avg";
                    break;
                case Metric.AGGR_MIN: aggFunction = "min";
                    break;
                case Metric.AGGR_MAX: aggFunction = "max";
                    break;
                case Metric.AGGR_NONE: aggFunction = "none";
                    break;
                default:
                    break;
                }

                // Alias such as avgofavg_value; repeats of the same aggregation and column are
                // emitted once.
                newValue3=aggFunction + "of"+ metricCol2;
                boolean aliasListed = aggregations2.contains(newValue3);

                if (aliasListed == false)
                {
                    if (metricIndex==0)
                    {
                        selectList = aggFunction+"("+metricCol2+") as "+newValue3;
                    }
                    else
                    {
                        selectList = selectList+", "+aggFunction+"("+metricCol2+") as "+newValue3;
                    }
                    aggregations2.addElement(newValue3);
                }
                boolean metricListed = metricIds.contains(metricName);


                if (metricListed == false)
                {
                    if (metricIndex==0)
                    {
                       // Opens the met_name IN list; later names are appended and the list is
                       // closed after the loop.
                       whereClause = whereClause + " AND "+metricTable+".met_name in ('"+escapeLiteral(metricName)+"'";
                    }
                    else
                    {
                        whereClause = whereClause+", '"+escapeLiteral(metricName)+"'";
                    }
                    metricIds.addElement(metricName);
                }
            }

            whereClause=whereClause+")";

            groupbys2.setSize(6);

            for (int attrIndex=0; attrIndex < iter._compAttributes.size(); attrIndex++){
                ComponentAttribute newCA = (ComponentAttribute)iter._compAttributes.elementAt(attrIndex);
                if (!newCA._value.equals("*"))
                {
                    whereClause=whereClause + " AND "+newCA.compAttName_+" = '"+escapeLiteral(newCA._value) + "'";
                }
                if (newCA.groupby != 0)
                {
                    int actual = newCA.groupby;
                    groupbys2.setElementAt(newCA.compAttName_, newCA.groupby);
                    if (actual > grpbyNum) grpbyNum = newCA.groupby;
                }
                // The absolute orderby value is the slot and its sign the direction: -1 yields col
                // desc in slot 1.
                if (newCA.orderby != 0)
                {
                    int compare = newCA.orderby;
                    int compare2 = Math.abs(compare);
                    if (newCA.orderby == (compare2))
                    {
                        newValue3 = newCA.compAttName_ + " asc";
                    }
                    else
                    {
                        newValue3 = newCA.compAttName_ + " desc";
                    }
                    theorderbys.setElementAt(newValue3, compare2);
                    if (compare2 > maxOrderBy) maxOrderBy = compare2;
                }
           }
            // Grouping columns go into both GROUP BY and the select list.
            for (int groupByIndex=1; groupByIndex<=grpbyNum; groupByIndex++) {
                if (groupByIndex==1) {
                    groupBy = (String)groupbys2.elementAt(groupByIndex);
                    selectList = selectList + ", "+(String)groupbys2.elementAt(groupByIndex);
                    }
                else {
                    groupBy = groupBy + ", "+groupbys2.elementAt(groupByIndex);
                    selectList = selectList + ", "+(String)groupbys2.elementAt(groupByIndex);
                    }
            }
            for (int orderByIndex=1; orderByIndex<=maxOrderBy; orderByIndex++) {
                 if (orderByIndex==1) {
                     orderBy = (String) theorderbys.elementAt(orderByIndex);
                    }
                 else {
                     orderBy = orderBy + ", "+theorderbys.elementAt(orderByIndex);
                     }
            }

            String filterFlag = theReport.getFilter();

            // Time filter handling as elsewhere, reusing stm2 and ssResults for the lookup.
            if (filterFlag.toUpperCase().equals("CHECKED"))
            {
                String filterUnit = theReport.getFilterUnit();

                filterQuery = "select time_filter_values from rpi.timefilters where time_filter_name = ?";

                PreparedStatement filterStmt = con.prepareStatement(filterQuery);
                filterStmt.setString(1, filterUnit);
                stm2=filterStmt;
                ssResults=filterStmt.executeQuery();
                if (ssResults.next()==true)
                 {
                     String newTimeFilterName = null;

                     if (factTable.endsWith("HOUR"))
                     {
                        if (filterUnit.equals("Weekdays"))
                        {
                            BackendDisplException errorException = new BackendDisplException();
                            errorException.setKey( "eWeekdaysFilter" );
                            System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
                            if (DBHandlerNav.deleteReport(theReport.getID(), dbConfigFile))
                            {
                                System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                System.out.println("No report will be created.");
                                throw errorException;
                            }
                        }

                        newTimeFilterName = ssResults.getString("time_filter_values");

                        String hourColumn2 = "meas_hour";
                        int hourPos2 = newTimeFilterName.indexOf(hourColumn2);
                        int newIndex22 = hourPos2+9;

                        String sub2 = factTable + ".meas_hour";
                        StringBuffer buff32 = new StringBuffer(newTimeFilterName);
                        buff32.replace(hourPos2, newIndex22, sub2);
                        String replace2 = buff32.toString();

                        //tzOffset
                        String tzOffsetFilter = getTimeZoneOffset();
                        String tzOffsetText2 = " + " + tzOffsetFilter + " SECONDS";
                        int newIndex222 = replace2.indexOf("meas_hour")+9;
                        StringBuffer buff42 = new StringBuffer(replace2);
                        buff42.insert(newIndex222, tzOffsetText2);
                        newTimeFilterName = buff42.toString();

                    }
                     else
                     {
                         if (filterUnit.equals("Peak Hours"))
                         {
                             BackendDisplException errorException = new BackendDisplException();
                             errorException.setKey( "ePeakHoursFilter" );
                             System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
                             if (DBHandlerNav.deleteReport(theReport.getID(), dbConfigFile))
                             {
                                 System.out.println("rpi.report and rpi.relationship tables have been updated.");
                                 System.out.println("No report will be created.");
                                 throw errorException;
                             }
                         }
                         newTimeFilterName = ssResults.getString("time_filter_values");
                         int datePos = newTimeFilterName.indexOf("meas_date");
                         int dateEnd = datePos+9;
                         String dateColumn = factTable+".meas_date";
                         StringBuffer buff2 = new StringBuffer(newTimeFilterName);
                         buff2.replace(datePos, dateEnd, dateColumn);
                         newTimeFilterName = buff2.toString();
                     }
                    whereClause=whereClause+" AND "+newTimeFilterName;
                }
                ssResults.close();
                stm2.close();

            }
            //Time zone adjustment
            String tzOffset = getTimeZoneOffset();
            // Time frame window built as in the Summary branch of createNewReport.
            String timeFrameOption = theReport.getTimeFrame();
            String tfLength = "";
            String tfUnit = "";
            int weeks = 0;
            int days = 0;
            String current = "";
            if (timeFrameOption.equals("general"))
            {
                tfLength = durationAmount(theReport.getGenTFLength());
                tfUnit = durationUnit(theReport.getGenTFUnit());

                if (factTable.endsWith("HOUR"))
                {
                    if (tfUnit.equals("weeks"))
                    {
                        tfUnit = "DAYS";
                    weeks = (new Integer(tfLength)).intValue();
                    days = weeks*7;
                    tfLength = (new Integer(days)).toString();
                    }
                    whereClause=whereClause+" AND "+ factTable+ ".meas_hour >= (timestamp("+"current date - "+tfLength+" " + tfUnit +", '00.00.00')" + " + (" + tzOffset + ") SECONDS)" + " and "+ factTable+".meas_hour < (timestamp(current date, '00.00.00') + ("+ tzOffset + ") SECONDS)";
                }

                else
                {
                    current = whereClause + " AND "+ factTable+ ".meas_date ";
                    String theRest = "";
                    if (true == tfUnit.equals("weeks"))
                    {
                        theRest = createBetweenClauseForWeeks(tfLength,factTable);
                    }
                    else {
                    theRest= ">= (timestamp(current date - "+tfLength+" " + tfUnit +", '00.00.00')) and "+ factTable+".meas_date < (timestamp(current date, '00.00.00'))";
                    }
                    whereClause = current + theRest;
                }
            }
            else if (timeFrameOption.equals("specific"))
            {
                String startMonth = theReport.getStartMonthSQL();
                String startDay = theReport.getStartDay();
                String startYear = theReport.getStartYear();
                if (startMonth.length() != 2)
                {
                    startMonth = "0"+startMonth;
                }
                if (startDay.length() != 2)
                {
                    startDay = "0"+startDay;
                }
               String startDate = escapeLiteral(startYear+"-"+startMonth+"-"+startDay);
               String timePeriod = theReport.getPeriodEnd();

                if (timePeriod.equals("date"))
                {
                    String endMonth = theReport.getEndMonthSQL();
                    String endDay = theReport.getEndDay();
                    String endYear = theReport.getEndYear();
                   if (endMonth.length() != 2)
                    {
                        endMonth = "0"+endMonth;
                    }
                    if (endDay.length() != 2)
                    {
                        endDay = "0"+endDay;
                    }
                    String endDate = escapeLiteral(endYear+"-"+endMonth+"-"+endDay);

                    if (factTable.endsWith("HOUR"))
                    {
                        whereClause=whereClause+" AND "+ factTable+ ".meas_hour >= (timestamp('" + startDate+"', '00.00.00') + ("+tzOffset+") SECONDS) and "+factTable+".meas_hour < (timestamp('"+ endDate +"', '00.00.00') + 1 DAY"+" + ("+tzOffset+") SECONDS)";
                    }
                    else
                    {
                        whereClause=whereClause+" AND "+ factTable+ ".meas_date >= '" + startDate+"-00.00.00.000000' and "+factTable+".meas_date < '"+ endDate +"-00.00.00.000000'";
                    }
                }
                else if (timePeriod.equals("duration"))
                {
                    String durLength = durationAmount(theReport.getDuration());
                    String durUnits = durationUnit(theReport.getDurUnits());
                    if (true == durUnits.equals("weeks"))
                    {
                        weeks = (new Integer(durLength)).intValue();
                        days = weeks*7;
                        durLength = (new Integer(days)).toString();
                        durUnits = "days";
                    }
                    String dur = durLength+" "+durUnits;
                    if (factTable.endsWith("HOUR"))
                    {
                        whereClause=whereClause+" AND "+ factTable+ ".meas_hour" + " >=" + " (timestamp('" + startDate+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable+".meas_hour < " + " (timestamp('" + startDate+"', '00.00.00')" + " + ("+tzOffset + ") SECONDS) + "+ dur;
                    }
                    else
                    {
                        whereClause=whereClause+" AND "+ factTable+ ".meas_date" + " >=" + " (timestamp('" + startDate+"', '00.00.00')" + " + (" + tzOffset+") SECONDS)" + " AND "+ factTable+".meas_date < " + " (timestamp('" + startDate+"', '00.00.00')" + " + ("+tzOffset + ") SECONDS) + "+ dur;
                    }
                }
            }
            // met_name is added to select, group by and order by.
            selectList = selectList + ", " +metricTable+".met_name";
            statement2 = selectList;

            groupBy = groupBy + ", " +metricTable+".met_name";
            statement2 = "select " + statement2 + " from " +fromLine;

            orderBy = (orderBy == null ? "" : orderBy + ", ") +metricTable+".met_name";
            // A plain GROUP BY is used, so no subtotal rows appear, unlike the group by cube query
            // createNewReport stores for Summary reports.
            statement2 = statement2 + " where " +whereClause+ " group by "+ groupBy + " order by "+orderBy;

             sql="INSERT INTO RPI.QUERY(REPORT_ID, SQL) VALUES(?, ?)";
            ps=con.prepareStatement(sql);
            // Parameters are bound by index, so binding the statement text first is equivalent.
            ps.setString(2,statement2);
            ps.setBytes(1,DBHandlerNav.getByteArrayfromString(report_id));
            int num = ps.executeUpdate();
            if (num == 1) {
                System.out.println("Query executed successfully. "+sql);
            }
            ps.close();
            return ret_val;
        }
        return ret_val;
    }

    /**
     * Returns the JVM default zone's raw UTC offset in whole seconds as a string, the value the
     * builders insert into SECONDS arithmetic.
     */
    static String getTimeZoneOffset() {
        SimpleTimeZone pdt = null;

        // The zone is built from the raw offset alone with no daylight rules, so the result never
        // includes a daylight saving shift.
        pdt = new SimpleTimeZone(TimeZone.getDefault().getRawOffset(), "TWHrhTimezone");

        GregorianCalendar cal = new GregorianCalendar();
        // With no daylight rules the date arguments have no effect and getOffset returns the raw
        // offset in milliseconds.
        int offset = pdt.getOffset(1, 1, 2, 5, 7, 14);

        // Milliseconds become seconds: a raw offset of -18000000 gives -18000, five hours west of
        // UTC.
        return (new Integer(offset/1000)).toString();
    }

    /**
     * Builds the tail of a daily window covering whole weeks, appended after meas_date. The window
     * ends at the start of the current week and starts the given number of weeks earlier.
     */
    private static String createBetweenClauseForWeeks(String userValue, String factTable)
    {
        // userValue must parse as an integer; 2 gives 14 days.
        int dayVal = (new Integer(userValue)).intValue();
        int getDays = dayVal * 7;
        // current date minus (dayofweek - 1) days goes back to the day whose dayofweek is 1, the
        // start of the week. With 2 weeks the clause reads >= that day minus 14 days at midnight
        // and < that day at midnight.
        String finalText = ">= timestamp(current date - ((dayofweek(current date) - 1) days)"+
                        " - "+getDays+" "+ "days, '00.00.00')" + " and " + factTable + ".meas_date "+
                        " < timestamp(current date - ((dayofweek(current date) - 1) days)"+
                        ", '00.00.00')";
        return finalText;
    }

    /**
     * Doubles every single quote so the value can sit between single quotes in SQL text: it's
     * becomes it''s. null returns null.
     */
    private static String escapeLiteral(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuffer buff = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\'')
            {
                buff.append('\'');
            }
            buff.append(c);
        }
        return buff.toString();
    }

    /**
     * Normalises a count to its plain decimal form: a padded 07 gives 7. Non-numeric text throws
     * NumberFormatException before it can reach SQL text; null returns null.
     */
    private static String durationAmount(String value)
    {
        if (value == null)
        {
            return null;
        }
        return String.valueOf(Integer.parseInt(value.trim()));
    }

    /**
     * Returns the unit unchanged only when every character is a letter, so values like days or
     * weeks pass and anything with spaces, digits or punctuation throws IllegalArgumentException.
     * null returns null.
     */
    private static String durationUnit(String value)
    {
        if (value == null)
        {
            return null;
        }
        for (int i = 0; i < value.length(); i++)
        {
            if (!Character.isLetter(value.charAt(i)))
            {
                throw new IllegalArgumentException("Invalid duration unit: " + value);
            }
        }
        return value;
    }
}
