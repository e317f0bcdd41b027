package com.syrerio.core.console.sec.model;

/**
 * The attributes a filter panel offers, as property descriptors.
 */
public class AttributesDescriptorSet
{
    private final TmdPropertyDescriptor[] fDescriptors;

    public AttributesDescriptorSet(TmdPropertyDescriptor[] descriptors)
    {
        fDescriptors = descriptors;
    }

    public TmdPropertyDescriptor[] getDescriptors()
    {
        return fDescriptors;
    }
}
