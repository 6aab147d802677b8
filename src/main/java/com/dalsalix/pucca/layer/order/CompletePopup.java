package com.dalsalix.pucca.layer.order;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRPriceLabel;

import org.cocos2d.types.CGSize;

/**
 * Shown when a take-out set is completed: the message and the exp and star rewards side by side,
 * with an accept button that closes it.
 */
public class CompletePopup extends JCCPopup implements PRScriptRes {

	public CompletePopup(PRPrice exp, PRPrice star) {
		super(Style.MIDDLE, VIEW_ORDER_POPUPTITLE_ALL.buildSingle(), true);

		setMessage(VIEW_ORDER_POPUPTEXT_ALL.buildSingle(), PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);

		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();
		// The two rewards sit at a third and two thirds of the width, under the message.
		float y = 120 * PRConsts.UI_SCALE;
		PRPrice[] prices = { exp, star };
		for (int i = 0; i < prices.length; i++) {
			PRPriceLabel label = new PRPriceLabel(PRConsts.Price.STYLE_MENU, prices[i].getType(), prices[i].getValue());
			label.setAnchorPoint(JCCConsts.CENTER);
			label.setScale(PRConsts.UI_SCALE);
			label.setPosition(contentSize.width * (i + 1) / 3, y);
			content.addChild(label);
		}

		setCommand(BUTTON_ACCEPT.buildSingle(), null, null);
	}
}
