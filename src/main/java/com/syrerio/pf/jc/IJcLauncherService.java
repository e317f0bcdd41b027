package com.syrerio.pf.jc;

/**
 * The launcher service (PsJcLauncherService): starts the console component PsJcImpl and hands it
 * the console arguments.
 */
public interface IJcLauncherService
{
   void launchJC(String[] args) throws JcLauncherServiceException;
}
