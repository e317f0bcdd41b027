package com.syrerio.pfdk.ful.scriptfu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This nested component services as a container for property sheets of type
 * FulSfcPropertySheet.
 *
 */
public class FulSfcPropertyNotebook implements PropertyChangeListener, IFulSfcAlternateGUI {

    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of IBM\n"
            + "Tivoli Presentation Services\n" + "Release 2.2\n" + "(C) Copyright IBM Corp. 2001. All rights reserved.\n" + "\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

/**
 * Constructor for the property notebook
 * @param parentGui, ISfcGui parent gui object reference
 * @param name, the name of the object instance.
 */
public FulSfcPropertyNotebook(ISfcGui parentGui, String name) {
    super();
    setParentGui(parentGui);
    setName(name);

    // The list is created before the early return so that it exists even without a parent GUI or
    // script control. The sheet methods rely on it being non-null.
    propertySheets_ = new Vector();

    // With no parent GUI or script control there is no global messenger, so this notebook is never
    // registered and never gets the destroy message.
    if ((parentGui == null) || (parentGui.getScriptControl() == null))
        return;
    parentGui.getScriptControl().getGlobalMessenger().addPropertyChangeListener(this);
}
/************************************** BEGIN PUBLIC METHOD AREA **************************************/
/**
 * Implementation of the method in the PropertyChangeListener interface.  It reacts
 * to events thrown by the ScriptControl.
 * @param evt The event information.
 */
public void propertyChange(PropertyChangeEvent evt) {

    if (evt.getPropertyName().equals("FulScriptGlobalMsg_DESTROY")) {
        destroy();
        // The source is cast to FulScriptControl, so a destroy message from any other source type
        // throws ClassCastException. The listener is removed only after the sheets are released.
        FulScriptControl sc = (FulScriptControl)evt.getSource();
        sc.getGlobalMessenger().removePropertyChangeListener(this);
    }
}
/**************************************************************************************
 * destroy - releases the property sheets held by this notebook.
 **************************************************************************************/
protected void destroy() {
    // After this the list is null and the sheet methods dereference it without a check, so the
    // notebook is not meant to be used once destroyed.
    propertySheets_.removeAllElements();
    propertySheets_ = null;
}
/**
 * createPropertySheet designed to be overridden in a subclass implementation.
 * @param sheetName, String, name of the property sheet component to be created.
 * @return FulSfcPropertySheet, the new FulSfcPropertySheet object.
 */
public FulSfcPropertySheet createPropertySheet(String sheetName) {
    // The base notebook creates no sheets. Here the create and add methods return null and store
    // nothing, and a subclass supplies real sheets.
    return null;
}
/**
 * createNLSPropertySheet creates a new property sheet instance without adding it
 * to the notebook.  Convenience method, performs same actions as createPropertySheet,
 * but also sets the label on the property sheet page given a key.
 * @param sheetName, String, name of the property sheet component to be created.
 * @param rbName, String, The resource bundle name
 * @param nlsKey, String, The key into the resource bundle.
 * @return FulSfcPropertySheet, the new FulSfcPropertySheet object.
 */
public FulSfcPropertySheet createNLSPropertySheet(String   sheetName,
                                                  String   rbName,
                                                  String   nlsKey) {

    FulSfcPropertySheet sheet = createPropertySheet(sheetName);
    // setLabel is called only when a sheet was created, a parent GUI exists, and both the bundle
    // name and the key are given.
    if ((sheet != null) && (getParentGui() != null) && rbName != null && nlsKey != null) {
        sheet.setLabel(getParentGui().getInternalNlsHelper().getString(rbName,nlsKey));
    }
    return sheet;
}
/**
 * addPropertySheet - creates a new property sheet instance and adds it to the
 * notebook.
 * @param sheetName, String, name of the property sheet component to be created.
 * @return FulSfcPropertySheet, the new FulSfcPropertySheet object.
 */
public FulSfcPropertySheet addPropertySheet(String sheetName) {

    FulSfcPropertySheet sheet = createPropertySheet(sheetName);
    // A null result is not stored, so this path never puts null into the list.
    if (sheet != null)
        propertySheets_.add(sheet);
    return sheet;
}
/**
 * addNLSPropertySheet creates a new property sheet instance and adds it to the
 * notebook.  Convenience method, performs same actions as addPropertySheet, but
 * also sets the label on the property sheet page given a key.
 * @param sheetName, String, name of the property sheet component to be created.
 * @param rbName, String, The resource bundle name
 * @param nlsKey, String, The key into the resource bundle.
 * @return FulSfcPropertySheet, the new FulSfcPropertySheet object.
 */
public FulSfcPropertySheet addNLSPropertySheet(String sheetName,
                                               String rbName,
                                               String nlsKey) {

    // addPropertySheet has already stored the sheet, so the label is set on a sheet that is in the
    // notebook.
    FulSfcPropertySheet sheet = addPropertySheet(sheetName);
    if ((sheet != null) && (getParentGui() != null) && rbName != null && nlsKey != null){
        sheet.setLabel(getParentGui().getInternalNlsHelper().getString(rbName,nlsKey));
    }
    return sheet;
}
/**
 * removePropertySheet removes a property sheet from the property notebook.
 * @param sheet, FulSfcPropertySheet, The property sheet object to remove.
 * @return FulSfcPropertySheet, the removed FulSfcPropertySheet object.
 */
public FulSfcPropertySheet removePropertySheet(FulSfcPropertySheet sheet) {

    // Vector.remove drops only the first equal element. The argument is returned whether or not it
    // was present.
    if (sheet != null)
        propertySheets_.remove(sheet);

    return sheet;
}
/**
 * insertPropertySheet inserts a property sheet into the property notebook.
 * @param index, int, the index at which to insert the property sheet.
 * @param sheet, FulSfcPropertySheet, The property sheet object to insert.
 * @return FulSfcPropertySheet, the inserted FulSfcPropertySheet object.
 */
public FulSfcPropertySheet insertPropertySheet(int index, FulSfcPropertySheet sheet) {

    int i = index;
    if (i > propertySheets_.size())
        i = propertySheets_.size();
    // A negative index inserts at the front.
    if (i < 0)
        i = 0;
    // A null sheet is not inserted but is still returned.
    if (sheet != null)
        propertySheets_.insertElementAt(sheet, i);

    return sheet;
}
/**
 * getPropertySheet
 * @param sheetName, String name of the property sheet to return
 * @return FulSfcPropertySheet, The property sheet object
 */
public FulSfcPropertySheet getPropertySheet(String sheetName) {

    FulSfcPropertySheet rc = null;
    FulSfcPropertySheet candidate = null;
    Enumeration e = null;
    // A null name returns null without scanning.
    if (sheetName == null)
        return null;

    e = propertySheets_.elements();
    // The scan stops at the first match, so with duplicate names the earliest sheet in the list
    // wins. Every stored sheet must have a non-null name, because getName() is dereferenced.
    while ((rc == null) && e.hasMoreElements()) {
        candidate = (FulSfcPropertySheet)e.nextElement();
        if (candidate.getName().equals(sheetName))
            rc = candidate;
    }

    return rc;
}
/**
 * Returns the property sheets enumeration to the client.
 * @return Enumeration
 */
public Enumeration getSheets() {
    // The enumeration reads the list itself rather than a copy, so sheets added or removed while a
    // caller is iterating change what it yields.
    return propertySheets_.elements();
}
/**
 * Returns the number of property sheets in the notebook.
 * @return int
 */
public int getSheetCount() {
    return propertySheets_.size();
}
/**
 * getParentGui
 * @return ISfcGui, the parent gui object that contains this object
 */
protected ISfcGui getParentGui() {
    return parentGui_;
}
/**
 * setName
 * @param name, the name of this object instance.
 */
private void setName(String name) {
    name_ = name;
}
/** getName
 * @return String, the name of this object instance.
 */
public String getName() {
    return name_;
}
/**
 * setParentGui
 * @param a_parentGui, the parent Gui object reference that contains this
 * object instance.
 */
protected void setParentGui(ISfcGui a_parentGui) {
    parentGui_ = a_parentGui;
}
/**
 * Sets the routine for the OK button; an empty name clears it.
 * @param routine The name of the routine to assign to the OK button.
 */
public void setOkRoutine(String routine) {
    // Both null and an empty name end up as null, so getOkRoutine never returns an empty string.
    // For example, "" is stored as null and "r" is stored as "r".
    if ( (routine != null) && (routine.length() == 0) )
        okRoutine_ = null;
    else
        okRoutine_ = routine;
}
/**
 * Sets the routine for the Apply button; an empty name clears it.
 * @param routine The name of the routine to assign to the Apply button.
 */
public void setApplyRoutine(String routine) {
    // Same rule as the OK routine: getApplyRoutine returns null or a non-empty name.
    if ( (routine != null) && (routine.length() == 0) )
        applyRoutine_ = null;
    else
        applyRoutine_ = routine;
}

/**
 * Sets the routine for the Cancel button; an empty name clears it.
 * @param routine The name of the routine to assign to the Cancel button.
 */
public void setCancelRoutine(String routine) {
    // Same rule as the OK routine: getCancelRoutine returns null or a non-empty name.
    if ( (routine != null) && (routine.length() == 0) )
        cancelRoutine_ = null;
    else
        cancelRoutine_ = routine;
}
/**
 * Returns the name of the OK button routine on the notebook.
 * @return String
 */
public String getOkRoutine() {
    return okRoutine_;
}
/**
 * Return the name of the Apply button routine on the notebook.
 * @return String
 */
public String getApplyRoutine() {
    return applyRoutine_;
}
/**
 * Return the name of the Cancel button routine on the notebook.
 * @return String.
 */
public String getCancelRoutine() {
    return cancelRoutine_;
}
/**
 * Set a flag to indicate the creation of the OK/Apply/Cancel buttons.
 * @param create boolean, flag to indicate creation.  true causes creation de false won't.
 */
public void createDefaultButtons(boolean create) {
    // Defaults to true, so buttons are created unless this is called with false before the panel
    // is built.
    createDefaultButtons_ = create;
}
/**
 * setPageChangeListener
 * @param routine, String the name of the pageChangeListener routine.
 */
public void setPageChangeListener(String routine) {
    pageChangeListener_ = routine;
}
/**
 * getPageChangeListener
 * @return String, the script routine name to call when a page change occurs.
 */
public String getPageChangeListener() {
    return pageChangeListener_;
}

/**
 * button indices
 */
public static final int OK_BUTTON = 0;
/**
 * These values are stored in defaultPredefinedButton_, where -1 means none, so they must stay
 * non-negative and distinct.
 */
public static final int CANCEL_BUTTON = 1;
public static final int APPLY_BUTTON = 2;

/*************************************** END PUBLIC METHOD AREA ***************************************/

/**************************************** START ALT GUI SUPPORT ***************************************/

/**
 * setSelectedPropertySheet - designed to select a property sheet in the
 * notebook for display.
 * @param target, the property sheet that should be selected.
 */
public void setSelectedPropertySheet(FulSfcPropertySheet target){
}

/**
 * refreshView asks the parent gui to refresh its view.
 */
public void refreshView() {

    // Delegates to the parent GUI, which must be set.
    parentGui_.refreshView();

    return;
}

public boolean isNotebookGUI(){
    return true;
}

public boolean isFramesGUI(){
    return false;
}

public void setFocus(FulSfcComponent target){}

/**
 * getWebFormName, SWT Gui component compatibility method.
 */
public String getWebFormName() {
    return "";
}

/**
 * enableDefaultOK, SWT Gui component compatibility method.  instructs the notebook to default
 * the OK button.
 * @param enable, boolean, a flag indicating on/off the defaulting of the button.
 */
public void enableDefaultOK(boolean enable) {
    // Each enable call first resets to none, so at most one button is the default and a later call
    // replaces an earlier one. For example, enableDefaultOK(true) followed by
    // enableDefaultCancel(false) leaves -1, not OK_BUTTON.
    defaultPredefinedButton_ = -1;
    if (enable)
        defaultPredefinedButton_ = OK_BUTTON;
}

/**
 * enableDefaultCancel, SWT Gui component compatibility method.  instructs the
 * notebook to default the Cancel button.
 * @param enable, boolean, a flag indicating on/off the defaulting of the button.
 */
public void enableDefaultCancel(boolean enable) {
    defaultPredefinedButton_ = -1;
    if (enable)
        defaultPredefinedButton_ = CANCEL_BUTTON;
}

/**
 * enableDefaultApply, SWT Gui component compatibility method.  instructs the notebook
 * to default the Apply button.
 * @param enable, boolean, a flag indicating on/off the defaulting of the button.
 */
public void enableDefaultApply(boolean enable) {
    defaultPredefinedButton_ = -1;
    if (enable)
        defaultPredefinedButton_ = APPLY_BUTTON;
}

/****************************************** END ALT GUI SUPPORT ***************************************/

/*************************************** START PRIVATE DATA AREA **************************************/
/**
 * Fully qualified pathname for the pageChangeListener routine.
 */
private String pageChangeListener_ = null;
/**
 * Flag indicating if default buttons should be created for the notebook.
 */
protected boolean createDefaultButtons_ = true;
/**
 * Fully qualified pathname for the okRoutine.
 */
protected String okRoutine_ = null;
/**
 * Fully qualified pathname for the cancelRoutine.
 */
protected String cancelRoutine_ = null;
/**
 * Fully qualified pathname for the applyRoutine.
 */
protected String applyRoutine_ = null;
/**
 * Pointer to the parent Gui object instance that contains this object.
 */
protected ISfcGui parentGui_ = null;
/**
 * The name of the notebook.
 */
private String name_ = null;
/**
 * The displayable label for the Notebook.
 */
private String label_ = null;
/**
 * The field description for the notebook.
 */
private String fieldDescription_ = null;
/**
 * The Vector instance to contains all the FulSfcPropertySheet instances.
 */
protected Vector propertySheets_ = null;
/**
 * Index of the button to make the default: OK_BUTTON, CANCEL_BUTTON or
 * APPLY_BUTTON.  -1 indicates none.
 */
protected int defaultPredefinedButton_ = -1;
/*************************************** END PRIVATE DATA AREA ****************************************/

}
