/*
 * Picks a display string for a UI context, preferring the title contribution's text and falling
 * back to the initializer's display name.
 */
package com.syrerio.pf.jc.util;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.jc.external.IJcUIContext;

/**
 * JcUIContextUtils 
 * Class Description: functional context utilities.
 */
public class JcUIContextUtils implements IPfConstants
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + "5698-TKS\n" + "(C) Copyright Example Corp. 2000. All rights reserved.\n"
            + "\n" + "US Government Users Restricted Rights - Use, duplication, or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

    /**
     * Returns null when the context is null or has neither source. A present title contribution
     * wins even if its text is null, because the fallback is only tried when the contribution
     * itself is absent.
     */
    public static String getText(IJcUIContext context)
    {
        String text = null;
        if (context != null) {
            if (context.getTitleContribution() != null) {
                text = context.getTitleContribution().getText();
            } else if (context.getFUGUIInitializer() != null) {
                text = context.getFUGUIInitializer().getDisplayName();
            }
        }
        return text;
    }
}
