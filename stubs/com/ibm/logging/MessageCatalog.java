/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Formats messages of one resource bundle in one locale. */
public class MessageCatalog
{
  private final String bundleName;
  private final Locale locale;

  public MessageCatalog(String bundleName, Locale locale)
  {
    this.bundleName = bundleName;
    this.locale = locale;
  }

  public String getMessage(String key, Object... inserts)
  {
    String text;
    try {
      text = ResourceBundle.getBundle(bundleName, locale).getString(key);
    }
    catch (MissingResourceException e) {
      StringBuffer b = new StringBuffer(key);
      for (int i = 0; i < inserts.length; i++) {
        b.append(' ').append(inserts[i]);
      }
      return b.toString();
    }
    MessageFormat format = new MessageFormat(text, locale);
    return format.format(inserts);
  }
}
