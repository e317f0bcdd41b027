/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: a transaction bound to the thread that begins it. */
package com.syrerio.das.ordb;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A unit of work on one database. begin takes a connection with auto-commit off and makes this
 * the thread's current transaction, so the database's operations on this thread run in it; commit
 * or abort ends it and gives the thread back its previous transaction. A transaction begun while
 * the thread already has one on the same database joins it: it shares the connection, and only the
 * outer one commits.
 */
public class RdbTransaction
{
  public static final int NOT_BEGUN = 0;
  public static final int BEGUN = 1;
  public static final int COMMITTED = 2;
  public static final int ABORTED = 3;

  private static final ThreadLocal<RdbTransaction> current_ = new ThreadLocal<RdbTransaction>();

  private final RdbDatabase database_;
  private String name_;
  private int status_ = NOT_BEGUN;
  private Connection connection_;
  private boolean joined_;
  private int savedIsolation_ = -1;
  private RdbTransaction outer_;
  private Thread thread_;

  public RdbTransaction(RdbDatabase database)
  {
    database_ = database;
  }

  public void setName(String name)
  {
    name_ = name;
  }

  public String getName()
  {
    return name_;
  }

  public int getStatus()
  {
    return status_;
  }

  RdbDatabase getDatabase()
  {
    return database_;
  }

  /** The thread's current transaction, or null. */
  public static RdbTransaction current()
  {
    return current_.get();
  }

  public void begin() throws RdbErrorException
  {
    begin(-1);
  }

  /** Begins with the JDBC isolation level given (Connection.TRANSACTION_*). */
  public void begin(int isolation) throws RdbErrorException
  {
    if (status_ == BEGUN)
      throw new RdbErrorException("Transaction " + name_ + " is already begun");
    Connection shared = connectionFor(database_);
    if (shared != null)
    {
      connection_ = shared;
      joined_ = true;
    }
    else
    {
      connection_ = database_.acquire();
      joined_ = false;
      try
      {
        connection_.setAutoCommit(false);
        if (isolation == Connection.TRANSACTION_READ_UNCOMMITTED || isolation == Connection.TRANSACTION_READ_COMMITTED
            || isolation == Connection.TRANSACTION_REPEATABLE_READ || isolation == Connection.TRANSACTION_SERIALIZABLE)
        {
          savedIsolation_ = connection_.getTransactionIsolation();
          connection_.setTransactionIsolation(isolation);
        }
      }
      catch (SQLException e)
      {
        database_.release(connection_);
        connection_ = null;
        throw RdbDatabase.map(e);
      }
    }
    outer_ = current_.get();
    thread_ = Thread.currentThread();
    current_.set(this);
    status_ = BEGUN;
  }

  public void commit()
      throws RdbErrorException, RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbOperationCancelled
  {
    if (status_ != BEGUN)
      throw new RdbErrorException("Transaction " + name_ + " is not begun");
    if (!joined_)
    {
      try
      {
        connection_.commit();
      }
      catch (SQLException e)
      {
        rollback();
        end(ABORTED);
        throw RdbDatabase.map(e);
      }
    }
    end(COMMITTED);
  }

  /** Rolls back the work (of the outer transaction too when this one joined it). */
  public void abort() throws RdbErrorException
  {
    if (status_ != BEGUN)
      return;
    rollback();
    end(ABORTED);
  }

  public RdbStatement createStatement() throws RdbErrorException
  {
    try
    {
      return new RdbStatement(connection().createStatement());
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  public RdbPreparedStatement prepareStatement(String sql) throws RdbErrorException
  {
    try
    {
      return new RdbPreparedStatement(connection().prepareStatement(sql));
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  /** The connection of the thread's begun transaction on the database, or null. */
  static Connection connectionFor(RdbDatabase database)
  {
    for (RdbTransaction t = current_.get(); t != null; t = t.outer_)
      if (t.database_ == database && t.status_ == BEGUN)
        return t.connection_;
    return null;
  }

  private Connection connection() throws RdbErrorException
  {
    if (status_ != BEGUN)
      throw new RdbErrorException("Transaction " + name_ + " is not begun");
    return connection_;
  }

  private void rollback()
  {
    try
    {
      connection_.rollback();
    }
    catch (SQLException ignored)
    {
    }
  }

  private void end(int status)
  {
    if (!joined_)
    {
      try
      {
        if (savedIsolation_ >= 0)
          connection_.setTransactionIsolation(savedIsolation_);
        connection_.setAutoCommit(true);
      }
      catch (SQLException ignored)
      {
      }
      database_.release(connection_);
    }
    savedIsolation_ = -1;
    connection_ = null;
    status_ = status;
    if (thread_ == Thread.currentThread())
    {
      if (current_.get() == this)
      {
        current_.set(outer_);
      }
      else
      {
        for (RdbTransaction t = current_.get(); t != null; t = t.outer_)
          if (t.outer_ == this)
            t.outer_ = outer_;
      }
    }
  }
}
