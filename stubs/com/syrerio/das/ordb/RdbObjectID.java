/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: the id of a stored object. */
package com.syrerio.das.ordb;

import java.io.Serializable;

/**
 * The id the database gives an object when it is inserted. A persistent object that has a field
 * "rdbObjectID_" of this type gets it set on insert and on every read.
 */
public final class RdbObjectID implements Serializable
{
  private final long value_;

  public RdbObjectID(long value)
  {
    value_ = value;
  }

  public long getValue()
  {
    return value_;
  }

  public boolean equals(Object o)
  {
    return o instanceof RdbObjectID && ((RdbObjectID) o).value_ == value_;
  }

  public int hashCode()
  {
    return (int) (value_ ^ (value_ >>> 32));
  }

  public String toString()
  {
    return "RdbObjectID(" + value_ + ")";
  }
}
