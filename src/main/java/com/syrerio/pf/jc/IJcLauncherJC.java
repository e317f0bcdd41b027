package com.syrerio.pf.jc;

/**
 * The console itself (JcConsole), driven by the console component through the component life cycle.
 */
public interface IJcLauncherJC
{
   void launchJC(String[] args) throws JcLauncherJCException;

   boolean remove();

   boolean restore();

   boolean saveState();

   void shutdown();

   void startup();
}
