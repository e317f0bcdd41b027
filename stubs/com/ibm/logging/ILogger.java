/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** A named logger; mask 1 = information, 2 = warning, 4 = error, other bits are trace levels. */
public interface ILogger extends IGate
{
  void entry(long mask, Object source, String method, Object... args);

  void exit(long mask, Object source, String method, Object... result);

  void exception(long mask, Object source, String method, Throwable thrown);

  void text(long mask, Object source, String method, String text, Object... inserts);

  void msg(long mask, Object source, String method, String key, String bundle, Object... inserts);

  void message(long mask, Object source, String method, String textOrKey, Object... inserts);

  void stackTrace(long mask, Object source, String method);
}
