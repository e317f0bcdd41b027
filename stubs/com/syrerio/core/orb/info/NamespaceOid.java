/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

import com.syrerio.core.oid.Oid;

/** The id of a namespace (a group of ORBs). */
public class NamespaceOid extends Oid
{
  public NamespaceOid(long namespaceId)
  {
    super(namespaceId, 0);
  }
}
