/* Stand-in for the kernel directory's (TMD) schema object class: written from this project's callers. */
package com.syrerio.tmd.schema;

import java.io.Serializable;

/** An object class of the directory schema. */
public class ObjClass implements Serializable
{
  private final String name;

  public ObjClass(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
