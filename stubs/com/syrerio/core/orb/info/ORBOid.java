/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

import com.syrerio.core.oid.Oid;

/** The id of an ORB; its text ends in ".INSTALLATION". */
public class ORBOid extends Oid
{
  private final String installation;

  public ORBOid(long namespaceId, long objectId, String installation)
  {
    super(namespaceId, objectId);
    this.installation = installation;
  }

  public String toString()
  {
    return super.toString() + "." + installation;
  }
}
