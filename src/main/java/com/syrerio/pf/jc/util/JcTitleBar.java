/*
 * Builds a Swing title bar: a corner image at the left, then a bordered strip made of a left edge
 * image, a stretched fill, a bold title label, a second stretched fill, a right edge image and a
 * row of caller-supplied buttons. The whole component tree is assembled once by initialize() from
 * the constructor, and buttons are added or cleared afterwards through addButton and
 * removeButtons. The strip's custom border reads isFocusShown_ each time it paints, so
 * setFocusPainted changes which outline is drawn on the next repaint. The fill pictures stretch to
 * their layout cells, while the edge and corner pictures paint at their natural image size.
 */
package com.syrerio.pf.jc.util;

import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A self-contained graphical title bar. 
 * Implements the focus-able graphic.
 * Contains a set of buttons.
 */
public class JcTitleBar extends JPanel {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n" +
	    "5698-TKS\n" +
	    "(C) Copyright Example Corp. 2000. All rights reserved.\n" +
	    "\n" +
	    "US Government Users Restricted Rights - Use, duplication, or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + 
	    "\n";
	
	private final JPanel top_ = new JPanel(new BorderLayout());
	private final JPanel titleBar_ = new JPanel(new BorderLayout());
	private final JPanel titleBarMainPanel_ = new JPanel(new GridBagLayout());
	private final JPanel titleTextPanel_ = new JPanel(new BorderLayout());
	/**
	 * One row with any number of columns, 5 px between columns and 1 px between rows, so each
	 * added button gets an equal share of the panel's width.
	 */
	private final JPanel titleButtonPanel_ = new JPanel(new GridLayout(1, 0, 5, 1));
	private final JLabel title_ = new JLabel("Test UI Title");
	// focused title bar color scheme
	private static final Color withFocusShadowColor_ = new Color(69, 69, 137);
	private static final Color withFocusHiliteColor_ = new Color(189, 189, 214);
	private static final Color withFocusLiteShadowColor_ = new Color(148, 148, 189);
	private static final Color titleTextWithFocusColor_ = Color.white;
	// no focus title bar color scheme
	private static final Color noFocusLiteShadowColor_ = new Color(153, 153, 153);
	/**
	 * The images are loaded while the object is constructed, and each Picture reads its preferred
	 * size from its icon at that moment.
	 */
	private final Picture titleCornerWithFocus_ = new Picture(UilImageLoader.getImageIcon("/com/syrerio/pf/jc/images/titlecorner.gif"), false);
	private final Picture titleLeftWithFocus_ = new Picture(UilImageLoader.getImageIcon("/com/syrerio/pf/jc/images/titleleft.gif"), false);
	private final Picture titleLeftFillWithFocus_ = new Picture(UilImageLoader.getImageIcon("/com/syrerio/pf/jc/images/titlefill.gif"), true);
	/**
	 * The right fill reuses the left fill's icon, so both sides of the title show the same
	 * stretched image.
	 */
	private final Picture titleRightFillWithFocus_ = new Picture(titleLeftFillWithFocus_.getImageIcon(), true);
	private final Picture titleRightWithFocus_ = new Picture(UilImageLoader.getImageIcon("/com/syrerio/pf/jc/images/titleright.gif"), false);
	
	/**
	 * Starts true and is read by the strip's border every time it paints.
	 */
	private boolean isFocusShown_ = true;
	
	public JcTitleBar() {
		super(new BorderLayout());
		initialize();
		setFocusPainted(this.isFocusShown_);
	}
	/**
	 * Runs the no-argument constructor first, so the layout exists before the placeholder label
	 * text is replaced.
	 */
	public JcTitleBar(String uiTitle) {
		this();
		setTitle(uiTitle);
	}
	/**
	 * Buttons are appended in call order and sit to the right of the title inside the grid row.
	 */
	public void addButton(JComponent c) {
		titleButtonPanel_.add(c);
	}
	private void initialize() {
		titleTextPanel_.setBorder(new EmptyBorder(0,5,0,5));
		titleTextPanel_.add(title_);
		titleButtonPanel_.setBorder(new EmptyBorder(0,5,0,3));
		// This anonymous border draws the focused or unfocused outline around the strip, choosing
		// between them at paint time from isFocusShown_.
		titleBarMainPanel_.setBorder(new Border(){
			public Insets getBorderInsets(Component c) {
				return insets_;
			}
			public boolean isBorderOpaque() {
				return false;
			}
			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
				// r and b are the last pixel column and row of the painted area; for x = 0 and
				// width = 100, r = 99.
				int r = x+width-1;
				int b = y+height-1;
				if(isFocusShown_) {
					g.setColor(withFocusShadowColor_);
					g.drawLine(x, y, r, y);
					g.drawLine(r, y, r, b);
					// The second right-hand line makes the focused right edge 2 px thick, and the
					// highlight row below stops at r - 2 so it does not overwrite it.
					g.drawLine(r-1, y, r-1, b-1);
					g.setColor(withFocusHiliteColor_);
					g.drawLine(x, y + 1, r - 2, y + 1);
					g.setColor(withFocusShadowColor_);
					g.drawLine(x, b, r - 1, b);
				}
				else {
					// Unfocused, a single grey line runs along the top, right and bottom, and the
					// left side is left undrawn.
					g.setColor(noFocusLiteShadowColor_);
					g.drawLine(x, y, r, y);
					g.drawLine(r, y, r, b);
					g.drawLine(x, b, r, b);
				}
			}
			// The 2 px top inset leaves room for the shadow row and the highlight row beneath it,
			// while the left inset is 0 because neither outline draws a left line.
			private final Insets insets_ = new Insets(2, 0, 1, 1);
		});
		// The text colour and the panel backgrounds are set once here and are not changed by the
		// focus flag.
		title_.setForeground(titleTextWithFocusColor_);
		title_.setFont(new Font("Dialog", Font.BOLD, 12));
		titleTextPanel_.setBackground(withFocusShadowColor_);
		titleButtonPanel_.setBackground(withFocusShadowColor_);
		
        // Cells go left to right as edge, fill, text, fill, edge, buttons, and only the two fills
        // get weight 1.0. Extra width is therefore split evenly between them, which keeps the
        // title centred between the edge images.
        UilGridBagHelper.addComponent(titleBarMainPanel_, titleLeftWithFocus_, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
        UilGridBagHelper.addComponent(titleBarMainPanel_, titleLeftFillWithFocus_, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        UilGridBagHelper.addComponent(titleBarMainPanel_, titleTextPanel_, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        UilGridBagHelper.addComponent(titleBarMainPanel_, titleRightFillWithFocus_, 3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
        UilGridBagHelper.addComponent(titleBarMainPanel_, titleRightWithFocus_, 4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
        UilGridBagHelper.addComponent(titleBarMainPanel_, titleButtonPanel_, 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        
		// The corner picture sits outside the strip, so the strip's border is never drawn over it.
		titleBar_.add(titleCornerWithFocus_, BorderLayout.WEST);
		titleBar_.add(titleBarMainPanel_, BorderLayout.CENTER);
		add(titleBar_);
	}
	public boolean isFocusPainted() {
		return isFocusShown_;
	}
	/**
	 * Clears every component added through addButton, leaving an empty button row.
	 */
	public void removeButtons() {
		titleButtonPanel_.removeAll();
	}
	/**
	 * An icon-only button with no focus ring, no background fill and a zero border, so it occupies
	 * just its icon's size. A null pressed icon keeps the default pressed look.
	 */
	public static class EButton extends JButton {
		public EButton(Icon img) {
			super(img);
			setFocusPainted(false);
			setContentAreaFilled(false);
			setBorder(new EmptyBorder(0,0,0,0));
		}
		public EButton(Icon img, Icon pressedImg) {
			this(img);
			if(pressedImg != null) {
				setPressedIcon(pressedImg);
			}
		}
	}

	/**
	 * A toggle button given the same flat treatment. state sets the initial selection, and
	 * selectedImg, when non-null, is shown while the button is selected.
	 */
	public static class EToggleButton extends JToggleButton {
		public EToggleButton(Icon img, Icon selectedImg, boolean state) {
			super(img, state);
			if(selectedImg != null) {
				setSelectedIcon(selectedImg);
			}
			setFocusPainted(false);
			setContentAreaFilled(false);
			setBorder(new EmptyBorder(0,0,0,0));
		}
	}	
	/**
	 * Only stores the flag; the border picks up the new value the next time it is painted.
	 */
	public void setFocusPainted(boolean paint) {
		isFocusShown_ = paint;
	}
	public void setTitle(String title) {
		title_.setText(title);
	}
	/**
	 * Paints a single image instead of normal component painting, with its preferred size fixed to
	 * the image's dimensions when it is constructed.
	 */
	private static class Picture extends JComponent {
		private final ImageIcon icon_;
		private final Dimension size_;
		private boolean scalesToBounds_;
		public Picture(ImageIcon icon, boolean scalesToBounds) {
			icon_ = icon;
			scalesToBounds_ = scalesToBounds;
			// The icon must be non-null, because its width and height are read here.
			size_ = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		}
		public ImageIcon getImageIcon() {
			return icon_;
		}
		public Dimension getPreferredSize() {
			return size_;
		}
		/**
		 * When scaling, the image is stretched to the component's current width and height; for
		 * example, a fill laid out in a 300 by 20 cell is drawn at 300 by 20. Otherwise it is
		 * drawn unscaled from the top-left corner.
		 */
		public void paint(Graphics g) {
			if(scalesToBounds_) {
				Rectangle r = getBounds();
				g.drawImage(icon_.getImage(),  0, 0, r.width, r.height, this);
			}
			else {
				g.drawImage(icon_.getImage(), 0, 0, this);
			}
		}
	}
}
