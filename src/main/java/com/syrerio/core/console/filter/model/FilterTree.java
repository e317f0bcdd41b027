package com.syrerio.core.console.filter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A filter over objects described by named properties: a leaf holds one condition (the
 * property's value contains a text, case ignored); a node joins its children with AND or OR.
 * A node without children matches every object.
 */
public class FilterTree implements Serializable
{
    private final String fProperty;
    private final String fText;
    private final boolean fAnd;
    private final List fChildren;

    /** A condition: the property's value contains the text. */
    public FilterTree(String property, String text)
    {
        fProperty = property;
        fText = text.toLowerCase();
        fAnd = true;
        fChildren = null;
    }

    /** The conditions joined with AND (and true) or OR (and false). */
    public FilterTree(boolean and, List children)
    {
        fProperty = null;
        fText = null;
        fAnd = and;
        fChildren = new ArrayList(children);
    }

    public boolean matches(Properties values)
    {
        if (fChildren == null)
        {
            String value = values.getProperty(fProperty);
            return value != null && value.toLowerCase().indexOf(fText) >= 0;
        }
        if (fChildren.isEmpty())
            return true;
        for (Iterator i = fChildren.iterator(); i.hasNext(); )
        {
            if (((FilterTree)i.next()).matches(values) != fAnd)
                return !fAnd;
        }
        return fAnd;
    }
}
