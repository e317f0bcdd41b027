/*
 * Subclasses FulMessageSupport, hands the given script control straight to its constructor, and
 * publishes one string constant, DESTROY.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulScriptGlobalMsg extends FulMessageSupport {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n"
			+ "Sample Display Toolkit\n"
			+ "Release 2.2\n"
			+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
/**
 *  @param scriptControl com.syrerio.pfdk.ful.scriptfu.FulScriptControl
 */
public FulScriptGlobalMsg(FulScriptControl scriptControl) {
	super(scriptControl);
}

	/**
	 * The value is the simple class name, an underscore, then the constant's own name.
	 */
	public static final String DESTROY = "FulScriptGlobalMsg_DESTROY";

}
