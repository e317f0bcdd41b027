package com.syrerio.pfdk.uil.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
 * Entry of an integer within a range, either typed into a text field or chosen from a combo box
 * of every value in the range. The value is shown with at least the minimum number of digits
 * (leading zeros). A typed value outside the range makes the component invalid; when values are
 * forced to the range, such a value is moved to the nearest bound once the entry is finished
 * (Enter, focus lost, or the value is read).
 */
public class UilIntegerValueComponent extends JPanel
    implements ActionListener, ItemListener, DocumentListener
{
    private Class componentType_;
    private JComponent field_;
    private int minValue_;
    private int maxValue_;
    private int value_;
    private int minimumDisplayedDigits_ = 1;
    private boolean forceValueToRange_ = false;
    private boolean forced_ = false;
    private boolean valueValid_ = true;
    /** Set while the program changes the field, so that the field's events are not taken as entry. */
    private boolean updating_ = false;
    private EventListenerList listeners_ = new EventListenerList();

    /**
     * @param componentType JTextField.class or JComboBox.class
     */
    public UilIntegerValueComponent(Class componentType, int minValue, int maxValue)
    {
        super(new BorderLayout());
        minValue_ = minValue;
        maxValue_ = maxValue;
        value_ = minValue;
        setComponentType(componentType);
    }

    public void addValueComponentListener(IUilValueComponentListener listener)
    {
        listeners_.add(IUilValueComponentListener.class, listener);
    }

    public void removeValueComponentListener(IUilValueComponentListener listener)
    {
        listeners_.remove(IUilValueComponentListener.class, listener);
    }

    private void fire(int eventType)
    {
        IUilValueComponentListener[] all =
            listeners_.getListeners(IUilValueComponentListener.class);
        UilValueComponentEvent event = new UilValueComponentEvent(this, eventType);
        for (int i = 0; i < all.length; i++)
            all[i].valueComponentChanged(event);
    }

    /**
     * Switches between a text field and a combo box; the value is kept.
     */
    public void setComponentType(Class componentType)
    {
        if (componentType == componentType_ && field_ != null)
            return;
        componentType_ = componentType;
        if (field_ != null)
            remove(field_);

        if (JComboBox.class.equals(componentType))
        {
            JComboBox combo = new JComboBox();
            combo.addItemListener(this);
            field_ = combo;
        }
        else
        {
            JTextField text = new JTextField(Math.max(minimumDisplayedDigits_, String.valueOf(maxValue_).length()));
            text.getDocument().addDocumentListener(this);
            text.addActionListener(this);
            text.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    commit();
                }
            });
            field_ = text;
        }
        field_.setEnabled(isEnabled());
        field_.setToolTipText(getToolTipText());
        add(field_, BorderLayout.CENTER);
        showValue();
        revalidate();
        fire(UilValueComponentEvent.COMPONENT_CHANGED);
    }

    public Class getComponentType()
    {
        return componentType_;
    }

    public void setValueRange(int minValue, int maxValue)
    {
        minValue_ = minValue;
        maxValue_ = maxValue;
        valueValid_ = inRange(value_);
        if (!valueValid_ && forceValueToRange_)
            force();
        showValue();
    }

    public int getMinValue()
    {
        return minValue_;
    }

    public int getMaxValue()
    {
        return maxValue_;
    }

    /**
     * The value entered; an entry still out of range is forced first when forcing is on.
     */
    public int getIntegerValue()
    {
        commit();
        return value_;
    }

    public void setIntegerValue(int value)
    {
        value_ = value;
        forced_ = false;
        valueValid_ = inRange(value);
        if (!valueValid_ && forceValueToRange_)
            force();
        showValue();
        fire(UilValueComponentEvent.VALUE_CHANGED);
    }

    public int getMinimumDisplayedDigits()
    {
        return minimumDisplayedDigits_;
    }

    public void setMinimumDisplayedDigits(int digits)
    {
        minimumDisplayedDigits_ = digits;
        showValue();
    }

    public boolean isForceValueToRange()
    {
        return forceValueToRange_;
    }

    public void setForceValueToRange(boolean force)
    {
        forceValueToRange_ = force;
        if (force)
            commit();
    }

    /**
     * True when the value last entered or set was out of range and had to be forced into it.
     */
    public boolean isForced()
    {
        return forced_;
    }

    /**
     * True when the value lies within the range.
     */
    public boolean isValid()
    {
        return valueValid_;
    }

    /**
     * Swing reads isValid as "the layout is valid" and does not lay out a component with a valid
     * value: the entry field is laid out whenever the component is placed or resized.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        doLayout();
        if (field_ != null)
            field_.validate();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (field_ != null)
            field_.setEnabled(enabled);
    }

    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        if (field_ != null)
            field_.setToolTipText(text);
    }

    private boolean inRange(int value)
    {
        return value >= minValue_ && value <= maxValue_;
    }

    private void force()
    {
        value_ = Math.max(minValue_, Math.min(maxValue_, value_));
        valueValid_ = true;
        forced_ = true;
    }

    /** Forces an out-of-range entry into the range when forcing is on. */
    private void commit()
    {
        if (!valueValid_ && forceValueToRange_)
        {
            force();
            showValue();
            fire(UilValueComponentEvent.VALUE_FORCED);
        }
    }

    private String format(int value)
    {
        StringBuffer text = new StringBuffer(String.valueOf(Math.abs(value)));
        while (text.length() < minimumDisplayedDigits_)
            text.insert(0, '0');
        if (value < 0)
            text.insert(0, '-');
        return text.toString();
    }

    /** Shows the value in the field; a combo box is refilled with the range. */
    private void showValue()
    {
        if (field_ == null)
            return;
        updating_ = true;
        try
        {
            if (field_ instanceof JComboBox)
            {
                JComboBox combo = (JComboBox)field_;
                combo.removeAllItems();
                for (int v = minValue_; v <= maxValue_; v++)
                    combo.addItem(format(v));
                if (inRange(value_))
                    combo.setSelectedIndex(value_ - minValue_);
                else
                    combo.setSelectedIndex(-1);
            }
            else
            {
                ((JTextField)field_).setText(format(value_));
            }
        }
        finally
        {
            updating_ = false;
        }
    }

    /** Takes the text typed so far as the value. */
    private void textChanged()
    {
        if (updating_)
            return;
        forced_ = false;
        try
        {
            value_ = Integer.parseInt(((JTextField)field_).getText().trim());
            valueValid_ = inRange(value_);
        }
        catch (NumberFormatException e)
        {
            valueValid_ = false;
        }
        fire(UilValueComponentEvent.VALUE_CHANGED);
    }

    public void actionPerformed(ActionEvent e)
    {
        commit();
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (updating_ || e.getStateChange() != ItemEvent.SELECTED)
            return;
        value_ = minValue_ + ((JComboBox)field_).getSelectedIndex();
        valueValid_ = true;
        forced_ = false;
        fire(UilValueComponentEvent.VALUE_CHANGED);
    }

    public void insertUpdate(DocumentEvent e)
    {
        textChanged();
    }

    public void removeUpdate(DocumentEvent e)
    {
        textChanged();
    }

    public void changedUpdate(DocumentEvent e)
    {
        textChanged();
    }
}
