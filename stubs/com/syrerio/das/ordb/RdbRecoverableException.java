/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: failures the caller can handle or retry. */
package com.syrerio.das.ordb;

/** A failure the caller can recover from; the nested classes tell which. */
public class RdbRecoverableException extends RuntimeException
{
  public RdbRecoverableException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /** No stored object has the key or id given. */
  public static class ERdbObjectNotFound extends RdbRecoverableException
  {
    public ERdbObjectNotFound(String message)
    {
      super(message, null);
    }
  }

  /** A stored object already has the key (unique or primary key). */
  public static class ERdbDuplicateObject extends RdbRecoverableException
  {
    public ERdbDuplicateObject(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  /** An object that a stored object refers to is missing. */
  public static class ERdbEndPointNotFound extends RdbRecoverableException
  {
    public ERdbEndPointNotFound(String message)
    {
      super(message, null);
    }
  }

  /** The statement was cancelled. */
  public static class ERdbOperationCancelled extends RdbRecoverableException
  {
    public ERdbOperationCancelled(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  /** A deadlock or lock timeout; the work can be tried again. */
  public static class ERdbRetryTransaction extends RdbRecoverableException
  {
    public ERdbRetryTransaction(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  /** The JDBC driver class could not be loaded. */
  public static class ERdbInvalidDatabaseDriver extends RdbRecoverableException
  {
    public ERdbInvalidDatabaseDriver(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  /** No driver accepts the database URL. */
  public static class ERdbInvalidDatabaseURL extends RdbRecoverableException
  {
    public ERdbInvalidDatabaseURL(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  /** The database refused the user or password. */
  public static class ERdbAuthorization extends RdbRecoverableException
  {
    public ERdbAuthorization(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  /** No connection to the database could be made. */
  public static class ERdbNoConnections extends RdbRecoverableException
  {
    public ERdbNoConnections(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
