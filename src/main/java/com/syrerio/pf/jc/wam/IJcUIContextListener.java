package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.external.IJcUIContext;

/** 
 * Provides methods that allow the listener to be notified when
 * a UI component is closed from within the UI.
 */
interface IJcUIContextListener 
{
    /**
     * The interface is package-private, so only types in this package can implement or reference
     * it, even though its members are public.
     */
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    
    /**
     * The specified uiContext has fired a close event from within
     * the UI (not triggered programmatically).
     * @param uiContext A non-null object.
     */
	public void uiClosed(IJcUIContext uiContext);
}
