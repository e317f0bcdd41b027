package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlDisplayableText;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;

import java.text.BreakIterator;
import java.text.Collator;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
* Utility class containing NLS services for script GUIs.  The calls are
* delegated to the framework's IFmkIntlService.
*/
public class FulSfcNlsHelper {

  private static final String COPYRIGHT = "\n" +
  "\nLicensed Materials - Property of Example Corp" +
  "\nExample Presentation Services" +
  "\nRelease 2.2" +
  "\n(C) Copyright Example Corp. 2001. All rights reserved." +
  "\n" +
  "\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
  "\n" +
  "\n";

  /**
   * Cache of bundles keyed by base name. Only non-null bundles are stored, and entries are never
   * removed for the life of this helper.
   */
  private Hashtable bundleList_ = new Hashtable();
  private IFmkContext context_ = null;
  private IFmkIntlService service_ = null;

  private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcNlsHelper";

  /**
  * Construct an instance of FulSfcNlsHelper
  * @param fmkContext The IFmkContext to use.
  */
  public FulSfcNlsHelper(IFmkContext fmkContext) {
    // The context is stored and passed to every service call, so all formatting follows the locale
    // of this one context. A null context throws NullPointerException here.
    context_ = fmkContext;
    // The service is looked up once. Every method dereferences service_ without a check, so this
    // lookup is relied on for the helper's whole lifetime.
    service_ = (IFmkIntlService) context_.getService(IFmkIntlService.class);
  }

  /**
   * Format a date using the default format.  Uses the default date style
   * for the current locale.
   * @param date The date to format.
   * return A string containing the formatted date.
   */
  public String formatDate(Date date) {
    return service_.formatDate(context_, date);
  }

  /**
   * Get a constant indicating a date style.
   * @param dateStyle The name of a date style constant: "LONG", "MEDIUM" or "SHORT".
   * Any other name selects the default style.
   * @return The value of the specified date style constant.
   */
  private int getStyle(String dateStyle) {
    // 0 = default, 1 = long, 2 = medium, 3 = short
    int iStyle = 0;
    // Matching ignores case, so "long" and "Long" also give 1. A null name throws
    // NullPointerException. Any unrecognised name falls back to 0 without warning, so a misspelt
    // style formats with the default instead of failing.
    if (dateStyle.equalsIgnoreCase("LONG")) {
      iStyle = 1;
    } else if (dateStyle.equalsIgnoreCase("MEDIUM")) {
      iStyle = 2;
    } else if (dateStyle.equalsIgnoreCase("SHORT")) {
      iStyle = 3;
    }
    return iStyle;
  }

  /**
   * Get a constant indicating a datetime order.
   * @param order The name of a datetime order constant: "TIME_FIRST" puts the
   * time first, any other name puts the date first.
   * @return The value of the specified order constant.
   */
  private int getOrder(String order) {
    // 0 = date first, 1 = time first
    int iOrder = 0;
    // Only a case-insensitive "TIME_FIRST" gives 1. Null throws NullPointerException, and any
    // other name means date first.
    if (order.equalsIgnoreCase("TIME_FIRST")) {
      iOrder = 1;
    }
    return iOrder;
  }

  /**
   * Get a constant indicating what a collator or breakIterator is based on.
   * @param basedOn "CULTURAL_CONVENTIONS" gives 1, any other name gives 0.
   * @return The value of the specified basedOn constant.
   */
  private int getBasedOn(String basedOn) {
    int iBasedOn = 0;
    // Same rules as getStyle: case is ignored, null throws NullPointerException, and unknown names
    // give 0.
    if (basedOn.equalsIgnoreCase("CULTURAL_CONVENTIONS")) {
      iBasedOn = 1;
    }
    return iBasedOn;
  }

  /**
   * Format a date using the specified style.  Uses the specified date style
   * for the current locale.
   * @param date The date to format.
   * @param style The name of a style constant: "LONG", "MEDIUM" or "SHORT".
   * return A string containing the formatted date.
   */
  public String formatDateWithStyle(Date date, String style) {
    // getStyle runs outside any try here, so a null style reaches the caller as
    // NullPointerException. The parse methods turn the same case into a null return.
    return service_.formatDate(context_, date, getStyle(style));
  }

  /**
   * Parse a date from a string using the default date style.
   * @param dateString The String to parse.
   * @return The Date represented by the specified string, or null if the string doesn't represent a date.
   */
  public Date parseDate(String dateString) {
    Date date = null;
    try {
      // Any exception, including one caused by a null string, is logged and becomes a null return.
      // Callers must test for null rather than catch.
      date = service_.parseDate(context_, dateString);
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseDate", 16384L,
        "Could not parse date " + (dateString == null ? "null" : dateString), null, null, e);
    }
    return date;
  }

  /**
   * Parse a date from a string using the specified date style for the current locale.
   * @param dateString The String to parse.
   * @param style The name of a date style constant: "LONG", "MEDIUM" or "SHORT".
   * @return The Date represented by the specified string, or null if the string doesn't represent a date.
   */
  public Date parseDateWithStyle(String dateString, String style) {
    Date date = null;
    try {
      // getStyle is evaluated inside the try, so a null style is logged as a parse failure and
      // returns null instead of propagating.
      date = service_.parseDate(context_, dateString, getStyle(style));
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseDateWithStyle", 16384L,
        "Could not parse date " + (dateString == null ? "null" : dateString), null, null, e);
    }
    return date;
  }

  /**
   * Format a time using the default time style for the current locale.
   * @param date The date containing the time to format.
   * return A string containing time part of the specified date.
   */
  public String formatTime(Date date) {
    return service_.formatTime(context_, date);
  }

  /**
   * Format a time using the specified style for the current locale.
   * @param date The date / time to format.
   * @param style The name of a style constant: "LONG", "MEDIUM" or "SHORT".
   * return A string containing the formatted date or time.
   */
  public String formatTimeWithStyle(Date date, String style) {
    return service_.formatTime(context_, date, getStyle(style));
  }

  /**
   * Parse a time from a string using the default time style.
   * @param timeString The String to parse.
   * @return The Date represented by the specified string, or null if the string doesn't represent a time.
   */
  public Date parseTime(String timeString) {
    Date date = null;
    try {
      date = service_.parseTime(context_, timeString);
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseTime", 16384L,
        "Could not parse time " + (timeString == null ? "null" : timeString), null, null, e);
    }
    return date;
  }

  /**
   * Parse a time from a number of milliseconds.
   * @param millis The number of milliseconds.
   * @return The Date represented by the specified number of milliseconds.
   */
   public Date parseTimeMillis(long millis) {
    // No parsing or locale is involved. The value is milliseconds since the epoch, so 86400000
    // gives exactly one day after it and negative values fall before it.
    return new Date(millis);
  }

  /**
   * Parse a time from a string using the specified time style.
   * @param timeString The String to parse.
   * @param style The name of a time style constant: "LONG", "MEDIUM" or "SHORT".
   * @return The Date represented by the specified string, or null if the string doesn't represent a time.
   */
  public Date parseTimeWithStyle(String timeString, String style) {
    Date date = null;
    try {
      date = service_.parseTime(context_, timeString, getStyle(style));
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseTimeWithStyle", 16384L,
        "Could not parse time " + (timeString == null ? "null" : timeString), null, null, e);
    }
    return date;
  }

  /**
   * Format a date and a time using the default styles for the current locale.
   * @param date The date containing the date and time to format.
   * return A string containing the formatted date and time.
   */
  public String formatDateTime(Date date) {
    return service_.formatDateTime(context_, date);
  }

  /**
   * Format a date and a time with the specified styles for the current locale.
   * @param date The date containing the date and time to format.
   * @param dateStyle The name of a style constant: "LONG", "MEDIUM" or "SHORT".
   * @param timeStyle The name of a style constant.
   * return A string containing the formatted date and time.
   */
  public String formatDateTimeWithStyle(Date date, String dateStyle, String timeStyle) {
    // The two styles are resolved separately. An unknown time style gives the default time style
    // even when the date style is valid.
    return service_.formatDateTime(context_, date, getStyle(dateStyle), getStyle(timeStyle));
  }

  /**
   * Format a date and a time with the specified styles and order for the current locale.
   * @param date The date containing the date and time to format.
   * @param dateStyle The name of a style constant: "LONG", "MEDIUM" or "SHORT".
   * @param timeStyle The name of a style constant.
   * @param dateTimeOrder The name of an order constant ("TIME_FIRST" or anything else for date first).
   * @param connector The string to use to connect the date and time parts.
   * return A string containing the formatted date and time.
   */
  public String formatDateTimeWithOrder(Date date, String dateStyle, String timeStyle,
    String dateTimeOrder, String connector) {
    // The connector is passed through unchanged. Order 0 puts the date first and 1 puts the time
    // first.
    return service_.formatDateTime(context_, date, getStyle(dateStyle), getStyle(timeStyle),
      getOrder(dateTimeOrder), connector);
  }

  /**
   * Parse a date and a time from a string using the default formatting.
   * @param dateTimeString The string to parse.
   * @return The date represented by the string, or null if the string doesn't contain a date and a time.
   */
  public Date parseDateTime(String dateTimeString) {
    Date date = null;
    try {
      date = service_.parseDateTime(context_, dateTimeString);
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseDateTime", 16384L,
        "Could not parse date " + (dateTimeString == null ? "null" : dateTimeString), null, null, e);
    }
    return date;
  }

  /**
   * Parse a date and a time from a string using the specified formatting.
   * @param dateTimeString The string to parse.
   * @param dateStyle A date style: "LONG", "MEDIUM" or "SHORT".
   * @param timeStyle A time style.
   * @return The date represented by the string, or null if the string doesn't contain a date and a time.
   */
  public Date parseDateTimeWithStyle(String dateTimeString, String dateStyle, String timeStyle) {
    Date date = null;
    try {
      date = service_.parseDateTime(context_, dateTimeString, getStyle(dateStyle), getStyle(timeStyle));
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseDateTimeWithStyle", 16384L,
        "Could not parse date " + (dateTimeString == null ? "null" : dateTimeString), null, null, e);
    }
    return date;
  }

  /**
   * Parse a date and a time from a string using the specified formatting and order.
   * @param dateTimeString The string to parse.
   * @param dateStyle A date style: "LONG", "MEDIUM" or "SHORT".
   * @param timeStyle A time style.
   * @param dateTimeOrder A date time order constant ("TIME_FIRST" or anything else for date first).
   * @param connector A string to use to connect the date and time parts.
   * @return The date represented by the string, or null if the string doesn't contain a date and a time in the
   * specified format.
   */
  public Date parseDateTimeWithOrder(String dateTimeString, String dateStyle, String timeStyle,
    String dateTimeOrder, String connector) {
    Date date = null;
    try {
      // A null dateStyle, timeStyle or order fails inside the try and is logged as an unparsable
      // date, returning null.
      date = service_.parseDateTime(context_, dateTimeString, getStyle(dateStyle), getStyle(timeStyle),
        getOrder(dateTimeOrder), connector);
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseDateTimeWithOrder", 16384L,
        "Could not parse date " + (dateTimeString == null ? "null" : dateTimeString), null, null, e);
    }
    return date;
  }

  /**
   * Format a date using the specified format (pattern).
   * @param date The date to format.
   * @param pattern A string containing a specially formatted pattern that defines how the date should be formatted.
   * See the documentation for the Java <code>SimpleDateFormat</code> class for instructions on constructing the format
   * string.
   * return A string containing the formatted date.
   */
  public String formatDateWithPattern(Date date, String pattern) {
    return service_.formatDate(context_, date, pattern);
  }

  /**
   * Parse a date from a string using the specified format (pattern).
   * @param dateString The string to parse.
   * @param pattern A string containing a specially formatted pattern that defines how the date should be formatted.
   * See the documentation for the Java <code>SimpleDateFormat</code> class for instructions on constructing the format
   * string.
   * @return The date represented by the string, or null if the string doesn't contain a date in the specified format.
   */
  public Date parseDateWithPattern(String dateString, String pattern) {
    Date date = null;
    try {
      // The service takes the pattern before the string, the reverse of this method's parameter
      // order. Keep that order when editing.
      date = service_.parseDate(context_, pattern, dateString);
    } catch (Exception e) {
      FulScriptFuLog.logException(RAS_CLASS_NAME, "parseDateWithPattern", 16384L,
        "Could not parse date " + (dateString == null ? "null" : dateString), null, null, e);
    }
    return date;
  }

  /**
   * Format a double using the default 'number' formatting for the current locale.
   * @param value The decimal number to format.
   * @return The formatted number.
   */
  public String formatDouble(double value) {
    return service_.formatNumber(context_, value);
  }

  /**
   * Format an int using the default 'number' formatting for the current locale.
   * @param value The integer number to format.
   * @return The formatted number.
   */
  public String formatInt(long value) {
    return service_.formatNumber(context_, value);
  }

  /**
   * Determine if a string is formatted according to the default 'number' formatting rules for the current locale.
   * @param str The string to parse.
   * @return True if the string looks like a number formatted using the default number
   * formatting for the current locale, False otherwise.
   */
  public boolean isNumber(String str) {
    // rc becomes true only if parseNumber returns normally. Any exception, including one for null
    // input, yields false, and the parsed value is discarded.
    boolean rc = false;
    try {
      service_.parseNumber(context_, str);
      rc = true;
    }
    catch (Exception e) {
    }
    return rc;
  }

  /**
   * Parse a decimal number from a string using the default 'number' formatting for the current locale.
   * @param str The string to parse.
   * @return The number represented by the string.
   * @throws ParseException
   */
  public double parseNumber(String str) throws ParseException {
    // Unlike the date parse methods, a ParseException propagates here instead of becoming null.
    // Converting to double loses precision above 2^53, so "9007199254740993" comes back as
    // 9007199254740992.0.
    return service_.parseNumber(context_, str).doubleValue();
  }

  /**
   * Format a double using the default 'currency' formatting for the current locale.
   * @param value The decimal number to format.
   * @return The formatted number.
   */
  public String formatCurrencyDouble(double value) {
    return service_.formatCurrency(context_, value);
  }

  /**
   * Format an int using the default 'currency' formatting for the current locale.
   * @param value The integer number to format.
   * @return The formatted number.
   */
  public String formatCurrencyInt(long value) {
    return service_.formatCurrency(context_, value);
  }

  /**
   * Determine if a string is formatted according to the default 'currency' formatting rules for the current locale.
   * @param str The string to parse.
   * @return True if the string looks like a number formatted using the default currency
   * formatting for the current locale, False otherwise.
   */
  public boolean isCurrency(String str) {
    boolean rc = false;
    try {
      // As with isNumber, success is judged only by the absence of an exception.
      service_.parseCurrency(context_, str);
      rc = true;
    }
    catch (Exception e) {
    }
    return rc;
  }

  /**
   * Parse a decimal number from a string using the default 'currency' formatting for the current locale.
   * @param str The string to parse.
   * @return The number represented by the string.
   * @throws ParseException
   */
  public double parseCurrency(String str) throws ParseException {
    // A ParseException reaches the caller; it is not logged here.
    return service_.parseCurrency(context_, str).doubleValue();
  }

  /**
   * Format a double using the default 'percent' formatting for the current locale.
   * @param value The decimal number to format.
   * @return The formatted number.
   */
  public String formatPercentDouble(double value) {
    return service_.formatPercent(context_, value);
  }

  /**
   * Format an int using the default 'percent' formatting for the current locale.
   * @param value The integer number to format.
   * @return The formatted number.
   */
  public String formatPercentInt(long value) {
    return service_.formatPercent(context_, value);
  }

  /**
   * Determine if a string is formatted according to the default 'percent' formatting rules for the current locale.
   * @param str The string to parse.
   * @return True if the string looks like a number formatted using the default percent
   * formatting for the current locale, False otherwise.
   */
  public boolean isPercent(String str) {
    boolean rc = false;
    try {
      service_.parsePercent(context_, str);
      rc = true;
    }
    catch (Exception e) {
    }
    return rc;
  }

  /**
   * Parse a decimal number from a string using the default 'percent' formatting for the current locale.
   * @param str The string to parse.
   * @return The number represented by the string.
   * @throws ParseException
   */
  public double parsePercent(String str) throws ParseException {
    return service_.parsePercent(context_, str).doubleValue();
  }

  /**
   * Format an integer using the specified format (pattern).
   * @param value The number to format.
   * @param pattern A string containing a specially formatted pattern that defines how the number should be formatted.
   * See the documentation for the Java <code>DecimalFormat</code> class for instructions on constructing the format
   * string.
   * return A string containing the formatted number.
   */
  public String formatIntWithPattern(long value, String pattern) {
    return service_.formatNumber(context_, value, pattern);
  }

  /**
   * Format a decimal number using the specified format (pattern).
   * @param value The number to format.
   * @param pattern A string containing a specially formatted pattern that defines how the number should be formatted.
   * See the documentation for the Java <code>DecimalFormat</code> class for instructions on constructing the format
   * string.
   * return A string containing the formatted number.
   */
  public String formatDoubleWithPattern(double value, String pattern) {
    return service_.formatNumber(context_, value, pattern);
  }

  /**
   * Parse a number from a string using the specified format (pattern).
   * @param str The string to parse.
   * @param pattern A string containing a specially formatted pattern that defines how the number is formatted.
   * See the documentation for the Java <code>DecimalFormat</code> class for instructions on constructing the format
   * string.
   * @return The number represented by the string.
   */
  public double parseNumberWithPattern(String str, String pattern) throws ParseException {
    // Pattern goes before the string in the service call, the reverse of this method's parameters.
    // Any ParseException propagates.
    return service_.parseNumber(context_, pattern, str).doubleValue();
  }

  /**
   * Format a message using the specified pattern and arguments.
   * @param pattern A message format pattern.  See <code>MessageFormat</code> for a description of the format.
   * @param arguments The arguments to use when formatting the message.
   * @return The formatted string.
   */
  public String formatMessage(String pattern, Object arguments[]) {
    return service_.formatMessage(context_, pattern, arguments);
  }

  /**
   * Parse a message using the specified pattern.
   * @param str Message text.
   * @param pattern A message format pattern.  See <code>MessageFormat</code> for a description of the format.
   * @return The objects represented in the parsed message per the specified pattern.
   */
  public Object[] parseMessage (String str, String pattern) throws ParseException {
    return service_.parseMessage(context_, str, pattern);
  }

  /**
   * Get the resource bundle with the specified base name using the current locale.  Bundles that
   * are found are cached by base name.
   * @param baseName  the base name
   * @return An instance of <code>ResourceBundle</code> or null if one cannot be found.
   */
  public ResourceBundle getBundle(String baseName) {

    // Hashtable rejects null keys, so a null baseName throws NullPointerException here before the
    // service is consulted.
    ResourceBundle bundle = (ResourceBundle) bundleList_.get(baseName);

    if (bundle == null) {
      bundle = service_.getBundle(context_, baseName);
      // Only found bundles are cached, so a missing bundle is looked up again on every call. The
      // key is the base name alone, so a cached bundle is returned whatever the context's locale
      // later becomes.
      if (bundle != null) {
        bundleList_.put(baseName, bundle);
      }
    }
    return bundle;
  }

  /**
   * Get a string from a resource bundle.
   * @param baseName  the base name of the resource bundle
   * @param key the key for the desired string
   * @return the string for the given key
   */
  public String getString(String baseName, String key) {

    ResourceBundle bundle = getBundle(baseName);

    // getBundle throws for a null baseName, so the fallback branch is reached only for a non-null
    // name with no bundle found.
    if (bundle != null) {
      return service_.getString(context_, bundle, key);
    }
    else {
      // No bundle was found, so the service is left to resolve the base name itself.
      return service_.getString(context_, baseName, key);
    }
  }

  /**
   * Get a formatted string from a resource bundle.
   * @param baseName  the base name of the resource bundle
   * @param key the key for the desired string
   * @param args array of objects to be formatted and substituted
   * @return the string for the given key
   */
  public String getMsgString(String baseName, String key, Object[] args) {

    ResourceBundle bundle = getBundle(baseName);

    // Same bundle-or-base-name fallback as getString, with args substituted into the string.
    if (bundle != null) {
      return service_.getString(context_, bundle, key, args);
    }
    else {
      return service_.getString(context_, baseName, key, args);
    }
  }

  /**
   * Get an object from a resource bundle.
   * @param baseName  the base name of the resource bundle
   * @param key the key for the desired object
   * @return the object for the given key
   */
  public Object getObject(String baseName, String key) {

    ResourceBundle bundle = getBundle(baseName);

    // Same bundle-or-base-name fallback as getString.
    if (bundle != null) {
      return service_.getObject(context_, bundle, key);
    }
    else {
      return service_.getObject(context_, baseName, key);
    }
  }

  /**
   * Convert a string to lower case using locale sensitive rules.
   * @param sourceStr The string to convert.
   * @return The string converted to lower case.
   */
  public String toLowerCase(String sourceStr) {
    return service_.toLowerCase(context_, sourceStr);
  }

  /**
   * Convert a string to upper case using locale sensitive rules.
   * @param sourceStr The string to convert.
   * @return The string converted to upper case.
   */
  public String toUpperCase(String sourceStr) {
    return service_.toUpperCase(context_, sourceStr);
  }

  /**
   * Compare two strings asserting that they are equal using locale sensitive
   * rules and ignoring case.
   * @param s1 The string to compare to s2.
   * @param s2 The string to compare to s1.
   * @return True if the strings are equal.
   */
  public boolean equalsIgnoreCase(String s1, String s2) {
    return service_.equalsIgnoreCase(context_, s1, s2);
  }

  /**
   * Returns a Collator for the current context (and, therefore, locale).
   * @param basedOn "CULTURAL_CONVENTIONS", or any other name for the default.
   * @see java.text.Collator
   */
  public Collator getCollator(String basedOn) {
    return service_.getCollator(context_, getBasedOn(basedOn));
  }


  /**
   * Returns the character break iterator for the current context (and, therefore, locale).
   *
   * @param basedOn "CULTURAL_CONVENTIONS", or any other name for the default.
   * @see java.text.BreakIterator
   */
  public BreakIterator getCharacterBreakIterator(String basedOn) {
    return service_.getCharacterBreakIterator(context_, getBasedOn(basedOn));
  }

  /**
   * Returns the word break iterator for the current context (and, therefore, locale).
   *
   * @param basedOn "CULTURAL_CONVENTIONS", or any other name for the default.
   * @see java.text.BreakIterator
   */
  public BreakIterator getWordBreakIterator(String basedOn) {
    return service_.getWordBreakIterator(context_, getBasedOn(basedOn));
  }

  /**
   * Returns the line break iterator for the current context (and, therefore, locale).
   *
   * @param basedOn "CULTURAL_CONVENTIONS", or any other name for the default.
   * @see java.text.BreakIterator
   */
  public BreakIterator getLineBreakIterator(String basedOn) {
    return service_.getLineBreakIterator(context_, getBasedOn(basedOn));
  }

  /**
   * Returns the sentence break iterator for the current context (and, therefore, locale).
   *
   * @param basedOn "CULTURAL_CONVENTIONS", or any other name for the default.
   * @see java.text.BreakIterator
   */
  public BreakIterator getSentenceBreakIterator(String basedOn) {
    return service_.getSentenceBreakIterator(context_, getBasedOn(basedOn));
  }

  /**
   * Get the display text for the given displayable text.
   * @param dTxt the DisplayText.
   * @return the display string.
   */
  public String getDisplayText(IntlDisplayableText dTxt) {
    return service_.getDisplayText(context_, dTxt);
  }

  /**
   * Determine the current NLS formatting preferences.
   * @return An instance of IntlPreferences.
   */
  public IntlPreferences getIntlPreferences() {
    return service_.getIntlPreferences(context_);
  }

}
