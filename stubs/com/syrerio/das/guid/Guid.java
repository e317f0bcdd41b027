/* Stand-in for the object-relational store's globally unique id (com.syrerio.das.guid): a UUID with the name it was made for. */
package com.syrerio.das.guid;

import java.io.Serializable;
import java.util.UUID;

/** A globally unique id; two ids are equal only when they are the same id. */
public final class Guid implements Serializable
{
  private final String name_;
  private final UUID uuid_;

  Guid(String name, UUID uuid)
  {
    name_ = name;
    uuid_ = uuid;
  }

  public boolean equals(Object o)
  {
    return o instanceof Guid && uuid_.equals(((Guid) o).uuid_);
  }

  public int hashCode()
  {
    return uuid_.hashCode();
  }

  public String toString()
  {
    return name_ + ":" + uuid_;
  }
}
