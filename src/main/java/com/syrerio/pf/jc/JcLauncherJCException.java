package com.syrerio.pf.jc;

/**
 * Raised when the console (JcConsole) cannot launch the Java console.
 */
public class JcLauncherJCException extends Exception
{
   public JcLauncherJCException(String message)
   {
      super(message);
   }
}
