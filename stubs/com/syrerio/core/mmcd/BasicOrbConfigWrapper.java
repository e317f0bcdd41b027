/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd;

import com.syrerio.core.oid.Oid;

import java.io.Serializable;

/** Names the ORB a component is deployed to. */
public class BasicOrbConfigWrapper implements OrbInterface, Serializable
{
  private final Oid oid;

  public BasicOrbConfigWrapper(Oid oid)
  {
    this.oid = oid;
  }

  public Oid getId()
  {
    return oid;
  }
}
