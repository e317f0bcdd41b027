/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd;

import com.syrerio.core.oid.Oid;

/** A deployment target: an ORB or an orbset. */
public interface OrbInterface
{
  Oid getId();
}
