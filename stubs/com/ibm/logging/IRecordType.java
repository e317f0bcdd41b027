/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** The record types, as masks. */
public interface IRecordType
{
  long TYPE_INFO = 1L;
  long TYPE_WARNING = 2L;
  long TYPE_ERROR = 4L;
}
