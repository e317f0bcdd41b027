package com.syrerio.pf.mcr.input;

/**
 * This class contains lengths associated with Management Component entities.
 * There is no functionality to be found here, just static constants.
 */
public final class McrXMLLengthConstants {

    private static final String COPYRIGHT =
     "\n\nLicensed Materials - Property of ExampleSoft\n" +
     "5698-TKS\n" +
     "(C) Copyright ExampleSoft Inc. 2000. All rights reserved.\n\n" +
     "US Government Users Restricted Rights - Use, duplication, or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";
      
    private McrXMLLengthConstants() {}

    // TOP LEVEL PACKAGE CONSTANTS
    public static final int PKG_NAME_LEN = 64;
    public static final int VERSION_LEN = 8;

    // TOP LEVEL COMPONENTS CONSTANTS
    public static final int COMP_NAME_LEN = 32;

    // NLS CATALOG CONSTANTS
    public static final int CAT_KEY_LEN = 32;
    public static final int CAT_URL_LEN = 255;
    public static final int CAT_DEF_TEXT_LEN = 255;

    // PROPERTY CONSTANTS
    public static final int PROP_NAME_LEN = 32;
    public static final int PROP_TYPE_LEN = 254;
    public static final int PROP_VALUE_LEN = 254;

    // FINITE STATE MACHINE CONSTANTS
    public static final int STATE_NAME_LEN = 32;
    public static final int RMAP_NAME_LEN = 32;
}
