package com.syrerio.core.console.filter;

import com.syrerio.core.console.filter.model.FilterTree;

import java.io.Serializable;

/**
 * A filter the user made with a filter task.
 */
public class FilterObject implements Serializable
{
    private final FilterTree fFilterTree;

    public FilterObject(FilterTree filterTree)
    {
        fFilterTree = filterTree;
    }

    public FilterTree getFilterTree()
    {
        return fFilterTree;
    }
}
