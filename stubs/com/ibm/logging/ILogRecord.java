/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** One record; its type is 1 (information), 2 (warning) or 4 (error). */
public interface ILogRecord
{
  long getType();
}
