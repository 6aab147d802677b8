/*
 * When its selector fires, this callback calls onHide on the food info popup it was built with;
 * onFlashCookClick uses it after the gem check fails.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.util.JCCSelector;

class PRFoodInfoPopup$FlashLackingHide implements JCCSelector.SelectorCallback {
	final PRFoodInfoPopup popup;
	PRFoodInfoPopup$FlashLackingHide(PRFoodInfoPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onSelectorAction(JCCSelector selector) {
		popup.onHide();
	}
}
