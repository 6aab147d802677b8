/*
 * When its selector fires, this callback calls onHide on the food info popup it was built with;
 * onDumpFoodClick uses it after the gem check fails.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.util.JCCSelector;

class PRFoodInfoPopup$ServeLackingHide implements JCCSelector.SelectorCallback {
	final PRFoodInfoPopup popup;
	PRFoodInfoPopup$ServeLackingHide(PRFoodInfoPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onSelectorAction(JCCSelector selector) {
		popup.onHide();
	}
}
