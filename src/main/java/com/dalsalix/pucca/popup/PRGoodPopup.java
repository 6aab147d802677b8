/*
 * Extends PRBasePopup with one button, added on show at the window's horizontal center and y 60,
 * which dispatches APPLY and destroys the popup.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRImageRes.POPUP;

import org.cocos2d.types.CGPoint;

public class PRGoodPopup  extends PRBasePopup{
	/**
	 * A unique object, so it equals only itself when passed to the click callback.
	 */
	public static final Object APPLY = new Object();
	
	public PRGoodPopup() {
		super();
	}

	public PRGoodPopup(String info) {
		super(info);
	}

	public PRGoodPopup(String info, ButtonClickCallback callback) {
		super(info, callback);
	}

	@Override
	protected void onShow() {
		super.onShow();
		
		addChild(createButton(POPUP.COMMON.POPUP_BTN_MIDDLE, "onApplyClick", CGPoint.make(JCCConsts.WIN_CENTER.x, 60)));
	}
	
	public void onApplyClick(Object value){
		dispathButtonClickEvent(APPLY);
		
		destory();
	}
}
