/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A named logger. A message logger writes every record; a trace logger writes only while
 * logging is switched on. Records whose mask a filter rejects are dropped.
 */
public class Logger extends LoggerCfg implements ILogger
{
  private final String name;
  private boolean logging;
  private final Vector filters = new Vector();

  public Logger(String name, boolean logging, Handler handler)
  {
    this.name = name;
    this.logging = logging;
    handlers.addElement(handler);
  }

  public String getName()
  {
    return name;
  }

  public boolean isLogging()
  {
    return logging;
  }

  public void setLogging(boolean logging)
  {
    this.logging = logging;
  }

  public Enumeration getFilters()
  {
    return filters.elements();
  }

  public void addFilter(MaskFilter filter)
  {
    filters.addElement(filter);
  }

  public void entry(long mask, Object source, String method, Object... args)
  {
    write(mask, source, method, "entry" + list(args));
  }

  public void exit(long mask, Object source, String method, Object... result)
  {
    write(mask, source, method, "exit" + list(result));
  }

  public void exception(long mask, Object source, String method, Throwable thrown)
  {
    StringWriter trace = new StringWriter();
    if (thrown != null) {
      thrown.printStackTrace(new PrintWriter(trace));
    }
    write(mask, source, method, "exception " + trace);
  }

  public void text(long mask, Object source, String method, String text, Object... inserts)
  {
    write(mask, source, method, format(text, inserts));
  }

  public void msg(long mask, Object source, String method, String key, String bundle, Object... inserts)
  {
    write(mask, source, method, lookUp(bundle, key, inserts));
  }

  public void message(long mask, Object source, String method, String textOrKey, Object... inserts)
  {
    write(mask, source, method, messageFile == null ? format(textOrKey, inserts)
                                                    : lookUp(messageFile, textOrKey, inserts));
  }

  public void stackTrace(long mask, Object source, String method)
  {
    exception(mask, source, method, new Throwable("stack trace"));
  }

  private static String lookUp(String bundle, String key, Object[] inserts)
  {
    try {
      return key + " " + format(ResourceBundle.getBundle(bundle).getString(key), inserts);
    }
    catch (MissingResourceException e) {
      return key + list(inserts);
    }
  }

  private static String format(String text, Object[] inserts)
  {
    if (text == null || inserts == null || inserts.length == 0) {
      return String.valueOf(text);
    }
    try {
      return MessageFormat.format(text, inserts);
    }
    catch (IllegalArgumentException e) {
      return text + list(inserts);
    }
  }

  private static String list(Object[] args)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; args != null && i < args.length; i++) {
      b.append(' ').append(args[i]);
    }
    return b.toString();
  }

  private static String typeOf(long mask)
  {
    if ((mask & IRecordType.TYPE_ERROR) != 0) {
      return "ERROR";
    }
    if ((mask & IRecordType.TYPE_WARNING) != 0) {
      return "WARNING";
    }
    if ((mask & IRecordType.TYPE_INFO) != 0) {
      return "INFO";
    }
    return "TRACE";
  }

  private void write(long mask, Object source, String method, String text)
  {
    if (!logging) {
      return;
    }
    for (Enumeration f = filters.elements(); f.hasMoreElements();) {
      if (!((MaskFilter) f.nextElement()).passes(mask)) {
        return;
      }
    }
    String cls = source instanceof String ? (String) source
                 : source == null ? "" : source.getClass().getName();
    String line = new Date() + " " + typeOf(mask) + " " + name + " " + cls + "." + method + ": " + text;
    for (Enumeration h = handlers.elements(); h.hasMoreElements();) {
      ((Handler) h.nextElement()).write(line);
    }
  }
}
