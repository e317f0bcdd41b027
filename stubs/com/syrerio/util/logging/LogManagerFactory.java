/* Stand-in for the outside logging library's factory (com.syrerio.util.logging): written from this project's callers. */
package com.syrerio.util.logging;

import com.ibm.logging.AllMaskFilter;
import com.ibm.logging.AnyMaskFilter;
import com.ibm.logging.ExcludeMaskFilter;
import com.ibm.logging.Handler;
import com.ibm.logging.ILogger;
import com.ibm.logging.Logger;
import com.ibm.logging.MaskFilter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Hands out named loggers, one per name. Message loggers always write. Trace loggers write only
 * when the system property com.syrerio.util.logging.trace is "all" or lists their name (comma
 * separated). The property com.syrerio.util.logging.filter adds mask filters to every logger, as
 * "any:MASK", "all:MASK" or "exclude:MASK" items, comma separated (MASK decimal or 0x hex).
 */
public final class LogManagerFactory
{
  private static final Handler handler = new Handler();
  private static final Hashtable loggers = new Hashtable();
  private static final LogManager manager = new LogManager();

  private LogManagerFactory()
  {
  }

  /** The manager of all loggers. */
  public static class LogManager
  {
    public Enumeration getHandlers()
    {
      Vector all = new Vector();
      all.addElement(handler);
      return all.elements();
    }
  }

  public static LogManager getLogManager()
  {
    return manager;
  }

  public static ILogger getMessageLogger(String name)
  {
    return get("msg:" + name, name, true);
  }

  public static ILogger getTraceLogger(String name)
  {
    String on = "," + System.getProperty("com.syrerio.util.logging.trace", "") + ",";
    return get("trace:" + name, name, on.equals(",all,") || on.indexOf("," + name + ",") >= 0);
  }

  private static synchronized ILogger get(String key, String name, boolean logging)
  {
    Logger logger = (Logger) loggers.get(key);
    if (logger == null) {
      logger = new Logger(name, logging, handler);
      String filters = System.getProperty("com.syrerio.util.logging.filter", "");
      for (String item : filters.split(",")) {
        int colon = item.indexOf(':');
        if (colon > 0) {
          logger.addFilter(filter(item.substring(0, colon).trim(), Long.decode(item.substring(colon + 1).trim())));
        }
      }
      loggers.put(key, logger);
    }
    return logger;
  }

  private static MaskFilter filter(String kind, long mask)
  {
    if (kind.equals("all")) {
      return new AllMaskFilter(mask);
    }
    if (kind.equals("exclude")) {
      return new ExcludeMaskFilter(mask);
    }
    return new AnyMaskFilter(mask);
  }
}
