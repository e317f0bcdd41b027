/*
 * Holds the candidate star schemas for the add-schemas dialog as a Vector of StarSchemaColumns and
 * exposes them as a two-column Swing table of name and description with localized headers. The
 * action classes fill and trim it through insertRow, indexOf and deleteRow before the GUI is
 * shown, and read it back with getRowCount and getRow afterwards.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class AddSchemaTableModel extends AbstractTableModel {
    private static final String sClassRevision = "$Revision: @(#) 11 1.10 src/com/syrerio/twh/rpi/security/AddSchemaTableModel.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:54 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	/**
	 * Column indexes used by getValueAt and getColumnName; NUMBER_OF_COLUMNS is what
	 * getColumnCount reports.
	 */
	static final int COLUMN_NAME = 0;
	static final int COLUMN_DESCR = 1;
	static final int NUMBER_OF_COLUMNS = 2;

	private SecMessageCatalog msgCatalog = null;
	private IFmkContext myContext = null;
	/**
	 * Row order is insertion order; insertRow itself accepts duplicates, so callers check indexOf
	 * first when they need uniqueness.
	 */
	private Vector starSchemas = new Vector();

	// --------------- Logging code ---------------
	private static String className = "AddSchemaTableModel";
	private static ILogger logger = null;
	private static ILogger trace = null;

	static {
		logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
		((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
		trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
	}
	// --------------------------------------------

	public AddSchemaTableModel(IFmkContext context) {
		super();
		// Initialize the message catalog.
		msgCatalog =
			new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);
		if (msgCatalog == null) {
			throw new IllegalStateException();
		}
		myContext = context;
	}

	public void insertRow(StarSchemaColumns row) {
		starSchemas.add(row);
	}

	/**
	 * An index outside 0 to size minus one is ignored rather than throwing.
	 */
	public void deleteRow(int i) {
		if (i > -1 && i < starSchemas.size()) {
			starSchemas.removeElementAt(i);
		}
	}

	/**
	 * Vector.removeElement drops only the first entry that compares equal; trimToSize only shrinks
	 * capacity and does not change the rows.
	 */
	public void deleteRow(StarSchemaColumns row) {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "deleteRow");
		}
		starSchemas.removeElement(row);
		starSchemas.trimToSize();
		if (tracing) {
			trace.exit(256L, className, "deleteRow");
		}
	}

	/**
	 * Matching uses the equals method of the stored elements; returns -1 when the row is absent.
	 */
	public int indexOf(StarSchemaColumns row) {
		boolean tracing = ((IGate) trace).isLogging();
		if (tracing) {
			trace.entry(128L, className, "indexOf");
		}

		if (tracing) {
			trace.exit(256L, className, "indexOf");
		}

		return starSchemas.indexOf(row);
	}

	public void removeAllRows() {
		starSchemas.removeAllElements();
		starSchemas.setSize(0);
	}

	public int getRowCount() {
		return starSchemas.size();
	}

	public int getColumnCount() {
		return NUMBER_OF_COLUMNS;
	}

	/**
	 * An out-of-range index returns a fresh StarSchemaColumns marked invalid instead of throwing;
	 * with three rows, getRow(5) gives such a placeholder.
	 */
	public Object getRow(int i) {
		if (i > -1 && i < starSchemas.size()) {
			return starSchemas.elementAt(i);
		} else {
			StarSchemaColumns row = new StarSchemaColumns();
			row.setInvalid();
			return row;
		}
	}

	/**
	 * The row index is not range-checked, so Vector.elementAt throws for a bad row; any column
	 * other than name or description yields an empty string.
	 */
	public Object getValueAt(int row, int column) {
		StarSchemaColumns rowo = (StarSchemaColumns) starSchemas.elementAt(row);
		switch (column) {
			case COLUMN_NAME :
				return rowo.getName();
			case COLUMN_DESCR :
				return rowo.getDescription();
			default :
				return "";
		}
	}

	/**
	 * Returns the localized header text of the given column.
	 * @param column column index
	 * @return Message String for this column
	 */
	public String getColumnName(int column) {
		// Each header is looked up by message key, with English text passed alongside the key.
		switch (column) {
			case COLUMN_NAME :
				return msgCatalog.getMessage(
					myContext,
					"DATAMART_ADDSCHEMA_TABCOLUMN_NAME",
					"Star Schema Name");
			case COLUMN_DESCR :
				return msgCatalog.getMessage(
					myContext,
					"DATAMART_ADDSCHEMA_TABCOLUMN_DESC",
					"Star Schema Description");
			default :
				return msgCatalog.getMessage(
					myContext,
					"DATAMART_ADDSCHEMA_TABCOLUMN_UNKNOWN",
					"UnKnown");
		}
	}

}
