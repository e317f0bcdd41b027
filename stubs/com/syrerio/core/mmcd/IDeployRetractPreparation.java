/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd;

import java.util.Collection;

/** Hooks a component gives the kernel to run around its deploy, retract, rollback and upgrade. */
public interface IDeployRetractPreparation
{
  boolean preDeploy(Collection components);

  void postDeploy(Collection components);

  boolean preRetract(Collection components);

  void postRetract(Collection components);

  boolean preRollback(Collection components, VersionedComponent component, VersionedComponent other);

  void postRollback(Collection components, VersionedComponent component, VersionedComponent other);

  boolean preUpgrade(Collection components, VersionedComponent component, VersionedComponent other);

  void postUpgrade(Collection components, VersionedComponent component, VersionedComponent other);
}
