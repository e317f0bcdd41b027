package com.syrerio.pfdk.uil.sftable;

import java.awt.Frame;

import javax.swing.table.TableModel;

/**
 * A table model that sorts its rows on a column and filters them with a filter per column, as a
 * UilSFTable shows them. Column numbers are model columns.
 */
public interface IUilSFTableModel extends TableModel
{
    public void addSFTableModelListener(IUilSFTableModelListener listener);

    public void removeSFTableModelListener(IUilSFTableModelListener listener);

    public void sortByColumn(int column, boolean ascending);

    /** The sorted column, or -1. */
    public int getColumnCurrentlySorted();

    public boolean getCurrentlySortedAscending();

    public IUilFilter getFilterForColumn(int column);

    public void setFilterForColumn(IUilFilter filter, int column);

    public String getFilterStringRepresentation(int column);

    /** True when the column's filter has a value. */
    public boolean isColumnFilterSet(int column);

    public boolean isColumnFilterActive(int column);

    public void setColumnFilterActive(int column, boolean active);

    public void editFilterForColumn(int column, Frame parent, UilSFTable table);

    public void clearAllFilters();
}
