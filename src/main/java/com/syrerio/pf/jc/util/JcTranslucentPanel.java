/*
 * Provides a JPanel whose background is painted at an adjustable alpha, with optional translucency
 * for its border and its children as well. Each paint override saves the Graphics2D composite,
 * installs an AlphaComposite SRC_OVER at the current alpha, calls the superclass painter and then
 * restores the saved composite, so the alpha does not leak into later painting. Background
 * painting is also clipped to the area inside the insets.
 */
package com.syrerio.pf.jc.util;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Shape;

import javax.swing.JPanel;

/**
 * JcTranslucentPanel
 * Class Description: Extends JPanel, adds translucens value = 0 to 1
 * 0 being transparent and 1 being opaque, overrides all paint methods.
 */
public class JcTranslucentPanel extends JPanel
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n" +
	    "5698-TKS\n" +
	    "(C) Copyright Example Corp. 2000. All rights reserved.\n" +
	    "\n" +
	    "US Government Users Restricted Rights - Use, duplication, or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + 
	    "\n";

	private final static String CLASSNAME = "JcTranslucentPanel";
	
	/* constants */
	public static float OPAQUE 				= 1;
	/**
	 * Every new panel starts at this alpha until setTranslucens is called.
	 */
	public static float DEFAULT_TRANSLUCENS = (float)0.7;
	public static float TRANSPARENT 		= 0;
	
	/*  trace key constants (CTOR/METHOD) */
	private final static String CTOR1 	   = "JcTranslucentPanel()";
	private final static String CTOR2 	   = "JcTranslucentPanel(LayoutManager layout, boolean isDoubleBuffered)";
	private final static String CTOR3 	   = "JcTranslucentPanel(LayoutManager layout)";
	private final static String CTOR4 	   = "JcTranslucentPanel(boolean isDoubleBuffered)";
	private final static String SET_TRAN  = "setTranslucens( float value )";
	private final static String METHOD     = "getTranslucens( )";
	private final static String SET_BT     = "setBorderTranslucent( boolean flag )";
	private final static String SET_CT     = "setChildrenTranslucent( boolean flag )";
	private final static String IS_BT      = "isBorderTranslucent()";
	private final static String IS_CT      = "areChildrenTranslucent()";
	
	/* variables */
	private float translucens_ 		   = DEFAULT_TRANSLUCENS;
	/**
	 * By default only the background is translucent, and the border and children paint opaque.
	 */
	private boolean isBorderTranslucent_ = false;
	private boolean areChildrenTranslucent_ = false;
	public JcTranslucentPanel() {
		super();
	}
	public JcTranslucentPanel(LayoutManager layout) {
		super(layout);
	}
	public JcTranslucentPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public JcTranslucentPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	public boolean areChildrenTranslucent() {
		return areChildrenTranslucent_;
	}
	/**
	 * A new composite is built on each call from the current translucens_, so a value set by
	 * setTranslucens applies from the next paint. SRC_OVER blends the painting over whatever is
	 * already drawn beneath it.
	 */
	private Composite getTranslucentComposite() {
		return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, translucens_);
	}
	/**
	 * Returns the translucens_.
	 * @return float
	 */
	public float getTranslucens() {
		return translucens_;
	}
	public boolean isBorderTranslucent() {
		return isBorderTranslucent_;
	}
	public void paintBorder(final Graphics g) {
		// The cast requires a Graphics2D; a plain Graphics object would throw ClassCastException
		// here.
		Graphics2D g2d = (Graphics2D)g;
		Composite composite = null;
		if(isBorderTranslucent_) {
			// The previous composite is kept so it can be put back after the border is painted;
			// otherwise the alpha would also apply to the children painted next with the same
			// Graphics.
			composite = g2d.getComposite();
			g2d.setComposite(getTranslucentComposite());
		}
		super.paintBorder(g);
		if(isBorderTranslucent_) {
			g2d.setComposite(composite);
		}
	}
	public void paintChildren(final Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		Composite composite = null;
		if(areChildrenTranslucent_) {
			composite = g2d.getComposite();
			g2d.setComposite(getTranslucentComposite());
		}
		super.paintChildren(g);
		if(areChildrenTranslucent_) {
			g2d.setComposite(composite);
		}
	}
	public void paintComponent(final Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		Composite composite = null;
		Shape originalClip = g.getClip();
		Insets insets = getInsets();
		// Limits background painting to the interior. For a 200 by 100 panel with 5 px insets on
		// every side, the clip becomes (5, 5, 190, 90).
		g.setClip(insets.left, insets.top, getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
		// The background is made translucent unconditionally, unlike the border and the children,
		// which depend on their flags.
		composite = g2d.getComposite();
		g2d.setComposite(getTranslucentComposite());		
		super.paintComponent(g);
		// The composite and then the clip are restored, so sibling and child painting sees the
		// original Graphics state.
		g2d.setComposite(composite);
		g.setClip(originalClip);
	}
	public void setBorderTranslucent(boolean b) {
		isBorderTranslucent_ = b;
	}
	public void setChildrenTranslucent(boolean b) {
		areChildrenTranslucent_ = b;
	}
	/**
	 * Sets the translucens_, clamped between TRANSPARENT and OPAQUE.
	 * @param f The translucens_ to set
	 */
	public void setTranslucens(float f) {
		// For example, 1.5 becomes 1, -0.2 becomes 0 and 0.4 stays 0.4, which keeps the value in
		// the range AlphaComposite accepts.
		translucens_ = f > OPAQUE ? OPAQUE : f < TRANSPARENT ? TRANSPARENT : f;
	}
}
