/*
 * Stand-in for the object-relational store (com.syrerio.das.ordb): stores the registered classes'
 * mapped fields in tables over JDBC (an embedded H2 file database when the URL names one).
 */
package com.syrerio.das.ordb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A database of persistent objects. Each registered class has a table with the columns of its
 * schema and of its superclasses' schemas, plus the store's own columns: the object id, and the
 * owner id, owner field and position of objects held in another object's aggregate (Vector field).
 * Work runs on the thread's transaction for this database (RdbTransaction.begin), else on a pooled
 * connection in auto-commit.
 */
public class RdbDatabase
{
  static final String OID = "RDB_OID";
  static final String PARENT_OID = "RDB_PARENT_OID";
  static final String PARENT_FIELD = "RDB_PARENT_FIELD";
  static final String SEQ = "RDB_SEQ";
  private static final String OID_SEQUENCE = "RDB_OID_SEQ";
  private static final long CONNECTION_WAIT = 60000L;

  /** The open databases, the last opened last. */
  private static final LinkedList<RdbDatabase> opened_ = new LinkedList<RdbDatabase>();

  private String url_;
  private String user_;
  private String password_;
  private int maxConnections_;
  private boolean open_;
  private final LinkedList<Connection> idle_ = new LinkedList<Connection>();
  private final List<Connection> connections_ = new ArrayList<Connection>();
  private final Map<String, RdbSchema> schemas_ = new HashMap<String, RdbSchema>();
  private final Set<Class<?>> schemaCalled_ = new HashSet<Class<?>>();
  private final Map<String, Mapping> mappings_ = new HashMap<String, Mapping>();
  private final Set<String> tables_ = new HashSet<String>();

  public RdbDatabase()
  {
  }

  /**
   * Loads the driver and connects; minConnections connections are made now, up to
   * maxConnections later as work needs them.
   */
  public void open(String driver, String url, int minConnections, int maxConnections,
                   String user, String password)
      throws RdbErrorException, RdbRecoverableException.ERdbInvalidDatabaseDriver,
             RdbRecoverableException.ERdbInvalidDatabaseURL,
             RdbRecoverableException.ERdbAuthorization,
             RdbRecoverableException.ERdbNoConnections,
             RdbWarningException.ERdbOpenedDegraded,
             RdbWarningException.ERdbConnectionsValueTooBig
  {
    try
    {
      Class.forName(driver, true, loader());
    }
    catch (ClassNotFoundException | LinkageError | NullPointerException e)
    {
      throw new RdbRecoverableException.ERdbInvalidDatabaseDriver("Cannot load database driver " + driver, e);
    }
    try
    {
      DriverManager.getDriver(url);
    }
    catch (SQLException e)
    {
      throw new RdbRecoverableException.ERdbInvalidDatabaseURL("No driver accepts database URL " + url, e);
    }
    url_ = url;
    user_ = user;
    password_ = password;
    maxConnections_ = Math.max(1, maxConnections);
    int min = Math.max(1, Math.min(minConnections, maxConnections_));
    int made = 0;
    synchronized (this)
    {
      for (; made < min; made++)
      {
        try
        {
          Connection c = DriverManager.getConnection(url_, user_, password_);
          connections_.add(c);
          idle_.add(c);
        }
        catch (SQLException e)
        {
          if (made > 0)
            break;
          String state = e.getSQLState();
          if (state != null && state.startsWith("28"))
            throw new RdbRecoverableException.ERdbAuthorization("Database refused user " + user, e);
          throw new RdbRecoverableException.ERdbNoConnections("Cannot connect to " + url, e);
        }
      }
      open_ = true;
    }
    synchronized (opened_)
    {
      opened_.remove(this);
      opened_.add(this);
    }
    if (made < min)
      throw new RdbWarningException.ERdbOpenedDegraded("Opened with " + made + " of " + min + " connections");
    if (minConnections > maxConnections)
      throw new RdbWarningException.ERdbConnectionsValueTooBig("Minimum connections " + minConnections
          + " above maximum " + maxConnections);
  }

  /** Closes the connections; with force also those a transaction still holds. */
  public synchronized void close(boolean force)
  {
    open_ = false;
    List<Connection> toClose = new ArrayList<Connection>(force ? connections_ : idle_);
    for (Connection c : toClose)
    {
      try
      {
        c.close();
      }
      catch (SQLException ignored)
      {
      }
      connections_.remove(c);
    }
    idle_.clear();
    synchronized (opened_)
    {
      opened_.remove(this);
    }
    notifyAll();
  }

  /** Creates the store's own objects (the object id sequence) when they do not exist. */
  public void initInternalRdbTables(boolean flag) throws RdbErrorException
  {
    execute("CREATE SEQUENCE IF NOT EXISTS " + quote(OID_SEQUENCE));
  }

  /**
   * Collects the schema of each class and of its persistent superclasses (by calling their
   * registerSchema) and creates the tables of each class and of its aggregates' element classes
   * that do not exist yet.
   */
  public void registerPersistentClasses(String[] classNames) throws RdbErrorException
  {
    initInternalRdbTables(false);
    for (int i = 0; i < classNames.length; i++)
      createTable(mapping(classNames[i]));
  }

  /** The database of the thread's transaction, else the last one opened that is still open. */
  public static RdbDatabase current()
  {
    RdbTransaction t = RdbTransaction.current();
    if (t != null && t.getStatus() == RdbTransaction.BEGUN)
      return t.getDatabase();
    synchronized (opened_)
    {
      return opened_.isEmpty() ? null : opened_.getLast();
    }
  }

  public String getTableName(String className) throws RdbErrorException
  {
    return quote(mapping(className).table);
  }

  public String getColumnName(String fieldName, String className) throws RdbErrorException
  {
    Mapping m = mapping(className);
    RdbSchema.Column c = m.column(fieldName);
    if (c == null)
      throw new RdbErrorException("Field " + fieldName + " is not mapped in " + className);
    return quote(c.column);
  }

  /** Stores the object (and the objects in its aggregates) as new rows. */
  public void insert(IRdbPersistable object)
      throws RdbErrorException, RdbRecoverableException.ERdbDuplicateObject,
             RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbEndPointNotFound
  {
    work(c ->
    {
      insert(c, object, null, null, 0);
      return null;
    });
  }

  /** Rewrites the stored row of the object (found by its id, else its key) and its aggregates. */
  public void update(IRdbPersistable object)
      throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
             RdbRecoverableException.ERdbDuplicateObject,
             RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbEndPointNotFound
  {
    Mapping m = mapping(object.getClass());
    work(c ->
    {
      long oid = findOid(c, m, object);
      StringBuilder sql = new StringBuilder("UPDATE ").append(quote(m.table)).append(" SET ");
      for (int i = 0; i < m.columns.size(); i++)
      {
        if (i > 0)
          sql.append(", ");
        sql.append(quote(m.columns.get(i).column)).append(" = ?");
      }
      sql.append(" WHERE ").append(quote(OID)).append(" = ?");
      PreparedStatement ps = c.prepareStatement(sql.toString());
      try
      {
        int n = setColumns(ps, 1, m, object);
        ps.setLong(n, oid);
        if (ps.executeUpdate() == 0)
          throw new RdbRecoverableException.ERdbObjectNotFound("No stored " + m.type.getName());
      }
      finally
      {
        ps.close();
      }
      deleteChildren(c, m, oid);
      insertChildren(c, m, object, oid);
      setOid(m, object, oid);
      return null;
    });
  }

  /** Removes the stored row of the object (found by its id, else its key) and its aggregates. */
  public void delete(IRdbPersistable object)
      throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
             RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction,
             RdbRecoverableException.ERdbDuplicateObject
  {
    Mapping m = mapping(object.getClass());
    work(c ->
    {
      long oid = findOid(c, m, object);
      deleteChildren(c, m, oid);
      if (update(c, "DELETE FROM " + quote(m.table) + " WHERE " + quote(OID) + " = ?", oid) == 0)
        throw new RdbRecoverableException.ERdbObjectNotFound("No stored " + m.type.getName());
      return null;
    });
  }

  /** Reads the stored object with the id, else the key, of the one given. */
  public IRdbPersistable retrieve(IRdbPersistable object)
      throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
             RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction
  {
    Mapping m = mapping(object.getClass());
    return work(c ->
    {
      List<Object> binds = new ArrayList<Object>();
      binds.add(Long.valueOf(findOid(c, m, object)));
      Vector<Object> found = load(c, m, "WHERE p." + quote(OID) + " = ?", binds);
      return (IRdbPersistable) found.get(0);
    });
  }

  /** Removes every stored object of the class (and what their aggregates hold). */
  public void clearTable(String className)
      throws RdbErrorException, RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction
  {
    Mapping m = mapping(className);
    work(c ->
    {
      if (!m.aggregates.isEmpty())
      {
        for (Long oid : oids(c, "SELECT " + quote(OID) + " FROM " + quote(m.table)))
          deleteChildren(c, m, oid.longValue());
      }
      update(c, "DELETE FROM " + quote(m.table));
      return null;
    });
  }

  public void clearTable(String[] classNames)
      throws RdbErrorException, RdbRecoverableException.ERdbOperationCancelled,
             RdbRecoverableException.ERdbRetryTransaction
  {
    for (int i = 0; i < classNames.length; i++)
      clearTable(classNames[i]);
  }

  // ---------------------------------------------------------------- used by RdbQuery / RdbSchema

  /** As query, over the class and each registered class that extends it. */
  Vector<Object> queryWithSubclasses(String className, String where, List<Object> binds)
      throws RdbErrorException
  {
    Class<?> type = mapping(className).type;
    List<String> names = new ArrayList<String>();
    synchronized (this)
    {
      for (Mapping m : mappings_.values())
        if (type.isAssignableFrom(m.type))
          names.add(m.type.getName());
    }
    Vector<Object> all = new Vector<Object>();
    for (String name : names)
      all.addAll(query(name, where, binds));
    return all;
  }

  /** The objects of the class whose rows meet the where text (field names or columns, ? bound). */
  Vector<Object> query(String className, String where, List<Object> binds)
      throws RdbErrorException
  {
    Mapping m = mapping(className);
    return work(c ->
    {
      String clause = "";
      List<Object> all = new ArrayList<Object>();
      if (where != null && where.trim().length() > 0)
      {
        List<String> joins = new ArrayList<String>();
        String condition = translate(m, where, joins, all);
        all.addAll(binds);
        if (joins.isEmpty())
          clause = "WHERE " + condition;
        else
        {
          StringBuilder sub = new StringBuilder("WHERE p.").append(quote(OID)).append(" IN (SELECT p.")
              .append(quote(OID)).append(" FROM ").append(quote(m.table)).append(" p");
          for (String j : joins)
            sub.append(j);
          clause = sub.append(" WHERE ").append(condition).append(")").toString();
        }
      }
      return load(c, m, clause, all);
    });
  }

  /** Work on the thread's transaction connection, else a pooled one; JDBC failures mapped. */
  interface Work<T>
  {
    T run(Connection c) throws SQLException;
  }

  <T> T work(Work<T> work) throws RdbErrorException
  {
    Connection c = take();
    try
    {
      return work.run(c);
    }
    catch (SQLException e)
    {
      throw map(e);
    }
    finally
    {
      give(c);
    }
  }

  synchronized void addSchema(RdbSchema schema)
  {
    schemas_.put(schema.className, schema);
    mappings_.remove(schema.className);
  }

  void checkFields(RdbSchema schema) throws RdbErrorException
  {
    Class<?> type = load(schema.className);
    for (RdbSchema.Column c : schema.columns)
      field(type, c.field);
    for (String[] a : schema.aggregates)
      field(type, a[0]);
  }

  /** A connection for the calling thread: its transaction's, else one from the pool. */
  private Connection take() throws RdbErrorException
  {
    Connection c = RdbTransaction.connectionFor(this);
    return c != null ? c : acquire();
  }

  private void give(Connection c)
  {
    if (c != RdbTransaction.connectionFor(this))
      release(c);
  }

  synchronized Connection acquire() throws RdbErrorException
  {
    long end = System.currentTimeMillis() + CONNECTION_WAIT;
    while (true)
    {
      if (!open_)
        throw new RdbErrorException("The database is not open");
      if (!idle_.isEmpty())
        return idle_.removeFirst();
      if (connections_.size() < maxConnections_)
      {
        try
        {
          Connection c = DriverManager.getConnection(url_, user_, password_);
          connections_.add(c);
          return c;
        }
        catch (SQLException e)
        {
          throw map(e);
        }
      }
      long left = end - System.currentTimeMillis();
      if (left <= 0)
        throw new RdbErrorException("No free database connection");
      try
      {
        wait(left);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new RdbErrorException("Interrupted waiting for a database connection", e);
      }
    }
  }

  synchronized void release(Connection c)
  {
    if (open_ && connections_.contains(c))
    {
      idle_.add(c);
    }
    else
    {
      connections_.remove(c);
      try
      {
        c.close();
      }
      catch (SQLException ignored)
      {
      }
    }
    notifyAll();
  }

  /** The store's exception for a JDBC failure. */
  static RuntimeException map(SQLException e)
  {
    String state = e.getSQLState();
    if (state != null)
    {
      if (state.equals("23505"))
        return new RdbRecoverableException.ERdbDuplicateObject(e.getMessage(), e);
      if (state.startsWith("40") || state.equals("HYT00"))
        return new RdbRecoverableException.ERdbRetryTransaction(e.getMessage(), e);
      if (state.equals("57014"))
        return new RdbRecoverableException.ERdbOperationCancelled(e.getMessage(), e);
    }
    return new RdbErrorException(e.getMessage(), e);
  }

  static String quote(String identifier)
  {
    return "\"" + identifier + "\"";
  }

  // ---------------------------------------------------------------- mappings and tables

  /** What the store knows of one persistent class: its table and all its columns. */
  static final class Mapping
  {
    Class<?> type;
    String table;
    final List<RdbSchema.Column> columns = new ArrayList<RdbSchema.Column>();
    final List<Field> fields = new ArrayList<Field>();
    final List<String[]> aggregates = new ArrayList<String[]>();
    final List<Field> aggregateFields = new ArrayList<Field>();
    final List<String[]> uniques = new ArrayList<String[]>();
    final List<String[]> indexes = new ArrayList<String[]>();
    final Set<String> notNull = new HashSet<String>();
    String[] primaryKey;
    Field oidField;

    RdbSchema.Column column(String field)
    {
      for (RdbSchema.Column c : columns)
        if (c.field.equals(field))
          return c;
      return null;
    }

    /** The fields that find a stored object: the primary key, else the first unique constraint. */
    String[] key()
    {
      if (primaryKey != null)
        return primaryKey;
      return uniques.isEmpty() ? null : uniques.get(0);
    }
  }

  Mapping mapping(Class<?> type) throws RdbErrorException
  {
    return mapping(type.getName());
  }

  synchronized Mapping mapping(String className) throws RdbErrorException
  {
    Mapping m = mappings_.get(className);
    if (m != null)
      return m;
    Class<?> type = load(className);
    LinkedList<Class<?>> chain = new LinkedList<Class<?>>();
    for (Class<?> k = type; k != null && IRdbPersistable.class.isAssignableFrom(k); k = k.getSuperclass())
      chain.addFirst(k);
    if (chain.isEmpty())
      throw new RdbErrorException(className + " is not persistent");
    callRegisterSchema(type, chain);
    RdbSchema own = schemas_.get(className);
    if (own == null)
      throw new RdbErrorException("No schema registered for " + className);
    m = new Mapping();
    m.type = type;
    m.table = own.tableName;
    for (Class<?> k : chain)
    {
      RdbSchema s = schemas_.get(k.getName());
      if (s == null)
        continue;
      for (RdbSchema.Column c : s.columns)
      {
        if (m.column(c.field) == null)
        {
          m.columns.add(c);
          m.fields.add(field(type, c.field));
        }
      }
      for (String[] a : s.aggregates)
      {
        m.aggregates.add(a);
        m.aggregateFields.add(field(type, a[0]));
      }
      m.uniques.addAll(s.uniques);
      m.indexes.addAll(s.indexes);
      m.notNull.addAll(s.notNull);
      if (s.primaryKey != null)
        m.primaryKey = s.primaryKey;
    }
    for (Class<?> k = type; k != null && m.oidField == null; k = k.getSuperclass())
    {
      try
      {
        Field f = k.getDeclaredField("rdbObjectID_");
        if (f.getType() == RdbObjectID.class)
        {
          f.setAccessible(true);
          m.oidField = f;
        }
      }
      catch (NoSuchFieldException ignored)
      {
      }
    }
    mappings_.put(className, m);
    return m;
  }

  /** Calls registerSchema as each class of the chain declares it, on one instance of the class. */
  private void callRegisterSchema(Class<?> type, List<Class<?>> chain) throws RdbErrorException
  {
    Object instance = null;
    for (Class<?> k : chain)
    {
      if (schemaCalled_.contains(k) || schemas_.containsKey(k.getName()))
        continue;
      Method declared;
      try
      {
        declared = k.getDeclaredMethod("registerSchema", RdbDatabase.class);
      }
      catch (NoSuchMethodException e)
      {
        continue;
      }
      schemaCalled_.add(k);
      if (instance == null)
        instance = newInstance(type);
      try
      {
        MethodHandle h = MethodHandles.privateLookupIn(k, MethodHandles.lookup()).findSpecial(k,
            declared.getName(), MethodType.methodType(void.class, RdbDatabase.class), k);
        h.invoke(instance, this);
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Throwable e)
      {
        throw new RdbErrorException("Cannot register the schema of " + k.getName(), e);
      }
    }
  }

  private synchronized void createTable(Mapping m) throws RdbErrorException
  {
    if (tables_.contains(m.table))
      return;
    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(m.table)).append(" (")
        .append(quote(OID)).append(" BIGINT NOT NULL, ")
        .append(quote(PARENT_OID)).append(" BIGINT, ")
        .append(quote(PARENT_FIELD)).append(" VARCHAR(255), ")
        .append(quote(SEQ)).append(" INTEGER");
    Set<String> required = new HashSet<String>(m.notNull);
    if (m.primaryKey != null)
      required.addAll(Arrays.asList(m.primaryKey));
    for (RdbSchema.Column c : m.columns)
    {
      sql.append(", ").append(quote(c.column)).append(' ').append(sqlType(c));
      if (required.contains(c.field))
        sql.append(" NOT NULL");
    }
    if (m.primaryKey != null)
      sql.append(", PRIMARY KEY (").append(columns(m, m.primaryKey)).append("), UNIQUE (").append(quote(OID)).append(')');
    else
      sql.append(", PRIMARY KEY (").append(quote(OID)).append(')');
    for (String[] u : m.uniques)
      sql.append(", UNIQUE (").append(columns(m, u)).append(')');
    sql.append(')');
    execute(sql.toString());
    execute("CREATE INDEX IF NOT EXISTS " + quote(m.table + "_RDB_PARENT") + " ON " + quote(m.table)
        + " (" + quote(PARENT_OID) + ")");
    for (int i = 0; i < m.indexes.size(); i++)
      execute("CREATE INDEX IF NOT EXISTS " + quote(m.table + "_RDB_I" + i) + " ON " + quote(m.table)
          + " (" + columns(m, m.indexes.get(i)) + ")");
    tables_.add(m.table);
    for (String[] a : m.aggregates)
      createTable(mapping(a[1]));
  }

  private static String sqlType(RdbSchema.Column c)
  {
    switch (c.kind)
    {
      case RdbSchema.STRING:
        return c.length > 0 ? "VARCHAR(" + c.length + ")" : "VARCHAR";
      case RdbSchema.INTEGER:
        return "INTEGER";
      case RdbSchema.BOOLEAN:
        return "BOOLEAN";
      case RdbSchema.FLOAT:
        return "DOUBLE PRECISION";
      case RdbSchema.OBJECT_ID:
        return "BIGINT";
      default:
        return c.length > 0 ? "VARBINARY(" + c.length + ")" : "VARBINARY";
    }
  }

  private static String columns(Mapping m, String[] fields) throws RdbErrorException
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < fields.length; i++)
    {
      RdbSchema.Column c = m.column(fields[i]);
      if (c == null)
        throw new RdbErrorException("Field " + fields[i] + " is not mapped in " + m.type.getName());
      if (i > 0)
        b.append(", ");
      b.append(quote(c.column));
    }
    return b.toString();
  }

  private void execute(String sql) throws RdbErrorException
  {
    work(c ->
    {
      Statement s = c.createStatement();
      try
      {
        s.execute(sql);
      }
      finally
      {
        s.close();
      }
      return null;
    });
  }

  // ---------------------------------------------------------------- rows and objects

  private long insert(Connection c, Object object, Long parent, String parentField, int seq)
      throws SQLException, RdbErrorException
  {
    return insert(c, mapping(object.getClass()), object, parent, parentField, seq);
  }

  /** Inserts the object as the class of the mapping: an aggregate's elements go in its element class's table. */
  private long insert(Connection c, Mapping m, Object object, Long parent, String parentField, int seq)
      throws SQLException, RdbErrorException
  {
    long oid = nextOid(c);
    StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(m.table)).append(" (")
        .append(quote(OID)).append(", ").append(quote(PARENT_OID)).append(", ")
        .append(quote(PARENT_FIELD)).append(", ").append(quote(SEQ));
    StringBuilder marks = new StringBuilder("?, ?, ?, ?");
    for (RdbSchema.Column col : m.columns)
    {
      sql.append(", ").append(quote(col.column));
      marks.append(", ?");
    }
    sql.append(") VALUES (").append(marks).append(')');
    PreparedStatement ps = c.prepareStatement(sql.toString());
    try
    {
      ps.setLong(1, oid);
      ps.setObject(2, parent, Types.BIGINT);
      ps.setString(3, parentField);
      ps.setInt(4, seq);
      setColumns(ps, 5, m, object);
      ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
    insertChildren(c, m, object, oid);
    setOid(m, object, oid);
    return oid;
  }

  private void insertChildren(Connection c, Mapping m, Object object, long oid)
      throws SQLException, RdbErrorException
  {
    for (int i = 0; i < m.aggregates.size(); i++)
    {
      Object held = get(m.aggregateFields.get(i), object);
      if (held == null)
        continue;
      int seq = 0;
      for (Object element : (Collection<?>) held)
        insert(c, mapping(m.aggregates.get(i)[1]), element, Long.valueOf(oid), m.aggregates.get(i)[0], seq++);
    }
  }

  private void deleteChildren(Connection c, Mapping m, long oid) throws SQLException, RdbErrorException
  {
    for (String[] a : m.aggregates)
    {
      Mapping em = mapping(a[1]);
      String where = " FROM " + quote(em.table) + " WHERE " + quote(PARENT_OID) + " = ? AND "
          + quote(PARENT_FIELD) + " = ?";
      if (!em.aggregates.isEmpty())
      {
        for (Long child : oids(c, "SELECT " + quote(OID) + where, Long.valueOf(oid), a[0]))
          deleteChildren(c, em, child.longValue());
      }
      update(c, "DELETE" + where, Long.valueOf(oid), a[0]);
    }
  }

  /** The id of the stored row of the object: its own id, else the row with its key. */
  private long findOid(Connection c, Mapping m, Object object) throws SQLException, RdbErrorException
  {
    if (m.oidField != null)
    {
      RdbObjectID id = (RdbObjectID) get(m.oidField, object);
      if (id != null)
        return id.getValue();
    }
    String[] key = m.key();
    if (key == null)
      throw new RdbErrorException(m.type.getName() + " has no id and no key");
    StringBuilder sql = new StringBuilder("SELECT ").append(quote(OID)).append(" FROM ").append(quote(m.table))
        .append(" WHERE ");
    List<Object> values = new ArrayList<Object>();
    for (int i = 0; i < key.length; i++)
    {
      RdbSchema.Column col = m.column(key[i]);
      if (col == null)
        throw new RdbErrorException("Field " + key[i] + " is not mapped in " + m.type.getName());
      Object v = toColumn(col, get(m.fields.get(m.columns.indexOf(col)), object));
      if (i > 0)
        sql.append(" AND ");
      sql.append(quote(col.column)).append(v == null ? " IS NULL" : " = ?");
      if (v != null)
        values.add(v);
    }
    List<Long> found = oids(c, sql.toString(), values.toArray());
    if (found.isEmpty())
      throw new RdbRecoverableException.ERdbObjectNotFound("No stored " + m.type.getName() + " with that key");
    return found.get(0).longValue();
  }

  private Vector<Object> load(Connection c, Mapping m, String clause, List<Object> binds)
      throws SQLException, RdbErrorException
  {
    StringBuilder sql = new StringBuilder("SELECT p.").append(quote(OID));
    for (RdbSchema.Column col : m.columns)
      sql.append(", p.").append(quote(col.column));
    sql.append(" FROM ").append(quote(m.table)).append(" p ").append(clause);
    Vector<Object> objects = new Vector<Object>();
    List<Long> ids = new ArrayList<Long>();
    PreparedStatement ps = c.prepareStatement(sql.toString());
    try
    {
      for (int i = 0; i < binds.size(); i++)
        ps.setObject(i + 1, binds.get(i));
      ResultSet rs = ps.executeQuery();
      try
      {
        while (rs.next())
        {
          Object o = newInstance(m.type);
          long oid = rs.getLong(1);
          for (int i = 0; i < m.columns.size(); i++)
            set(m.fields.get(i), o, fromColumn(m.columns.get(i), m.fields.get(i).getType(), rs, i + 2));
          setOid(m, o, oid);
          objects.add(o);
          ids.add(Long.valueOf(oid));
        }
      }
      finally
      {
        rs.close();
      }
    }
    finally
    {
      ps.close();
    }
    for (int n = 0; n < objects.size(); n++)
    {
      for (int i = 0; i < m.aggregates.size(); i++)
      {
        List<Object> childBinds = new ArrayList<Object>();
        childBinds.add(ids.get(n));
        childBinds.add(m.aggregates.get(i)[0]);
        Vector<Object> children = load(c, mapping(m.aggregates.get(i)[1]), "WHERE p." + quote(PARENT_OID)
            + " = ? AND p." + quote(PARENT_FIELD) + " = ? ORDER BY p." + quote(SEQ), childBinds);
        set(m.aggregateFields.get(i), objects.get(n), children);
      }
    }
    return objects;
  }

  private int setColumns(PreparedStatement ps, int first, Mapping m, Object object)
      throws SQLException, RdbErrorException
  {
    int n = first;
    for (int i = 0; i < m.columns.size(); i++)
    {
      RdbSchema.Column col = m.columns.get(i);
      Object v = toColumn(col, get(m.fields.get(i), object));
      if (v == null)
        ps.setNull(n++, sqlTypeCode(col));
      else
        ps.setObject(n++, v);
    }
    return n;
  }

  private static int sqlTypeCode(RdbSchema.Column c)
  {
    switch (c.kind)
    {
      case RdbSchema.STRING:
        return Types.VARCHAR;
      case RdbSchema.INTEGER:
        return Types.INTEGER;
      case RdbSchema.BOOLEAN:
        return Types.BOOLEAN;
      case RdbSchema.FLOAT:
        return Types.DOUBLE;
      case RdbSchema.OBJECT_ID:
        return Types.BIGINT;
      default:
        return Types.VARBINARY;
    }
  }

  /** The value a field gives its column. */
  private static Object toColumn(RdbSchema.Column c, Object value) throws RdbErrorException
  {
    if (value == null)
      return null;
    switch (c.kind)
    {
      case RdbSchema.STRING:
        return value.toString();
      case RdbSchema.INTEGER:
        return Integer.valueOf(value instanceof Character ? ((Character) value).charValue()
            : ((Number) value).intValue());
      case RdbSchema.FLOAT:
        return Double.valueOf(((Number) value).doubleValue());
      case RdbSchema.OBJECT_ID:
        return Long.valueOf(((RdbObjectID) value).getValue());
      case RdbSchema.SERIALIZED:
        try
        {
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          ObjectOutputStream out = new ObjectOutputStream(bytes);
          out.writeObject(value);
          out.close();
          return bytes.toByteArray();
        }
        catch (java.io.IOException e)
        {
          throw new RdbErrorException("Cannot serialize field " + c.field, e);
        }
      default:
        return value;
    }
  }

  /** The field value from its column; null for SQL NULL (a primitive field then keeps its value). */
  private static Object fromColumn(RdbSchema.Column c, Class<?> type, ResultSet rs, int index)
      throws SQLException, RdbErrorException
  {
    switch (c.kind)
    {
      case RdbSchema.STRING:
        return rs.getString(index);
      case RdbSchema.INTEGER:
      {
        int v = rs.getInt(index);
        if (rs.wasNull())
          return null;
        if (type == long.class || type == Long.class)
          return Long.valueOf(v);
        if (type == short.class || type == Short.class)
          return Short.valueOf((short) v);
        if (type == byte.class || type == Byte.class)
          return Byte.valueOf((byte) v);
        if (type == char.class || type == Character.class)
          return Character.valueOf((char) v);
        return Integer.valueOf(v);
      }
      case RdbSchema.BOOLEAN:
      {
        boolean v = rs.getBoolean(index);
        return rs.wasNull() ? null : Boolean.valueOf(v);
      }
      case RdbSchema.FLOAT:
      {
        double v = rs.getDouble(index);
        if (rs.wasNull())
          return null;
        return type == float.class || type == Float.class ? (Object) Float.valueOf((float) v) : (Object) Double.valueOf(v);
      }
      case RdbSchema.OBJECT_ID:
      {
        long v = rs.getLong(index);
        return rs.wasNull() ? null : new RdbObjectID(v);
      }
      case RdbSchema.SERIALIZED:
      {
        byte[] bytes = rs.getBytes(index);
        if (bytes == null)
          return null;
        try
        {
          ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
          try
          {
            return in.readObject();
          }
          finally
          {
            in.close();
          }
        }
        catch (Exception e)
        {
          throw new RdbErrorException("Cannot read serialized field " + c.field, e);
        }
      }
      default:
        return rs.getBytes(index);
    }
  }

  /**
   * The where text with each field name (plain, or "class.field" for a field of an aggregate's
   * element class) replaced by its column; the aggregate tables named are joined.
   */
  private String translate(Mapping m, String where, List<String> joins, List<Object> joinBinds)
      throws RdbErrorException
  {
    Map<String, String> aliases = new HashMap<String, String>();
    StringBuilder out = new StringBuilder();
    int i = 0;
    int n = where.length();
    while (i < n)
    {
      char ch = where.charAt(i);
      if (ch == '\'' || ch == '"')
      {
        int end = where.indexOf(ch, i + 1);
        end = end < 0 ? n : end + 1;
        out.append(where, i, end);
        i = end;
      }
      else if (Character.isJavaIdentifierStart(ch))
      {
        int end = i + 1;
        while (end < n && (Character.isJavaIdentifierPart(where.charAt(end)) || where.charAt(end) == '.'))
          end++;
        String word = where.substring(i, end);
        int dot = word.lastIndexOf('.');
        RdbSchema.Column own = m.column(word);
        if (own != null)
        {
          out.append("p.").append(quote(own.column));
        }
        else if (dot > 0 && dot < word.length() - 1)
        {
          String owner = word.substring(0, dot);
          String field = word.substring(dot + 1);
          if (owner.equals(m.type.getName()) && m.column(field) != null)
          {
            out.append("p.").append(quote(m.column(field).column));
          }
          else
          {
            int a = aggregateOf(m, owner);
            Mapping em = mapping(m.aggregates.get(a)[1]);
            RdbSchema.Column col = em.column(field);
            if (col == null)
              throw new RdbErrorException("Field " + field + " is not mapped in " + owner);
            String alias = aliases.get(owner);
            if (alias == null)
            {
              alias = "a" + aliases.size();
              aliases.put(owner, alias);
              joins.add(" JOIN " + quote(em.table) + " " + alias + " ON " + alias + "." + quote(PARENT_OID)
                  + " = p." + quote(OID) + " AND " + alias + "." + quote(PARENT_FIELD) + " = ?");
              joinBinds.add(m.aggregates.get(a)[0]);
            }
            out.append(alias).append('.').append(quote(col.column));
          }
        }
        else
        {
          out.append(word);
        }
        i = end;
      }
      else
      {
        out.append(ch);
        i++;
      }
    }
    return out.toString();
  }

  private static int aggregateOf(Mapping m, String elementClassName) throws RdbErrorException
  {
    for (int a = 0; a < m.aggregates.size(); a++)
      if (m.aggregates.get(a)[1].equals(elementClassName))
        return a;
    throw new RdbErrorException(m.type.getName() + " has no aggregate of " + elementClassName);
  }

  private long nextOid(Connection c) throws SQLException
  {
    Statement s = c.createStatement();
    try
    {
      ResultSet rs = s.executeQuery("SELECT NEXT VALUE FOR " + quote(OID_SEQUENCE));
      rs.next();
      return rs.getLong(1);
    }
    finally
    {
      s.close();
    }
  }

  private static List<Long> oids(Connection c, String sql, Object... binds) throws SQLException
  {
    List<Long> found = new ArrayList<Long>();
    PreparedStatement ps = c.prepareStatement(sql);
    try
    {
      for (int i = 0; i < binds.length; i++)
        ps.setObject(i + 1, binds[i]);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        found.add(Long.valueOf(rs.getLong(1)));
      rs.close();
    }
    finally
    {
      ps.close();
    }
    return found;
  }

  private static int update(Connection c, String sql, Object... binds) throws SQLException
  {
    PreparedStatement ps = c.prepareStatement(sql);
    try
    {
      for (int i = 0; i < binds.length; i++)
        ps.setObject(i + 1, binds[i]);
      return ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
  }

  private static void setOid(Mapping m, Object object, long oid) throws RdbErrorException
  {
    if (m.oidField != null)
      set(m.oidField, object, new RdbObjectID(oid));
  }

  // ---------------------------------------------------------------- reflection

  private static ClassLoader loader()
  {
    ClassLoader l = Thread.currentThread().getContextClassLoader();
    return l != null ? l : RdbDatabase.class.getClassLoader();
  }

  private static Class<?> load(String className) throws RdbErrorException
  {
    try
    {
      return Class.forName(className, true, loader());
    }
    catch (ClassNotFoundException e)
    {
      throw new RdbErrorException("Unknown persistent class " + className, e);
    }
  }

  private static Object newInstance(Class<?> type) throws RdbErrorException
  {
    try
    {
      Constructor<?> c = type.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }
    catch (Exception e)
    {
      throw new RdbErrorException("Cannot make a " + type.getName(), e);
    }
  }

  private static Field field(Class<?> type, String name) throws RdbErrorException
  {
    for (Class<?> k = type; k != null; k = k.getSuperclass())
    {
      try
      {
        Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      }
      catch (NoSuchFieldException ignored)
      {
      }
    }
    throw new RdbErrorException(type.getName() + " has no field " + name);
  }

  private static Object get(Field f, Object object) throws RdbErrorException
  {
    try
    {
      return f.get(object);
    }
    catch (IllegalAccessException e)
    {
      throw new RdbErrorException("Cannot read field " + f.getName(), e);
    }
  }

  private static void set(Field f, Object object, Object value) throws RdbErrorException
  {
    if (value == null && f.getType().isPrimitive())
      return;
    try
    {
      f.set(object, value);
    }
    catch (IllegalAccessException | IllegalArgumentException e)
    {
      throw new RdbErrorException("Cannot set field " + f.getName(), e);
    }
  }
}
