/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** Passes a mask that shares any bit with the filter's. */
public class AnyMaskFilter extends MaskFilter
{
  public AnyMaskFilter(long maskValue)
  {
    super(maskValue);
  }

  public boolean passes(long mask)
  {
    return (mask & getMaskValue()) != 0;
  }
}
