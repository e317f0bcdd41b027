/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

import com.syrerio.core.orb.Orb;

/** Facts about one ORB. */
public class OrbInfo
{
  private final ORBOid oid;

  public OrbInfo(ORBOid oid)
  {
    this.oid = oid;
  }

  /** The host of the ORB: this JVM's host as the kernel settings name it. */
  public String getHostName() throws InfoException
  {
    if (!Orb.getOid().equals(oid))
      throw new InfoException("No such ORB: " + oid);
    return Orb.getSingleton().getHostName();
  }
}
