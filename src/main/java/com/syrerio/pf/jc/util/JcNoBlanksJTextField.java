package com.syrerio.pf.jc.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes no blanks: spaces typed or pasted into it are dropped.
 */
public class JcNoBlanksJTextField extends JTextField
{
	public JcNoBlanksJTextField(int columns)
	{
		super(new NoBlanksDocument(), null, columns);
	}

	/** The document of both no-blanks fields. */
	static class NoBlanksDocument extends PlainDocument
	{
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			if (str == null)
				return;
			StringBuffer kept = new StringBuffer(str.length());
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isWhitespace(str.charAt(i)))
					kept.append(str.charAt(i));
			}
			super.insertString(offs, kept.toString(), a);
		}
	}
}
