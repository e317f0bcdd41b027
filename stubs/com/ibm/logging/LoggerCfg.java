/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

import com.ibm.logging.mgr.IManageable;

import java.util.Enumeration;
import java.util.Vector;

/** The configuration of a logger: its client name, message file, description and handlers. */
public abstract class LoggerCfg implements ILoggerCfg, IManageable
{
  protected String client;
  protected String messageFile;
  protected String description;
  protected final Vector handlers = new Vector();

  public void setClient(String client)
  {
    this.client = client;
  }

  public void setMessageFile(String bundleName)
  {
    this.messageFile = bundleName;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public Enumeration getHandlers()
  {
    return handlers.elements();
  }
}
