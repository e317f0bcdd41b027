/*
 * Looks up localized message text and formats timestamps through the framework's
 * internationalization service. The constructor fetches that service from the context and keeps
 * it, along with the bundle name, for every later call. A lookup that throws falls back to the
 * caller's default text. A timestamp that cannot be parsed or formatted becomes two spaces.
 */
package com.syrerio.twh.rpi.security;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class SecMessageCatalog {
    /**
     * $Revision: @(#) 87 1.14 src/com/syrerio/twh/rpi/security/SecMessageCatalog.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:26 $
     */

    private static final String sClassRevision = "$Revision: @(#) 87 1.14 src/com/syrerio/twh/rpi/security/SecMessageCatalog.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:26 $";

    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" + "(C) Copyright IBM Corp. 2002.  " +
    "All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" + "IBM Corp.\n\n";

    private ResourceBundle cat = null;
    private String bundleClassName = null;
    private IFmkIntlService psInternationalizationSrvc = null;

    public SecMessageCatalog(String bundleClassName, IFmkContext context) {
        // A missing class surfaces as NoClassDefFoundError.
        psInternationalizationSrvc = (IFmkIntlService) context.getService(IFmkIntlService.class);

        // The service lookup runs first, so it is made even when the bundle name is null; either
        // failure throws an IllegalStateException without a message.
        if (psInternationalizationSrvc == null || bundleClassName == null) {
            throw new IllegalStateException();
        }
        this.bundleClassName = bundleClassName;
    }

    public String getMessage(IFmkContext context, String key, String message) {
        return getString(context, key, message, new Object[0]);
    }

    public String getDateTimeString(IFmkContext context, String dateString) {
        String tmpStr;

        try {
            // Input must use year-month-day and 24-hour hour:minute:second form. A new formatter
            // per call avoids sharing a SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date d = sdf.parse(dateString);
            tmpStr = psInternationalizationSrvc.formatDateTime(context, d);
        } catch (Exception e) {
            // Null input, a parse error and a service failure all land here, because Exception
            // covers each of them.
            tmpStr = new String("  ");
        }

        return tmpStr;

    }

    private String getString(IFmkContext context, String key, String text, Object[] args) {
        try {
            // A missing key or any other exception leaves the caller's default text; a null
            // returned without an exception replaces it.
            text = psInternationalizationSrvc.getString(context, bundleClassName, key);
        } catch (Exception e) {
            // fall back to the default text passed in
        }

        return text;
    }

    public IntlPreferences getIntlPrefs(IFmkContext context) {
        return psInternationalizationSrvc.getIntlPreferences(context);

    }
}
