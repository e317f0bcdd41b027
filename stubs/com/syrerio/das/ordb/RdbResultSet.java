/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: the rows an SQL query gives. */
package com.syrerio.das.ordb;

import java.sql.ResultSet;
import java.sql.SQLException;

/** A JDBC result set; columns are numbered from 1. */
public class RdbResultSet
{
  private final ResultSet rows_;

  RdbResultSet(ResultSet rows)
  {
    rows_ = rows;
  }

  public boolean next() throws RdbErrorException
  {
    try
    {
      return rows_.next();
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  public Object getObject(int column) throws RdbErrorException
  {
    try
    {
      return rows_.getObject(column);
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }

  public int getInt(int column) throws RdbErrorException
  {
    try
    {
      return rows_.getInt(column);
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
      rows_.close();
    }
    catch (SQLException e)
    {
      throw RdbDatabase.map(e);
    }
  }
}
