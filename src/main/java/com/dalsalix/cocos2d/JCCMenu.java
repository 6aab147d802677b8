/*
 * Lays out all children as one row, one column or a grid of equal cells around an anchor point.
 * Each child is centered in its cell, and the menu's content size is set to the whole block.
 */
package com.dalsalix.cocos2d;

import com.dalsalix.cocos2d.JCCConsts.Orientation;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class JCCMenu extends JCCLayer
{
	/** 레이아웃 */
	public void flowLayoutAtGap(Orientation orientation, CGSize gap, CGPoint anchor) {
		if(children_ != null) {
			int count = children_.size();
			float width = gap.width * (orientation == Orientation.HORIZONTAL ? count : 1);
			float height = gap.height * (orientation == Orientation.VERTICAL ? count : 1);

			// The start is shifted left and down by the anchor's share of the block, plus half a
			// cell to center the child. Example: horizontal, 3 children, gap 100x50, anchor
			// (0.5,0.5) gives width 300 and height 50. stX is -100 and stY is 0, so x is -100, 0,
			// 100.
			float stX = -width * anchor.x + gap.width / 2;
			float stY = -height * anchor.y + gap.height / 2;

			for(int i = 0; i < children_.size(); i++)
			{
				final CCNode sp = (CCNode)children_.get(i);

				float x = stX + (orientation == Orientation.HORIZONTAL ? gap.width * i : 0);
				float y = stY + (orientation == Orientation.VERTICAL ? gap.height * i : 0);

				sp.setPosition(x, y);
			}

			this.setContentSize(width, height);
		}
	}
	/** 레이아웃 */
	public void gridLayoutAtFrame(final Orientation orientation, CGSize size, int frame, CGPoint anchor) {
		if(children_ != null) {
			int count = children_.size();
			// The division writes into the passed CGSize, so the caller's object is changed.
			// Example: horizontal, frame 3, 6 children, size 300x100 gives 3 columns, 2 rows and
			// cells of 100x50. A frame of 0 with the other orientation throws ArithmeticException.
			int columnCount = Math.max(1, (orientation == Orientation.HORIZONTAL ? frame : count / frame));
			int rowCount = Math.max(1, (orientation == Orientation.VERTICAL ? frame : count / frame));
			size.width /= columnCount;
			size.height /= rowCount;
			gridLayoutAtGap(orientation, size, frame, anchor);
		}
	}
	/** 레이아웃 */
	public void gridLayoutAtGap(Orientation orientation, CGSize gap, int frame, CGPoint anchor) {
		if(children_ != null) {
			int count = children_.size();
			int columnCount = Math.max(1, (orientation == Orientation.HORIZONTAL ? frame : count / frame));
			int rowCount = Math.max(1, (orientation == Orientation.VERTICAL ? frame : count / frame));
			float layoutWidth = gap.width * columnCount;
			float layoutHeight = gap.height * rowCount;

			float stX = -layoutWidth * anchor.x + gap.width / 2;
			float stY = -layoutHeight * anchor.y + gap.height / 2;

			for(int i = 0; i < children_.size(); i++)
			{
				final CCNode sp = (CCNode)children_.get(i);

				// Horizontal fills rows: column is i % columnCount and row is i / columnCount.
				// Vertical fills columns the other way round. Example: horizontal, frame 3, gap
				// 100x50, anchor (0,0) gives stX 50 and stY 25. For i=4 that is column 1, row 1,
				// at (150,75), with rows growing upward.
				float column = (orientation == Orientation.HORIZONTAL ? i % columnCount : i / rowCount);
				float x = stX + gap.width * column;
				float y = stY + (orientation == Orientation.VERTICAL ? i % rowCount : i / columnCount) * gap.height;

				sp.setPosition(x, y);
			}

			this.setContentSize(layoutWidth, layoutHeight);
		}
	}
}
