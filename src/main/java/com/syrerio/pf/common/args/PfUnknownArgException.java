package com.syrerio.pf.common.args;

import com.syrerio.pf.common.IPfConstants;

/*******************************************************************************
 * Thrown when an invalid command-line argument is processed.
 *******************************************************************************/
public class PfUnknownArgException extends APfArgException implements IPfConstants
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /*****************************************************************************
   * Constructs <code>PfUnknownArgException</code>.
   * @param name argument name without hyphen prefix(es).
   *****************************************************************************/
  PfUnknownArgException(String name)
  {
    // The constructors are package-private, so only this package creates the exception. This form
    // passes an empty detail instead of null.
    super(name, "");
  }
  
  /**
   * Constructs <code>PfUnknownArgException</code>.
   * @param name argument name without hyphen prefix(es).
   * @param usage is additional detail passed to the base exception.
   */
  PfUnknownArgException(String name, String usage)
  {
    // The detail is passed through unchanged, including null.
    super(name, usage);
  }
  
}
