/*
 * Declares a tree part with no state or behavior of its own beyond what FulSfcTreePart provides.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcTreeItem extends FulSfcTreePart {
	private final static String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp.\nPresentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * Passes the script control unchanged to the FulSfcTreePart constructor and sets nothing else.
     */
    public FulSfcTreeItem(FulScriptControl scriptControl) {
	super(scriptControl);
    }

}
