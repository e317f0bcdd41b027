/*
 * A Swing panel that shows a small status line. Depending on the style string, the line can be
 * paired with an optional stop button and either a determinate progress bar or a pulsating
 * activity indicator. The seven-argument constructor builds the whole layout, and the shorter
 * constructors delegate to it with defaults. The style decides which of progressBar_ and
 * workingBar_ is created, and at most one of them ever is. Every getter, setter and start/stop
 * call checks those fields, so calls that don't fit the chosen style quietly do nothing or return
 * defaults.
 */
package com.syrerio.pf.jc.indicator;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcMessageResources;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilPulsatingWicky;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JcStatusIndicator extends JPanel implements IPfConstants, IPfRASConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String CLASSNAME = "JcStatusIndicator";

	private static final String CTOR0 = "JcStatusIndicator()";
	private static final String CTOR1 = "JcStatusIndicator(style,initText)";
	private static final String CTOR2 = "JcStatusIndicator(style,initText,value,min,max)";
	private static final String START = "start(text)";
	private static final String STOP = "stop(text)";
	private static final String SET_VALUE = "setValue(value)";
	private static final String SET_TEXT = "setText(text)";

	private static final String INDICATOR_RES = "com.syrerio.pf.jc.nls.JcIndicatorResources";

    private static final String  COMMON_RES_NAME = "com.syrerio.pfdk.uil.resources.UilCommonResources";

	private static final ILogger TRACELOG = JcIndicatorLogger.TraceLog;
	private static final ILogger MESSAGELOG = JcIndicatorLogger.MsgLog;

	/**
	 * Created at field initialisation so the constructor can restyle it before layout; all three
	 * styles place this same label.
	 */
	private JLabel statusLabel_ = new JLabel();
	/**
	 * Non-null only for the progress style when the model arguments were valid; the value getters
	 * and setters depend on this.
	 */
	private JProgressBar progressBar_;
	/**
	 * Non-null only for the working style; start and stop pulse it.
	 */
	private UilPulsatingWicky workingBar_;
	/**
	 * Created only when showStop is true, so it stays null otherwise.
	 */
	private JButton stopButton_;

	/**
	 * Preferred size applied to the progress bar only.
	 */
	private Dimension barSize_ = new Dimension(150,10);
	private Dimension buttonSize_ = new Dimension(60,20);

public JcStatusIndicator() {
	// Defaults to the text style with no initial text, a range of 0..100 and no stop button.
	this ("Style Text",null,0,0,100,false,null);
}

public JcStatusIndicator(String style, String initText) {
	this (style,initText,0,0,100,false,null);
}

/**
 * The listener is attached only when showStop is true; value, min and max matter only for the
 * progress style.
 */
public JcStatusIndicator(String style, String initText, int value, int min, int max, boolean showStop, ActionListener listener) {
	super(new GridBagLayout());

	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
		TRACELOG.entry(18560L, CLASSNAME, CTOR2,new Object[] {style,initText,new Integer(value),new Integer(min),new Integer(max)});

	Font f = statusLabel_.getFont();
	// Shrinks the inherited label font by three points and makes it plain, e.g. a 12-point font
	// becomes 9-point.
	statusLabel_.setFont(new Font(f.getName(),Font.PLAIN,(f.getSize() - 3)));
	// A single space gives the label a line height even when no initial text is passed.
	statusLabel_.setText(" ");
	// Non-opaque so the parent's background shows through the panel.
	setOpaque(false);

	// Update the label text (if sent in).
	if (initText != null) statusLabel_.setText(initText);

	// Create the button if desired
	if (showStop) {
		stopButton_ = new JButton(ScUtils.getNLSString(null,COMMON_RES_NAME,"BUTTON_STOP"));
		stopButton_.setMargin(new Insets(0,14,0,14));
		stopButton_.addActionListener(listener);
	}

	// Build the style-specific assembly of components.
	if ("Style Progress".equals(style)) {
	    try {
			// The model takes (value, extent 0, min, max) and throws IllegalArgumentException
			// unless min <= value <= max. For example, value 150 with range 0..100 throws here and
			// ends in the catch below.
			progressBar_ = new JProgressBar(new DefaultBoundedRangeModel(value, 0, min, max));
			progressBar_.setPreferredSize(barSize_);
			progressBar_.setBackground(IUilConstants.WHITE);
			progressBar_.setForeground(IUilConstants.PURPLE);
			progressBar_.setBorderPainted(true);
			progressBar_.setValue(value);
		}
		catch(IllegalArgumentException e) {
			// Leaving the bar null drops it from the layout and makes the getters fall back to
			// 0..100.
			progressBar_ = null;

			// Ask the infrastructure to show the message to the screen for the user.
			IFmkContext context = JcUserUtils.getBaseContext();
			// The user message needs both a context and a message service, but the log entry below
			// is written in every case.
			if (context != null) {
				IFmkMessageService fmkms = (IFmkMessageService) context.getService(IFmkMessageService.class);
				if (fmkms != null) {
					fmkms.showMessage(context, "JC_STATUS_INDICATOR_PB_CREATE_FAILED", JcMessageResources.class.getName(), null, true, new Object[] {new Integer(min),new Integer(max),new Integer(value)});
				}
			}

			// Write a log entry for the error.
			MESSAGELOG.msg(4L, this, CTOR2, "JC_STATUS_INDICATOR_PB_CREATE_FAILED", JcMessageResources.class.getName(), new Object[] {new Integer(min),new Integer(max),new Integer(value)});
		}

		// x is the next grid column, and each add post-increments it. With a stop button the
		// columns are button 0, strut 1, bar 2, strut 3, label 4, vertical strut 5; without a
		// button the bar starts at 0.
		int x = 0;
		if (showStop) {
			UilGridBagHelper.addComponent(this, stopButton_, x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
			UilGridBagHelper.addComponent(this, Box.createHorizontalStrut(10), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		}
		if (progressBar_ != null) {
			UilGridBagHelper.addComponent(this, progressBar_, x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		}
		UilGridBagHelper.addComponent(this, Box.createHorizontalStrut(10), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		// The label is the only component with horizontal weight, so it absorbs any extra width.
		UilGridBagHelper.addComponent(this, statusLabel_, x++, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST);
		// Holds the row at a height of at least 20 pixels.
		UilGridBagHelper.addComponent(this, Box.createVerticalStrut(20), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
	} // if style==Style Progress
	else if ("Style Working".equals(style)) {
		// Load the two indicator images from resources.
		ImageIcon stopped = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,INDICATOR_RES,"STOPPED_BAR_IMAGE"));
		ImageIcon working = UilImageLoader.getImageIcon(ScUtils.getNLSString(null,INDICATOR_RES,"WORKING_BAR_IMAGE"));
		workingBar_ = new UilPulsatingWicky(stopped,working);

		int x = 0;
		if (showStop) {
			// In this style the stop button is anchored south-west rather than west.
			UilGridBagHelper.addComponent(this, stopButton_, x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
			UilGridBagHelper.addComponent(this, Box.createHorizontalStrut(10), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		}
		UilGridBagHelper.addComponent(this, workingBar_, x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		UilGridBagHelper.addComponent(this, Box.createHorizontalStrut(10), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		UilGridBagHelper.addComponent(this, statusLabel_, x++, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST);
		UilGridBagHelper.addComponent(this, Box.createVerticalStrut(20), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
	} // if style==Style Working
	else { // Style Text (default!)
		// The default branch, taken for the text style and for any unrecognised or null style
		// string.
		int x = 0;
		if (showStop) {
			UilGridBagHelper.addComponent(this, stopButton_, x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
			UilGridBagHelper.addComponent(this, Box.createHorizontalStrut(10), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		}
		// Here the label has zero weight, so extra width is not given to it, and no strut precedes
		// it.
		UilGridBagHelper.addComponent(this, statusLabel_, x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
		UilGridBagHelper.addComponent(this, Box.createVerticalStrut(20), x++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
	}

	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
		TRACELOG.exit(18688L, CLASSNAME, CTOR2);
}

/**
 * Returns 100 when there is no progress bar, matching the constructors' default maximum.
 */
public int getMaximum() {
	int max = 100;

	if (progressBar_ != null) max = progressBar_.getMaximum();

	return max;
}

/**
 * Returns 0 when there is no progress bar.
 */
public int getMinimum() {
	int min = 0;

	if (progressBar_ != null) min = progressBar_.getMinimum();

	return min;
}

public String getText() {
	return statusLabel_.getText();
}

/**
 * Returns 0 when there is no progress bar, for example in the text or working style.
 */
public int getValue() {
	int val = 0;

	if (progressBar_ != null) val = progressBar_.getValue();

	return val;
}

public void setText(String newText) {
	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
		TRACELOG.entry(16512L,CLASSNAME,SET_TEXT,newText);

	statusLabel_.setText(newText);

	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
		TRACELOG.exit(16640L,CLASSNAME,SET_TEXT);
}

public void setValue(int newValue) {
	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
		TRACELOG.entry(16512L,CLASSNAME,SET_VALUE,new Integer(newValue));

	// The bar's model clamps out-of-range values, so setValue(150) on a 0..100 bar stores 100.
	if (progressBar_ != null) progressBar_.setValue(newValue);

	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
		TRACELOG.exit(16640L,CLASSNAME,SET_VALUE);
}

/**
 * Sets the value first and then the text, each with its own trace entry and exit.
 */
public void setValue(int newValue, String newText) {
	setValue(newValue);
	setText(newText);
}

public void start(String newText) {
	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
		TRACELOG.entry(16512L,CLASSNAME,START,newText);

	// A null argument keeps the current text instead of clearing it.
	if (newText != null) setText(newText);

	if (workingBar_ != null) workingBar_.startPulsating();

	// Makes a hidden indicator visible again; stop does not hide it.
	setVisible(true);

	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
		TRACELOG.exit(16640L,CLASSNAME,START);
}

public void stop(String newText) {
	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
		TRACELOG.entry(16512L,CLASSNAME,STOP,newText);

	if (newText != null) setText(newText);

	// A working bar stops pulsating; a progress bar is shown as complete.
	if (workingBar_ != null) {
		workingBar_.stopPulsating();
	} else if (progressBar_ != null) {
		// Fills the bar to its maximum, e.g. a 0..100 bar jumps to 100 whatever its current value.
		progressBar_.setValue(progressBar_.getMaximum());
	}

	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
		TRACELOG.exit(16640L,CLASSNAME,STOP);
}
}
