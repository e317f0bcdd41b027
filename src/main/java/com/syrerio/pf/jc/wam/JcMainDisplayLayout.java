/*
 * Lays out up to five children in one row at full height: left pane, left divider, center, right
 * divider, right pane. Each side pane's width comes from its divider's preferred pane width, never
 * below that divider's minimum. The center takes what remains but at least the minimum center
 * width, and on overflow the side whose width changed since the last layout is cut back first.
 * After placing the panes, layoutContainer stores the used widths in the dividers, and the next
 * drag is based on them. Each divider must be added before its pane, and both dividers must exist
 * whenever layout runs.
 */
package com.syrerio.pf.jc.wam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

class JcMainDisplayLayout implements LayoutManager2 
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private Component left_;
	private Component center_;
	private Component right_;
	private JcMainDisplayDivider leftSplitter_;
	private JcMainDisplayDivider rightSplitter_;
	private Dimension leftPrefSize_;
	private Dimension rightPrefSize_;
	/**
	 * Only a pane whose flag is set follows later changes in its own preferred width; by default
	 * the right pane does and the left does not.
	 */
	private boolean leftResizes_ = false;
	private boolean rightResizes_ = true;
	/**
	 * preferredLayoutSize fills and returns this same instance on every call, and
	 * minimumLayoutSize returns emptySize_, which stays zero by zero.
	 */
	private Dimension prefSize_ = new Dimension();
	private Dimension emptySize_ = new Dimension();
	
	private final int minCenterWidth_;

	public static final String LEFT = "left";
	public static final String LEFT_SPLITTER = "leftsplit";
	public static final String CENTER = "center";
	public static final String RIGHT_SPLITTER = "rightsplit";
	public static final String RIGHT = "right";
	
	public JcMainDisplayLayout(int mincenterw)
	{
		minCenterWidth_ = mincenterw;
	}
	
	public void addLayoutComponent( Component comp, Object constraints)
	{
		if( constraints != null)
			addLayoutComponent(constraints.toString(), comp);
	}
	
	/**
	 * Constraints are matched by reference, so only these constants, or strings identical to them,
	 * are recognised, and anything else is ignored. Adding a pane seeds its divider's preferred
	 * width from the pane's preferred width, which needs the divider to be registered first.
	 */
	public void addLayoutComponent( String str, Component comp)
	{
		if( str == LEFT )
		{
			left_ = comp;
			leftPrefSize_ = left_.getPreferredSize();
			validateSplitter( leftSplitter_, left_, leftPrefSize_, leftResizes_, true);
		}
		else if( str == LEFT_SPLITTER )
		{
			leftSplitter_ = (JcMainDisplayDivider)comp;
		}
		else if( str == CENTER )
		{
			center_ = comp;
		}
		else if( str == RIGHT_SPLITTER )
		{
			rightSplitter_ = (JcMainDisplayDivider)comp;
		}
		else if( str == RIGHT )
		{
			right_ = comp;
			rightPrefSize_ = right_.getPreferredSize();
			validateSplitter( rightSplitter_, right_, rightPrefSize_, rightResizes_, true);
		}
	}
	
	public float getLayoutAlignmentX( Container cont) { return( 0.5f); }
	
	public float getLayoutAlignmentY( Container cont) { return( 0.5f); }
	
	/**
	 * On each invalidation, side panes that now want a different width pass it to their dividers,
	 * subject to the resize flags.
	 */
	public void invalidateLayout( Container target) 
	{
		validateSplitter( leftSplitter_, left_, leftPrefSize_, leftResizes_, false);
		validateSplitter( rightSplitter_, right_, rightPrefSize_, rightResizes_, false);
	}

	public void layoutContainer( Container parent)
	{
		Rectangle b = parent.getBounds();
		Insets i = parent.getInsets();
		int actualWidth = b.width - ( i.left + i.right);
		int actualHeight = b.height - ( i.top + i.bottom);

		int leftDividerPrefWidth = 0;
		int leftDividerWidth = 0;
		int leftDividerMinWidth = 0;
		int rightDividerPrefWidth = 0;
		int rightDividerWidth = 0;
		int rightDividerMinWidth = 0;

		if( left_ != null)
		{
			leftDividerPrefWidth = Math.max( leftSplitter_.getMinPaneWidth(), leftSplitter_.getPreferredPaneWidth());
			leftDividerWidth = leftSplitter_.getPreferredSize().width;
			leftDividerMinWidth = leftSplitter_.getMinPaneWidth();
		}

		int leftDividerPrefTotal = leftDividerPrefWidth + leftDividerWidth;
		int leftDividerMinTotal = leftDividerMinWidth + leftDividerWidth;

		if( right_ != null)
		{
			rightDividerPrefWidth = Math.max( rightSplitter_.getMinPaneWidth(), rightSplitter_.getPreferredPaneWidth());
			rightDividerWidth = rightSplitter_.getPreferredSize().width;
			rightDividerMinWidth = rightSplitter_.getMinPaneWidth();
		}

		int rightDividerPrefTotal = rightDividerPrefWidth + rightDividerWidth;
		int rightDividerMinTotal = rightDividerMinWidth + rightDividerWidth;

		// The center gets the leftover width but never less than minCenterWidth_, so the sum can
		// exceed actualWidth only when the side panes leave too little room.
		int centerPrefWidth = Math.max( minCenterWidth_, actualWidth - (leftDividerPrefTotal + rightDividerPrefTotal));

		// If there is not enough room for all the components at their preferred
		// widths, then adjust all components accordingly.
		if( actualWidth < (leftDividerPrefTotal + centerPrefWidth + rightDividerPrefTotal))
		{
			// A preferred width that differs from the last laid-out width marks the pane the user
			// just dragged. Example: width 1000, minimum center 300, dividers 5, both pane
			// minimums 100, right pane 300, and the left pane dragged from 390 to 400. The right
			// side (305) is below 1000 - (300 + 105) = 595, so the left pane gets max(100, 1000 -
			// (5 + 300 + 305)) = 390 and the drag stops at the limit.
			if( leftDividerPrefWidth != leftSplitter_.getPaneWidth())
			{
				// When the right side alone leaves no room for a minimum left pane plus the
				// minimum center, the left pane drops to its minimum and the right pane is cut to
				// what remains.
				if( rightDividerPrefTotal >= actualWidth - (minCenterWidth_ + leftDividerMinTotal))
				{
					leftDividerPrefWidth = leftDividerMinWidth;
					rightDividerPrefWidth = ( actualWidth - (minCenterWidth_ + leftDividerMinTotal + rightDividerWidth));
					rightSplitter_.setPreferredPaneWidth(rightDividerPrefWidth);
				}
				else
				{
					leftDividerPrefWidth = Math.max( leftSplitter_.getMinPaneWidth(), (actualWidth - (leftDividerWidth + centerPrefWidth + rightDividerPrefTotal)));
				}

				leftSplitter_.setPreferredPaneWidth( leftDividerPrefWidth);
			}

			if( rightDividerPrefWidth != rightSplitter_.getPaneWidth())
			{
				// Mirror of the left-side rule, for a right pane whose width changed since the
				// last layout.
				if( leftDividerPrefTotal >= actualWidth - (minCenterWidth_ + rightDividerMinTotal))
				{
					rightDividerPrefWidth = rightDividerMinWidth;
					leftDividerPrefWidth = (actualWidth - (minCenterWidth_ + rightDividerMinTotal + leftDividerWidth));
					leftSplitter_.setPreferredPaneWidth(leftDividerPrefWidth);
				}
				else
				{
					rightDividerPrefWidth = Math.max( rightSplitter_.getMinPaneWidth(), (actualWidth - (rightDividerWidth + centerPrefWidth + leftDividerPrefWidth + leftDividerWidth)));
				}

				rightSplitter_.setPreferredPaneWidth(rightDividerPrefWidth);
			}
		}

		int posX = i.left;
		int posY = i.top;
		int height = actualHeight;

		if( left_ != null)
		{
			int width = leftDividerPrefWidth;
			left_.setBounds( posX, posY, width, height);
			posX += width;
			width = leftDividerWidth;
			leftSplitter_.setBounds( posX, posY, width, height);
			// The width recorded here is what later drags and the changed-pane test compare
			// against.
			leftSplitter_.setPaneWidth( leftDividerPrefWidth);
			posX += width;
		}
		else
			leftSplitter_.setBounds( 0, 0, 0, 0);

		int width = centerPrefWidth;

		if( center_ != null)
			center_.setBounds( posX, posY, width, height);

		posX += width;

		if( right_ != null)
		{
			width = rightDividerWidth;
			rightSplitter_.setBounds( posX, posY, width, height);
			rightSplitter_.setPaneWidth( rightDividerPrefWidth);
			posX += width;
			width = rightDividerPrefWidth;
			right_.setBounds( posX, posY, width, height);
			posX += width;
		}
		else
			rightSplitter_.setBounds( 0, 0, 0, 0);
	}

	public Dimension maximumLayoutSize( Container target) { return( new Dimension( Integer.MAX_VALUE, Integer.MAX_VALUE)); }

	public Dimension minimumLayoutSize( Container parent) { return( emptySize_); }

	public Dimension preferredLayoutSize( Container parent)
	{
		Insets i = parent.getInsets();
		prefSize_.width = (i.left + i.right);
		prefSize_.height = (i.top + i.bottom);

		if( left_ != null)
		{
			// Each side pane counts at least its divider's minimum, and without a center the
			// minimum center width is still reserved.
			prefSize_.width += Math.max( left_.getPreferredSize().width, leftSplitter_.getMinPaneWidth());
			prefSize_.width += leftSplitter_.getPreferredSize().width;
			prefSize_.height = Math.max( prefSize_.height, left_.getPreferredSize().height);
		}

		if( center_ != null)
		{
			prefSize_.width += Math.max( center_.getPreferredSize().width, minCenterWidth_);
			prefSize_.height = Math.max( prefSize_.height, center_.getPreferredSize().height);
		}
		else
			prefSize_.width += minCenterWidth_;

		if( right_ != null)
		{
			prefSize_.width += Math.max( right_.getPreferredSize().width, rightSplitter_.getMinPaneWidth());
			prefSize_.width += rightSplitter_.getPreferredSize().width;
			prefSize_.height = Math.max( prefSize_.height, right_.getPreferredSize().height);
		}

		return( prefSize_);
	}

	/**
	 * Only the first matching slot is cleared; the cached preferred sizes and the dividers' widths
	 * are kept.
	 */
	public void removeLayoutComponent( Component comp)
	{
		if( comp == left_)
			left_ = null;
		else if( comp == center_)
			center_ = null;
		else if( comp == right_)
			right_ = null;
		else if( comp == leftSplitter_)
			leftSplitter_ = null;
		else if( comp == rightSplitter_)
			rightSplitter_ = null;
	}

	/**
	 * Acts only when the pane and its divider are present and the pane is invalid. When forced (on
	 * add), it sets the preferred pane width to the pane's preferred width, raised to the minimum.
	 * Otherwise, for a resizing pane, a change from the cached preferred size updates the cache
	 * and passes the new width on unclamped, because layoutContainer applies the minimum itself.
	 */
	private void validateSplitter( JcMainDisplayDivider splitter, Component comp, Dimension prefSize, boolean resizes, boolean forced)
	{
		if( splitter != null && comp != null && !comp.isValid())
		{
			int fixedWidth = 0;

			if( forced)
				splitter.setPreferredPaneWidth( Math.max( comp.getPreferredSize().width, splitter.getMinPaneWidth()));
			else
			{
				if( resizes )
				{
					int currentWidth = comp.getPreferredSize().width;

					if( currentWidth != prefSize.width)
					{
						// The cache field is picked by reference, so prefSize has to be the field
						// object itself, as both callers pass.
						if( prefSize == leftPrefSize_)
							leftPrefSize_ = comp.getPreferredSize();
						else if( prefSize ==  rightPrefSize_)
							rightPrefSize_ = comp.getPreferredSize();

						splitter.setPreferredPaneWidth( currentWidth);
					}
				}
			}
		}
	}	
}
