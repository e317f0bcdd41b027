/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: a database error that retrying does not cure. */
package com.syrerio.das.ordb;

/** A database or mapping error (bad SQL, unknown class or field, a closed database, ...). */
public class RdbErrorException extends RuntimeException
{
  public RdbErrorException(String message)
  {
    super(message);
  }

  public RdbErrorException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
