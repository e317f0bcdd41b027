package com.syrerio.core.console.sec.model;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;

/**
 * An object class of the directory schema: its name and the property descriptors of its
 * attributes (those its class definitions, its own and its superclasses', require (MUST) or
 * allow (MAY)).
 */
public class ObjClassHandle
{
    private final TmdModel fModel;
    private final String fName;
    private final List fMust = new ArrayList();
    private final List fMay = new ArrayList();

    ObjClassHandle(TmdModel model, String name) throws NamingException
    {
        fModel = model;
        fName = name;
        // a class the schema lacks gives NameNotFoundException
        model.addClassAttributes(name, "MUST", fMust);
        model.addClassAttributes(name, "MAY", fMay);
        fMust.remove("objectclass");
    }

    public String getName()
    {
        return fName;
    }

    /** The descriptors of the named attributes, in that order. */
    public TmdPropertyDescriptor[] getDescriptors(String[] attrNames)
    {
        TmdPropertyDescriptor[] descriptors = new TmdPropertyDescriptor[attrNames.length];
        for (int i = 0; i < attrNames.length; i++)
        {
            String displayName;
            try
            {
                displayName = fModel.getAttributeDescription(attrNames[i]);
            }
            catch (NamingException ex)
            {
                displayName = attrNames[i];
            }
            descriptors[i] = new TmdPropertyDescriptor(attrNames[i], displayName, fMust.contains(attrNames[i]));
        }
        return descriptors;
    }

    /** The descriptors of all attributes of the class, the required ones first. */
    public TmdPropertyDescriptor[] getBasePropertyDescriptors()
    {
        List all = new ArrayList(fMust);
        all.addAll(fMay);
        return getDescriptors((String[])all.toArray(new String[all.size()]));
    }
}
