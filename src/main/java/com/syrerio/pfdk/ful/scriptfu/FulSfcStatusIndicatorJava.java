/*
 * Ties the status indicator state to a JcStatusContribution object, which holds the values this
 * subclass reports. Each setter sends the call to that object first and then to the base class,
 * which keeps its own copy and updates the shadows. The getters for value, range, text, running
 * flag and visibility read back from the object. getStyle still comes from the base class.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcStatusContribution;

public class FulSfcStatusIndicatorJava extends FulSfcStatusIndicator
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * The object is created with range 0 to 100 and no text, which matches the base class
	 * defaults.
	 */
	public FulSfcStatusIndicatorJava(ISfcGui gui, String id)
	{
		super( gui, id);

		// progress style by default
		jcStatus_ = new JcStatusContribution(0, 100, null);
	}

	/**
	 * The base method calls setText, setMinimum and setMaximum, which this class overrides, so the
	 * object receives those values a second time after its own style call.
	 */
	public void setIndicatorStyleToProgress(int minimum, int maximum, String text)
	{
		jcStatus_.setIndicatorStyleToProgress( minimum, maximum, text);
		// The parent class handle the style, set minimum , maximum & text
		super.setIndicatorStyleToProgress( minimum, maximum, text);
	}

	public void setIndicatorVisible(boolean visible)
	{
		jcStatus_.setIndicatorVisible(visible);
		super.setIndicatorVisible(visible);
	}

	public int getMinimum()
	{
		return jcStatus_.getMinimum();
	}



	public void setIndicatorStyleToWorking(String text)
	{
		jcStatus_.setIndicatorStyleToWorking(text);
		// The parent class handle the style & text
		// Progress until work is done.
		super.setIndicatorStyleToWorking(text);
	}

	public void setMinimum(int n)
	{
		jcStatus_.setMinimum(n);
		super.setMinimum(n);
	}

	public void setIndicatorStyleToText(String text)
	{
		jcStatus_.setIndicatorStyleToText(text);
		super.setIndicatorStyleToText(text);
	}

	public void setMaximum(int n)
	{
		jcStatus_.setMaximum(n);
		super.setMaximum(n);
	}

	public boolean isIndicatorVisible()
	{
		return jcStatus_.isIndicatorVisible();
	}

	public void stop()
	{
		jcStatus_.stop();
		super.stop();
	}

	public int getMaximum()
	{
		return jcStatus_.getMaximum();
	}

	/**
	 * The base start() calls the overridden setIndicatorVisible(true), so the object is also made
	 * visible through that path.
	 */
	public void start()
	{
		jcStatus_.start();
		super.start();
	}

	public void stop(String text)
	{
		jcStatus_.stop(text);
		super.stop(text);
	}

	public void setText(String text)
	{
		jcStatus_.setText(text);
		super.setText(text);
	}

	public boolean isStarted()
	{
		return jcStatus_.isStarted();
	}

	public int getValue()
	{
		return jcStatus_.getValue();
	}

	public void setValue(int n)
	{
		jcStatus_.setValue(n);
		super.setValue(n);
	}

	public void start(String text)
	{
		jcStatus_.start(text);
		super.start(text);
	}

	public String getText()
	{
		return jcStatus_.getText();
	}

	public JcStatusContribution getJcStatusContribution()
	{
		return jcStatus_;
	}

	private JcStatusContribution jcStatus_ =null;
}
