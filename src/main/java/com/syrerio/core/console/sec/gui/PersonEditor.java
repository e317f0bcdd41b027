package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.RelationshipHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;
import com.syrerio.pfdk.uil.propsheet.UilTreePropertiesPanel;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.naming.NamingException;
import javax.swing.JComponent;

/**
 * The editor of a person held in a cache binding: its attributes (IConstants.IPerson
 * InformationAttrs) on one page, and on another the groups it is a member of (the relationship
 * attribute IConstants.IPerson.MemberOf), with New (chosen in the select-members dialog), Edit
 * and Delete.
 */
public class PersonEditor extends BaseEditor
{
    private final CacheBinding fCache;
    private final AttributesEditor fInformation;
    private final AssignmentEditor fMemberships;

    public PersonEditor(ObjClassHandle och, CacheBinding cache) throws NamingException
    {
        setLayout(new BorderLayout());
        fCache = cache;
        fInformation = new AttributesEditor(och.getDescriptors(IConstants.IPerson.InformationAttrs), cache.getCurrentAttributes());
        fMemberships = new AssignmentEditor(cache,
            new RelationshipHandle(IConstants.IPerson.MemberOf, TmdModel.getTmdModel().getObjClassHandle("Group")), null, 1 | 2 | 4);
        UilTreePropertiesPanel tabPane = new UilTreePropertiesPanel(ResourceLoader.getIntlPreferences());
        addSheet(tabPane, "PERSON_INFORMATION", fInformation);
        addSheet(tabPane, "MEMBERSHIPS", fMemberships);
        add(tabPane, BorderLayout.CENTER);
    }

    private static void addSheet(UilTreePropertiesPanel tabPane, String key, JComponent editor)
    {
        UilPropertySheet sheet = new UilPropertySheet(SecUtil.getResourceBundle().getString(key), "", null);
        sheet.getContentPane().setLayout(new BorderLayout());
        sheet.getContentPane().add(editor, BorderLayout.CENTER);
        tabPane.addPropertySheet(null, sheet, null);
    }

    public void appendErrors(Collection formattedErrorList)
    {
        fInformation.appendErrors(formattedErrorList);
    }

    public boolean hasErrors()
    {
        return fInformation.hasErrors();
    }

    /** Writes the attributes changed and, when they were changed, the memberships. */
    public void saveToCache() throws NamingException
    {
        fInformation.saveToCache(fCache);
        fMemberships.saveToCache(fCache);
    }
}
