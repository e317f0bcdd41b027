/*
 * Wraps the base table in a UilWebSFTable, keeps that table's model in step with the base row
 * data, and renders it as HTML with a title built from the label and context menu. The constructor
 * builds the web table, registers for its selection events and sets the parent form name. That
 * name is set again before each render and in needsForm. Each row change runs on the base class
 * first and then on getTableModel(), so both copies keep the same order. Selection changes reach a
 * script routine through valueChanged, and destroy detaches the listener and releases the table.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTableHTMLString;
import com.syrerio.pfdk.uil.util.UilTableColumnState;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class FulSfcTableWeb extends FulSfcTable implements ISfcWebComponent,
    ISfcLabelableComponentWeb, ListSelectionListener {

  /**
   * Constructor versions
   */
  public FulSfcTableWeb(ISfcGui parent, String name_) {
    // Passing null for the frame makes the constructor use the GUI's own web component user, so
    // parent must then be a FulSfcGuiWeb or the cast fails.
    this(parent, name_, null, null);
  }

  public FulSfcTableWeb(ISfcGui parent, String name_, FulSfcFrame currFrame, FulSfcFrame frames_[]) {
    super(parent, name_);
    // Without a frame, the table uses the GUI's component user; with one, it gets a
    // FulWebComponentUser built from the script control, that frame and the frame array.
    if (currFrame == null) 
      table_=new UilWebSFTable(getTableModel(),((FulSfcGuiWeb)parent).getWebComponentUser(), parent.getIntlPreferences(), hasSelectionColumn());
    else
      table_=new UilWebSFTable(getTableModel(),new FulWebComponentUser(parent.getScriptControl(), currFrame, frames_), parent.getIntlPreferences(), hasSelectionColumn());
    // currFrame must be null or a FulSfcFrameWeb; any other frame type throws ClassCastException
    // here.
    sourceFrame_ = (FulSfcFrameWeb)currFrame;
    // This listener is what lets valueChanged forward selections to scripts, and destroy removes
    // it again.
    table_.getSelectionModel().addListSelectionListener(this);
    table_.setShowGrid(true);
    table_.setName(name_);
    // Must run after table_ and sourceFrame_ are assigned, since it reads the frame and writes to
    // the table.
    setParentForm();
  }
  public boolean hasSelectionColumn() {
    return true;
  }
  /**
   * setLabel
   *
   * @param label String
   */
  public void setLabel(String label) {
    super.setLabel(label);
    // Uses getLabel() rather than the argument, so the title matches whatever the base class
    // stored.
    table_.setTitle(getLabel());
  }
  /**
   * setParentForm
   */
  private void setParentForm() {
    // A table built for a frame takes that frame's form name; otherwise it uses the GUI's form
    // name, and a notebook alternate GUI overrides that with the fixed "userForm".
    if (sourceFrame_!=null)
      table_.setParentFormName(sourceFrame_.getFormName());
    else {
      table_.setParentFormName( ( (FulSfcGuiWeb) getParentGui()).getFormName());
      if (this.getParentGui().getAlternateGUI() != null && this.getParentGui().getAlternateGUI().isNotebookGUI())
        table_.setParentFormName("userForm");

    }
  }
  public boolean needsForm() {
    // Recomputes the form name on every call, so it follows the current GUI and alternate-GUI
    // state.
    setParentForm();
    return true;
  }
  /**
   * writeHTML
   *
   * @param context IUilServletContext
   * @param writer PrintWriter
   */
  public void writeHTML(IUilServletContext context, PrintWriter writer) {
    // Title is empty unless the label is enabled; a context menu's HTML is then prepended with
    // "&nbsp;", e.g. label "Orders" plus a menu gives "<menu html>&nbsp;Orders".
    String titleStr="";
    setParentForm();
    if (labelEnabled())
      titleStr=getLabel();
    if (getContextMenu()!=null)
      titleStr=WcWebUtils.getBodyContent((FulSfcContextMenuContributionWeb)getContextMenu(),context)+"&nbsp;"+titleStr;
    table_.setTitle(titleStr);
    writeComponentHTML(context, writer);
  }
  /**
   * writeComponentHTML
   *
   * @param context IUilServletContext
   * @param writer PrintWriter
   */
  public void writeComponentHTML(IUilServletContext context, PrintWriter writer) {
    // Writes only the table's body content; writeHTML sets the title before calling this.
    writer.println(WcWebUtils.getBodyContent(table_, context));
  }

  /**
   * updateValue
   *
   * @param context IUilServletContext
   */
  public void updateValue(IUilServletContext context) {
    ;
  }
  /**
   * callHandler
   *
   * @param context IUilServletContext
   * @return boolean
   */
  public boolean callHandler(IUilServletContext context) {
    return false;
  }

  /**
   * getScriptName
   *
   * @return String
   */
  public String getScriptName() {
    return null;
  }

  /**
   * getHtmlName
   *
   * @return String
   */
  public String getHtmlName() {
    return null;
  }

  public IUilWebComponent getUilWebComponent() {
    return table_;
  }
  protected Vector getTableData() {
    return getTableModel().getDataVector();
  }

  public void removeRow(int pos) {
    super.removeRow(pos);
    // The model row is removed only if pos is still inside the model, so with 3 model rows a pos
    // of 5 leaves the model untouched.
    if (pos < getTableModel().getRowCount()) {
        getTableModel().removeRow(pos);
    }
  }
  public void removeAllRows() {
    // Sorts and filters are off during the bulk removal and are switched on afterwards, whatever
    // they were before.
    table_.setSFEnabled(false);
    super.removeAllRows();
    table_.setSFEnabled(true);
  }
  public String[] getRow(int index) {
    Vector row = new Vector();
    Object colData = null;
    // An index at or past the row count yields an empty array; otherwise each cell is turned into
    // a string by colObjToString.
    if (index < getRowCount()) {
      for (int i=0; i<getColumnCount(); i++) {
        row.add(colObjToString(i, getTableModel().getValueAt(index, i)));
      }
    }
    return (String[]) (row.toArray(new String[row.size()]));
  }
  public void enableSortsAndFilters(boolean lVal) {
    table_.setSFEnabled(lVal);
  }

  public int getFirstSelectionIndex() {
    // Both bounds come from the selection model in view order, and are -1 when nothing is
    // selected.
    return table_.getSelectionModel().getMinSelectionIndex();
  }

  public int getLastSelectionIndex() {
    return table_.getSelectionModel().getMaxSelectionIndex();
  }

  public boolean isViewRowSelected(int row) {
    return table_.getSelectionModel().isSelectedIndex(row);
  }

  public int[] getSelectedViewRows() {
    return table_.getSelectedRows();
  }

  public int getRowCount() {
    return getTableModel().getRowCount();
  }

  public int getColumnCount() {
    return getTableModel().getColumnCount();
  }

  public void setValueAt(int rowNum, int colNum, String col) {
    // Null values and row or column numbers at or past the current size are ignored; otherwise the
    // base stores the string and the model receives the base's converted object.
    if (col != null && rowNum < getRowCount() && colNum < getColumnCount()) {
      super.setValueAt(rowNum, colNum, col);
      getTableModel().setValueAt(getRealObjectAt(rowNum, colNum), rowNum, colNum);
    }
  }
  public void addFormattedColumnInternal(String columnName, String format) {
    // Only the column name reaches the model.
    getTableModel().addColumn(columnName);
  }
  protected void addToRows(Vector row) {
    // Base first, then the same row vector into the model, so both stay in the same order.
    super.addToRows(row);
    getTableModel().addRow(row);
  }
  public void insertInRows(int loc, Vector row) {
    super.insertInRows(loc, row);
    getTableModel().insertRow(loc, row);
  }
  public void selectViewRow(int row, boolean addToSel) {
    if (row >= 0 && row < getRowCount()) {
      // Adding selects the view row directly; replacing converts it to an original index and goes
      // through selectRows.
      if (addToSel)
        table_.getSelectionModel().addSelectionInterval(row, row);
      else
        this.selectRows(new int[] {convertRowIndexToOriginal(row)}, addToSel);
    }
  }
  public void selectRows(int[] rows, boolean addToSelection) {
    if (addToSelection)
      super.selectRows(rows, addToSelection);
    else {
      // Works on a clone, so the current selection array is not sorted in place; e.g. selected
      // {2,5,7} with rows {5} gives {2,-1,7}, which after clearing is passed to the base with
      // addToSelection true.
      int[] rowsToSelect = xorArrays( getSelectedRows().clone(), rows);
      selectAllRows(false);
      super.selectRows(rowsToSelect, true);
    }
  }
  /**
   * Sorts bigOne in place, binary-searches each littleOne value and overwrites matches with -1;
   * null or empty input comes back unchanged, and the same array object is always returned.
   */
  private int[] xorArrays(int[] bigOne, int[] littleOne) {
    int[] returnValue = bigOne;
    int pos;

    if (bigOne != null &&  littleOne!= null && bigOne.length > 0 && littleOne.length > 0) {
      Arrays.sort(bigOne);
      for (int i=0; i<littleOne.length; i++) {
        pos = Arrays.binarySearch(bigOne, littleOne[i]);
        if (pos >=0 && pos < bigOne.length) {
          if (bigOne[pos] == littleOne[i]) {
            bigOne[pos] = -1;
          }
        }
      }
    }
    return returnValue;
  }
  public void selectAllRows(boolean allrows) {
    // true selects the range 0 to rowCount-1 after clearing; false just clears.
    if (allrows) {
      table_.getSelectionModel().clearSelection();
      table_.getSelectionModel().setSelectionInterval(0, getRowCount() - 1);
    } else {
      table_.getSelectionModel().clearSelection();
    }
  }

  public void valueChanged(ListSelectionEvent e) {
     // Adjusting events are skipped so the script is called once per finished selection change.
     if (e.getValueIsAdjusting())
      return;

    if (getRowSelectionListener() != null) {
      ListSelectionModel lsm = (ListSelectionModel) e.getSource();
      int firstIndex = -1;
      int lastIndex = -1;
      // First and last stay -1 for an empty selection; otherwise they are the selection model's
      // view-order bounds.
      if (!lsm.isSelectionEmpty()) {
        firstIndex = lsm.getMinSelectionIndex();
        lastIndex = lsm.getMaxSelectionIndex();
      }
      FulSfcTableEvent fste = new FulSfcTableEvent(this,
                                                   4,
                                                   firstIndex, lastIndex, -1);
      Object[] args = {fste};
      // The routine named by getRowSelectionListener receives the event as its single argument
      // through the parent GUI's script control.
      getParentGui().getScriptControl().callScriptRoutine(getRowSelectionListener(), args);
    }
  }
  public int convertColumnIndexToView(int modelColumnIndex) {
    return table_.convertColumnIndexToView(modelColumnIndex);
  }

  public int convertColumnIndexToOriginal(int viewColumnIndex) {
    return table_.convertColumnIndexToModel(viewColumnIndex);
  }

  public int convertRowIndexToView(int modelRowIndex) {
    // Row conversions use the web table's sort and filter mapping between model and view order.
    return table_.getViewRowIndex(modelRowIndex);
  }

  public int convertRowIndexToOriginal(int viewRowIndex) {
    return table_.getOriginalRowIndex(viewRowIndex);
  }
  public byte[] getStateOfColumns() {
    return UilTableColumnState.toByteArray(table_);
  }
  public void setStateOfColumns(byte[] state) {
    // A null state leaves the current column layout as it is.
    if (state != null) {
      UilTableColumnState tcs = UilTableColumnState.fromByteArray(state);
      tcs.applyTo(table_);
    }
  }

  public int columnNameToIndex(String columnName) {
    int retVal = -1;
    try {
    TableColumnModel colModel = table_.getColumnModel();
    // Looks up the identifier among view columns; an unknown name makes getColumnIndex throw,
    // which is swallowed so -1 comes back.
    retVal = colModel.getColumnIndex(columnName);
    }catch (Exception e){}

    if (retVal > -1)
      retVal = table_.convertColumnIndexToModel(retVal);

    return retVal;

  }

  public void setAttribute(String attrName, String newVal) {
  }
  public String getAttribute(String attrName) {
    return null;
  }
  public String getAttributes() {
    return null;
  }
  protected void destroy() {
    // The null check means a repeated destroy skips the table teardown and only clears the frame
    // and calls the base.
    if (table_!=null) {
      table_.getSelectionModel().removeListSelectionListener(this);
      table_.destroy();
      table_=null;
    }
    sourceFrame_ = null;
    super.destroy();
  }

  public void setRowsPerPage(int newVal) {
    super.setRowsPerPage(newVal);
    // Only a positive value, as read back from the base, is pushed to the web table; zero or
    // negative leaves its paging unchanged.
    if (getRowsPerPage() > 0) {
      table_.setNumRowsPerPage(getRowsPerPage());
    }
  }
  public void enableMultiRowSelection(boolean lVal) {

    // true allows one contiguous range of rows; false allows a single row.
    if (lVal)
      table_.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.
          SINGLE_INTERVAL_SELECTION);
    else
      table_.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.
          SINGLE_SELECTION);

  }
  public void enableMultiIntervalSelection(boolean lVal) {
    // true allows several separate ranges; false falls back to a single row.
    if (lVal)
      table_.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.
          MULTIPLE_INTERVAL_SELECTION);
    else
      table_.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.
          SINGLE_SELECTION);
  }

  /**
      setColumnSort

  **/
  public void setColumnSort(int columnPosition, String sortOrder) {
    // A negative column or null order is ignored, and the model index is converted to a view
    // position before sorting.
    if (columnPosition < 0 || sortOrder == null) {
      return;
    }
    columnPosition = this.convertColumnIndexToView(columnPosition);

    // Matching ignores case; any value other than none, ascending or descending changes nothing.
    if (sortOrder.equalsIgnoreCase("none")) {
      table_.removeSortedColumn(columnPosition);
    }
    else if (sortOrder.equalsIgnoreCase("ascending")) {
      table_.addSortedColumn(columnPosition, true);
    }
    else if (sortOrder.equalsIgnoreCase("descending")) {
      table_.addSortedColumn(columnPosition, false);
    }
  }

  /**
     clearColumnSorts

   **/
  public void clearColumnSorts() {
    table_.clearSortedColumns();
  }


  protected Object getImageElement(String imageName) {
    // The base image must be a FulSfcImageWeb; its string form is wrapped so the table treats it
    // as HTML.
    FulSfcImageWeb image = (FulSfcImageWeb)super.getImageElement(imageName);
    return new UilMCSFTableHTMLString(image.toString());
 }


  /**
   * Holds the rendered table and the selection source; it is null after destroy.
   */
  private UilWebSFTable table_=null;
  /**
   * Non-null only when the table was built for a frame, which decides the parent form name.
   */
  private FulSfcFrameWeb sourceFrame_=null;
}
