package com.syrerio.pf.pic.configserv;

/**
 * Shared constants. A class that implements this interface can use them without qualifying the
 * names.
 */
public interface IPicIPfConstants {

	public static final String PF_COPYRIGHT = 
    "\n\nLicensed Materials - Property of Fabrikam Inc.\n"+
    "5698-TKS\n"+
    "(C) Copyright Fabrikam Inc. 2000. All rights reserved.\n\n"+
    "US Government Users Restricted Rights - Use, duplication, or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Fabrikam Inc.\n\n";


    public static final boolean DEVELOPMENT_TIME = true;

    /**
     * Handy constant to increase readability
     */
    static final String BLANK_SPACE = " ";
    
    static final String EMPTY_STRING = "";



}
