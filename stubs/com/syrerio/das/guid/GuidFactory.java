/* Stand-in for the object-relational store's id factory (com.syrerio.das.guid): random (type 4) UUIDs. */
package com.syrerio.das.guid;

import java.util.UUID;

/** Makes new globally unique ids. */
public class GuidFactory
{
  /** A new id, different from every other; name says what it identifies. */
  public static Guid generateGuid(String name)
  {
    return new Guid(name, UUID.randomUUID());
  }
}
