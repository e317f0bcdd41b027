/*
 * Pairs a package name with a version string for three implementation packages, all at version
 * 2.2.0. Interface fields are implicitly public, static and final, so any implementer or referrer
 * sees them as constants.
 */
package com.syrerio.pfdk.ful.navigation;

public interface IFulPackageConstants
{
   static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nExample Console Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";   //$NON-NLS-1$

   /**
    * Each NAME constant goes with the VERSION constant just below it.
    */
   static final String CONSOLE_PACKAGE_NAME    = "com.syrerio.pf.pfconsole.impl";   //$NON-NLS-1$
   static final String CONSOLE_PACKAGE_VERSION = "2.2.0";                                         //$NON-NLS-1$
   
   static final String NS_PACKAGE_NAME    = "com.syrerio.pf.ns.implementation.impl";   //$NON-NLS-1$
   static final String NS_PACKAGE_VERSION = "2.2.0";                                         //$NON-NLS-1$

   static final String FUL_PACKAGE_NAME    = "com.syrerio.pfdk.ful.impl";   //$NON-NLS-1$
   static final String FUL_PACKAGE_VERSION = "2.2.0";                                         //$NON-NLS-1$

}
