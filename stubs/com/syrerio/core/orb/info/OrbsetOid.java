/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

import com.syrerio.core.oid.Oid;

/** The id of an orbset (a named set of ORBs). */
public class OrbsetOid extends Oid
{
  public OrbsetOid(long namespaceId, long objectId)
  {
    super(namespaceId, objectId);
  }
}
