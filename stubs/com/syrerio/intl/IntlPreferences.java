/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.util.Locale;

/**
 * A user's internationalization settings: the language locale (texts), the cultural-convention
 * locale (formats, sorting) and the format overrides. Styles use java.text.DateFormat numbering.
 */
public interface IntlPreferences
{
  Locale getLanguageLocale();

  Locale getCulturalConventionLocale();

  /** Name of the locale, in the language locale. */
  String getLocaleDisplayName(Locale locale);

  String getTimeZoneID();

  int getDefaultDateStyle();

  int getDefaultTimeStyle();

  /** 0 Gregorian, 1 Buddhist, 2 Japanese, 3 Hebrew, 4 Islamic. */
  int getCalendarType();

  String getDateTimeSeparator();

  /** 0 date first, 1 time first. */
  int getDateTimeOrder();

  String getAMString();

  String getPMString();

  String getCurrencySymbol();

  char getDecimalSeparator();

  String getDatePattern(int style);

  String getTimePattern(int style);
}
