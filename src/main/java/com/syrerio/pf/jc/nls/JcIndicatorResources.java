package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * This class contains strings and other locale sensitive objects used by the indicator.
 * 
 * The default values are US English. This maybe overriden for other locales by
 * creating a similar ResourceBundle class.
 *  
 */
public class JcIndicatorResources extends ListResourceBundle {

    private static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Example Vendor" + 
        "\n5698-TKS" + 
        "\n(C) Copyright Example Vendor 2000. All rights reserved." +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." + 
        "\n\n"; 
    
    /**
     * This returns the shared static table. ListResourceBundle reads it to build its lookup, so
     * keys and values must be non-null.
     */
    public Object[][] getContents() {
        return contents_;
    }

    /** Status bar info area label. */
    public static final String INFO_AREA_LABEL = "INFO_AREA_LABEL";

    /** Status bar status area label. */
    public static final String STATUS_AREA_LABEL = "STATUS_AREA_LABEL";

    /** Busy/working indicator image */
    public static final String WORKING_BAR_IMAGE="WORKING_BAR_IMAGE";

    /** Stopped/not working indicator image */
    public static final String STOPPED_BAR_IMAGE="STOPPED_BAR_IMAGE";

    /**
     * The trailing comma inside each row adds no third element, so rows stay key/value pairs.
     * Lookup is by key, so row order does not matter.
     */
    private static final Object[][] contents_ = {

    { INFO_AREA_LABEL, "info:", },

    { STATUS_AREA_LABEL, "status:", },

    { STOPPED_BAR_IMAGE, "/com/syrerio/pf/jc/images/stoppedbar.gif", },

    { WORKING_BAR_IMAGE, "/com/syrerio/pf/jc/images/workingbar.gif", },

    };

} // end of class JcIndicatorResources
