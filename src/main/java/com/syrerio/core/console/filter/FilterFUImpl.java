package com.syrerio.core.console.filter;

import com.syrerio.core.console.common.abstractfu.AbstractGUIFUImpl;
import com.syrerio.core.console.filter.model.FilterTree;
import com.syrerio.core.console.meta.IMetaPropertySetDescriptor;
import com.syrerio.pf.mcr.external.McrID;

import java.util.ArrayList;

/**
 * A filter task: the user edits a filter over the properties of fIMetaPropertySetDescriptor
 * (set by the subclass), starting from the input transient "FilterObjectHolder"; on OK the
 * holder with the new filter is the output transient "SelectedFilterObjectHolder".
 */
public abstract class FilterFUImpl extends AbstractGUIFUImpl
{
    protected IMetaPropertySetDescriptor fIMetaPropertySetDescriptor;
    protected FilterObjectHolder fFilterObjectHolder;

    protected FilterFUImpl()
    {
        super(FilterFUGUI.class);
    }

    public IMetaPropertySetDescriptor getMetaPropertySetDescriptor()
    {
        return fIMetaPropertySetDescriptor;
    }

    public FilterObjectHolder getFilterObjectHolder()
    {
        return fFilterObjectHolder;
    }

    public void fromBackendModelToLocalModel()
    {
        fFilterObjectHolder = (FilterObjectHolder)getInputTransientValue("FilterObjectHolder");
        if (fFilterObjectHolder == null)
            fFilterObjectHolder = new FilterObjectHolder(new FilterObject(new FilterTree(true, new ArrayList())));
    }

    public void toBackendModelFromLocalModel()
    {
        setOutputTransientValue("SelectedFilterObjectHolder", "com.syrerio.core.console.filter.FilterObjectHolder", fFilterObjectHolder);
    }

    public boolean isLocalModelDirty()
    {
        return false;
    }

    public void process()
    {
    }

    public McrID getFUGUIMcrID()
    {
        return new McrID("MACImpl", "5.1.1", "FilterFUGUI");
    }
}
