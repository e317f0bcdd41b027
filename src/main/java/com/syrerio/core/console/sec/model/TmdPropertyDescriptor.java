package com.syrerio.core.console.sec.model;

import java.beans.FeatureDescriptor;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * Describes one single-valued attribute of a directory entry: its name, display name and whether
 * the object class requires it, and its value (a String) in an entry's attributes.
 */
public class TmdPropertyDescriptor extends FeatureDescriptor
{
    private final boolean fRequired;

    public TmdPropertyDescriptor(String name, String displayName)
    {
        this(name, displayName, false);
    }

    public TmdPropertyDescriptor(String name, String displayName, boolean required)
    {
        setName(name);
        setDisplayName(displayName);
        fRequired = required;
    }

    public boolean isRequired()
    {
        return fRequired;
    }

    /** The attribute's (first) value in the attributes, or null. */
    public Object getValue(Attributes attributes) throws NamingException
    {
        Attribute a = attributes.get(getName());
        return a == null || a.size() == 0 ? null : a.get();
    }

    /** Puts the value into the attributes; a null or empty value leaves the attribute without values. */
    public void setValue(Attributes attributes, Object value) throws NamingException
    {
        Attribute a = new BasicAttribute(getName());
        if (value != null && !"".equals(value))
            a.add(value);
        attributes.put(a);
    }

    /** Whether an editor of the value shows it in place (and not in a dialog of its own). */
    public boolean getInline()
    {
        return true;
    }

    /** Whether an editor of the value is shown with the display name as its label. */
    public boolean needsLabel()
    {
        return true;
    }

    /** A copy of the value that can be changed without changing the value. */
    public Object cloneValue(Object value) throws CloneNotSupportedException
    {
        return value;
    }

    /** The value of a new element. */
    public Object createDefaultValue()
    {
        return "";
    }
}
