/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** Passes a mask that shares no bit with the filter's. */
public class ExcludeMaskFilter extends MaskFilter
{
  public ExcludeMaskFilter(long maskValue)
  {
    super(maskValue);
  }

  public boolean passes(long mask)
  {
    return (mask & getMaskValue()) == 0;
  }
}
