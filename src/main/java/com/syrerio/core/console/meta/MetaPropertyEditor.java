package com.syrerio.core.console.meta;

import com.syrerio.core.console.sec.SecUtil;
import com.syrerio.core.console.sec.model.TmdComplexPropertyDescriptor;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.awt.GridLayout;
import java.text.MessageFormat;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits one property value as text: a String in one text field, or, for a complex descriptor, an
 * Attributes with one labelled text field per part (inline) or shown as one line that is not
 * edited here (not inline). getEditState: 0 the value set, 1 changed, 2 in error (a required value
 * is empty). Every change of the text fires the property change "editValue".
 */
public class MetaPropertyEditor extends JPanel implements DocumentListener
{
    public static final String EDIT_VALUE = "editValue";

    private final TmdPropertyDescriptor fDescriptor;
    private final TmdPropertyDescriptor[] fParts;
    private final JTextField[] fFields;
    private Object fValue;

    /**
     * @param descriptor the property
     * @param value the value edited at first
     * @param inline whether the parts of a complex value are edited here
     */
    public MetaPropertyEditor(TmdPropertyDescriptor descriptor, Object value, boolean inline)
    {
        fDescriptor = descriptor;
        fParts = descriptor instanceof TmdComplexPropertyDescriptor && inline
            ? ((TmdComplexPropertyDescriptor)descriptor).getPropertyDescriptors() : null;
        fFields = new JTextField[fParts == null ? 1 : fParts.length];
        setLayout(new GridLayout(fFields.length, fParts == null ? 1 : 2, 5, 5));
        for (int i = 0; i < fFields.length; i++)
        {
            fFields[i] = new JTextField(20);
            fFields[i].setName(fParts == null ? descriptor.getName() : fParts[i].getName());
            fFields[i].setEditable(fParts != null || !(descriptor instanceof TmdComplexPropertyDescriptor));
            if (fParts != null)
                add(new JLabel(fParts[i].getDisplayName()));
            add(fFields[i]);
        }
        setEditValue(value, false);
        for (int i = 0; i < fFields.length; i++)
            fFields[i].getDocument().addDocumentListener(this);
    }

    public TmdPropertyDescriptor getPropertyDescriptor()
    {
        return fDescriptor;
    }

    public void setIndent(boolean indent)
    {
        setBorder(new EmptyBorder(0, indent ? 15 : 0, 0, 0));
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        for (int i = 0; i < fFields.length; i++)
            fFields[i].setEnabled(enabled);
    }

    /** The value as edited: a String, or for a complex descriptor an Attributes. */
    public Object getEditValue()
    {
        if (fParts == null)
            return fDescriptor instanceof TmdComplexPropertyDescriptor ? fValue : fFields[0].getText();
        Attributes value = new BasicAttributes(true);
        try
        {
            for (int i = 0; i < fParts.length; i++)
                fParts[i].setValue(value, fFields[i].getText());
        }
        catch (NamingException ex)
        {
            throw new IllegalStateException(ex.toString(), ex);
        }
        return value;
    }

    public void setEditValue(Object value)
    {
        setEditValue(value, true);
    }

    /** Edits the value from now on (state 0); fire: whether the change is announced. */
    public void setEditValue(Object value, boolean fire)
    {
        Object old = fValue;
        fValue = value;
        for (int i = 0; i < fFields.length; i++)
        {
            fFields[i].getDocument().removeDocumentListener(this);
            fFields[i].setText(text(value, i));
            fFields[i].getDocument().addDocumentListener(this);
        }
        if (fire)
            firePropertyChange(EDIT_VALUE, old, value);
    }

    private String text(Object value, int field)
    {
        try
        {
            if (fParts != null)
                return value == null ? "" : String.valueOf(nonNull(fParts[field].getValue((Attributes)value)));
            if (value instanceof Attributes)
            {
                TmdPropertyDescriptor[] parts = ((TmdComplexPropertyDescriptor)fDescriptor).getPropertyDescriptors();
                StringBuffer b = new StringBuffer();
                for (int i = 0; i < parts.length; i++)
                    b.append(i == 0 ? "" : ", ").append(nonNull(parts[i].getValue((Attributes)value)));
                return b.toString();
            }
        }
        catch (NamingException ex)
        {
            return "";
        }
        return String.valueOf(nonNull(value));
    }

    private static Object nonNull(Object value)
    {
        return value == null ? "" : value;
    }

    public int getEditState()
    {
        if (getErrorText() != null)
            return 2;
        for (int i = 0; i < fFields.length; i++)
        {
            if (!fFields[i].getText().equals(text(fValue, i)))
                return 1;
        }
        return 0;
    }

    /** What is wrong with the value, or null. */
    public String getErrorText()
    {
        for (int i = 0; i < fFields.length; i++)
        {
            TmdPropertyDescriptor d = fParts == null ? fDescriptor : fParts[i];
            if (d.isRequired() && fFields[i].getText().trim().length() == 0)
                return MessageFormat.format(SecUtil.getResourceBundle().getString("VALUE_REQUIRED"), new Object[] { d.getDisplayName() });
        }
        return null;
    }

    public void insertUpdate(DocumentEvent e)
    {
        firePropertyChange(EDIT_VALUE, null, getEditValue());
    }

    public void removeUpdate(DocumentEvent e)
    {
        firePropertyChange(EDIT_VALUE, null, getEditValue());
    }

    public void changedUpdate(DocumentEvent e)
    {
        firePropertyChange(EDIT_VALUE, null, getEditValue());
    }
}
