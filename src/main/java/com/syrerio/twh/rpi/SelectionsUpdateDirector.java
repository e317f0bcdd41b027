/*
 * Batch program that rewrites the stored selections of every imported report. main reads each id
 * from rpi.imported_reports, loads the report through DBHandlerNav, fills in star schema ids from
 * iwh.starschema and metric ids from rpi.report_metrics, and then writes the serialized report
 * into rpi.report.selections. The steps must run in that order because the update stores the ids
 * that the first two steps set on the report's iterations and metrics. Each query gets its
 * connection from ConnectionHandler. A report whose steps throw BackendException is skipped and
 * the loop continues; the other checked exceptions end the run with a printed message.
 */
package com.syrerio.twh.rpi;

import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class SelectionsUpdateDirector
{
	private static final String sClassRevision = "$Revision: @(#) 01 1.62 src/com/syrerio/twh/rpi/DBHandler.java, twh_rpi, twh_1.1_ode 02/02/15 09:20:41 $"; //$NON-NLS-1$
	private static final String COPYRIGHT      = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n"; //$NON-NLS-1$

	public static void main(String argv[])
	{
		ResultSet rset = null;
		Connection conn = null;
		Statement query = null ;

		try
		{
			// A null argument is passed to getConnection; the statement created on this connection
			// drives the outer cursor.
			conn = ConnectionHandler.instance().getConnection(null);
			query = conn.createStatement();
			
			rset = query.executeQuery("select id from rpi.imported_reports");

			// The cursor advances once before the loop and once at the end of each pass, so an
			// empty table runs no passes.
			boolean hasReport = rset.next(); // move cursor to first row
	        while (hasReport)
	        {
				// The id column is binary; it is turned into the string key that
				// DBHandlerNav.getReport accepts and that updateReportSelections converts back to
				// bytes.
				String reportKey = DBHandlerNav.getStringfromByteArray(rset.getBytes("id"));
	          	try {
	          		// The empty handler skips only this report; the cursor still advances to the
	          		// next row.
	          		Report curReport = DBHandlerNav.getReport(reportKey, null);
	          		setStarSchemaIds(curReport);
	          		setMetricIds(curReport);
	          		updateReportSelections(curReport);
	          	}
	          	catch (BackendException be) {
	          		}
				 hasReport = rset.next(); // load next record
		        }
		}
		catch (InstantiationException ie)
		{
			System.out.println("      (F) Error Message is " + ie);
		}
		catch (IllegalAccessException iae)
		{
			System.out.println("      (F) Error Message is " + iae);
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("      (F) Error Message is " + cnfe);
		}
		catch (SQLException se)
		{
			System.out.println("      (F) Error Message is " + se);
		}
		catch (IOException ioe)
		{
			System.out.println("      (F) Error Message is " + ioe);
		}
		catch (BackendDisplException bee)
		{
		}
	}
	
	/**
	 * Sets each iteration's star schema id from the iwhid of the row whose Name matches, and
	 * returns the same report it was given after changing it. Exactly one row must match. With no
	 * row, or with a second row, it closes the result set and statement and throws
	 * BackendDisplException keyed "eGeneralDBError". With two rows the first id has already been
	 * written into ssId_ before the exception is thrown.
	 */
	public static Report setStarSchemaIds(Report report)
	    throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException, SQLException, BackendDisplException
	{
		Connection conn = null;
		PreparedStatement psmt = null ;
		ResultSet rset = null;
		String SS = "";
		String searchSQL;

		for (int k = 0; k<report.iterations_.size(); k++)
		{
			SS = "";
			searchSQL = "";
		
			SS = ((com.syrerio.twh.rpi.Iteration)report.iterations_.elementAt(k))._starschema.ssName_;
					
			System.out.println("      (I) Star Schema name is " + SS);
	
			// A connection is fetched again for each iteration rather than once for the method.
			conn = ConnectionHandler.instance().getConnection(null);
			
			searchSQL = "select iwhid from iwh.starschema where Name = ?";
			
			// The name is bound as a parameter, so it is not spliced into the SQL text.
			psmt = conn.prepareStatement( searchSQL);
			psmt.setString(1, SS);
			rset = psmt.executeQuery();
			// move cursor to first row
			boolean firstRow = rset.next();
			if (firstRow) {
				String iwhSSId = rset.getString("iwhid");
				((com.syrerio.twh.rpi.Iteration)report.iterations_.elementAt(k))._starschema.ssId_ = iwhSSId;
				
				//Only one row is expected
				if (rset.next())
				{
					BackendDisplException be = new BackendDisplException();
					be.setKey("eGeneralDBError");
					System.out.println("      (F) More than one star schema was found with the name " + SS);
					rset.close();
					psmt.close();
					throw be;
				}
			}
			else
			{
				BackendDisplException be = new BackendDisplException();
				be.setKey("eGeneralDBError");
				System.out.println("      (F) Could not find star schema " + SS);
				rset.close();
				psmt.close();
				throw be;
			}
			rset.close();
			psmt.close();
		}
		return report;
	}

	/**
	 * Sets metricId_ on every metric of every iteration from the msmttyp_id of the row whose
	 * msmttyp_nm equals the metric name. Unlike the star schema lookup, rows after the first are
	 * ignored and only a missing row fails, with BackendDisplException keyed "eGeneralDBError".
	 * The report is changed in place and returned.
	 */
	public static Report setMetricIds(Report report)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException, SQLException, BackendDisplException
	{
		Connection conn = null;
		// Reused across all metrics; it holds only the id read by the latest successful lookup.
		int MT_ID = 0;

		for (int k = 0; k<report.iterations_.size(); k++) {
			for (int m = 0; m<((com.syrerio.twh.rpi.Iteration)report.iterations_.elementAt(k))._metrics.size(); m++)
			{
				conn = ConnectionHandler.instance().getConnection(null);
				
				String MT = null;
				
				MT = ((com.syrerio.twh.rpi.Metric)((com.syrerio.twh.rpi.Iteration)report.iterations_.elementAt(k))._metrics.elementAt(m)).getName();
				
				
				String MT_ID_statement = "select msmttyp_id from rpi.report_metrics where msmttyp_nm = ?";
	
				PreparedStatement statement = conn.prepareStatement(MT_ID_statement);
				statement.setString(1, MT);
				ResultSet rset = null;
				
				System.out.println("      (I) Query is " + MT_ID_statement);
	
				rset = statement.executeQuery();
	
				
				// The first matching row wins; for example two rows with ids 5 and 7 give
				// metricId_ 5 and no error.
				if (rset.next())
				{
					MT_ID = rset.getInt("msmttyp_id");
					((com.syrerio.twh.rpi.Metric)(((com.syrerio.twh.rpi.Iteration)report.iterations_.elementAt(k))._metrics.elementAt(m))).metricId_ = MT_ID;
				}
				else
				{
					BackendDisplException be = new BackendDisplException();
					be.setKey("eGeneralDBError");
					System.out.println("      (F) ERROR:The metric "
							+ MT + " was not found in rpi.report_metrics.");
					rset.close();
					statement.close();
					throw be;
				}
				rset.close();
				statement.close();
			}
		}
		return report;
	}
	
	/**
	 * Serializes the report to Properties text and writes it to rpi.report.selections for the row
	 * keyed by the report's id bytes. Returns true only when exactly one row is updated, so a
	 * report id with no row, or one matching several rows, gives false without an exception.
	 */
	public static boolean updateReportSelections(Report report)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException, SQLException, BackendDisplException
	{
		PreparedStatement psmt = null ;
		Properties props = new Properties();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	
		int rows = 0;
		boolean success = false;
		String sqlStmt;
	
		byte[] repid = null;
		String currentRepId;
		
		currentRepId = report.getID();
		repid = DBHandlerNav.getByteArrayfromString(currentRepId);
		props = report.serialize();
		// Properties.store writes "1.1.0" as a leading comment line plus a timestamp comment, then
		// escaped key=value lines.
		props.store(bos, "1.1.0");
		
		// The stream is decoded with the platform default charset before being bound as a string.
		String propsString = bos.toString();
		
		if (null != propsString)
		{
			sqlStmt = "update rpi.report set selections = ? where report_id = ?";
			
			psmt = ConnectionHandler.instance().getConnection(null).prepareStatement(sqlStmt);
			psmt.setString(1, propsString);
			// The key is converted from its string form back to the binary form that main read
			// from imported_reports.
			psmt.setBytes(2, repid);
			
			rows = psmt.executeUpdate();
			psmt.close();
			if (rows == 1)
				success = true;
		}
		else {
			BackendDisplException be = new BackendDisplException();
			be.setKey("eGeneralDBError");
			System.out.println("      (F) ERROR:Report selections are null.");
			throw be;
		}

		return success;
	}
}
