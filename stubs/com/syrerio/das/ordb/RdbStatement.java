/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: SQL run in a transaction. */
package com.syrerio.das.ordb;

import java.sql.SQLException;
import java.sql.Statement;

/** A JDBC statement on the connection of the transaction that made it. */
public class RdbStatement
{
  final Statement statement_;

  RdbStatement(Statement statement)
  {
    statement_ = statement;
  }

  public RdbResultSet executeQuery(String sql)
      throws RdbErrorException, RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbOperationCancelled
  {
    try
    {
      return new RdbResultSet(statement_.executeQuery(sql));
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  public int executeUpdate(String sql)
      throws RdbErrorException, RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbOperationCancelled
  {
    try
    {
      return statement_.executeUpdate(sql);
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  public void close() throws RdbErrorException
  {
    try
    {
      statement_.close();
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }
}
