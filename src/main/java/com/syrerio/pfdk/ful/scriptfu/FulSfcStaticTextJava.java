/*
 * Renders a static text element as a Swing label and keeps the label in step with the state held
 * by the base class. Text, alignment, size and style calls first update that state, then apply the
 * change to the label. Bold and italic become the label's font style, and the font size becomes
 * the font's point size. Underline is drawn by the nested label subclass after normal painting.
 * The label's starting font size is remembered so that clearing attributes can restore it.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class FulSfcStaticTextJava extends FulSfcStaticText implements ISfcJavaComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
											"Tivoli Presentation Services\n" +
											"Release 2.2\n" +
											"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public FulSfcStaticTextJava(ISfcGui gui_, String name_, String text_)
	{
		super(gui_, name_, text_);

		label_ = new FulUnderlineLabel(this, text_);
	  // Taken once from the label's initial font; clearAttributes uses it to restore the starting
	  // size.
	  defaultFontSize_ = label_.getFont().getSize2D();
	}

	public JComponent getJComponent()
	{
		return label_;
	}

	/**
	 * The alignment is read back through getAlignment and mapped to Swing constants. A direction
	 * that no word sets stays 0, which is SwingConstants.CENTER. For example, left gives LEFT
	 * horizontally and CENTER vertically, while center or an unknown word centres both ways.
	 */
	public void setAlignment(String alignment_)
	{
		super.setAlignment(alignment_);

		String alignment_2 = getAlignment();
		int horizontal_ = 0;
		int vertical_ = 0;

		if (alignment_2.equals("left"))
			horizontal_ = SwingConstants.LEFT;
		else if (alignment_2.equals("right"))
			horizontal_ = SwingConstants.RIGHT;
		else if (alignment_2.equals("top"))
			vertical_ = SwingConstants.TOP;
		else if (alignment_2.equals("bottom"))
			vertical_ = SwingConstants.BOTTOM;
		else if (alignment_2.equals("topleft"))
		{
			horizontal_ = SwingConstants.LEFT;
			vertical_ = SwingConstants.TOP;
		}
		else if (alignment_2.equals("topright"))
		{
			horizontal_ = SwingConstants.RIGHT;
			vertical_ = SwingConstants.TOP;
		}
		else if (alignment_2.equals("bottomleft"))
		{
			horizontal_ = SwingConstants.LEFT;
			vertical_ = SwingConstants.BOTTOM;
		}
		else if (alignment_2.equals("bottomright"))
		{
			horizontal_ = SwingConstants.RIGHT;
			vertical_ = SwingConstants.BOTTOM;
		}

		label_.setHorizontalAlignment(horizontal_);
		label_.setVerticalAlignment(vertical_);
	}

	public void setText(String text_)
	{
		super.setText(text_);
		label_.setText(text_);
	}

	/**
	 * The bits must be reset before updateFont, which derives the style from them. The default
	 * size goes back onto the current font, and updateFont keeps that size.
	 */
	public void clearAttributes()
	{
		super.clearAttributes();
		((FulUnderlineLabel)label_).setUnderline(false);
		setJavaFontSize( defaultFontSize_);
		updateFont();
	}

	public void setFontSize (int size_)
	{
		super.setFontSize(size_);
		Integer dimension_ = new Integer(size_);
		setJavaFontSize( dimension_.floatValue());
	}

	/**
	 * Reads the size from the label's font, not the stored value, and drops any fraction: a
	 * 12.0-point font reports 12, even before any setFontSize call.
	 */
	public int getFontSize()
	{
		return new Float(getJavaFontSize()).intValue();
	}

	private void setJavaFontSize(float size_)
	{
		label_.setFont(label_.getFont().deriveFont(size_));
	}

	private float getJavaFontSize()
	{
		return label_.getFont().getSize2D();
	}

	/**
	 * Underline is matched against the name exactly as given and is drawn by the label itself. Any
	 * other name re-derives the font style from the bits the base call has just updated.
	 */
	public void addAttribute (String attributeName_)
	{
		super.addAttribute(attributeName_);
		if ( attributeName_.equals(UNDERLINE) )
			((FulUnderlineLabel)label_).setUnderline(true);
		else
			updateFont();
	}

	/**
	 * The style comes only from the bold and italic bits and is derived from the current font, so
	 * the size survives. The setFont override then adjusts the underline thickness.
	 */
	private void updateFont()
	{
		int fontStyle_ = Font.PLAIN;
		Font currentFont_ = label_.getFont();

		if ((getAttributes() &  attrBOLD) != 0)
			fontStyle_ = fontStyle_ | Font.BOLD;
		if ((getAttributes() &  attrITALIC) != 0)
			fontStyle_ = fontStyle_ | Font.ITALIC;

		Font newFont_ = currentFont_.deriveFont(fontStyle_);
		label_.setFont(newFont_);
	}

	private JLabel label_ = null;
  private float defaultFontSize_ ;

	/**
	 * The underline is 2 pixels thick for a bold font and 1 otherwise, and the setFont override
	 * keeps this current.
	 */
	private static class FulUnderlineLabel extends JLabel
	{
		public FulUnderlineLabel(FulSfcStaticTextJava owner, String txt)
		{
			super(txt);
			this.owner = owner;
			lineHeight_ = (getFont() != null && getFont().isBold()) ? 2 : 1;
			bUnderline_ = false;
		}

		public void paint(Graphics g)
		{
			super.paint(g);
			if ( bUnderline_)
				underlineText(g);
		}

		public void setUnderline(boolean bUnderline_)
		{
			this.bUnderline_ = bUnderline_;
			repaint();
		}

		public void setFont(Font newFont)
		{
			super.setFont(newFont);
			if(newFont.isBold())
				lineHeight_ = 2;
			else
				lineHeight_ = 1;
		}

		/**
		 * Repeats the label's own text-and-icon layout inside the area left by the insets to find
		 * where the text was painted. It then fills a bar 2 pixels below the baseline across the
		 * text width.
		 */
		private void underlineText(Graphics g)
		{
			Insets insets = this.getInsets();
			FontMetrics fontMetrics = g.getFontMetrics();
			Rectangle rect_iconR = new Rectangle();
			Rectangle rect_textR = new Rectangle();

			Rectangle rect = new Rectangle(insets.left, insets.top, getWidth()- (insets.right + insets.left),getHeight() - (insets.bottom + insets.top));

			SwingUtilities.layoutCompoundLabel(this, fontMetrics, getText(),  getIcon(), getVerticalAlignment(), getHorizontalAlignment(),
													getVerticalTextPosition(), getHorizontalTextPosition(), rect,
													rect_iconR,     // must have, set by layoutCompoundLabel
													rect_textR,     // must have, set by layoutCompoundLabel
													getText() == null ? 0 : ((Integer)UIManager.get("Button.textIconGap")).intValue());

			// Draws a line under the text.
			g.fillRect(rect_textR.x, rect_textR.y + fontMetrics.getAscent() +2, rect_textR.width,lineHeight_);
		}
		private int lineHeight_;
		private boolean bUnderline_;
		private final FulSfcStaticTextJava owner;
	}
}
