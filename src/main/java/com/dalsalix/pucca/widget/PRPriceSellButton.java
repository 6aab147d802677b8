package com.dalsalix.pucca.widget;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

/**
 * A popup button with the price icon at its left; the caller sets the price text with setLabel.
 * The icon is greyed when the price cannot be paid now.
 */
public class PRPriceSellButton extends JCCButton {

	public PRPriceSellButton(CCSprite icon, PRPrice price, JCCImageData image, JCCSelector selector) {
		super(image, selector);

		// The icon sits 36 in from the left edge, as on PRFlashButton. A null icon adds nothing.
		if (icon != null) {
			icon.setPosition(-getContentSize().width / 2f + 36, 0);
			icon.setAnchorPoint(JCCConsts.CENTER);
			if (price != null && !price.canBuy())
				icon.setColor(ccColor3B.ccGRAY);
			setIcon(icon);
		}
	}
}
