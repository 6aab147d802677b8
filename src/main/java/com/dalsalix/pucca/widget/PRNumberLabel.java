package com.dalsalix.pucca.widget;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * A number or short text ("*3", "+1") in a fixed look. The text is placed by the given anchor
 * around the node's origin, so RIGHT_CENTER grows leftward. Colour and opacity pass to the label,
 * so fade actions work on it.
 */
public class PRNumberLabel extends CCNode implements CCRGBAProtocol {

	/**
	 * Font size, colour and label flags of each look.
	 */
	public enum Style {
		HUD_MONEY(28, ccColor3B.ccWHITE, LabelTexture.flagStroke),
		MENU_SOURCE(24, ccColor3B.ccWHITE, LabelTexture.flagStroke),
		RECYCLE(32, ccColor3B.ccGREEN, LabelTexture.flagStroke),
		GUEST_RATIO(36, ccColor3B.ccYELLOW, LabelTexture.flagStroke);

		float size;
		ccColor3B color;
		int flag;

		Style(float size, ccColor3B color, int flag) {
			this.size = size;
			this.color = color;
			this.flag = flag;
		}
	}

	private LabelSprite label;

	public PRNumberLabel(Style style, int value, CGPoint anchor) {
		this(style, String.valueOf(value), anchor);
	}

	public PRNumberLabel(Style style, String text, CGPoint anchor) {
		label = JCCConsts.createLabel(text, Paint.Align.CENTER, style.size, style.flag);
		label.setColor(style.color);
		label.setAnchorPoint(anchor);
		label.setPosition(CGPoint.zero());
		addChild(label);
	}

	@Override
	public boolean doesOpacityModifyRGB() {
		return label.doesOpacityModifyRGB();
	}

	@Override
	public ccColor3B getColor() {
		return label.getColor();
	}

	@Override
	public int getOpacity() {
		return label.getOpacity();
	}

	@Override
	public void setColor(ccColor3B color) {
		label.setColor(color);
	}

	@Override
	public void setOpacity(int opacity) {
		label.setOpacity(opacity);
	}

	@Override
	public void setOpacityModifyRGB(boolean modify) {
		label.setOpacityModifyRGB(modify);
	}

	public void setString(String text) {
		label.setString(text);
	}
}
