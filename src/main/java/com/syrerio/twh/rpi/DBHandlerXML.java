/*
 * Builds the XML text for a stored report definition and chooses between three layouts by report
 * type. It reads star-schema metadata over the named connection: FROM-list and join fragments from
 * rpi.strings, and time filter text from rpi.timefilters. It then builds the WHERE clause from
 * those fragments, the attribute values, an optional time filter and the time frame, and runs the
 * final SQL on the report's data mart connection. Worst case and health check results become chart
 * data XML. Summary rows from a cube query are passed to processMeasurements, which recurses and
 * calls processValues at the deepest grouping level. Time_Gran_ is static, so it is shared by all
 * callers: each createXml call sets it from the fact table name, and getTimeGran returns whatever
 * the last call left there.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

/**
 *
 *  <br> Description : This class is responsible for creating the report xml from the database information.
*/
class DBHandlerXML
{
	// ********** Constant declarations
	private final static String sClassRevision = "$Revision: @(#) 19 1.38 src/com/syrerio/twh/rpi/DBHandlerXML.java, twh_rpi, twh_1.1_ode 02/10/21 12:36:39 $";
	private final static String COPYRIGHT =
	  "\n\nLicensed Materials - Property of Example Vendor\n" +
	  "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
	  "(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with\n" +
	  "Example Vendor.\n\n";
	/**
	 * Passed as the class name to every trace entry and exit call in this class.
	 */
	private final static String RAS_CLASSNAME = "DBHandlerXML";

	// ********** Trace declarations
	private final static ILogger _logTrace = TWHRPILogger.Trace;
	/**
	 * Both loggers come from TWHRPILogger; _logTrace receives the entry/exit and SQL trace
	 * records, and every such call is guarded by _isLogging.
	 */
	private final static ILogger _logMsg = TWHRPILogger.Msg;
	/**
	 * Evaluated once in the static block, so turning tracing on or off after the class is loaded
	 * does not change which trace calls run.
	 */
	private static boolean _isLogging = false;

	// ********** Class variables
	// useful for passing time granularity to another class
	private static int Time_Gran_;	// one of View's TIME_GRANUL_ constants (HOUR, DAY, WEEK, MONTH)

	// Set tracing indicator
	static
	{
		// The logger is cast to IGate to ask whether tracing is on, which lets the guarded calls
		// skip building their argument arrays when it is off.
		_isLogging = ((IGate)_logTrace).isLogging();
		// Hour is the value getTimeGran reports before any createXml call has read a fact table
		// name.
		Time_Gran_ = View.TIME_GRANUL_HOUR;
	}

	/**
	 * createXml creates the report xml from database information
	 *  <br> Description : The objective of this method is to create the report xml from the database information.
	 **/
	static String createXml(Report report, String connectionName)
			throws SQLException, IOException, InstantiationException, ClassNotFoundException, IllegalAccessException, BackendException
	{
		// Returns the XML for the report type. "WorstCase" and "Summary" fall through to the
		// shared print-and-return tail at the end, "HealthCheck" returns from inside its own
		// block, and any other type returns an empty string because nothing is appended to
		// xmlBuffer.
		if (_isLogging)
			_logTrace.entry(128L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					report,
					connectionName);

		// initialize variables
		String Qjoincolumn=null;
		String Qjoincolumn2;
		String Qfromcolumn=null;
		String groupbyStr=null;
		String orderByClause = "asc";
		String aggregation=null;
		String metricColumn=null;
		String factTabColumn=null;
		String SQLstatement=null;
		String metricTableName=null;
		String textValue=null;
		ResultSet rst=null;
		ResultSet rst2=null;
		ResultSet rst3=null;
		Statement stmt2=null;
		Statement stmt3=null;
		PreparedStatement filterStmt=null;
		String sqlStatement2=null;
		String sqlStatement3=null;
		Statement Extreme_Stmt=null;
		Statement HC_stmt=null;
		PreparedStatement Rel_stmt=null;
		int attrIndex=0;
		int rownum5=0;
		boolean first2 = true;
		boolean first4 = true;
		Connection con2=null;
		String seriesLabel=null;
		StringBuffer xmlBuffer = new StringBuffer();
		String reportID= report.getID();
		byte[] reportDM = report.reportDM_.dataMartId_;
		String reportName = report.reportName_;
		String reportDescription = report.reportDesc_;
		String reportType = report.reportType_;
		String reportCreator = report.reportCreator_;
		boolean isPublic_ = report._isPublic;
		boolean isScheduled_ = report._isScheduled;
		String public_ = "n";
		String scheduled_ = "n";
		if(isPublic_ == true){
			public_ = "y";
		}
		if(isScheduled_ == true){
			scheduled_ ="y";
		}
		Iteration iter = null; // need an iteration variable to do this.

		/****
		 ****
		 **** Extreme Case Report generation Algorithm
		 ****
		 ****/
		con2 = ConnectionHandler.instance().getConnection(connectionName);
		// Worst case: only the first iteration and its first metric are used. One aggregated query
		// groups by the chosen attributes, sorts by the aggregated value and keeps at most 25
		// rows. Each row becomes one chart point whose label joins its group-by values.
		if (reportType.equals("WorstCase"))
		{
			//building xml file for Extreme Case Reports
			xmlBuffer.append("<?xml version=\"1.0\"?>\n");
			// The DOCTYPE internal subset is left open here, so the caN entity declarations built
			// below can be added; it is closed after the group-by loop.
			xmlBuffer.append("<!DOCTYPE JCChartData SYSTEM \"JCChartData.dtd\" [\n");

			// get component and component Attribute information
			iter = (Iteration) report.iterations_.elementAt(0);
			StarSchema SS = iter._starschema;
			String SSName= SS.ssName_;

			String Relationship = "insert into rpi.relationship(rel_type, source_id, target_id) values('ReportToStarSchema', ?, ?)";
			Rel_stmt = con2.prepareStatement(Relationship);
			// DBHandlerNav converts the report id string into the byte form bound to source_id;
			// target_id gets the star schema id.
			byte[] reportID_Byte_Array = DBHandlerNav.getByteArrayfromString(reportID);

			Rel_stmt.setBytes(1, reportID_Byte_Array);
			Rel_stmt.setString(2, SS.ssId_);
			try
			{
				if (_isLogging)
				{
					_logTrace.entry(1L,
							RAS_CLASSNAME,
							"String createXml(Report,String)",
							new Object[] { Relationship, reportID_Byte_Array, SS.ssId_ });
				}
				// If the pair is already present, the duplicate-key branch below swallows the
				// error, so a report can be generated again without failing on this insert.
				Rel_stmt.executeUpdate();
			}
			catch (SQLException sqle)
			{
				// -803: the row is already there (duplicate key)
				if(sqle.getErrorCode() != -803)
					throw sqle;
				System.out.println("ReportToStarSchema Relationship already exists in table.");
			}
			Rel_stmt.close();

			// Each Qfromline row, read in seqno order, is one table of the FROM list, and the rows
			// are joined with ", ". Each text must have the form prefix.table: the tokenizer skips
			// the part before the first dot and tests the second token. Text without a dot makes
			// the second nextToken throw NoSuchElementException.
			sqlStatement3 = "select text from rpi.strings where type='Qfromline' AND name='" +  SS.ssName_ + "'order by seqno";
			stmt3 = con2.createStatement();
			if (_isLogging)
				_logTrace.entry(1L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					sqlStatement3);
			rst3= stmt3.executeQuery(sqlStatement3);

			while (rst3.next())
			{
				textValue= rst3.getString("TEXT");
				if (first4==true)
				{
					Qfromcolumn=textValue;
					first4=false;
				}
				else
				{
					// multiple fact tables need to be comma separated.
					Qfromcolumn = Qfromcolumn + ", " + textValue;
				}
				StringTokenizer st = new StringTokenizer(textValue,".");
				st.nextToken();
				String metricCheck = st.nextToken();
				// A table part ending in METRIC becomes the metric table and one starting with F_
				// becomes the fact table; if several rows match, the last one wins. For example
				// "S.F_X_HOUR" sets factTabColumn to "S.F_X_HOUR".
				if (metricCheck.endsWith("METRIC"))
				{
					// saving the metric table name for later use.
					metricTableName = textValue;
				}
				if (metricCheck.startsWith("F_"))
				{
					// saving the fact table name for later use.
					factTabColumn=textValue;
				}
			}
			rst3.close();
			stmt3.close();

			// Granularity comes from the suffix of the whole fact table text. If no suffix
			// matches, Time_Gran_ keeps its value from an earlier call. A null factTabColumn,
			// meaning no F_ table was found, throws NullPointerException here.
			if (factTabColumn.endsWith("HOUR"))
			{
				Time_Gran_ = View.TIME_GRANUL_HOUR;
			}
			else if (factTabColumn.endsWith("DAY"))
			{
				Time_Gran_ = View.TIME_GRANUL_DAY;
			}
			else if (factTabColumn.endsWith("WEEK"))
			{
				Time_Gran_ = View.TIME_GRANUL_WEEK;
			}
			else if (factTabColumn.endsWith("MONTH"))
			{
				Time_Gran_ = View.TIME_GRANUL_MONTH;
			}

			// The Qjoinline rows, in seqno order, are joined with " AND " into the base WHERE
			// clause. Attribute, metric-name, filter and time predicates are appended to it later.
			sqlStatement2= "select text from rpi.strings where type = 'Qjoinline' AND name='" +
				SS.ssName_ + "' order by seqno";
			stmt2= con2.createStatement();
			if (_isLogging)
				_logTrace.entry(1L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					sqlStatement2);
			rst2= stmt2.executeQuery(sqlStatement2);

			while (rst2.next())
			{
				if (first2==true)
				{
					Qjoincolumn=rst2.getString("TEXT");
					first2=false;
				}
				else
				{
					Qjoincolumn2=rst2.getString("TEXT");
					Qjoincolumn= Qjoincolumn + " AND " + Qjoincolumn2;
				}
			}
			rst2.close();
			stmt2.close();
			// Only the first metric of the iteration is charted; any further metrics are not read
			// in this branch.
			Metric metric = (Metric)iter._metrics.elementAt(0);

			int metKey=metric.metricId_;
			String description = metric.metricName_;
			String shortDescr = metric.metricShortName_;

			//this is for extreme case and health check indicator
			if (description.endsWith("avg"))
			{
				// The value column is chosen by the suffix of the metric name: avg, min, max or
				// total. If none matches, metricColumn stays null.
				metricColumn = "avg_value";
			}
			if (description.endsWith("min"))
			{
				metricColumn = "min_value";
			}
			if (description.endsWith("max"))
			{
				metricColumn = "max_value";
			}
			if (description.endsWith("total"))
			{
				metricColumn = "total_value";
			}

			// Maps the metric's aggregation constant to the SQL function name placed in front of
			// the value column. An unknown constant leaves aggregation null.
			int aggrType = metric.aggregation_;
			switch (aggrType){
			case Metric.AGGR_TOTAL : aggregation = "sum";
			break;
			case Metric.AGGR_AVG : aggregation = "avg";
			break;
			case Metric.AGGR_MIN : aggregation = "min";
			break;
			case Metric.AGGR_MAX : aggregation = "max";
			break;
			case Metric.AGGR_NONE : aggregation = "none";
			break;
			default : break;
			}

			if (iter.isDescending == true)
			{
				orderByClause= "desc";
			}
			// Slots 1 to 5 hold group-by attribute names by position; slot 0 is never set because
			// positions start at 1. A groupby of 6 or more makes setElementAt throw
			// ArrayIndexOutOfBoundsException.
			Vector componentInfo = new Vector();
			componentInfo.setSize(6);
			//getting the componentAttribute information for combining the arguments
			int maxGroupBy = 0;
			for (attrIndex = 0; attrIndex < iter._compAttributes.size(); ++attrIndex)
			{
				ComponentAttribute compAtt =(ComponentAttribute) iter._compAttributes.elementAt(attrIndex);
				if (compAtt.groupby!= 0 )
				{
					// Attributes with groupby 0 are not grouped. A gap in the positions leaves a
					// null slot, which is later concatenated as the text "null".
					int groupByPos = compAtt.groupby;
					componentInfo.setElementAt(compAtt.compAttName_,groupByPos);
					if (groupByPos > maxGroupBy)
						maxGroupBy = groupByPos;
				}
				// "*" means every value is accepted and adds no predicate. Any other value is
				// compared for equality, with single quotes doubled so it stays inside the
				// literal: a'b becomes 'a''b'.
				String allValues = "*";
				if (!compAtt._value.equals(allValues)){
					String quote="'";
					String andText=" AND ";
					Qjoincolumn = Qjoincolumn + andText + compAtt.compAttName_ + " = " + quote + compAtt._value.replace("'", "''") + quote;
				}
			}
			// One entity per group-by position. For slots A and B and star schema S this gives ca1
			// "A@S" and ca2 "B@S", groupbyStr "A, B" and seriesLabel "&ca1;; &ca2;". With no
			// group-by attributes, groupbyStr and seriesLabel stay null.
			for (int itrC = 1; itrC <= maxGroupBy; itrC++)
			{
				xmlBuffer.append("<!ENTITY ca");
				xmlBuffer.append(itrC);
				xmlBuffer.append(" \"");
				xmlBuffer.append((String)componentInfo.elementAt(itrC));
				xmlBuffer.append("@");
				xmlBuffer.append(SSName);
				xmlBuffer.append("\">\n");
				if (itrC == 1)
				{
					groupbyStr = (String)componentInfo.elementAt(itrC);
					seriesLabel = "&ca" + itrC + ";";
				}
				else
				{
					groupbyStr = groupbyStr + ", " + componentInfo.elementAt(itrC);
					seriesLabel = seriesLabel + "; &ca" + itrC + ";";
				}
			}
			xmlBuffer.append("\n ]>");
			// Restricts the metric table rows to the selected metric by its short name; the short
			// name is not quote-escaped.
			Qjoincolumn = Qjoincolumn + " AND " + metricTableName + ".met_name = '" + shortDescr + "'";

			// ******************************check to see if there is filtering.
			if ((report.getFilter()).toUpperCase().equals("CHECKED"))
			{
				// *******checking to see what filter unit is being used.
				String filterUnit = report.getFilterUnit();
				// The filter text is read by filter unit name, and only the first matching row is
				// used.
				String sqlstatement3 = "select time_filter_values from rpi.timefilters where time_filter_name = ?";
				filterStmt= con2.prepareStatement(sqlstatement3);
				filterStmt.setString(1, filterUnit);
				if (_isLogging)
					_logTrace.entry(1L,
						RAS_CLASSNAME,
						"String createXml(Report,String)",
						sqlstatement3);
				rst= filterStmt.executeQuery();
				if (rst.next()){
					String num_timefilter;
					String hourColumn = "meas_hour";
					String dateColumn = "meas_date";
					int hourlength = hourColumn.length();
					int datelength = dateColumn.length();
					int index;
					int measindex;
					//checks to see if it is an hourly or daily report, and adds the
					// time zone offset seconds to the end of the meas_hour.
					if (factTabColumn.endsWith("HOUR"))
					{
						String text = rst.getString ("time_filter_values");
						// A Weekdays filter is rejected for hourly tables. Unlike the Peak Hours
						// case below, the report is not deleted first.
						if (filterUnit.equals("Weekdays"))
						{
							BackendDisplException xcp = new BackendDisplException();
							BackendException.setKey("eWeekdaysFilter");
							System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
							throw xcp;
						}
						// join the fact table column with meas_hour. So that get filter values is not ambiguous
						index = text.indexOf("meas_hour");
						measindex = index + hourlength;
						String str2 = factTabColumn + "." + "meas_hour";
						StringBuffer stringBuffer1 = new StringBuffer(text);
						stringBuffer1.replace(index, measindex, str2);
						num_timefilter = stringBuffer1.toString();

						// add the time zone offset
						String TZO = DBHandler.getTimeZoneOffset();
						TZO = " + " + TZO + " SECONDS";
						// The second indexOf runs on the already qualified text, so it finds the
						// meas_hour inside "T.meas_hour", and the offset is inserted right after
						// that qualified column.
						index = num_timefilter.indexOf("meas_hour");
						measindex = index + hourlength;
						StringBuffer stringBuffer2 = new StringBuffer(num_timefilter);
						stringBuffer2.insert(measindex, TZO);
						num_timefilter = stringBuffer2.toString();
					}
					else
					{
						String text = rst.getString ("time_filter_values");
						// A Peak Hours filter is rejected for non-hourly tables. The report is
						// deleted through DBHandlerNav first, and the exception is thrown whether
						// or not that delete reports success.
						if (filterUnit.equals("Peak Hours"))
						{
							BackendDisplException xcp = new BackendDisplException();
							BackendException.setKey("ePeakHoursFilter");
							System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
							boolean answer= DBHandlerNav.deleteReport(reportID, connectionName);
							if(answer){
								System.out.println("rpi.report and rpi.relationship tables have been updated.");
								System.out.println("No report will be created.");
							}
							throw xcp;
						}
						// join the fact table column with meas_date. So that get filter values is not ambiguous
						index = text.indexOf("meas_date");
						measindex = index + datelength;
						String str2 = factTabColumn + "." + "meas_date";
						StringBuffer stringBuffer1 = new StringBuffer(text);
						stringBuffer1.replace(index, measindex, str2);
						num_timefilter = stringBuffer1.toString();
					}
					Qjoincolumn = Qjoincolumn + " AND " + num_timefilter;
				}
				else
					System.out.println("Filtering Unit not found in database.");
				rst.close();
				filterStmt.close();
			}
			//****************************begin to check and see what timeframe option is being used.
			String tzInfo = DBHandler.getTimeZoneOffset();
			String timeframe_OptionEC = report.getTimeFrame();
			// General time frame: the last N units, ending at midnight today. For hourly tables
			// weeks become days, so "3 weeks" becomes "21 DAYS", and the range is [midnight(today
			// − N unit) + offset, midnight(today) + offset). A non-numeric length makes new
			// Integer throw NumberFormatException.
			if (timeframe_OptionEC.equals("general") == true)
			{
				String lengthEC = report.getGenTFLength();
				String unitEC = report.getGenTFUnit();
				if (factTabColumn.endsWith("HOUR"))
				{
					if (unitEC.equals("weeks"))
					{
						unitEC = "DAYS";
						Integer weekCount = new Integer(lengthEC);
						int weeks = weekCount.intValue();
						int days = 7 *weeks;
						Integer dayCount = new Integer(days);
						lengthEC = dayCount.toString();
					}
					Qjoincolumn = Qjoincolumn + " AND "
											+ factTabColumn + ".meas_hour >= (timestamp("
											+ "current date - " + lengthEC + " " + unitEC + ", '00.00.00')"
											+ " + (" + tzInfo + ")"  + " SECONDS)"
											+ " and " + factTabColumn + ".meas_hour < (timestamp(current date, '00.00.00')"
											+ " + (" + tzInfo + ")"  + " SECONDS)";
				}
				else
				{
					// Date-level tables get no offset. Weeks are aligned to Sunday by
					// createBetweenClauseForWeeks, whose returned text starts with ">=" to follow
					// the "meas_date " prefix built here.
					String str1 = Qjoincolumn + " AND " + factTabColumn + ".meas_date ";
					String str2 = "";
					if (unitEC.equals("weeks")== true)
						str2 = createBetweenClauseForWeeks(lengthEC, factTabColumn);
					else
						str2 = ">= (timestamp(current date - " + lengthEC + " " + unitEC + ", '00.00.00')) and "+ factTabColumn + ".meas_date < (timestamp(current date, '00.00.00'))";
					Qjoincolumn =  str1 + str2;
				}
			} //end checking for general time frame
			else if (timeframe_OptionEC.equals("specific")){
				String month = report.getStartMonthSQL();
				int monthLength = month.length();
				if (monthLength!=2){
					String paddedMonth = "0"+month;
					month= paddedMonth;
				}
				String day = report.getStartDay();
				int dayLength = day.length();
				if (dayLength!=2){
					String paddedDay = "0"+day;
					day= paddedDay;
				}
				String year = report.getStartYear();
				String time = "-";
				String start_Date = year + time + month + time + day;
				String endTF= report.getPeriodEnd();
				if (endTF.equals("date")){
					month = report.getEndMonthSQL();
					monthLength = month.length();
					if (monthLength!=2){
						String paddedMonth = "0" + month;
						month= paddedMonth;
					}
					day = report.getEndDay();
					dayLength = day.length();
					if (dayLength!=2){
						String paddedDay = "0" + day;
						day= paddedDay;
					}
					year = report.getEndYear();
					String end_Date = year + time + month + time + day;
					// For hourly tables the end date is included by adding 1 DAY to its midnight.
					// The date-level form below compares meas_date with the end date's midnight
					// using <, so the end day itself is not included.
					if (factTabColumn.endsWith("HOUR")){
						Qjoincolumn = Qjoincolumn
										+ " AND "
										+ factTabColumn
										+ ".meas_hour >= "
										+ "(timestamp("
										+ "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo + ")"
										+ " SECONDS)"
										+ " and "
										+ factTabColumn
										+ ".meas_hour < "
										+ "(timestamp("
										+ "'" + end_Date + "', '00.00.00')"
										+ " + 1 DAY"
										+ " + (" + tzInfo + ")"
										+ " SECONDS)";
					}
					else
					{
						Qjoincolumn = Qjoincolumn + " AND " + factTabColumn + ".meas_date >= '" + start_Date	+"-00.00.00.000000" + "' and "
										+ factTabColumn + ".meas_date < '" + end_Date+"-00.00.00.000000" +"'";
					}
					System.out.println("**Qjoincolumn equals "+ Qjoincolumn);
				}
				else if (endTF.equals("duration")){
					// Weeks become days, so 2 weeks becomes "14 days". The duration is added after
					// the closing parenthesis: (timestamp(start, midnight) + offset SECONDS) + 14
					// days. Any other period end value adds no time predicate, and neither does a
					// time frame that is neither general nor specific.
					String duration = report.getDuration();
					String duration_units = report.getDurUnits();
					if (true == duration_units.equals("weeks"))
					{
						Integer weekCount = new Integer(duration);
						int weeks = weekCount.intValue();
						int days = 7 *weeks;
						Integer dayCount = new Integer(days);
						duration = dayCount.toString();
						duration_units = "days";
					}
					duration =  duration + " " + duration_units;
					System.out.println("Duration is " + duration);
					if (factTabColumn.endsWith("HOUR"))
					{
						Qjoincolumn = Qjoincolumn + " AND " + factTabColumn + ".meas_hour"
							+ " >=" + " (timestamp(" + "'" + start_Date +"', '00.00.00')"
							+ " + (" 	+ tzInfo + ")" + " SECONDS)"
							+ " AND " + factTabColumn + ".meas_hour"
							+ " <" + " (timestamp(" + "'" + start_Date +"', '00.00.00')"
							+ " + (" + tzInfo +	")" +	" SECONDS)"
							+ " + " + duration;
					}
					else
					{
						Qjoincolumn = Qjoincolumn + " AND "
										+ factTabColumn + ".meas_date"
										+ " >=" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo	+ ")" +	" SECONDS)"
										+ " AND " + factTabColumn + ".meas_date"
										+ " <" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo	+ ")" + " SECONDS)"
										+ " + " + duration;
					}
					Debug.println("EC Report time clause is "+ Qjoincolumn + ".");
				}
			} //end if (timeframe_OptionEC = "specific") statement

			// For example, with aggregation sum, column avg_value and group-by A, B this gives
			// "select sum(avg_value), A, B from … where … group by A, B order by 1 desc fetch
			// first 25 rows only". Order by 1 sorts on the aggregated value.
			SQLstatement = "select "
							+ aggregation 		+ "("
							+ metricColumn 		+ "), " 	// e.g. sum(AVG_VALUE)
							+ groupbyStr 		 			// e.g. CORRELATOR_CI.NAME, SERVICE_LEVEL_CI.NAME
							+ " from " + Qfromcolumn
							+ " where " + Qjoincolumn
							+ " group by " + groupbyStr
							+ " order by 1 " + orderByClause + " fetch first 25 rows only" ;
			//NOTE: " fetch first 25 rows only" must have a space before it

			System.out.println("**Complete sql statement is " + SQLstatement);

			//create the datamart connection to get the records
			xmlBuffer.append("<JCChartData Name=\"\">");
			DataMart dm= report.getDatamart();
			// The query runs on a statement from the data mart connection, not on con2, which only
			// serves the metadata tables.
			Extreme_Stmt = ConnectionHandler.instance().getDMconnection(dm.dataMartName_).createStatement();
			if (_isLogging)
				_logTrace.entry(1L,RAS_CLASSNAME,"String createXml(Report,String)",SQLstatement);
			Debug.println("EXTREME CASE REPORT");
			Debug.println("SQL is '" + SQLstatement + "'");
			ResultSet rst5= Extreme_Stmt.executeQuery(SQLstatement);
			String labelName = null;
			StringBuffer yString = new StringBuffer();
			StringBuffer xString = new StringBuffer();

			// We have to check if we get empty return sets to initiate the job
			// status change with error_message.
			if (rst5.next() == false)
			{
				// we throw an exception and give it to the scheduler:
				BackendDisplException xcp = new BackendDisplException();
				// Resources are closed here by hand before the throw because this branch has no
				// finally block.
				BackendException.setKey("eNoRecordsforThisReport");
				System.out.println("CDWRB0022E--No records were found for this report.");
				rst5.close();
				Extreme_Stmt.close();
				throw xcp;
			}
			rownum5=1;
			// US-locale formatting without grouping keeps the decimal point and drops thousands
			// separators. With the default fraction digits of this format, 12345.6789 prints as
			// "12345.679".
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			nf.setGroupingUsed(false);
			do
			{
				// create the label name
				xmlBuffer.append("<PointLabel>");
				labelName = null;
				// The label joins result columns 2 to maxGroupBy+1 with "; ", so values a and b
				// give "a; b". With no group-by attributes the loop does not run, and the text
				// "null" is appended.
				for (int i = 2; i <= (maxGroupBy + 1); i++)
				{
					if(i == 2)
						labelName = rst5.getString(i);
					else
						labelName = labelName + "; " + rst5.getString(i);
				}
				// Point labels go straight into xmlBuffer, while X and Y data are collected
				// separately, so all labels come before the single Series element. X values count
				// rows from 1.
				xmlBuffer.append(labelName);
				xmlBuffer.append("</PointLabel>\n");
				xString.append("<XData> ");
				xString .append(rownum5);
				xString .append(" </XData>\n");
				double num5 = rst5.getDouble(1);

				yString.append("<YData> ");
				yString.append(nf.format(num5));
				yString.append(" </YData>\n");
				rownum5++;
			}
			while (rst5.next()==true);

			// The series label refers to the ca entities declared in the DOCTYPE, so the chart
			// shows the attribute@schema names.
			xmlBuffer.append("<Series>\n");
			xmlBuffer.append("<SeriesLabel> ");
			xmlBuffer.append(seriesLabel);
			xmlBuffer.append(" </SeriesLabel>\n");
			xmlBuffer.append(xString.toString());
			xmlBuffer.append(yString.toString());
			xmlBuffer.append("</Series>");
			xmlBuffer.append("</JCChartData>");
			rst5.close();
			Extreme_Stmt.close();
		}	//end Extreme Case Report section

		// ********************checking for health Check Report
		if (reportType.equals("HealthCheck"))
		{
			//container for xml building
			xmlBuffer.append("<?xml version=\"1.0\"?>\n");
			// Health check: one query per metric of every iteration, each grouped and ordered by
			// the measurement time column. The results are merged by timestamp so that all series
			// share one X axis of points.
			xmlBuffer.append("<!DOCTYPE JCChartData SYSTEM \"JCChartData.dtd\" [\n");
			// type collects the Series elements. entityNames collects the ser/pnt declarations and
			// then the opening of the document body. dateStamp collects the PointLabels.
			// queryVector holds one query per metric, in the same order as the ser entities.
			StringBuffer type = new StringBuffer();
			StringBuffer entityNames = new StringBuffer();
			Vector queryVector = new Vector();
			StringBuffer dateStamp = new StringBuffer ();
			int pointNum1 = 0;
			for (int i = 0; i < report.iterations_.size(); ++i)
			{
				iter = (Iteration) report.iterations_.elementAt(i);
				StarSchema SS = iter._starschema;
				String SSName= SS.ssName_;

				String Relationship = "insert into rpi.relationship(rel_type, source_id, target_id) values('ReportToStarSchema', ?, ?)";
				Rel_stmt = con2.prepareStatement(Relationship);
				byte[] reportID_Byte_Array = DBHandlerNav.getByteArrayfromString(reportID);

				Rel_stmt.setBytes(1, reportID_Byte_Array);
				Rel_stmt.setString(2, SS.ssId_);
				try {
					if (_isLogging)
					{
						_logTrace.entry(1L,
								RAS_CLASSNAME,
								"String createXml(Report,String)",
								new Object[] { Relationship, reportID_Byte_Array, SS.ssId_ });
					}
					// Each iteration inserts its own report-to-star-schema relationship, and a
					// duplicate key is ignored just as in the other branches.
					Rel_stmt.executeUpdate();
				} catch (SQLException sqle) {
					// -803: the row is already there (duplicate key)
					if(sqle.getErrorCode() != -803)
						throw sqle;
					System.out.println("ReportToStarSchema Relationship already exists in table.");
				}
				Rel_stmt.close();

				// table names are looked up again for every iteration
				String q_from_line = null;
				String metric_Join = null;
				boolean first6 = true;
				// Clearing the names stops a star schema without a METRIC or F_ from line from
				// quietly reusing the previous iteration's table names; factTabColumn is then null
				// and the suffix checks below throw.
				metricTableName = null;
				factTabColumn = null;
				Qjoincolumn = null;

				// ***************begin to gather Critical Information of Qjoincolumn
				sqlStatement3 = "select text from rpi.strings where type='Qfromline' AND name='" +  SS.ssName_ + "'order by seqno";
				stmt3 = con2.createStatement();
				if (_isLogging)
					_logTrace.entry(1L,
						RAS_CLASSNAME,
						"String createXml(Report,String)",
						sqlStatement3);

				rst3= stmt3.executeQuery(sqlStatement3);
				first6 = true;
				while (rst3.next()){
					textValue= rst3.getString("TEXT");
					if (first6==true){
						q_from_line=textValue;
						first6=false;
					}
					else{
						q_from_line = q_from_line + ", " + textValue;
					}

					StringTokenizer st = new StringTokenizer(textValue,".");
					st.nextToken();
					String metricCheck = st.nextToken();
					if (metricCheck.endsWith("METRIC")){
						// saving the metric table name for later use.
						metricTableName = textValue;
					}
					if (metricCheck.startsWith("F_")){
						// saving the fact table name for later use.
						factTabColumn=textValue;
					}
				}
				rst3.close();
				stmt3.close();

				if (factTabColumn.endsWith("HOUR"))
				{
					Time_Gran_ = View.TIME_GRANUL_HOUR;
				}
				else if (factTabColumn.endsWith("DAY"))
				{
					Time_Gran_ = View.TIME_GRANUL_DAY;
				}
				else if (factTabColumn.endsWith("WEEK"))
				{
					Time_Gran_ = View.TIME_GRANUL_WEEK;
				}
				else if (factTabColumn.endsWith("MONTH"))
				{
					Time_Gran_ = View.TIME_GRANUL_MONTH;
				}

				//begin gathering Qjoincolumn information
				sqlStatement2= "select text from rpi.strings where type = 'Qjoinline' AND name='" + SS.ssName_ + "' order by seqno";
				stmt2= con2.createStatement();
				if (_isLogging)
					_logTrace.entry(1L,
						RAS_CLASSNAME,
						"String createXml(Report,String)",
						sqlStatement2);

				rst2= stmt2.executeQuery(sqlStatement2);
				first6 = true;
				while (rst2.next()){
					if (first6==true){
						Qjoincolumn=rst2.getString("TEXT");
						first6=false;
					}
					else{
						Qjoincolumn2=rst2.getString("TEXT");
						Qjoincolumn= Qjoincolumn + " AND " + Qjoincolumn2;
					}
				}
				rst2.close();
				stmt2.close();

				// every metric starts again from the join line of its star schema
				metric_Join = Qjoincolumn;

				// where_Attr restarts from metric_Join for each metric, so attribute, filter and
				// time predicates are never added twice.
				for (int k = 0; k < iter._metrics.size(); ++k)
				{
					int metKey=0;
					String description = null;
					String shortDescr = null;
					int aggrType = 0;
					metricColumn = null;
					aggregation = null;
					String where_Attr = metric_Join;

					Metric metric = (Metric)iter._metrics.elementAt(k);

					metKey=metric.metricId_;
					description = metric.metricName_;
					shortDescr = metric.metricShortName_;
					if (description.endsWith("avg")){
						metricColumn = "avg_value";
					}
					if (description.endsWith("min")){
						metricColumn = "min_value";
					}
					if (description.endsWith("max")){
						metricColumn = "max_value";
					}
					if (description.endsWith("total")){
						metricColumn = "total_value";
					}
					aggrType = metric.aggregation_;
					switch (aggrType)
					{
						case Metric.AGGR_TOTAL : aggregation = "sum";
						break;
						case Metric.AGGR_AVG : aggregation = "avg";
						break;
						case Metric.AGGR_MIN : aggregation = "min";
						break;
						case Metric.AGGR_MAX : aggregation = "max";
						break;
						case Metric.AGGR_NONE : aggregation = "none";
						break;
						default : break;
					}

					// "none" selects the raw column without an aggregate function
					String selectColumn;
					if (!"none".equals(aggregation))
						selectColumn = aggregation + "(" + metricColumn + ")";
					else
						selectColumn = metricColumn;

					// pointNum1 counts metrics across all iterations, just as queryVector grows,
					// so entity serN and query N always describe the same metric.
					entityNames.append("<!ENTITY ser");
					entityNames.append(pointNum1);
					entityNames.append(" \"");
					entityNames.append(description);
					entityNames.append("@");
					entityNames.append(SSName);
					entityNames.append("\">\n");
					pointNum1++;

					//getting componentAttributes
					for (attrIndex = 0; attrIndex < iter._compAttributes.size(); ++attrIndex)
					{
						ComponentAttribute compAtt =(ComponentAttribute) iter._compAttributes.elementAt(attrIndex);
						String allValues = "*";
						if (!compAtt._value.equals(allValues))
						{
							String quote="'";
							String andText=" AND ";
							where_Attr = where_Attr + andText + compAtt.compAttName_ + " = " + quote + compAtt._value.replace("'", "''") + quote;
						}
					}
					String metricS = " AND " + metricTableName + ".met_name = '" + shortDescr + "'";
					String statementNum;
					String column = null;

					// The query groups on the time column alone, unqualified, so each result row
					// is one aggregated value for one meas_hour or meas_date.
					if (factTabColumn.endsWith("HOUR"))
					{
						column = "meas_hour";
					}
					else
					{
						column = "meas_date";
					}

					statementNum = selectColumn + ", " + column;	  // for SQL statement

					// Note: This area is for the special filtering cases.
					String checked = report.getFilter();
					boolean filterChecked = checked.toUpperCase().equals("CHECKED");
					if (filterChecked == true)
					{
						//checking to see what filter unit is being used.
						String filterUnit = report.getFilterUnit();
						String sqlstatement3 = "select time_filter_values from rpi.timefilters where time_filter_name = ?";
						filterStmt= con2.prepareStatement(sqlstatement3);
						filterStmt.setString(1, filterUnit);
						if (_isLogging)
							_logTrace.entry(1L,
								RAS_CLASSNAME,
								"String createXml(Report,String)",
								sqlstatement3);
						rst= filterStmt.executeQuery();
						// When no filter row matches, this branch adds nothing and, unlike the
						// worst case branch, prints nothing.
						if (rst.next())
						{
							String num_timefilter;
							String hourColumn = "meas_hour";
							String dateColumn = "meas_date";
							int hourlength = hourColumn.length();
							int datelength = dateColumn.length();
							int index;
							// checks to see if it is an hourly or daily report, and adds the
							// time zone offset seconds to the end of the meas_hour.
							if (factTabColumn.endsWith("HOUR"))
							{
								String text = rst.getString ("time_filter_values");
								if (filterUnit.equals("Weekdays"))
								{
									BackendDisplException xcp = new BackendDisplException();
									BackendException.setKey("eWeekdaysFilter");
									System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
									throw xcp;
								}
								// join the fact table column with meas_hour. So that get filter values is not ambiguous
								index = text.indexOf("meas_hour");
								int measindex = index + hourlength;
								String str2 = factTabColumn + "." + "meas_hour";
								StringBuffer stringBuffer1 = new StringBuffer(text);
								stringBuffer1.replace(index, measindex, str2);
								num_timefilter = stringBuffer1.toString();

								// add the time zone offset
								String TZO = DBHandler.getTimeZoneOffset();
								TZO = " + " + TZO + " SECONDS";
								index = num_timefilter.indexOf("meas_hour");
								measindex = index + hourlength;
								StringBuffer stringBuffer2 = new StringBuffer(num_timefilter);
								stringBuffer2.insert(measindex, TZO);
								num_timefilter = stringBuffer2.toString();
							}
							else
							{
								String text = rst.getString ("time_filter_values");
								if (filterUnit.equals("Peak Hours"))
								{
									BackendDisplException xcp = new BackendDisplException();
									BackendException.setKey("ePeakHoursFilter");
									System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
									boolean answer= DBHandlerNav.deleteReport(reportID, connectionName);
									if(answer){
										System.out.println("rpi.report and rpi.relationship tables have been updated.");
										System.out.println("No report will be created.");
									}
									throw xcp;
								}

								// join the fact table column with meas_date. So that get filter values is not ambiguous
								index = text.indexOf("meas_date");
								int measindex = index + datelength;
								String str2 = factTabColumn + "." + "meas_date";
								StringBuffer stringBuffer1 = new StringBuffer(text);
								stringBuffer1.replace(index, measindex, str2);
								num_timefilter = stringBuffer1.toString();
							}
							where_Attr = where_Attr + " AND " + num_timefilter;
						}
						rst.close();
						filterStmt.close();
					}

					//checking to see what timeframe option is being used.
					String tzInfo = DBHandler.getTimeZoneOffset();
					String timeframe_OptionEC = report.getTimeFrame();

					// Time frame handling matches the worst case branch, but the predicates are
					// appended to the per-metric where_Attr.
					if (timeframe_OptionEC.equals("general") == true) {
						String unitEC = report.getGenTFUnit();
						String lengthEC = report.getGenTFLength();
						if (factTabColumn.endsWith("HOUR")) {
							if (unitEC.equals("weeks")== true) {
								unitEC = "DAYS";
								Integer weekCount = new Integer(lengthEC);
								int weeks = weekCount.intValue();
								int days = 7 *weeks;
								Integer dayCount = new Integer(days);
								lengthEC = dayCount.toString();
							}
							where_Attr =  where_Attr
									+ " AND "
									+ factTabColumn
									+ ".meas_hour >= (timestamp("
									+ "current date - " + lengthEC + " " + unitEC + ", '00.00.00')"
									+ " + (" + tzInfo + ")"  + " SECONDS)"
									+ " and "
									+ factTabColumn
									+ ".meas_hour < (timestamp(current date, '00.00.00')"
									+ " + (" + tzInfo + ")"  + " SECONDS)";
						} else {
							String str1 = where_Attr + " AND " + factTabColumn + ".meas_date ";
							String str2;
							if (unitEC.equals("weeks")== true) {
								str2 = createBetweenClauseForWeeks(lengthEC, factTabColumn);
							} else {
								str2 = ">= (timestamp(current date - " + lengthEC + " " + unitEC + ", '00.00.00')) and "+ factTabColumn + ".meas_date < (timestamp(current date, '00.00.00'))";
							}
							where_Attr = str1 + str2;
						}
					} else if (timeframe_OptionEC.equals("specific")) { //end checking for general time frame
						String month = report.getStartMonthSQL();
						int monthLength = month.length();
						if (monthLength!=2) {
							String paddedMonth = "0"+month;
							month= paddedMonth;
						}
						String day = report.getStartDay();
						int dayLength = day.length();
						if (dayLength!=2){
							String paddedDay = "0"+day;
							day= paddedDay;
						}
						String year = report.getStartYear();
						String time = "-";
						String start_Date = year + time + month + time + day;
						String endTF= report.getPeriodEnd();
						if (endTF.equals("date")){
							month = report.getEndMonthSQL();
							monthLength = month.length();
							if (monthLength!=2) {
								String paddedMonth = "0" + month;
								month= paddedMonth;
							}
							day = report.getEndDay();
							dayLength = day.length();
							if (dayLength!=2) {
								String paddedDay = "0" + day;
								day= paddedDay;
							}
							year = report.getEndYear();
							String end_Date = year + time + month + time + day;
							if (factTabColumn.endsWith("HOUR")) {
								where_Attr = where_Attr
											+ " AND "
											+ factTabColumn
											+ ".meas_hour >= "
											+ "(timestamp("
											+ "'" + start_Date + "', '00.00.00')"
											+ " + (" + tzInfo + ")"
											+ " SECONDS)"
											+ " and "
											+ factTabColumn
											+ ".meas_hour < "
											+ "(timestamp("
											+ "'" + end_Date + "', '00.00.00')"
											+ " + 1 DAY"
											+ " + (" + tzInfo + ")"
											+ " SECONDS)";
								System.out.println("**Inside the hourly if statement. Specific Time Interval.");
							} else {
								where_Attr = where_Attr + " AND " + factTabColumn + ".meas_date >= '" + start_Date + "-00.00.00.000000" + "' and " + factTabColumn + ".meas_date < '" + end_Date +"-00.00.00.000000" +"'";
								System.out.println("**Inside the NON-hourly if statement. Specific Time Interval.");
							} //ends if (factTabColumn.endsWith("HOUR"))
						} else if (endTF.equals("duration")) {
							String duration = report.getDuration();
							String duration_units = report.getDurUnits();
							if (true == duration_units.equals("weeks")) {
								Integer weekCount = new Integer(duration);
								int weeks = weekCount.intValue();
								int days = 7 *weeks;
								Integer dayCount = new Integer(days);
								duration = dayCount.toString();
								duration_units = "days";
							}

							duration =  duration + " " + duration_units;
							Debug.println("Duration is " + duration);

							if (factTabColumn.endsWith("HOUR")) {
								where_Attr = where_Attr + " AND " + factTabColumn + ".meas_hour"
										+ " >=" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo + ")" + " SECONDS)"
										+ " AND " + factTabColumn + ".meas_hour"
										+ " <" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo + ")" + " SECONDS)"
										+ " + " + duration;
							} else {
								where_Attr = where_Attr + " AND " + factTabColumn + ".meas_date"
										+ " >=" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo + ")" + " SECONDS)"
										+ " AND " + factTabColumn + ".meas_date"
										+ " <" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
										+ " + (" + tzInfo + ")" + " SECONDS)"
										+ " + " + duration;
							}
							Debug.println("HC Report time clause is "+ where_Attr + ".");
						} // end endTF.equals("duration"
					} //end if (timeframe_OptionEC = "specific") statement

					// Example: "select avg(avg_value), meas_hour from … where … AND M.met_name =
					// 'x' group by meas_hour order by meas_hour asc".
					String query = "select "
									+ statementNum
									+ " from "
									+ q_from_line
									+ " where "
									+ where_Attr
									+ metricS + " group by " + column + " order by " + column + " asc";
					queryVector.addElement(query);
					System.out.println("**Complete sql statement is " + query);
				}	//for all metrics
			}	// for all iterations

			//create the datamart connection to get the report information.
			DataMart dm= report.getDatamart();
			// One statement runs every query. Under JDBC each executeQuery closes the statement's
			// previous result set, so only the last one is left to close after the loop.
			HC_stmt = ConnectionHandler.instance().getDMconnection(dm.dataMartName_).createStatement();

			// keyed by measurement time, kept in time order
			TreeMap accrueTable = new TreeMap();
			String statementNum3=null;
			rst2 = null;
			// The JVM default zone is set to GMT while timestamps are read, so getTimestamp turns
			// stored values into milliseconds without a local offset. The default is JVM-wide, so
			// other threads see GMT until the finally block restores it, even after an exception.
			TimeZone curTimeZone = TimeZone.getDefault();
			TimeZone.setDefault(new SimpleTimeZone(0,"GMTZone"));
			boolean measCheck = false;
			try {

			//executing all the sqlStatements for all iterations
			for (int queryIndex = 0; queryIndex < queryVector.size(); queryIndex++) {
				statementNum3= (String)queryVector.elementAt(queryIndex);
				if (_isLogging) {
					_logTrace.entry(1L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					statementNum3);
				}

				Debug.println("SQL statement[" + queryIndex + "]='" + statementNum3 + "'");

				rst2= HC_stmt.executeQuery(statementNum3);
				int itrK = queryIndex;
				// measCheck becomes true once any query returns a row; a query with no rows simply
				// adds no values.
				while (true == rst2.next()) {
					measCheck = true;
					double num2 = rst2.getDouble(1);
					Date timeStamp = rst2.getTimestamp(2);
					Long longInt = new Long(timeStamp.getTime());

					// one slot per query; the slot stays null when that query has no value at this time
					Double value[] = null;
					// Merge example: query 0 gives t1→5 and t2→7, and query 1 gives t2→3 and t3→4,
					// so the map holds t1:[5,null], t2:[7,3] and t3:[null,4]. Query 0 always
					// starts a new array because no earlier query could have filled a slot.
					if (0 == itrK) {
						value = new Double[queryVector.size()];
					} else {
						if (true == accrueTable.containsKey(longInt)) {
							value = (Double[]) accrueTable.get(longInt);
						} else {
							value = new Double[queryVector.size()];
						}
					}

					value[itrK] = new Double(num2);
					accrueTable.put(longInt, value);
				} //while (rst2.next()== true)
			}  //for all queries
			} finally {
				TimeZone.setDefault(curTimeZone);
			}
			// Only the case where every query returns nothing fails the report; partly empty
			// series are allowed.
			if (measCheck == false) {
				// we throw an exception and give it to the scheduler:
				BackendDisplException xcp = new BackendDisplException();
				BackendException.setKey("eNoRecordsforThisReport");
				System.out.println("CDWRB0022E--No records were found for this report.");
				if (null != rst2)
					rst2.close();
				HC_stmt.close();
				throw xcp;
			}
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			nf.setGroupingUsed(false);

			rst2.close();
			HC_stmt.close();

			// put in series
			for (int wT = 0; wT < queryVector.size(); wT++) {
				// set the individual rows and columns of the table
				int pointNum3 = 1;
				// pointNum3 advances for every timestamp, even where this series has no value.
				// XData therefore gives the timestamp's position and matches the pnt entity
				// number. In the merge example, series 1 gets XData 2 and 3.
				Iterator it = accrueTable.entrySet().iterator();
				// The label text is the 1-based series number followed by the ser entity, e.g. "1
				// &ser0;".
				type.append("<Series>\n<SeriesLabel> ");
				type.append(wT + 1);
				type.append(" &ser");
				type.append(wT);
				type.append("; </SeriesLabel>\n");
				StringBuffer singleXBuffer = new StringBuffer();
				StringBuffer singleYBuffer = new StringBuffer();
				while (it.hasNext()){
					Map.Entry entry1 = (Map.Entry) it.next();
					Double putValue[] = (Double[])entry1.getValue();
					if (putValue[wT] != null) {
						singleXBuffer.append("<XData>");
						singleXBuffer.append(pointNum3);
						singleXBuffer.append("</XData>\n");
						singleYBuffer.append("<YData>");
						singleYBuffer.append(nf.format(putValue[wT].doubleValue()));
						singleYBuffer.append("</YData>\n");
					}
					pointNum3++;
				}//while (it.hasNext())

				type.append(singleXBuffer);
				type.append(singleYBuffer);
				type.append("</Series>");
			}

			// Adding the Entity types (for points)
			int labelItr = 1;
			// Each pnt entity holds the raw millisecond key; labelItr starts at 1 so it matches
			// the XData numbering above.
			for (Iterator itX = accrueTable.entrySet().iterator(); itX.hasNext(); ) {
				Map.Entry entry2 = (Map.Entry)itX.next();
				entityNames.append("<!ENTITY pnt");
				entityNames.append(labelItr);
				entityNames.append(" \"");
				entityNames.append((Long)entry2.getKey());
				entityNames.append("\">\n");
				dateStamp.append("<PointLabel> &pnt");
				dateStamp.append(labelItr);
				dateStamp.append("; </PointLabel>\n");
				labelItr++;
			}

			// Closes the internal subset and opens the root element, so the point labels come
			// before all Series elements.
			entityNames.append("]>\n");
			entityNames.append("<JCChartData Name=\"\">\n");
			entityNames.append(dateStamp.toString());
			xmlBuffer.append(entityNames.toString());
			xmlBuffer.append(type.toString());
			xmlBuffer.append("</JCChartData>");

			// the health check xml is returned here without being printed
			String hcXml = xmlBuffer.toString();
			if (_isLogging) {
				_logTrace.exit(256L,
				RAS_CLASSNAME,
				"String createXml(Report,String)",
				hcXml);
			}
			// Returning here skips the shared trace and console output at the end of the method.
			return hcXml;
		}
		// **************************end health Check Report

		// **********************check to see if this is a summary report.
		if(reportType.equals("Summary")) {

			//--------------------------------------
			//  Definitions
			//--------------------------------------
			String q_from_line = null;
			// Summary: a single query over the first iteration puts every metric in its own
			// aggregated column. It groups by cube over the group-by attributes and the metric
			// name, splits the rows into detail and rolled-up sets, and writes both as nested
			// attrValue elements.
			String OrderClause = null;
			boolean first6 = true;

			// arrays of info returned from metrics
			Vector metricNames = new Vector();
			Vector aggrTypes = new Vector();
			String addStatement = null;

			// Main container variables
			StringBuffer myBuffer = new StringBuffer();
			// These fixed entities are what the header refers to: &avg; &max; &min; &sum; &total;
			// for metric types and aggregations, and &all; for rolled-up values.
			myBuffer.append("<?xml version=\"1.0\"?>\n");
			myBuffer.append("<!DOCTYPE TWHReportOutput [\n");
			myBuffer.append("<!-- Following Entries must be included for all reports. -->\n");
			myBuffer.append("<!ENTITY avg_values \"Average values\">\n");
			myBuffer.append("<!ENTITY all \"All\">\n");
			myBuffer.append("<!ENTITY avg \"average\">\n<!ENTITY max \"maximum\">\n");
			myBuffer.append("<!ENTITY min \"minimum\">\n<!ENTITY sum \"total\">\n");
			myBuffer.append("<!ENTITY min \"minimum\">\n<!ENTITY total \"total\">\n");
			StringBuffer traverseBuffer = new StringBuffer();

			StarSchema SS;
			ResultSetMetaData rsMD;
			Iteration iteration1 = null;

			// -----------------------------------------------
			// Describing Database Info
			// -----------------------------------------------

			SS = ((Iteration)report.iterations_.elementAt(0))._starschema;

			String Relationship = "insert into rpi.relationship(rel_type, source_id, target_id) values('ReportToStarSchema', ?, ?)";
			Rel_stmt = con2.prepareStatement(Relationship);
			byte[] reportID_Byte_Array = DBHandlerNav.getByteArrayfromString(reportID);

			Rel_stmt.setBytes(1, reportID_Byte_Array);
			Rel_stmt.setString(2, SS.ssId_);
			try {
				if (_isLogging)
				{
					_logTrace.entry(1L,
							RAS_CLASSNAME,
							"String createXml(Report,String)",
							new Object[] { Relationship, reportID_Byte_Array, SS.ssId_ });
				}
				Rel_stmt.executeUpdate();
			} catch (SQLException sqle) {
				// -803: the row is already there (duplicate key)
				if(sqle.getErrorCode() != -803)
					throw sqle;
				System.out.println("ReportToStarSchema Relationship already exists in table.");
			}
			Rel_stmt.close();

			//begin gathering the Component information for the attribute areas
			sqlStatement3 = "select text from rpi.strings where type='Qfromline' AND name='" + SS.ssName_ + "'order by seqno";
			stmt3 = con2.createStatement();
			if (_isLogging) {
				_logTrace.entry(1L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					sqlStatement3);
			}

			rst3= stmt3.executeQuery(sqlStatement3);
			while (rst3.next()){
				textValue= rst3.getString("TEXT");
				if (first6==true){
					q_from_line=textValue;
					first6=false;
				}
				else{
					q_from_line = q_from_line + ", " + textValue;
				}
				StringTokenizer st = new StringTokenizer(textValue,".");
				st.nextToken();
				String metricCheck = st.nextToken();
				if (metricCheck.endsWith("METRIC")){
					// saving the metric table name for later use.
					metricTableName = textValue;
				}
				if (metricCheck.startsWith("F_")){
					// saving the fact table name for later use.
					factTabColumn=textValue;
				}
			}
			rst3.close();
			stmt3.close();
			//end gathering the Component information for the attribute areas

			if (factTabColumn.endsWith("HOUR"))
			{
				Time_Gran_ = View.TIME_GRANUL_HOUR;
			}
			else if (factTabColumn.endsWith("DAY"))
			{
				Time_Gran_ = View.TIME_GRANUL_DAY;
			}
			else if (factTabColumn.endsWith("WEEK"))
			{
				Time_Gran_ = View.TIME_GRANUL_WEEK;
			}
			else if (factTabColumn.endsWith("MONTH"))
			{
				Time_Gran_ = View.TIME_GRANUL_MONTH;
			}

			//begin gathering Qjoincolumn information
			sqlStatement2= "select text from rpi.strings where type = 'Qjoinline' AND name='" + SS.ssName_ + "' order by seqno";
			stmt2= con2.createStatement();
			if (_isLogging){
				_logTrace.entry(1L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					sqlStatement2);
			}
			rst2= stmt2.executeQuery(sqlStatement2);
			first6 = true;
			while (rst2.next()){
				if (first6==true){
					Qjoincolumn=rst2.getString("TEXT");
					first6=false;
				}
				else{
					Qjoincolumn2=rst2.getString("TEXT");
					Qjoincolumn= Qjoincolumn + " AND " + Qjoincolumn2;
				}
			}
			rst2.close();
			stmt2.close();
			//end gathering Qjoincolumn information

			iteration1 = (Iteration) report.iterations_.elementAt(0);

			// -----------------------------------------------
			// DetermineMeasurements
			// -----------------------------------------------

			String metricS1 = Qjoincolumn;

			// After the loop newiter equals the number of metrics, and it is used later as the
			// count of metric columns in the result.
			int newiter;
			// for each metric, the index of its aggregation column in aggrTypes
			int metricIterations[]=new int[iteration1._metrics.size()];

			for (newiter = 0; newiter < iteration1._metrics.size(); ++newiter) {
				int metKey2;
				String description2 = null;
				String shortDescr2 = null;
				String metricColumn2 = null;
				int aggrType2;
				String aggregation2 = null;

				Metric metric2 = (Metric)iteration1._metrics.elementAt(newiter);
				metKey2=metric2.metricId_;
				description2 = metric2.metricName_;
				shortDescr2 = metric2.metricShortName_;

				//this is for summary, extreme case and health check indicator
				if (description2.endsWith("avg")){
					metricColumn2 = "avg_value";
				}
				if (description2.endsWith("min")){
					metricColumn2 = "min_value";
				}
				if (description2.endsWith("max")){
					metricColumn2 = "max_value";
				}
				if (description2.endsWith("total")){
					metricColumn2 = "total_value";
				}

				aggrType2 = metric2.aggregation_;
				switch (aggrType2){
				case Metric.AGGR_TOTAL:
					aggregation2 = "sum";
					break;
				case Metric.AGGR_AVG:
					aggregation2 = "avg";
					break;
				case Metric.AGGR_MIN:
					aggregation2 = "min";
					break;
				case Metric.AGGR_MAX:
					aggregation2 = "max";
					break;
				case Metric.AGGR_NONE:
					aggregation2 = "none";
					break;
				default : break;
				}

				Integer newInt2 = new Integer(newiter);
				String mString2 = new String(newInt2.toString());
				// The alias is aggregation_column plus the metric index, e.g. "avg_avg_value0".
				// The index makes every alias distinct, so indexOf always misses, each metric gets
				// its own column and metricIterations[m] equals m.
				String sLookfor2 = aggregation2+ "_" + metricColumn2+ mString2;
				int metricChecker = aggrTypes.indexOf(sLookfor2);

				if (-1 == metricChecker) {
					if (newiter == 0)
					{
						addStatement = aggregation2 + "(" + metricColumn2 + ") as " +sLookfor2 ;
					}
					else
					{
						addStatement = addStatement + ", " + aggregation2 + "(" + metricColumn2+") as "+ sLookfor2;
					}
					aggrTypes.addElement(sLookfor2);
					metricIterations[newiter]= aggrTypes.size() - 1;
				} else {
					metricIterations[newiter]= metricChecker;
				}

				// Builds "… AND M.met_name in ('a', 'b')" from the short names, in metric order;
				// the parenthesis is closed after the loop.
				if (newiter==0) {
					metricS1 = metricS1 + " AND " + metricTableName + ".met_name " + "in" + " ('" + shortDescr2 + "'";
				} else {
					metricS1 = metricS1 + ", " + "'" + shortDescr2 + "'";
				}
				metricNames.addElement(shortDescr2);
			}//for metrics2

			// closer for the metric IN findings:
			metricS1 = metricS1 + ")";
			if (true == Debug.DEBUG) {
				Debug.println("Vector of Metrics");
				for (int i = 0; i < metricNames.size(); i++) {
					Debug.println("Metric[" + i + "]=" + metricNames.elementAt(i) + ".");
				}
				Debug.println("Vector of aggregation function numbers");
				for (int i = 0; i < metricIterations.length; i++) {
					Debug.println("AggrFuncNumber[" + i + "]=" + metricIterations[i] + ".");
				}
				Debug.println("Vector of Aggregations");
				for (int i = 0; i < aggrTypes.size(); i++) {
					Debug.println("Aggrs[" + i + "]=" + aggrTypes.elementAt(i) + ".");
				}
			}

			// this is for grabbing attribute information
			Vector componentInfo = new Vector();
			componentInfo.setSize(6);
			int maxTRM = 0;
			Vector indices = new Vector();
			indices.setSize(6);
			int maxNode = 0;
			//getting the componentAttribute information for combining the arguments
			for (attrIndex = 0; attrIndex < iteration1._compAttributes.size(); ++attrIndex) {
				ComponentAttribute compAtt =(ComponentAttribute) iteration1._compAttributes.elementAt(attrIndex);
				String allValues = "*";
				if (!compAtt._value.equals(allValues)){
					String quote="'";
					String andText=" AND ";
					metricS1 = metricS1 + andText + compAtt.compAttName_ + " = " + quote + compAtt._value.replace("'", "''") + quote;
				}
				if (compAtt.groupby!= 0 ) {
					int groupByPos = compAtt.groupby;
					componentInfo.setElementAt(compAtt.compAttName_,groupByPos);
					if (groupByPos > maxTRM)
						maxTRM = groupByPos;
				}
				// The sign of orderby sets the direction: 2 puts the attribute at order position 2
				// ascending, and -2 puts it there descending.
				if (compAtt.orderby != 0) {
					// a negative orderby means descending
					int orderByPos = Math.abs(compAtt.orderby);
					String orderItem;
					if (compAtt.orderby==orderByPos){
						orderItem= compAtt.compAttName_+" asc";
					} else {
						orderItem= compAtt.compAttName_+" desc";
					}
					indices.setElementAt(orderItem,orderByPos);
					if (orderByPos > maxNode)
						maxNode = orderByPos;
				}
			}

			// Group-by attributes are added to both the select list and the group-by list in
			// position order, after the metric aliases, so they become result columns newiter+1
			// onward.
			for(int zI = 1; zI <= maxTRM; zI++) {
				if (zI == 1 ) {
					groupbyStr = (String)componentInfo.elementAt(zI);
					addStatement = addStatement + ", " + (String)componentInfo.elementAt(zI);
				} else {
					groupbyStr = groupbyStr + ", " + componentInfo.elementAt(zI);
					addStatement = addStatement + ", " + (String)componentInfo.elementAt(zI);
				}
			}

			StringBuffer headerBuffer = new StringBuffer();
			headerBuffer.append("<header>\n");
			myBuffer.append("<!-- Report specific entity -->\n");
			// A header attrName is written for each filled group-by slot, and a metric element for
			// each metric. The alias is split on "_": "sum_total_value0" gives type &sum; and aggr
			// &total;.
			for (int g = 0; g < componentInfo.size(); g++) {
				String groupName = (String)componentInfo.elementAt(g);
				if (null != groupName) {
					myBuffer.append("<!ENTITY groupby" + g + " \"" + groupName + "@" + SS.ssName_ + "\">\n");
					headerBuffer.append("\t<attrName name=\"&groupby" + g + ";\"/>\n");
				}
			}
			for (int m = 0; m < metricNames.size(); m++) {
				String metricName = (String)metricNames.elementAt(m);
				myBuffer.append("<!ENTITY metric" + m + " \"" + metricName + "@" + SS.ssName_ + "\">\n");
				String aggrName = (String)aggrTypes.elementAt(metricIterations[m]);
				StringTokenizer aggrTokens = new StringTokenizer(aggrName, "_");
				String typeName = aggrTokens.nextToken();
				String aggrColumn = aggrTokens.nextToken();
				headerBuffer.append("\t<metric name=\"&metric" + m + ";\" " + "type=\"&" + typeName + ";\" " + "aggr=\"&" + aggrColumn + ";\"/>\n");
			}
			myBuffer.append("]>\n\n");
			headerBuffer.append("</header>\n\n");
			int numGroupBy = maxTRM;

			// Order positions with gaps concatenate "null" into the ORDER BY text. With no order
			// attributes OrderClause stays null and only met_name is used.
			for (int a = 1; a <= maxNode; a++) {
				if(a == 1){
					OrderClause = (String)indices.elementAt(a);
				}
				else{
					OrderClause = OrderClause + ", " + indices.elementAt(a);
				}
			}//for(maxnode)

			//*************************************************begin to check and see what filter is being used (if any).
			String Q_check_byte = report.getFilter();
			// Same filter handling as the other branches; when no filter row is found nothing is
			// added.
			if ((Q_check_byte).toUpperCase().equals("CHECKED"))
			{
				//*******checking to see what filter unit is being used.
				String filterUnit = report.getFilterUnit();
				String sqlstatement3 = "select time_filter_values from rpi.timefilters where time_filter_name = ?";
				filterStmt= con2.prepareStatement(sqlstatement3);
				filterStmt.setString(1, filterUnit);
				if (_isLogging)
					_logTrace.entry(1L,
						RAS_CLASSNAME,
						"String createXml(Report,String)",
						sqlstatement3);
				rst= filterStmt.executeQuery();
				if(rst.next()) {

					String num_timefilter;
					String hourColumn = "meas_hour";
					String dateColumn = "meas_date";
					int hourlength = hourColumn.length();
					int datelength = dateColumn.length();
					int index;
					int measindex;

					//checks to see if it is an hourly or daily report, and adds the
					// time zone offset seconds to the end of the meas_hour.
					if (factTabColumn.endsWith("HOUR"))
					{
						String text = rst.getString ("time_filter_values");
						if (filterUnit.equals("Weekdays"))
						{
							BackendDisplException xcp = new BackendDisplException();
							BackendException.setKey("eWeekdaysFilter");
							System.out.println("CDWRB0019E--Can not have a weekdays fiter with hourly fact table.");
							throw xcp;
						}

						// join the fact table column with meas_hour. So that get filter values is not ambiguous
						index = text.indexOf("meas_hour");
						measindex = index + hourlength;
						String str2 = factTabColumn + "." + "meas_hour";
						StringBuffer stringBuffer1 = new StringBuffer(text);
						stringBuffer1.replace(index, measindex, str2);
						num_timefilter = stringBuffer1.toString();

						// add the time zone offset
						String TZO = DBHandler.getTimeZoneOffset();
						TZO = " + " + TZO + " SECONDS";
						index = num_timefilter.indexOf("meas_hour");
						measindex = index + hourlength;
						StringBuffer stringBuffer2 = new StringBuffer(num_timefilter);
						stringBuffer2.insert(measindex, TZO);
						num_timefilter = stringBuffer2.toString();
					}
					else
					{
						String text = rst.getString ("time_filter_values");
						if (filterUnit.equals("Peak Hours"))
						{
							BackendDisplException xcp = new BackendDisplException();
							BackendException.setKey("ePeakHoursFilter");
							System.out.println("CDWRB0021E--Can not have a peak hours filter with a non-hourly fact table.");
							boolean answer= DBHandlerNav.deleteReport(reportID, connectionName);
							if(answer){
								System.out.println("rpi.report and rpi.relationship tables have been updated.");
								System.out.println("No report will be created.");
							}
							throw xcp;
						}
						// join the fact table column with meas_date. So that get filter values is not ambiguous
						index = text.indexOf("meas_date");
						measindex = index + datelength;
						String str2 = factTabColumn + "." + "meas_date";
						StringBuffer stringBuffer1 = new StringBuffer(text);
						stringBuffer1.replace(index, measindex, str2);
						num_timefilter = stringBuffer1.toString();
					}

					metricS1 = metricS1 + " AND " + num_timefilter;
				}

				rst.close();
				filterStmt.close();

			} //if ((Q_check_byte).equals("CHECK...

			// **********************begin to check and see what timeframe option is being used.
			String timezoneInfo2 = DBHandler.getTimeZoneOffset();
			String timeframe_OptionEC = report.getTimeFrame();
			// Same time frame rules as the other branches, appended to metricS1.
			if (timeframe_OptionEC.equals("general") == true) {
				String lengthEC = report.getGenTFLength();
				String unitEC = report.getGenTFUnit();
				if (factTabColumn.endsWith("HOUR")) {
					if (unitEC.equals("weeks")) {
						unitEC = "DAYS";
						Integer weekCount = new Integer(lengthEC);
						int weeks = weekCount.intValue();
						int days = 7 *weeks;
						Integer dayCount = new Integer(days);
						lengthEC = dayCount.toString();
					}
					metricS1 = metricS1 + " AND "
								+ factTabColumn + ".meas_hour >= (timestamp("
								+ "current date - " + lengthEC + " " + unitEC + ", '00.00.00')"
								+ " + (" + timezoneInfo2 + ")" + " SECONDS)"
								+ " and "
								+ factTabColumn + ".meas_hour < (timestamp(current date, '00.00.00')"
								+ " + (" + timezoneInfo2 + ")" + " SECONDS)";
				} else {
					String str1 = metricS1 + " AND " + factTabColumn + ".meas_date ";
					String str2 = "";
					if (unitEC.equals("weeks")== true) {
						str2 = createBetweenClauseForWeeks(lengthEC, factTabColumn);
					} else {
						str2 = ">= (timestamp(current date - " + lengthEC + " " + unitEC + ", '00.00.00')) and "+ factTabColumn + ".meas_date < (timestamp(current date, '00.00.00'))";
					}
					metricS1 = str1 + str2;
				}
			} else if (timeframe_OptionEC.equals("specific")) { //end checking for general time frame
				String month = report.getStartMonthSQL();
				int monthLength = month.length();
				if (monthLength!=2) {
					String paddedMonth = "0"+month;
					month= paddedMonth;
				}
				String day = report.getStartDay();
				int dayLength = day.length();
				if (dayLength!=2) {
					String paddedDay = "0"+day;
					day= paddedDay;
				}
				String year = report.getStartYear();
				String time = "-";
				String start_Date = year + time + month + time + day;
				String endTF= report.getPeriodEnd();
				if (endTF.equals("date")) {
					month = report.getEndMonthSQL();
					monthLength = month.length();
					if (monthLength!=2) {
						String paddedMonth = "0" + month;
						month= paddedMonth;
					}
					day = report.getEndDay();
					dayLength = day.length();
					if (dayLength!=2) {
						String paddedDay = "0" + day;
						day= paddedDay;
					}
					year = report.getEndYear();
					String end_Date = year + time + month + time + day;
					if (factTabColumn.endsWith("HOUR")) {
						metricS1 = metricS1
								+ " AND "
								+ factTabColumn
								+ ".meas_hour >= "
								+ "(timestamp("
								+ "'" + start_Date + "', '00.00.00')"
								+ " + (" + timezoneInfo2 + ")"
								+ " SECONDS)"
								+ " and "
								+ factTabColumn
								+ ".meas_hour < "
								+ "(timestamp("
								+ "'" + end_Date + "', '00.00.00')"
								+ " + 1 DAY"
								+ " + (" + timezoneInfo2 + ")"
								+ " SECONDS)";
						System.out.println("**Inside the hourly if statement. Specific Time Interval.");
					} else {
						metricS1 = metricS1 + " AND " + factTabColumn + ".meas_date >= '" + start_Date	+"-00.00.00.000000" + "' and "
										+ factTabColumn + ".meas_date < '" + end_Date+"-00.00.00.000000" +"'";
						System.out.println("**Inside the NON-hourly if statement. Specific Time Interval.");
					}
				} else if (endTF.equals("duration")) {
					String duration = report.getDuration();
					String duration_units = report.getDurUnits();
					if (true == duration_units.equals("weeks")) {
						Integer weekCount = new Integer(duration);
						int weeks = weekCount.intValue();
						int days = 7 *weeks;
						Integer dayCount = new Integer(days);
						duration = dayCount.toString();
						duration_units = "days";
					}
					duration =  duration + " " + duration_units;
					System.out.println("Duration is " + duration);
					if (factTabColumn.endsWith("HOUR")) {
						metricS1 = metricS1 + " AND " + factTabColumn + ".meas_hour"
							+ " >=" + " (timestamp(" + "'" + start_Date +"', '00.00.00')"
							+ " + (" + timezoneInfo2 + ")" + " SECONDS)"
							+ " AND " + factTabColumn + ".meas_hour"
							+ " <" + " (timestamp(" + "'" + start_Date +"', '00.00.00')"
							+ " + (" + timezoneInfo2 + ")" + " SECONDS)"
							+ " + " + duration;
					} else {
						metricS1 = metricS1 + " AND " + factTabColumn + ".meas_date"
								+ " >=" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
								+ " + (" + timezoneInfo2 + ")" + " SECONDS)"
								+ " AND " + factTabColumn + ".meas_date"
								+ " <" + " (timestamp(" + "'" + start_Date + "', '00.00.00')"
								+ " + (" + timezoneInfo2 + ")" + " SECONDS)"
								+ " + " + duration;
					}
					Debug.println("SUM Report time clause is "+ metricS1 + ".");
				}
			} //end if (timeframe_OptionEC = "specific") statement

			//**************************************************************************************** make complete SQL of addStatement
			String selectColumns = addStatement + ", " + metricTableName + ".met_name";
			String groupColumns = groupbyStr + ", " + metricTableName + ".met_name";
			String orderColumns = (OrderClause == null ? "" : OrderClause + ", ") + metricTableName + ".met_name";
			// Example with attributes A, B: "select avg(avg_value) as avg_avg_value0, A, B,
			// M.met_name from … group by cube(A, B, M.met_name) order by …, M.met_name". The cube
			// adds subtotal rows in which rolled-up columns are null.
			SQLstatement = "select " + selectColumns + " from " + q_from_line + " where " + metricS1 + " group by cube(" + groupColumns + ") order by " + orderColumns;
			System.out.println("**Complete sql statement is " + SQLstatement);

			// measurement table and averages table
			Vector measTable = new Vector();
			Vector avgTable = new Vector();
			// result columns: one per metric, one per group-by attribute and the metric name
			int numColumns = 1 + numGroupBy + newiter;
			DataMart dm= report.getDatamart();
			Statement SUM_stmt = ConnectionHandler.instance().getDMconnection(dm.dataMartName_).createStatement();
			if (_isLogging)
				_logTrace.entry(1L,
					RAS_CLASSNAME,
					"String createXml(Report,String)",
					SQLstatement);
			rst2 = SUM_stmt.executeQuery(SQLstatement);
			// The first next() both detects an empty result and positions the cursor on the first
			// row for the loop below.
			boolean hasRow = rst2.next();
			if (false == hasRow)
			{
				// we throw an exception and give it to the scheduler:
				BackendDisplException xcp = new BackendDisplException();
				BackendException.setKey("eNoRecordsforThisReport");
				System.out.println("CDWRB0022E--No records were found for this report.");
				rst2.close();
				SUM_stmt.close();
				throw xcp;
			}
			String columnNames[] = new String[numColumns];
			rsMD = rst2.getMetaData();
			for (int c = 0; c < numColumns; c++) {
				columnNames[c] = rsMD.getColumnName(c + 1);
			}
			// Each row is copied into an array in select-list order. Under JDBC, getDouble returns
			// 0 for a SQL NULL metric value, while getString returns null for a rolled-up
			// attribute or metric name.
			for (; hasRow; hasRow = rst2.next()) {
				Object measArray[] = new Object[numColumns];
				int col = 0;
				for (int m = 0; m < newiter; m++) {
					measArray[col] = new Double(rst2.getDouble(col + 1));
					col++;
				}
				for (int g = 0; g < numGroupBy; g++) {
					measArray[col] = rst2.getString(col + 1);
					col++;
				}
				measArray[col] = rst2.getString(col + 1);

				// cube() returns null for rolled-up columns
				boolean attrRolledUp = false;
				for (int g = newiter; g < newiter + numGroupBy; g++) {
					if (null == measArray[g])
						attrRolledUp = true;
				}
				boolean metricRolledUp = false;
				for (int g = newiter + numGroupBy; g < numColumns; g++) {
					if (null == measArray[g])
						metricRolledUp = true;
				}
				// Rows with met_name rolled up are dropped. Rows with every attribute present go
				// to measTable, and those with some attribute rolled up but a metric name go to
				// avgTable. For attributes A, B: (a,b,m) is a measurement, while (a,null,m) and
				// (null,null,m) are averages.
				if (!attrRolledUp || !metricRolledUp) {
					if (attrRolledUp && !metricRolledUp) {
						avgTable.addElement(measArray);
					} else if (!attrRolledUp && !metricRolledUp) {
						measTable.addElement(measArray);
					}
				}
			}
			rst2.close();
			SUM_stmt.close();

			if (true == Debug.DEBUG) {
				System.out.println(">> Group by");
				for (int g = 0; g < componentInfo.size(); g++) {
					System.out.println("GroupBy[" + g + "]=" + componentInfo.elementAt(g) + ".");
				}
				System.out.println(">> Measurement Table");
				for (int r = 0; r < measTable.size(); r++) {
					Object rVec[] = (Object[])measTable.elementAt(r);
					System.out.println("row[" + r + "]");
					for (int c = 0; c < rVec.length; c++) {
						System.out.println("\tcol[" + c + "]='" + rVec[c] + "'");
					}
				}
				System.out.println(">> End of measurement table");
				System.out.println(">> Averages Table");
				for (int r = 0; r < avgTable.size(); r++) {
					Object rVec[] = (Object[])avgTable.elementAt(r);
					System.out.println("row[" + r + "]");
					for (int c = 0; c < rVec.length; c++) {
						System.out.println("\tcol[" + c + "]='" + rVec[c] + "'");
					}
				}
				System.out.println(">> End of averages table");
			}

			// Grouping starts at the first attribute column (index newiter) and ends at the last
			// one (numGroupBy+newiter−1). The averages element is written into measBuffer as well,
			// after the measurements.
			StringBuffer measBuffer = new StringBuffer();
			measBuffer.append("<measurements>\n");
			if (measTable.size() > 0) {
				processMeasurements(measTable, 0, measTable.size() - 1, newiter, numGroupBy + newiter - 1, measBuffer, newiter, metricNames, metricIterations);
			}
			measBuffer.append("</measurements>\n");
			StringBuffer averagesBuffer = new StringBuffer();
			measBuffer.append("<averages name=\"&avg_values;\">\n");
			if (avgTable.size() > 0) {
				processMeasurements(avgTable, 0, avgTable.size() - 1, newiter, numGroupBy + newiter - 1, measBuffer, newiter, metricNames, metricIterations);
			}
			measBuffer.append("</averages>\n");
			// traverseBuffer holds the document body in the order root, header, measurements,
			// averages, after the DOCTYPE in myBuffer.
			traverseBuffer.append("<TWHReportOutput type=\"summary\" version=\"1.1.0\">\n");
			traverseBuffer.append(headerBuffer);
			traverseBuffer.append(measBuffer);
			traverseBuffer.append(averagesBuffer);
			traverseBuffer.append("</TWHReportOutput>\n");
			xmlBuffer.append(myBuffer.toString());
			xmlBuffer.append(traverseBuffer.toString());

		} // end of SUM algorithm
		else{
			// Reached for every type except Summary, so xmlBuffer here holds either worst case
			// output or nothing.
			String message = "Report Type is unknown.";
		}

		String xmlString = xmlBuffer.toString();
		if (_isLogging) {
			_logTrace.exit(256L,
			RAS_CLASSNAME,
			"String createXml(Report,String)",
			xmlString);
		}

		// The XML is also echoed to standard output before it is returned.
		System.out.println("***** XML output is: ******");
		System.out.println("  ");
		System.out.println(xmlString);
		System.out.println("  ");
		return xmlString;
	}// end createXml

	/**
	 * createBetweenClauseForWeeks creates the week run date.
	 *  <br> Description : Builds the meas_date range covering the given number of
	 * 		whole weeks before the most recent Sunday.
	 **/
	private static String createBetweenClauseForWeeks(String weeks, String factTable){
		// In the SQL, dayofweek counts Sunday as 1, so current date − (dayofweek − 1) days is the
		// most recent Sunday. Example: weeks "2" on a Wednesday (dayofweek 4) gives that Sunday as
		// today − 3 days and the range [Sunday − 14 days, Sunday), i.e. two whole weeks. A
		// non-numeric weeks value throws NumberFormatException.
		if (_isLogging)
			_logTrace.entry(128L,
				RAS_CLASSNAME,
				"String createBetweenClauseForWeeks(String, String)",
				weeks);

		String statement;

		int w = (new Integer(weeks)).intValue();
		int days = w * 7;
		// The text starts with ">=" and repeats factTable.meas_date only for the upper bound, so
		// the caller must put "table.meas_date " before it.
		statement = ">= timestamp(current date - ((dayofweek(current date) - 1) days) - "
				+ days + " days, '00.00.00')"
			+ " and "
			+ factTable + ".meas_date "
			+ " < timestamp(current date - ((dayofweek(current date) - 1) days)"
			+ ", '00.00.00')";

		if (_isLogging)
			_logTrace.exit(256L,
				RAS_CLASSNAME,
				"String createBetweenClauseForWeeks(String, String)",
				statement);

		return statement;
	} //createBetweenClauseForWeeks(String weeks)

	/**
	 * processMeasurements writes the nested attrValue elements of the summary report.
	 *  <br> Description : Groups the rows from start to stop by the value in column gbInd and
	 * 		recurses into the next group-by column; after the last one the metric values are written.
	 **/
	static void processMeasurements(Vector rows, int start, int stop, int gbInd, int lastGbInd, StringBuffer buffer,
			int numMetrics, Vector metricNames, int[] aggrIndices)
	{
		// Runs of equal adjacent values in column gbInd within [start, stop] form one attrValue
		// each. Equal values that are not next to each other yield separate elements, so grouping
		// depends on the row order of the query. At lastGbInd the run is passed to processValues;
		// otherwise the method recurses into column gbInd+1.
		if (_isLogging)
			_logTrace.entry(128L,
				RAS_CLASSNAME,
				"void processMeasurements(Vector,int,int,int,int,StringBuffer,int,Vector,int[])",
				new Object[] { rows, new Integer(start), new Integer(stop), new Integer(gbInd), new Integer(lastGbInd),
						buffer, new Integer(numMetrics), metricNames, aggrIndices });

		Debug.println("Entering processMeasurements() start=" + start + " stop=" + stop + " gbInd=" + gbInd);
		int nFirst = start;
		while (nFirst <= stop) {
			String firstValue = (String)((Object[])rows.elementAt(nFirst))[gbInd];
			// a null value is a rolled-up column
			if (null != firstValue) {
				// A present value is written as is, and a null rolled-up value is written as the
				// &all; entity declared in the summary DOCTYPE.
				buffer.append("<attrValue value=\"" + firstValue + "\">\n");
			} else {
				buffer.append("<attrValue value=\"&all;\">\n");
			}
			Debug.println("First value ='" + firstValue + "' nFirst=" + nFirst);
			int nLast = nFirst;
			String lastValue = (String)((Object[])rows.elementAt(nLast))[gbInd];
			Debug.println("Last value ='" + lastValue + "' nLast=" + nLast);
			// A run that starts on the last row is a group of one row and needs no scan.
			if (nLast == stop) {
				if (gbInd == lastGbInd) {
					processValues(rows, nFirst, nLast, lastGbInd + 1, buffer, numMetrics, metricNames, aggrIndices);
				} else {
					processMeasurements(rows, nFirst, nLast, gbInd + 1, lastGbInd, buffer, numMetrics, metricNames, aggrIndices);
				}
				nFirst = nLast + 1;
			} else {
				// find the last row with the same value
				while (!(null == lastValue && null != firstValue || null != lastValue && null == firstValue)
						&& (null == lastValue && null == firstValue || true == lastValue.equals(firstValue)) && nLast < stop) {
					nLast++;
					lastValue = (String)((Object[])rows.elementAt(nLast))[gbInd];
					Debug.println("In the loop: First value ='" + firstValue + "' " + "Last value ='" + lastValue + "'");
					Debug.println("stop=" + stop + " nLast=" + nLast);
				}
				// The scan overshoots by one row when it stops on a different value, and this
				// steps back. When it stops because it reached stop on a matching value, nothing
				// is undone.
				if (null != lastValue && false == lastValue.equals(firstValue) || null == lastValue && null != firstValue) {
					nLast--;
				}
				// metNameInd is lastGbInd+1, the met_name column right after the last attribute.
				if (gbInd == lastGbInd) {
					processValues(rows, nFirst, nLast, lastGbInd + 1, buffer, numMetrics, metricNames, aggrIndices);
				} else {
					processMeasurements(rows, nFirst, nLast, gbInd + 1, lastGbInd, buffer, numMetrics, metricNames, aggrIndices);
				}
				nFirst = nLast + 1;
			}
			// Each attrValue opened above is closed after its nested groups or values, so the
			// nesting follows the group-by order.
			buffer.append("</attrValue>\n");
		}
		Debug.println("Leaving processMeasurements()");
		if (_isLogging)
			_logTrace.exit(256L,
				RAS_CLASSNAME,
				"void processMeasurements(Vector,int,int,int,int,StringBuffer,int,Vector,int[])");
	}

	/**
	 * processValues writes the value elements of one group of the summary report.
	 *  <br> Description : For every metric the row with that metric name is looked up in
	 * 		the rows from start to stop and its value, rounded to two decimals, is written.
	 **/
	static void processValues(Vector rows, int start, int stop, int metNameInd, StringBuffer buffer, int numMetrics,
			Vector metricNames, int[] aggrIndices)
	{
		if (_isLogging)
			_logTrace.entry(128L,
				RAS_CLASSNAME,
				"void processValues(Vector,int,int,int,StringBuffer,int,Vector,int[])",
				new Object[] { rows, new Integer(start), new Integer(stop), new Integer(metNameInd), buffer,
						new Integer(numMetrics), metricNames, aggrIndices });

		// Each metric name, in header order, writes exactly one value element, so the values stay
		// in line with the header's metric list. Only the first row in range with that met_name is
		// used.
		Debug.println("Entering processValues start=" + start + " stop=" + stop);
		for (int m = 0; m < metricNames.size(); m++) {
			String metricName = (String)metricNames.elementAt(m);
			int index = -1;
			for (int r = start; r <= stop; r++) {
				if (true == metricName.equals((String)((Object[])rows.elementAt(r))[metNameInd])) {
					index = r;
					break;
				}
			}
			Debug.println("index=" + index);
			// A metric with no row in this group writes an empty element so later values do not
			// shift position.
			if (-1 == index) {
				buffer.append("<value></value>\n");
			} else {
				// Reads metric m's alias column and rounds to two decimals: 1.006 → 100.6 → 101 →
				// 1.01. Concatenating the double prints 1.0 as "1.0", and values of 10^7 or more
				// in exponent form, such as "1.0E7".
				double value = Math.round(((Double)((Object[])rows.elementAt(index))[aggrIndices[m]]).doubleValue() * 100.0) / 100.0;
				buffer.append("<value>" + value + "</value>\n");
			}
		}
		Debug.println("Leaving processValues()");
		if (_isLogging)
			_logTrace.exit(256L,
				RAS_CLASSNAME,
				"void processValues(Vector,int,int,int,StringBuffer,int,Vector,int[])");
	}

	/**
	 * getTimeGran method to get the time granularity of the report.
	 *  <br> Description : This method to get the time granularity of the report.
	 **/
	public static int getTimeGran() {
		// Returns whatever the last createXml call set, for any report, or hour if none has run
		// yet.
		return Time_Gran_;
	}

}// end class DBHandlerXML
