/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.text.DateFormatSymbols;

/** The month names and other symbols of a date format. */
public class IntlDateFormatSymbols
{
  private final DateFormatSymbols symbols_;

  IntlDateFormatSymbols(DateFormatSymbols symbols)
  {
    symbols_ = symbols;
  }

  public String[] getMonths()
  {
    return symbols_.getMonths();
  }
}
