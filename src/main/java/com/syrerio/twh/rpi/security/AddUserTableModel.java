/*
 * Backs a three-column Swing table of user resources showing user ID, display name and serial
 * number. Rows are held in a Vector in insertion order. insertRow, both deleteRow overloads and
 * removeAllRows change that Vector, while getRowCount, getRow and getValueAt read it by index. The
 * context passed to the constructor is kept and reused both to render each user's localized name
 * and to look up column titles in the message catalog. Each method brackets its work with entry
 * and exit trace calls only while the trace gate is logging.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class AddUserTableModel extends AbstractTableModel {

	private final static String sClassRevision = "$Revision: @(#) 21 1.11 src/com/syrerio/twh/rpi/security/AddUserTableModel.java, twh_rpi, twh_1.1_ode 02/02/14 13:14:10 $";

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
		+ "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
		+ "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with\n"
		+ "IBM Corp.\n\n";

	// Global constants
	static final int COLUMN_USERID = 0;
	static final int COLUMN_NAME = 1;
	static final int COLUMN_SERIALNUMBER = 2;

	/**
	 * getColumnCount returns this directly, so it must stay equal to the number of column index
	 * constants above, which getValueAt and getColumnName switch on.
	 */
	static final int NUMBER_OF_COLUMNS = 3;

	// Message Catalog support
	private SecMessageCatalog msgCatalog = null;
	private IFmkContext myContext = null;

	/**
	 * Holds IndividualUserResource objects, and a row number is the position in this Vector.
	 * Removing a row therefore shifts every later row up by one.
	 */
	private Vector users = new Vector();
	// For tracing
	private static String className = "AddUserTableModel";

	// Loggers
	private static ILogger logger = null;
	private static ILogger trace = null;
	static {
		// Runs once per class load, so all instances share these loggers. The message file is
		// attached before any message is logged.
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}

	public AddUserTableModel(IFmkContext c) {
		super();

		// Instrumentation
		String methodName = "AddUserTableModel";
		// The gate is read once into a local, so the entry and exit trace calls of one invocation
		// use the same decision.
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// Message Catalog Support
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, c);
		if (msgCatalog == null) {
			IllegalStateException ex = new IllegalStateException();
			throw ex;
		}

		// Kept for later calls: getValueAt passes it to render names, and getColumnName passes it
		// for message lookups.
		myContext = c;
		
		if (tracingOn)
			trace.exit(256L, className, methodName);
	}

	public void insertRow(IndividualUserResource user) {

		// Instrumentation
		String methodName = "insertRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// Add user to model
		users.add(user);

		if (tracingOn)
			trace.exit(256L, className, methodName);
	}

	public void deleteRow(int rowNumber) {

		// Instrumentation
		String methodName = "deleteRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// Indexes outside 0 to size()-1, such as -1, are ignored instead of throwing.
		if (rowNumber > -1 && rowNumber < users.size()) {
			users.removeElementAt(rowNumber);
		}

		if (tracingOn)
			trace.exit(256L, className, methodName);

	}

	public void deleteRow(IndividualUserResource user) {

		// Instrumentation
		String methodName = "deleteRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// Removes only the first element equal to user and does nothing if user is absent.
		// trimToSize then shrinks the Vector's capacity to its new size.
		users.removeElement(user);
		users.trimToSize();

		if (tracingOn)
			trace.exit(256L, className, methodName);
	}
	
	public int indexOf(IndividualUserResource user) {

		// Instrumentation
		String methodName = "deleteRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		if (tracingOn)
			trace.exit(256L, className, methodName);

		// Yields -1 when user is not in the model, a value that deleteRow(int) ignores.
		return users.indexOf(user);
	}

	public void removeAllRows() {

		// Instrumentation
		String methodName = "removeAllRows";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		users.removeAllElements();
		users.setSize(0);

		if (tracingOn)
			trace.exit(256L, className, methodName);
	}

	public int getRowCount() {

		// Instrumentation
		String methodName = "getRowCount";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		if (tracingOn)
			trace.exit(256L, className, methodName);

		return users.size();
	}

	public int getColumnCount() {
		// Instrumentation
		String methodName = "getColumnCount";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		if (tracingOn)
			trace.exit(256L, className, methodName);

		return NUMBER_OF_COLUMNS;
	}

	public Object getRow(int rowNumber) {

		// Instrumentation
		String methodName = "getRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// An out-of-range index returns a new user marked invalid instead of null. Callers must
		// therefore check the result's validity rather than test for null.
		if (rowNumber > -1 && rowNumber < users.size()) {
			if (tracingOn)
				trace.exit(256L, className, methodName, "1");
			return users.elementAt(rowNumber);
		} else {
			IndividualUserResource user = new IndividualUserResource();
			user.setInvalid();
			if (tracingOn)
				trace.exit(256L, className, methodName, "2");
			return user;
		}
	}

	public Object getValueAt(int rowNumber, int columnNumber) {

		// Instrumentation
		String methodName = "getRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		if (tracingOn)
			trace.entry(128L, className, methodName);

		// Stays empty for an out-of-range row or for a column number matching no case. For
		// example, getValueAt(0, 5) returns "".
		String value = "";
		if (rowNumber > -1 && rowNumber < users.size()) {
			IndividualUserResource tempUser = (IndividualUserResource) users.elementAt(rowNumber);
			switch (columnNumber) {
				case COLUMN_USERID :
					value = tempUser.getUserID();

					break;
				case COLUMN_NAME :

					// The name is held in internationalized form and rendered for the context kept
					// by the constructor.
					value = tempUser.getIntlName().getText(myContext);
					break;
				case COLUMN_SERIALNUMBER :
					value = tempUser.getSerialNumber();
					break;
			}

		}
		if (tracingOn)
			trace.exit(256L, className, methodName, value);

		return value;
	}

	public String getColumnName(int column) {
		// Instrumentation
		String methodName = "getRow";
		boolean tracingOn = ((IGate) trace).isLogging();
		Integer nCol = new Integer(column);
		if (tracingOn)
			trace.entry(128L, className, methodName, nCol.toString());

		// Title for any column index outside the three constants. The switch below replaces it for
		// indexes 0 to 2.
		String msg = msgCatalog.getMessage(myContext, "USER_ADDUSER_TABCOLUMN_UNKNOWN", "UnKnown");

		switch (column) {
			case COLUMN_USERID :
				msg = msgCatalog.getMessage(myContext, "USER_ADDUSER_TABCOLUMN_USERID", "User ID");
				break;
			case COLUMN_NAME :
				msg = msgCatalog.getMessage(myContext, "USER_ADDUSER_TABCOLUMN_NAME", "Name");
				break;
			case COLUMN_SERIALNUMBER :
				msg = msgCatalog.getMessage(myContext, "USER_ADDUSER_TABCOLUMN_SERIALNUM", "Serial #");
				break;
		}
		if (tracingOn)
			trace.exit(256L, className, methodName, msg);
		return msg;
	}

}
