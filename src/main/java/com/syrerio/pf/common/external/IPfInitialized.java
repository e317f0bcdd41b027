package com.syrerio.pf.common.external;

/**
 * All initializable objects must implement this interface.
 */
public interface IPfInitialized
{
  /**
   * Only reports completion; there is no method here to start initialization or wait for it.
   */
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * @return true if initialization is complete.
   */
  public boolean isInitialized();
  
}
