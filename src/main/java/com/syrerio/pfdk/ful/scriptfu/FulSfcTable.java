package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.mcsftable.UilMCSFTableHTMLString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Table whose rows are Vectors of typed cell objects, each built from a string according to its
 * column's format. vRowData_ holds one optional custom object per row.
 */
public class FulSfcTable 
	extends FulSfcComponent
    implements ISfcContextMenuHost
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n" +
		"Presentation Services\n" +
		"Release 2.2\n" +
		"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /** **********************************************
     * Creates a FulSfcTable.
     * 		@param parentScriptGui The ISfcGui instance that is
     *		associated with this component.
     * 		@param name This Table's name.
     *********************************************** */
    public FulSfcTable(ISfcGui parentScriptGui, String name) {
    	// The parent GUI's component factory supplies the column model that records each column's
    	// format.
    	super(parentScriptGui, name);
    	vColumns_ = new Vector();
    	// vRows_ and vRowData_ are kept index-aligned: adding, inserting and removing a row always
    	// changes both.
    	vRows_ = new Vector();
    	vRowData_ = new Vector();
    	tableModel_ = parentScriptGui.getComponentFactory().makeDefaultTableColumnModel();
    }

    /*************************************************
     * Adds a column with the specified name to the end of the list
     * of columns and marks the column as a String column.
     *
     * 		@param name The name of the column
     *
     **************************************************/
    public void addColumn(String name) {
    	addFormattedColumn(name, FORMAT_STRING);
    }
    public int columnNameToIndex(String name)
    {
    	// Need to implement
		return -1;
    }
    public int convertColumnIndexToView(int columnIndex)    
    {
    	// Need to implement
    	return -1;
    }
    public int convertColumnIndexToOriginal(int columnIndex)    
    {
    	// Need to implement
    	return -1;
    }
    public int convertRowIndexToView(int modelRowIndex)    
    {
    	// Need to implement
    	return -1;
    }
    public int convertRowIndexToOriginal(int viewRowIndex)    
    {
    	// Need to implement
    	return -1;
    }
    /*************************************************
     * Adds a column with the specified name to the end of the list
     * of columns and sets the column's format to the specified column format.
     *
     * 		@param name The name of the column
     *		@param columnFormat The format of the column (FORMAT_STRING, FORMAT_NUMBER,
		 *		FORMAT_BOOLEAN, FORMAT_DATE, FORMAT_HTML, FORMAT_IMAGE)
     *
     **************************************************/
    public void addFormattedColumn(String name, String columnFormat) {
    	// Columns are only appended, and only while the table has no rows. Otherwise the request
    	// is dropped and only traced.
    	String methodName = "addFormattedColumn";
    	long ras = 16384L;
		   	   
    	// Columns cannot be added once rows exist
    	if (getRowCount() > 0) {
	        if ( FulScriptFuLog.traceEnabled(ras | 0x400L) ) {
	            FulScriptFuLog.Trace.text(ras | 0x400L,
	            	RAS_CLASS_NAME,
					methodName,
					"Unable to add column to a table that already has row data.");
			}	    
    	}
    	else {
    		// The format is registered at index vColumns_.size() before the name is added, so it
    		// lands at the new column's position; with 2 columns it goes to index 2.
    		getTableModel().setColumnFormat(vColumns_.size(), columnFormat);
        	// A null name is stored as "".
        	vColumns_.add( getStringElement(name) );
        	addFormattedColumnInternal(name, columnFormat);
    	}
    }  
       
    /**
     * Hook for subclasses to add a formatted column
     */
    protected void addFormattedColumnInternal(String name, String columnFormat) {
    }
    
    /**
     * Adds a new row to this table
     */
    protected void addToRows(Vector row) {
    	// A null placeholder keeps vRowData_ at the same index as the new row.
    	vRowData_.add(null);
    	vRows_.add( row );
    }
    
    /**
     * Inserts a row in this table
     */
    protected void insertInRows(int row, Vector elements_vector) {
    	vRowData_.insertElementAt( null, row );
    	vRows_.insertElementAt( elements_vector, row );
    }
    /*************************************************
     * Inserts a row at the specified location.
     *
     *		@param row The location of where the row should be inserted.
     *		The row value must be between 0 and getRowCount().
     * 		@param cell The cell values of the new row.
     *
     **************************************************/
    public void insertRow(int row, String cell[])
    {
    	// Out-of-range positions are clamped rather than rejected. With 3 rows, 10 becomes 3
    	// (append) and -2 becomes 0.
    	if ( row > vRows_.size() ) {
    		row = vRows_.size();
    	}
    	if ( row < 0 ) {
    		row = 0;
    	}
    	
    	// A null array inserts nothing. A null element inside it throws NullPointerException from
    	// toString().
    	if ( null != cell ) {
    		Vector elements = new Vector();
	        for ( int x = 0; x < cell.length; x++ ) {
	        	addElement( elements, cell[x].toString() );
	        }
	        insertInRows(row, elements);
    	}
    }
    
    private FulSfcNlsHelper getNlsHelper() {
    	// Fetched from the script control on first use and then cached.
    	if (null == nlsHelper_) {
    		nlsHelper_ = getParentGui().getScriptControl().getScriptObjectFU().getNlsHelper();
    	}
    	return nlsHelper_;
    }

    /**
     * A null cell value becomes "".
     */
    private Object getStringElement(String cellValue) {
    	Object element = "";
    	if (null == cellValue) {
    		element = "";
    	}
    	else {
    		element = cellValue;
    	}
    	return element;
    }

    /**
     * A parsed value becomes a Double, while null or unparsable input becomes Integer 0. "12" is
     * therefore stored as 12.0 and reads back as "12.0", and the fallback reads back as "0".
     */
    private Object getNumberElement(String cellValue) {
    	Number number;
    	if (null != cellValue && getNlsHelper().isNumber(cellValue)) {
    		try {
    			double cellNumberValue = getNlsHelper().parseNumber(cellValue);
    			number = new Double(cellNumberValue);
    		}
    		catch (Exception e) {
    			number = new Integer(0);
    		}
    	}
    	else {
    		number = new Integer(0);
		}	
    	return number;
    }

    private Object getBooleanElement(String cellValue)
    {
    	Boolean cellBooleanValue = Boolean.FALSE;
    	// Case-insensitive after trimming, so "  TRUE " gives TRUE. Anything else, including null
    	// or "yes", gives FALSE.
    	if ((null != cellValue) && (cellValue.trim().toLowerCase().equals("true"))) {
    		cellBooleanValue = Boolean.TRUE;
    	}
    	return cellBooleanValue;
    }

    private Object getHTMLElement(String cellValue)
    {
    	// Null becomes an empty HTML string, so the cell always holds a UilMCSFTableHTMLString.
    	if ( null == cellValue ) {
    		cellValue = "";
    	}
   		return new UilMCSFTableHTMLString(cellValue);
    }

	/**
	 * Tries date-time before date-only parsing, so a value in colObjToString's output format
	 * parses back on the first try. Null or unparsable input becomes the current time.
	 */
	private Object getDateElement(String cellValue)
	{
		Date cellDateValue = null;
		if ( null == cellValue ) {
			cellDateValue = new Date();
		}
		else {
			cellDateValue = getNlsHelper().parseDateTime( cellValue );
			if ( null == cellDateValue ) {
				cellDateValue = getNlsHelper().parseDate( cellValue );
			}
			if ( null == cellDateValue ) {
				cellDateValue = new Date();
			}
		}
		return cellDateValue;
	}

	/**
	 * A registered image with the given name is reused. Otherwise a new image is created from the
	 * value, and null also yields a created image.
	 */
	protected Object getImageElement(String cellValue)
	{
		FulSfcImage cellImage;
		if (null == cellValue) {
			cellImage = getParentGui().getScriptControl().getScriptObjectFU().createImage("BOGUSBOGUSSfcTableImage", "BOGUSBOGUSSfcTableImage");
		}
		else {
			cellImage = FulSfcImage.lookupImage(cellValue);
			if (null == cellImage) {
				cellImage = getParentGui().getScriptControl().getScriptObjectFU().createImage( cellValue, cellValue );
			}
		}
		return cellImage;
	}
	
    /**
     * Return the object created from the cellString
     */
    protected Object colStringToObj(int column, String cellString) {
    	// Unknown formats are treated as string columns.
    	String format = getTableModel().getColumnFormat(column);
    	Object elementObj;
    	if (format.equals(FORMAT_STRING)) {
    		elementObj = getStringElement(cellString);
    	}
    	else if (format.equals(FORMAT_NUMBER)) {
    		elementObj = getNumberElement(cellString);
    	}
    	else if (format.equals(FORMAT_BOOLEAN)) {
    		elementObj = getBooleanElement(cellString);
    	}
    	else if (format.equals(FORMAT_DATE)) {
    		elementObj = getDateElement(cellString);
    	}
    	else if (format.equals(FORMAT_IMAGE)) {
    		elementObj = getImageElement(cellString);
    	}
    	else if (format.equals(FORMAT_HTML)) {
    		elementObj = getHTMLElement(cellString);
    	}	    		
    	else {	// assume to be String
    		elementObj = getStringElement(cellString);
    	}
    	return elementObj;
    }
    /**
     * Adds a new element to a row vector
     */
    private void addElement(Vector elements_vector,String cellString) {
    	// The cell's column is the row vector's current size, so cells must be added left to
    	// right; the third cell added uses column 2's format.
    	elements_vector.add( colStringToObj( elements_vector.size(), cellString) );      
    }
    /**
     * Returns a String of an FulSfcImage or UilMCSFTableHTMLString object.
     */
	protected String getStringFromImage(Object obj)
	{
		// Prefers the image's source string and falls back to its table string. Objects of any
		// other type give "".
		String imageString = "";
		if (obj != null
			&& obj instanceof FulSfcImage)
		{
			imageString = ((FulSfcImage)obj).getSourceString();
			if (imageString == null)
			{
				imageString = ((FulSfcImage) obj).getStringForTable();
			}
		}
		else if (
			obj != null
				&& obj instanceof UilMCSFTableHTMLString)
		{
			imageString = ((UilMCSFTableHTMLString) obj).getHTMLString();
		}
		return imageString;
	}
    /**
     * Return the string from the object.
     */
    protected String colObjToString(int col, Object obj) {
    	// A null cell maps to null, not "". Dates are formatted as date-time so getDateElement can
    	// parse them back.
    	String format = getTableModel().getColumnFormat(col);
    	String cellString;
    	try {
	    	if (obj == null) cellString = null;
	    	else if (format.equals(FORMAT_STRING)) {
	    		cellString = obj.toString();
	    	}
	    	else if (format.equals(FORMAT_NUMBER)) {
	    		cellString = obj.toString();
	    	}
	    	else if (format.equals(FORMAT_BOOLEAN)) {
	    		cellString = obj.toString();
	    	}
	    	else if (format.equals(FORMAT_DATE)) {
	    		cellString = getNlsHelper().formatDateTime((Date)obj);
	    	}
	    	else if (format.equals(FORMAT_IMAGE)) {
	    		cellString = getStringFromImage(obj);
	    	}
	    	else if (format.equals(FORMAT_HTML)) {
	    		cellString = ((UilMCSFTableHTMLString)obj).getHTMLString();
	    	}	    		
	    	else { // assume to be String
	    		cellString = obj.toString();
	    	}
    	}
    	catch (ClassCastException cce) { // use  String if cast failed
      		// A stored object whose type does not match the column format, such as a String in a
      		// date column, falls back to toString().
      		cellString = obj.toString();
    	}
    	return cellString;
    }
        
    private String [] rowVectorToStringArray(Vector rowVector) {
       	String [] rowArray;
       	// A null or empty row yields an empty array. Null cells yield null entries.
       	if (rowVector == null || rowVector.size() == 0) {
       		rowArray = new String[0];
       	}
       	else {
       		rowArray = new String[rowVector.size()];
       		int col = 0;
       		Enumeration elements = rowVector.elements();
    		while (elements.hasMoreElements()) {
        		rowArray [col] = colObjToString(col, elements.nextElement());
	        	col++;
    		}
       	}
       	return rowArray;
    }        
    
    protected Vector getRows()
    {
    	return vRows_;
    }
    protected Vector getColumns()
    {
    	return vColumns_;
    }
    /*************************************************
     * Returns the number of rows in the Table.
     *		@return The number of rows in the Table.
     *
     **************************************************/
    public int getRowCount() {
       return vRows_.size();
    }

    /*************************************************
     * Returns the number of columns in the Table.
     *		@return The number of columns in the Table.
     *
     **************************************************/
    public int getColumnCount() {
    	return vColumns_.size();
    }
    
    /*************************************************
     * Removes all of the rows from this Table.
     **************************************************/
    public void removeAllRows()
    {
		// Removes from the last row down, so each index still refers to an existing row when it is
		// removed.
		for (int x=getRowCount()-1; x>=0; x--) {
			removeRow(x);
		}
    }

	/*************************************************
	 * Removes the row at the specified row.
	 *
	 *		@param row The row value of the row that
	 * 		should be removed. The row value must be
	 * 		between 0 and getRowCount().
	 *
	 **************************************************/
    public void removeViewRow(int row)
    {
    	removeRow( convertRowIndexToOriginal(row) );
    }

	/*************************************************
	 * Removes the row at the specified row.
	 *
	 *		@param row The row value of the row that
	 * 		should be removed. The row value must be
	 * 		between 0 and getRowCount().
	 *
	 **************************************************/
    public void removeRow(int row)
    {
		// Indices outside 0..getRowCount()-1 are ignored. Both row vectors shrink together so
		// later indices stay aligned.
		if (row < vRows_.size() && row >= 0) {
			vRows_.remove(row);
			vRowData_.remove(row);
		}
    }

	/**
	 * Return the Table Data which is of type java.util.Vector.
	 */
    protected Vector getTableData()
    {
    	return vRows_;
    }
    
    /*************************************************
     * Returns the row at the specified row as a String array.
     *
     *		@param row The row value of the row whose cell
     *		values should be returned.
     *
     *		@return The row values stored as a String array.
     *
     **************************************************/
    public String [] getViewRow(int row) {
    	return getRow(convertRowIndexToOriginal(row));
    } 
    /*************************************************
     * Returns the row at the specified row as a String array.
     *
     *		@param row The row value of the row whose cell
     *		values should be returned.
     *
     *		@return The row values stored as a String array.
     *
     **************************************************/
    public String [] getRow(int row) {
        String [] elements = null;
        Vector data=getTableData();
        Vector rowVector = null;
        // Only the upper bound is checked. A row past the end returns an empty array, and a
        // negative row throws from Vector.get.
        if (data != null && row < data.size()) {
            rowVector = (Vector) data.get(row);
        }
        if (rowVector != null) 
		{
			elements = rowVectorToStringArray(rowVector);
		} 
		else 
		{
			elements = new String[0];
		}
        return elements;
    }    
	//*********************************************************************
	/**
	 * Add a row to the table after the effective FULs are converted to
	 * their effective strings.
	 */
	//*********************************************************************
    public void addRow(Object[] cell)
    {
        // A null or empty array adds nothing. Each element is converted through toString() and
        // then by its column's format, so a null element throws.
        if ( null != cell && cell.length > 0 )
        {
        	Vector elements = new Vector();
	        for ( int x = 0; x < cell.length; x++ ) {
	        	addElement( elements, cell[x].toString() );
	        }
	        addToRows( elements );
		}
    }
	//*********************************************************************
	/**
	 * Convenience methods to make adding rows from scripting code easier 
	 */
	//*********************************************************************
    public void addRow1(String a)
    {
       	// Null arguments are allowed and become the format's default, such as "", 0, FALSE or the
       	// current time.
       	Vector elements = new Vector();
    	addElement( elements, a );
        addToRows( elements );
    }

    public void addRow2(String a,String b)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
        addToRows( elements );
    }

    public void addRow3(String a,String b,String c)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
        addToRows( elements );
    }

    public void addRow4(String a,String b,String c,String d)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
        addToRows( elements );
    }

    public void addRow5(String a,String b,String c,String d,String e)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
    	addElement( elements, e );
        addToRows( elements );
    }

    public void addRow6(String a,String b,String c,String d,String e,String f)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
    	addElement( elements, e );
    	addElement( elements, f );
        addToRows( elements );
    }

    public void addRow7(String a,String b,String c,String d,String e,String f,String g)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
    	addElement( elements, e );
    	addElement( elements, f );
    	addElement( elements, g );
        addToRows( elements );
    }

    public void addRow8(String a,String b,String c,String d,String e,String f,String g,String h)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
    	addElement( elements, e );
    	addElement( elements, f );
    	addElement( elements, g );
    	addElement( elements, h );
        addToRows( elements );
    }

    public void addRow9(String a,String b,String c,String d,String e,String f,String g,String h,String i)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
    	addElement( elements, e );
    	addElement( elements, f );
    	addElement( elements, g );
    	addElement( elements, h );
    	addElement( elements, i );
        addToRows( elements );
    }

    public void addRow10(String a,String b,String c,String d,String e,String f,String g,String h,String i,String j)
    {
       	Vector elements = new Vector();
    	addElement( elements, a );
    	addElement( elements, b );
    	addElement( elements, c );
    	addElement( elements, d );
    	addElement( elements, e );
    	addElement( elements, f );
    	addElement( elements, g );
    	addElement( elements, h );
    	addElement( elements, i );
    	addElement( elements, j );
        addToRows( elements );
    }

    /*************************************************
     * Sets the ContextMenu used by the Table. 
     *
     *		@param c The context menu contribution to be used
     * 		by the Table.
     **************************************************/
    public void setContextMenu(FulSfcContextMenuContribution c) {
		contextMenuContribution_ = c;
	}

    /*************************************************
     * Returns the ContextMenu used by the Table.
     *
     *		@return The ContextMenu used by the Table. Returns
     * 		a null Object if no ContextMenu is associated
     *		with the Table.
     **************************************************/
	public FulSfcContextMenuContribution getContextMenu() {
		return contextMenuContribution_;
	}

    /*************************************************
     * Returns the value of the specified position.
     *
     *		@param row The row value must be between 0 and getRowCount().
     *		@param col The col value must be between 0 and getColCount().
     *		
     *      @return The value of the specified position (row, col) as a
	 *		String.
     *
     **************************************************/
	public String getValueAt(int row, int col) 
	{
   	  	String value = null;
   	  	// Returns null when the row or column is past the end or the stored cell is null. Both
   	  	// indices must be non-negative.
   	  	if ( row < getRowCount() )
   	  	{
	  		String [] cells = getRow( row );
		  	if (cells != null && cells.length > col)
		  		value =  cells[col];
   	  	}
   	  	return value; 
    }

    /*************************************************
     * Returns the value of the specified position.
     *
     *		@param row The row value must be between 0 and getRowCount().
     *		@param col The col value must be between 0 and getColCount().
     *		
     *      @return The object stored at the specified position (row, col).
     *
     **************************************************/
	protected Object getRealObjectAt(int row, int col) 
	{
   	  	// Returns the stored typed object without string conversion.
   	  	Object value = null;
   	  	if ( row < getRowCount() )
   	  	{
	  		Vector cells = (Vector)vRows_.elementAt(row);
		  	if (col < cells.size())
		  		value =  cells.elementAt(col);
   	  	}
   	  	return value; 
    }
    /*************************************************
     * Sets the value of the specified position.
     *
     *		@param row The row value must be between 0 and getRowCount().
     *		@param col The col value must be between 0 and getColCount().
     *		@param text The String representation of the value to be stored
	 *		in the specified cell.
     *
     **************************************************/
	public void setValueAt(int row, int col, String text) 
	{
   	  	// A null text leaves the cell unchanged. A non-null text is converted by the column's
   	  	// format before storing.
   	  	if ( row < getRowCount() && null != text ) {
	  		Vector cells = (Vector)vRows_.elementAt(row);

	  		// cells vector should be the same size as the vColumns vector, 
	  		// but just in case...
		  	if (col < cells.size()) {
		  		cells.set(col,colStringToObj(col, text));
		  	}
   	  	}
    }

    /*************************************************
     * Returns the first selected row index in the Table.
     *
     *		@return -1 if no value is selected or the Table's
     * 		selection model is a MULTIPLE_INTERVAL_SELECTION
     *	 	model, otherwise the index of the first selected row.
     *
     * 		@see #getLastSelectionIndex()
     **************************************************/
    public int getFirstSelectionIndex()
    {
    	return -1;
    }
    /*************************************************
     * Returns the last selected row index in the Table.
     *
     *		@return -1 if no value is selected or the Table's
     * 		selection model is a MULTIPLE_INTERVAL_SELECTION
     *	 	model, otherwise the index of the last selected row.
     **************************************************/
    public int getLastSelectionIndex()
    {
    	// Need to implement
    	return -1;
    }
    /*************************************************
     * Determines whether a cell is editable or not.
     *
     *		@param editable True if an editable cell and false otherwise.
	 *		@param row The row value must be between 0 and getRowCount().
     *		@param col The col value must be between 0 and getColCount().
     *
     **************************************************/
    public void setEditable(boolean editable, int row, int col) 
    {
    	// Need to implement
    }
    /*************************************************
     * Returns whether the cell at (row, col) is editable.
     *
     *		@return True if cell is editable; otherwise false.
	 *		@param row The row value must be between 0 and getRowCount().
     *		@param col The col value must be between 0 and getColCount().
     *
     **************************************************/
    public boolean isCellEditable(int row, int col) 
    {
    	// Need to implement
    	return false;
    }
    /*************************************************
     * Turns on the sorting and filtering capabilities of the
     * Table if enablement is true.
     *
     *		@param enablement If true sorting and filtering 
     *		is enabled; otherwise sorting and filtering is disabled.
     *
     **************************************************/
    public void enableSortsAndFilters(boolean enablement) 
    {
    	// Need to implement
	}

    /*************************************************
     * If true the specified row is selected and can
     * be highlighted by an appropriate connector.
     *
     *		@return True if rowSelectionInterval contains this row and false 
     *		otherwise.
     *
     **************************************************/
    public boolean isViewRowSelected(int row) 
	{
		// Need to implement
    	return false;
    }

    /*************************************************
     * If true the specified row is selected and can
     * be highlighted by an appropriate connector.
     *
     *		@return True if rowSelectionInterval contains this row and false 
     *		otherwise.
     *
     **************************************************/
    public boolean isRowSelected(int row) 
	{
    	return isViewRowSelected( convertRowIndexToView(row) );
    }

    /*************************************************
     * Returns an array of the selected rows.
     *
	 *		@return An array of the selected rows.
     *
     **************************************************/
    public int[] getSelectedViewRows()
    {
    	// Need to implement
        return new int[0];
    }
    /*************************************************
     * Returns an array of the selected rows.
     *
	 *		@return An array of the selected rows.
     *
     **************************************************/
    public int[] getSelectedRows()    
    {
    	// Each view index is replaced in place by its model index.
    	int [] rows = getSelectedViewRows();
    	for ( int x = 0; x < rows.length; x++ ) {
    		rows[x] = convertRowIndexToOriginal(rows[x]);
    	}
    	return rows;
    }
    /*************************************************
     * Enables Multiple Row Selection for the Table.
     *
     *		@param enablement Turns Multiple Row Selection support
     * 		on if true and turns off Multiple Row Selection
     * 		support if false.
     *
     **************************************************/
    public void enableMultiRowSelection(boolean enablement)
    {
    	// Need to implement
        return;
    }
    /*************************************************
     * Enables Multi Interval Selection for the Table.
     *
     *		@param enablement Turns Multi Interval Selection support
     * 		on if true and turns off Multi Interval Selection
     * 		support if false.
     *
     **************************************************/
    public void enableMultiIntervalSelection(boolean enablement)
    {
    	// Need to implement
        return;
    }
	//*************************************************************
	/**
	 * Sets the row selection listener.
	 */
	//*************************************************************
	public void setRowSelectionListener(String rowSelectionListener) {
		rowSelectionListener_ = rowSelectionListener;
	} 
	    
	//*************************************************************
	/**
	 * Gets the row selection listener.
	 */
	//*************************************************************
	public String getRowSelectionListener() {
			return rowSelectionListener_;
	}
	//*************************************************************
	/**
	 * Sets the table change listener.
	 */
	//*************************************************************
	public void setTableChangeListener(String tableChangeListener) {
		tableChangeListener_ = tableChangeListener;
	} 
	    
	//*************************************************************
	/**
	 * Gets the table change listener.
	 */
	//*************************************************************
	public String getTableChangeListener() {
		return tableChangeListener_;
	}

    /*************************************************
     * Sets the preferredWidth of the specified
     * column.
     *
     *		@param col The col value must be between 0 and getColCount().
     *		@param columnWidth The preferredWidth of the column whose index is
     * 			specified by col.
     *
     **************************************************/
    public void setPreferredColumnWidth(int col, int columnWidth)  
    {
        // Need to implement
    	return;  
    }
    /*************************************************
     * Returns the preferredWidth of the specified
     * column.
     *
     *		@param col The col value must be between 0 and getColCount().
     *
     *		@return The columnWidth of the column whose index is
     * 			specified by col.
     *
     **************************************************/
    public int getPreferredColumnWidth(int col)  
    {
        // Need to implement
    	return 75;     
    }

    /*************************************************
     * Returns a byte array reflecting the current state
     * of the columns in the table. The array is needed
     * to restore columns in their current state.
     *
     * @see #setStateOfColumns(byte[])
     * @see #readStateOfColumns(InputStream)
     * @see #writeStateOfColumns(OutputStream)
     *
     *		@return A byte array reflecting the current state
	 * 		of the columns in the Table.
     *
     **************************************************/
    public byte[] getStateOfColumns()
    {
        // Need to implement
        return null;
    }
    /*************************************************
     * Sets the state of the columns in the table.
     * The byte array is retrieved using the
     * getStateOfColumns() method. 
     *
     *		@param stateOfColumns A byte array reflecting the state
	 * 		of the columns in the table.
     *
     **************************************************/
    public void setStateOfColumns(byte stateOfColumns[])
    {
        // Need to implement
    	return;
    }
    /*************************************************
     * Sets the state of the columns in the table by getting
     * the state from the InputStream.
     *
     *		@param stream An InputStream written using
     * 		the writeStateOfColumns method.
     *
     **************************************************/
    public void readStateOfColumns(InputStream stream) throws IOException
    {
        if (stream != null)
        {
            Vector v = new Vector();
            byte[] b = new byte[1];
            // Reads one byte at a time until end of stream. An empty stream leaves the column
            // state unchanged.
            while ( stream.read(b, 0, 1) > 0 )
                v.add(new Byte(b[0]));
            if (v.size() > 0)
            {
                byte[] temp = new byte[v.size()];
                Enumeration e = v.elements();
                int x = 0;
                while (e.hasMoreElements() )
                {
                    temp[x++] = ((Byte) e.nextElement()).byteValue();
                }
                setStateOfColumns(temp);
            }
        }
    }
    /*************************************************
     * Stores the state of the columns in the table
     * in the OutputStream.
     *
     *		@param stream An OutputStream that will hold
     * 		the state of the columns.
     *
     **************************************************/
    public void writeStateOfColumns(OutputStream stream) throws IOException
    {
        if (stream != null)
        {
            byte[] temp = getStateOfColumns();
            // A null or empty state writes nothing to the stream.
            if (temp != null && temp.length > 0)
                stream.write(temp);
        }
    }
    /*************************************************
     * Returns the Table column model.
     *
     **************************************************/
  	protected FulColumnFormatTableModel getTableModel()
  	{
  		return tableModel_;
  	}
  
  	/*************************************************
  	 * Selects or unselects the row whose index matches 
  	 * the specified row value.
  	 *
  	 * If the table is sorted or filtered, the index that
  	 * you pass in to this method may not match the
  	 * underlying row because of the sort or filter on
  	 * the table.
  	 *
  	 *		@param row The row value must be between 0 and getRowCount().
  	 * 		@param select True to select and false to unselect the specified row.
  	 *
  	 **************************************************/
  	public void selectViewRow(int row, boolean select)
  	{
  		// Need to implement
  		return;
  	}

  	/*************************************************
  	 * Selects or unselects the row whose index matches 
  	 * the specified row value.
  	 *
  	 *		@param row The row value must be between 0 and getRowCount().
  	 * 		@param select True to select and false to unselect the specified row.
  	 *
  	 **************************************************/
  	public void selectRow(int row, boolean select)
  	{
  		// Negative indices are ignored.
  		if (row > -1)
  		{
  			selectViewRow( convertRowIndexToView(row), select);
  		}
  	}

  	/*************************************************
  	 * Selects or unselects the rows whose indexes match 
  	 * the specified row values.
  	 *
  	 *		@param rows The row values must be between 0 and getRowCount().
  	 * 		@param select True to select and false to unselect the specified rows.
  	 *
  	 **************************************************/
  	public void selectRows(int[] rows, boolean select)
  	{
  		if (rows != null)
  		{
			for (int x=0; x<rows.length; x++)
			{
  				selectRow(rows[x], select);
			}
  		}
  	}
  	
  	public void selectViewRows(int[] rows, boolean select)
    {
		if (rows != null)
		{
		  for (int x=0; x<rows.length; x++)
		  {
			selectViewRow(rows[x], select);
		  }
		}
    }
  	
  	/*************************************************
  	 * Selects or unselects all of the rows in this Table.
  	 *
  	 * 		@param select True to select and false to unselect all of the rows.
  	 **************************************************/
  	public void selectAllRows(boolean select)
  	{
  		int count = getRowCount();
  		for (int x=0; x<count; x++)
  		{
  			// Loops over the model row count but passes each index as a view index.
  			selectViewRow(x, select);
  		}
  	}
  	
  	/*************************************************
       * Allows you to store a custom Object on a per row basis. 
       * This Object can be retrieved by calling the getRowData(int) method.
       *
       *		@param row The row value must be between 0 and getRowCount().
       *		@param data The Object to be associated with this row.
     *************************************************/
  	public void setRowData(int row, Object data)
  	{
		// Grows vRowData_ with nulls so data can be set beyond its current size; row 5 with 3
		// entries gives size 6. A negative row throws.
		if (row >= vRowData_.size())
		{
			vRowData_.setSize(row+1);
		}
		vRowData_.setElementAt(data, row);
  	}
  	
  	/*************************************************
  	 * Retrives the Object associated to this row through
  	 * the use of the setRowData(int, Object) method.
  	 *		@param row The row value must be between 0 and getRowCount().
     *		@return The Object associated with this row or
	 *		null if no Object is associated with this row.
  	 **************************************************/
  	public Object getRowData(int row)
  	{
  		Object data = null;
  		// Indices outside the stored range return null rather than throwing.
  		if (row < vRowData_.size() && row > -1)
  		{
  			data = vRowData_.elementAt(row);
  		}
  		return data;
  	}
  	
    /*************************************************
     * Set the column resize mode of the tables
     *
     *		@param mode RESIZE_MODE_OFF, RESIZE_MODE_AUTO, RESIZE_MODE_DEFAULT
     *
     **************************************************/
	public void setColumnResizeMode(String mode) {

		// Matching ignores case but stores the constant, so "AUTO" is kept as "auto". Unrecognized
		// modes leave the setting unchanged, and a null mode throws.
		if (mode.equalsIgnoreCase(RESIZE_MODE_OFF)) {
			resizeMode_ = RESIZE_MODE_OFF;
		} else if (mode.equalsIgnoreCase(RESIZE_MODE_AUTO)) {
			resizeMode_ = RESIZE_MODE_AUTO;
		} else if (mode.equalsIgnoreCase(RESIZE_MODE_DEFAULT)) {
			resizeMode_ = RESIZE_MODE_DEFAULT;
		}
	}
	/***************************************************************
	 *  Set the number of rows that will display on a page
	 *
	 *		@param rows     Less than 1 means no paging, the default is 0
	 ***************************************************************/
	public void setRowsPerPage(int rows) {
		rowsPerPage_ = rows;
		
		// Any value below 1 is stored as 0, meaning no paging; -5 becomes 0.
		if (rowsPerPage_ < 1)
		{
			rowsPerPage_ = 0;
		}
	}  
	public int getRowsPerPage() {
		return rowsPerPage_;
	}     
    /*************************************************
     * Gets the column resize mode of the tables
     *
     *		@return mode RESIZE_MODE_OFF, RESIZE_MODE_AUTO, RESIZE_MODE_DEFAULT
     *
     **************************************************/
	public String getColumnResizeMode() {
		return resizeMode_;
	}        
  	/**
	 * Sets the sort of the specified column.
	 * @param model_index is the column number to sort on
	 * @param sortType is the Sort type
	 */
    public void setColumnSort(int model_index, String sortType) {
    	// Need to implement
	}
	public void clearColumnSorts ()
	{
    	// Need to implement
	}

  /**
   * cleanup
   */
  protected void destroy()
  {    
    // Clears and drops every collection before the superclass cleanup. After this, row and column
    // methods throw NullPointerException.
    tableModel_ = null;
    contextMenuContribution_ = null;
    if (vColumns_ != null)
    {
    	vColumns_.removeAllElements();
    	vColumns_ = null;
    }
    if (vRows_ != null)
    {
    	vRows_.removeAllElements();
    	vRows_ = null;
    }
    if (vRowData_ != null)
    {
    	vRowData_.removeAllElements();
    	vRowData_ = null;
    }
    super.destroy();
  }
  
  private int rowsPerPage_ = 0;
  private FulColumnFormatTableModel tableModel_ = null;
  private String tableChangeListener_ = null;
  private String rowSelectionListener_ = null;
  private FulSfcContextMenuContribution contextMenuContribution_ = null;
  
  private Vector vColumns_;
  private Vector vRows_;
  private Vector vRowData_;



  /*************************************************
   * String representing the removal of sort
   * on this column. 
   *
   **************************************************/
  public static final String COLUMN_SORT_NONE = "none";
  /*************************************************
   * String representing the ascending order sort
   * of this column.
   *
   **************************************************/
  public static final String COLUMN_SORT_ASCENDING = "ascending";
  /*************************************************
   * String representing the descending order sort
   * of this column.
   *
   **************************************************/
  public static final String COLUMN_SORT_DESCENDING = "descending";

 /**
  * The current column resize mode
  */
  private String resizeMode_ = RESIZE_MODE_DEFAULT;
  
	public static final String RESIZE_MODE_OFF = "off";
	public static final String RESIZE_MODE_AUTO = "auto";
	public static final String RESIZE_MODE_DEFAULT = "default";

	/**
	 * This column is to be sorted as a string
	 */
	public static final String FORMAT_STRING = "string";
	public static final String FORMAT_HTML = "html";
	/**
	 * This column is to be sorted as a number
	 */
	public static final String FORMAT_NUMBER = "number";
	/**
	 * This column is to be sorted as a boolean
	 */
	public static final String FORMAT_BOOLEAN = "boolean";
	/**
	 * This column is to be sorted as an image
	 */
	public static final String FORMAT_IMAGE = "image";
	/**
	 * This column is to be sorted as a date
	 */
	public static final String FORMAT_DATE = "date";
	private FulSfcNlsHelper nlsHelper_ = null;
    /**
     * Class name passed to trace calls.
     */
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcTable";
}
