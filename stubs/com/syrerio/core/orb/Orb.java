/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb;

import com.syrerio.core.component.AccessManager;
import com.syrerio.core.component.IComponentManager;
import com.syrerio.core.orb.info.NamespaceOid;
import com.syrerio.core.orb.info.ORBOid;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

/**
 * The ORB of this JVM. Its name, host, port and installation come from the kernel settings node
 * /com/syrerio/core/orb (orbName, hostName, port, installationName).
 */
public final class Orb implements IOrb
{
  private static final Orb theOrb = new Orb();
  private static final NamespaceOid namespace = new NamespaceOid(1);

  private final Preferences prefs = ExtendedPreferences.forName("/com/syrerio/core/orb");
  private final ORBOid oid = new ORBOid(1, 1, prefs.get("installationName", "local"));
  private volatile boolean recycle;

  private Orb()
  {
  }

  public static Orb getSingleton()
  {
    return theOrb;
  }

  public static ORBOid getOid()
  {
    return theOrb.oid;
  }

  public static NamespaceOid getNamespaceOid()
  {
    return namespace;
  }

  public String getName()
  {
    return prefs.get("orbName", "localOrb");
  }

  public String getHostName()
  {
    return prefs.get("hostName", "localhost");
  }

  public String getXurl()
  {
    return "xurl://" + getHostName() + ":" + prefs.get("port", "0") + "/" + getName();
  }

  /** Asks for the ORB to be restarted when its work is done (after a JRE change). */
  public void setRecycleState(boolean recycle)
  {
    this.recycle = recycle;
  }

  public boolean isRunning()
  {
    return true;
  }

  public IComponentManager getComponentManager()
  {
    try
    {
      return (IComponentManager)AccessManager.getAccessManager().getComponent("cm", null);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public String[] xurlFromId(String orbId)
  {
    return oid.toString().equals(orbId) ? new String[] {getXurl()} : new String[0];
  }
}
