/*
 * Holds the state of a status indicator: its style, text, range, value, visibility and running
 * flag. It mirrors each change onto a list of shadow indicators. Every public setter stores its
 * value and then makes the same call on each shadow, so a shadow that has shadows of its own
 * passes the change further down. addShadow first copies the current state onto the new shadow so
 * it starts in step, then registers it for later changes. The three style setters pick progress,
 * working or text mode and also set the text.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Vector;

// status indicator is a GUI component and not only a GUI Thread status indicator
// so "working" is more generic than "running in background"
public abstract class FulSfcStatusIndicator extends FulSfcComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// Constructor, used in derived classes
	public FulSfcStatusIndicator(ISfcGui gui, String id)
	{
		super(gui,id);
	}

	/**
	 * The setters below share one pattern: update this indicator, then repeat the call on each
	 * shadow. A null or empty list skips the loop.
	 */
	public void setIndicatorVisible(boolean visible)
	{
		visible_ = visible;
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setIndicatorVisible(visible);
		}
	}

	public void setIndicatorStyleToWorking(String text)
	{
		currentStyle_ = this.WORKING_STYLE;
		setText(text);
		// Progress until work is done.
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setIndicatorStyleToWorking(text);
		}
	}


	public void setIndicatorStyleToWorking()
	{
		setIndicatorStyleToWorking(null);
	}

	public void setMinimum(int n)
	{
		minValue_ = n;
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setMinimum(n);
		}
	}

	public void setIndicatorStyleToText(String text)
	{
		currentStyle_ = this.TEXT_STYLE;
		setText(text);
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setIndicatorStyleToText(text);
		}
	}

	public void setIndicatorStyleToText()
	{
		setIndicatorStyleToText(null);
	}

	/**
	 * Text, minimum and maximum reach the shadows twice: once through each setter and once through
	 * the shadows' own style call. Both carry the same values, so the result is the same.
	 */
	public void setIndicatorStyleToProgress(int minimum, int maximum, String text)
	{
		currentStyle_ = this.PROGRESS_STYLE;
		setText(text);
		setMinimum(minimum);
		setMaximum(maximum);

		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setIndicatorStyleToProgress( minimum, maximum, text);
		}
	}

	public void setIndicatorStyleToProgress(int min, int max)
	{
		setIndicatorStyleToProgress( min, max, null);
	}

	public int getMinimum()
	{
		return minValue_;
	}

	public void stop()
	{
		started_ = false;
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
			((FulSfcStatusIndicator)shadows.nextElement()).stop();
		}
	}

	public int getMaximum()
	{
		return maxValue_;
	}

	public void setMaximum(int n)
	{
		maxValue_ = n;
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setMaximum(n);
		}
	}

	public boolean isIndicatorVisible()
	{
		return visible_;
	}

	/**
	 * The text is also handed to setLabel, besides being stored for getText.
	 */
	public void setText(String text)
	{
		statusText_ = text;
		super.setLabel(text);
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setText(text);
		}
	}

	public boolean isStarted()
	{
		return started_;
	}

	/**
	 * Starting always makes the indicator visible first; stopping never hides it.
	 */
	public void start()
	{
		setIndicatorVisible(true);
		started_ = true;
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).start();
		}
	}

	public void stop(String text)
	{
		started_ = false;
		setText(text);
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
			((FulSfcStatusIndicator)shadows.nextElement()).stop(text);
		}
	}

	public void start(String text)
	{
		setIndicatorVisible(true);
		started_ = true;
		setText(text);
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).start(text);
		}
	}

	public String getText()
	{
		return statusText_;
	}

	public int getValue()
	{
		return value_;
	}

	public void setValue(int n)
	{
		value_ = n;
		if ( shadows_ != null && shadows_.size() > 0 )
		{
			Enumeration shadows = shadows_.elements();
			while ( shadows.hasMoreElements() )
				((FulSfcStatusIndicator)shadows.nextElement()).setValue(n);
		}
	}

	public String getStyle()
	{
		return currentStyle_;
	}

	/**
	 * Matching ignores case, and a null or unknown style is ignored. Each branch calls its style
	 * setter with null text, so switching style clears the text. The progress branch re-applies
	 * the current range, 0 to 100 by default.
	 */
	public void setStyle(String style)
	{
		if ( style == null)
			return;

		// PROGRESS_STYLE is the default, see field initializer
		if ( style.equalsIgnoreCase(this.PROGRESS_STYLE))
			setIndicatorStyleToProgress( minValue_, maxValue_);
		else if ( style.equalsIgnoreCase(this.WORKING_STYLE))
			setIndicatorStyleToWorking();
		else if ( style.equalsIgnoreCase(this.TEXT_STYLE))
			setIndicatorStyleToText();
	}

	/**
	 * The style is copied first because setStyle clears the target's text, and the text is copied
	 * after it. The running flag is applied last; start() then makes the target visible even if
	 * this indicator is hidden.
	 */
	private void copyInfoTo(FulSfcStatusIndicator targetStatus_)
	{
		targetStatus_.setStyle( getStyle() );
		targetStatus_.setMaximum( getMaximum());
		targetStatus_.setMinimum( getMinimum());
		targetStatus_.setText( getText() );
		targetStatus_.setValue( getValue() );
		targetStatus_.setIndicatorVisible(isIndicatorVisible());
		if (isStarted() )
			targetStatus_.start();
		else
			targetStatus_.stop();
	}

	// a shadow mirrors every later state change of this indicator
	public void addShadow(FulSfcStatusIndicator targetStatus_)
	{
		if ( shadows_ == null)
			shadows_ = new Vector();

		// The target is brought up to date before it is registered. Adding the same indicator
		// twice stores it twice, so it then gets each change twice.
		copyInfoTo(targetStatus_);
		shadows_.add(targetStatus_);
	}

	/**
	 * Removes the first matching entry, if there is one; the removed indicator keeps its current
	 * state.
	 */
	public void removeShadow(FulSfcStatusIndicator targetStatus_)
	{
		if ( shadows_ != null )
			shadows_.remove(targetStatus_);
	}

	/**
	 * After this, later changes stay on this indicator only.
	 */
	public void cleanOut()
	{
		if ( shadows_ != null )
		{
			shadows_.removeAllElements();
			shadows_ = null;
		}
	}


	private  Vector shadows_ = null;

	public static final String PROGRESS_STYLE      = "progress";
	public static final String WORKING_STYLE       = "working";
	public static final String TEXT_STYLE          = "text";
	/**
	 * Defaults are progress style over 0 to 100 at value 0, visible, not started and with no text.
	 */
	protected String currentStyle_ =  PROGRESS_STYLE;
	private boolean started_ =  false;
	private String statusText_ = null ;
	private boolean visible_ = true;
	private int value_ = 0;
	private int maxValue_ = 100;
	private int minValue_ = 0;
}
