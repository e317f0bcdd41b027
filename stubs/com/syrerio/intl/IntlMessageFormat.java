/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.TimeZone;

/** java.text.MessageFormat in the user's cultural conventions and time zone. */
public final class IntlMessageFormat
{
  private IntlMessageFormat()
  {
  }

  static MessageFormat messageFormat(IntlPreferences p, String pattern)
  {
    MessageFormat f = new MessageFormat(pattern, IntlUtilities.formatLocale(p));
    Format[] formats = f.getFormats();
    for (int i = 0; i < formats.length; i++)
    {
      if (formats[i] instanceof DateFormat)
        ((DateFormat) formats[i]).setTimeZone(TimeZone.getTimeZone(p.getTimeZoneID()));
    }
    return f;
  }

  public static String format(IntlPreferences p, String pattern, Object[] arguments)
  {
    return messageFormat(p, pattern).format(arguments);
  }
}
