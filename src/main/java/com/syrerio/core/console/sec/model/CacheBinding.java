package com.syrerio.core.console.sec.model;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * The attributes of a directory entry while an editor changes them, held apart from the
 * directory.
 */
public class CacheBinding
{
    private final Attributes fAttributes;

    public CacheBinding(Attributes attributes)
    {
        fAttributes = (Attributes)attributes.clone();
    }

    public Attribute getAttribute(String name)
    {
        return fAttributes.get(name);
    }

    /** The attribute's (first) value, or null. */
    public Object getAttributeValue(String name) throws NamingException
    {
        Attribute a = fAttributes.get(name);
        return a == null || a.size() == 0 ? null : a.get();
    }

    /** A copy of the attributes as they stand now. */
    public Attributes getCurrentAttributes()
    {
        return (Attributes)fAttributes.clone();
    }

    public void put(Attribute attribute)
    {
        fAttributes.put(attribute);
    }

    public void put(String name, Object value)
    {
        fAttributes.put(name, value);
    }

    /** Replaces the attributes given; one given without values is removed. */
    public void modifyAttributes(Attributes changes) throws NamingException
    {
        for (NamingEnumeration e = changes.getAll(); e.hasMore(); )
        {
            Attribute a = (Attribute)e.next();
            if (a.size() == 0)
                fAttributes.remove(a.getID());
            else
                fAttributes.put(a);
        }
    }
}
