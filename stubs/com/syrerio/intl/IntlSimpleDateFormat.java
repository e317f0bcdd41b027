/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.text.SimpleDateFormat;

/** A pattern-based date/time format over java.text.SimpleDateFormat. */
public class IntlSimpleDateFormat extends IntlDateFormat
{
  IntlSimpleDateFormat(SimpleDateFormat format)
  {
    super(format);
  }

  public IntlDateFormatSymbols getDateFormatSymbols()
  {
    return new IntlDateFormatSymbols(format_.getDateFormatSymbols());
  }
}
