package com.syrerio.pfdk.uil.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text document that holds at most a given number of characters. An insertion that would make the
 * text longer is cut to the room left.
 */
public class UilLimitedSizeDocument extends PlainDocument
{
    private int maxLength_;

    public UilLimitedSizeDocument(int maxLength)
    {
        maxLength_ = maxLength;
    }

    public int getMaxLength()
    {
        return maxLength_;
    }

    public void insertString(int offset, String text, AttributeSet attributes)
        throws BadLocationException
    {
        if (text == null)
            return;
        int room = maxLength_ - getLength();
        if (room <= 0)
            return;
        if (text.length() > room)
            text = text.substring(0, room);
        super.insertString(offset, text, attributes);
    }
}
