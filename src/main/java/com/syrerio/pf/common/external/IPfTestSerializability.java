package com.syrerio.pf.common.external;

/**
 * A debugging aid: an object that can report, field by field, whether it serializes.
 */
public interface IPfTestSerializability
{

  /**
   * Tries to serialize each part of this object and prints the results to standard output.
   */
  public void testSerialization();
}
