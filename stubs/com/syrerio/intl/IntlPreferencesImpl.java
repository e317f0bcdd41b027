/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The settings of one user. A format override left unset (null) follows the cultural-convention
 * locale; resetFormatOverrides clears them all. serializeToProperties writes every setting as a
 * String under the names of getPropertyNames, and the Hashtable constructor reads them back.
 */
public class IntlPreferencesImpl implements IntlPreferences, Cloneable, Serializable
{
  private static final String LANGUAGE = "intl.languageLocale";
  private static final String CULTURAL = "intl.culturalConventionLocale";
  private static final String TIME_ZONE = "intl.timeZone";
  private static final String DATE_STYLE = "intl.dateStyle";
  private static final String TIME_STYLE = "intl.timeStyle";
  private static final String CALENDAR = "intl.calendarType";
  private static final String SEPARATOR = "intl.dateTimeSeparator";
  private static final String ORDER = "intl.dateTimeOrder";
  private static final String AM = "intl.amString";
  private static final String PM = "intl.pmString";
  private static final String[] NAMES = {LANGUAGE, CULTURAL, TIME_ZONE, DATE_STYLE, TIME_STYLE, CALENDAR, SEPARATOR, ORDER, AM, PM};

  private static IntlPreferencesImpl default_;

  private Locale language_;
  private Locale cultural_;
  private String timeZone_;
  private Integer dateStyle_;
  private Integer timeStyle_;
  private Integer calendarType_;
  private String separator_;
  private Integer order_;
  private String am_;
  private String pm_;

  public IntlPreferencesImpl(Locale locale)
  {
    language_ = locale;
    cultural_ = locale;
    timeZone_ = TimeZone.getDefault().getID();
  }

  /** Reads the properties that serializeToProperties wrote; a missing one keeps its default. */
  public IntlPreferencesImpl(Hashtable props)
  {
    this(props.get(LANGUAGE) == null ? Locale.getDefault() : Locale.forLanguageTag((String) props.get(LANGUAGE)));
    if (props.get(CULTURAL) != null)
      cultural_ = Locale.forLanguageTag((String) props.get(CULTURAL));
    if (props.get(TIME_ZONE) != null)
      timeZone_ = (String) props.get(TIME_ZONE);
    dateStyle_ = toInteger(props.get(DATE_STYLE));
    timeStyle_ = toInteger(props.get(TIME_STYLE));
    calendarType_ = toInteger(props.get(CALENDAR));
    order_ = toInteger(props.get(ORDER));
    separator_ = (String) props.get(SEPARATOR);
    am_ = (String) props.get(AM);
    pm_ = (String) props.get(PM);
  }

  private static Integer toInteger(Object value)
  {
    return value == null ? null : Integer.valueOf(((String) value).trim());
  }

  public static synchronized IntlPreferencesImpl getDefault()
  {
    if (default_ == null)
      default_ = new IntlPreferencesImpl(Locale.getDefault());
    return default_;
  }

  public static synchronized void setDefault(IntlPreferencesImpl prefs)
  {
    default_ = prefs;
  }

  public static Enumeration getPropertyNames()
  {
    Vector names = new Vector();
    for (int i = 0; i < NAMES.length; i++)
      names.addElement(NAMES[i]);
    return names.elements();
  }

  public Hashtable serializeToProperties()
  {
    Hashtable props = new Hashtable();
    props.put(LANGUAGE, language_.toLanguageTag());
    props.put(CULTURAL, cultural_.toLanguageTag());
    props.put(TIME_ZONE, timeZone_);
    props.put(DATE_STYLE, String.valueOf(getDefaultDateStyle()));
    props.put(TIME_STYLE, String.valueOf(getDefaultTimeStyle()));
    props.put(CALENDAR, String.valueOf(getCalendarType()));
    props.put(SEPARATOR, getDateTimeSeparator());
    props.put(ORDER, String.valueOf(getDateTimeOrder()));
    props.put(AM, getAMString());
    props.put(PM, getPMString());
    return props;
  }

  public void resetFormatOverrides()
  {
    dateStyle_ = null;
    timeStyle_ = null;
    calendarType_ = null;
    separator_ = null;
    order_ = null;
    am_ = null;
    pm_ = null;
  }

  public Locale getLanguageLocale() { return language_; }

  public void setLanguageLocale(Locale locale) { language_ = locale; }

  public Locale getCulturalConventionLocale() { return cultural_; }

  public void setCulturalConventionLocale(Locale locale) { cultural_ = locale; }

  public String getLocaleDisplayName(Locale locale)
  {
    return locale.getDisplayName(language_);
  }

  public String getTimeZoneID() { return timeZone_; }

  public void setTimeZone(String id) { timeZone_ = TimeZone.getTimeZone(id).getID(); }

  public int getDefaultDateStyle() { return dateStyle_ == null ? DateFormat.MEDIUM : dateStyle_.intValue(); }

  public void setDefaultDateStyle(int style) { dateStyle_ = Integer.valueOf(style); }

  public int getDefaultTimeStyle() { return timeStyle_ == null ? DateFormat.SHORT : timeStyle_.intValue(); }

  public void setDefaultTimeStyle(int style) { timeStyle_ = Integer.valueOf(style); }

  public int getCalendarType()
  {
    if (calendarType_ != null)
      return calendarType_.intValue();
    String type = Calendar.getInstance(cultural_).getCalendarType();
    return type.equals("buddhist") ? 1 : type.equals("japanese") ? 2 : 0;
  }

  public void setCalendarType(int type) { calendarType_ = Integer.valueOf(type); }

  public String getDateTimeSeparator() { return separator_ == null ? " " : separator_; }

  public void setDateTimeSeparator(String separator) { separator_ = separator; }

  public int getDateTimeOrder() { return order_ == null ? 0 : order_.intValue(); }

  public void setDateTimeOrder(int order) { order_ = Integer.valueOf(order); }

  public String getAMString() { return am_ == null ? DateFormatSymbols.getInstance(cultural_).getAmPmStrings()[0] : am_; }

  public void setAMString(String am) { am_ = am; }

  public String getPMString() { return pm_ == null ? DateFormatSymbols.getInstance(cultural_).getAmPmStrings()[1] : pm_; }

  public void setPMString(String pm) { pm_ = pm; }

  public String getCurrencySymbol() { return DecimalFormatSymbols.getInstance(cultural_).getCurrencySymbol(); }

  public char getDecimalSeparator() { return DecimalFormatSymbols.getInstance(cultural_).getDecimalSeparator(); }

  public String getDatePattern(int style) { return IntlUtilities.dateTimeFormat(this, style, -1).toPattern(); }

  public String getTimePattern(int style) { return IntlUtilities.dateTimeFormat(this, -1, style).toPattern(); }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }

  public boolean equals(Object o)
  {
    return o instanceof IntlPreferencesImpl && serializeToProperties().equals(((IntlPreferencesImpl) o).serializeToProperties());
  }

  public int hashCode()
  {
    return language_.hashCode() ^ cultural_.hashCode() ^ timeZone_.hashCode();
  }
}
