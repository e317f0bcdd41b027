/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

import java.util.Enumeration;

/** The configuration side of a logger. */
public interface ILoggerCfg
{
  void setClient(String client);

  void setMessageFile(String bundleName);

  Enumeration getHandlers();
}
