/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** A filter on record masks. */
public abstract class MaskFilter
{
  private final long maskValue;

  protected MaskFilter(long maskValue)
  {
    this.maskValue = maskValue;
  }

  public long getMaskValue()
  {
    return maskValue;
  }

  /** Whether a record of this mask passes the filter. */
  public abstract boolean passes(long mask);
}
