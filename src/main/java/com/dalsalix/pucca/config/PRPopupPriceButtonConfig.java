/*
 * Builds a popup button that shows a small gold or gem icon next to its label and sells for the
 * given price. command() sets up both the label and the press handler, and its call to label()
 * goes through the override below, so the label's offset and anchor are always applied. build()
 * then creates a PRPriceSellButton from the icon, the price, the image and the handler, and styles
 * the label if one is set.
 */
package com.dalsalix.pucca.config;

import android.graphics.Paint;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCButtonConfig;
import com.dalsalix.cocos2d.config.JCCLabelConfig;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRPriceSellButton;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class PRPopupPriceButtonConfig extends PRPopupButtonConfig {
	private PRPrice type;

	public PRPopupPriceButtonConfig(PRPrice type) {
		this.type = type;
	}

	@Override
	public JCCButton build() {
		CCSprite icon = getIcon();
		PRPriceSellButton sellButton = new PRPriceSellButton(icon, type, image, selector.build());
		if (label != null) {
			// The label is right-aligned in white and shrunk to fit a width of 100, so longer text
			// does not run off the button.
			label.alignment(Paint.Align.RIGHT);
			label.color(ccColor3B.ccWHITE);
			sellButton.setLabel(label.build());
			sellButton.scaleTextToSize(100);
		}
		return sellButton;
	}

	@Override
	public PRPopupButtonConfig command(String text, Object target, String command) {
		// Every price button label is white at size 24, whatever the caller passes.
		label(text, ccColor3B.ccWHITE, 24);
		selector(null, target, command);
		return this;
	}

	private CCSprite getIcon() {
		// Only the gold and gem price types get an icon; any other type leaves it null.
		CCSprite sprite = null;

		switch (type.getType()) {
		case GOLD:
			sprite = PRImageRes.MENU.COMMON.ICON_GOLD_SMALL.buildSprite();
			break;
		case GEM:
			sprite = PRImageRes.MENU.COMMON.ICON_GEM_SMALL.buildSprite();
			break;
		}
		return sprite;
	}

	@Override
	public JCCButtonConfig label(String text, ccColor3B color, float size) {
		this.label = new JCCLabelConfig(text, color, size);
		// The label sits 32 units left of the button origin and is anchored on its left edge,
		// which keeps it clear of the icon.
		label.position(-32, 0);
		label.anchor(JCCConsts.LEFT_CENTER);
		return this;
	}
}
