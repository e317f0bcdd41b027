package com.syrerio.pfdk.uil.mcsftable;

/**
 * A filter on one column of a UilMCSFTable: only the rows whose value in that column matches are
 * shown.
 */
public interface IUilMCSFTableFilter
{
    /** True when the cell value passes the filter. */
    public boolean matches(Object value);
}
