package com.syrerio.core.console.sec.model;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 * Describes an attribute whose value is made of parts, each described by a part descriptor; the
 * value is an Attributes holding the parts.
 */
public class TmdComplexPropertyDescriptor extends TmdPropertyDescriptor
{
    private final TmdPropertyDescriptor[] fParts;

    public TmdComplexPropertyDescriptor(String name, String displayName, TmdPropertyDescriptor[] parts)
    {
        super(name, displayName);
        fParts = parts;
    }

    public TmdPropertyDescriptor[] getPropertyDescriptors()
    {
        return fParts;
    }

    public Object cloneValue(Object value)
    {
        return value == null ? null : ((Attributes)value).clone();
    }

    public Object createDefaultValue()
    {
        return new BasicAttributes(true);
    }
}
