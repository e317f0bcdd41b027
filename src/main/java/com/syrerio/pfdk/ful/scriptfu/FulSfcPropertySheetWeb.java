/*
 * Web side of a property sheet, rendering its layout as HTML inside the owning notebook. For the
 * body, it wraps the layout's HTML in a POST form when the layout needs one, then lets the owner
 * write any pending focus. For the head, it merges the contributions of the GUI's web components
 * that sit in this layout with the global ones. Value updates, handler calls and HTML writing all
 * go to the FulSfcBorderLayoutWeb layout, and a tab switch seen in the request parameters is
 * passed to the owner through setCurrentPage.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.IUilWebUI;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

public class FulSfcPropertySheetWeb extends FulSfcPropertySheet implements ISfcWebComponent, IUilWebPropertySheet {
	public FulSfcPropertySheetWeb(ISfcGui parent, String ctxName, FulSfcPropertyNotebookWeb owner) {
		super(parent, ctxName);
		owner_ = owner;
		((FulSfcBorderLayoutWeb) getLayout()).enableTableOptimization(true);
	}

	public UilBodyContribution getBodyContribution(IUilServletContext iusc) {
		// A single space is the body when there is no servlet context.
		String htmlContent = " ";
		if (iusc != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			boolean validFormExists = ((FulSfcBorderLayoutWeb) getLayout()).needsForm();

			if (validFormExists)
				pw.println("<FORM ACTION=" + getActionURL(iusc) + " METHOD=\"POST\"" + " NAME=\"" + "userForm" + "\">");
			writeHTML(iusc, pw);
			if (validFormExists)
				pw.println("</form>");

			// The focus output goes after the closing form tag, inside this sheet's body.
			owner_.doFocusComponent(pw);
			pw.flush();
			htmlContent = sw.toString();
		}
		UilBodyContribution body = new UilBodyContribution(htmlContent);
		// The global body contributions are merged on every call, including when there is no
		// context.
		body.mergeBodyContribution(((FulSfcGuiWeb) getParentGui()).getGlobalWebContributions().getBodyContribution());
		return body;
	}

	public UilHeadContribution getHeadContribution(IUilServletContext iusc) {
		if (iusc != null) {
			String selectedIndex = iusc.getParameter(SELECTED_TAB_INDEX);
			String currentPageIndex = iusc.getParameter(CURRENT_TAB_INDEX);
			// Both tab parameters must be present and differ; then this sheet is reported to the
			// owner as the new current page.
			if (selectedIndex != null && currentPageIndex != null && !selectedIndex.equals(currentPageIndex)) {
				owner_.setCurrentPage(this);
			}
		}
		// The head contribution object is reused across requests and its content is reset first,
		// so merges from an earlier request don't pile up.
		if (headContribution_ == null)
			headContribution_ = new UilHeadContribution();
		else
			headContribution_.setHeadContent("");

		for (Enumeration wcenum = ((FulSfcGuiWeb) getParentGui()).getUilWcComponents().elements(); wcenum.hasMoreElements();) {
			ISfcWebComponent wc = (ISfcWebComponent) wcenum.nextElement();
			IUilWebUI comp = wc.getUilWebComponent();
			// Only components that have an underlying UIL component and sit within this sheet's
			// layout add to the head.
			if (comp != null && FulScriptFuUtil.layoutContains(getLayout(), (FulSfcComponent) wc)) {
				UilHeadContribution hc = comp.getHeadContribution(iusc);
				if (headContribution_ == null)
					headContribution_ = hc;
				else {
					headContribution_.mergeHeadContribution(hc);
				}
			}
		}
		headContribution_.mergeHeadContribution(((FulSfcGuiWeb) getParentGui()).getGlobalWebContributions().getHeadContribution());
		return headContribution_;
	}

	private String getActionURL(IUilServletContext iwscontext) {
		if (formURL_ == null) {
			// The callback ties submissions of this form to this sheet's layout and the script
			// control.
			FulWebPageCallback callback = new FulWebPageCallback((FulSfcBorderLayoutWeb) getLayout(), getParentGui().getScriptControl());
			formURL_ = getParentGui().getScriptControl().getUrlService().createUIContextActionUrl(callback);
		}
		return formURL_.toString(iwscontext);
	}

	public String getTabName() {
		return getLabel();
	}


	public void handleUserFormSubmit(IUilServletContext iwscontext) {
		// A form submit only updates values from the request; no handlers are called here.
		updateValue(iwscontext);
	}

	// >>>>IUilWebPropertySheet
	public Object getHelpKey() {
		// Help is looked up by the sheet name, not by its label.
		return getName();
	}


	// <<<<IUilWebComponent
	public void updateValue(IUilServletContext iwscontext) {
		((FulSfcBorderLayoutWeb) getLayout()).updateValue(iwscontext);
	}

	public boolean callHandler(IUilServletContext iwscontext) {
		return ((FulSfcBorderLayoutWeb) getLayout()).callHandler(iwscontext);
	}

	public boolean needsForm() {
		return ((FulSfcBorderLayoutWeb) getLayout()).needsForm();
	}

	public void writeHTML(IUilServletContext iwscontext, PrintWriter printwriter) {
		((FulSfcBorderLayoutWeb) getLayout()).writeHTML(iwscontext, printwriter);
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

	public String getWebFormName() {
		return "userForm";
	}

	IUilActionURL formURL_ = null;
	FulSfcPropertyNotebookWeb owner_ = null;
	UilHeadContribution headContribution_ = null;

	private static final String SELECTED_TAB_INDEX = "selectedTabIndex_";
	private static final String CURRENT_TAB_INDEX = "currentTabIndex_";
}
