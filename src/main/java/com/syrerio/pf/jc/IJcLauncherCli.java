package com.syrerio.pf.jc;

/**
 * Marks the kernel command-line bundle that launches the Java console (JcLauncherCli).
 */
public interface IJcLauncherCli
{
}
