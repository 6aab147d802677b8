/*
 * Draws a horizontal gauge from a background sprite and two sprites cut from one foreground image:
 * the left one shows the left margin plus the filled part, and the right one shows the image's
 * last right-margin pixels as an end cap placed just after the fill. The value pair is stored
 * clamped so current never exceeds max, and the sprite rectangles are recomputed by refresh on
 * onEnter and on every setter.
 */
package com.dalsalix.pucca.widget;

import android.view.MotionEvent;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRStateBar extends CCNode {

	/**
	 * Each style pairs a background and a foreground image with left and right pixel margins that
	 * stay outside the scalable fill area.
	 */
	public enum Style {
		HUD_EXP(PRImageRes.HUD.EXP_BG, PRImageRes.HUD.EXP, 0, 6), // 레벨
		HUD_LIKE(PRImageRes.HUD.HUD_INFO_BG_SRAR, PRImageRes.HUD.HUD_INFO_BG_SRAR_2, 28, 8), // 좋아요
		MENU_MASTER(PRImageRes.MENU.MASTERY.MASTERY_GAUGEBG, PRImageRes.MENU.MASTERY.MASTERY_GAUGE,
				UIConfig.getStateBarMaster(), UIConfig.getStateBarMaster()), // 달성도
		POPUP_FOOD_INFO(PRImageRes.POPUP.SMALL.POPUP_GAGE_BG_SMALL, PRImageRes.POPUP.SMALL.POPUP_GAGE_SMALL, 22, 22), // 음식정보 HP
		MENU_QUEST(PRImageRes.MENU.QUEST.QUEST_PROGRESS_BG, PRImageRes.MENU.QUEST.QUEST_PROGRESS,
				UIConfig.getStateBarQuest(), UIConfig.getStateBarQuest()),

		NONE(null, null, 0, 0);
		
		
		JCCImageData back, fore;
		float left, right;

		Style(JCCImageData back, JCCImageData fore, float left, float right) {
			this.back = back;
			this.fore = fore;
			this.left = left;
			this.right = right;
		}
	}

	public interface TextHandler {
		public String getStateText(PRStateBar seekBar);
	}

	private Style style;
	private CCSprite background, left, right;

	private int currentValue;
	private int maxValue;

	public PRStateBar(Style style, int current, int max) {
		this(style, null, current, max);
	}

	public PRStateBar(Style style, CGPoint position, int current, int max) {
		this.style = style;
		background = style.back.buildSprite();
		addChild(background);
		left = style.fore.buildSprite();
		addChild(left);
		right = style.fore.buildSprite();
		addChild(right);

		// Only the upper bound is enforced here; a negative current is kept and later treated as
		// zero by refresh.
		this.currentValue = Math.min(current,max);
		this.maxValue = max;

		// With all three anchored at their left edge, x positions in refresh are offsets from the
		// bar's left end.
		background.setAnchorPoint(JCCConsts.LEFT_CENTER);
		left.setAnchorPoint(JCCConsts.LEFT_CENTER);
		right.setAnchorPoint(JCCConsts.LEFT_CENTER);

		if (position != null) {
			setPosition(position);
		}
		// The node takes the background's size, so layout and touch tests see the full bar.
		setContentSize(background.getContentSize());
	}

	public void addInfo(CCNode titleLabel) {
		addChild(titleLabel);
	}

	public CCSprite getBackground() {
		return background;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public boolean isInside(MotionEvent event) {
		CGPoint localPoint = convertTouchToNodeSpace(event);
		localPoint.x -= getContentSize().width / 2;
		return JCCConsts.isInside(this, localPoint);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		refresh();
	}

	public void refresh() {
		// The foreground is hidden for an empty bar or a non-positive max, but the rectangles
		// below are still recomputed.
		if (currentValue <= 0 || maxValue <= 0) {
			left.setVisible(false);
			right.setVisible(false);
		} else {
			left.setVisible(true);
			right.setVisible(true);
		}
		CGSize size = background.getContentSize();

		float current = currentValue;
		float max = maxValue;
		float leftMargin = style.left;
		float rightMargin = style.right;

		// Scales the clamped value into the width between the margins; for width 200, margins 28
		// and 8, current 3 and max 6, the usable 164 gives 82.
		float valueWidth = Math.min(Math.max(0, current), max) * (size.width - leftMargin - rightMargin) / max;

		// Continuing that example, the left sprite shows foreground pixels 0 to 110 and the cap
		// starts at x 110 showing pixels 192 to 200.
		left.setTextureRect(0, 0, leftMargin + valueWidth, size.height, false);
		left.setPosition(0, 0);
		right.setTextureRect(size.width - rightMargin, 0, rightMargin, size.height, false);
		right.setPosition(leftMargin + valueWidth, 0);

	}

	public void setCurrentValue(int currentValue) {
		setValue(currentValue, maxValue);
	}

	public void setMaxValue(int maxValue) {
		setValue(currentValue, maxValue);
	}

	/**
	 * Every value change goes through here, so the clamp and the redraw always happen together.
	 */
	public void setValue(int currentValue, int maxValue) {
		this.currentValue = Math.min(currentValue,maxValue);
		this.maxValue = maxValue;
		refresh();
	}
}
