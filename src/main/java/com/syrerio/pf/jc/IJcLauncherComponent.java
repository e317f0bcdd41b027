package com.syrerio.pf.jc;

/**
 * The console component (PsJcImpl) as the launcher service sees it.
 */
public interface IJcLauncherComponent
{
   void launchJC(String[] args) throws JcLauncherComponentException;
}
