/*
 * Reads and writes a directory attribute with several values as one Attribute object. Reads give
 * back a copy, edits happen on that copy, and setValue puts it back into the entry.
 */
package com.syrerio.core.console.sec.model;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * Describes an attribute with several values, each described by the element descriptor; its
 * value is the Attribute itself.
 */
public class TmdMultivaluedPropertyDescriptor extends TmdPropertyDescriptor
{
    private final TmdPropertyDescriptor fElement;

    public TmdMultivaluedPropertyDescriptor(String name, String displayName, TmdPropertyDescriptor element)
    {
        super(name, displayName);
        fElement = element;
    }

    public TmdPropertyDescriptor getElementPropertyDescriptor()
    {
        return fElement;
    }

    public Object getValue(Attributes attributes)
    {
        Attribute a = attributes.get(getName());
        // A missing attribute reads as an empty one of the same name, so callers never get null.
        // An existing one is cloned, so changes stay out of the entry until setValue.
        return a == null ? new BasicAttribute(getName()) : (Attribute)a.clone();
    }

    public void setValue(Attributes attributes, Object value) throws NamingException
    {
        // put replaces any attribute already stored under that name, so a null value leaves the
        // attribute with no values.
        attributes.put(value == null ? new BasicAttribute(getName()) : (Attribute)value);
    }

    /**
     * Overrides the single-valued default of true.
     */
    public boolean needsLabel()
    {
        return false;
    }

    public Object cloneValue(Object value)
    {
        return value == null ? null : ((Attribute)value).clone();
    }

    public Object createDefaultValue()
    {
        return new BasicAttribute(getName());
    }
}
