/*
 * Shows a date as a row made of a month combo box and two integer value components for day and
 * year, arranged and separated as the locale's date pattern dictates. The constructor fixes the
 * preferences and a private copy of the date. Then initNLS prepares the shared calendar_, the year
 * bounds and the month names, and createFields builds the editors from the calendar.
 * setDatePattern splits the pattern into tokens in dateFields_ and lays the editors out in that
 * order. Month selections and year changes re-range the day editor through updateDayValidation,
 * and getTime combines the three editors back into a Date through the same calendar_.
 */
package com.syrerio.pfdk.uil.util;

import com.syrerio.intl.IntlCalendar;
import com.syrerio.intl.IntlDateFormat;
import com.syrerio.intl.IntlDateFormatSymbols;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.intl.IntlSimpleDateFormat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UilDateField extends JPanel implements ItemListener,
                                                    IUilValueComponentListener
{
    private final static String COPYRIGHT ="\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor Ltd. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n";
    /**
     * Used by setDatePattern when it is given null.
     */
    public static final String DEFAULT_DATE_PATTERN = "M/d/yyyy";

    private UilIntegerValueComponent dayComponent_ = null;
    private UilIntegerValueComponent yearComponent_ = null;
    /**
     * Shared by both integer editors; when true, the day editor is a combo box, and setYearRange
     * also makes the year editor one.
     */
    private boolean forceValueToRange_ = true;

    private JComboBox monthCombo_ = null;

    /**
     * The calendar's own year bounds, set in initNLS; setYearRange clamps into them and
     * clearYearRange restores them.
     */
    private int minYear_;
    private int maxYear_;

    private String[] months_ = null;

    /**
     * Month names with empty entries removed; a name's position here is used as the Calendar.MONTH
     * value.
     */
    private Vector monthNameVector_ = null;

    private int monthDigits_ = 1;

    private int dayDigits_ = 1;

    private Date date_ = null;

    private IntlPreferences intlPrefs_ = null;

    private IntlCalendar calendar_ = null;

    private String datePattern_ = null;

    /**
     * Ordered tokens from buildFieldsVector: "month true" or "month false", "day true" or "day
     * false", "year 4", or a literal character wrapped in slashes.
     */
    private Vector dateFields_ = null;

    private char hoursMinutesSeparatorChar_ = ':';

    private char decimalSeparatorChar_ = '.';

    public UilDateField()
    {
        // The main constructor replaces null preferences with the defaults.
        this(null, new Date());
    }

    public UilDateField(IntlPreferences intlPrefs)
    {
        this(intlPrefs, null);
    }

    /**
     * The date is cloned, so later changes to the caller's Date do not reach date_; a null date
     * means the current time.
     */
    public UilDateField(IntlPreferences intlPrefs, Date date)
    {
        //
        // Validate passed-in parameter
        //
        if (date == null)
           date_ = new Date();
        else
           date_ = (Date)date.clone();

        // check for intlPrefs
        if (intlPrefs == null)
            intlPrefs_ = IntlPreferencesImpl.getDefault();
        else
            intlPrefs_ = intlPrefs;

        initialize();
    }

    public UilDateField(Date date)
    {
        this(null, date);
    }

    /**
     * One or two consecutive M or d form one token and record 1 or 2 digits, and any run of y
     * becomes one year token. Example: "M/d/yyyy" yields "month false", "///", "day false", "///",
     * "year 4". dateFields_ must already exist, since it is cleared first.
     */
    private void buildFieldsVector()
    {
        //
        // Go through each symbol in the pattern and decode it
        // as a literal or as an MM or M, dd or d, yyyy or yy
        //
        dateFields_.removeAllElements();
        int numChars = datePattern_.length();
        for (int j = 0; j < numChars; j++)
        {
            if (datePattern_.charAt(j) == 'M')
            {
                        boolean multiple = false;
                        monthDigits_ = 1;

                        // if the next character is also M, then we have 2
                        if ((j + 1 < numChars) && (datePattern_.charAt(j + 1) == 'M'))
                        {
                              j = j + 1;
                              multiple = true;
                              monthDigits_ = 2;
                        }
                        dateFields_.addElement("month " + multiple);

            }
            else if (datePattern_.charAt(j) == 'd')
            {
                        boolean multiple = false;
                        dayDigits_ = 1;

                        // if the next character is also d, then we have 2
                        if ((j + 1 < numChars) && (datePattern_.charAt(j + 1) == 'd'))
                        {
                              j = j + 1;
                              multiple = true;
                              dayDigits_ = 2;
                        }
                        dateFields_.addElement("day " + multiple);
                }

            else if (datePattern_.charAt(j) == 'y')
            {
                       // skip any further y characters; the year is always shown with 4 digits
                       while ((j + 1 < numChars) && (datePattern_.charAt(j + 1) == 'y'))
                       {
                              j = j + 1;
                       }
                dateFields_.addElement("year 4");
            }

                else
                {
                    dateFields_.addElement(new String("/" + datePattern_.charAt(j) + "/"));
            }
        }
    }

    /**
     * Prefix matching keeps literal tokens apart because each begins with a slash; substring
     * strips the wrapping slashes, so "///" shows as " / ". Once the layout is built, the day
     * editor is re-ranged for the current month and year.
     */
    private void buildView()
    {
        removeAll();
        setLayout(new BoxLayout( this, BoxLayout.X_AXIS ) );
        for (int i=0; i < dateFields_.size(); i++)
        {
            String fieldName = (String) dateFields_.elementAt(i);
            if (fieldName.startsWith("month"))
                add(monthCombo_);
            else if (fieldName.startsWith("day"))
                add(dayComponent_);
            else if (fieldName.startsWith("year"))
                add(yearComponent_);
            else if (fieldName.startsWith("/"))
                add(new JLabel(" " + fieldName.substring(1, fieldName.length() - 1 ) + " "));
        }
        updateDayValidation();
    }
    /**
     * Undoes setYearRange by restoring the calendar's full year bounds and a text field editor.
     */
    public void clearYearRange()
    {
        yearComponent_.setValueRange(minYear_, maxYear_);
        yearComponent_.setComponentType( JTextField.class );
    }
    /**
     * Sets month, date and year on the shared calendar_ and returns a copy of its time; the time
     * of day keeps whatever calendar_ last held.
     */
    private Date createDateFromData()
    {
        calendar_.set(Calendar.MONTH, getMonthValue() );
        calendar_.set(Calendar.DATE, getDayValue() );
        calendar_.set(Calendar.YEAR, getYearValue() );
        return (Date)calendar_.getTime().clone();
    }

    /**
     * Relies on initNLS having set calendar_, the year bounds and monthNameVector_. The day range
     * starts at the actual bounds of the calendar's current month. setForceValueToRange runs only
     * after both editors exist, because it dereferences them.
     */
    private void createFields()
    {
        yearComponent_ = new UilIntegerValueComponent( JTextField.class, minYear_, maxYear_ );
        yearComponent_.setIntegerValue( calendar_.get( Calendar.YEAR ) );

        monthCombo_ = new JComboBox(monthNameVector_);
        // The combo index is used directly as the zero-based Calendar.MONTH value.
        monthCombo_.setSelectedIndex(calendar_.get( Calendar.MONTH ) );
        monthCombo_.addItemListener(this);

        int minDay = calendar_.getActualMinimum( Calendar.DATE );
        int maxDay = calendar_.getActualMaximum( Calendar.DATE );

        dayComponent_ = new UilIntegerValueComponent( JComboBox.class, minDay, maxDay );
        dayComponent_.setIntegerValue( calendar_.get( Calendar.DAY_OF_MONTH ) );

        setForceValueToRange( forceValueToRange_ );
        dayComponent_.addValueComponentListener(this);
        yearComponent_.addValueComponentListener(this);
    }
    private IntlDateFormatSymbols getDateFormatSymbols() {

        // The cast assumes the factory returns the Intl simple format for these arguments; only
        // its symbols are used.
        IntlSimpleDateFormat dateFormat = (IntlSimpleDateFormat)IntlDateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM, intlPrefs_.getCulturalConventionLocale(), IntlCalendar.getInstance(intlPrefs_) );
        return dateFormat.getDateFormatSymbols();
    }

    public String getDatePattern()
    {
        return datePattern_;
    }

    protected JComponent getDayJComponent()
    {
        return dayComponent_;
    }

    private int getDayValue()
    {
        return dayComponent_.getIntegerValue();
    }

    public int getMinimumDisplayedYearDigits()
    {
        return yearComponent_.getMinimumDisplayedDigits();
    }



    protected JComponent getMonthJComponent()
    {
        return monthCombo_;
    }

    private int getMonthValue()
    {
        return monthCombo_.getSelectedIndex();
    }


    public Date getTime()
    {
       return createDateFromData();
    }

    protected JComponent getYearJComponent()
    {
        return yearComponent_;
    }

    private int getYearValue()
    {
        return yearComponent_.getIntegerValue();
    }

    /**
     * Must run before createFields, which reads the calendar_, year bounds and month names filled
     * here.
     */
    private void initNLS()
    {

        calendar_ = IntlCalendar.getInstance(intlPrefs_);

        minYear_ = calendar_.getActualMinimum( Calendar.YEAR );
        maxYear_ = calendar_.getActualMaximum( Calendar.YEAR );

        datePattern_ = intlPrefs_.getDatePattern(3);

        if (date_ == null)
            date_ = new Date();
        calendar_.setTime(date_);

        months_ = getDateFormatSymbols().getMonths();
        monthNameVector_ = new Vector();
        for (int i=0; i < months_.length; i++)
        {
                // Null or empty names are skipped, so the combo lists only real months; indexes
                // stay in line with Calendar.MONTH as long as the empty entries come after the
                // named ones.
                if (months_[i] != null && months_[i].length() != 0)
                monthNameVector_.addElement(months_[i]);
        }

        decimalSeparatorChar_ = intlPrefs_.getDecimalSeparator();
    }



    private void initialize()
    {
        initNLS();
        createFields();
        // Created after createFields and before setDatePattern, whose buildFieldsVector clears it.
        dateFields_ = new Vector();
        // Passes the same pattern initNLS read; setDatePattern substitutes DEFAULT_DATE_PATTERN if
        // it is null.
        setDatePattern(intlPrefs_.getDatePattern( 3 ));
    }



    /**
     * Returning false keeps focus on the child editors rather than on the panel.
     */
    public boolean isFocusTraversable()
    {
        return(false);
    }

    public boolean isForceValueToRange()
    {
        return forceValueToRange_;
    }

public boolean isForced()
{
// True if either integer editor reports forced.
return dayComponent_.isForced() || yearComponent_.isForced();
}

    /**
     * Swing also asks isValid whether the layout is valid, already while the panel is being
     * built, so the panel's own layout state counts too.
     */
    public boolean isValid()
    {
        return super.isValid() && dayComponent_ != null && dayComponent_.isValid() && yearComponent_.isValid();
    }

    /**
     * Only the newly selected month re-ranges the day; the DESELECTED event for the old month is
     * ignored.
     */
    public void itemStateChanged( ItemEvent ie )
    {
        if ((ie.getStateChange() == ItemEvent.SELECTED) && ((JComboBox)ie.getSource() == monthCombo_ ) )
            updateDayValidation();
    }



    /**
     * Rebuilding replaces every child component, so the view follows the latest pattern.
     */
    public void setDatePattern( String datePattern )
    {
        if (datePattern == null)
                this.datePattern_ = DEFAULT_DATE_PATTERN;
        else
                this.datePattern_ = datePattern;

        buildFieldsVector();
        buildView();
    }

    /**
     * Each child is forwarded the flag because disabling the panel alone does not disable its
     * children.
     */
    public void setEnabled( boolean enabled )
    {
    super.setEnabled(enabled);
    monthCombo_.setEnabled( enabled );
    dayComponent_.setEnabled( enabled );
    yearComponent_.setEnabled( enabled );
    }

    /**
     * Turning forcing on makes only the day editor a combo box, and the year keeps its type until
     * setYearRange runs; turning it off makes both editors text fields.
     */
    public void setForceValueToRange( boolean forceValueToRange )
    {
        forceValueToRange_ = forceValueToRange;
        dayComponent_.setForceValueToRange( forceValueToRange_ );
        yearComponent_.setForceValueToRange( forceValueToRange_ );

        if (forceValueToRange_){
            dayComponent_.setComponentType(JComboBox.class);
        }
        else
        {
            dayComponent_.setComponentType( JTextField.class );
            yearComponent_.setComponentType( JTextField.class );
        }
    }

    public void setMinimumDisplayedYearDigits(int minimumDisplayedDigits)
    {

        yearComponent_.setMinimumDisplayedDigits(minimumDisplayedDigits);
    }

    /**
     * A null date is ignored. Year and month are set before the day and the day range is
     * refreshed, then tokens and layout are rebuilt from the current pattern.
     */
    public void setTime( Date date )
    {
        if (date != null)
        {
            date_ = (Date)date.clone();
            calendar_.setTime( date_ );

            int currentDay = calendar_.get( Calendar.DAY_OF_MONTH );

            yearComponent_.setIntegerValue( calendar_.get( Calendar.YEAR ) );
            monthCombo_.setSelectedIndex(calendar_.get( Calendar.MONTH ) );
            dayComponent_.setIntegerValue( currentDay );
            updateDayValidation();
            buildFieldsVector();
            buildView();
        }
    }

    public void setToolTipText( String tipString )
    {
        super.setToolTipText( tipString );
        monthCombo_.setToolTipText( tipString );
        dayComponent_.setToolTipText( tipString );
        yearComponent_.setToolTipText( tipString );
    }

    /**
     * Clamps both ends into the calendar's bounds. Example with bounds 1 to 9999: a request of 0
     * to 20000 becomes 1 to 9999. The editor type then follows forceValueToRange_.
     */
    public void setYearRange( int minYear, int maxYear )
    {

        if (minYear < minYear_ )  minYear = minYear_;
        if (minYear > maxYear_ ) minYear = maxYear_;
        if (maxYear < minYear_ ) maxYear = minYear_;
        if (maxYear > maxYear_) maxYear = maxYear_;

        yearComponent_.setValueRange( minYear, maxYear );

        if ( forceValueToRange_ )
            yearComponent_.setComponentType( JComboBox.class );
        else
            yearComponent_.setComponentType( JTextField.class );
    }
    /**
     * Day 1 is set first so that an earlier day such as 31 cannot roll the calendar into the next
     * month when the month changes; the year goes before the month so February gets the right leap
     * status. Example: February 2024 gives 1 to 29, and February 2023 gives 1 to 28.
     */
    private void updateDayValidation()
    {
        calendar_.set( Calendar.DAY_OF_MONTH, 1 );
        calendar_.set( Calendar.YEAR, getYearValue() );
        calendar_.set( Calendar.MONTH, getMonthValue() );

        int year = calendar_.get( Calendar.YEAR );
        int month = calendar_.get( Calendar.MONTH );

        int minDay = calendar_.getActualMinimum( Calendar.DATE );
        int maxDay = calendar_.getActualMaximum( Calendar.DATE );

        dayComponent_.setValueRange( minDay, maxDay );
    }
    /**
     * Event type 5 forces a re-layout and repaint. Event types 1 and 2 from the year editor
     * re-range the day, since a year change can alter February's length.
     */
    public void valueComponentChanged( UilValueComponentEvent event )
    {
        int eventType = event.getEventType();
        Object source = event.getSource();

        if ( eventType == 5 )
        {
            invalidate();
            validate();
            repaint();
        }

        if (( source == yearComponent_ ) && (( eventType == 1 ) || ( eventType == 2 )))
            updateDayValidation();
    }

}
