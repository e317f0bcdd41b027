/* Stand-in for the kernel's component distribution service: written from this project's callers. */
package com.syrerio.core.mmcd;

import com.syrerio.core.component.ComponentManager;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.component.VersionHelper;
import com.syrerio.core.orb.Orb;
import com.syrerio.core.service.IService;
import com.syrerio.util.DisplayableText;
import com.syrerio.util.configuration.Preferences;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The component depot of this JVM: the archive of component NAME at VERSION is
 * ORB_BASEDIR/cd/NAME@VERSION.jar, and an installed component counts as deployed to this ORB.
 * deploy and retract run the component's hooks, the IDeployRetractPreparation class named by
 * "deployHook" in its inventory node of the kernel settings
 * (/com/syrerio/core/mmcd/inventory/components/NAME/VERSION; no version: the newest).
 */
public class ComponentDistributionService implements IComponentDistributionService, IService
{
  private static final Status STATUS = new Status(2, 2);
  private static final Statistics STATS = new Statistics(STATUS, 50);

  private static File getDepot()
  {
    return new File(System.getProperty("orb.baseDir", "."), "cd");
  }

  public VersionedComponent getVersionedComponent(String nameAtVersion)
  {
    int at = nameAtVersion.indexOf('@');
    String name = at < 0 ? nameAtVersion : nameAtVersion.substring(0, at);
    String version = at < 0 ? "" : nameAtVersion.substring(at + 1);
    boolean installed = archive(name, version).isFile();
    List targets = installed ? Collections.singletonList(new BasicOrbConfigWrapper(Orb.getOid())) : new ArrayList();
    return new VersionedComponent(name, version, installed, targets);
  }

  private static File archive(String name, String version)
  {
    return new File(getDepot(), name + "@" + version + ".jar");
  }

  /** The archive's full path as a URL (file:...), the form the catalog's help build opens and hands on. */
  public String getFullPath(VersionedComponent component)
  {
    return archive(component.getComponentName(), component.getVersion()).toURI().toString();
  }

  public URL getFullURL(VersionedComponent component) throws Exception
  {
    return archive(component.getComponentName(), component.getVersion()).toURI().toURL();
  }

  /** Runs preDeploy and, when it agrees, postDeploy of the component's hooks. */
  public void deploy(VersionedComponentConfigWrapper component, BasicOrbConfigWrapper orb) throws Exception
  {
    VersionedComponent vc = getVersionedComponent(component.getComponent());
    IDeployRetractPreparation prep = hooks(vc);
    List components = Collections.singletonList(vc);
    if (prep != null && prep.preDeploy(components))
      prep.postDeploy(components);
  }

  /** Runs preRetract and, when it agrees, postRetract of the component's hooks. */
  public void retract(VersionedComponentConfigWrapper component, BasicOrbConfigWrapper orb) throws Exception
  {
    VersionedComponent vc = getVersionedComponent(component.getComponent());
    IDeployRetractPreparation prep = hooks(vc);
    List components = Collections.singletonList(vc);
    if (prep != null && prep.preRetract(components))
      prep.postRetract(components);
  }

  /**
   * The deploy hooks named in the component's inventory node, or null. A component neither in
   * the depot nor in the inventory is unknown.
   */
  private static IDeployRetractPreparation hooks(VersionedComponent vc) throws Exception
  {
    Preferences node = VersionHelper.getConfigurationNode(ComponentManager.INVENTORY, vc.getComponentName(),
      vc.getVersion().length() == 0 ? null : vc.getVersion(), false);
    if (node == null && !vc.isInstalled())
      throw new IllegalArgumentException("No component " + vc + " in the depot or the inventory");
    String hook = node == null ? null : node.get("deployHook", null);
    return hook == null ? null : (IDeployRetractPreparation)Class.forName(hook).getDeclaredConstructor().newInstance();
  }

  public DisplayableText getDescription()
  {
    return new DisplayableText("ComponentDistributionService");
  }

  public String getName()
  {
    return "ComponentDistributionService";
  }

  public String getVersion()
  {
    return "1.0";
  }

  public Statistics getStats()
  {
    return STATS;
  }

  public Status getStatus()
  {
    return STATUS;
  }

  public void startup()
  {
  }

  public void shutdown()
  {
  }

  public boolean remove()
  {
    return true;
  }

  public boolean restore()
  {
    return true;
  }

  public boolean saveState()
  {
    return true;
  }
}
