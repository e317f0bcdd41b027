package com.syrerio.pf.mcr;

/**
 * Exception thrown when the MCR server fails to initialize.
 *
 */

public class McrServerInitFailedException extends Exception
{
  /**
   * Constant that embeds copyright.
   */

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Construct a McrServerInitFailedException object with no message.
   */

  public McrServerInitFailedException()
  {
    // getMessage returns null for an exception built this way.
    super();
  } // McrServerInitFailedException

  /**
   * Construct a McrServerInitFailedException object with message.
   * @param message A String
   */

  public McrServerInitFailedException(String message)
  {
    // The message is available through getMessage.
    super(message);
  } // McrServerInitFailedException

} // class McrServerInitFailedException
