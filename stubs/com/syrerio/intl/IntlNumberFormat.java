/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.text.NumberFormat;
import java.util.Locale;

/** The locales that have number formats (the choice of language and cultural locales). */
public final class IntlNumberFormat
{
  private IntlNumberFormat()
  {
  }

  public static Locale[] getAvailableLocales()
  {
    return NumberFormat.getAvailableLocales();
  }
}
