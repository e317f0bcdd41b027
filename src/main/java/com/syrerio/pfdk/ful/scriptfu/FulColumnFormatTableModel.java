package com.syrerio.pfdk.ful.scriptfu;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Table model of the script table: cells are read-only unless setEditable opens them, and each
 * column carries the format (FulSfcTable.FORMAT_*) its cells are converted with. A column
 * without a format is a string column.
 */
public class FulColumnFormatTableModel extends FulDefaultReadonlyTableModel {
	private static final String COPYRIGHT = IFuCopyright.COPYRIGHT;

	private Vector columnFormats_ = new Vector();

	public FulColumnFormatTableModel() {
		super();
	}

	public FulColumnFormatTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public void setColumnFormat(int column, String format) {
		if (column >= columnFormats_.size())
			columnFormats_.setSize(column + 1);
		columnFormats_.set(column, format);
	}

	public String getColumnFormat(int column) {
		String format = null;
		if (column >= 0 && column < columnFormats_.size())
			format = (String)columnFormats_.get(column);
		return format == null ? FulSfcTable.FORMAT_STRING : format;
	}

	/**
	 * The class of the values that the column's format makes, so that the table picks a
	 * matching renderer.
	 */
	public Class getColumnClass(int column) {
		String format = getColumnFormat(column);
		if (format.equals(FulSfcTable.FORMAT_IMAGE))
			return ImageIcon.class;
		if (format.equals(FulSfcTable.FORMAT_BOOLEAN))
			return Boolean.class;
		if (format.equals(FulSfcTable.FORMAT_NUMBER))
			return Number.class;
		if (format.equals(FulSfcTable.FORMAT_DATE))
			return Date.class;
		if (format.equals(FulSfcTable.FORMAT_STRING))
			return String.class;
		return super.getColumnClass(column);
	}
}
