/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** Where a logger's records go. */
public interface IHandler
{
  void start();

  void stop();
}
