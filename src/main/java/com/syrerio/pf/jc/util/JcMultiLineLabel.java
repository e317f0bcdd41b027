package com.syrerio.pf.jc.util;

import javax.swing.JTextArea;

/**
 * A label whose text runs over several lines, broken where the text holds a line feed.
 */
public class JcMultiLineLabel extends JTextArea
{
	public JcMultiLineLabel(String text)
	{
		super(text);
		setEditable(false);
		setFocusable(false);
		setBorder(null);
	}
}
