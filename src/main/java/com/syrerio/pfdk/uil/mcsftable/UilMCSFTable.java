package com.syrerio.pfdk.uil.mcsftable;

import com.syrerio.intl.IntlPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table whose rows are sorted on several columns at once and filtered with a filter per column.
 * Clicking a column header makes it the first sort column; sort columns can also be added and
 * removed by the program. Sorting and filtering can be switched off, which shows the rows in model
 * order. With a sticky column, the columns cannot be moved, so the first column (a selection
 * column) stays first. Row numbers are view rows unless the method says model rows.
 */
public class UilMCSFTable extends JTable
{
    private IntlPreferences intlPreferences_;
    private boolean showStickyColumn_;
    private boolean sfEnabled_;
    private TableRowSorter sorter_;
    /** Sort columns in order of precedence. */
    private List sortKeys_;
    /** Filter of each model column (Integer to IUilMCSFTableFilter). */
    private HashMap filters_;

    public UilMCSFTable(TableModel model, IntlPreferences intlPreferences, boolean showStickyColumn)
    {
        super(model);
        intlPreferences_ = intlPreferences;
        showStickyColumn_ = showStickyColumn;
        getTableHeader().setReorderingAllowed(!showStickyColumn);
        setSFEnabled(true);
    }

    public IntlPreferences getIntlPreferences()
    {
        return intlPreferences_;
    }

    public boolean isStickyColumnShown()
    {
        return showStickyColumn_;
    }

    /**
     * A new model gets a new sorter; the sort columns and filters are kept.
     */
    public void setModel(TableModel model)
    {
        super.setModel(model);
        if (sfEnabled_)
            installSorter();
    }

    public boolean isSFEnabled()
    {
        return sfEnabled_;
    }

    /**
     * Switches sorting and filtering on or off. Off, the rows stand in model order and the headers
     * do not sort.
     */
    public void setSFEnabled(boolean enabled)
    {
        sfEnabled_ = enabled;
        if (enabled)
            installSorter();
        else
        {
            sorter_ = null;
            setRowSorter(null);
        }
    }

    private void installSorter()
    {
        sorter_ = new TableRowSorter(getModel());
        sorter_.setMaxSortKeys(Integer.MAX_VALUE);
        setRowSorter(sorter_);
        applySortKeys();
        applyFilters();
    }

    private List getSortKeys()
    {
        if (sortKeys_ == null)
            sortKeys_ = new ArrayList();
        return sortKeys_;
    }

    /**
     * Sorts on the model column after the columns already sorted; a column sorted already keeps
     * its place and takes the new direction.
     */
    public void addSortedColumn(int column, boolean ascending)
    {
        RowSorter.SortKey key = new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING);
        List keys = getSortKeys();
        int at = indexOfSortKey(column);
        if (at >= 0)
            keys.set(at, key);
        else
            keys.add(key);
        applySortKeys();
    }

    public void removeSortedColumn(int column)
    {
        int at = indexOfSortKey(column);
        if (at >= 0)
        {
            getSortKeys().remove(at);
            applySortKeys();
        }
    }

    public void clearSortedColumns()
    {
        getSortKeys().clear();
        applySortKeys();
    }

    private int indexOfSortKey(int column)
    {
        List keys = getSortKeys();
        for (int i = 0; i < keys.size(); i++)
        {
            if (((RowSorter.SortKey)keys.get(i)).getColumn() == column)
                return i;
        }
        return -1;
    }

    private void applySortKeys()
    {
        if (sorter_ != null)
            sorter_.setSortKeys(new ArrayList(getSortKeys()));
    }

    /**
     * Shows only the rows whose value in the model column matches the filter; null removes the
     * column's filter.
     */
    public void setFilterForColumn(IUilMCSFTableFilter filter, int column)
    {
        if (filters_ == null)
            filters_ = new HashMap();
        if (filter == null)
            filters_.remove(Integer.valueOf(column));
        else
            filters_.put(Integer.valueOf(column), filter);
        applyFilters();
    }

    private void applyFilters()
    {
        if (sorter_ == null)
            return;
        if (filters_ == null || filters_.isEmpty())
        {
            sorter_.setRowFilter(null);
            return;
        }
        final HashMap filters = new HashMap(filters_);
        sorter_.setRowFilter(new RowFilter()
        {
            public boolean include(RowFilter.Entry entry)
            {
                for (Iterator i = filters.keySet().iterator(); i.hasNext();)
                {
                    Integer column = (Integer)i.next();
                    if (column.intValue() < entry.getValueCount()
                        && !((IUilMCSFTableFilter)filters.get(column)).matches(entry.getValue(column.intValue())))
                        return false;
                }
                return true;
            }
        });
    }

    /** The model row shown at the view row. */
    public int getOriginalRowIndex(int viewRow)
    {
        return convertRowIndexToModel(viewRow);
    }

    /** The view row of the model row, or -1 when it is filtered out. */
    public int getViewRowIndex(int modelRow)
    {
        return convertRowIndexToView(modelRow);
    }

    /** The model rows of the selected rows, in view order. */
    public int[] getSelectedModelRows()
    {
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            rows[i] = convertRowIndexToModel(rows[i]);
        return rows;
    }

    public int getSelectedModelRowCount()
    {
        return getSelectedRowCount();
    }
}
