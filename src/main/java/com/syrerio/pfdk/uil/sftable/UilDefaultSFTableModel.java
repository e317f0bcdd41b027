package com.syrerio.pfdk.uil.sftable;

import com.syrerio.pfdk.uil.util.UilTableMap;

import java.awt.Frame;
import java.text.Collator;
import java.util.Date;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Default implementation of IUilSFTableModel that provides
 * general sorting and filtering capabilities.
 */

public class UilDefaultSFTableModel extends UilTableMap implements IUilSFTableModel {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                               "5698-TKS\n" +
                                               "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                               "US Government Users Restricted Rights - Use, duplication, or\n" +
                                               "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /* Table of row indexes into this mapping */
    private int[] viewToModelArray_;
    /**
     * Indexed by model row and holding that row's view position, or Integer.MAX_VALUE when the row
     * is filtered out of the view.
     */
    private int[] modelToViewArray_;

    private Vector columnFilters_;
    /**
     * -1 means no column is sorted; a re-sort with -1 leaves the rows in their current order.
     */
    private int columnCurrentlySorted_ = -1;
    private Vector sortingColumns_ = new Vector();
    private boolean ascending_ = true;
    /**
     * Reset to zero at the start of each sort and incremented once per row comparison.
     */
    private int compares_;
    private transient EventListenerList listenerList_ = new EventListenerList();

    /**
     * Creates a default table model.
     */
    public UilDefaultSFTableModel() {
        this(new DefaultTableModel());
    }

    /**
     * Creates a default sortable table model.
     * @param model the model for the <code>UilSFTable</code> sorting and filtering (column-ization) decisions.
     */
    public UilDefaultSFTableModel(TableModel model) {
        super();
        // setModel builds the filters and the view arrays; until it runs, viewToModelArray_ is
        // null and getRowCount would throw.
        setModel(model);
    }

    /**
     * Registers a listener for receiving notifications of changes to the
     * table model.
     * @param listener the listener to register.
     */

    public void addSFTableModelListener(IUilSFTableModelListener listener) {
        listenerList_.add(IUilSFTableModelListener.class,
                          listener);
    }

    /**
     * Applies the specified filter on the specified column.
     * @param filter the filter to apply.
     * @param column the table column to apply the filter on.
     */

    private void applyFilterForColumn(IUilFilter filter, int column) {

        // Filters the current view, not the whole model, so rows removed by earlier filters stay
        // removed and active filters combine as an AND. For example, a 5-row view with 2 failing
        // rows becomes a 3-row view in the same relative order.
        int i = 0;
        // allocate based on max, then trim at end
        boolean[] indexesToBeRemoved = new boolean[viewToModelArray_.length];

        int passed = 0;

        // i is a view index, and getValueAt maps it through viewToModelArray_ to the model row.
        for(i = 0; i < getRowCount(); i++) {

            if(filter.matches(getValueAt(i, column)) == true) {
                indexesToBeRemoved[i] = false;
                passed++;

            } else {
                indexesToBeRemoved[i] = true;
            }
        }

        // When every row passes, the view array is kept as it is.
        if(passed < viewToModelArray_.length) {
            removeRowsFromIndexes(indexesToBeRemoved, passed);
        }

        // Must run after the view shrinks, so that dropped model rows map to Integer.MAX_VALUE.
        updateModelToViewArray();
        fireFilterApplied();
    }

    /**
     * Clear all table filters.
     */

    public void clearAllFilters() {

        // This only deactivates each filter and clears its value. The view is rebuilt by
        // reApplyFilters below.
        for (int i = 0; i < getColumnCount(); i++) {
            removeFilterForColumn(i);
        }

        // filters are cleared, so re-apply the filters to re-allocate the arrays
        reApplyFilters();
    }

    /** Compares two model rows on each of the sorting columns in turn,
     * honouring the current sort direction.
     * @param aRow1 - the first row to compare
     * @param aRow2 - the second row to compare
    */

    private int compare(int aRow1, int aRow2) {

        // Rows are compared on each column in sortingColumns_, in order, and the first non-zero
        // result decides. Direction is applied by negating that result. Equal rows return 0, which
        // the merge in shuttlesort resolves in favour of the earlier row.
        compares_++;

        int currentColumn = 0;

        for(currentColumn = 0; currentColumn < sortingColumns_.size(); currentColumn++) {

            int cmp = compareRowsByColumn(aRow1, aRow2, ((Integer)sortingColumns_.elementAt(currentColumn)).intValue());

            if(cmp != 0) {
                return ascending_ ? cmp : -cmp;
            }
        }

        return 0;
    }

    /** Default implementation is to compare all values as
     * Strings.  This should be overridden to provide
     * more meaningful results.
     * @param aValue1 - the value at row1 in the column
     * @param aValue2 - the value at row2 in the column
    */
    public int compareObjects(Object aValue1, Object aValue2) {
      // Both values must be non-null; compareRowsByColumn never passes null here. The Collator
      // uses the default locale.
      return Collator.getInstance().compare(aValue1.toString(), aValue2.toString());
    }

    /** calls compareObject to see what the
     * result of the natural string based comparison was.  In addition
     * to calling compareObject, this method determines which comparison
     * technique it needs to use.
     * @param aRow1 - the first row to compare
     * @param aRow2 - the second row to compare
     * @param aColumn - the column to perform the comparison on
    */

    public int compareRowsByColumn(int aRow1, int aRow2, int aColumn) {

        // aRow1 and aRow2 are model rows, not view rows.
        Class type = getColumnClass(aColumn);

        Object data1 = getValueFromModel(aRow1, aColumn);
        Object data2 = getValueFromModel(aRow2, aColumn);

        // Check for nulls

        if (data1 == null && data2 == null) {
            return 0 ;
        }

        // A null value sorts before any non-null value in ascending order.
        if (data1 == null) {
            return -1;
        } else if (data2 == null) {
            return 1;
        }

        // Numbers are compared by their double value
        if(type.getSuperclass() == Number.class ||
           type == Number.class) {

          // Only Number itself or its direct subclasses (Integer, Double, ...) are compared this
          // way. A NaN compares as 0 against any value. Two long values closer together than
          // double precision can represent also compare as 0.
          double d1 = ((Number)getValueFromModel(aRow1, aColumn)).doubleValue();
          double d2 = ((Number)getValueFromModel(aRow2, aColumn)).doubleValue();

          if(d1 < d2) {
            return -1;
          }
          else if(d1 > d2) {
            return 1;
          }
          else {
            return 0;
          }

        } else if(type == Date.class) {

          // The column class must be exactly Date. Subclasses fall through to compareObjects and
          // are compared as strings.
          long l1 = ((Date)getValueFromModel(aRow1, aColumn)).getTime();
          long l2 = ((Date)getValueFromModel(aRow2, aColumn)).getTime();

          if(l1 < l2) {
            return -1;
          }
          else if(l1 > l2) {
            return 1;
          }
          else {
            return 0;
          }

        } else if(type == String.class) {

            String s1 = (String)getValueFromModel(aRow1, aColumn);
            String s2 = (String)getValueFromModel(aRow2, aColumn);

            // The Collator result is reduced to -1, 0 or 1.
            int result = Collator.getInstance().compare(s1, s2);

            if(result < 0) {
                return -1;
            } else if(result > 0) {
                return 1;
            } else {
                return 0;
            }

        } else if(type == Boolean.class) {

            boolean bool1 = ((Boolean) getValueFromModel(aRow1, aColumn)).booleanValue();
            boolean bool2 = ((Boolean) getValueFromModel(aRow2, aColumn)).booleanValue();

            // false sorts before true.
            if(bool1 == bool2) {
                return 0;
            }

            if(bool1) {
               return 1;

            } else {
               return -1;
            }

        } else {

            // Any other column class goes through compareObjects, which subclasses may override.
            int result = compareObjects(getValueFromModel(aRow1, aColumn), getValueFromModel(aRow2, aColumn));

            if(result < 0) {
                return -1;

            } else if(result > 0) {
                return 1;

            } else {
                return 0;
            }
        }
    }

    /**
     * Factory method to create a default set of filters
     * based on class of column.
     */

    private void createInitialColumnFilters() {

        // Builds one filter per model column, at the same index as that column, and replaces all
        // previous filters and their settings. Boolean and Date are matched by exact class; every
        // other type, numbers included, gets a string filter.
        columnFilters_ = new Vector();

        int index = 0;
        Class currentType = null;
        UilAbstractFilter filter = null;

        for (index = 0; index < getColumnCount(); index++) {

            currentType = getColumnClass(index);

            if(currentType.equals(Boolean.class)) {
                filter = new UilSimpleBooleanFilter();

            } else if(currentType.equals(Date.class)) {
                filter = new UilSimpleDateFilter();

            } else {
                filter = new UilSimpleStringFilter();
            }

            columnFilters_.addElement(filter);
        }
    }

    /**
     * Edit the filter for the specified column.  The dialog needs to be parented off
     * the main application window so we pass that in as well.
     * @param column the column to edit the filter for.
     * @param parent the parent of the dialog window that will come up.
     * @param table the table that everything is happening off of.
     */

    public void editFilterForColumn(int column, Frame parent, UilSFTable table) {

        IUilFilter editFilter = getFilterForColumn(column);

        boolean wasActive = editFilter.isActive();

        // The active state is only acted on when editFilter returns true.
        if(editFilter.editFilter(column, parent, table) == true) {

            if(wasActive) {
                // A suitable filter exists in the model for this column
                // The filter was modified by the editFilter above, but we want to
                // maintain the active version of the filter, so re-apply the modified
                // version here.

                if(editFilter.isActive()) {
                    // since it's still active, we have to re-apply all the filters
                    // for this column as well as any existing others.
                    // The original filter for this column is still active.
                    setFilterForColumn(editFilter, column);
                    // An edited filter may be wider than before, so narrowing the current view
                    // cannot bring rows back. The view is rebuilt from the full model instead.
                    reApplyFilters();

                } else {
                    // user set it to be not active
                    setColumnFilterActive(column, false);
                }

            } else {
                // The filter was not active before editing.

                if(editFilter.isActive()) {
                    // filter was not active before, but active now
                    setColumnFilterActive(column, true);
                    // Filtering only the current view is enough here, because turning on one more
                    // filter can only remove rows.
                    applyFilterForColumn(editFilter, column);
                }
            }
        }
    }

    protected void fireFilterApplied() {

        // The list holds class and listener pairs, so each listener sits at an odd index. Walking
        // back by 2 notifies the most recently added listener first.
        Object[] tableListeners = listenerList_.getListenerList();

        // Process the listeners last to first, notifying those
        // that are interested in this event

        for(int i = tableListeners.length - 2; i >= 0; i -= 2) {
            ((IUilSFTableModelListener)tableListeners[i + 1]).filterApplied();
        }
    }

    protected void fireSortApplied() {

        Object[] tableListeners = listenerList_.getListenerList();

        // Process the listeners last to first, notifying those
        // that are interested in this event

        for(int i = tableListeners.length - 2; i >= 0; i -= 2) {
            ((IUilSFTableModelListener)tableListeners[i + 1]).sortApplied(columnCurrentlySorted_, ascending_);
        }
    }

    /** gets the current column number that is being sorted upon.
     */

    public int getColumnCurrentlySorted() {
        return columnCurrentlySorted_;
    }

    /**
     * returns the total rows being displayed in the table.
     */

    public int getCurrentlyDisplayedRows() {
        // Always the same value as getRowCount.
        return (viewToModelArray_.length);
    }

    /** returns the currently sorted order.
     */

    public boolean getCurrentlySortedAscending() {
        return ascending_;
    }

    /**
     * Returns the filter associated with the specified column.
     * @param column the filter associated with this column is returned.
     */

    public IUilFilter getFilterForColumn(int column) {
        IUilFilter result = null;

        int size = columnFilters_.size();

        // A column past the last filter yields null. A negative column makes Vector.elementAt
        // throw.
        if(size == 0 || column >= size) {
            result = null;

        } else {
            result = (IUilFilter)columnFilters_.elementAt(column);
        }

        return result;
    }

    /**
     * returns a string that is a human readable interpretation of a filter.
     * @param column the column whose filter is described.
     */

    public String getFilterStringRepresentation(int column) {
        // An empty string is returned when the column has no filter.
        String result = new String();

        IUilFilter filter = getFilterForColumn(column);

        if(filter != null) {
            result = filter.getStringRepresentation();
        }

        return result;
    }

    /* returns the row in the original (unsorted) table given an index
     * in this sorted table.
     *
     * @param aRowIndex - the index of the row in this table.
     */

    public int getOriginalRowIndex(int aRowIndex) {
        // Maps a view row to its model row. The index must be below getRowCount.
        return (viewToModelArray_[aRowIndex]);
    }

    /**
     * Returns the number of rows that are currently displayed in the table.
     */

    public int getRowCount() {
        // This is the row count after filtering. getTotalRows gives the model's full count.
        return viewToModelArray_.length;
    }

    /**
     * Return the total number of rows that the table knows about.
     */

    public int getTotalRows() {
        return getModel().getRowCount();
    }

    /**
     * Returns an attribute value for the cell at <I>row</I> and <I>column</I>.
     * @param row the row whose value is to be queried
     * @param column the column whose value is to be queried
     * @return the value Object at the specified cell
     * @exception ArrayIndexOutOfBoundsException if an invalid row or column was given
     */

    public Object getValueAt(int row, int column) {
        return getModel().getValueAt(viewToModelArray_[row], column);
    }

    /**
     * Returns an attribute value a value in the underlying model.
     * @param row the row in the model to find.
     * @param column the column in the model to find.
     * @return the value Object at the specified cell of the model
     * @exception ArrayIndexOutOfBoundsException if an invalid row or column was given
     */

    public Object getValueFromModel(int row, int column) {
        return getModel().getValueAt(row, column);
    }

    /**
     * Returns the current index that the original model row <I>modelRow</I>
     * lives at in the view.
     * @return int the current index that the original model row <I>row</I>
     *         lives at in the view.
     */

    public int getViewRowIndex(int modelRow) {
        // Returns Integer.MAX_VALUE for a model row that the filters have removed.
        return modelToViewArray_[modelRow];
    }

    /**
     * Returns the editable state of the specified column.
     * @param column the column of interest
     * @return whether the column is set as editable
     */

    public boolean isColumnEditable(int column) {
        // The answer for row 0 stands for the whole column.
        return isCellEditable(0, column);
    }

    /**
     * Returns the status of the specified column filter.
     * @param column the column of interest
     * @return true if active, false if not
     */

    public boolean isColumnFilterActive(int column) {
        boolean result = false;

        IUilFilter filter = getFilterForColumn(column);

        if(filter != null) {
            result = filter.isActive();
        }

        return result;
    }

    /**
     * Checks to see if a filter has been set for a column and that
     * the filter is not just empty.  If a filter is available for
     * the column, but it has never been set, or the user specifies
     * "no filter", then return false.
     */

    public boolean isColumnFilterSet(int column) {
        IUilFilter filter = getFilterForColumn(column);

        if(filter == null) {
            return false;
        }

        // A filter with no value counts as not set, even when it is marked active.
        if(filter.getObjectValue() == null) {
            return false;
        }

        return true;
    }

    private void printColumnFilters() {
        IUilFilter currentFilter = null;

        for(int i = 0; i < this.getColumnCount(); i++) {
            currentFilter = getFilterForColumn(i);
            System.out.println("The filter for column " + i + " is: " + currentFilter);
        }
    }

    /**
     * Roll back to the original row ordering, and apply all filters in order again.
     */

    private void reApplyFilters() {

        // The order matters. The view is reset to every model row first, then each active filter
        // narrows it column by column, and then the sort is redone. Listeners get one
        // filterApplied call per applied filter plus one at the end.
        reallocateIndexes();

        int i = 0;

        // go through and re-apply all the filters
        for(i = 0; i < getColumnCount(); i++) {

            if(isColumnFilterSet(i) && isColumnFilterActive(i)) {
                applyFilterForColumn(getFilterForColumn(i), i);
            }
        }

        // if there's a column set to be sorted, re-sort...
        sortByColumn(columnCurrentlySorted_, ascending_);

        fireFilterApplied();
    }

    // allocates the model and view arrays to the size returned by getModel
    // there will be a mapping of all one-to-one for the current size of the model

    private void reallocateIndexes() {
        // Example: a 3-row model gives [0, 1, 2] in both arrays.
        int modelRowCount = getModel().getRowCount();

        // initialize the array's to the proper size
        viewToModelArray_ = new int[modelRowCount];
        modelToViewArray_ = new int[modelRowCount];

        // initialize the mapping's
        for(int x = 0; x < modelRowCount; x++) {
            viewToModelArray_[x] = x;
            modelToViewArray_[x] = x;
        }
    }

    /**
     * Remove a filter from the specified column.
     * @param column the column to remove all filters for.
     */

    public void removeFilterForColumn(int column) {
        // This does not change the view; the caller must rebuild it.
        IUilFilter filter = getFilterForColumn(column);

        if(filter != null) {

            // make the filter inactive
            filter.setActive(false);

            // set the value in the filter to null if it wasn't already
            if(filter.getObjectValue() != null) {
                filter.setObjectValue(null);
            }
        }
    }

    // remove rows from the display based on the indexes given

    private void removeRowsFromIndexes(boolean indexes[], int indexesLeft) {
        // indexes is indexed by view position. indexesLeft must equal the number of false entries:
        // fewer overruns tempIndexes, and more leaves trailing zeros that point at model row 0.
        // Surviving rows keep their relative order.
        int[] tempIndexes = new int[indexesLeft];
        int tempIndexesIndex = 0;

        for(int z = 0; z < viewToModelArray_.length; z++) {

            if(indexes[z] != true) {
                tempIndexes[tempIndexesIndex] = viewToModelArray_[z];
                tempIndexesIndex++;
            }
        }

        // this is the final view mapping...
        viewToModelArray_ = tempIndexes.clone();
    }

    /**
     * Unregisters a listener for receiving notifications of changes to the
     * table model.
     * @param listener the listener to un-register.
     */

    public void removeSFTableModelListener(IUilSFTableModelListener listener) {
        listenerList_.remove(IUilSFTableModelListener.class,
                             listener);
    }

    /**
     * Turn the filter for the supplied column on or off.  If the filter isn't set and
     * we're trying to turn it on, it never gets turned on so a subsequent call to set
     * the filter will properly set the filters state.
     * @param column the column that should be set
     * @param isActive <I>true</I> to turn on the current filter, <I>false</I> to turn off the
     * current filter.
     */

    public void setColumnFilterActive(int column, boolean isActive) {

        // Activating only narrows, so applying to the current view suffices. Deactivating must
        // rebuild from the model. A request to activate a filter that has no value is ignored and
        // leaves the filter inactive.
        IUilFilter currentFilter = getFilterForColumn(column);

        if(isActive) {

            // Before setting the state of the filter, make sure the user has actually
            // set the value of the filter to something.  Otherwise, there's nothing to
            // activate and apply
            if(isColumnFilterSet(column) == true) {

                // first set the filter to active
                currentFilter.setActive(isActive);

                // now apply the filter on the column
                applyFilterForColumn(currentFilter, column);
            }

        } else {

            // set the filter to inactive
            currentFilter.setActive(isActive);

            reApplyFilters();
        }
    }

    /**
     * Sets the IUilFilter for the column.  If there's already a filter for the column, this
     * method effectively replaces it.
     * @param filter the filter to set the column to.
     * @param column the column to set the filter to.  Numbered as normal starting from 0.
     */

    public void setFilterForColumn(IUilFilter filter, int column) {

        // A null filter is ignored. A column outside the filter vector makes setElementAt throw,
        // and that exception is caught, printed and passed on below.
        if(filter != null) {

            try {
                // Always set the filter, just in case it wasn't in the proper format.  We can't
                // catch it if it's null though, because we're not catching any errors and don't
                // know where they will all be coming from.
                columnFilters_.setElementAt(filter, column);
                // The view is rebuilt from the full model, so the replaced filter no longer
                // narrows it. The filter's own active flag decides whether it is applied.
                reApplyFilters();

            } catch(Exception e) {
                System.out.println("Exception caught in UilDefaultSFTableModel::setFilterForColumn(" + filter + ", " + column + ")");
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Sets the table model that this table is based on.  Fires a header row
     * table change to alert any current listeners that the model
     * has changed.
     * @param model the model (TableModel interface) to set the table model to.
     */

    public void setModel(TableModel model) {
        super.setModel(model);

        // Listeners are told before the filters and view arrays are rebuilt.
        // columnCurrentlySorted_ is kept, but the rows come back in model order without being
        // re-sorted.
        this.fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));

        // Recreate all of the necessary filters for the new model since
        // the number of columns may have changed...
        createInitialColumnFilters();

        // reallocate so the view will consist of all the rows
        reallocateIndexes();
    }

    /**
     * Sets the value at the table cell.
     * @param aValue - the new value for the cell
     * @param row- - the row of the cell
     * @param column- - the column of the cell
     */

    public void setValueAt(Object aValue, int row, int column) {

        // row is a view index. Out-of-range cells are ignored without any notice.
        if(row > -1 && row < getRowCount() && column > -1 && column < getColumnCount()) {

            try {
                getModel().setValueAt(aValue, viewToModelArray_[row], column);

                // The sort marker is cleared instead of re-sorting, so the edited row stays where
                // it is.
                if(column == columnCurrentlySorted_) {
                    // value has changed in the currently sorted column, the table needs to be resorted, but
                    // that should happen from an external event
                    columnCurrentlySorted_ = -1;
                }

                IUilFilter filter = getFilterForColumn(column);

                if(filter.isActive()) {
                    // If the filter is currently active, make it dirty so
                    // when the user goes to edit it, the entire model's values are used.
                    // If they don't want to enter a value in the filter before they make
                    // the change, this will assure that they can actually find the thing
                    filter.setDirty(true);
                    // The view is not rebuilt here, so the row stays visible even if it no longer
                    // matches the filter.
                    filter.setActive(false);
                }

                // notify listeners of the change at the row in the view
                fireTableChanged(new TableModelEvent(this, row, row, column, TableModelEvent.UPDATE));

            } catch(Exception e) {
                System.out.println("***** Exception caught in UilDefaultSFTableModel::setValueAt() method was: " + e);
            }
        }
    }

    //
    // Shuttlesort
    //
    // This ugly looking algorithm is a very efficient sort.

    private void shuttlesort(int from[], int to[], int low, int high) {

        // Ranges are half-open [low, high). from and to swap roles at each level, so both must
        // start with the same contents.
        if (high - low < 2) return;

        int middle = (low + high)/2;

        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        /* This is an optional short-cut; at each recursive call,
           check to see if the elements in this subset are already
           ordered.  If so, no further comparisons are needed; the
           sub-array can just be copied.  The array must be copied
           rather than assigned otherwise sister calls in the
           recursion might get out of sinc.  When the number of
           elements is three they are partitioned so that the first
           set has two elements and the second set has one.  This
           can be seen by manually tracing out the loop.  Because
           the all the subsets are ordered here only the first two
           elements need to be compared to determine whether the
           array as a whole is in order. */

        if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {

            for (int i = low; i < high; i++) to[i] = from[i];
            return;
        }

        // A normal merge.

        for (int i = low; i < high; i++) {

            // On ties the left half is taken first, which keeps equal rows in their prior order.
            // The sort is stable.
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
                to[i] = from[p++];

            else
                to[i] = from[q++];
        }
    }

    /** initiate the call to shuttlesort
     * @param aObject - unneeded
     */

    private void sort(Object aObject) {
        compares_ = 0;
        // The clone gives shuttlesort a second array with the same contents, and the sorted result
        // lands in viewToModelArray_.
        shuttlesort(viewToModelArray_.clone(), viewToModelArray_, 0, viewToModelArray_.length);

        // The inverse mapping must follow every change to the view order.
        updateModelToViewArray();
    }

    /**
     * Sort the rows by the specified column in ascending order.
     * @param column the column to sort rows by.
     */

    public void sortByColumn(int column) {

        // A negative column clears the sort marker but does not reorder the rows.
        if(column >= 0) {
            sortByColumn(column, true);

        } else {
            columnCurrentlySorted_ = -1;
        }
    }

    /**
     * Sorts on a column and sort direction
     * @param column the column to sort
     * @param ascending whether to sort ascending or descending
     */

    public void sortByColumn(int column, boolean ascending) {

        // A negative column is ignored entirely. Only one sort column is kept at a time.
        if(column >= 0) {
            columnCurrentlySorted_ = column;
            ascending_ = ascending;

            sortingColumns_.removeAllElements();
            sortingColumns_.addElement(new Integer(column));

            sort(this);
            fireSortApplied();
        }
    }

    /**
     * This fowards a change in the underlying table to the
     * listeners of this model.
     * @param aEvent the table update that has
     * occured in the model.
     */

    public void tableChanged(TableModelEvent aEvent) {

        // A header-row event rebuilds the filters, which discards their settings.
        if(aEvent.getFirstRow() == TableModelEvent.HEADER_ROW) {
            createInitialColumnFilters();
        }

        // first set all the filters for the columns if there are filters
        // that have been defined.  If there aren't filters set for a column
        // then the resulting set of rows for this filter is previously defined rows
        // (which is everything when no filter has been set)
        reApplyFilters();

        // A header-row event is passed on as it is. Any other change is reported for all rows,
        // because the view rows no longer line up with the model rows in the event.
        if(aEvent.getFirstRow() == TableModelEvent.HEADER_ROW) {
            this.fireTableChanged(aEvent);
        } else {
            this.fireTableChanged(new TableModelEvent(this));
        }
    }

    // update the ModelToViewArray's to point to the correct view
    // this serves a dual purpose in that is allows the proper view
    // to be set for newly added rows, or re-arranged rows

    private void updateModelToViewArray() {
        // modelToViewArray_ must be as long as the model's row count, and each view entry must be
        // a valid model row.
        int x = 0;

        // initialize all the indexes to an invalid value
        for(x = 0; x < modelToViewArray_.length; x++) {
            modelToViewArray_[x] = Integer.MAX_VALUE;
        }

        // reset any views that correspond to existing models
        for(x = 0; x < viewToModelArray_.length; x++) {
            modelToViewArray_[viewToModelArray_[x]] = x;
        }
    }
}
