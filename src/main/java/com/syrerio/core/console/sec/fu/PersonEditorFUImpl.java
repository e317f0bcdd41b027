package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.common.abstractfu.AbstractGUIFUImpl;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pf.mcr.external.McrID;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * The person editor actions that TmdLauncher starts from the person directory: PersonEditorEX
 * (input transient EditMode "EDIT": the entry DN of the DirContext) and CreatePerson ("NEW": a new
 * entry of the class ObjClass in the DirContext, named by its cn). The GUI (PersonEditorFUGUI)
 * edits the entry's attributes in a cache binding; on OK they are written to the directory.
 */
public class PersonEditorFUImpl extends AbstractGUIFUImpl
{
    private String fEditMode;
    private String fDN;
    private DirContext fDir;
    private String fObjClass;
    private CacheBinding fCache;

    public PersonEditorFUImpl()
    {
        super(PersonEditorFUGUI.class);
    }

    public McrID getFUGUIMcrID()
    {
        return new McrID("MACImpl", "5.1.1", "PersonEditorFUGUI");
    }

    public void fromBackendModelToLocalModel()
    {
        fEditMode = (String)getInputTransientValue("EditMode");
        fDN = (String)getInputTransientValue("DN");
        fDir = (DirContext)getInputTransientValue("DirContext");
        fObjClass = (String)getInputTransientValue("ObjClass");
    }

    public boolean isNew()
    {
        return !"EDIT".equals(fEditMode);
    }

    public String getDN()
    {
        return fDN;
    }

    public String getObjClassName()
    {
        return fObjClass;
    }

    /** The attributes edited: those of the entry, or of the new one. */
    public CacheBinding getCache() throws NamingException
    {
        if (fCache == null)
            fCache = new CacheBinding(isNew() ? newEntry() : fDir.getAttributes(fDN));
        return fCache;
    }

    /** A new entry's attributes: its object classes (the class and those it is a subclass of). */
    private Attributes newEntry() throws NamingException
    {
        Attribute classes = new BasicAttribute("objectclass");
        String[] names = TmdModel.getTmdModel().getObjClassNames();
        for (int i = 0; i < names.length; i++)
        {
            if (TmdModel.isA(fObjClass, names[i]))
                classes.add(names[i]);
        }
        Attributes attrs = new BasicAttributes(true);
        attrs.put(classes);
        return attrs;
    }

    public void toBackendModelFromLocalModel()
    {
    }

    /** OK always writes the entry. */
    public boolean isLocalModelDirty()
    {
        return true;
    }

    /** Creates the new entry, or replaces the entry's attributes (those no longer held are removed). */
    public void process() throws NamingException
    {
        Attributes attrs = fCache.getCurrentAttributes();
        if (isNew())
        {
            fDir.createSubcontext((String)fCache.getAttributeValue("cn"), attrs);
            return;
        }
        for (NamingEnumeration e = fDir.getAttributes(fDN).getIDs(); e.hasMore(); )
        {
            String id = (String)e.next();
            if (attrs.get(id) == null)
                attrs.put(new BasicAttribute(id));
        }
        fDir.modifyAttributes(fDN, DirContext.REPLACE_ATTRIBUTE, attrs);
    }
}
