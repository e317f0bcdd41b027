/* Stand-in for the management framework runtime (TME) ORB: written from this project's callers. */
package com.syrerio.framework.runtime;

import java.util.Properties;

/**
 * The framework ORB of this JVM. No framework server is here, so init only keeps the connection
 * settings it is given.
 */
public final class Orb
{
  private static Properties settings;

  private Orb()
  {
  }

  public static synchronized void init(String[] args, Properties props)
  {
    settings = props == null ? new Properties() : (Properties)props.clone();
  }
}
