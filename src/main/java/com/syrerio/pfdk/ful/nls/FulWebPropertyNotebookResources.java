/*
 * Supplies the web property notebook's texts: names of its frames (tabs, sheet, buttons), its
 * default title, the error shown when the task gets no notebook, and a loading placeholder.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Texts of the web property notebook.
 */
public class FulWebPropertyNotebookResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ =
	{
		{ "FRAME_TAB_NAME", "Property pages" },
		{ "FRAME_SHEET_NAME", "Property page" },
		{ "FRAME_BUTTON_NAME", "Notebook buttons" },
		{ "DEFAULT_PROPERTY_NOTEBOOK_TITlE", "Properties" },
		{ "ERROR_INVALID_NOTEBOOK", "The property notebook cannot be shown: the task was given no notebook." },
		{ "LOADING_TEXT", "Loading..." },
	};
}
