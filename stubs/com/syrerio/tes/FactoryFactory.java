/* Stand-in for the kernel's event service (TES, over JMS): written from this project's callers. */
package com.syrerio.tes;

/**
 * Makes event factories. No event service runs in this JVM (the kernel settings say
 * /com/syrerio/tes/TESAvailable=false), so asking for one always reports it unavailable.
 */
public final class FactoryFactory
{
  private FactoryFactory()
  {
  }

  public static Factory createFactory(int kind, Object options) throws TESNotAvailableException
  {
    throw new TESNotAvailableException("No event service (TES) in this JVM");
  }
}
