/*
 * Supplies the sample task's message texts and its yes/no answer labels, each in a full form (YES,
 * NO) and a one-letter form (Y, N).
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * Texts of the runtime sample task.
 */
public class FulRuntimeResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents_;
	}

	private static final Object[][] contents_ =
	{
		{ "INFO_MSG", "This is an information message." },
		{ "WARNING_MSG", "This is a warning message." },
		{ "ERROR_MSG", "This is an error message." },
		{ "DECISION_MSG", "Do you want to continue?" },
		{ "YES", "Yes" },
		{ "Y", "Y" },
		{ "NO", "No" },
		{ "N", "N" },
	};
}
