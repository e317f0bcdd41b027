/*
 * Declares the single callback through which server-down notification reaches implementers.
 */
package com.syrerio.pf.common.external;

/*******************************************************************************
 * Implemented by objects to be notified when the server is down.
 *******************************************************************************/
public interface IPfServerDown
{
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * No arguments or result, so an implementer learns only that the event happened.
   */
  public void serverDown();

}
