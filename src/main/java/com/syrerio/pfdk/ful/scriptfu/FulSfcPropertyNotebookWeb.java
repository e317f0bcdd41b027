/*
 * Adapts the script-driven property notebook to the web notebook interface. Sheets are created as
 * FulSfcPropertySheetWeb, and the web framework asks the notebook for its sheets, buttons, title,
 * help provider and default tab. Button presses arrive through doButton, which either sends the
 * predefined OK/Apply/Cancel ids to the notebook's script routines or finds a custom bottom button
 * by name and calls its routine. Form updates and handler calls fan out to the sheets in
 * enumeration order. The current page, the default sheet and a pending focus component are kept as
 * fields: sheets call setCurrentPage on a tab change, which fires the page-change routine, and
 * doFocusComponent uses the pending focus once.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.util.UilButtonInfo;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebCustomizablePropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class FulSfcPropertyNotebookWeb extends FulSfcPropertyNotebook
	implements ISfcWebComponent, IUilWebCustomizablePropertyNotebook {

	public FulSfcPropertyNotebookWeb(ISfcGui parentGui, String iconFileName) {
		super(parentGui, iconFileName);
	}


	/**
	 * Every sheet made here is a web sheet bound to this notebook, and the casts to
	 * FulSfcPropertySheetWeb in updateValue, callHandler and getDefaultSelectedTabName depend on
	 * that.
	 */
	public FulSfcPropertySheet createPropertySheet(String label) {
		return new FulSfcPropertySheetWeb(getParentGui(), label, this);
	}


	// <<<<ISfcWebComponent

	public void init(IUilWebComponentUser iwciuser) {
	}


	// >>>>ISfcWebComponent

	// <<<<IUilWebCustomizablePropertyNotebook

	public IUilWebPropertySheet[] getPropertySheets() {
		// The zero-length array only gives toArray the element type, and toArray allocates an
		// array of the right size; with no sheets the result is empty.
		IUilWebPropertySheet[] sheetArray = new IUilWebPropertySheet[0];
		Vector sheetVector = new Vector();
		// Each sheet from getSheets is cast to the web sheet interface, so a sheet of any other
		// type raises ClassCastException here.
		for (Enumeration sheetEnum = getSheets(); sheetEnum.hasMoreElements();)
			sheetVector.add((IUilWebPropertySheet) sheetEnum.nextElement());
		return (IUilWebPropertySheet[]) sheetVector.toArray(sheetArray);
	}

	public IUilHelpDataProvider getHelpDataProvider() {
		// The script control's UI context must be a FulScriptFuGuiWc or this cast fails; its GUI
		// initializer serves as the help provider.
		FulScriptFuGuiWc uiContext = (FulScriptFuGuiWc) getParentGui().getScriptControl().getUIContext();
		return uiContext.getGuiInitializer();
	}

	public UilButtonInfo[] getButtons() {
		UilButtonInfo[] buttons = null;
		// In custom mode one UilButtonInfo is built for each bottom button, in the index order
		// that doButton searches, and the button name becomes the id that doButton later receives.
		if (!createDefaultButtons_) {
			FulSfcBottomButtons bottomButtons = getParentGui().getBottomButtons();
			int count = bottomButtons.getButtonCount();
			buttons = new UilButtonInfo[count];
			FulSfcComponent component = null;
			for (int i = 0; i < count; i++) {
				component = bottomButtons.getButtonAt(i);
				buttons[i] = new UilButtonInfo(component.getLabel(), component.getName());
			}
		} else {
			// The predefined OK/Apply/Cancel set is built once and cached, so it uses the intl
			// preferences that were in effect on the first call.
			if (defaultButtons_ == null)
				defaultButtons_ = UilButtonInfo.getPredefinedButtons("NOTEBOOK_OKAPPLYCANCEL", getParentGui().getIntlPreferences());
			buttons = defaultButtons_;
		}
		return buttons;
	}

	public void doButton(IUilServletContext iwscontext, String buttonID) throws UilWebPropertyNotebookCloseVetoException {
		final String methodName = "doButton";
		final long traceComponent = 16384L;
		// The same component value is combined with 0x80, 0x100 and 0x400 to check the entry, exit
		// and text traces.
		if (FulScriptFuLog.traceEnabled(0x80L | traceComponent))
			FulScriptFuLog.Trace.entry(traceComponent, RAS_CLASS_NAME, methodName, buttonID);
		// Predefined ids are matched exactly. doOk and doCancel throw the veto exception
		// themselves, so only Apply or an unrecognized id reaches the exit trace and returns
		// normally.
		if (createDefaultButtons_) {
			if (buttonID.equals("NOTEBOOK_OK"))
				doOk(iwscontext);
			else if (buttonID.equals("NOTEBOOK_APPLY"))
				doApply(iwscontext);
			else if (buttonID.equals("NOTEBOOK_CANCEL"))
				doCancel(iwscontext);
			else if (FulScriptFuLog.traceEnabled(0x400L | traceComponent))
				FulScriptFuLog.Trace.text(0x400L | traceComponent, RAS_CLASS_NAME, methodName, "Unrecognized predefined button recieved : " + buttonID);
			if (FulScriptFuLog.traceEnabled(0x100L | traceComponent))
				FulScriptFuLog.Trace.exit(traceComponent, RAS_CLASS_NAME, methodName);
			return;
		}
		FulSfcBottomButtons buttons = getParentGui().getBottomButtons();
		int count = buttons.getButtonCount();
		String routine = null;
		FulSfcButton button = null;
		// The loop stops at the first button whose name matches. If none matches, routine stays
		// null and the trace below reports the id.
		for (int i = 0; i < count && routine == null; i++) {
			button = buttons.getButtonAt(i);
			if (button.getName().equals(buttonID))
				routine = button.getRoutine();
		}

		// call the script function
		if (routine != null) {
			// The pressed button is the only argument passed to its script routine.
			Object[] parms = {button};
			getParentGui().getScriptControl().callScriptRoutine(routine, parms);
		} else if (FulScriptFuLog.traceEnabled(0x400L | traceComponent))
			FulScriptFuLog.Trace.text(0x400L | traceComponent, RAS_CLASS_NAME, methodName, "Unrecognized button recieved : " + buttonID);
		// The custom-button path always ends by throwing, whether or not a routine was found; one
		// exception instance is created and then reused.
		if (veto_ == null)
			veto_ = new UilWebPropertyNotebookCloseVetoException();
		throw veto_;
	}

	public void doApply(IUilServletContext uilServletContext) {
		if (getApplyRoutine() != null) {
			getParentGui().getScriptControl().callScriptRoutine(getApplyRoutine(), null);
		}
	}

	public void doOk(IUilServletContext uilServletContext) throws UilWebPropertyNotebookCloseVetoException {
		if (getOkRoutine() != null) {
			getParentGui().getScriptControl().callScriptRoutine(getOkRoutine(), null);
		}
		// The veto exception is thrown after the OK routine runs, whether or not a routine is set,
		// just as in doCancel.
		throw new UilWebPropertyNotebookCloseVetoException();
	}

	public void doCancel(IUilServletContext uilServletContext) throws UilWebPropertyNotebookCloseVetoException {
		if (getCancelRoutine() != null) {
			getParentGui().getScriptControl().callScriptRoutine(getCancelRoutine(), null);
		}
		throw new UilWebPropertyNotebookCloseVetoException();
	}

	public String getDefaultSelectedTabName() {
		// currentPage_ is filled in only when no page is set yet and at least one sheet exists.
		// The default sheet is looked up by name, and if that gives nothing the first element of
		// propertySheets_ is used.
		if (currentPage_ == null && getSheetCount() > 0) {
			if (defaultSelectedSheet_ != null)
				currentPage_ = (FulSfcPropertySheetWeb) getPropertySheet(defaultSelectedSheet_.getName());
			if (currentPage_ == null)
				currentPage_ = (FulSfcPropertySheetWeb) super.propertySheets_.elementAt(0);
		}
		// The label comes from the default sheet, not from currentPage_, so with no default set
		// this returns null even after the fallback above.
		return defaultSelectedSheet_ == null ? null : defaultSelectedSheet_.getLabel();
	}

	public String getTitle() {
		return getParentGui().getTitle();
	}

	// >>>>IUilWebCustomizablePropertyNotebook


	// <<<<ISfcWebComponent
	// <<<<IUilWebComponent
	public void updateValue(IUilServletContext iwscontext) {
		// Each sheet updates its values from the request in turn, with no early exit.
		for (Enumeration sheetEnum = getSheets(); sheetEnum.hasMoreElements();)
			((FulSfcPropertySheetWeb) sheetEnum.nextElement()).updateValue(iwscontext);
	}

	public boolean callHandler(IUilServletContext iwscontext) {
		boolean retval = false;
		// Stops at the first sheet whose handler returns true. For example, with three sheets
		// where the second one handles the request, the third is never asked. With no sheets the
		// result is false.
		for (Enumeration sheetEnum = getSheets(); retval == false && sheetEnum.hasMoreElements();)
			retval = ((FulSfcPropertySheetWeb) sheetEnum.nextElement()).callHandler(iwscontext);
		return retval;
	}

	// each property sheet writes its own form
	public boolean needsForm() {
		return false;
	}

	public void writeHTML(IUilServletContext iwscontext, PrintWriter printwriter) {
	}


	public String getHtmlName() {
		return null;
	}


	public String getScriptName() {
		return null;
	}

	public IUilWebComponent getUilWebComponent() {
		return null;
	}


	// >>>>IUilWebComponent
	// >>>>ISfcWebComponent
	protected void setCurrentPage(FulSfcPropertySheetWeb currentPage) {
		// Nothing happens for null or for the page that is already current (compared with equals).
		// Otherwise the previous page is kept in oldPage_, and the page-change routine, if set,
		// gets the new page and then the previous one, which may be null.
		if (currentPage != null && !currentPage.equals(currentPage_)) {
			oldPage_ = currentPage_;
			currentPage_ = currentPage;
			if (getPageChangeListener() != null) {
				Object[] parms = {currentPage, oldPage_};
				getParentGui().getScriptControl().callScriptRoutine(getPageChangeListener(), parms);
			}
		}
	}

	public void setSelectedPropertySheet(FulSfcPropertySheet defaultSelectedSheet) {
		// Only the reference is stored; getDefaultSelectedTabName later resolves it to a web sheet
		// by its name.
		defaultSelectedSheet_ = defaultSelectedSheet;
	}

	protected void destroy() {
		defaultSelectedSheet_ = null;
		currentPage_ = null;
		oldPage_ = null;
		super.destroy();
	}


	public void setFocus(FulSfcComponent focusComp) {
		// The focus request is held until a sheet renders its body and calls doFocusComponent.
		focusComp_ = focusComp;
	}

	/**
	 * Each sheet calls this after writing its form. The focus output is written once, and the
	 * request is then cleared so later renders don't repeat it.
	 */
	protected void doFocusComponent(PrintWriter writer) {
		if (focusComp_ != null) {
			FulSfcGuiWeb gui = (FulSfcGuiWeb) getParentGui();
			gui.shiftFocus(focusComp_, writer);
			focusComp_ = null;
		}
	}

	public String getWebFormName() {
		return "userForm";
	}

	private FulSfcComponent focusComp_ = null;
	private FulSfcPropertySheet defaultSelectedSheet_ = null;
	private FulSfcPropertySheetWeb currentPage_ = null, oldPage_ = null;
	/**
	 * One shared instance, thrown by the custom-button path of doButton.
	 */
	private UilWebPropertyNotebookCloseVetoException veto_ = null;
	/**
	 * Cache for the predefined buttons, filled on the first default-mode call to getButtons.
	 */
	private UilButtonInfo[] defaultButtons_ = null;

	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcPropertyNotebookWeb";
}
