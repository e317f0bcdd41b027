package com.syrerio.pfdk.uil.sftable;

import com.syrerio.pfdk.uil.resources.UilInternalResources;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A filter on a column of check boxes: it lets only the checked (Boolean.TRUE) or only the
 * unchecked (Boolean.FALSE) rows through. Choosing "all items" in its dialog turns it off.
 */
public class UilSimpleBooleanFilter extends UilAbstractFilter
{
    /** Boolean.TRUE, Boolean.FALSE or null (no value). */
    private Boolean filterValue_ = null;
    /** Text of the value as shown in the header, taken from the table's bundle. */
    private transient String checkedText_ = null;
    private transient String uncheckedText_ = null;

    public UilSimpleBooleanFilter()
    {
        super();
    }

    /**
     * Shows the modal dialog with the three choices. Returns true when OK was pressed and the
     * value or the active state changed.
     */
    public boolean editFilter(int column, Frame parent, UilSFTable table)
    {
        ResourceBundle res = table.getResourceBundle();
        checkedText_ = res.getString(UilInternalResources.TEXT_BOOLEANFILTER_TRUE_HEADER);
        uncheckedText_ = res.getString(UilInternalResources.TEXT_BOOLEANFILTER_FALSE_HEADER);
        JRadioButton checked = radioButton(res, UilInternalResources.TEXT_BOOLEANFILTER_TRUE_BUTTON,
                                           UilInternalResources.TEXT_BOOLEANFILTER_TRUE_MNEMONIC);
        JRadioButton unchecked = radioButton(res, UilInternalResources.TEXT_BOOLEANFILTER_FALSE_BUTTON,
                                             UilInternalResources.TEXT_BOOLEANFILTER_FALSE_MNEMONIC);
        JRadioButton either = radioButton(res, UilInternalResources.TEXT_BOOLEANFILTER_EITHER_BUTTON,
                                          UilInternalResources.TEXT_BOOLEANFILTER_EITHER_MNEMONIC);
        ButtonGroup group = new ButtonGroup();
        group.add(checked);
        group.add(unchecked);
        group.add(either);
        if (isActive() && Boolean.TRUE.equals(filterValue_))
            checked.setSelected(true);
        else if (isActive() && Boolean.FALSE.equals(filterValue_))
            unchecked.setSelected(true);
        else
            either.setSelected(true);

        JPanel choices = new JPanel(new GridLayout(0, 1));
        choices.add(new JLabel(res.getString(UilInternalResources.TEXT_BOOLEANFILTER_HELPTEXT)));
        choices.add(checked);
        choices.add(unchecked);
        choices.add(either);

        if (!showFilterDialog(column, parent, table, choices))
            return false;

        Boolean newValue = checked.isSelected() ? Boolean.TRUE : unchecked.isSelected() ? Boolean.FALSE : null;
        boolean changed = (newValue == null) ? isActive() : (!isActive() || !newValue.equals(filterValue_));
        if (newValue != null)
            setObjectValue(newValue);
        setActive(newValue != null);
        return changed;
    }

    private JRadioButton radioButton(ResourceBundle res, String textKey, String mnemonicKey)
    {
        JRadioButton button = new JRadioButton(res.getString(textKey));
        button.setMnemonic(res.getString(mnemonicKey).charAt(0));
        return button;
    }

    public Object getObjectValue()
    {
        return filterValue_;
    }

    /**
     * Values that are neither null nor a Boolean are ignored.
     */
    public void setObjectValue(Object value)
    {
        if (value == null || value instanceof Boolean)
            filterValue_ = (Boolean)value;
    }

    public String getStringRepresentation()
    {
        if (filterValue_ == null)
            return null;
        if (checkedText_ == null)
        {
            ResourceBundle res = ResourceBundle.getBundle(UilInternalResources.BUNDLENAME);
            checkedText_ = res.getString(UilInternalResources.TEXT_BOOLEANFILTER_TRUE_HEADER);
            uncheckedText_ = res.getString(UilInternalResources.TEXT_BOOLEANFILTER_FALSE_HEADER);
        }
        return filterValue_.booleanValue() ? checkedText_ : uncheckedText_;
    }

    /** Only a Boolean equal to the filter's value passes. */
    public boolean matches(Object value)
    {
        return filterValue_ != null && filterValue_.equals(value);
    }

    public String toString()
    {
        return "(" + (isActive() ? "    ACTIVE" : "NOT ACTIVE") + ") value= >" + filterValue_ + "<";
    }
}
