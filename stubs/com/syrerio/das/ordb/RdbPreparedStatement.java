/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: SQL with bound values, run in a transaction. */
package com.syrerio.das.ordb;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** A JDBC prepared statement on the connection of the transaction that made it. */
public class RdbPreparedStatement extends RdbStatement
{
  RdbPreparedStatement(PreparedStatement statement)
  {
    super(statement);
  }

  public void setObject(int index, Object value) throws RdbErrorException
  {
    try
    {
      ((PreparedStatement) statement_).setObject(index, value);
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  public RdbResultSet executeQuery()
      throws RdbErrorException, RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbOperationCancelled
  {
    try
    {
      return new RdbResultSet(((PreparedStatement) statement_).executeQuery());
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }
}
