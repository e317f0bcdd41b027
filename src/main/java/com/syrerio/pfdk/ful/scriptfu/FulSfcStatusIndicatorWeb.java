/*
 * Concrete status indicator that adds no behaviour of its own; all of its state handling and
 * shadow propagation come from the inherited base class.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcStatusIndicatorWeb extends FulSfcStatusIndicator
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public FulSfcStatusIndicatorWeb(ISfcGui gui, String id)
	{
		super(gui, id);
	}
}
