/* Stand-in for the object-relational store (com.syrerio.das.ordb) over JDBC: what a persistent class implements. */
package com.syrerio.das.ordb;

/**
 * A class whose instances the database stores. registerSchema describes the class's own fields
 * with an RdbSchema; the fields described by its persistent superclasses are inherited.
 * The class needs a constructor without arguments, used to build the objects read back.
 */
public interface IRdbPersistable
{
  void registerSchema(RdbDatabase database) throws RdbErrorException;
}
