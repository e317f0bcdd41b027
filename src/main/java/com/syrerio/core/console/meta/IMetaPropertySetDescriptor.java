package com.syrerio.core.console.meta;

/**
 * The properties by which objects of one kind are described (and filtered).
 */
public interface IMetaPropertySetDescriptor
{
    String[] getPropertyNames();

    String getDisplayName(String propertyName);
}
