package com.syrerio.core.console.sec.model;

import java.beans.FeatureDescriptor;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Describes one attribute of a directory entry: its name and display name, and its value in an
 * entry's attributes.
 */
public class TmdPropertyDescriptor extends FeatureDescriptor
{
    public TmdPropertyDescriptor(String name, String displayName)
    {
        setName(name);
        setDisplayName(displayName);
    }

    /** The attribute's value in the attributes (its values joined by ", "), or null. */
    public Object getValue(Attributes attributes) throws NamingException
    {
        Attribute a = attributes.get(getName());
        if (a == null || a.size() == 0)
            return null;
        if (a.size() == 1)
            return a.get();
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < a.size(); i++)
            b.append(i == 0 ? "" : ", ").append(a.get(i));
        return b.toString();
    }
}
