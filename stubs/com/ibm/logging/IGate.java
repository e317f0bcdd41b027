/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

import java.util.Enumeration;

/** Tells whether a logger writes, and which filters it applies. */
public interface IGate
{
  boolean isLogging();

  Enumeration getFilters();
}
