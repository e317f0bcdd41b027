/*
 * Supplies the two labels of the command-line console window as a ListResourceBundle, each key
 * mapping to its shown text.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Labels of the command-line task's console window.
 */
public class FulCmdlineResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ =
	{
		{ "Command Output", "Command output" },
		{ "Command Input", "Command input" },
	};
}
