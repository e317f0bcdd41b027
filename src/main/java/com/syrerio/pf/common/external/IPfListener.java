package com.syrerio.pf.common.external;

import java.io.Serializable;

/**
 * All listener objects must implement this public interface.
 */
public interface IPfListener extends Serializable
{
  static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
  
  /**
   * Every implementer inherits this constant. Since listeners are Serializable, their state must
   * be serializable too.
   */
  static final String CLASS_NAME = "IPfListener";

  /**
   * Called whenever the observed object is changed.
   */
  public void update();
  
}
