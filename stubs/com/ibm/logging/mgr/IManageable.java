/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging.mgr;

/** Something the log manager shows with a description. */
public interface IManageable
{
  void setDescription(String description);
}
