/*
 * Supplies, as a ListResourceBundle, the single text that the display-HTML task looks up under the
 * key BROWSER.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Texts of the display-HTML task.
 */
public class FulDisplayHTMLResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ =
	{
		{ "BROWSER", "Web page" },
	};
}
