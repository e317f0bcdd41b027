package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;
import com.syrerio.pfdk.uil.propsheet.UilTreePropertiesPanel;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPageChangeListener;
import com.syrerio.pfdk.uil.util.threadsafe.UilPageChangeEvent;

import java.util.Enumeration;

import javax.swing.JComponent;

/**
 * The java specific extension of the nested component FulSfcPropertyNotebook.
 *
 */
public class FulSfcPropertyNotebookJava extends FulSfcPropertyNotebook
        implements  ISfcJavaComponent,
        IUilPageChangeListener {

    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of IBM\n"
            + "Tivoli Presentation Services\n" + "Release 2.2\n" + "(C) Copyright IBM Corp. 2001. All rights reserved.\n" + "\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

/**
 * Constructor
 * @param sfcFulGuiContainer, the gui container for the notebook
 * @param name, the name of the notebook.
 */
public FulSfcPropertyNotebookJava(ISfcGui sfcFulGuiContainer, String name) {
    super(sfcFulGuiContainer, name);

}
/************************************* BEGIN PUBLIC METHOD AREA ***********************************/
public FulSfcPropertySheet createPropertySheet(String sheetName) {
    // Sheets must be FulSfcPropertySheetJava, because buildNotebook and pageChanged cast every
    // stored sheet to that type.
    return new FulSfcPropertySheetJava(getParentGui(), sheetName);
}
/**
 * getJComponent
 * @return JComponent, the notebook component being managed by this FulSfcPropertyNotebookJava.
 */
public JComponent getJComponent() {
    // The panel is built on first request and reused. Sheets added after that point are not put
    // into it by this class.
    if (notebook_ == null)
        notebook_ = buildNotebook();

    // A selection made before the panel existed is applied once here, then cleared so later calls
    // do not reselect it.
    if ((notebook_ != null) && (initialSelectedSheet_ != null)) {
        setSelectedPropertySheet(initialSelectedSheet_);
        initialSelectedSheet_ = null;
    }

    return notebook_;
}
private boolean fdaEnabled(){
    // The parent GUI must be a FulSfcGui, or the cast throws.
    return ((FulSfcGui) getParentGui()).getFieldDescriptionArea() != null;
}

/**
 * buildNotebook
 * @return UilTreePropertiesPanel
 */
private UilTreePropertiesPanel buildNotebook() {

    // build the notebook_
    UilTreePropertiesPanel panel = new FulScriptUilPropertyNotebookJava(getParentGui().getIntlPreferences());
    Enumeration sheets = getSheets();

    int i = 0;
    FulSfcPropertySheetJava thisSheet = null;
    while (sheets.hasMoreElements()) {
        thisSheet = (FulSfcPropertySheetJava)sheets.nextElement();
        panel.addPropertySheet(null, thisSheet.getUilSheet(), thisSheet.getName());
        //select default help item for the first page
        if (  i ++ == 0 && fdaEnabled()){        
            panel.getComponentLevelHelpView().showComponentLevelHelpItem(
               thisSheet.getDefaultHelpItem());
        }
        
    }

    // This registration is what makes pageChanged run. destroy removes it.
    panel.addPageChangeListener(this);

    if (createDefaultButtons_) {
        //create the OK-Apply-Cancel buttons, using NLS labels.
        OKButton_ = new FulSfcButtonJava(getParentGui(), "SfcPropertyNotebook_OKButton_", null);
        OKButton_.setPredefinedInfo(JcButtonInfo.getPredefinedButton(JcButtonInfo.OK));

        if (defaultPredefinedButton_ == OK_BUTTON)
            OKButton_.enableDefaultButton(true);

        ApplyButton_ = new FulSfcButtonJava(getParentGui(), "SfcPropertyNotebook_ApplyButton_", null);
        ApplyButton_.setPredefinedInfo(JcButtonInfo.getPredefinedButton(JcButtonInfo.APPLY));

        if (defaultPredefinedButton_ == APPLY_BUTTON)
            ApplyButton_.enableDefaultButton(true);

        CancelButton_ = new FulSfcButtonJava(getParentGui(), "SfcPropertyNotebook_CancelButton_", null);
        CancelButton_.setPredefinedInfo(JcButtonInfo.getPredefinedButton(JcButtonInfo.CANCEL));

        if (defaultPredefinedButton_ == CANCEL_BUTTON)
            CancelButton_.enableDefaultButton(true);


        //add these buttons to the custom area.
        FulSfcBottomButtons bb = getParentGui().getBottomButtons();

        bb.addButton(OKButton_);
        bb.addButton(ApplyButton_);
        bb.addButton(CancelButton_);

        //set any routines that may have been set prior to this method's being called.
        setApplyRoutine(getApplyRoutine());
        setOkRoutine(getOkRoutine());
        setCancelRoutine(getCancelRoutine());
    }

    return panel;
}
/**
 * Sets the routine for the Apply button and enables the button when one is set.
 * @param routine The name of the routine to assign to the Apply button.
 */
public void setApplyRoutine(String routine) {

    super.setApplyRoutine(routine);

    // Before the buttons exist, only the name is stored. buildNotebook replays it once the buttons
    // are created.
    if (ApplyButton_ != null){
        ApplyButton_.setRoutine(getApplyRoutine());
        ApplyButton_.setEnabled(getApplyRoutine() != null);
    }
}
/**
 * Sets the routine for the Cancel button and enables the button when one is set.
 * @param routine The name of the routine to assign to the Cancel button.
 */
public void setCancelRoutine(String routine) {
    super.setCancelRoutine(routine);

    if (CancelButton_ != null){
        CancelButton_.setRoutine(getCancelRoutine());
        CancelButton_.setEnabled(getCancelRoutine() != null);
    }
}
/**
 * Sets the routine for the OK button and enables the button when one is set.
 * @param routine The name of the routine to assign to the OK button.
 */
public void setOkRoutine(String routine) {
    super.setOkRoutine(routine);

    if (OKButton_ != null){
        OKButton_.setRoutine(getOkRoutine());
        OKButton_.setEnabled(getOkRoutine() != null);
    }
}
/**
 * Refresh the current UilPropertySheet managed by this notebook
 */
public void refreshView() {

    if (notebook_ == null)
        return;

    UilPropertySheet currentSheet = notebook_.getSelectedPropertySheet();

    if (currentSheet != null) {
        // invalidate before final layout and repaint.
        currentSheet.getContentPane().invalidate();
        currentSheet.getContentPane().revalidate();
        currentSheet.getContentPane().repaint();
    }
}
/**
 * Callback
 * @param evt, UilPageChangeEvent, the event information from the UIL layer.
 */
public void pageChanged(UilPageChangeEvent evt) {

    FulSfcPropertySheetJava oldSheet = null;
    FulSfcPropertySheetJava newSheet = null;

    // get the old and new pages that were changed.
    Enumeration sheets = getSheets();
    // The loop ends once both sheets are found or the list runs out. A String page is resolved by
    // sheet name, and a UilPropertySheet page by matching each sheet's UIL sheet. A sheet that is
    // not found stays null.
    while (sheets.hasMoreElements() && (oldSheet == null || newSheet == null)) {
        FulSfcPropertySheetJava sheet = (FulSfcPropertySheetJava)sheets.nextElement();
        if (evt.getOldPage() instanceof String && oldSheet == null)
            oldSheet = (FulSfcPropertySheetJava)getPropertySheet((String)evt.getOldPage());
        if (evt.getNewPage() instanceof String && newSheet == null)
            newSheet = (FulSfcPropertySheetJava)getPropertySheet((String)evt.getNewPage());
        if (evt.getOldPage() instanceof UilPropertySheet && sheet.getUilSheet().equals((UilPropertySheet)evt.getOldPage()))
            oldSheet = sheet;
        if (evt.getNewPage() instanceof UilPropertySheet && sheet.getUilSheet().equals((UilPropertySheet)evt.getNewPage()))
            newSheet = sheet;
    }

    //select the new default help item
    if (  fdaEnabled() && newSheet != null ){
        // The help item is updated only when a field description area exists and a new sheet was
        // found.
        notebook_.getComponentLevelHelpView().showComponentLevelHelpItem(
            newSheet.getDefaultHelpItem());        
    }
    
    // notify the listener if listener is set
    if (getPageChangeListener() != null) {
        // The routine receives the new sheet first and the old sheet second; either may be null.
        // It runs on a new thread, so this callback does not wait for it.
        Object[] args = new Object[2];
        args[0] = newSheet;
        args[1] = oldSheet;
        getParentGui().getScriptControl().callScriptRoutineOnNewThread(getPageChangeListener(), args);
    }
}
/**
 * Convince method to select the target property sheet
 * @param target, the target property sheet that is being displayed.
 */
public void setSelectedPropertySheet(FulSfcPropertySheet target){

    // Once the panel exists, the target must be non-null because its name is read. Before that,
    // the target is remembered and a later call replaces it.
    if (notebook_!=null)
        notebook_.setPropertySheetSelection(target.getName());
    else
        initialSelectedSheet_ = target;

}
/********************************************************************
 *  destroy - detaches from the notebook and releases the property sheets.
 */
protected void destroy() {
    // Page events stop before the sheet list is released, since pageChanged enumerates that list.
    if (notebook_ != null)
        notebook_.removePageChangeListener(this);
    super.destroy();
}
/**
 * enableDefaultOK, SFC Gui compatibility method.  instructs the notebook to default
 * the OK button.
 * @param enable, boolean, a flag indicating on/off the defaulting of the button.
 */
public void enableDefaultOK(boolean enable) {
    super.enableDefaultOK(enable);
    // The base call records the default index. Clearing all three buttons then ensures at most one
    // is shown as default.
    disableDefaultButtons();

    if (OKButton_ != null)
        OKButton_.enableDefaultButton(enable);
}

/**
 * enableDefaultCancel, SFC Gui component compatibility method.  instructs the
 * notebook to default the Cancel button.
 * @param enable, boolean, a flag indicating on/off the defaulting of the button.
 */
public void enableDefaultCancel(boolean enable) {
    super.enableDefaultCancel(enable);
    disableDefaultButtons();

    if (CancelButton_ != null)
        CancelButton_.enableDefaultButton(enable);
}

/**
 * enableDefaultApply, SFC Gui component compatibility method.  instructs the notebook
 * to default the Apply button.
 * @param enable, boolean, a flag indicating on/off the defaulting of the button.
 */
public void enableDefaultApply(boolean enable) {
    super.enableDefaultApply(enable);
    disableDefaultButtons();

    if (ApplyButton_ != null)
        ApplyButton_.enableDefaultButton(enable);
}

/**
 * disableDefaultButtons - clears the default state of all three buttons.
 */
private void disableDefaultButtons() {
    if (OKButton_ != null)
        OKButton_.enableDefaultButton(false);
    if (ApplyButton_ != null)
        ApplyButton_.enableDefaultButton(false);
    if (CancelButton_ != null)
        CancelButton_.enableDefaultButton(false);
}

/**
 * setFocus
 * @param target, SfcComponent component to receive focus.
 */
public void setFocus(FulSfcComponent target) {

    if (target instanceof ISfcJavaComponent) {
        JComponent targetComp = ((ISfcJavaComponent)target).getJComponent();
        // A component that is not showing cannot take focus yet, so the shift is deferred. Targets
        // that are not Java components are ignored.
        if (targetComp.isShowing())
            ((FulSfcGuiJava) getParentGui()).shiftFocus((ISfcJavaComponent) target, null);
        else
            ((FulSfcGuiJava) getParentGui()).shiftFocusLater((ISfcJavaComponent) target);
    }
}

/************************************** END PUBLIC METHOD AREA ***********************************/

/************************************* BEGIN DATA AREA *******************************************/
/**
 * A reference to the initial selected sheet
 */
FulSfcPropertySheet initialSelectedSheet_ = null;
/**
 * The java object reference of the OK button
 */
FulSfcButtonJava OKButton_ = null;
/**
 * The java object reference of the Apply button
 */
FulSfcButtonJava ApplyButton_ = null;
/**
 * The java object reference of the Cancel Button
 */
FulSfcButtonJava CancelButton_ = null;
/**
 * The notebook component being managed by this FulSfcPropertyNotebookJava.
 */
private UilTreePropertiesPanel notebook_ = null;
/************************************* END DATA AREA *********************************************/

/***************************************** BEGIN STATIC  *******************************************/
/**
 * The resource bundle name to aide in getting NLS labels.
 */
public static final String COMMON_RESOURCE_BUNDLE_NAME = "com.syrerio.pfdk.uil.resources.UilCommonResources";

/***************************************** END STATIC *********************************************/
}
