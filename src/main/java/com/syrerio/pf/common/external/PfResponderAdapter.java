/*
 * Gives APfResponder empty handlers for the throwable, respond and cancelled outcomes, so a
 * subclass can override only the ones it needs; used as it is, it accepts every outcome and does
 * nothing with it.
 */
package com.syrerio.pf.common.external;

import com.syrerio.pf.common.IPfConstants;

public class PfResponderAdapter extends APfResponder implements IPfConstants {

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  /**
   * Constructor PfResponderAdapter
   *
   *
   */
  public PfResponderAdapter() {
  }

  /**
   * Method handleThrowable
   */
  protected void handleThrowable() {
  }

  /**
   * Method handleRespond
   */
  protected void handleRespond() {
  }

  /**
   * Method handleCancelled
   */
  protected void handleCancelled() {
  }
}
