/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

import java.io.Serializable;

/** A named right, such as "control" or "canInitiate"; implied rights may count or not. */
public class AccessRight implements Serializable
{
  private final String name;
  private final boolean implied;

  public AccessRight(String name)
  {
    this(name, true);
  }

  public AccessRight(String name, boolean implied)
  {
    this.name = name;
    this.implied = implied;
  }

  public String toString()
  {
    return name;
  }
}
