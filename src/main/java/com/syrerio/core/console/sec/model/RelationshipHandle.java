package com.syrerio.core.console.sec.model;

import com.syrerio.core.console.hf.IDataProvider;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

/**
 * A relationship between directory objects: an attribute of one object whose values name
 * (relative to the directory's root) the objects, of a given class, it refers to.
 */
public class RelationshipHandle
{
    private final String fAttrName;
    private final ObjClassHandle fTarget;

    public RelationshipHandle(String attrName, ObjClassHandle target)
    {
        fAttrName = attrName;
        fTarget = target;
    }

    public String getAttrName()
    {
        return fAttrName;
    }

    /** The class of the objects referred to. */
    public ObjClassHandle getObjClassHandle()
    {
        return fTarget;
    }

    /** A new relationship attribute without values. */
    public Attribute createAttribute()
    {
        return new BasicAttribute(fAttrName);
    }

    /**
     * Hands out the objects the attribute refers to (SearchResults with their attributes), in
     * the order of its values.
     */
    public IDataProvider createToInstanceProvider(final Attribute relAttr, TmdPropertyDescriptor[] descriptors)
        throws NamingException
    {
        final DirContext root = TmdModel.getTmdModel().getRootDir();
        return new IDataProvider()
        {
            private int fNext;

            public Object nextRowObject() throws NamingException
            {
                if (relAttr == null || fNext >= relAttr.size())
                    return null;
                String name = (String)relAttr.get(fNext++);
                return new SearchResult(name, null, root.getAttributes(name));
            }

            public void close()
            {
                fNext = Integer.MAX_VALUE;
            }
        };
    }

    /** Adds a reference to the object (a SearchResult named relative to dir) to the attribute. */
    public static void referenceObject(DirContext dir, Attribute relAttr, Object obj) throws NamingException
    {
        String name = ((SearchResult)obj).getName();
        // the object must still be in the directory
        dir.getAttributes(name);
        relAttr.add(name);
    }
}
