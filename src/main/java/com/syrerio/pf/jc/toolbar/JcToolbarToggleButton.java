/*
 * A toolbar toggle button that paints a one-pixel bevel over its normal rendering and swaps to a
 * rollover icon while the mouse is over it. The mouse listener set up in the constructor updates
 * pointedTo_ and the icon on enter and exit, then repaints. paint reads pointedTo_, isSelected and
 * rolloverBorderEnabled_ to choose the edge colors. The button opts out of focus traversal and
 * ignores this requestFocus overload.
 */
package com.syrerio.pf.jc.toolbar;

import com.syrerio.pfdk.uil.IUilConstants;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class JcToolbarToggleButton extends JToggleButton {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private Icon normalIcon_;
	boolean pointedTo_;
	private boolean rolloverBorderEnabled_;
	/**
	 * Shared by every instance; it adds two pixels of space left and right and none above or
	 * below.
	 */
	private static Border emptyBorder_ = new EmptyBorder(0, 2, 0, 2);

	public JcToolbarToggleButton() {
		setContentAreaFilled(false);
		setRolloverEnabled(true);
		setBorder(emptyBorder_);
		setBackground(IUilConstants.TIVOLI_COLOR_B);
		addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent me) {
				if (isEnabled()) {
					// The normal icon is put back only when both icons exist, so a button with
					// only a rollover icon keeps that icon after the first exit.
					if ((getNormalIcon() != null) && (getRolloverIcon() != null)) {
						setIcon(getNormalIcon());
					}
					pointedTo_ = false;
					repaint();
				}
			}

			public void mouseEntered(MouseEvent me) {
				if (isEnabled()) {
					if (getRolloverIcon() != null) {
						setIcon(getRolloverIcon());
					}
					pointedTo_ = true;
					repaint();
				}
			}
		});

		pointedTo_ = false;
		rolloverBorderEnabled_ = false;
	}


	public Icon getNormalIcon() {
		return normalIcon_;
	}


	public boolean isFocusTraversable() {
		return false;
	}


	public boolean isRolloverBorderEnabled() {
		return rolloverBorderEnabled_;
	}


	public void paint(Graphics g) {
		super.paint(g);

		Rectangle r = getBounds();
		// These are corner and inner points in component coordinates. For a 24x20 button the edges
		// run to x=23 and y=19, and the inner lines sit at x=1 and x=21.
		Point[] p = { new Point(0, 0), new Point(1, 0),
				new Point(r.width - 1, 0), new Point(r.width - 3, 0),
				new Point(r.width - 1, r.height - 1),
				new Point(r.width - 3, r.height - 1),
				new Point(0, r.height - 1), new Point(1, r.height - 1) };

		g.setColor(IUilConstants.TIVOLI_COLOR_B);
		// Draws the inner vertical lines at x=1 and x=width-3 in the B background color.
		g.drawLine(p[7].x, p[7].y, p[1].x, p[1].y);
		g.drawLine(p[5].x, p[5].y, p[3].x, p[3].y);

		if (isSelected()) {
			g.setColor(IUilConstants.TIVOLI_COLOR_C);

		} else {
			g.setColor(IUilConstants.TIVOLI_COLOR_A);
		}

		g.drawLine(p[0].x, p[0].y, p[2].x, p[2].y);
		g.drawLine(p[6].x, p[6].y, p[0].x, p[0].y);

		if (isSelected()) {
			g.setColor(IUilConstants.TIVOLI_COLOR_A);

		} else {
			g.setColor(IUilConstants.TIVOLI_COLOR_C);
		}

		g.drawLine(p[2].x, p[2].y, p[4].x, p[4].y);
		g.drawLine(p[4].x, p[4].y, p[6].x, p[6].y);

		// If the toolbar is flat make sure the border is
		// visible during rollover.
		if (isRolloverBorderEnabled() && pointedTo_) {
			// These are the unselected bevel colors, so a selected button appears raised while
			// hovered.
			g.setColor(IUilConstants.TIVOLI_COLOR_A);
			g.drawLine(p[0].x, p[0].y, p[2].x, p[2].y);
			g.drawLine(p[6].x, p[6].y, p[0].x, p[0].y);

			g.setColor(IUilConstants.TIVOLI_COLOR_C);
			g.drawLine(p[2].x, p[2].y, p[4].x, p[4].y);
			g.drawLine(p[4].x, p[4].y, p[6].x, p[6].y);
		}

	}


	public void requestFocus() {
		// do nothing
	}


	public void setNormalIcon(Icon i) {
		normalIcon_ = i;
	}


	public void setRolloverBorderEnabled(boolean b) {
		rolloverBorderEnabled_ = b;
	}

}
