/*
 * Holds the package's license notice as a public string constant. The class is final and declares
 * no methods, so its only use is to reference that notice text.
 */
package com.syrerio.twh.rpi.security;

/**
 * Copyright notice for the security package.
 */
public final class Copyright
{

    private final static String sClassRevision = "$Revision: @(#) 04 1.1 src/com/syrerio/twh/rpi/security/Copyright.java, twh_rpi, twh_1.1_ode 02/02/14 12:50:40 $";

    public static final String IBM_COPYRIGHT_2002 = "\n\nLicensed Materials - Property of IBM\n"
        + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
        + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.\n\n";

}
