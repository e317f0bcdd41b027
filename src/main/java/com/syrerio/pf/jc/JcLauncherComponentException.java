package com.syrerio.pf.jc;

/**
 * Raised when the console component (PsJcImpl) cannot launch the Java console.
 */
public class JcLauncherComponentException extends Exception
{
   public JcLauncherComponentException(String message)
   {
      super(message);
   }
}
