/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.orb;

/** An object cannot be exported. */
public class ExportException extends Exception
{
  public ExportException(String message)
  {
    super(message);
  }
}
