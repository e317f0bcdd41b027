/*
 * Builds status-bar panels through one shared instance: getStatusAreaService creates it on first
 * use, and each createStatusAreaDecorator call returns a new light gray BorderLayout panel. Each
 * panel has a two-line top border, a small blank label on its east edge and, when a contribution
 * is given, a JcStatusArea on its west edge that shows it.
 */
package com.syrerio.pf.jc.indicator;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pfdk.uil.IUilConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 *  The JcStatusAreaService class creates status area decorators that display
 *  a status contribution.
 * 
 */
public class JcStatusAreaService {

	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Software\n5698-TKS\n(C) Copyright Example Software Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Corp.\n\n"; 

	/**
	 * Set on the first getStatusAreaService call and returned by every later call.
	 */
	private static JcStatusAreaService singleInstance_ = null;
	
	private static final String CLASSNAME_ = "JcStatusAreaService";
	private static final String JSAS_ = "JcStatusAreaService()";
	private static final String GJSAS_ = "getStatusAreaService()";
	private static final String CSAD_ = "createStatusAreaDecorator(JcStatusContibution status)";

	private static final ILogger TRACELOG_ = JcIndicatorLogger.TraceLog;
	private static final ILogger MSGLOG_ = JcIndicatorLogger.MsgLog;

	/**
	 * private constructor - singleton.
	 * 
	 */
	private JcStatusAreaService() {

		if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 10368L))
			TRACELOG_.entry(10368L, CLASSNAME_, JSAS_);

		if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 10496L))
			TRACELOG_.exit(10496L, CLASSNAME_, JSAS_);
	}

	/**
	 * Creates a status area decorator for the passed in status contribution item.
	 * 
	 * @param status     The status area contribution item.
	 * @return           The status area decorator object.
	 */
	public JComponent createStatusAreaDecorator(JcStatusContribution status) {

		if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L))
			TRACELOG_.entry(16512L, CLASSNAME_, CSAD_, status);

		// The anonymous subclass fixes the minimum size at 200 by 10 pixels whatever the contents,
		// so layouts that honor minimum sizes keep at least that much room.
		JPanel statusArea = new JPanel(new BorderLayout()) {
			public Dimension getMinimumSize() {
				return new Dimension(200, 10);
			}
		};
		statusArea.setBackground(new Color(204, 204, 204));
		statusArea.setOpaque(true);
		// The insets reserve 2 pixels at the bottom and 1 at the right, while paintBorder draws
		// over the top two rows and restores the caller's color afterwards.
		statusArea.setBorder(new Border() {
			public Insets getBorderInsets(Component c) {
				return new Insets(0, 0, 2, 1);
			}

			public boolean isBorderOpaque() {
				return false;
			}

			public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
				Color save = g.getColor();
				g.setColor(IUilConstants.TIVOLI_COLOR_F);
				// Both lines run from x 0 to x + w and ignore y, so row 1 gets one color and row 0
				// the other.
				g.drawLine(0, 1, x + w, 1);
				g.setColor(IUilConstants.TIVOLI_COLOR_C);
				g.drawLine(0, 0, x + w, 0);
				g.setColor(save);
			}
		});

		// A single space in a font 3 points smaller than the label default gives the panel a
		// text-row height even when status is null and nothing else is added.
		JLabel statusAreaFiller_ = new JLabel();
		Font font = statusAreaFiller_.getFont();
		statusAreaFiller_.setFont(new Font(font.getName(), Font.PLAIN, font.getSize() - 3));
		statusAreaFiller_.setText(" ");

		statusArea.add(statusAreaFiller_, BorderLayout.EAST);

		// With a null status the panel holds only the filler; otherwise the area is placed first,
		// and addIndicator may defer its work to the event dispatch thread.
		if (status != null) {
			JcStatusArea statusArea_ = new JcStatusArea();
			// 3 pixels of top padding move the indicator below the drawn border lines.
			statusArea_.setBorder(new EmptyBorder(3, 0, 0, 0));
			statusArea.add(statusArea_, BorderLayout.WEST);
			statusArea_.addIndicator(status);
		}

		if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L))
			TRACELOG_.exit(16640L, CLASSNAME_, CSAD_, statusArea);

		return statusArea;
	}
	
	/**
	 * Access point for single instance of this class.
	 * 
	 * @return		Single instance of JcStatusAreaService
	 */
	public static JcStatusAreaService getStatusAreaService() {

		if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 49280L))
			TRACELOG_.entry(49280L, CLASSNAME_, GJSAS_);

		// Lazy creation: the private constructor runs only here, on the first call.
		if (singleInstance_ == null) {
			singleInstance_ = new JcStatusAreaService();
			if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 50176L))
				TRACELOG_.text(50176L, CLASSNAME_, GJSAS_, "JcStatusAreaService created");
		}
		if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 49408L))
			TRACELOG_.exit(49408L, CLASSNAME_, GJSAS_, singleInstance_);

		return singleInstance_;
	}

}
