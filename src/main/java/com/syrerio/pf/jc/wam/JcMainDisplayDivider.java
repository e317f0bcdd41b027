/*
 * A narrow drag handle beside a side pane that turns mouse drags into a new preferred width for
 * that pane. The layout reads that preferred width, places the pane, and writes the width it
 * actually used back through setPaneWidth. Each drag step is measured against that last laid-out
 * width. A custom cursor, loaded when the mouse listener is created, shows while the pointer
 * hovers over the handle and no drag is under way.
 */
package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

class JcMainDisplayDivider extends JComponent
{
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final int side_;
	private int paneWidth_;
	private final int minPaneWidth_;
	private int preferredPaneWidth_;

	private static final int DIVIDER_WIDTH = 5;
	private static final Dimension DIVIDER_SIZE = new Dimension(DIVIDER_WIDTH, 0);

	/**
	 * The pane width starts at the minimum until a layout records the real one. The zero preferred
	 * height leaves the height to the layout, which gives the divider the full container height.
	 */
	public JcMainDisplayDivider(int prefpanew, int minpanew, int s)
	{
		preferredPaneWidth_ = prefpanew;
		minPaneWidth_ = minpanew;
		paneWidth_ = minpanew;
		side_ = s;
		
		setDoubleBuffered(true);
		setPreferredSize( DIVIDER_SIZE );
		addMouseListener( ml_);
		addMouseMotionListener( ml_);
	}

	/**
	 * Moving right widens a LEFT pane and narrows a RIGHT one. For example, with a laid-out width
	 * of 200 and diff 10, a LEFT pane asks for 210 and a RIGHT pane asks for 190.
	 */
	final void adjustPreferredPaneWidth(int diff)
	{
		if( side_ == LEFT)
			preferredPaneWidth_ = paneWidth_ + diff;
		else
			preferredPaneWidth_ = paneWidth_ - diff;
	}
	
	private final MouseInputAdapter ml_ = new MouseInputAdapter()
	{
		public boolean isAdjusting() { return( adjusting_); }

		public void mouseDragged(MouseEvent e) { if( isAdjusting()) updatePosition(e); }
		public void mouseEntered(MouseEvent e) { if( !isAdjusting()) replaceCursor(e.getComponent()); }
		public void mouseExited(MouseEvent e) { if( !isAdjusting()) resetCursor(e.getComponent()); }
		public void mouseMoved(MouseEvent e) { }
		// Pressing starts a drag and removes the custom cursor. It also stores the press x, so
		// later events measure distance from the grab point inside the divider rather than from
		// its left edge.
		public void mousePressed(MouseEvent e) { adjusting_ = true; resetCursor(e.getComponent()); offset_ = e.getX(); }
		public void mouseReleased(MouseEvent e)
		{ 
			if( isAdjusting())
			{
				updatePosition(e);
				resetCursor(e.getComponent());
			}	
			adjusting_ =  false;
		}

		private void replaceCursor(Component comp)
		{
			// Returning here stops a second enter from overwriting the saved cursor with the
			// custom one, which would lose the original.
			if( origCursor_ != null)
				return;
			
			origCursor_ = comp.getCursor();
			comp.setCursor(dividerCursor_);
		}
		
		private void resetCursor(Component comp)
		{
			if( origCursor_ == null)
				return;
			
			comp.setCursor(origCursor_);
			origCursor_ = null;
		}
		
		private void updatePosition(MouseEvent e)
		{
			// revalidate leads to a new layout that moves the divider, so the next event's x is
			// again relative to the moved divider and offset_ still marks the grab point.
			adjustPreferredPaneWidth( e.getX() - offset_);
			revalidate();
		}
		
		private int offset_ = 0;
		private Cursor origCursor_ = null;
		private boolean adjusting_ = false;
		private Cursor dividerCursor_ = null;
		
		{
			// Runs when ml_ is created, before the constructor registers it.
			ImageIcon icon = UilImageLoader.getImageIcon(
				ScUtils.getNLSString(JcUserUtils.getBaseContext(),
						JcDesktopResources.class.getName(),
						"SPLITTER_CURSOR_ICON" ));
			dividerCursor_ = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(icon.getIconWidth()/2, icon.getIconHeight()/2), "divider");
		}
	};
	
	public int getMinPaneWidth() { return( minPaneWidth_); }
	public int getPaneWidth() { return( paneWidth_); }
	public int getPreferredPaneWidth() { return( preferredPaneWidth_); }
	public void setPaneWidth( int paneWidth) {paneWidth_ = paneWidth; }
	public void setPreferredPaneWidth( int preferredPaneWidth) {preferredPaneWidth_ = preferredPaneWidth; }

	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
