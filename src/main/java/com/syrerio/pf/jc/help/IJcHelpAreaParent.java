package com.syrerio.pf.jc.help;

/**
 * Implemented by the UI item that hosts the help area.
 */
public interface IJcHelpAreaParent {
    static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
                              "5698-TKS\n" +
                              "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
                              "US Government Users Restricted Rights - Use, duplication, or\n" +
                              "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * JcHelpArea passes true when it displays or updates help, and false when it removes help while it
 * has a parent.
 */
public void setHelpDisplayed(boolean status) ;
}
