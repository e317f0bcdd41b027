package com.syrerio.pfdk.uil.util;

import com.syrerio.intl.IntlCalendar;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This UI component lets a user enter a time (hours, minutes, seconds, milliseconds, am/pm).
 * <P>
 * To create a <code>UilTimeField</code> using the time pattern of the default locale
 * (or "h:mm a" if none is found), just instantiate the class:
 * <P><pre><code>  UilTimeField timeField = new UilTimeField();</code></pre><p>
 * Alternatively, specify a time pattern. Example:
 * <P><pre><code>  UilTimeField timeField = new UilTimeField();
 *  timeField.setTimePattern("HH:mm");</code></pre><p>
 * (For more information on the format of the pattern, refer to the documentation
 * for the <code>setTimePattern</code> method).
 * <p>
 * The component also lets you use an <code>IntlPreferences</code> object so you can create 
 * a <code>UilTimeField</code> that uses a particular locale.
 */
public class UilTimeField extends JPanel 
{
  /** Constant field containing the copyright string. */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Contains the default pattern that will be used in the event that
   * no user-specified pattern is found;
   */
  public static final String DEFAULT_TIME_PATTERN = "h:mm a";

  /** <code>UilIntegerValueComponent</code> that displays the hours. */
  private UilIntegerValueComponent hoursComponent_ = null;

  /** <code>UilIntegerValueComponent</code> that displays the minutes. */
  private UilIntegerValueComponent minutesComponent_ = null;

  /** <code>UilIntegerValueComponent</code> that displays the seconds. */
  private UilIntegerValueComponent secondsComponent_ = null;

  /** <code>UilIntegerValueComponent</code> that displays the milliseconds. */
  private UilIntegerValueComponent millisecondsComponent_ = null;

  /**
   * Indicator of whether all integer value componenets have range-enforcement turned on or off.
   */
  private boolean forceValueToRange_ = true;

  /** <code>JComboBox</code> to select between AM and PM. */
  private JComboBox amPmComboBox_ = null;

  /** Indicator of whether or not the time field displays seconds or not. */
  private boolean showSeconds_ = false;

  /** Indicator of whether or not the time field displays milliseconds or not. */
  private boolean showMilliseconds_ = false;

  /**
   * Indicator of whether or not military time (24hr clock) is displayed, or if AM/PM is used.
   */
  private boolean militaryTime_;

  /** <code>Date</code> value used by the user interface of the view. */
  private Date date_ = null;

  /** Used to obtain NLS defaults. */
  private IntlPreferences intlPrefs_ = null;

  /** <code>IntlCalendar</code> used to manipulate the date information. */
  private IntlCalendar calendar_ = null;

  /** The time pattern that will be used for this component. */
  private String timePattern_ = null;

  /** A vector containing the fields to be displayed in the panel. */
  private Vector timeFields_ = null;

  /**
   * The character that is used in the time pattern to separate the hours from the minutes.
   */
  private char hoursMinutesSeparatorChar_ = (':');

  /**
   * The character that is used as the decimal separator.
   */
  private char decimalSeparatorChar_ = ('.');

  /** The integer index used to represent AM. */
  private static final int AM = 0;

  /** The integer index used to display PM. */
  private static final int PM = 1;

  // --------------------------------------------------------------------------------
  /**
  * Creates a <code>UilTimeField</code> with the default locale and the
  * defaultDate set to () new Date().
  */
  public UilTimeField() {
    this(null, new Date());
  }

  // --------------------------------------------------------------------------------
  /**
  * Creates a <code>UilTimeField</code> with the defaultDate set 
  * to () new Date().
  * @param preferences Locale to be used for this component
  *
  */
  public UilTimeField(IntlPreferences preferences) {
    this(preferences, null);
  }

  // --------------------------------------------------------------------------------
  /**
  * Creates a <code>UilTimeField</code> using the given NLS settings, or the
  * default ones if none are given.
  * @param intlPrefs_ The locale to use for the time field.
  * @param date The date that should be used by the time field.
  */
  public UilTimeField(IntlPreferences intlPrefs_, Date date) {
    if (date == null) {
      date_ = new Date();
    } else {
      // The Date is cloned so that later changes by the caller to the passed Date do not affect
      // this field.
      date_ = (Date) date.clone();
    }

    // The parameter name shadows the field, so the field is reached through this.intlPrefs_. A
    // null parameter falls back to the default preferences.
    if (intlPrefs_ == null) {
      this.intlPrefs_ = IntlPreferencesImpl.getDefault();
    } else {
      this.intlPrefs_ = intlPrefs_;
    }
    initialize();
  }

  // --------------------------------------------------------------------------------
  /**
  * Creates a <code>UilTimeField</code> (that uses IntlPreferences.getDefault()
  * as its locale) with the defaultDate set to <code>date</code>.
  * @param date The date that should be used by the time field.
  */
  public UilTimeField(Date date) {
    this(null, date);
  }

  // --------------------------------------------------------------------------------
  /**
   * Builds the vector of text fields and labels that will
   * be displayed by the time field.
   */
  private void buildFieldsVector() {
    timeFields_ = new Vector();

    boolean isHoursFound = false;
    boolean isMinutesFound = false;

    // Any 'H' anywhere in the pattern switches the whole field to a 24-hour clock, even if 'h'
    // also appears; the hours range and the am/pm handling below both follow this flag.
    if (timePattern_.indexOf('H') >= 0) {
      militaryTime_ = true;
    } else {
      militaryTime_ = false;
    }

    // Match the hours range to the clock type
    if (militaryTime_) {
      hoursComponent_.setValueRange(0, 23);
    } else {
      hoursComponent_.setValueRange(1, 12);
    }

    // Add an am/pm field if a 12 hour clock is used without one
    if (!militaryTime_ && (timePattern_.indexOf('a') == -1)) {
      // append am/pm field to the initial pattern
      timePattern_ += "a";
    }

    // The length is read after the possible append, so an added trailing 'a' is parsed too. The
    // appended 'a' stays in timePattern_, so getTimePattern returns the extended pattern, and a
    // later rebuild finds the 'a' and appends nothing more.
    int charIndex = 0;
    int patternLength = timePattern_.length();
    while (charIndex < patternLength) {
      if (timePattern_.charAt(charIndex) == 'h') {
        isHoursFound = true;
        boolean isHourDoublePositions = false;

        // A doubled letter is consumed here, so "hh" yields a single hours entry shown with at
        // least two digits. A lone 'h' resets the minimum to one digit.
        hoursComponent_.setMinimumDisplayedDigits(1);

        if (((charIndex + 1) < patternLength) && (timePattern_.charAt(charIndex + 1) == 'h')) {
          charIndex++;
          isHourDoublePositions = true;

          hoursComponent_.setMinimumDisplayedDigits(2);
        }

        // The true/false suffix is stored with the entry, but buildView only matches on the
        // "hours" prefix.
        timeFields_.addElement("hours(h)" + isHourDoublePositions);
      } else if (timePattern_.charAt(charIndex) == 'H') {
        isHoursFound = true;
        boolean isHourDoublePositions = false;

        // Reset to one digit first, so a single 'H' does not keep the two-digit minimum left by an
        // earlier "HH" pattern.
        hoursComponent_.setMinimumDisplayedDigits(1);

        if (((charIndex + 1) < patternLength) && (timePattern_.charAt(charIndex + 1) == 'H')) {
          charIndex++;
          isHourDoublePositions = true;

          hoursComponent_.setMinimumDisplayedDigits(2);
        }

        // add hours field to vector (store locale pattern 'h' or 'H' letter)
        timeFields_.addElement("hours(H)" + isHourDoublePositions);
      } else if (timePattern_.charAt(charIndex) == 'm') {
        isMinutesFound = true;
        boolean isMinuteDoublePositions = false;

        // Reset to one digit first; createFields starts minutes at two digits, so a lone 'm' drops
        // to one digit only once this runs.
        minutesComponent_.setMinimumDisplayedDigits(1);

        if (((charIndex + 1) < patternLength) && (timePattern_.charAt(charIndex + 1) == 'm')) {
          charIndex++;
          isMinuteDoublePositions = true;

          minutesComponent_.setMinimumDisplayedDigits(2);
        }

        timeFields_.addElement("minutes(m)" + isMinuteDoublePositions);
      } else if (timePattern_.charAt(charIndex) == 'a') {
        timeFields_.addElement("am/pm");
      } else {
        // A separator is taken as the hours/minutes separator only between those two fields, while
        // exactly one of them has been seen. For "h:mm a" that gives ':'; the space after the
        // minutes is not taken. With several characters in between, the last one wins.
        if (((isHoursFound) && (!isMinutesFound)) || ((!isHoursFound) && (isMinutesFound))) {
          hoursMinutesSeparatorChar_ = timePattern_.charAt(charIndex);
        }
        // Every other character becomes a literal label, including 's' and 'S'; seconds and
        // milliseconds come only from setShowSeconds and setShowMilliseconds. The surrounding
        // slashes mark the entry as a label for buildView, which strips them, so "/ /" shows a
        // space.
        timeFields_.addElement(new String("/" + timePattern_.charAt(charIndex) + "/"));
      }

      charIndex++;
    }
  }

  // --------------------------------------------------------------------------------
  /**
  * Removes all the current elements in the UI and builds
  * a new set of components from the contents found in
  * timeFields_.
  */
  private void buildView() {
    // NOTE: do this in case #ctor buildFields
    // might be called more than once
    removeAll();

    // create panel
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    // Get the hour of the day
    int currHour = calendar_.get(Calendar.HOUR_OF_DAY);
    // Every value is reloaded from calendar_, not from what is typed in the fields. Any edits not
    // yet read back through getTime are therefore replaced on each rebuild. The am/pm selection is
    // set even on a 24-hour clock, where the combo box is simply not added. Example: hour 13
    // selects PM and shows 1 on a 12-hour clock.
    amPmComboBox_.setSelectedIndex(getAmPm(currHour));
    if (militaryTime_) {
      hoursComponent_.setIntegerValue(currHour);
    } else {
      hoursComponent_.setIntegerValue(getHour(currHour));
    }
    minutesComponent_.setIntegerValue(calendar_.get(Calendar.MINUTE));

    // Milliseconds are loaded only when seconds are shown as well, matching the layout below,
    // which nests them after the seconds component.
    if (showSeconds_) {
      secondsComponent_.setIntegerValue(calendar_.get(Calendar.SECOND));

      if (showMilliseconds_) {
        millisecondsComponent_.setIntegerValue(calendar_.get(Calendar.MILLISECOND));
      }
    }

    for (int i = 0; i < timeFields_.size(); i++) {
      String tmpString = (String) timeFields_.elementAt(i);

      if (tmpString.startsWith("hours")) {
        this.add(hoursComponent_);
      } else if (tmpString.startsWith("minutes")) {
        this.add(minutesComponent_);

        // Seconds and milliseconds are placed right after the minutes component, so a pattern
        // without 'm' never shows them.
        if (showSeconds_) {
          // NOTE that this is the separator used for the hours/minutes separator
          // because it represents the hour:minute or minute:second separator.
          this.add(new JLabel(String.valueOf(hoursMinutesSeparatorChar_)));

          this.add(secondsComponent_);

          // NOTE that this is the decimal separator because it represents
          // the second/millisecond separator.
          if (showMilliseconds_) {
            this.add(new JLabel(String.valueOf(decimalSeparatorChar_)));

            this.add(millisecondsComponent_);
          }
        }
      } else if (tmpString.startsWith("am")) {
        this.add(amPmComboBox_);
      } else if (tmpString.startsWith("/")) {
        // Drops the first and last character, which are the slashes added by buildFieldsVector.
        this.add(new JLabel(tmpString.substring(1, tmpString.length() - 1)));
      }

      invalidate();
      validate();
      repaint();
    }
  }

  // --------------------------------------------------------------------------------
  /**
  * Rebuilds the <code>Date</code> value used to represent the currently 
  * specified time based on the data the user has specified.
  * @return The <code>Date</code> value representing the currently specified time.
  */
  private Date createDateFromData() {
    // Set the date-related values
    int currHourVal = hoursComponent_.getIntegerValue();

    // Only the time-of-day fields of calendar_ are changed. The date part comes from the Date last
    // passed to the constructor or to setTime.
    if (militaryTime_) {
      calendar_.set(Calendar.HOUR_OF_DAY, currHourVal);
    } else {
      // The combo box index doubles as the AM/PM constant, which relies on createFields adding the
      // AM string before the PM string.
      if (amPmComboBox_.getSelectedIndex() == AM) {
        calendar_.set(Calendar.HOUR_OF_DAY, getHourOfDay(currHourVal, AM));
      } else {
        calendar_.set(Calendar.HOUR_OF_DAY, getHourOfDay(currHourVal, PM));
      }
    }

    calendar_.set(Calendar.MINUTE, minutesComponent_.getIntegerValue());

    // When seconds or milliseconds are hidden, calendar_ keeps its earlier value for them instead
    // of resetting it to zero.
    if (showSeconds_) {
      calendar_.set(Calendar.SECOND, secondsComponent_.getIntegerValue());
    }

    if (showMilliseconds_) {
      calendar_.set(Calendar.MILLISECOND, millisecondsComponent_.getIntegerValue());
    }

    Date tempDate = calendar_.getTime();
    // The clone gives the caller its own Date, separate from the one calendar_ returned.
    return (Date) tempDate.clone();
  }

  // --------------------------------------------------------------------------------
  /**
  * Creates the fields that the time field will use.
  * WARNING: buildView() is not called from this method.
  */
  private void createFields() {
    // Each component is created only once. Later calls, such as from setTimePattern, keep the
    // existing instances and the values typed into them.
    if (hoursComponent_ == null) {
      hoursComponent_ =
        new UilIntegerValueComponent(JTextField.class, 1, 12);

      // militaryTime_ is still false during construction, because buildFieldsVector has not run
      // yet. buildFieldsVector sets the final hours range after this.
      if (militaryTime_) {
        hoursComponent_.setValueRange(0, 23);
      }
    }
    if (minutesComponent_ == null) {
      minutesComponent_ =
        new UilIntegerValueComponent(JTextField.class, 0, 59);
      minutesComponent_.setMinimumDisplayedDigits(2);
    }

    if (secondsComponent_ == null) {
      secondsComponent_ =
        new UilIntegerValueComponent(JTextField.class, 0, 59);
      secondsComponent_.setMinimumDisplayedDigits(2);
    }

    if (millisecondsComponent_ == null) {
      millisecondsComponent_ =
        new UilIntegerValueComponent(JTextField.class, 0, 999);
      millisecondsComponent_.setMinimumDisplayedDigits(3);
    }

    // Re-applies the stored flag so that newly created components follow the current
    // range-enforcement setting.
    setForceValueToRange(forceValueToRange_);

    Vector items = new Vector();

    // Add the AM and PM strings
    items.addElement(intlPrefs_.getAMString());
    // The order matters: index 0 must be AM and index 1 PM, to match the AM and PM constants.
    items.addElement(intlPrefs_.getPMString());

    if (amPmComboBox_ == null) {
      amPmComboBox_ = new JComboBox(items);
    } else {
      // A new model resets the selection, so buildView has to run afterwards to restore AM/PM from
      // calendar_.
      amPmComboBox_.setModel(new DefaultComboBoxModel(items));
    }
  }

  // --------------------------------------------------------------------------------
  /**
  * Given a 24 hour clock representation (on the range 0-23), will return the 
  * integer representation of AM or PM.
  * @return Value representing AM or PM. 
  * @param hour The representation of the hour of the day, on the range 0-23.
  */
  private int getAmPm(int hour) {
    int amPmVal = AM;

    // Noon (12) and later count as PM; hours 0 to 11 count as AM.
    if (hour >= 12) {
      amPmVal = PM;
    }

    return amPmVal;
  }

  // --------------------------------------------------------------------------------
  /**
  * Method description:
  *  Gets the UI component that is used to represent the private
  *   field, amPmComboBox_.
  *<P>
  * @return javax.swing.JComponent
  */
  protected JComponent getAmPmJComponent() {
    return amPmComboBox_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Given a 24 hour clock representation (on the range 0-23), will return the 
  * integer equivalent on the range 1-12.
  * @return A hour between 1 and 12 inclusive.
  * @param hour The representation of the hour of the day, on the range 0-23.
  */
  private int getHour(int hour) {
    int normalizedHour = 0;

    // Midnight (0) maps to 12. Hours 1 to 12 stay the same, with 12 being noon, and 13 to 23 drop
    // by 12, so 23 becomes 11. Together with getAmPm this round-trips through getHourOfDay.
    if (hour == 0) {
      normalizedHour = 12;
    } else if (hour < 13) {
      normalizedHour = hour;
    } else {
      normalizedHour = hour - 12;
    }

    return normalizedHour;
  }

  // --------------------------------------------------------------------------------
  /**
  * Given an hour on the range 1-12 and an indication of AM or PM, will return the 
  * integer representation as represented in a 24 hour clock, range 0-23.
  * @return The representation of the hour of the day, on the range 0-23.
  * @param hour An hour on the range 1-12.
  * @param amPm A value of AM, representing an hour before noon, or PM, representing an hour after noon.
  */
  private int getHourOfDay(int hour, int amPm) {
    int hourOfDay = 0;

    if (amPm == AM) {
      // 12 AM is midnight (0) and 12 PM is noon (12). Any other PM hour adds 12, so 3 PM becomes
      // 15.
      if (hour == 12) {
        hourOfDay = 0;
      } else {
        hourOfDay = hour;
      }
    } else {
      if (hour == 12) {
        hourOfDay = 12;
      } else {
        hourOfDay = hour + 12;
      }
    }

    return hourOfDay;
  }

  // --------------------------------------------------------------------------------
  /**
  * Method description:
  *  Gets the UI component that is used to represent the private
  *   field, hoursComponent_.
  *<P>
  * @return javax.swing.JComponent
  */
  protected JComponent getHoursJComponent() {
    return hoursComponent_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Method description:
  *  Gets the UI component that is used to represent the private
  *   field, millisecondsComponent_.
  *<P>
  * @return javax.swing.JComponent
  */
  protected JComponent getMillisecondsJComponent() {
    return millisecondsComponent_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Method description:
  *  Gets the UI component that is used to represent the private
  *   field, minutesComponent_.
  *<P>
  * @return javax.swing.JComponent
  */
  protected JComponent getMinutesJComponent() {
    return minutesComponent_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Method description:
  *  Gets the UI component that is used to represent the private
  *   field, secondsComponent_.
  *<P>
  * @return javax.swing.JComponent
  */
  protected JComponent getSecondsJComponent() {
    return secondsComponent_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Gets a value indicating whether this time field displays milliseconds.
  * @return boolean True if milliseconds are displayed, false if they are not displayed.
  */
  public boolean getShowMilliseconds() {
    return showMilliseconds_;
  }

  // --------------------------------------------------------------------------------
  /** 
  * Gets a value indicating whether this time field displays seconds.
  * @return boolean True if seconds are displayed, false if they are not displayed.
  */
  public boolean getShowSeconds() {
    return showSeconds_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Creates a <code>Date</code> using the data the user has specified and returns the result.
  * @return The <code>Date</code> object representing the user-specified time.
  */
  public Date getTime() {
    return createDateFromData();
  }

  // --------------------------------------------------------------------------------
  /**
  * Gets the time pattern that is used to identify the fields to be displayed
  * by this time field.
  * @return The time pattern. See the documentation for the <code>setTimePattern</code> 
  * method for details on time patterns.
  * @see #setTimePattern
  */
  public String getTimePattern() {
    return timePattern_;
  }

  // --------------------------------------------------------------------------------
  /** 
  * Initializes internal data structures according to the preferred locale and time pattern.
  * This method should be called only once--by methods in the constructor.
  */
  private void initNLS() {
    // Initialize saved NLS settings
    // Get NLS information.
    calendar_ = IntlCalendar.getInstance(intlPrefs_);
    // Falls back to DEFAULT_TIME_PATTERN when the preferences supply no pattern.
    timePattern_ = intlPrefs_.getTimePattern(3);

    if (timePattern_ == null) {
      timePattern_ = DEFAULT_TIME_PATTERN;
    }

    if (date_ == null) {
      date_ = new Date();
    }

    calendar_.setTime(date_);

    // This separator is shown between the seconds and the milliseconds.
    decimalSeparatorChar_ = intlPrefs_.getDecimalSeparator();
  }

  // --------------------------------------------------------------------------------
  /**
   * Called by the class constructor internally to contain common
   * setup notably including calling initNLS.
   */

  private void initialize() {
    // The order is required. initNLS supplies the preferences, calendar and pattern that
    // createFields needs. createFields must run before buildFieldsVector, which calls methods on
    // hoursComponent_. buildView needs the vector and the militaryTime_ flag that
    // buildFieldsVector sets.
    initNLS();

    // NOTE: was necessary to add a method for these two methods
    // in case at any time they may be called again after an NLS
    // value has been changed.
    createFields();
    buildFieldsVector();
    buildView();
  }

  // --------------------------------------------------------------------------------
  /**
  * Indicates whether this component should be included in traversal between components. 
  * Time fields are never traversable components, so this method will always return false.
  * @return false.
  */
  public boolean isFocusTraversable() {
    // Applies to this panel only; the child components keep their own focus behaviour.
    return false;
  }

  // --------------------------------------------------------------------------------
  /**
  * Gets a value indicating whether all integer value componenets for this time field 
  * have range-enforcement turned on or off.
  * @return boolean True if all integers for the time field have range-enforcement turned on; false 
  * if all integers for the time field have range-enforcement turned off.
  */
  public boolean isForceValueToRange() {
    return forceValueToRange_;
  }

  // --------------------------------------------------------------------------------
  /**
  * Checks each integer value componenet linked to this time field and determines whether 
  * any of them have had a value forced upon them because the user specified a value outside of the valid 
  * range.
  * @return boolean True if any integer components returned true from their isForced methods; false if 
  * all of the integer components returned false.
  * @see UilIntegerValueComponent#isForced
  */
  public boolean isForced() {
    boolean returnVal =
      hoursComponent_.isForced() || minutesComponent_.isForced();

    // Seconds and milliseconds count even when they are hidden.
    return returnVal || secondsComponent_.isForced() || millisecondsComponent_.isForced();
  }

  // --------------------------------------------------------------------------------
  /**
  * Checks each integer value componenet linked to this time field and determines whether 
  * all of them are contain valid integer values.
  * @return boolean True if all integer components returned true from their isValid methods; false if 
  * any of the integer components returned false.
  * @see UilIntegerValueComponent#isValid
  * Swing also asks isValid whether the layout is valid, already while the panel is being built,
  * so the panel's own layout state counts too.
  */
  public boolean isValid() {
    boolean returnVal = super.isValid() && hoursComponent_ != null
                        && hoursComponent_.isValid() && minutesComponent_.isValid();

    // Hidden seconds and milliseconds components must be valid as well for this to return true.
    return returnVal && secondsComponent_.isValid() && millisecondsComponent_.isValid();
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets whether this component and each of its integer value components are to be 
  * enabled or disabled.
  * @param enabled true for all integer value components to be enabled; false for all integer value 
  * components to be disabled.
  */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    hoursComponent_.setEnabled(enabled);
    minutesComponent_.setEnabled(enabled);
    // Hidden components are enabled or disabled too, so they match once they are shown.
    secondsComponent_.setEnabled(enabled);
    millisecondsComponent_.setEnabled(enabled);
    amPmComboBox_.setEnabled(enabled);
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets whether all integer value components should have range-enforcement turned on or off.
  * @param forceValueToRange True if all integer components should have range-enforcement turned on; false 
  * if all integer components should have range-enforcement turned off.
  */
  public void setForceValueToRange(boolean forceValueToRange) {
    forceValueToRange_ = forceValueToRange;
    hoursComponent_.setForceValueToRange(forceValueToRange_);
    minutesComponent_.setForceValueToRange(forceValueToRange_);
    secondsComponent_.setForceValueToRange(forceValueToRange_);
    millisecondsComponent_.setForceValueToRange(forceValueToRange_);
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets whether this time field should display milliseconds.<br>
  * <strong>Note:</strong> If <code>true</code> is specified, this will 
  * automatically enable the seconds field as well.
  * @param showMilliseconds True if milliseconds should be displayed, false if they should not be displayed.
  */
  public void setShowMilliseconds(boolean showMilliseconds) {
    // Milliseconds are laid out only after seconds, so showing them forces seconds on. Turning
    // milliseconds off leaves seconds as they are.
    if (showMilliseconds) {
      showSeconds_ = true;
    }

    showMilliseconds_ = showMilliseconds;

    // The rebuild reloads the fields from calendar_, not from what is currently typed.
    buildView();
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets whether this time field should display seconds.
  * @param showSeconds True if seconds should be displayed, false if they should not be displayed.
  */
  public void setShowSeconds(boolean showSeconds) {
    showSeconds_ = showSeconds;

    buildView();
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets the value for this time field.
  * @param value The time to be displayed by the field.
  */
  public void setTime(Date value) {
    // A null value is ignored and the current time stays as it was.
    if (value != null) {
      date_ = (Date) value.clone();
      calendar_.setTime(date_);
      buildFieldsVector();
      buildView();
    }
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets the pattern used by the time field to determine which fields to
  * display and select.
  * @param pattern The pattern that specifies which fields should be displayed on the 
  * time field.  The characters used for the pattern specifiers are:
  * <UL>
  * <LH><I>Symbol&nbsp;&nbsp;&nbsp;&nbsp;Description</I></LH>
  * <LI>h&nbsp;&nbsp;&nbsp;&nbsp;Displays a one- or two-digit value
  * representing the hour (up to 12). (Displays in the range of 1-12,
  * and treats hour 0 as 12 AM; for hours greater than 12, reduces
  * the value by 12 and adds PM.)
  * <LI>H&nbsp;&nbsp;&nbsp;&nbsp;Displays a one- or two-digit value
  * representing the hour (up to 24). (Displays in the range of 0-23.)
  * NOTE: If 'H' is used, no am/pm field will be added automatically.
  * <LI>m&nbsp;&nbsp;&nbsp;&nbsp;Displays a one- or two-digit value
  * representing the minutes.
  * <LI>a&nbsp;&nbsp;&nbsp;&nbsp;Adds a new field (on the current position within
  * the components row) with a list containing two elements::
  * <OL>
  * <LI>A pre-defined string representing 'AM' (uses IntlPreferences.getAMString().
  * <LI>A pre-defined string representing 'PM' (uses IntlPreferences.getPMString().
  * </OL>
  * <LI>any character other than the above&nbsp;&nbsp;&nbsp;&nbsp;
  * Displayed as a label. Characters such as ':' and '/' can be used to separate the other fields.
  * </UL>
  * If the pattern uses a 12 hour clock and contains no 'a', an am/pm field is appended.
  * Seconds and milliseconds are controlled by <code>setShowSeconds</code> and
  * <code>setShowMilliseconds</code>.
  * <P><strong><I>Sample pattern and the solution produced:</i></strong>
  * <UL>
  * <LI><I>Pattern&nbsp;&nbsp;&nbsp;&nbsp;Interface display elements type, in order of revelance to pattern</I>
  * <LI>h:mm a&nbsp;&nbsp;&nbsp;&nbsp;Hours field, separator (':'), minutes field, separator (' '), combo box
  * <LI>HH:mm&nbsp;&nbsp;&nbsp;&nbsp;Hours field, separator (':'), minutes field
  * </UL>
  */
  public void setTimePattern(String pattern) {
    // NOTE: just check for a null string, it would be a coding error
    // to pass in a zero length valued string
    if (pattern != null) {
      timePattern_ = pattern;

      // buildFieldsVector runs before createFields, so it relies on the components already
      // existing from construction. buildView runs last to restore the values after the am/pm
      // model is replaced.
      buildFieldsVector();

      // Create any missing fields and refresh the am/pm choices.
      createFields();

      buildView();
    }
  }

  // --------------------------------------------------------------------------------
  /**
  * Sets the tool tip text that will be used for this time field.
  * @param text The tool tip text to use.
  */
  public void setToolTipText(String text) {
    super.setToolTipText(text);
    // The tool tip is set on hidden components too.
    hoursComponent_.setToolTipText(text);
    minutesComponent_.setToolTipText(text);
    secondsComponent_.setToolTipText(text);
    millisecondsComponent_.setToolTipText(text);
    amPmComboBox_.setToolTipText(text);
  }
}
