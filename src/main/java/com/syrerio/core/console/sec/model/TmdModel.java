package com.syrerio.core.console.sec.model;

import com.syrerio.core.directory.Directory;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;

/**
 * The directory (TMD) as the console tasks see it: its root context, looked up in the kernel's
 * directory as "tmd", and its schema (the object classes with their superclass and attributes,
 * the attributes' descriptions), read from the root's schema context.
 */
public class TmdModel
{
    private static TmdModel sModel;

    private final DirContext fRootDir;
    private final DirContext fSchema;

    private TmdModel(DirContext root) throws NamingException
    {
        fRootDir = root;
        fSchema = root.getSchema("");
    }

    public static synchronized TmdModel getTmdModel() throws NamingException
    {
        if (sModel == null)
            sModel = new TmdModel((DirContext)Directory.lookup("tmd"));
        return sModel;
    }

    public DirContext getRootDir()
    {
        return fRootDir;
    }

    /** The descriptors of every object's name and description. */
    public static TmdPropertyDescriptor[] getCnAndDescription() throws NamingException
    {
        return getTmdModel().getObjClassHandle("ManagedElement").getDescriptors(new String[] { "cn", "description" });
    }

    /** Whether the names are the same, case ignored. */
    public static boolean cisEquals(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Whether the object class is the class superName or one of its subclasses. */
    public static boolean isA(String objClass, String superName) throws NamingException
    {
        TmdModel model = getTmdModel();
        for (String c = objClass; c != null; c = model.getSuperClass(c))
        {
            if (cisEquals(c, superName))
                return true;
        }
        return false;
    }

    /** The names of the schema's object classes. */
    public String[] getObjClassNames() throws NamingException
    {
        List names = new ArrayList();
        for (NamingEnumeration e = fSchema.list("ClassDefinition"); e.hasMore(); )
            names.add(((NameClassPair)e.next()).getName());
        return (String[])names.toArray(new String[names.size()]);
    }

    public ObjClassHandle getObjClassHandle(String objClass) throws NamingException
    {
        return new ObjClassHandle(this, objClass);
    }

    String getSuperClass(String objClass) throws NamingException
    {
        Attribute sup = fSchema.getAttributes("ClassDefinition/" + objClass).get("SUP");
        return sup == null ? null : (String)sup.get();
    }

    /**
     * Adds the names the class definition lists under the key (MUST, MAY, RIGHTS ...), those of
     * its superclasses first, to the list.
     */
    public void addClassAttributes(String objClass, String key, List names) throws NamingException
    {
        String sup = getSuperClass(objClass);
        if (sup != null)
            addClassAttributes(sup, key, names);
        addValues(fSchema.getAttributes("ClassDefinition/" + objClass).get(key), names);
    }

    private static void addValues(Attribute a, List names) throws NamingException
    {
        for (int i = 0; a != null && i < a.size(); i++)
        {
            if (!names.contains(a.get(i)))
                names.add(a.get(i));
        }
    }

    /** The description of the right (RightDefinition/NAME DESC), or its name. */
    public String getRightDescription(String right) throws NamingException
    {
        Attribute desc = fSchema.getAttributes("RightDefinition/" + right).get("DESC");
        return desc == null ? right : (String)desc.get();
    }

    /** The rights the right implies (RightDefinition/NAME IMPLIES), and those they imply. */
    public String[] getImpliedRights(String right) throws NamingException
    {
        List implied = new ArrayList();
        addValues(fSchema.getAttributes("RightDefinition/" + right).get("IMPLIES"), implied);
        for (int i = 0; i < implied.size(); i++)
            addValues(fSchema.getAttributes("RightDefinition/" + implied.get(i)).get("IMPLIES"), implied);
        implied.remove(right);
        return (String[])implied.toArray(new String[implied.size()]);
    }

    /** The description of the attribute, or its name when the schema has none. */
    String getAttributeDescription(String attrName) throws NamingException
    {
        Attribute desc = fSchema.getAttributes("AttributeDefinition/" + attrName).get("DESC");
        return desc == null ? attrName : (String)desc.get();
    }
}
