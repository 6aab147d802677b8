package com.dalsalix.pucca.widget;

import app.data.PriceType;
import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * A price row: the icon of the price type, then the amount, then an optional "+bonus". The
 * content size spans the row, so the anchor places the whole row.
 */
public class PRPriceLabel extends CCNode {

	public static final float FONT = 24;
	public static final float GAP = 4;
	public static final ccColor3B BONUS_COLOR = ccColor3B.ccYELLOW;

	private CCSprite icon;
	private LabelSprite number;
	private LabelSprite bonus;

	public PRPriceLabel(PRConsts.Price style, PriceType type, int value) {
		icon = PRConsts.Price.getIcon(style, type).buildSprite();
		icon.setAnchorPoint(JCCConsts.LEFT_CENTER);
		addChild(icon);

		number = JCCConsts.createLabel(String.valueOf(value), CGPoint.zero(),
				JCCConsts.LEFT_CENTER, ccColor3B.ccWHITE, FONT, LabelTexture.flagStroke);
		addChild(number);

		layout();
	}

	/**
	 * Lays the row out left to right and sets the content size to its width and the tallest part.
	 */
	private void layout() {
		CGSize iconSize = icon.getContentSize();
		CGSize numberSize = number.getContentSize();
		float width = iconSize.width + GAP + numberSize.width;
		float height = Math.max(iconSize.height, numberSize.height);
		CGSize bonusSize = null;
		if (bonus != null) {
			bonusSize = bonus.getContentSize();
			width += GAP + bonusSize.width;
			height = Math.max(height, bonusSize.height);
		}

		float x = 0;
		icon.setPosition(x, height / 2);
		x += iconSize.width + GAP;
		number.setPosition(x, height / 2);
		if (bonus != null) {
			x += numberSize.width + GAP;
			bonus.setPosition(x, height / 2);
		}
		setContentSize(width, height);
	}

	public void setNumberColor(ccColor3B color) {
		number.setColor(color);
	}

	public void setPrice(int value) {
		number.setString(String.valueOf(value));
		layout();
	}

	/**
	 * Shows text after the amount; later calls replace the text.
	 */
	private void showBonus(String text) {
		if (bonus == null) {
			bonus = JCCConsts.createLabel(text, CGPoint.zero(), JCCConsts.LEFT_CENTER, BONUS_COLOR, FONT,
					LabelTexture.flagStroke);
			addChild(bonus);
		} else {
			bonus.setString(text);
		}
		layout();
	}

	/**
	 * Shows the recipe's exp bonus text after the amount.
	 */
	public void showRecipeBonus(String text) {
		showBonus(text);
	}

	/**
	 * Shows the take-out bonus, such as "+12", after the amount.
	 */
	public void showTackoutBonus(String text) {
		showBonus(text);
	}
}
