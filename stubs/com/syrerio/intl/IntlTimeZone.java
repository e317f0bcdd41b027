/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.util.TimeZone;

/** The time zone IDs a user can choose. */
public final class IntlTimeZone
{
  private IntlTimeZone()
  {
  }

  public static String[] getAvailableIDs()
  {
    return TimeZone.getAvailableIDs();
  }
}
