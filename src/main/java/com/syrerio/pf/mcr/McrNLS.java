/*
 * Loads two resource bundles for the default locale when the class is first initialized, and
 * exposes each bundle with its name. McrKsServices passes MSGRESOURCES_NAME to the message logger
 * with each message key. If a bundle cannot be found, getBundle throws MissingResourceException,
 * and class initialization fails.
 */
package com.syrerio.pf.mcr;

import java.util.Locale;
import java.util.ResourceBundle;

public final class McrNLS
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Resources for Mcr project, including non-NLS resources.
   */

  public static final String RESOURCES_NAME =
    "com.syrerio.pf.mcr.McrResources";

  /**
   * The base name here repeats RESOURCES_NAME as a literal, so both must be changed together.
   */
  public static final ResourceBundle Resources =
    ResourceBundle.getBundle("com.syrerio.pf.mcr.McrResources",
      Locale.getDefault());

  /**
   * NLS message resources for MCR project.
   */

  public static final String MSGRESOURCES_NAME =
    "com.syrerio.pf.mcr.nls.McrMessageResources";

  /**
   * The base name also repeats MSGRESOURCES_NAME as a literal, so both must be changed together.
   */
  public static final ResourceBundle MsgResources =
    ResourceBundle.getBundle(
      "com.syrerio.pf.mcr.nls.McrMessageResources",
      Locale.getDefault());

  private McrNLS()
  {
  } // McrNLS
} // class McrNLS
