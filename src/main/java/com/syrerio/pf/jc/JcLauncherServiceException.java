package com.syrerio.pf.jc;

/**
 * Raised when the launcher service (PsJcLauncherService) cannot launch the Java console.
 */
public class JcLauncherServiceException extends Exception
{
   public JcLauncherServiceException(String message)
   {
      super(message);
   }
}
