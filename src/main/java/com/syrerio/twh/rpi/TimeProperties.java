package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;

import java.util.Properties;

/**
 * This class is a wrapper class for the properties related
 * to the time period. It takes properties set to this class and
 * retrieves values from a standard set of keys
 * it also sets values into a properties object at those keys.
 * 
 */
public class TimeProperties {

  private final static String sClassRevision = "$Revision: @(#) 99 1.4 src/com/syrerio/twh/rpi/TimeProperties.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:29 $";
  private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
         + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
         + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with\nIBM " + "Corp.\n\n";
  private static final String RAS_CLASSNAME = "TimeProperties";

  private static final ILogger _logTrace = TWHRPILogger.Trace;

  private static final ILogger _logMsg = TWHRPILogger.Msg;

  private static boolean _isLogging = false;

  static {
    // Sampled once at class load, so enabling tracing later adds no entry or exit records from
    // this class.
    _isLogging = ((IGate) _logTrace).isLogging();
  }

  /**
   * Every value lives here as a String under a fixed key such as "StartMonth". Getters return ""
   * for an absent key and setters store "" for null, so unset and null read back alike. The field
   * is protected, and getSelection and setSelection tolerate a subclass setting it to null: reads
   * then give "" and writes are dropped.
   */
  protected Properties _selection;

  /**
   * Default constructor
   */
  public TimeProperties() {
    _selection = new Properties();
  } //end Default Constructor

  /**
   * Method getTimeProperties.
   * retrieve the properties
   * @return Properties
   */
  public Properties getTimeProperties() {

    // Returns the live map, not a copy. Changes made through it alter this object, and a value
    // there that is not a String makes the matching getter throw ClassCastException.
    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "Properties getTimeProperties()");
    }

    // Return_code
    Properties prop = _selection;

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "Properties getTimeProperties()", prop);
    }
    return prop;
  } //end getTimeProperties

  /**
   * Method initTimeProperties.
   * Set the properties. Merge them with our current local props
   * @param props
   */
  public void initTimeProperties(Properties props) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void initTimeProperties(Properties)", props);
    }

    // Merges into the current selection: incoming keys replace existing values and other keys are
    // kept. A null props throws NullPointerException. Keys outside the fixed set are kept and
    // returned by getTimeProperties, but no getter reads them.
    _selection.putAll(props);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void initTimeProperties(Properties)");
    }
  } // end initTimeProperties

  /**
   * Method getGenTFLength.
   * get the general time frame value length
   * @return String
   */
  public String getGenTFLength() {

    // Returns the stored text, or "" when unset; the length is not parsed here.
    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getGenTFLength()");
    }

    // Return_code
    String selection = getSelection("GenTimeFrameLength");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getGenTFLength()", selection);
    }
    return selection;
  } //end getGenTFLength

  /**
   * Method setGenTFLength.
   * set the general time frame length value
   */
  public void setGenTFLength(String length) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setGenTFLength(String)", length);
    }

    // This key literal must match the one in getGenTFLength. It is also the entry name that
    // initTimeProperties callers and getTimeProperties readers see.
    setSelection("GenTimeFrameLength", length);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setGenTFLength(String)");
    }
  } //end setGenTFLength

  /**
   * Method getGenTFUnit.
   * get the general time frame unit
   * @return String
   */
  public String getGenTFUnit() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getGenTFUnit()");
    }

    // Return_code
    String selection = getSelection("GenTimeFrameUnit");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getGenTFUnit()", selection);
    }
    return selection;
  } //end getGenTFUnit

  /**
   * Method setGenTFUnits.
   * set the general time frame unit
   */
  public void setGenTFUnits(String units) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setGenTFUnits(String)", units);
    }

    // Writes "GenTimeFrameUnit", the same key getGenTFUnit reads, despite the plural method name.
    setSelection("GenTimeFrameUnit", units);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setGenTFUnits(String)");
    }
  } //end setGenTFUnits

  /**
   * Method getTimeFrame.
   * get the timeframe type, "general" if none is set
   * @return String
   */
  public String getTimeFrame() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getTimeFrame()");
    }

    // Return_code
    String selection = getSelection("TimeFrameType");

    // An absent key and an empty value both fall back to "general", so setTimeFrame(null) or
    // setTimeFrame("") also reads back as "general".
    if (null == selection || 0 == selection.length()) {
      selection = "general";
    }

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getTimeFrame()", selection);
    }
    return selection;
  } //end getTimeFrame

  /**
   * Method setTimeFrame.
   * set the timeframe type
   */
  public void setTimeFrame(String unit) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setTimeFrame(String)", unit);
    }

    // The parameter is the time frame type, stored as given; only the getter applies the default.
    setSelection("TimeFrameType", unit);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setTimeFrame(String)");
    }
  } //end setTimeFrame

  /**
   * Method getPeriodEnd.
   * the specific end time type, "date" if none is set
   * @return String
   */
  public String getPeriodEnd() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getPeriodEnd()");
    }

    // Return_code
    String selection = getSelection("SpecPeriodEndType");

    // As in getTimeFrame, an absent, empty or null-set value reads back as "date".
    if (null == selection || 0 == selection.length()) {
      selection = "date";
    }

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getPeriodEnd()", selection);
    }
    return selection;
  } //end getPeriodEnd

  /**
   * Method setPeriodEnd.
   * set the specific end time type
   */
  public void setPeriodEnd(String endType) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setPeriodEnd(String)", endType);
    }

    setSelection("SpecPeriodEndType", endType);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setPeriodEnd(String)");
    }
  } //end setPeriodEnd

  /**
   * Method getStartMonth.
   * get the specific time frame start month java
   * @return String
   */
  public String getStartMonth() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getStartMonth()");
    }

    // Return_code
    String selection = getSelection("StartMonth");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getStartMonth()", selection);
    }
    return selection;
  } //end getStartMonth

  /**
   * Method getStartMonthSQL.
   * get the specific time frame start month in SQL format
   * @return String
   */
  public String getStartMonthSQL() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getStartMonthSQL()");
    }

    // Return_code
    Integer selection = new Integer(getSelection("StartMonth"));
    // Java months run 0-11 and SQL months 1-12, so a stored "0" gives "1" and "11" gives "12". The
    // "" returned for an unset StartMonth, or any non-integer text, makes new Integer throw
    // NumberFormatException.
    int monthSQL = selection.intValue() + 1; //convert java month (0-11) to SQL month (1-12)
    selection = new Integer(monthSQL);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getStartMonthSQL()", selection.toString());
    }
    return selection.toString();
  } //end getStartMonthSQL

  /**
   * Method setStartMonth.
   * set the specific start month (java format from 0-11)
   */
  public void setStartMonth(String month) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setStartMonth(String)", month);
    }

    // Store the Java month, 0-11. getStartMonth returns it as stored, and getStartMonthSQL adds
    // one.
    setSelection("StartMonth", month);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setStartMonth(String)");
    }
  } //end setStartMonth

  /**
   * Method getStartDay.
   * get the specific time frame start day
   * @return String
   */
  public String getStartDay() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getStartDay()");
    }

    // Return_code
    String selection = getSelection("StartDay");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getStartDay()", selection);
    }
    return selection;
  } //end getStartDay

  /**
   * Method setStartDay.
   * set the specific start day
   */
  public void setStartDay(String day) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setStartDay(String)", day);
    }

    // Day and year values are kept as given text; nothing in this class parses them.
    setSelection("StartDay", day);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setStartDay(String)");
    }
  } //end setStartDay

  /**
   * Method getStartYear.
   * get the specific start year
   * @return String
   */
  public String getStartYear() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getStartYear()");
    }

    // Return_code
    String selection = getSelection("StartYear");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getStartYear()", selection);
    }
    return selection;
  } //end getStartYear

  /**
   * Method setStartYear.
   * set the specific start year
   */
  public void setStartYear(String year) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setStartYear(String)", year);
    }

    setSelection("StartYear", year);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setStartYear(String)");
    }
  } //end setStartYear

  /**
   * Method getEndMonth.
   * get the specific end month java
   * @return String
   */
  public String getEndMonth() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getEndMonth()");
    }

    // Return_code
    String selection = getSelection("EndMonth");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getEndMonth()", selection);
    }
    return selection;
  } //end getEndMonth

  /**
   * Method getEndMonthSQL.
   * get the specific month for sql period end
   * @return String
   */
  public String getEndMonthSQL() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getEndMonthSQL()");
    }

    // Return_code
    Integer selection = new Integer(getSelection("EndMonth"));
    // Same 0-11 to 1-12 shift as getStartMonthSQL, so a stored "5" gives "6". An unset or
    // non-numeric EndMonth throws NumberFormatException.
    int monthSQL = selection.intValue() + 1;
    selection = new Integer(monthSQL);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getEndMonthSQL()", selection.toString());
    }
    return selection.toString();
  } //end getEndMonthSQL

  /**
   * Method setEndMonth.
   * set the end month java format
   */
  public void setEndMonth(String month) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setEndMonth(String)", month);
    }

    // Store the Java month, 0-11, so the one added by getEndMonthSQL lands in 1-12.
    setSelection("EndMonth", month);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setEndMonth(String)");
    }
  } //end setEndMonth

  /**
   * Method getEndDay.
   * get the end day
   * @return String
   */
  public String getEndDay() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getEndDay()");
    }

    // Return_code
    String selection = getSelection("EndDay");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getEndDay()", selection);
    }
    return selection;
  } //end getEndDay

  /**
   * Method setEndDay.
   * set the end day value
   */
  public void setEndDay(String day) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setEndDay(String)", day);
    }

    setSelection("EndDay", day);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setEndDay(String)");
    }
  } //end setEndDay

  /**
   * Method getEndYear.
   * get the specific end year
   * @return String
   */
  public String getEndYear() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getEndYear()");
    }

    // Return_code
    String selection = getSelection("EndYear");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getEndYear()", selection);
    }
    return selection;
  } //end getEndYear

  /**
   * Method setEndYear.
   * set the end year value
   */
  public void setEndYear(String year) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setEndYear(String)", year);
    }

    setSelection("EndYear", year);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setEndYear(String)");
    }
  } //end setEndYear

  /**
   * Method getDuration.
   * get the specific duration
   * @return String
   */
  public String getDuration() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getDuration()");
    }

    // Return_code
    String selection = getSelection("Duration");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getDuration()", selection);
    }
    return selection;
  } //end getDuration

  /**
   * Method setDuration.
   * set the duration
   */
  public void setDuration(String duration) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setDuration(String)", duration);
    }

    // Duration and its unit are kept as free text; nothing in this class parses or checks them.
    setSelection("Duration", duration);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setDuration(String)");
    }
  } //end setDuration

  /**
   * Method getDurUnits.
   * get the duration unit
   * @return String
   */
  public String getDurUnits() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getDurUnits()");
    }

    // Return_code
    String selection = getSelection("DurationUnit");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getDurUnits()", selection);
    }
    return selection;
  } //end getDurUnits

  /**
   * Method setDurUnits.
   * set the duration unit
   */
  public void setDurUnits(String units) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setDurUnits(String)", units);
    }

    setSelection("DurationUnit", units);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setDurUnits(String)");
    }
  } //end setDurUnits

  /**
   * Method getFilter.
   * get the filter flag
   * @return String
   */
  public String getFilter() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getFilter()");
    }

    // Return_code
    String selection = getSelection("FilterFlag");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getFilter()", selection);
    }
    return selection;
  } //end getFilter

  /**
   * Method setFilter.
   * set the filter flag
   */
  public void setFilter(String filterFlag) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setFilter(String)", filterFlag);
    }

    // The flag is kept as text, and "" means it was never set or was set to null.
    setSelection("FilterFlag", filterFlag);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setFilter(String)");
    }
  } //end setFilter

  /**
   * Method getFilterUnit.
   * get the filter flag unit
   * @return String
   */
  public String getFilterUnit() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getFilterUnit()");
    }

    // Return_code
    String selection = getSelection("FilterUnit");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getFilterUnit()", selection);
    }
    return selection;
  } //end getFilterUnit

  /**
   * Method setFilterUnit.
   * set the filter unit
   */
  public void setFilterUnit(String filterUnit) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setFilterUnit(String)", filterUnit);
    }

    setSelection("FilterUnit", filterUnit);

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setFilterUnit(String)");
    }
  } //end setFilterUnit

  /**
   * Method getSelection.
   * get the given selection value
   * @return String
   */
  private String getSelection(String token) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String getSelection(String)", token);
    }

    // Return_code
    String selection = "";

    // Guard for a subclass that nulls _selection; the result is then "".
    if (null != _selection) {
      // A value that is not a String, put in through getTimeProperties or initTimeProperties,
      // throws ClassCastException here.
      selection = (String) _selection.get(token);
      if (null == selection) {
        selection = "";
      }
    }

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String getSelection(String)", selection);
    }
    return selection;
  } //end getSelection

  /**
   * Method setSelection.
   * set the selection to the given value, or to an empty string if null
   */
  private void setSelection(String token, String value) {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "void setSelection(String,String)", token, value);
    }

    if (null != _selection) {
      if (null == value) {
        // Properties is a Hashtable, which rejects null values, so null becomes "" before the put.
        value = "";
      }

      // Overwrites any earlier value for the token, including one merged in by initTimeProperties.
      _selection.put(token, value);
    }

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "void setSelection(String,String)");
    }
  } //end setSelection

  /**
   * Method toString.
   * PRINT the contents of this object
   * @return String
   */
  public String toString() {

    if (_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
          "String toString()");
    }

    StringBuffer sb = new StringBuffer();

    // The identity hash in hex tells instances apart in trace output; the selection map prints
    // through its own toString.
    sb.append("TimeProperties(").append(Integer.toHexString(hashCode())).append(")={\n");
    sb.append("\tselection=").append(_selection).append("\n");
    sb.append("}");

    if (_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
          "String toString()", sb.toString());
    }
    return sb.toString();
  } //end toString

} // end TimeProperties
