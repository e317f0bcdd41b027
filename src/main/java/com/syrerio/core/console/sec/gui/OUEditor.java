package com.syrerio.core.console.sec.gui;

import com.ibm.logging.IGate;
import com.syrerio.core.console.common.abstractfu.AbstractLoggers;
import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;
import com.syrerio.pfdk.uil.propsheet.UilTreePropertiesPanel;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.swing.JPanel;

/**
 * This class describes a TMD custom editor.
 */
public class OUEditor
extends BaseEditor implements IConstants.IOU
{
    private static final String COPYRIGHT =
        "\nLicensed Materials - Property of Example\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String sClassRevision =
        "$Revision: @(#)14 1.1 " 
        + "mac/src/com/syrerio/core/console/sec/gui/OUEditor.java, "
        + "mm_mac, tks_1.1.0 00/12/11 14:49:07 $";
    
    /** Cached reference to this class.  */
    static Class classRef;

    /** The class name for this class.  */
    private static final String className =
        ((classRef != null) ? classRef : (classRef =
        loadClass("com.syrerio.core.console.sec.gui.OUEditor"))
    ).getName();  
    
    /** The tree panel holding the property sheets of this editor.
     */
    private transient UilTreePropertiesPanel tabPane;

    /** This is the CacheBinding to use for reading and writing the
     *  object's attributes.
     */
    private CacheBinding cache;
    
    /** The resource bundle in use for this object.
     */
    protected ResourceBundle bundle;

    /**
     * This is the AttributesEditor for managing the Information 
     * attributes.
     */
    private AttributesEditor informationPanel;

    /**
     * This is the AttributesEditor for managing the Location 
     * attributes.
     */
    private AttributesEditor locationPanel;
    
    /**
     * This is the AttributesEditor for managing the Other 
     * attributes.
     */
    private AttributesEditor otherPanel;
    
    /** Create a new editor instance and initialize fields that point to
     *  the category panels.
     * 
     * @param OUOCH the objectclass handle for a ou object
     * @param cache the cache for this object
     */
    public OUEditor(ObjClassHandle OUOCH, CacheBinding cache)
        throws NamingException
    {
        // The layout must be set before tabPane is added at BorderLayout.CENTER at the end of the
        // constructor.
        setLayout(new java.awt.BorderLayout());

        tabPane = new UilTreePropertiesPanel(ResourceLoader.getIntlPreferences());
        
        bundle
            = SecUtil.getResourceBundle();
        
        this.cache = cache;
        
        // This one attribute snapshot gives all three category editors their initial values.
        Attributes attrs = cache.getCurrentAttributes();
        
        // create the information panel 
        informationPanel
            = new AttributesEditor(
                OUOCH.getDescriptors(InformationAttrs),
                attrs
            );

        // Each category follows the same pattern. The sheet title comes from the bundle, and the
        // editor fills the centre of the sheet's content pane. A missing bundle key throws
        // MissingResourceException.
        UilPropertySheet infoSheet = new UilPropertySheet(
            bundle.getString("ORG_INFORMATION"),
            "",
            null
        );
        JPanel infoPane = infoSheet.getContentPane();
        
        infoPane.setLayout(new java.awt.BorderLayout());
        infoPane.add(informationPanel, java.awt.BorderLayout.CENTER);

        // Sheets appear in the order they are added: Information, Location, Other, then the
        // optional modification history.
        tabPane.addPropertySheet(null, infoSheet, null);

        // create the Location panel 
        locationPanel
            = new AttributesEditor(
                OUOCH.getDescriptors(LocationAttrs),
                attrs
            );

        UilPropertySheet locationSheet = new UilPropertySheet(
             bundle.getString("LOCATION"),
            "",
            null
        );
        JPanel locationPane = locationSheet.getContentPane();
        
        locationPane.setLayout(new java.awt.BorderLayout());
        locationPane.add(locationPanel, java.awt.BorderLayout.CENTER);

        tabPane.addPropertySheet(null, locationSheet, null);

        // create the Other panel 
        otherPanel
            = new AttributesEditor(
                OUOCH.getDescriptors(OtherAttrs),
                attrs
            );

        UilPropertySheet otherSheet = new UilPropertySheet(
             bundle.getString("OTHER"),
            "",
            null
        );
        JPanel otherPane = otherSheet.getContentPane();
                        
        otherPane.setLayout(new java.awt.BorderLayout());
        otherPane.add(otherPanel, java.awt.BorderLayout.CENTER);

        tabPane.addPropertySheet(null, otherSheet, null);
                
        // Add the modification history panel if its required.
        addModificationHistoryPanel(OUOCH, tabPane, null, attrs);
        
        add(tabPane, java.awt.BorderLayout.CENTER);
    } /* OUEditor() */
    
    /** Append the errors from this editor's property editors to the specified
     *  list.
     *
     * @param formattedErrorList a list of strings.
     */
    public void appendErrors(Collection formattedErrorList) {
        
        // Errors are appended in panel order, so the list reads Information first, then Location,
        // then Other.
        informationPanel.appendErrors(formattedErrorList);
        locationPanel.appendErrors(formattedErrorList);
        otherPanel.appendErrors(formattedErrorList);        
    } /* appendErrors */

    /**
     * Load the class with the given name.
     *
     * @param name  the class name to use
     * @return  the Class, or failure if impossible.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }  /* loadClass() */
    
    /**
     * Get the descriptors that are filterable across all objectclasses
     * for the OU editor.
     * 
     * @return always null
     */
    public static TmdPropertyDescriptor[] getFilterableOUAttributes() {
        // Callers must handle the null result.
        return null;
    } /* getFilterableOUAttributes() */

    /**
     *  Returns true if there are errors in this custom editor.
     */
    public boolean hasErrors(){
        // The check short-circuits and stops at the first panel that reports errors.
        return
            informationPanel.hasErrors()
            || locationPanel.hasErrors()
            || otherPanel.hasErrors();
    } /* hasErrors() */
 
    /**
     *  Save the changed attribute values to cache.
     */
    public void saveToCache() throws NamingException {
        if (((IGate) AbstractLoggers.trace).isLogging()) {
            AbstractLoggers.trace.entry(
                16384L,
                className, "saveToCache"
            );
        }
        
        // A fresh set collects only what each panel writes, so all changes reach the cache in a
        // single modifyAttributes call.
        Attributes attrs = new BasicAttributes();
                   
        informationPanel.saveToCache(attrs);
        locationPanel.saveToCache(attrs);
        otherPanel.saveToCache(attrs);
        
        // A NamingException from any panel's saveToCache leaves the cache unchanged and skips the
        // exit trace.
        cache.modifyAttributes(attrs);
        if (((IGate) AbstractLoggers.trace).isLogging()) {
            AbstractLoggers.trace.exit(
                16384L,
                className, "saveToCache"
            );
        }
    } /* saveToCache() */
}
