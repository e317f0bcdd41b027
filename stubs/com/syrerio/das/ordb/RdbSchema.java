/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: the field-to-column map of one class. */
package com.syrerio.das.ordb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps the named fields of one persistent class to the columns of its table. Made in the
 * class's registerSchema; a schema registered for a superclass gives its columns to the
 * tables of the subclasses.
 */
public class RdbSchema
{
  static final int STRING = 0;
  static final int INTEGER = 1;
  static final int BOOLEAN = 2;
  static final int FLOAT = 3;
  static final int BYTES = 4;
  static final int SERIALIZED = 5;
  static final int OBJECT_ID = 6;

  /** One mapped field. */
  static final class Column
  {
    final String field;
    final String column;
    final int kind;
    final int length;

    Column(String field, String column, int kind, int length)
    {
      this.field = field;
      this.column = column;
      this.kind = kind;
      this.length = length;
    }
  }

  final String className;
  final String tableName;
  final List<Column> columns = new ArrayList<Column>();
  /** {field, element class name}: a Vector field whose persistent elements are stored with the owner. */
  final List<String[]> aggregates = new ArrayList<String[]>();
  final List<String[]> uniques = new ArrayList<String[]>();
  final List<String[]> indexes = new ArrayList<String[]>();
  final Set<String> notNull = new HashSet<String>();
  String[] primaryKey;
  private final RdbDatabase database_;

  public RdbSchema(RdbDatabase database, String className, String tableName)
  {
    database_ = database;
    this.className = className;
    this.tableName = tableName;
    database.addSchema(this);
  }

  public void addString(String field, String column, int length)
  {
    columns.add(new Column(field, column, STRING, length));
  }

  public void addInteger(String field, String column)
  {
    columns.add(new Column(field, column, INTEGER, 0));
  }

  public void addBoolean(String field, String column)
  {
    columns.add(new Column(field, column, BOOLEAN, 0));
  }

  public void addFloat(String field, String column)
  {
    columns.add(new Column(field, column, FLOAT, 0));
  }

  public void addByteArray(String field, String column, int length)
  {
    columns.add(new Column(field, column, BYTES, length));
  }

  /** The field's object is stored serialized, in at most length bytes. */
  public void addSerializableReference(String field, String column, int length)
  {
    columns.add(new Column(field, column, SERIALIZED, length));
  }

  /** The field holds an RdbObjectID. */
  public void addObjectID(String field, String column)
  {
    columns.add(new Column(field, column, OBJECT_ID, 0));
  }

  public void addAggregate(String field, String elementClassName)
  {
    aggregates.add(new String[] {field, elementClassName});
  }

  public void addUniqueConstraint(String[] fields)
  {
    uniques.add(fields.clone());
  }

  public void addIndex(String[] fields)
  {
    indexes.add(fields.clone());
  }

  public void addPrimaryKey(String[] fields)
  {
    primaryKey = fields.clone();
  }

  public void addNotNull(String field)
  {
    notNull.add(field);
  }

  /** Checks that every mapped field exists in the class (or a superclass). */
  public void buildMapping() throws RdbErrorException
  {
    database_.checkFields(this);
  }

  /** Registers the classes and creates the tables that do not exist yet (existing ones are kept). */
  public static void createTables(String[] classNames, RdbDatabase database, boolean flag)
      throws RdbErrorException
  {
    database.registerPersistentClasses(classNames);
  }
}
