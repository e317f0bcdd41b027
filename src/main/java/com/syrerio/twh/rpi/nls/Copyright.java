/*
 * A fixed multi-line legal notice, held in a static string constant for other code to print or
 * embed.
 */
package com.syrerio.twh.rpi.nls;

/**
 * Provides the copyright string
 */
public final class Copyright
{
  private static final String sClassRevision = "$Revision: @(#) 52 " +
    "1.1 src/l10n/C/com/syrerio/twh/rpi/nls/Copyright.java, twh_l10n_src," +
    " twh_1.1_ode 02/02/15 08:31:40 $";

  /**
   * Begins with two newlines and ends each paragraph with a blank line, so the notice stands apart
   * when it is appended to other text.
   */
  public final static String IBM_COPYRIGHT_2002 =

    "\n\n" +
      "Licensed Materials - Property of Examplesoft\n" +
      "Acmeware Enterprise Data Warehouse, v 1.1.0\n" +
      "(C) Copyright Examplesoft 2002.  All Rights Reserved.\n\n" +

      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "Examplesoft.\n\n"

    ;
}
