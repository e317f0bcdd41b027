package com.syrerio.twh.rpi.repnav.nls;

/**
 * This is a read-only class containing a static
 * final field which contains the copyright
 * banner.
 *
 */
public final class Copyright
{
    /**
     * IBM_COPYRIGHT_2002 below is a compile-time constant; classes that read it, such as
     * ReportNavRsrc, hold their own copy of the text.
     */
    private final static String sClassRevision =
	"$Revision: @(#) 53 1.1 src/l10n/C/com/syrerio/twh/rpi/repnav/nls/Copyright.java, twh_l10n_src, twh_1.1_ode 02/02/15 08:36:09 $";

    /**
     * A read-only String containing the copyright
     * banner.
     */
    public static final String IBM_COPYRIGHT_2002 = 
	"\n\nLicensed Materials - Property of Exampleco\n" +
	"Sample Reporting Suite, v 1.1.0\n" +
       	"(C) Copyright Exampleco 2002.  All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with\n" +
	"Exampleco.\n\n";

}
