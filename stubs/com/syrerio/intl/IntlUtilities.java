/* Stand-in for the outside i18n library (com.syrerio.intl): written from this project's callers. */
package com.syrerio.intl;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.BreakIterator;
import java.text.Collator;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllformedLocaleException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;

/**
 * Formatting, parsing and text services over java.text / java.util for the settings in an
 * IntlPreferences: texts, case and break iterators in the language locale (a break iterator's int
 * argument 1 picks the cultural-convention locale instead), numbers, dates, collation and messages
 * in the cultural-convention locale with the chosen calendar, time zone, styles, date/time order
 * and separator and AM/PM strings.
 */
public final class IntlUtilities
{
  private static final String[] CALENDARS = {"gregory", "buddhist", "japanese"};

  private static IIntlBundleLoader loader_;

  private IntlUtilities()
  {
  }

  public static void setBundleLoader(IIntlBundleLoader loader)
  {
    loader_ = loader;
  }

  /** Without preferences (a panel made outside a user's context) the JVM-wide default ones apply. */
  public static ResourceBundle getBundle(IntlPreferences p, String bundleName) throws MissingResourceException
  {
    if (p == null)
      p = IntlPreferencesImpl.getDefault();
    IIntlBundleLoader loader = loader_;
    if (loader != null)
      return loader.getBundle(p, bundleName);
    return ResourceBundle.getBundle(bundleName, p.getLanguageLocale());
  }

  public static String getString(IntlPreferences p, String bundleName, String key) throws MissingResourceException
  {
    return getBundle(p, bundleName).getString(key);
  }

  /** The text under the key, with the arguments put into its {0}, {1}, ... (the UIL filter dialogs). */
  public static String getString(IntlPreferences p, String bundleName, String key, Object[] arguments) throws MissingResourceException
  {
    return formatMessage(p, getString(p, bundleName, key), arguments);
  }

  public static String getDisplayText(IntlPreferences p, IntlDisplayableText text)
  {
    return formatMessage(p, getString(p, text.bundleName, text.key), text.arguments);
  }

  // ---- images: a URL, a class-path resource or a file name; null when nothing can be loaded

  public static ImageIcon getImageIcon(URL url, boolean swing)
  {
    if (url == null)
      return null;
    ImageIcon icon = new ImageIcon(url);
    return icon.getImageLoadStatus() == MediaTracker.COMPLETE ? icon : null;
  }

  public static ImageIcon getImageIcon(String name, boolean swing)
  {
    return getImageIcon(findResource(name), swing);
  }

  public static ImageIcon getImageIcon(String name)
  {
    return getImageIcon(name, true);
  }

  public static Image getImage(URL url, boolean async)
  {
    ImageIcon icon = getImageIcon(url, true);
    return icon == null ? null : icon.getImage();
  }

  public static Image getImage(String name, boolean async)
  {
    return getImage(findResource(name), async);
  }

  private static URL findResource(String name)
  {
    if (name == null)
      return null;
    String path = name.startsWith("/") ? name.substring(1) : name;
    ClassLoader context = Thread.currentThread().getContextClassLoader();
    URL url = context == null ? null : context.getResource(path);
    if (url == null)
      url = IntlUtilities.class.getClassLoader().getResource(path);
    if (url == null && new File(name).isFile())
    {
      try
      {
        url = new File(name).toURI().toURL();
      }
      catch (MalformedURLException e)
      {
        url = null;
      }
    }
    return url;
  }

  // ---- text

  public static boolean equalsIgnoreCase(IntlPreferences p, String s1, String s2)
  {
    Locale l = p.getLanguageLocale();
    String a = Normalizer.normalize(s1, Normalizer.Form.NFC);
    String b = Normalizer.normalize(s2, Normalizer.Form.NFC);
    return a.toUpperCase(l).equals(b.toUpperCase(l)) || a.toLowerCase(l).equals(b.toLowerCase(l));
  }

  public static String toUpperCase(IntlPreferences p, String s)
  {
    return s.toUpperCase(p.getLanguageLocale());
  }

  public static String toLowerCase(IntlPreferences p, String s)
  {
    return s.toLowerCase(p.getLanguageLocale());
  }

  public static Collator getCollator(IntlPreferences p)
  {
    return Collator.getInstance(p.getCulturalConventionLocale());
  }

  public static Collator getCollator(IntlPreferences p, int strength)
  {
    Collator c = getCollator(p);
    c.setStrength(strength);
    return c;
  }

  private static Locale textLocale(IntlPreferences p, int which)
  {
    return which == 1 ? p.getCulturalConventionLocale() : p.getLanguageLocale();
  }

  public static BreakIterator getCharacterBreakIterator(IntlPreferences p) { return getCharacterBreakIterator(p, 0); }

  public static BreakIterator getCharacterBreakIterator(IntlPreferences p, int which) { return BreakIterator.getCharacterInstance(textLocale(p, which)); }

  public static BreakIterator getWordBreakIterator(IntlPreferences p) { return getWordBreakIterator(p, 0); }

  public static BreakIterator getWordBreakIterator(IntlPreferences p, int which) { return BreakIterator.getWordInstance(textLocale(p, which)); }

  public static BreakIterator getLineBreakIterator(IntlPreferences p) { return getLineBreakIterator(p, 0); }

  public static BreakIterator getLineBreakIterator(IntlPreferences p, int which) { return BreakIterator.getLineInstance(textLocale(p, which)); }

  public static BreakIterator getSentenceBreakIterator(IntlPreferences p) { return getSentenceBreakIterator(p, 0); }

  public static BreakIterator getSentenceBreakIterator(IntlPreferences p, int which) { return BreakIterator.getSentenceInstance(textLocale(p, which)); }

  public static String formatMessage(IntlPreferences p, String pattern, Object[] arguments)
  {
    return IntlMessageFormat.format(p, pattern, arguments);
  }

  public static Object[] parseMessage(IntlPreferences p, String pattern, String message) throws ParseException
  {
    return IntlMessageFormat.messageFormat(p, pattern).parse(message);
  }

  // ---- numbers

  private static NumberFormat numberFormat(IntlPreferences p, String pattern)
  {
    if (pattern != null)
      return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(p.getCulturalConventionLocale()));
    return NumberFormat.getNumberInstance(p.getCulturalConventionLocale());
  }

  public static String formatNumber(IntlPreferences p, double n) { return formatNumber(p, Double.valueOf(n), null); }

  public static String formatNumber(IntlPreferences p, long n) { return formatNumber(p, Long.valueOf(n), null); }

  public static String formatNumber(IntlPreferences p, Number n) { return formatNumber(p, n, null); }

  public static String formatNumber(IntlPreferences p, double n, String pattern) { return formatNumber(p, Double.valueOf(n), pattern); }

  public static String formatNumber(IntlPreferences p, long n, String pattern) { return formatNumber(p, Long.valueOf(n), pattern); }

  public static String formatNumber(IntlPreferences p, Number n, String pattern)
  {
    return numberFormat(p, pattern).format(n);
  }

  public static String formatCurrency(IntlPreferences p, double n) { return formatCurrency(p, Double.valueOf(n)); }

  public static String formatCurrency(IntlPreferences p, long n) { return formatCurrency(p, Long.valueOf(n)); }

  public static String formatCurrency(IntlPreferences p, Number n)
  {
    return NumberFormat.getCurrencyInstance(p.getCulturalConventionLocale()).format(n);
  }

  public static String formatPercent(IntlPreferences p, double n) { return formatPercent(p, Double.valueOf(n)); }

  public static String formatPercent(IntlPreferences p, long n) { return formatPercent(p, Long.valueOf(n)); }

  public static String formatPercent(IntlPreferences p, Number n)
  {
    return NumberFormat.getPercentInstance(p.getCulturalConventionLocale()).format(n);
  }

  public static Number parseNumber(IntlPreferences p, String s) throws ParseException
  {
    return numberFormat(p, null).parse(s);
  }

  public static Number parseNumber(IntlPreferences p, String s, String pattern) throws ParseException
  {
    return numberFormat(p, pattern).parse(s);
  }

  public static Number parseCurrency(IntlPreferences p, String s) throws ParseException
  {
    return NumberFormat.getCurrencyInstance(p.getCulturalConventionLocale()).parse(s);
  }

  public static Number parsePercent(IntlPreferences p, String s) throws ParseException
  {
    return NumberFormat.getPercentInstance(p.getCulturalConventionLocale()).parse(s);
  }

  // ---- dates and times

  /** The cultural-convention locale with the chosen calendar (java.util has no Hebrew or Islamic one). */
  static Locale formatLocale(IntlPreferences p)
  {
    Locale l = p.getCulturalConventionLocale();
    int type = p.getCalendarType();
    if (type < 0 || type >= CALENDARS.length)
      return l;
    try
    {
      return new Locale.Builder().setLocale(l).setUnicodeLocaleKeyword("ca", CALENDARS[type]).build();
    }
    catch (IllformedLocaleException e)
    {
      return l;
    }
  }

  /** A format with the user's time zone and AM/PM strings. */
  static SimpleDateFormat withPreferences(IntlPreferences p, SimpleDateFormat f)
  {
    DateFormatSymbols symbols = f.getDateFormatSymbols();
    symbols.setAmPmStrings(new String[] {p.getAMString(), p.getPMString()});
    f.setDateFormatSymbols(symbols);
    f.setTimeZone(TimeZone.getTimeZone(p.getTimeZoneID()));
    return f;
  }

  /** Date style, time style or both (a style of -1 leaves that part out), in the user's order and separator. */
  static SimpleDateFormat dateTimeFormat(IntlPreferences p, int dateStyle, int timeStyle)
  {
    return dateTimeFormat(p, dateStyle, timeStyle, p.getDateTimeOrder(), p.getDateTimeSeparator());
  }

  private static SimpleDateFormat dateTimeFormat(IntlPreferences p, int dateStyle, int timeStyle, int order, String separator)
  {
    Locale l = formatLocale(p);
    String date = dateStyle < 0 ? null : ((SimpleDateFormat) DateFormat.getDateInstance(dateStyle, l)).toPattern();
    String time = timeStyle < 0 ? null : ((SimpleDateFormat) DateFormat.getTimeInstance(timeStyle, l)).toPattern();
    String pattern;
    if (date == null || time == null)
    {
      pattern = date == null ? time : date;
    }
    else
    {
      String sep = separator.length() == 0 ? "" : "'" + separator.replace("'", "''") + "'";
      pattern = order == 1 ? time + sep + date : date + sep + time;
    }
    return withPreferences(p, new SimpleDateFormat(pattern, l));
  }

  public static String formatDate(IntlPreferences p, Date d) { return formatDate(p, d, p.getDefaultDateStyle()); }

  public static String formatDate(IntlPreferences p, Date d, int style) { return dateTimeFormat(p, style, -1).format(d); }

  public static String formatDate(IntlPreferences p, Date d, String pattern)
  {
    return withPreferences(p, new SimpleDateFormat(pattern, formatLocale(p))).format(d);
  }

  public static String formatTime(IntlPreferences p, Date d) { return formatTime(p, d, p.getDefaultTimeStyle()); }

  public static String formatTime(IntlPreferences p, Date d, int style) { return dateTimeFormat(p, -1, style).format(d); }

  /** Without preferences (a message raised outside a user's context) the JVM-wide default ones apply. */
  public static String formatDateTime(IntlPreferences p, Date d)
  {
    if (p == null)
      p = IntlPreferencesImpl.getDefault();
    return formatDateTime(p, d, p.getDefaultDateStyle(), p.getDefaultTimeStyle());
  }

  public static String formatDateTime(IntlPreferences p, Date d, int style) { return formatDateTime(p, d, style, style); }

  public static String formatDateTime(IntlPreferences p, Date d, int dateStyle, int timeStyle)
  {
    return dateTimeFormat(p, dateStyle, timeStyle).format(d);
  }

  public static String formatDateTime(IntlPreferences p, Date d, int dateStyle, int timeStyle, int order, String separator)
  {
    return dateTimeFormat(p, dateStyle, timeStyle, order, separator).format(d);
  }

  public static Date parseDate(IntlPreferences p, String s) throws ParseException { return parseDate(p, s, p.getDefaultDateStyle()); }

  public static Date parseDate(IntlPreferences p, String s, int style) throws ParseException
  {
    return dateTimeFormat(p, style, -1).parse(s);
  }

  public static Date parseDate(IntlPreferences p, String s, String pattern) throws ParseException
  {
    return withPreferences(p, new SimpleDateFormat(pattern, formatLocale(p))).parse(s);
  }

  public static Date parseTime(IntlPreferences p, String s) throws ParseException { return parseTime(p, s, p.getDefaultTimeStyle()); }

  public static Date parseTime(IntlPreferences p, String s, int style) throws ParseException
  {
    return dateTimeFormat(p, -1, style).parse(s);
  }

  public static Date parseDateTime(IntlPreferences p, String s) throws ParseException
  {
    return parseDateTime(p, s, p.getDefaultDateStyle(), p.getDefaultTimeStyle());
  }

  public static Date parseDateTime(IntlPreferences p, String s, int style) throws ParseException
  {
    return parseDateTime(p, s, style, style);
  }

  public static Date parseDateTime(IntlPreferences p, String s, int dateStyle, int timeStyle) throws ParseException
  {
    return dateTimeFormat(p, dateStyle, timeStyle).parse(s);
  }

  public static Date parseDateTime(IntlPreferences p, String s, int dateStyle, int timeStyle, int order, String separator)
    throws ParseException
  {
    return dateTimeFormat(p, dateStyle, timeStyle, order, separator).parse(s);
  }
}
