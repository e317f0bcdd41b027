package com.syrerio.pfdk.uil.sftable;

import java.awt.Frame;

/**
 * A filter on one column of a UilSFTable: it holds a value, tells which cell values pass, and
 * lets the user edit itself in a dialog. A filter filters only while it is active; it is dirty
 * when the column's data changed since the filter was last applied.
 */
public interface IUilFilter
{
    /**
     * Lets the user edit the filter in a modal dialog.
     * @return true when the user changed the filter
     */
    public boolean editFilter(int column, Frame parent, UilSFTable table);

    public Object getObjectValue();

    public void setObjectValue(Object value);

    /** The filter's value as shown in the column header. */
    public String getStringRepresentation();

    /** True when the cell value passes the filter. */
    public boolean matches(Object value);

    public boolean isActive();

    public void setActive(boolean active);

    public boolean isDirty();

    public void setDirty(boolean dirty);
}
