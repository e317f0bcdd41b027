/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import java.io.Serializable;

/** The outcome of a component self test. */
public class TestStatus implements Serializable
{
  private final int result;

  public TestStatus(int result)
  {
    this.result = result;
  }
}
