/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: a query for the stored objects of one class. */
package com.syrerio.das.ordb;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Selects the stored objects of a class. The where text names the class's fields (or its
 * columns), or "elementClass.field" for a field of the elements of one of its aggregates; each
 * ? takes the next value given to bind, in order.
 */
public class RdbQuery
{
  private final RdbDatabase database_;
  private final String className_;
  private final String where_;
  private final List<Object> binds_ = new ArrayList<Object>();
  private boolean subclasses_;

  public RdbQuery(RdbDatabase database, String className) throws RdbErrorException
  {
    this(database, className, null);
  }

  public RdbQuery(RdbDatabase database, String className, String where) throws RdbErrorException
  {
    database_ = database;
    className_ = className;
    where_ = where;
    database.mapping(className);
  }

  /** With subclasses true, the query also finds the stored objects of the registered classes that extend the class. */
  public RdbQuery(RdbDatabase database, String className, String where, boolean subclasses)
      throws RdbErrorException
  {
    this(database, className, where);
    subclasses_ = subclasses;
  }

  public void bind(Object value)
  {
    binds_.add(value);
  }

  /** The matching objects, fully read (aggregates included). */
  public Vector execute(RdbDatabase database)
      throws RdbErrorException, RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction
  {
    return subclasses_ ? database.queryWithSubclasses(className_, where_, binds_)
                       : database.query(className_, where_, binds_);
  }

  /** The matching objects in the database the query was made for. */
  public Vector execute()
      throws RdbErrorException, RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction
  {
    return execute(database_);
  }

  public void close()
  {
    binds_.clear();
  }
}
