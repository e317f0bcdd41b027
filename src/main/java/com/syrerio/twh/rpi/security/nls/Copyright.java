package com.syrerio.twh.rpi.security.nls;

/**
 * The public field is a compile-time constant, so any class that reads it gets the text copied
 * into its own class file and must be recompiled before a change to the text shows up there.
 */
public final class Copyright {

    //////////////////////////////////////////////////////////////////
    // Revision
    //////////////////////////////////////////////////////////////////
    private static final String sClassRevision = "$Revision: @(#) 54 1.1 src/l10n/C/com/syrerio/twh/rpi/security/nls/Copyright.java, twh_l10n_src, twh_1.1_ode 02/02/15 08:47:50 $";

    //////////////////////////////////////////////////////////////////
    // Class Constants
    //////////////////////////////////////////////////////////////////

    public static final String IBM_COPYRIGHT_2002 = "\n\nLicensed Materials - Property of Acme\n" //$NON-NLS-1$ 
     + "Northwind Enterprise Data Warehouse, v 1.1.0\n" //$NON-NLS-1$
     + "(C) Copyright Acme 2002.  All Rights Reserved.\n"                                     //$NON-NLS-1$ 
     + "\nUS Government Users Restricted Rights - Use, duplication or\n"                            //$NON-NLS-1$ 
     + "disclosure restricted by GSA ADP Schedule Contract with\n"                                 //$NON-NLS-1$ 
     + "Acme\n\n";                                                                            //$NON-NLS-1$
    
}
