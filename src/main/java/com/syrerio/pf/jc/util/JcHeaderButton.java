package com.syrerio.pf.jc.util;

import javax.swing.JButton;

/**
 * A flat button of a header bar (the power bar's to-do, chat and calendar buttons).
 */
public class JcHeaderButton extends JButton
{
	public JcHeaderButton()
	{
		setFocusPainted(false);
		setContentAreaFilled(false);
	}
}
