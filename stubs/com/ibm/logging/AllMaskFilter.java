/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** Passes a mask whose every bit is in the filter's. */
public class AllMaskFilter extends MaskFilter
{
  public AllMaskFilter(long maskValue)
  {
    super(maskValue);
  }

  public boolean passes(long mask)
  {
    return (mask & getMaskValue()) == mask;
  }
}
