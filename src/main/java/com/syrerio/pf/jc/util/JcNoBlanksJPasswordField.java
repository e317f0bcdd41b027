package com.syrerio.pf.jc.util;

import javax.swing.JPasswordField;

/**
 * A password field that takes no blanks: spaces typed or pasted into it are dropped.
 */
public class JcNoBlanksJPasswordField extends JPasswordField
{
	public JcNoBlanksJPasswordField(int columns)
	{
		super(new JcNoBlanksJTextField.NoBlanksDocument(), null, columns);
	}
}
