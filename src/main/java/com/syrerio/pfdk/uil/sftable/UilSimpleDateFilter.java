package com.syrerio.pfdk.uil.sftable;

import com.syrerio.pfdk.uil.resources.UilInternalResources;
import com.syrerio.pfdk.uil.util.UilDateField;
import com.syrerio.pfdk.uil.util.UilTimeField;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A filter on a column of dates: it lets through the dates from a first to a last point in time,
 * both included. Its value is a Date[2] {from, to}; a null bound leaves that side open. The
 * dialog edits both bounds with a date field and a time field each.
 */
public class UilSimpleDateFilter extends UilAbstractFilter
{
    private Date from_ = null;
    private Date to_ = null;

    public UilSimpleDateFilter()
    {
        super();
    }

    /**
     * Shows the modal dialog with the From and To fields, filled with the current bounds (today
     * for an open bound). Returns true when OK was pressed and the interval or the active state
     * changed; OK always makes the filter active.
     */
    public boolean editFilter(int column, Frame parent, UilSFTable table)
    {
        ResourceBundle res = table.getResourceBundle();
        Date now = new Date();
        UilDateField fromDate = new UilDateField(table.getIntlPreferences(), from_ == null ? now : from_);
        UilTimeField fromTime = new UilTimeField(table.getIntlPreferences(), from_ == null ? now : from_);
        UilDateField toDate = new UilDateField(table.getIntlPreferences(), to_ == null ? now : to_);
        UilTimeField toTime = new UilTimeField(table.getIntlPreferences(), to_ == null ? now : to_);

        JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(new JLabel(res.getString(UilInternalResources.TEXT_DATEFILTER_HELPTEXT)));
        fields.add(boundRow(res, UilInternalResources.TEXT_DATEFILTER_FROM_LABEL,
                            UilInternalResources.TEXT_DATEFILTER_FROM_MNEMONIC, fromDate, fromTime));
        fields.add(boundRow(res, UilInternalResources.TEXT_DATEFILTER_TO_LABEL,
                            UilInternalResources.TEXT_DATEFILTER_TO_MNEMONIC, toDate, toTime));

        if (!showFilterDialog(column, parent, table, fields))
            return false;

        Date from = combine(fromDate.getTime(), fromTime.getTime());
        Date to = combine(toDate.getTime(), toTime.getTime());
        boolean changed = !isActive() || !from.equals(from_) || !to.equals(to_);
        setObjectValue(new Date[] { from, to });
        setActive(true);
        return changed;
    }

    private JPanel boundRow(ResourceBundle res, String labelKey, String mnemonicKey,
                            UilDateField date, UilTimeField time)
    {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel label = new JLabel(res.getString(labelKey));
        label.setDisplayedMnemonic(res.getString(mnemonicKey).charAt(0));
        label.setLabelFor(date);
        row.add(label);
        row.add(date);
        row.add(time);
        return row;
    }

    /** The day of the first date at the time of day of the second. */
    private static Date combine(Date day, Date timeOfDay)
    {
        Calendar result = Calendar.getInstance();
        result.setTime(day);
        Calendar time = Calendar.getInstance();
        time.setTime(timeOfDay);
        result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, time.get(Calendar.SECOND));
        result.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
        return result.getTime();
    }

    /**
     * Date[2] {from, to}, or null when neither bound is set.
     */
    public Object getObjectValue()
    {
        if (from_ == null && to_ == null)
            return null;
        return new Date[] { from_, to_ };
    }

    /**
     * Takes a Date[2] {from, to} or null; other values are ignored.
     */
    public void setObjectValue(Object value)
    {
        if (value == null)
        {
            from_ = null;
            to_ = null;
        }
        else if (value instanceof Date[] && ((Date[])value).length == 2)
        {
            from_ = ((Date[])value)[0];
            to_ = ((Date[])value)[1];
        }
    }

    /**
     * For example "1/2/03 10:00 AM - Last Date"; an open bound shows as First Date or Last Date.
     */
    public String getStringRepresentation()
    {
        if (from_ == null && to_ == null)
            return null;
        ResourceBundle res = ResourceBundle.getBundle(UilInternalResources.BUNDLENAME);
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        String from = (from_ == null) ? res.getString(UilInternalResources.TEXT_DATEFILTER_FIRST_DATE) : format.format(from_);
        String to = (to_ == null) ? res.getString(UilInternalResources.TEXT_DATEFILTER_LAST_DATE) : format.format(to_);
        return from + " - " + to;
    }

    /** A Date within the interval passes; anything else does not. */
    public boolean matches(Object value)
    {
        if (!(value instanceof Date) || (from_ == null && to_ == null))
            return false;
        Date date = (Date)value;
        return (from_ == null || !date.before(from_)) && (to_ == null || !date.after(to_));
    }

    public String toString()
    {
        return "(" + (isActive() ? "    ACTIVE" : "NOT ACTIVE") + ") value= >" + getStringRepresentation() + "<";
    }
}
