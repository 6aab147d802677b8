package com.dalsalix.pucca.layer.order;

import Helper.mcCmDataHelper;
import Helper.mcPurchaseHelper;
import Helper.mcTakeOutHelper;

import app.data.GameConfig;
import app.data.PriceType;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PROrderLayer;
import com.dalsalix.pucca.popup.PRGemPricePopup;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Order pane for the cool time between two order sets. The countdown shows the time left until
 * the next set; a gem button starts the next set at once. When the time is up the take-out helper
 * moves on, and the order layer swaps in the next pane.
 */
public class CoolPane extends PROrderPane {

	public CoolPane(PROrderLayer orderLayer) {
		super(orderLayer);

		text = JCCConsts.createLabel(VIEW_ORDER_NEXT_SET, 28 * PRConsts.UI_SCALE);
		text.setPosition(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y);
		contentLayer.addChild(text);

		// Laid out like a menu cell's buy button: the gem icon 16 in from the left edge, the price
		// 16 in from the right, and the button text above.
		JCCButton flashButton = MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onFlashClick",
				CGPoint.make(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y - 120 * PRConsts.UI_SCALE), PRConsts.UI_SCALE);
		CCSprite icon = PRConsts.Price.getIcon(PRConsts.Price.STYLE_MENU, PriceType.GEM).buildSprite();
		icon.setPosition(-flashButton.getContentSize().width / 2 + 16, 0);
		icon.setAnchorPoint(JCCConsts.LEFT_CENTER);
		flashButton.setIcon(icon);
		LabelSprite price = JCCConsts.createLabel(String.valueOf(getFlashGem()),
				CGPoint.make(flashButton.getContentSize().width / 2 - 16, 0), JCCConsts.RIGHT_CENTER,
				ccColor3B.ccWHITE, 30.0F);
		flashButton.setLabel(price);
		contentLayer.addChild(flashButton);

		LabelSprite title = JCCConsts.createLabel(VIEW_ORDER_FLASH_NEW_SET, 24 * PRConsts.UI_SCALE);
		title.setPosition(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y - 60 * PRConsts.UI_SCALE);
		contentLayer.addChild(title);
	}

	private int getFlashGem() {
		return GameConfig.getInstance().takeOutFlashGem;
	}

	@Override
	public long getTotalTime() {
		return mcTakeOutHelper.getCoolTime();
	}

	/**
	 * Asks first; the gem popup itself checks the balance and offers the shop when it is short.
	 */
	public void onFlashClick(Object sender) {
		final int gem = getFlashGem();
		PRGemPricePopup popup = new PRGemPricePopup(" ", 0, gem, COMMON_CONFIRM.buildSingle(
				VIEW_ORDER_FLASH_NEW_SET_BTN.buildSingle(), GEM.buildSingle())) {
			@Override
			public JCCScriptData getButtonText() {
				return VIEW_ORDER_FLASH_NEW_SET_BTN;
			}

			@Override
			protected String getMessage(String style, int pet, int requiredGem) {
				return VIEW_ORDER_FLASH_NEW_SET_CONFIRM.buildSingle(String.valueOf(requiredGem));
			}

			@Override
			public void onCompleted() {
				onFlashConfirm(gem);
			}
		};
		getParentLayer().addChild(popup);
	}

	/**
	 * The gems are taken only when the helper has really ended the cool time.
	 */
	public void onFlashConfirm(int gem) {
		if (mcTakeOutHelper.getInstance().onFlashCoolTime()) {
			mcCmDataHelper.getInstance().changePrice(PriceType.GEM, -gem, true,
					mcPurchaseHelper.eCategory.FLASHTAKEOUT_BUY.get(), "");
		}
	}

	/**
	 * The countdown stops so this runs once; the helper then starts the next set.
	 */
	@Override
	public void onTimeOver() {
		stopUpdateTime();
		mcTakeOutHelper.getInstance().updateTakeOut(false, false);
	}
}
