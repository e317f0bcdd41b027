/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** A java.util.Calendar of the user's calendar type, cultural conventions and time zone. */
public class IntlCalendar
{
  final Calendar calendar_;

  private IntlCalendar(Calendar calendar)
  {
    calendar_ = calendar;
  }

  public static IntlCalendar getInstance(IntlPreferences p)
  {
    return new IntlCalendar(Calendar.getInstance(TimeZone.getTimeZone(p.getTimeZoneID()), IntlUtilities.formatLocale(p)));
  }

  public int get(int field) { return calendar_.get(field); }

  public void set(int field, int value) { calendar_.set(field, value); }

  public Date getTime() { return calendar_.getTime(); }

  public void setTime(Date date) { calendar_.setTime(date); }

  public int getActualMinimum(int field) { return calendar_.getActualMinimum(field); }

  public int getActualMaximum(int field) { return calendar_.getActualMaximum(field); }
}
