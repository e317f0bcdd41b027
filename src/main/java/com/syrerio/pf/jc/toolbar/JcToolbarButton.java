package com.syrerio.pf.jc.toolbar;

import com.syrerio.pfdk.uil.IUilConstants;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
* JcToolbarButton is a simple extension to JButton that inserts a border around a toolbar button when the mouse is over it (onMouseOver)
 */
public class JcToolbarButton extends JButton {

	// copyright statement constant
	private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Sample Software Ltd.\n" +
    "5698-TKS\n" +
    "(C) Copyright Sample Software Ltd. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

	private Icon normalIcon_;
	boolean pointedTo_ = false;     	 
	private boolean rolloverBorderEnabled_ = false;


	/**
	 * Shared by every button: 2 pixels of padding left and right, none top and bottom.
	 */
	private static Border emptyBorder_ = new EmptyBorder(0,2,0,2);

public JcToolbarButton() {
	super();

	// The button stays flat, with no background, so only the hover border marks it.
	this.setContentAreaFilled(false);
	this.setRolloverEnabled(true);
	this.setBorder(emptyBorder_);

	//Add our own mouse listener to the button to deal with our additional border 
	//Just overriding off of mouseEntered/mouseExited

	this.addMouseListener (new MouseAdapter() {

		/*
		 * Change icons when the mouse has entered our button
		 */	
		public void mouseEntered(MouseEvent mode){

			// Disabled buttons ignore hover: no icon swap, no border.
			if(isEnabled()){

				//Also switch the regular icon to the rollover icon if one has been specified (may or may not be)
				if(getRolloverIcon() != null){
					// This replaces the icon itself, so setNormalIcon must be called for the
					// original icon to come back on exit.
					setIcon(getRolloverIcon());
				}

				pointedTo_ = true;		
				repaint();
			}

		}

		/*
		 * Change icons when the mouse has exited our button
		 */	
		public void mouseExited(MouseEvent mode){

			if(isEnabled() || pointedTo_){

				//Also switch the rollover icon back to default if one has been specified (may or may not be)
				if(getNormalIcon() != null && getRolloverIcon() != null){
					// Restores only when both icons are set; without a normal icon the rollover
					// icon stays after exit.
					setIcon(getNormalIcon());
				}

				pointedTo_ = false;		
				repaint();
			}

		}

	});

	pointedTo_ = false;     	 
	rolloverBorderEnabled_ = false;
}

/**
 * Return the icon to switch to when we need to set the regular icon back
 * (like we we're onMouseOver and we don't have a rolloverIcon, or when the button has been toggled back to the off state)
 * @return the normal icon, or null if none has been set
 */
public Icon getNormalIcon() {
    return normalIcon_;
}

/**
 * Disable focus traversability for buttons in this toolbar.
 * @return false
 */
public boolean isFocusTraversable(){
    return false;
}

/**
 * Return whether or not an rollover border is shown when the cursor is over the button
 * @return true if the rollover border is enabled
 */
public boolean isRolloverBorderEnabled(){
	return rolloverBorderEnabled_;
}

/**
 * Add the border (if this.isRolloverBorderEnabled) to the button when the button is being redrawn
 * It may be best to look at using LineBorder
 */
public void paint(Graphics g) {

	// Drawn after the normal painting so the border sits on top of the icon and text.
	super.paint(g);

	//Draw the border if the mouse is hovering over the button and isRolloverBorderEnabled
	if(this.isRolloverBorderEnabled() && pointedTo_){
    	// Only width and height are used, because drawing is in the button's own coordinates. The
    	// far edge is at size minus 1; a 24x22 button has corners (0,0), (23,0), (23,21) and
    	// (0,21).
    	Rectangle r = getBounds(); 
    	Point a = new Point(0,0), b = new Point(r.width - 1, 0), c = new Point(r.width -1, r.height -1), d = new Point(0, r.height -1);

    	// Top and left edges use one color, right and bottom edges another.
    	g.setColor(IUilConstants.TIVOLI_COLOR_A);
    	g.drawLine(a.x, a.y, b.x, b.y);
    	g.drawLine(d.x, d.y, a.x, a.y);

    	g.setColor(IUilConstants.TIVOLI_COLOR_C);
    	g.drawLine(b.x, b.y, c.x, c.y);		
    	g.drawLine(c.x, c.y, d.x, d.y);		    	    	    		
	}

}   

/**
 * We don't want to request focus for the toolbar
 */
public void requestFocus(){

}

/**
 * Set the icon to switch back to normal
 * @param normalIcon
 */
public void setNormalIcon(Icon normalIcon){
    normalIcon_ = normalIcon;
}

/**
 * Set whether or not to have an rollover border
 * @param enabled
 */
public void setRolloverBorderEnabled(boolean enabled){
	rolloverBorderEnabled_ = enabled;
}


}
