package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;
import com.syrerio.pfdk.uil.util.UilTableColumnState;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Represents a table component in the Script Control JavaGUI.
 * <br>
 * Extends the FulSfcTable class and provides base
 * functionality for the script engine.
 */
public class FulSfcTableJava extends FulSfcTable implements ISfcJavaComponent, ListSelectionListener, TableModelListener {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\nSample Display Toolkit\nRelease 2.2\n(C) Copyright Acme Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    
    Hashtable imageMap_=null;
    
    protected FulScriptUilTable createUilTable(TableModel tm, IntlPreferences ipi) {
	    FulScriptUilTable _t = new FulScriptUilTable(tm, ipi, false);
	    _t.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    return _t;
    }
    
    JScrollPane jsp_=null;
    FulScriptUilTable table_=null;
    UilLabelledComponent ulc_=null;
    JPanel mainPanel_=null;

    /**
     * Constructs an SfcTableJava object. 
     * @param parentGui Reference to parent SfGui.  
     * @param label Label for component.
     */
    public FulSfcTableJava(ISfcGui parentGui, String label) {
        super(parentGui, label);
        // This runs after the super constructor, so nothing the super constructor does can use
        // table_. createUilTable is overridable, so an override runs before any subclass fields
        // are initialised.
        table_ = createUilTable(getTableModel(), parentGui.getIntlPreferences());
        FulScriptFuUtil.setAccessibleName(label, table_);
        table_.setShowGrid(true);
        table_.getSelectionModel().addListSelectionListener(this);
        // These two registrations forward selection and model changes to valueChanged and
        // tableChanged, which start the script routines.
        getTableModel().addTableModelListener(this);
            
        jsp_=new JScrollPane(table_);
        
            ulc_=new UilLabelledComponent(label, jsp_);
        mainPanel_=new JPanel(new BorderLayout());
        mainPanel_.add(ulc_, BorderLayout.CENTER);
        
    }
    
    /**
     * Returns the panel that holds the table in the JavaGUI.
     * @return The table component in the JavaGUI.
     */
    public JComponent getJComponent() {
        return mainPanel_;
    }

    /**
     * Adds itself to the Field Description Area.
     * @param fda Reference to the field description
     * area that will display its description.
     */
    public void addFieldDescriptionData(FulSfcFieldDescriptionArea fda) {
        String desc=getFieldDescription();
        if (desc != null) {
            ((FulSfcFieldDescriptionAreaJava)fda).addComponentLevelHelpItem(table_, getLabel(), desc);
            FulScriptFuUtil.setAccessibleDescription(desc, table_);
        }
    }

    /**
     * Enables or disables the label of the SfcTable.
     * @param enable True to enable the label, false to disable it.
     */
    public void enableLabel(boolean enable) {
        super.enableLabel(enable);
        
        // The panel holds either the labelled wrapper or the bare scroll pane, never both.
        // validate re-lays out the panel after the swap.
        mainPanel_.removeAll();
        if (enable) {
            ulc_ = new UilLabelledComponent(getLabel(), jsp_);
            mainPanel_.add(ulc_, BorderLayout.CENTER);
        }
        else
            mainPanel_.add(jsp_, BorderLayout.CENTER);
        mainPanel_.invalidate();
        mainPanel_.validate();    
    }

    /**
     * Sets the label of the SfcTable.
     * @param label SfcTable label.
     */
    public void setLabel(String label) {
        super.setLabel(label);
        ulc_.setLabelText(label);
        FulScriptFuUtil.setAccessibleName(label, table_);
    }
    
    /**
     * Set tooltip text for the table.
     * @param toolTip New text for tooltip.
     */
    public void setToolTipText(String toolTip) {
        super.setToolTipText(toolTip);
        table_.setToolTipText(toolTip);
        jsp_.setToolTipText(toolTip);
        table_.getTableHeader().setToolTipText(toolTip);
    }

    protected Vector getTableData() {
        return getTableModel().getDataVector();
    }

    /** 
    * This method removes a row from a table.
    * @param index Index of the row to remove.
    * (index of 0 is first row).
    */
    public void removeRow(int index) {
        super.removeRow(index);
        // The super class updates its own rows first. An index at or past the model's row count
        // never reaches the model.
        if (index<getTableModel().getRowCount())
            getTableModel().removeRow(index);
    }

    /**
     * Returns a row from the SfcTable, with each cell value converted to a string.
     * @param index Index of the row to return (index of 0 is first row).
     * @return string array containing the row.
     */
    public String[] getRow(int index) {
        String[] ret = null;
        Vector v = new Vector();
        // An index at or past the row count gives an empty array, not null.
        if (index<getRowCount()) {
            for (int i=0; i<getColumnCount(); i++) {            
                v.add(colObjToString(i, getTableModel().getValueAt(index, i)));
            }
        }
        return (String[]) v.toArray(new String[v.size()]);
    }

    /**
     * Enables sorting and filtering on the table.
     * @param enable Specifies whether or not to enable sorting and filtering.
     */
    public void enableSortsAndFilters(boolean enable) {
        table_.setSFEnabled(enable);
    }

    /**
     * Returns the index of the first selected row.
     * @return the first selected row index in the table view
     */
    public int getFirstSelectionIndex() {
        return (table_.getSelectionModel().getMinSelectionIndex());
        
    }

    /**
     * Returns the index of the last selected row.
     * @return the last selected row index in the table view.
     */
    public int getLastSelectionIndex() {
        return (table_.getSelectionModel().getMaxSelectionIndex());
    }

    /**
     * Returns the number of rows in the table.
     * @return The number of rows in the table. 
     */
    public int getRowCount() {
        return (getTableModel().getRowCount());    
    }

    /**
     * Returns the number of columns in the table.
     * @return The number of columns in the table.
     */
    public int getColumnCount() {
        return (getTableModel().getColumnCount());
    }

    /**
    * Sets the object at the specified location within the table.
    */
    public void setValueAt(int row, int column, String value) {
        // An out-of-range cell or a null value is ignored without any error.
        if ((row<getRowCount()) && (column<getColumnCount()) && (value!=null)) {
            super.setValueAt(row, column, value);
            // The model gets the object the super class derives for the cell, not the raw string,
            // so super.setValueAt must run first.
            getTableModel().setValueAt(getRealObjectAt(row, column), row, column);            
        }
    }

    protected void addFormattedColumnInternal(String colName, String colType) {
        // Only the name reaches the model. colType is not used here.
        getTableModel().addColumn(colName);
    }

    protected void addToRows(Vector row) {
        // The super class keeps its own copy of the rows, so both it and the model must be
        // updated, super first.
        super.addToRows(row);
        getTableModel().addRow(row);
        table_.revalidate();
        table_.repaint();
    }

    public void insertInRows(int index, Vector row) {
        super.insertInRows(index, row);
        getTableModel().insertRow(index, row);
        table_.revalidate();
        table_.repaint();
    }

    public void setContextMenu(FulSfcContextMenuContribution menu) {
        // The old menu is detached from the table, the header and the scroll pane before it is
        // replaced. A null menu only detaches.
        if (getContextMenu()!=null) {
            getContextMenu().disableContextMenu(table_);
            getContextMenu().disableContextMenu(table_.getTableHeader());
            getContextMenu().disableContextMenu(jsp_);
        }
        super.setContextMenu(menu);
        if (menu!=null) {
            menu.enableContextMenu(table_);    
            menu.enableContextMenu(table_.getTableHeader());
            menu.enableContextMenu(jsp_);
        }
    }

    protected String getStringFromImage(Object image) {
        String ret = "";
        // If no image was ever created through getImageElement, the result is always "".
        if (imageMap_!=null) {
            Object mappedImage = imageMap_.get(image);
            ret = super.getStringFromImage(mappedImage);
        }
        return ret;
    }

    protected Object getImageElement(String path) {
        Object _newImage = super.getImageElement(path);
        if (imageMap_==null) {
            imageMap_ = new Hashtable();
        }
        ImageIcon image = ((FulSfcImageJava)_newImage).getImageIcon();
        // The model holds the ImageIcon, so this map leads from an icon back to its wrapper for
        // getStringFromImage.
        imageMap_.put(image, _newImage);
        return image;
    }

    /**
     * Sets the editable state in the table model.
     * @param editable Editable state, true if editable.
     * @param column Column to set.
     * @param startRow Row index.
     */
    public void setEditable(boolean editable, int column, int startRow) {
        getTableModel().setEditable(editable, column, startRow);
    }
    
    /**
     * Indicates whether a table cell is editable or not.
     * @param row Row index.
     * @param column Column index.
     * @return boolean indicating if cell is editable or not. 
     */
    public boolean isCellEditable(int row, int column) {
        return getTableModel().isCellEditable(row, column);
    }
    
    /**
     * Converts the column name to column index. 
     * @param name The name of the column. 
     * @return The index of the column.
     */
    public int columnNameToIndex(String name) {
        int col = -1;
        try {
            // An unknown name throws inside the column model. That exception is swallowed and the
            // method returns -1.
            col = table_.getColumnModel().getColumnIndex(name);
        }
        catch (Exception e) {}
        if (col>-1)
            col = table_.convertColumnIndexToModel(col);
        return col;
    }

    /**
     * Converts a column index in table model to a column index
     * in the view, visible table.
     * @return Column index in view.
     */
    public int convertColumnIndexToView(int columnIndex) {
        return (table_.convertColumnIndexToView(columnIndex));
    }

    /**
     * Converts a column index in the view, visible table
     * to a column index in the table model.
     * @return Column index in model.
     */
    public int convertColumnIndexToOriginal(int columnIndex) {
        return (table_.convertColumnIndexToModel(columnIndex));
    }

    /**
     * Converts a row index from the table model, to a row index
     * in the view, visible table.
     * @return Row index in view.
     */
    public int convertRowIndexToView(int rowIndex) {
        return (table_.getViewRowIndex(rowIndex));
    }

    /**
     * Converts a row index in the view, visible table
     * to a row index in the table model.
     * @return Row index in model.
     */
    public int convertRowIndexToOriginal(int rowIndex) {
        return (table_.getOriginalRowIndex(rowIndex));
    }

    /**
     * Sets the column resize mode.
     * @param mode Column resize mode.
     */
    public void setColumnResizeMode(String mode) {
        super.setColumnResizeMode(mode);
        // The table gets the mode as the super class stores it, not the raw argument.
        table_.setColumnResizeMode(super.getColumnResizeMode());
    }

    /**
     * Deletes contents of all internal data structures.
     */
    protected void destroy() {
        if (table_!=null) {
            // Listeners are removed before the reference is dropped, so the table and model stop
            // calling back into this object. A second call skips this block.
            table_.getSelectionModel().removeListSelectionListener(this);
            getTableModel().removeTableModelListener(this);
            table_ = null;
        }
        imageMap_ = null;
        if (jsp_!=null) {
            jsp_.removeAll();
            jsp_ = null;
        }
        super.destroy();
    }
    
    /**
     * Sets the sorting state of a column.
     * @param colIndex Index of column to set.
     * @param sortState Sort state of column, valid values are: 
     * "ascending", "descending", or "none".
     */
    public void setColumnSort(int colIndex, String sortState) {
        // A negative index or a null state is ignored, and so is any state other than the three
        // names.
        if ((colIndex<0) || (sortState==null)) {
            return;
        }
        // The sort calls take a view column, while colIndex is a model column.
        int c = convertColumnIndexToView(colIndex);
        if (sortState.equalsIgnoreCase("none")) {
            table_.removeSortedColumn(c);
        }
        else if (sortState.equalsIgnoreCase("ascending")) {
            table_.addSortedColumn(c, true);
        }
        else if (sortState.equalsIgnoreCase("descending")) {
            table_.addSortedColumn(c, false);
        }
    } 

    /**
     * Clears sorting state of the column(s) that currently have sorting enabled. 
     */
    public void clearColumnSorts() {
        table_.clearSortedColumns();
    }
    
    /**
     * Removes all rows from the table.
     */
    public void removeAllRows() {
        for (int count=getRowCount()-1; count>=0; count--) {
            super.removeRow(count);        
        }  
        // This empties the model in one call and notifies model listeners, including tableChanged.
        getTableModel().setRowCount(0);
    }

    /** 
     * This method selects or deselects the table rows at the given indexes.
     * @param rows Indexes (in model) of rows to make selected/deselected.
     * @param selected Make rows selected (true) or deselected (false).
     */
    public void selectRows(int[] rows, boolean selected) {
        try {
            if (selected) // selecting
                super.selectRows(rows, selected);
            else {     // deselecting - needs to be removed from internal data structure as well
                // xorArrays sorts and overwrites its input, so it gets a clone and the array from
                // getSelectedRows keeps its order and values.
                int[] prevRows = getSelectedRows().clone();
                // For example, selected {5,2,7} minus {2} gives {-1,5,7}. Removed rows become -1
                // rather than being dropped.
                int[] newRows = xorArrays(prevRows, rows);
                
                // Deselection rebuilds the selection: clear everything, then select the rows that
                // remain.
                selectAllRows(false);
                super.selectRows(newRows, true);
            }
        } catch (Throwable t) {
            // Rethrows the same throwable, checked ones included, without wrapping or declaring
            // it.
            throw sneakyThrow(t);
        }
    }
    
    /**
    * XOR two arrays of integers together. Each value in the "removeValues" array 
    * that also exists in the "inputArray" is replaced by -1 in the "inputArray".
    * The "inputArray" is sorted in place.
    * @param inputArray Array to perform XOR on.
    * @param removeValues Array containing values that if contained within the inputArray are to be removed
    * from the inputArray.
    * @return The inputArray, after removal of values (hence XOR behavior).
    */
    private int[] xorArrays(int[] inputArray, int[] removeValues) {
        int[] retVals = inputArray;
        // A null or empty input comes back unchanged and unsorted.
        if ((inputArray==null) || (removeValues==null) || (inputArray.length<=0) || (removeValues.length<=0))
            return inputArray;
        
        // sort inputArray so binarySearch can be used
        Arrays.sort(inputArray);
        
        for (int index=0; index<removeValues.length; index++) {
            int foundAtIndex = Arrays.binarySearch(inputArray, removeValues[index]);
            // binarySearch returns a negative insertion point when the value is absent, so only
            // values actually found are overwritten.
            if ((foundAtIndex>=0) && (foundAtIndex<inputArray.length) && (inputArray[foundAtIndex]==removeValues[index])) {
                // ensure that the value found is the same as the value we're looking for
                inputArray[foundAtIndex] = -1;
            }
            
        }
            
        return retVals;
    }
    
    /**
     * This method selects or deselects all table rows.
     * @param selected Boolean indicating make all rows selected (true)
     * or deselect all rows (false). 
     */
    public void selectAllRows(boolean selected) {
        // Indices here are view rows of the selection model.
        if (selected)
            table_.getSelectionModel().setSelectionInterval(0, getRowCount()-1);
        else
            table_.getSelectionModel().clearSelection();
    }

    /**
     * Enables or disables multi-row selection.
     * @param selected Enables (true) or disables (false) multi-row selection.
     */
    public void enableMultiRowSelection(boolean selected) {
        // Enabling allows only one contiguous interval. Disabling sets single selection, which
        // also ends any multi-interval mode.
        if (selected) {
            table_.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        }
        else {
            table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /**
     * Enables or disables multi-interval selection.
     * @param selected Enables (true) or disables (false) multi-interval selection.
     */
    public void enableMultiIntervalSelection(boolean selected) {
        if (selected) {
            table_.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        else {
            table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }
    
    /**
     * Used to determine if a row, using the viewable row index, is currently selected.
     * @param viewableIndex This integer is a viewable index of a row.
     * @return Returns boolean specifying if row at viewIndex is selected (true), or not (false).
     */
    public boolean isViewRowSelected(int viewableIndex) {
        boolean rowIsSelectedBool = false;
        
        
        rowIsSelectedBool = table_.getSelectionModel().isSelectedIndex(viewableIndex);
        
        return rowIsSelectedBool;
    }
    
    
    /**
     * This method is used to get an array of the indexes of all the selected rows,
     * as reported by the table.
    * @return Returns an array of selected table row indexes.
     */
    public int[] getSelectedViewRows() {
        return table_.getSelectedRows();
    }
    
    /** 
     * This method selects or deselects the table row based on the viewable index.
     * @param index Index of row to make selected/deselected.
     * @param selected Make row selected (true) or deselected (false).
     */
    public void selectViewRow(int index, boolean selected) {
        // Selecting adds the view index directly. Deselecting converts to a model index because
        // selectRows expects model indexes.
        if ((index>=0) && (index<getRowCount())) {
            if (selected) {
                // set the selection directly on the java table's selection model
                table_.getSelectionModel().addSelectionInterval(index, index);
            }
            else {
                int[] indices = {convertRowIndexToOriginal(index)};
                // this will unselect the row, and the selectRows method will also set the
                // internally saved selection stats.
                selectRows(indices, selected);
            }
        }
    }

    /**
    * This is called when a table Model is changed.
    * We then tell a script that a change happened.
    * @param e Event object sent to us.
    */
    public void tableChanged(TableModelEvent e) {
        if (getTableChangeListener()!=null) {
            // Event types other than UPDATE, INSERT and DELETE leave -1, and no script routine is
            // called. Swing's own row and column values pass through unchanged. For example, a
            // whole-table update reports rows 0 to Integer.MAX_VALUE, and a structure change has
            // first row -1.
            int type = -1;
            if (e.getType()==TableModelEvent.UPDATE)
                type = FulSfcTableEvent.UPDATE;
            else if (e.getType()==TableModelEvent.INSERT)
                type = FulSfcTableEvent.INSERT;
            else if (e.getType()==TableModelEvent.DELETE)
                type = FulSfcTableEvent.DELETE;
            if (type>-1) {
                FulSfcTableEvent event= new FulSfcTableEvent(this, type, e.getFirstRow(), e.getLastRow(), e.getColumn());
                Object[] args = {event};
                // The routine runs on a new thread, not on the Swing event thread that delivered
                // this event.
                getParentGui().getScriptControl().callScriptRoutineOnNewThread(getTableChangeListener(), args);
            }
        }
    }

    /**
     * Adding a listener to the selection model, which will tell us when
     * the SELECTION has changed, and give us a ListSelectionEvent telling
     * us so.
     * @param e Event object sent to us.
     */
    public void valueChanged(ListSelectionEvent e) {
	    // Ignore intermediate events while the selection is still adjusting
        if (e.getValueIsAdjusting()){
	        return;
	    }

        if (getRowSelectionListener()!=null) {
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            int firstSelection = -1;
            int lastSelection = -1;
            // An empty selection reports -1 for both rows. Otherwise the values span from the
            // lowest to the highest selected row, gaps included.
            if (!lsm.isSelectionEmpty()) {
                firstSelection=lsm.getMinSelectionIndex();
                lastSelection=lsm.getMaxSelectionIndex();
            }
            FulSfcTableEvent event= new FulSfcTableEvent(this, FulSfcTableEvent.SELECTION, firstSelection, lastSelection, -1);
            Object[] args = {event};
            getParentGui().getScriptControl().callScriptRoutineOnNewThread(getRowSelectionListener(), args);

        }
    }    

	/**
	 * Sets the preferred width, in pixels, for a column.
	 * @param width Preferred width, in pixels, for the column.
	 * @param column Column value of 0 (left column) or higher.
	 */
    public void setPreferredColumnWidth(int width, int column)
    {
        table_.setPreferredColumnWidth(width, column);
    }


	/**
	 * Returns the preferred width, in pixels, for the column identified by the column.
	 * @param column Column number of 0 (for left column) or higher.
	 * @return Returns the preferred column width, in pixels.
	 */
    public int getPreferredColumnWidth(int column)
    {    
        return  table_.getPreferredColumnWidth(column);
    }    

    /**
     * Returns a byte array containing the state of the columns in the table.
     * Use setStateOfColumns(byte[]) method to set value returned from this method.
     * @return Byte array containing state of columns.
     */
    public byte[] getStateOfColumns() {
        // The byte layout belongs to UilTableColumnState. setStateOfColumns reads the same format.
        return UilTableColumnState.toByteArray(table_);
    }
    
    /**
     * Sets the state of the columns for the table. State of columns 
     * should be a byte[] as returned by getStateOfColumns() method.
     * @param state Byte array containing state of columns.
     */
    public void setStateOfColumns(byte[] state) {
        // A null state is ignored.
        if (state!=null) {
            UilTableColumnState.fromByteArray(state).applyTo(table_);
        }
    }  

    /**
     * Rethrows the given throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, this cast does nothing at run time. The declared return type lets
        // callers write "throw sneakyThrow(t)", but the method never returns normally.
        throw (T) thrown;
    }
}
