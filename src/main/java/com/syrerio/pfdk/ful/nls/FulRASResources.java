package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Names of the FU library's trace loggers.
 */
public class FulRASResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ =
	{
		{ "FUL_VIEWER_TRACE_LOGGER", "FU library viewer trace" },
	};
}
