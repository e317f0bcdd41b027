/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A date/time format; the instances handed out are IntlSimpleDateFormat. */
public abstract class IntlDateFormat
{
  final SimpleDateFormat format_;

  IntlDateFormat(SimpleDateFormat format)
  {
    format_ = format;
  }

  /** The user's default date and time styles, joined in his order with his separator. */
  public static IntlDateFormat getDateTimeInstance(IntlPreferences p)
  {
    return new IntlSimpleDateFormat(IntlUtilities.dateTimeFormat(p, p.getDefaultDateStyle(), p.getDefaultTimeStyle()));
  }

  public static IntlDateFormat getDateTimeInstance(int dateStyle, int timeStyle, Locale locale, IntlCalendar calendar)
  {
    SimpleDateFormat f = (SimpleDateFormat) DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
    f.setCalendar((Calendar) calendar.calendar_.clone());
    return new IntlSimpleDateFormat(f);
  }

  public String format(Date date)
  {
    return format_.format(date);
  }
}
