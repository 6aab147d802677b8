/*
 * Popup that offers more counter space, with a message filled from the extra-counter price and the
 * number of entries in the configured addCounterGem list. Its single button calls onAcceptClick,
 * which adds a menu layer opened on the counter page, shows the extra-counter popup, and then
 * hides this popup.
 */
package com.dalsalix.pucca.popup;

import static com.dalsalix.cocos2d.JCCConsts.CENTER;
import static com.dalsalix.pucca.PRConsts.UI_SCALE;
import static com.dalsalix.pucca.PRScriptRes.COMMON_POPUP_TITLE5;
import static com.dalsalix.pucca.PRScriptRes.POPUP_NO_COUNTER_BUTTON;
import static com.dalsalix.pucca.PRScriptRes.POPUP_NO_COUNTER_SLOT_BUY;
import static com.dalsalix.pucca.popup.PRPopupManager.POPUP_TEXT_SIZE_MIDDLE;
import static org.cocos2d.types.ccColor3B.ccWHITE;

import GameScene.GameScene;

import Helper.mcFrDataHelper;

import app.data.GameConfig;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.page.PRObjectPage;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRInduceExtraCounterPopup extends PRBasePopup {
	//공간 추가 구매시 
	public PRInduceExtraCounterPopup() {
		super(Style.MIDDLE,  COMMON_POPUP_TITLE5.buildSingle(), true);
		JCCLayer menu = getContentLayer();
		CGSize contentSize = menu.getContentSize();

		// The price comes from the data helper, and the buy count is the size of the configured
		// gem list, not a purchase history.
		String price = String.valueOf(mcFrDataHelper.getInstance().getExtraCounterValue());							
		String buyCount = String.valueOf(GameConfig.getInstance().addCounterGem.size());							
		// Both values are converted to strings first because the script text takes string
		// arguments.
		String text = POPUP_NO_COUNTER_SLOT_BUY.buildSingle(price, buyCount);
		setMessage(text, POPUP_TEXT_SIZE_MIDDLE);

		// Although it is named closeButton, this button calls onAcceptClick through the selector
		// name, centred 58 * UI_SCALE above the bottom.
		JCCButton closeButton = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onAcceptClick", CGPoint.make(contentSize.width / 2, 58 * UI_SCALE), UI_SCALE);
		closeButton.setLabel(JCCConsts.createLabel(POPUP_NO_COUNTER_BUTTON.buildSingle(), CGPoint.zero(), CENTER, ccWHITE, 22f));
		closeButton.setScale(UI_SCALE);
		menu.addChild(closeButton);
	}
	
	@Override
	protected void onShow() {
		// Adds nothing beyond the base class behaviour.
		super.onShow();
	}
	public void onAcceptClick(Object sender) {		
		// The HUD's deco callback handles cell actions inside the new counter menu.
		PRMenuLayer menu = new PRMenuLayer(PRObjectPage.COUNTER, GameScene.instance.getSelfHud().decoCallback);
		//오브젝트 페이지중 카운터만을 보여줄란디.
		JCCConsts.getCurrentScene().addMenu(menu);
		PRPopupManager.showExtraCounterPopup();
		// The new menu and the next popup are already added before this popup hides.
		hide();
	}
}
