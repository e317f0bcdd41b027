/*
 * Builds one property sheet for an entry, with a name and description editor above a table of
 * access rights, and adds it and a modification history panel to the given tree properties panel.
 * As an ICacheBindingEditor it lets the caller ask whether there are errors, collect formatted
 * error text, and write both child editors back into the CacheBinding it was built with. The
 * constructor creates both child editors, so every other method relies on it having finished.
 */
package com.syrerio.core.console.sec.gui;

import com.ibm.logging.IGate;
import com.syrerio.core.console.common.abstractfu.AbstractLoggers;
import com.syrerio.core.console.meta.MetaPropertyEditor;
import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;
import com.syrerio.pfdk.uil.propsheet.UilTreePropertiesPanel;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * AccessConditionPage
 *
 * This class creates the Capability property page.
 *
 */
public class AccessConditionPages implements ICacheBindingEditor {
    private static final String	COPYRIGHT    = "\nLicensed Materials - Property of Example Corp.\n"
	+"\n5698-TKS\n"
	+"\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n"
	+"\nUS Government Users Restricted Rights - "
	+"Use, duplication or disclosure\nrestricted by GSA ADP "
	+"Schedule Contract with Example Corp.\n";
    private static final String	sClassRevision  = "$Revision: @(#)93 1.1 mac/src/com/syrerio/core/console/sec/gui/AccessConditionPages.java, mm_mac"
						      +", tks_1.1.0 00/12/11 14:44:27"
						      +" $";
    public final static ImageIcon ACCESS_CONDITION_ICON = new ImageIcon(AccessConditionPages.class.getResource("images/keys_t.gif"));
    private static final String className = AccessConditionPages.class.getName();
    
    ////////////////////////////////////////
    //////////////////////////////
    //Non-static attributes
    //////////////////////////////
    ////////////////////////////////////////

    protected ResourceBundle bundle = SecUtil.getResourceBundle();
    
    //////////////////////////////////////        
    // Cache all the columns sequences here.
    //////////////////////////////////////        
	protected static final int NAME = 0;		
    
    //////////////////////////////////////        
    //Externally associated attributes
    //////////////////////////////////////        
    private CacheBinding cache;

    //////////////////////////////////////        
    // Child editors
    //////////////////////////////////////        
    private AttributesEditor attrPanel;
    private AccessConditionTable acTable;

    /**
     * Constructor
     * @param tabPane the pane
     * @param cache the CacheBinding
     * @param och the ObjClassHandle
     * @throws NamingException
     */
    public AccessConditionPages(UilTreePropertiesPanel tabPane, CacheBinding cache, ObjClassHandle och) throws NamingException {
	this.cache = cache;
	
	//Write the main property sheet
	UilPropertySheet mainSheet = new UilPropertySheet(cache.getAttributeValue("cn").toString(), "", null);

	// The attributes editor is loaded from the cache right away, so it shows the stored name and
	// description.
	attrPanel = new AttributesEditor(TmdModel.getCnAndDescription());
	attrPanel.editCache(cache);
        attrPanel.setBorder(new EmptyBorder(10, 0, 10 ,0));
	// NAME is 0, so the first property editor, the one for cn, becomes the sheet heading.
	MetaPropertyEditor nameEditor = attrPanel.getPropertyEditor(NAME);

	new PropertySheetHeading(mainSheet, nameEditor);

	// The table starts with "show effective rights" ticked, and then loads the entry's "right"
	// values from the cache.
	acTable = new AccessConditionTable(och, true);
	acTable.editCache(cache);

	JPanel pane = mainSheet.getContentPane();
	// The attributes editor sits at the top and the rights table fills the space left in the
	// centre.
	pane.setLayout(new BorderLayout());
	
	pane.add(attrPanel, BorderLayout.NORTH);
	pane.add(acTable, BorderLayout.CENTER);

	tabPane.addPropertySheet(null, mainSheet, null);
	// The history panel is built from the cache's current attributes, so it shows the entry's
	// state at the moment the page opens.
	BaseEditor.addModificationHistoryPanel(och, tabPane, mainSheet, cache.getCurrentAttributes());
    }

    /**
     * appendErrors
     *
     * @param formattedErrorList
     */
    public void appendErrors(Collection formattedErrorList) {
	// Only the first property editor is checked here, and at most one error is added to the list.
	MetaPropertyEditor editor = attrPanel.getPropertyEditors()[0];

	// edit state 2: the editor holds an invalid value
	if (editor.getEditState() == 2) {
	    formattedErrorList.add(ErrorHandler.formatError(editor));
	}
    }

    /**
     * hasErrors
     *
     * @return whether the attributes editor has errors
     */
    public boolean hasErrors() {
	return attrPanel.hasErrors();
    }

    /**
     * @throws NamingException
     * @see ICacheBindingEditor#saveToCache()
     */
    public void saveToCache() throws NamingException {
	// Trace the entry, if necessary.
	if(((IGate) AbstractLoggers.trace).isLogging()) {
	    // Entry and exit are traced only while the trace logger reports that it is logging, so
	    // tracing costs nothing when it is off.
	    AbstractLoggers.trace.entry( 16384L,
		 className,
		 "saveToCache");
	}

	// The attributes are written before the rights; the table puts a new "right" attribute into
	// the cache only when its model is dirty.
	attrPanel.saveToCache(cache);
	acTable.saveToCache(cache);
	
	 // Trace the exit, if necessary.
	if(((IGate) AbstractLoggers.trace).isLogging()) {
	    AbstractLoggers.trace.exit( 16384L,
		 className,
		 "saveToCache");
	}

    }
    
    /**
     * setObjOrReferent
     *
     * @param objOrReferent
     * @throws NamingException
     */
    public void setObjOrReferent(int objOrReferent) throws NamingException {
	// The table rebuilds its model with this value and keeps the rights already granted.
	acTable.setObjOrReferent(objOrReferent);
    }

}
