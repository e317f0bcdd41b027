/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

/** A failed request to the ORB information service. */
public class InfoException extends Exception
{
  public InfoException(String message)
  {
    super(message);
  }
}
