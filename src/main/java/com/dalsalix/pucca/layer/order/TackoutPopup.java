/*
 * Offers a gem price for finishing one recipe at once, pricing only the units still missing, which
 * is max minus the border's food count. While the popup is on screen it is registered as a food
 * callback, so each update reprices it. It closes itself once nothing is missing.
 */
package com.dalsalix.pucca.layer.order;

import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRGemPricePopup;

import app.data.RecipeData;
import app.data.SoundManager;

public class TackoutPopup extends PRGemPricePopup implements PRImageRes, PRScriptRes, TackoutBorder$FoodCallback {

	private int max;
	private String name;
	private String id;
	
	private TackoutBorder parent;
	
	public TackoutPopup(TackoutBorder _parent, String _id, int _max) {
		// The base class gets a blank name and zeros; the fields are assigned first because
		// refresnMessage reads parent and id.
		super(" ", 0, 0, PRScriptRes.COMMON_CONFIRM.buildSingle(VIEW_ORDER_FLASHPACK_BUTTON.buildSingle(), GEM.buildSingle()));

		id = _id;
		max = _max;
	    parent = _parent;
	    name = RecipeData.getRecipeNameById(id);
		
		refresnMessage();
	}
	
	@Override
	protected String getMessage(String itemName, int itemNum, int itemPrice) {
	    return VIEW_ORDER_FLASHPACK_TEXT.buildSingle(itemName, String.valueOf(itemNum), String.valueOf(itemPrice));
	}
	
	@Override
	public void onCompleted() {
		SoundManager.getInstance().playEffect2("congratulation");
		
		parent.pack(null);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		parent.addCallback(this);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		parent.removeCallback(this);
	}
	
	@Override
	public void onFoodUpdate() {
		refresnMessage();
	}
	
	public void refresnMessage() {
		int count = parent.getFoodNumber();
		
		// For example, max 5 with 3 foods prices 2 units, while 5 or more foods closes the popup.
		int targetCount = max - count;
		
		if (targetCount <= 0) {
			destory();
		} else {
			// 집기 가격 계산
			RecipeData.getInstance();
			setGem(RecipeData.getFlashTakeoutCount(id, targetCount, max));
			updateMessage(name, targetCount, getGem());
		}
	}
}
