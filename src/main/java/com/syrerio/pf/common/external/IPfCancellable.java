package com.syrerio.pf.common.external;

import com.syrerio.pf.common.IPfConstants;

/**
 * All cancellable objects must implement this interface.
 */
public interface IPfCancellable extends IPfConstants
{
  /**
   * isCancelled should report true after cancel. The responder base class does this with a flag
   * that setCancelled can reset.
   */
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * Implements the action performed when an object is cancelled.
   */
  public void cancel();
  
  /**
   * @return true if the object has been cancelled.
   */
  public boolean isCancelled();
  
}
