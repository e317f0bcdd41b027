/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: warnings of open; the database is usable after them. */
package com.syrerio.das.ordb;

/** The database opened, but not as asked. */
public class RdbWarningException extends RuntimeException
{
  public RdbWarningException(String message)
  {
    super(message);
  }

  /** Fewer connections than the minimum could be made. */
  public static class ERdbOpenedDegraded extends RdbWarningException
  {
    public ERdbOpenedDegraded(String message)
    {
      super(message);
    }
  }

  /** The minimum number of connections was above the maximum; the maximum was used. */
  public static class ERdbConnectionsValueTooBig extends RdbWarningException
  {
    public ERdbConnectionsValueTooBig(String message)
    {
      super(message);
    }
  }
}
