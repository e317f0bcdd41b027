package com.syrerio.pf.ns.util;

/**
 * INsTimedCommand provides a standardized protocol for running code with a ANsLock acquisition
 * timeout.
 *
 * 
 */
public interface INsTimedCommand
{
  /**
   * execute may throw any Throwable, so callers must catch Throwable rather than Exception.
   * handleTimeout receives the arguments as a single Object, while execute receives them as an
   * array.
   */
  final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
  /**
   * Execute the command
   *
   * @param lockObj Object the lock object for the command
   * @param args Object[] args to the command
   * @return some arbitrary result if desired
   */
  public abstract Object execute(Object lockObj, Object args[]) throws Throwable;

  /**
   * Invoked when the lock acquisition times out
   *
   * @param asyncThread an auxiliary thread to operate against handling a timeout
   * @param args the command arguments
   */
  public abstract void handleTimeout(Thread    asyncThread,
                                     Object    args);
  
}
