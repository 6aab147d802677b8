/*
 * Small popup for one dish on either a stove or a counter, chosen by whether the FoodObject is a
 * Counter. On a stove, the constructor builds a cooking timer and a discard button. On a counter,
 * it builds a remaining-count label and a storage button. Both get a yellow gem button that
 * flash-cooks on a stove or sells off the rest on a counter. While on stage the popup is
 * registered with the object's food handler, so onFoodObjectUpdate refreshes it through
 * updateStove or updateCounter, and PRPrice callbacks rewrite the gem label. Purchases go through
 * confirmation sub-popups, then save and close this popup, and closing also closes any open
 * sub-popup.
 */
package com.dalsalix.pucca.popup;

import Helper.mcPurchaseHelper;
import Helper.mcRecipeHelper;
import Helper.mcStoveHelper;
import Helper.mcTimeHelper;
import Helper.mcTimeLayer;

import Object.Counter;
import Object.FoodObject;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import app.data.FoodItem;
import app.data.PriceType;
import app.data.RecipeData;
import app.data.SaveManager;
import app.data.SoundManager;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.tutorial.PRTutorailArrow;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.util.PRPrice$Callback;
import com.dalsalix.pucca.widget.PRStateBar;
import com.dalsalix.pucca.widget.PRTimeLabel;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRFoodInfoPopup extends PRBasePopup implements FoodObject.Callback, PRPrice$Callback{
	// static, final member
	public static final float TIP_FONT = 20f;
	public static final float PREVIEW_Y	= 350f * PRConsts.UI_SCALE;
	public static final float STATE_Y	= 260f * PRConsts.UI_SCALE;
	public static final float NUMBER_Y	= 240f * PRConsts.UI_SCALE;
	public static final float DISHES_Y	= 293f * PRConsts.UI_SCALE;
	public static final float YELLOW_BUTTON_Y = 160f * PRConsts.UI_SCALE;
	public static final float BLUE_BUTTON_Y = 92f * PRConsts.UI_SCALE;
	public static final CGPoint ICON_POSITION 	= CGPoint.make(-72f, 0f);
	public static final float NUM_FONT = 20f * PRConsts.UI_SCALE;
	public static final float STATE_FONT = 18f * PRConsts.UI_SCALE;
	public static final CGPoint TIP_POSITION = CGPoint.make(96f, 0f);

	private PRFoodInfoPopup$Preview preview;
	private PRStateBar stateBar;
	private PRTimeLabel stateLabel;

	private LabelSprite foodCount;
	private FoodItem food;
	private String foodID;

	private JCCButton yellowButton;
	private JCCButton blueButton;
	private PRPrice flashPrice;

	private PRPrice dumpPrice;
	private PRPrice dumpReward;

	private LabelSprite gemNumber;
	private LabelSprite foodNumber;

	public PRFoodInfoPopup(FoodObject object) {
		super(JCCPopupConfig.Style.SMALL, RecipeData.getInstance().getRecipeName(object.getFoodID()), false);

		LabelSprite label;

		// Scale is computed so the recipe name fits a 250-unit width at UI scale; the title is
		// then moved 16 scaled units lower.
		getTitleLabel().setScale(JCCConsts.calculateLabelScale(getTitleLabel(), 250f * PRConsts.UI_SCALE));
		{
			CGPoint pt = getTitleLabel().getPosition();
			pt.y -= 16f * PRConsts.UI_SCALE;
			getTitleLabel().setPosition(pt);
		}
		// Horizontal middle of the content layer, used to center every widget below.
		final float center = getContentLayer().getContentSize().width / 2f;

		// object must be set before the first isCounter() call, because isCounter reads it.
		this.object = object;
		food = object.getFoodInfo();
		foodID = object.getFoodID();;

		preview = new PRFoodInfoPopup$Preview(mcRecipeHelper.getCompleteImageKey(RecipeData.getInstance().getDoc(foodID)));
		preview.setPosition(center, PREVIEW_Y);
		preview.setScale(PRConsts.UI_SCALE);
		getContentLayer().addChild(preview);

		if(!isCounter()){
			// startTime is in milliseconds, while the cook time is converted from seconds, so both
			// share one unit; a 60 s cook started 15000 ms ago gives a bar at 15000 of 60000 and a
			// label of 45000 ms left.
			startTime = food.getStartTime();
			totalTime = object.getInfoCookTime();
			totalTime = mcTimeLayer.getInstance().secToMsel(totalTime);

			long elapsedTime = mcTimeHelper.getCurrentTime() - startTime;

			stateBar = new PRStateBar(PRStateBar.Style.POPUP_FOOD_INFO, (int) elapsedTime, (int) totalTime);
			stateBar.setAnchorPoint(JCCConsts.CENTER);
			stateBar.setScale(PRConsts.UI_SCALE);
			stateBar.setPosition(center, STATE_Y);
			getContentLayer().addChild(stateBar);

			CCSprite sprite = PRImageRes.POPUP.SMALL.POPUP_GAGE_TIME_SMALL.buildSprite();
			sprite.setPosition(center - 90f * PRConsts.UI_SCALE, STATE_Y - (18f * PRConsts.UI_SCALE));
			sprite.setScale(PRConsts.UI_SCALE);
			getContentLayer().addChild(sprite);

			stateLabel = new PRTimeLabel((totalTime - elapsedTime), ccColor3B.ccBLACK, STATE_FONT);
			stateLabel.setAnchorPoint(JCCConsts.CENTER);
			stateLabel.setPosition(center, STATE_Y - (22f * PRConsts.UI_SCALE));
			getContentLayer().addChild(stateLabel);

			// On a stove the green button discards the dish, but only after a confirmation popup.
			blueButton = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE_GREEN.buildButton(this, "onDiscardFoodClick");
			blueButton.setPosition(CGPoint.make(center, BLUE_BUTTON_Y));
			blueButton.setScale(PRConsts.UI_SCALE);
			blueButton.setIcon(PRImageRes.POPUP.SMALL.POPUP_SMALL_BTN_ICON02.buildSprite(ICON_POSITION));
			getContentLayer().addChild(blueButton);

			label = JCCConsts.createLabel(PRScriptRes.POPUP_STOVE_TRASHCOOK.buildSingle(), TIP_POSITION, JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, TIP_FONT, LabelTexture.flagStroke);
			blueButton.setLabel(label);

			// foodCount
			HashMap<String, Object> doc =  RecipeData.getInstance().getDoc(foodID);
			// bonus is the extra dishes from the loaded stove's advantage over the recipe's base
			// count; for example, base 10 and advantage 12 show the limit text plus a bonus of 2,
			// while 0 or less shows the limit only.
			String stove = RecipeData.getLoadedStove(doc);
			int dishes = RecipeData.getDishes(doc);
			int bonus = mcStoveHelper.getDishesByAdvantage(stove, doc);
			bonus -= dishes;

			String str = PRScriptRes.VIEW_RECIPE_LIMITCOUNT.buildSingle(String.valueOf(dishes));
			if(bonus > 0)
				str = String.format("%s %s",str, PRScriptRes.VIEW_RECIPE_COUNT_BONUS.buildSingle(String.valueOf(bonus)));

			foodCount = LabelSprite.createLabelWithColors(str, Paint.Align.CENTER,
					"", NUM_FONT,
					LabelTexture.flagBold | LabelTexture.flagStroke,
					-16777216, -1);
			foodCount.setColor(ccColor3B.ccWHITE);
			foodCount.setPosition(center, DISHES_Y);
			getContentLayer().addChild(foodCount);

		} else{
			// Counter layout: a count label over a gauge background instead of a timer.
			CCSprite foodBG = PRImageRes.POPUP.SMALL.POPUP_GAGE_BG_SMALL.buildSprite(CGPoint.make(center, NUMBER_Y));
			foodBG.setScale(PRConsts.UI_SCALE);
			getContentLayer().addChild(foodBG);

			{
				String numstr= PRScriptRes.POPUP_COUNTER_FOODCOUNT.buildSingle(String.valueOf(object.getFoodNumber()));

				foodNumber = JCCConsts.createLabel(numstr, NUM_FONT);
				foodNumber.setPosition(center, NUMBER_Y);
				foodNumber.setAnchorPoint(JCCConsts.CENTER);
				foodNumber.setColor(ccColor3B.ccBLACK);
				getContentLayer().addChild(foodNumber);
			}

			// Both styles call onStorageFoodClick; only the look and the label below change with
			// the current storage flag.
			if(food.isStorage()) {
				blueButton = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE.buildButton(this, "onStorageFoodClick");
			} else {
				blueButton = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE_GREEN.buildButton(this, "onStorageFoodClick");
			}
			blueButton.setPosition(CGPoint.make(center, BLUE_BUTTON_Y));
			blueButton.setScale(PRConsts.UI_SCALE);
			blueButton.setIcon(PRImageRes.MENU.MASTERY.MASTERY_ICON_RECIPE.buildSprite(ICON_POSITION, 0.5f));

			{
				String str = (food.isStorage() ?
						PRScriptRes.POPUP_COUNTER_KEEP_OFF:
						PRScriptRes.POPUP_COUNTER_KEEP_ON).buildSingle();
				label = JCCConsts.createLabel(str, TIP_POSITION,  JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, TIP_FONT, LabelTexture.flagStroke);
			}
			blueButton.setLabel(label);

			getContentLayer().addChild(blueButton);
		}

		{
			// The yellow button sells off the food on a counter and flash-cooks on a stove.
			yellowButton = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE.buildButton(this, isCounter() ? "onDumpFoodClick" : "onFlashCookClick");
			yellowButton.setPosition(CGPoint.make(center, YELLOW_BUTTON_Y));
			yellowButton.setScale(PRConsts.UI_SCALE);

			yellowButton.setIcon(PRImageRes.POPUP.SMALL.POPUP_SMALL_BTN_ICON01.buildSprite(ICON_POSITION));

			getContentLayer().addChild(yellowButton);

			{
				// adjust PriceText
				int purchaseNum = RecipeData.getFlashCook(RecipeData.getInstance().getDoc(foodID));

				// During the tutorial flash cooking costs 0, the blue button is disabled, and
				// outside taps no longer close the popup. An arrow points at the yellow button,
				// and onFlashCookClick then skips the confirmation.
				if(PRTutorailUtil.hasTutorail()) {
					purchaseNum = 0;
					if(blueButton != null) {
						blueButton.setEnabled(false);
					}
					setEmptyTouchable(false);

					{ // TUTORAIL ARROW
						PRTutorailArrow arrow = new PRTutorailArrow(PRTutorailArrow.Style.DOWN);
						arrow.setPosition(center, YELLOW_BUTTON_Y + 48f * PRConsts.UI_SCALE);
						arrow.setScale(PRConsts.UI_SCALE);
						getContentLayer().addChild(arrow);
					}
				} else {
					setEmptyTouchable(true);
				}

				// Three prices: gems to flash-cook, gems to sell off the servings, and the gold
				// paid back. Each reports value changes to onPriceValueChanged.
				flashPrice = new PRPrice(PriceType.GEM, purchaseNum);
				flashPrice.addCallback(this);

				dumpPrice = new PRPrice(PriceType.GEM, food.getServings());
				dumpPrice.addCallback(this);

				dumpReward = new PRPrice(PriceType.GOLD, food.getTotalAmount());
				dumpReward.addCallback(this);

				// The first figure shown follows food.isServed(), while the color check below
				// follows isCounter().
				int num = food.isServed() ? dumpPrice.getValue() : flashPrice.getValue();
				gemNumber = JCCConsts.createLabel(String.valueOf(num), 20f);
			}
			// The gem count sits inside the yellow button's content, left-anchored just right of
			// the icon.
			gemNumber.setPosition(-54f, 0);
			gemNumber.setAnchorPoint(JCCConsts.LEFT_CENTER);
			gemNumber.setColor(ccColor3B.ccBLACK);
			yellowButton.getContent().addChild(gemNumber);

			{
				String str = (isCounter() ?
						PRScriptRes.POPUP_STOVE_FLASHSERVE :
						PRScriptRes.POPUP_STOVE_FLASHCOOK).buildSingle();

				label = JCCConsts.createLabel(str, TIP_POSITION, JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, TIP_FONT, LabelTexture.flagStroke);
			}
			yellowButton.setLabel(label);

			// Red when the relevant gem price can't be paid, blue otherwise; updateCounter and
			// updateStove repeat this rule after each change.
			if(isCounter() ? !dumpPrice.canBuy() : !flashPrice.canBuy()) {
				gemNumber.setColor(ccColor3B.ccRED);
			} else {
				gemNumber.setColor(ccColor3B.ccBLUE);
			}
		}
	}

	/**
	 * Counter refresh: it reloads the food, recomputes the sell price and gold reward from what is
	 * left, rewrites an open sell confirmation and the count label, then recolors the gem figure.
	 */
	private void updateCounter() {
		int foodNumber = object.getFoodNumber();
		// Once nothing is left, the popup closes and returns before any label is rewritten.
		if(foodNumber <= 0) {
			hide();
			return;
		}

		this.food = object.getFoodInfo();

		if(dumpReward != null) {
			dumpReward.setValue(food.getTotalAmount());
		}

		// The sell cost follows the remaining count, so it shrinks as dishes are served.
		final int servings = FoodItem.calcServings(foodID, object.getFoodNumber());
		dumpPrice.setValue(servings);

		// Keeps an open sell confirmation in step with the remaining amount, price and reward.
		if(subPopup !=  null) {
			String msg = PRScriptRes.POPUP_FLASH_SELL.buildSingle(
					RecipeData.getRecipeNameById(foodID),
					String.valueOf(food.getRemain()),
					String.valueOf(dumpPrice.getValue()),
					String.valueOf(dumpReward.getValue()));
			subPopup.getMessage().setString(msg);
		}

		// this.foodNumber is the label, shadowed here by the local count.
		this.foodNumber.setString(PRScriptRes.POPUP_COUNTER_FOODCOUNT.buildSingle(String.valueOf(foodNumber)));

		if(isCounter() ? !dumpPrice.canBuy() : ! flashPrice.canBuy()) {
			gemNumber.setColor(ccColor3B.ccRED);
		} else {
			gemNumber.setColor(ccColor3B.ccBLUE);
		}
	}

	/**
	 * Cooking start time in milliseconds; together with totalTime it drives updateStove.
	 */
	private long startTime;
	private long totalTime;
	private FoodObject object;

	/**
	 * Last confirmation opened from this popup, kept so hide() and the update methods can reach
	 * it.
	 */
	private JCCPopup subPopup;

	/**
	 * Stove refresh: it advances the bar and countdown, and closes the popup when the time runs
	 * out.
	 */
	private void updateStove() {
		long elapsedTime = mcTimeHelper.getCurrentTime() - startTime; //ms
		if(stateBar != null) {
			stateBar.setCurrentValue((int) elapsedTime);

			stateLabel.setTime(totalTime - elapsedTime);
			if(totalTime - elapsedTime <= 0) {
				hide();
				unschedule("updateState");
			}
		}

		// Outside the tutorial, the flash price follows the time still left.
		if(!PRTutorailUtil.hasTutorail()) {
			int purchaseNum = RecipeData.getFlashCook(RecipeData.getInstance().getDoc(foodID));
			// discount is JCCMath.getPercent of the remaining time over the total, multiplied by
			// the full flash cost and truncated. The charged price is discount + 1, so a truncated
			// 0 still costs 1.
			int discount = (int)(JCCMath.getPercent(totalTime - elapsedTime, totalTime) * purchaseNum);

			// Work happens only when the price changes, so an open reconfirm popup isn't rewritten
			// every tick.
			if(this.flashPrice.getValue() != discount + 1) {
				// An open reconfirm popup gets the new message and price, so it matches what
				// flashPrice will charge on accept.
				if(subPopup != null && PRReconfirmPopup.class.isInstance(subPopup)) {
					PRReconfirmPopup popup = (PRReconfirmPopup) subPopup;

					String msg = PRScriptRes.POPUP_STOVE_FLASHCOOK_CONFIRM.buildSingle(
							RecipeData.getRecipeNameById(foodID),
							String.valueOf(mcStoveHelper.getDishesByAdvantage(food.getStove(), RecipeData.getInstance().getDoc(foodID))),
							String.valueOf(discount + 1));
					popup.setMessage(msg);
					popup.setPriceValue(discount + 1);
				}

				flashPrice.setValue(discount + 1);
			}

			if(isCounter() ? !dumpPrice.canBuy() : ! flashPrice.canBuy()) {
				gemNumber.setColor(ccColor3B.ccRED);
			} else {
				gemNumber.setColor(ccColor3B.ccBLUE);
			}
		}
	}

	@Override
	public void hide() {
		super.hide();
		if(subPopup != null) {
			subPopup.hide();
		}
	}

	/**
	 * Counter objects get the serving layout and the sell-off action; every other FoodObject gets
	 * the stove layout.
	 */
	public boolean isCounter() {
		return Counter.class.isInstance(object);
	}

	/**
	 * Opens a simple confirmation whose accept button calls onTrashFood.
	 */
	public void onDiscardFoodAccpet() {
		subPopup = PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE,
				PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(),
				PRScriptRes.POPUP_STOVE_TRASH_FOOD.buildSingle(),
				PRScriptRes.BUTTON_ACCEPT.buildSingle(),
				this, "onTrashFood");
	}
	public void onDiscardFoodClick(Object sender) {
		onDiscardFoodAccpet();
	};

	/**
	 * Charges the gem price and pays the gold reward before discarding the food, then saves and
	 * closes.
	 */
	public void onDumpFoodAccept(Object sender) {
		dumpPrice.buy(true, mcPurchaseHelper.eCategory.FLASHSERVE_BUY.get(), foodID);
		dumpReward.sell(true, null,null);
		object.discardFood();

		SaveManager.getInstance().saveAll();
		hide();
	}

	/**
	 * If the gems suffice, a price confirmation opens that calls onDumpFoodAccept. Otherwise the
	 * lacking-price popup opens, with a callback that hides this popup.
	 */
	public void onDumpFoodClick(Object sender) {
		if(dumpPrice.canBuy()) {
			String msg = PRScriptRes.POPUP_FLASH_SELL.buildSingle(
					RecipeData.getRecipeNameById(foodID),
					String.valueOf(food.getRemain()),
					String.valueOf(dumpPrice.getValue()),
					String.valueOf(dumpReward.getValue()));

			subPopup = PRPopupManager.showPricePopup(PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(), msg, this, "onDumpFoodAccept", dumpPrice);
		} else {
			JCCSelector selector = new JCCSelector(null, new PRFoodInfoPopup$ServeLackingHide(this));
			PRPopupManager.showLackingPricePopup(dumpPrice, selector);
		}
	}

	@Override
	public void onEmptyClicked() {
		super.onEmptyClicked();
		hide();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		object.getFoodHandler().add(this);
	}

	@Override
	public void onExit() {
		super.onExit();
		object.getFoodHandler().remove(this);
	}

	/**
	 * Charges flashPrice, finishes the food, saves, plays the finish sound and closes.
	 */
	public void onFlashCookAccept() {
		flashPrice.buy(true, mcPurchaseHelper.eCategory.FLASHCOOK_BUY.get(), foodID);
		object.flashFood();

		SaveManager.getInstance().saveAll();
		SoundManager.getInstance().playEffect2("finish");
		hide();
	};

	/**
	 * Affordable outside the tutorial: a reconfirm popup opens. In the tutorial: the purchase goes
	 * through at once. Unaffordable: the lacking-price popup opens.
	 */
	public void onFlashCookClick(Object sender) {
		if(flashPrice.canBuy()) {
			if(PRTutorailUtil.hasTutorail()) {
				onFlashCookAccept();
			} else {
				String msg = PRScriptRes.POPUP_STOVE_FLASHCOOK_CONFIRM.buildSingle(
						RecipeData.getRecipeNameById(foodID),
						String.valueOf(mcStoveHelper.getDishesByAdvantage(food.getStove(), RecipeData.getInstance().getDoc(foodID))),
						String.valueOf(flashPrice.getValue()));

				String title = PRScriptRes.COMMON_POPUP_TITLE5.buildSingle();
				String button_accept = PRScriptRes.COMMON_CONFIRM.buildSingle(PRScriptRes.POPUP_STOVE_FLASHCOOK.buildSingle(), PRScriptRes.GEM.buildSingle());
				String button_refuse = PRScriptRes.POPUP_STOVE_FLASHCOOK.buildSingle();
				String button_cancel = PRScriptRes.COMMON_CANCEL.buildSingle();
				// The confirmation gets a copy of the price; updateStove keeps it current through
				// setPriceValue.
				PRPrice constPrice = new PRPrice(flashPrice.getType(), flashPrice.getValue());
				JCCSelector selector = new JCCSelector(null, this, "onFlashCookConfirm");
				subPopup = PRPopupManager.showReconfirmPopup(title, msg, button_accept, button_refuse, button_cancel, constPrice, selector);
			}
		} else {
			JCCSelector selector = new JCCSelector(null, new PRFoodInfoPopup$FlashLackingHide(this));
			PRPopupManager.showLackingPricePopup(flashPrice, selector);
		}
	}

	public void onFlashCookConfirm(Object sender) {
		onFlashCookAccept();
	}

	@Override
	public void onFoodObjectUpdate() {
		if(food.isServed()) {
			updateCounter();
		} else {
			updateStove();
		}
	}

	@Override
	public void onPriceValueChanged(PRPrice price) {
		if(price == flashPrice || price == dumpPrice) {
			gemNumber.setString(String.valueOf(price.getValue()));
		}
	}
	public void onStorageFoodClick(Object sender) {
		object.storageFood();
		hide();
	}

	/**
	 * Accept handler of the discard confirmation.
	 */
	public void onTrashFood(Object sender) {
		object.discardFood();
		hide();
	}
}
