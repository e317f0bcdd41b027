/*
 * Supplies a Swing table with one row per data mart and two columns, name and description. The
 * constructor loads the list once from DBHandler.getDMs and, when given an intl service, swaps the
 * placeholder headings for localized ones. Rows are then read by index from that list: getValueAt
 * for cell text and getDataMart for the whole entry.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class provides the table content for the available data marts.
 */
class DMTableModel extends AbstractTableModel
	implements ITwhRpiConstants
{
	static private final String sClassRevision =
		"$Revision: @(#) 02 1.8 src/com/syrerio/twh/rpi/DMTableModel.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:06 $";
	static private final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;
	private static final String RAS_CLASSNAME = "DMTableModel";
	private static final ILogger _logTrace = TWHRPILogger.Trace;
	private static final ILogger _logMsg = TWHRPILogger.Msg;
	private static boolean _isLogging = ((IGate) _logTrace).isLogging();
	final static int COLUMN_NAME = 0;
	final static int COLUMN_DESCR = 1;
	final static int NUMBER_OF_COLUMNS = 2;
	/**
	 * Static, so headings localized by one instance apply to every instance, including later ones
	 * built without a service.
	 */
	static String _lblColName = "_name_";
	static String _lblColDescr = "_description_";

	/**
	 * Each element is read as a DataMart by cast; this initial empty vector is replaced by the
	 * constructor's load.
	 */
	private Vector _vDMs = new Vector();

	public DMTableModel(String topDir) throws Exception
	{
		this(topDir, null, null);
	}

	public DMTableModel(
		String topDir,
		IFmkIntlService service,
		IFmkContext context)
		throws Exception
		
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"DMTableModel(String,IFmkIntlService,IFmkContext)",
				new Object[] { topDir, service, context });
		// Gets both the given topDir and the configured twh.topdir; any exception from the load
		// propagates out of the constructor.
		_vDMs = DBHandler.getDMs(topDir, AppPropHandler.getTopDir(context));
		// Without a service the labels stay as they are and the exit trace is skipped.
		if (null == service)
			return;
		_lblColName =
			service.getString(
				context,
				CR_RESOURCE_CLASS_NAME,
				"CR_DMTableColumnName");
		_lblColDescr =
			service.getString(
				context,
				CR_RESOURCE_CLASS_NAME,
				"CR_DMTableColumnDescr");
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"DMTableModel(String,IFmkIntlService,IFmkContext)");
	}

	public int getRowCount()
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"int getRowCount()");
		int rowCount = _vDMs.size();
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"int getRowCount()",
				rowCount);
		return rowCount;
	}

	public int getColumnCount()
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"int getColumnCount()");
		int columnCount = NUMBER_OF_COLUMNS;
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"int getColumnCount()",
				columnCount);
		return columnCount;
	}

	public String getColumnName(int pColumn)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"String getColumnName(int)",
				new Integer(pColumn));
		// The superclass letter heading, such as A or B, survives only for columns other than 0
		// and 1.
		String columnName = super.getColumnName(pColumn);
		switch (pColumn)
		{
			case COLUMN_NAME :
				columnName = _lblColName;
				break;
			case COLUMN_DESCR :
				columnName = _lblColDescr;
				break;
			default :
				break;
		}
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"String getColumnName(int)",
				columnName);
		return columnName;
	}

	public Object getValueAt(int pRow, int pColumn)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"Object getValueAt(int row, int)",
				new Integer(pRow),
				new Integer(pColumn));
		String value = "";
		// An unknown column gives the empty string, while a row outside the list makes elementAt
		// throw ArrayIndexOutOfBoundsException.
		switch (pColumn)
		{
			case COLUMN_NAME :
				{
					value = ((DataMart) (_vDMs.elementAt(pRow))).dataMartName_;
					break;
				}
			case COLUMN_DESCR :
				{
					value = ((DataMart) (_vDMs.elementAt(pRow))).dataMartDesc_;
					break;
				}
			default :
				break;
		}
		if (_isLogging)
			
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"Object getValueAt(int row, int)",
				value);

		return value;
	}

	public DataMart getDataMart(int pRow)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"DataMart getDataMart(int)",
				new Integer(pRow));
		DataMart localVector = null;
		// Out-of-range rows return null instead of throwing: with three data marts, pRow -1 or 3
		// both give null, and pRow 2 gives the last entry.
		if ((null == _vDMs) || (pRow < 0) || (pRow >= _vDMs.size()))
		{
			if (_isLogging)
				_logTrace.exit(
					256L,
					RAS_CLASSNAME,
					"DataMart getDataMart(int)",
					null);
			return null;
		}
		localVector = ((DataMart) (_vDMs.elementAt(pRow)));
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"DataMart getDataMart(int)",
				localVector);
		return localVector;
	}
}
