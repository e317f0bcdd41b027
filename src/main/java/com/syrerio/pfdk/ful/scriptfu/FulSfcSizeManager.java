/*
 * Wraps a single Swing component in a panel whose GridBagLayout decides whether the component
 * stretches horizontally, vertically, both ways or not at all, and where it sits when it does not
 * fill the space. The stretch flags are fixed at construction, but the anchor can change later. A
 * fresh layout is built each time the component or the anchor is set. When built with a control,
 * the panel listens to that control's global messenger and drops its references when the destroy
 * message arrives.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FulSfcSizeManager extends JPanel implements PropertyChangeListener
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * A null control skips listener registration, so that panel never reacts to the destroy
	 * message.
	 */
	public FulSfcSizeManager(boolean stretchWidth_, boolean stretchHeight_, FulScriptControl control)
	{
		this.stretchWidth_ = stretchWidth_;
		this.stretchHeight_ = stretchHeight_;

    if (control != null)
      control.getGlobalMessenger().addPropertyChangeListener(this);
	}

	/**
	 * Builds new constraints from the two stretch flags and the current anchor. Each stretched
	 * direction gets a fill and weight 1.0 so it takes spare room. The anchor only matters where
	 * the component does not fill, so the both-ways case leaves it at the default.
	 */
	private void makeConstraints()
	{
		constraints_ = new GridBagConstraints();
		if (stretchWidth_ && stretchHeight_)
		{
			constraints_.fill = GridBagConstraints.BOTH;
			constraints_.weightx = 1.0;
			constraints_.weighty = 1.0;
		}
		else if (!stretchWidth_ && !stretchHeight_)
		{
			// don't stretch at all, keep the component at the chosen anchor
			constraints_.fill = GridBagConstraints.NONE;
			// Weights of 1.0 let the single cell take all spare space, so the anchor can place the
			// component anywhere in the panel; for example, SOUTHEAST pins it to the bottom-right
			// corner.
			constraints_.weightx = 1.0;
			constraints_.weighty = 1.0;
			constraints_.anchor = anchor_;
		}
		else if (stretchWidth_ && !stretchHeight_)
		{
			constraints_.fill = GridBagConstraints.HORIZONTAL;
			constraints_.weightx = 1.0;
			constraints_.anchor = anchor_;
		}
		else if (!stretchWidth_ && stretchHeight_)
		{
			constraints_.fill = GridBagConstraints.VERTICAL;
			constraints_.weighty = 1.0;
			constraints_.anchor = anchor_;
		}
	}

	/**
	 * A null argument is ignored and the current component stays. Otherwise the old child is
	 * removed first, so the panel holds at most one, and the layout and constraints are rebuilt so
	 * the latest anchor applies.
	 */
	public void setComponent( JComponent component_)
	{
		if (component_ != null)
		{
			if(this.component_ != null) remove(this.component_);
			this.component_ = component_;

			layout_ = new GridBagLayout();
			super.setLayout(layout_);
			makeConstraints();
			layout_.setConstraints(this.component_, constraints_);
			add(this.component_);
		}
	}

	/**
	 * With no component yet, only the stored anchor changes, and the next setComponent uses it.
	 */
	public void setComponentAlignment(int anchor_ )
	{
		this.anchor_  = anchor_;
		setComponent(component_);
	}

  public void propertyChange( PropertyChangeEvent event_)
  {
    if(event_.getPropertyName().equals("FulScriptGlobalMsg_DESTROY"))
    {
      FulScriptControl control = (FulScriptControl) event_.getSource();
      control.getGlobalMessenger().removePropertyChangeListener(this);
      destroy();
    }
  }

  protected void destroy()
  {
    component_ = null;
		layout_ = null;
		constraints_ = null;
  }


	private JComponent component_ = null;
	private GridBagLayout layout_ = null;
	private boolean stretchWidth_ = false;
	private boolean stretchHeight_ = false;
	private GridBagConstraints constraints_ = null;
	private int anchor_ = GridBagConstraints.CENTER;

	public static int  CENTER    = GridBagConstraints.CENTER;

	public static int  NORTH     = GridBagConstraints.NORTH;

	public static int  NORTHEAST = GridBagConstraints.NORTHEAST;

	public static int  NORTHWEST = GridBagConstraints.NORTHWEST;

	public static int  SOUTH     = GridBagConstraints.SOUTH;

	public static int  SOUTHEAST = GridBagConstraints.SOUTHEAST;

	public static int  SOUTHWEST = GridBagConstraints.SOUTHWEST;

	public static int  EAST      = GridBagConstraints.EAST;

	public static int  WEST      = GridBagConstraints.WEST;

	/**
	 * Matching is exact and case-sensitive: any other word, such as center or Left, yields CENTER,
	 * and a null argument throws NullPointerException.
	 */
	public static int getAlignmentFromString(String alignment)
	{
		int result= CENTER;
		if (alignment.equals("left"))
			result =  WEST;
		else if (alignment.equals("right"))
			result = EAST;
		else if (alignment.equals("top"))
			result =NORTH;
		else if (alignment.equals("bottom"))
			result = SOUTH;
		else if (alignment.equals("topleft"))
			result =NORTHWEST;
		else if (alignment.equals("topright"))
			result = NORTHEAST;
		else if (alignment.equals("bottomleft"))
			result = SOUTHWEST;
		else if (alignment.equals("bottomright"))
			result = SOUTHEAST;

		return result;
	}


}
