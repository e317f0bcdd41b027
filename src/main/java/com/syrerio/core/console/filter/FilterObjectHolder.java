package com.syrerio.core.console.filter;

import java.io.Serializable;

/**
 * Carries a filter into a filter task and the filter the user chose out of it.
 */
public class FilterObjectHolder implements Serializable
{
    private FilterObject fFilterObject;

    public FilterObjectHolder(FilterObject filterObject)
    {
        fFilterObject = filterObject;
    }

    public FilterObject getFilterObject()
    {
        return fFilterObject;
    }

    public void setFilterObject(FilterObject filterObject)
    {
        fFilterObject = filterObject;
    }
}
