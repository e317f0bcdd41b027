package com.syrerio.pf.common.external;

/**
 * All invokable objects must implement this interface.
 */
public interface IPfInvokable
{
  /**
   * invoke declares Throwable, so callers must catch or rethrow anything, errors included.
   */
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
  
  /**
   * Implements the action performed when an object is invoked.
   * @return the object.
   */
  public Object invoke() throws Throwable;
  
}
