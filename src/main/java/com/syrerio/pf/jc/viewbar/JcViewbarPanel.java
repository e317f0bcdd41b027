/*
 * Holds the viewbar buttons, placed by JcViewbarButtonLayout, on the look-and-feel menu-item
 * background framed by a thin coloured border.
 */
package com.syrerio.pf.jc.viewbar;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class JcViewbarPanel extends JPanel {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
               "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	

	public JcViewbarPanel() {
		super();
		setLayout(new JcViewbarButtonLayout());
		setBackground(UIManager.getDefaults().getColor("MenuItem.background"));
		
		// two-line top edge and one-line bottom edge in the viewbar colors
		setBorder(new EmptyBorder(2, 0, 1, 0) {
			// The insets of 2 at the top and 1 at the bottom reserve exactly the rows drawn here;
			// the -1 keeps each line inside the width, so a w of 100 draws from x to x+99.
			public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

				g.setColor(  JcViewbarManager.TIVOLI_COLOR_3);
				g.drawLine(x, y, x + w - 1, y);

				g.setColor(  JcViewbarManager.TIVOLI_COLOR_1);
				g.drawLine(x, y + 1, x + w - 1, y + 1);

				g.setColor(  JcViewbarManager.TIVOLI_COLOR_3);
				g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
			}
		});		
		
	}
	
	/**
	 * Re-reads the menu-item background from UIManager, which brings the panel in line after a
	 * look-and-feel change; revalidate and repaint then apply the new colour.
	 */
	public void setColor() {
	  	setBackground(
            UIManager.getDefaults().getColor("MenuItem.background"));
		revalidate();
		repaint();
	}
}
