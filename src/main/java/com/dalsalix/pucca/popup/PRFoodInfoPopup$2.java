package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.util.JCCSelector;

/**
 * Lacking-price callback for serving; calls onHide on the popup.
 */
class PRFoodInfoPopup$2 implements JCCSelector.SelectorCallback {
	final PRFoodInfoPopup popup;
	PRFoodInfoPopup$2(PRFoodInfoPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onSelectorAction(JCCSelector selector) {
		popup.onHide();
	}
}
