package com.syrerio.core.console.sec.model;


import javax.naming.NamingException;

/**
 * An object class of the directory schema: its name and the property descriptors of its
 * attributes.
 */
public class ObjClassHandle
{
    private final TmdModel fModel;
    private final String fName;

    ObjClassHandle(TmdModel model, String name) throws NamingException
    {
        fModel = model;
        fName = name;
        // fails with NameNotFoundException for a class the schema lacks
        model.getClassDefinition(name);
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
            descriptors[i] = new TmdPropertyDescriptor(attrNames[i], displayName);
        }
        return descriptors;
    }
}
