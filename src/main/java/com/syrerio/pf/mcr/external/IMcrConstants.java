/*
 * Shared constants: platform identifiers, GUI platform kinds, boolean strings, the three parts
 * that identify the special component, and integer package type codes.
 */
package com.syrerio.pf.mcr.external;

public interface IMcrConstants
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * JAVA_PLATFORM below has the same value, so string comparisons cannot tell the two apart.
     */
    public static final String JAVA2_PLATFORM
        = "java2";
    
    // this one is used to refer to all Java platforms
    public static final String JAVA_PLATFORM
        = "java2";
    public static final String HTML32_PLATFORM
        = "html3.2";
    public static final String HTML40_PLATFORM
        = "html4.0";
    /**
     * Same value as HTML40_PLATFORM, so the general HTML platform compares equal to html4.0.
     */
    public static final String HTML_PLATFORM
        = "html4.0";

    /**
     * GUI platform names ("java", "html") differ from the platform identifiers above ("java2",
     * "html4.0"), so the two sets are not interchangeable.
     */
    public static final String JAVA_GUI_PLATFORM
        = "java";
    public static final String HTML_GUI_PLATFORM
        = "html";
    public static final String ALL_GUI_PLATFORM
        = "all";
    public static final String NONE_GUI_PLATFORM
        = "none";

    /**
     * Lowercase values, matching what Boolean.toString produces.
     */
    public static final String MCR_TRUE
        = "true";
    public static final String MCR_FALSE
        = "false";


    // Special components
    public static final String NS_SPECIAL_PACKAGE
        = "NS_SPECIAL_PACKAGE";
    /**
     * Together with the package and name constants, this version forms the special component's
     * identity.
     */
    public static final String NS_SPECIAL_VERSION
        = "1.0";
    public static final String NS_SPECIAL_NAME
        = "NS_SPECIAL_NAME";

    /**
     * Package types are consecutive codes from 0 to 4.
     */
    public static final int PACKAGE_TYPE_IMPLEMENTATION = 0;
    public static final int PACKAGE_TYPE_INTERFACE = 1;
    public static final int PACKAGE_TYPE_UTILITY = 2;
    public static final int PACKAGE_TYPE_INTERNATIONALIZATION = 3;
    public static final int PACKAGE_TYPE_HELP = 4;

}  // end interface IMcrConstants
