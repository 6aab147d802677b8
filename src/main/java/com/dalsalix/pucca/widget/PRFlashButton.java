/*
 * Turns a buy button into a gem-priced purchase control for one flash item id. The price and
 * optional text come from PRConfig. A gem icon sits near the button's left edge, with the price
 * number left-aligned just after it. The number is white when price.canBuy() holds and red
 * otherwise. refreshText fetches the price again from config, so the shown value and colour follow
 * later changes, and buy and canBuy act on the price last fetched.
 */
package com.dalsalix.pucca.widget;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.config.PRConfig;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRFlashButton extends JCCButton implements PRImageRes {

	public static final float NUM_FONT = 24;
	public static final float TEXT_FONT = 20;
	public static final ccColor3B RED = ccColor3B.ccc3(206, 23, 23);

	private PRConfig config;
	private String id;
	private PRPrice price;
	private LabelSprite number;

	public PRFlashButton(PRConfig config, String id, Object handler, String onClick) {
		super(PRImageRes.MENU.MASTERY.MASTERY_BUYBTN, handler, onClick);

		this.config = config;
		this.id = id;
		price = this.config.getFlashPrice(id);

		// Places the icon 36 units in from the left edge. For example, a width of 200 gives x =
		// -64, and the number starts at -38.
		CGPoint pos = CGPoint.make(-getContentSize().width / 2f + 36, 0);

		setIcon(PRImageRes.MENU.MASTERY.MASTERY_ICON_GEM.buildSprite(pos, 0.75f));
		String text = this.config.getFlashText(this.id);
		// With no text from config, the button shows only the icon and the number.
		if (text != null) {
			setText(text, ccColor3B.ccWHITE, TEXT_FONT, CGPoint.make(48, 0));
			getText().setScale(JCCConsts.calculateLabelScale(getText(), 150));
		}
		// The number is added to the button's content node, so it is laid out with the button's
		// other content.
		number = JCCConsts.createLabel(String.valueOf(price.getValue()), NUM_FONT);
		number.setColor(price.canBuy() ? ccColor3B.ccWHITE : RED);
		number.setPosition(pos.x + 26, pos.y);
		number.setAnchorPoint(JCCConsts.LEFT_CENTER);
		getContent().addChild(number);
	}

	public void buy(boolean showMessage, String title, String text) {
		price.buy(showMessage, title, text);
	}

	public boolean canBuy() {
		return price.canBuy();
	}

	public PRPrice getPrice() {
		return price;
	}

	public void refresh() {
		refreshText();
	}

	public void refreshText() {
		// Replaces the held price object, so a PRPrice taken earlier from getPrice may no longer
		// be the one used by buy.
		price = config.getFlashPrice(id);
		number.setString(String.valueOf(price.getValue()));
		number.setColor(price.canBuy() ? ccColor3B.ccWHITE : RED);
	}
}
