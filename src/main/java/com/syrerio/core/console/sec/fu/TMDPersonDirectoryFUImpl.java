package com.syrerio.core.console.sec.fu;

import com.syrerio.core.console.sec.gui.IConstants;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.awt.Component;

import javax.naming.directory.DirContext;

/**
 * An implementation (detail) class for the TMDDirectoryFUGUI that
 * handles person objects.
 *
 * @see com.syrerio.core.console.sec.fu.TMDDirectoryFUGUI
 * 
 */
public class TMDPersonDirectoryFUImpl extends TMDBaseNavigationFUImpl {
    private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp.\n"
	+ "\n5698-TKS\n"
	+ "\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n"
	+ "\nUS Government Users Restricted Rights - "
	+ "Use, duplication or disclosure\nrestricted by GSA ADP "
	+ "Schedule Contract with Example Corp.\n";
    private static final String sClassRevision = "$Revision: @(#)57 1.1 mac/src/com/syrerio/core/console/sec/fu/TMDPersonDirectoryFUImpl.java, mm_mac"
	+ ", tks_1.1.0 00/12/11 14:58:17" + " $";
    private static final String className = TMDPersonDirectoryFUImpl.class.getName();

    /**
     * Constructor for <code>TMDPersonDirectoryFUImpl</code> class.
     */
    public TMDPersonDirectoryFUImpl() {
	// The base class is given the GUI class this implementation serves, the same one named by
	// getFUGUIName.
	super(TMDDirectoryFUGUI.class);
    }

    /**
     * @param dir the context against which this action is being invoked
     * @param parent the component to serve as parent for any new modal dialogs
     * @param dn the DN of the object to edit
     * @param objClassName the objectclass that this DN represents
     * @throws Throwable if an error occurs during execution
     */
    public void doEdit(DirContext dir, Component parent, String dn, String objClassName) throws Throwable {
	// Check that the object to be edited is a person sub-type.
	// Otherwise, launch the superclass's behavior.
	if (TmdModel.isA(objClassName, "PERSON")) {
          // The parent component is not passed on when the person editor is launched.
          doEditAction( dir, dn, "EDIT", objClassName);
	}
	else {
	   super.doEdit(dir, parent, dn, objClassName);
	}
    }

    /**
     * Launches the specified MCR Editor.
     */
    protected void doEditAction(DirContext dir, String dn, String editMode, String objClassName) throws Throwable {
        String mcrURLName=null;
        // Any mode other than "EDIT" opens the creation editor; a null editMode throws
        // NullPointerException here.
        if(editMode.equals("EDIT")){
           // Fails early if the entry cannot be listed.
           dir.list(dn).close();
		mcrURLName = "PersonEditorEX";
        } else {
	   mcrURLName = "CreatePerson";
	}
      // For "NEW" the dn is null, so the launcher is built without an existing entry.
      TmdLauncher tmdLauncher = new TmdLauncher(dn, dir, objClassName, this);
      tmdLauncher.launchEditor( editMode, null, null, "MACImpl", "5.1.1", mcrURLName);
    }

    /**
     * @param dir the context against which this action is being invoked
     * @param objClassName the objectclass of the object to create
     * @throws Throwable if an error occurs during execution
     */
    public void doNew(DirContext dir, String objClassName) throws Throwable {
	// Unlike doEdit, a class that is not a person sub-type is ignored here, with no fallback to
	// the superclass.
	if (TmdModel.isA(objClassName, "PERSON")){
	   doEditAction(dir,null, "NEW", objClassName);
	}
    }

    /**
     * Get FUGUI name.
     */
    public String getFUGUIName() {
	return "TMDDirectoryFUGUI";
    }

    protected TmdPropertyDescriptor[] handleGetFilterDescriptors(ObjClassHandle och) {
	return och.getDescriptors(IConstants.IPerson.FilterAttrs);
    }

    /**
     * Get class name.
     */
    public String handleGetObjClassName() {
	// Same literal as the isA checks in doEdit and doNew.
	return "PERSON";
    }

    protected TmdPropertyDescriptor[] handleGetTableDescriptors(ObjClassHandle och) {
	return och.getDescriptors(IConstants.IManagedElement.TableAttrs);
    }
}
