/*
 * Draws and drives one shop menu cell for a single object, with behaviour chosen by the category
 * of the page's PRObjectConfig. Category 10 cells are checked and bought as backgrounds. Category
 * 5 cells count as bought when the object is on the map or in the inventory. Category 2 cells are
 * stoves with an owner chef and extra purchasable slots. onAttachData must set objectID before any
 * create or update hook runs, since every hook reads it. onCreateButton must run before
 * onUpdateButton for stove cells, because the update uses the add-slot button that only the create
 * step builds.
 */
package com.dalsalix.pucca.layer.cell;

import static com.dalsalix.pucca.PRConsts.UI_SCALE;
import static org.cocos2d.types.ccColor3B.ccRED;
import static org.cocos2d.types.ccColor3B.ccWHITE;
import static org.cocos2d.types.ccColor3B.ccc3;

import Helper.JmcObjectHelper;
import Helper.mcActorHelper;
import Helper.mcActorSpriteHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcFrMapHelper.eType;
import Helper.mcImageHelper;
import Helper.mcPurchaseHelper;
import Helper.mcPurchaseHelper.eCategory;
import Helper.mcStoveHelper;

import android.graphics.Paint.Align;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.cocos2d.util.JCCTextData;
import com.dalsalix.pucca.PRConsts.Price;
import com.dalsalix.pucca.PRImageRes.MENU;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.config.PRObjectConfig;
import com.dalsalix.pucca.layer.page.PRObjectPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRActorPreview;
import com.dalsalix.pucca.widget.PRDocsPreview;
import com.dalsalix.pucca.widget.PRPreview;
import com.dalsalix.pucca.widget.PRPriceLabel;

import app.data.ObjectData;
import app.data.StoveCounterData;
import app.data.ActorCatalog;
import app.data.SaveManager;
import app.data.BackgroundManager;
import app.data.PriceType;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;

import util.Stringutil;
import util.mcDebug;

/**
 * Each override calls the base hook and then adds category-specific work, so base behaviour is
 * kept and only extended.
 */
public class PRObjectCellView extends PRMenuCellView {
	/**
	 * Read from the data map in onAttachData; null until that runs.
	 */
	private String objectID;
	/**
	 * Built only for category 2 pages, so it stays null for every other category.
	 */
	private JCCButton addStoveBtn;

	/**
	 * Background and label for a stove with no purchase left; created lazily and toggled in
	 * onRefresh.
	 */
	private CCSprite completeStoveBG;
	private LabelSprite completeLabel;
	/**
	 * The stove paths cast this to mcStoveHelper, so a category 2 page must supply an
	 * mcStoveHelper or those casts throw.
	 */
	protected JmcObjectHelper helper;
	
	public PRObjectCellView(PRMenuViewPane menu, HashMap data, JmcObjectHelper helper) {
		super(menu, data);
		this.helper = helper;
	}

	/**
	 * Each null check makes repeat calls harmless, so onRefresh can call this again. The
	 * background sits at z -1 behind the cell, and the label sits at z 1 on the buy button
	 * position.
	 */
	private void createCompleteStove() {
		if (completeStoveBG == null) {
			completeStoveBG = MENU.COMMON.MENU_CELL_BG2.buildSprite(CELL_BACKGROUND_POSITION, UI_SCALE);
			this.addChild(completeStoveBG, -1);
		}
		if (completeLabel == null) {
			completeLabel = JCCConsts.createLabel(PRScriptRes.VIEW_STOVE_MAX.buildSingle(), Align.CENTER, 24f * UI_SCALE, 0);
			completeLabel.setPosition(CELL_BUY_BUTTON_POSITION);
			completeLabel.setColor(ccc3(75, 29, 11));
			this.addChild(completeLabel, 1);
		}
	}

	private void createSpecialGuest() {
		
		// A null or empty id means the background has no special guest, and nothing is added.
		String actorID = BackgroundManager.findSpecialGuest(this.getID());
				
		if (!Stringutil.IsNullOrEmpty(actorID)) {
			CGPoint pos = CGPoint.make(0.0f, 0.0f);
			PRActorPreview actor = new PRActorPreview(actorID, false, pos, 0.6f);

			CGPoint p = this.getBackground().getPosition();
			p.x = (this.getBackground().getPosition().x + actor.getContentSize().width * 0.32f) * UI_SCALE;
			p.y = this.getBackground().getPosition().y + 18f * UI_SCALE;

			// Places the guest 68 scaled units left of the cell centre, shrunk to 0.7 of UI scale.
			actor.setPosition(CGPoint.make(CELL_CENTER.x - 68.f * UI_SCALE, CELL_CENTER.y));
			actor.setScale(0.7f * UI_SCALE);
			actor.getBack().setVisible(false);
			this.addChild(actor);
		}
	}

	/**
	 * Plays the owner's "_walk" animation facing "down" at the owner's current step. The first
	 * frame seeds the sprite and the animation then loops forever; a missing animation or empty
	 * frame list adds nothing.
	 */
	private void createStoveOwner() {
		String ownerId = mcStoveHelper.getInstance().getOwner(getID());
		int step = mcActorHelper.getActorStep(ownerId);
		CCAnimation anim = mcActorSpriteHelper.getActorAnimation(ownerId + "_walk", "down", step);
		if (anim != null) {
			ArrayList frames = anim.frames();
			if (frames != null && frames.size() > 0) {
				CCSprite sprite = CCSprite.sprite((CCSpriteFrame)frames.get(0));
				sprite.setPosition(CELL_STOVE_OWNER_POSITION);
				sprite.setScale(UI_SCALE * 0.5f);
				CCAnimate ani = CCAnimate.action(anim);
				sprite.runAction(CCRepeatForever.action(ani));
				this.addChild(sprite);
			}
		}
	}
		
	/**
	 * Only categories 10 and 5 can report true, so every other category always takes the unbought
	 * path in onUpdateButton.
	 */
	private boolean isBought() {			
		// object background
		boolean isBuy = false;
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 10) {
			boolean isBackgroundBuy = mcFrMapHelper.getInstance().isBoughtBackground(getID());
			isBuy = isBackgroundBuy;
		} else if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 5) {
			boolean isObject = mcFrMapHelper.getInstance().containObject(eType.OBJECT, getID());
			boolean isInventory = mcFrDataHelper.getInstance().containInventoryObject(getID());
			isBuy = isObject || isInventory;
		}

		return isBuy;
	}

	/**
	 * True when this cell's id equals the background id currently in use.
	 */
	private boolean isLocated() {
		return getID().compareTo(mcFrDataHelper.backgroundId()) == 0;
	}

	@Override
	public PRPreview createPreview(String imageKey) {
		PRPreview ret = null;

		try {
			CCSprite sp = JCCImageData.output(this.getImageKey()).buildSprite();
			ret = new PRDocsPreview(sp, CELL_IMAGE_MAX_SIZE);
			ret.setPosition(CELL_IMAGE_POSITION);
			ret.setScale(UI_SCALE);
		} catch (Exception e) {
			mcDebug.Error("createPreview", "ERROR!!! " + e.getMessage() + "  " + objectID);
			ret = null;
		}

		return ret;
	}

	@Override
	public String getID() {
		return this.objectID;
	}

	@Override
	public String getImageKey() {
		return mcImageHelper.getObjectImageKey(objectID);
	}

	@Override
	public String getName() {
		return ObjectData.getInstance().getName(objectID);
	}

	@Override
	protected JCCTextData getTipData() {
		// if locked object, donot show tip
		if(helper.isLockedObject(objectID))
		{
			return null;
		}
		
		PRObjectConfig config = (PRObjectConfig) getUsePage().getConfig();
		if (Stringutil.IsNullOrEmpty(config.getHelper().getTip(getID())))
			return null;
		return JCCTextData.build(config.getHelper().getTip(getID()), ccRED, CELL_TIP_FONT);
	}

	@Override
	public PRObjectPage getUsePage() {
		return (PRObjectPage) super.getUsePage();
	}

	@Override
	public boolean isCanBuy() {
		return helper.canBuyObject(objectID) && helper.canBuyByCountObject(objectID);
	}
	
	@Override
	public boolean isLocked() {
		boolean lockedObject = helper.isLockedObject(objectID);
		boolean canBuyObject = helper.canBuyObject(objectID);
		boolean canBuyByCountObject = helper.canBuyByCountObject(objectID);

		int category = ((PRObjectConfig) this.getUsePage().getConfig()).getCategory();
		if (category == 2) {
			// a stove with no slot left to buy is shown as complete, not locked
			if (!canBuyByCountObject && !((mcStoveHelper)helper).canBuyExtraStove(objectID)) {
				return false;
			}
			return lockedObject || !canBuyObject || !canBuyByCountObject;
		}

		return lockedObject || !canBuyObject;
	}
	
	/**
	 * Price type and amount come from StoveCounterData. The confirm selector names
	 * onAddStoveSlotConfirm by string, so that method must keep its name; an unaffordable price
	 * shows the lacking-currency popup instead.
	 */
	public void onAddStoveSlot(Object sender) {
		PriceType type = StoveCounterData.getInstance().priceTypeOf(objectID);
		int value = StoveCounterData.getInstance().getPrice(objectID);
		PRPrice price = new PRPrice(type, value);

		if (price.canBuy()) {		
			String title = PRScriptRes.COMMON_POPUP_TITLE5.buildSingle();
			String content1 = PRScriptRes.VIEW_STOVE_SLOT_BUY.buildSingle(String.valueOf(price.getValue()));
			PRPopupManager.showReconfirmPopup(
					title, 
					content1, 
					null,
					PRScriptRes.VIEW_STOVE_SLOT_BUY_BTN.buildSingle(),
					PRScriptRes.COMMON_CANCEL.buildSingle(), 
					price, 
					new JCCSelector(null, this, "onAddStoveSlotConfirm"));
					
		} else {
			PRPopupManager.showLackingPricePopup(price);
		}
	}

	/**
	 * Price and affordability are rebuilt here because the balance can change while the popup is
	 * open. The purchase, the extra slot and saveAll run in that order.
	 */
	public void onAddStoveSlotConfirm(Object sender) {
		PriceType type = StoveCounterData.getInstance().priceTypeOf(objectID);
		int value = StoveCounterData.getInstance().getPrice(objectID);
		PRPrice price = new PRPrice(type, value);

		if (price.canBuy()) {
			price.buy(false, eCategory.ADDSTOVE_BUY.get(), objectID);
			mcFrDataHelper.getInstance().addExtraStove(objectID);
			
			SaveManager.getInstance().saveAll();
		}
	}
	
	/**
	 * Does nothing unless the owning menu is a PRMenuScrollPane.
	 */
	public void onApplyButtonClick(Object sender) {
		if (PRMenuScrollPane.class.isInstance(this.getMenu())) {
			((PRMenuScrollPane) (this.getMenu())).dispatchMenuCellBuyClicked(this);
		}
	}

	@Override
	protected void onAttachData(HashMap data) {
		super.onAttachData(data);
		objectID = ObjectData.getInstance().getId(data);
	}

	@Override
	public void onBuyButtonClick(Object sender) {
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() != 10) {
			super.onBuyButtonClick(sender);
		} else {
			// special treatment for background cell.
			PRPrice price = this.getPrice();
			if (price.canBuy()) {
				PRPopupManager.showReconfirmPopup(
						PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(),
						PRScriptRes.VIEW_BACKGROUND_BUY.buildSingle(String.valueOf(price.getValue())),
						PRScriptRes.COMMON_CONFIRM.buildSingle(
								String.valueOf(PRScriptRes.BUTTON_ACCEPT
										.buildSingle()),
								String.valueOf(price.getScript().buildSingle())),
						PRScriptRes.BUTTON_ACCEPT.buildSingle(), PRScriptRes.COMMON_CANCEL.buildSingle(), null,
						new JCCSelector(null, this, "onBuyConfirm"));
			} else {
				PRPopupManager.showLackingPricePopup(price);
			}
		}
	}

	/**
	 * The security check gets the cell data. The price is deducted by passing its negated value,
	 * using the purchase category formed from the category name plus SUFFIX_BUY. The deco star is
	 * then granted, the background added and the save made at once. onRefresh redraws the cell as
	 * bought.
	 */
	public void onBuyConfirm(Object sender) {
		PRPrice price = this.getPrice();
		if (price.canBuySecurity(getData(), true)) {
			int deco = ObjectData.getInstance().readDecoStar(
					ObjectData
							.getInstance().getDoc(getID()));
			String catagoryName = ObjectData.getInstance()
					.getCategoryName(((PRObjectConfig) this.getUsePage()
							.getConfig()).getCategory());
			String category = catagoryName + mcPurchaseHelper.SUFFIX_BUY;
			mcCmDataHelper.getInstance().changePrice(price.getType(),
					-price.getValue(), false, eCategory.getType(category).get(), getID());

			mcCmDataHelper.getInstance().changeDecoStar(deco, false, null,
					false);
			mcFrMapHelper.getInstance().addBackGround(getID());
			SaveManager.getInstance().saveNow();
			onRefresh(null);
		}
	}

	@Override
	protected void onCreateButton() {
		super.onCreateButton();

		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			PriceType type = StoveCounterData.getInstance().priceTypeOf(objectID);
			int value = StoveCounterData.getInstance().getPrice(objectID);
			
			addStoveBtn = MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onAddStoveSlot", 
				CELL_BUY_BUTTON_POSITION, UI_SCALE);

			// add icon to buy stove slot button 
			CCSprite iconSp = Price.getIcon(Price.STYLE_MENU, type).buildSprite();
			iconSp.setPosition(-addStoveBtn.getContentSize().width / 2f + 16.0f, 0.0f);
			iconSp.setAnchorPoint(JCCConsts.LEFT_CENTER);
			addStoveBtn.setIcon(iconSp);
			
			// add label to buy stove slot button 
			LabelSprite labelSp = JCCConsts.createLabel(
				String.valueOf(value), 
				CGPoint.make(addStoveBtn.getContentSize().width / 2f - 16.0f, 0f), 
				JCCConsts.RIGHT_CENTER, ccWHITE, 30f);
			addStoveBtn.setLabel(labelSp);			
			
			this.addChild(addStoveBtn, 1);
		}
	}

	@Override
	protected void onCreateBuyReward() {
		
		if(getUsePage().getConfig()==null)
			return;
		
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			super.onCreateBuyReward();
			return;
		} else if (!this.hasBuyReward()) {
			return;
		}

		PRPrice[] prices = ((PRObjectConfig) this.getUsePage().getConfig()).getBuyReward(this.getData());
		if (prices == null)
			return;

		int count = prices.length;
		float xpos = CELL_SIZE.width - 20.0f;

		float width = xpos / count;
		float yPos = CELL_REWARD_CENTER_Y;
		float xPos = width / 2f + 10.0f;

		for (int i = 0; i < count; i++) {
			// The inherited priceLabel field is overwritten on each pass and ends up holding the
			// last label.
			priceLabel = new PRPriceLabel(Price.STYLE_MENU, prices[i].getType(),
					prices[i].getValue());
			priceLabel.setPosition(xPos, yPos);
			priceLabel.setAnchorPoint(JCCConsts.CENTER);
			priceLabel.setScale(UI_SCALE);
			xPos += width;
			this.addChild(priceLabel);
		}
	}

	@Override
	protected void onCreateNewIcon() {
		HashMap data = this.getUsePage().getAlertData();
		if (data != null && data.containsKey(getID())) {
			this.addChild(MENU.COMMON.ICON_ALERT02.buildSprite(CELL_NEW_POSITION, UI_SCALE));
		} else {
			super.onCreateNewIcon();
		}
	}

	@Override
	protected void onCreatePreview() {
		super.onCreatePreview();

		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 10) {
			this.createSpecialGuest();
		} else if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			this.createCompleteStove();
			this.createStoveOwner();
		}
	}

	@Override
	protected void onCreateUnlockInfo() {
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() != 2) {
			super.onCreateUnlockInfo();
		} else {
			mcStoveHelper helper = (mcStoveHelper) this.helper;
			String owner = helper.getOwner(objectID);
			if (Stringutil.IsNullOrEmpty(owner))
				return;
			
			if (helper.isLockedObject(objectID) || !mcActorHelper.isBoughtActor(owner)) {
				String levelTxt = PRScriptRes.MENU_LEVEL_LOCK.buildSingle(String.valueOf(((PRObjectConfig) getUsePage().getConfig()).getUnlockLevel(objectID)));
				String cookTxt = PRScriptRes.VIEW_STOVE_UNLOCK_CHEF.buildSingle(String.valueOf(ActorCatalog.getActorName(owner)));
				
				CGPoint pos = CGPoint.make(CELL_UNLOCK_INFO_POSITION.x - 52.f * UI_SCALE, CELL_UNLOCK_INFO_POSITION.y);
				float xPos = 24.0f * UI_SCALE;
				CCSprite lock1 = MENU.COMMON.MENU_UNLOCK_BOX.buildSprite(CGPoint.make(pos.x - xPos, pos.y), UI_SCALE);
				this.getLockNode().addChild(lock1);
				if (!helper.isLockedObject(objectID)) {
					lock1 = MENU.COMMON.MENU_UNLOCK_CHECK.buildSprite(CGPoint.make(pos.x - xPos, pos.y), UI_SCALE);
					this.getLockNode().addChild(lock1);
				}
				LabelSprite level = JCCConsts.createLabel(levelTxt, CELL_UNLOCK_FONT);
				level.setColor(ccWHITE);
				level.setPosition(CGPoint.make(pos.x, pos.y));
				level.setAnchorPoint(JCCConsts.LEFT_CENTER);
				this.getLockNode().addChild(level);

				// The chef row sits 38 scaled units below the level row.
				pos.y -= 38.0f * UI_SCALE;

				lock1 = MENU.COMMON.MENU_UNLOCK_BOX.buildSprite(CGPoint.make(pos.x - xPos, pos.y), UI_SCALE);
				this.getLockNode().addChild(lock1);
				if (mcActorHelper.isBoughtActor(owner)) {
					lock1 = MENU.COMMON.MENU_UNLOCK_CHECK.buildSprite(CGPoint.make(pos.x - xPos, pos.y), UI_SCALE);
					this.getLockNode().addChild(lock1);
				}
				LabelSprite cook = JCCConsts.createLabel(cookTxt, CELL_UNLOCK_FONT);
				cook.setColor(ccWHITE);
				cook.setPosition(CGPoint.make(pos.x, pos.y));
				cook.setAnchorPoint(JCCConsts.LEFT_CENTER);
				// Shrinks the chef text to fit 164 scaled units, since actor names vary in length.
				cook.setScale(JCCConsts.calculateLabelScale(cook, 164.0f * UI_SCALE));
				this.getLockNode().addChild(cook);
			} else if (!helper.canBuyByCountObject(objectID) && helper.canBuyExtraStove(objectID)) {
				int extraStove = mcFrDataHelper.getInstance().getExtraStoveValue(objectID);
				int max = StoveCounterData.getInstance().getAddCount(objectID);
				
				LabelSprite cook = JCCConsts.createLabel(
					PRScriptRes.VIEW_STOVE_SLOT_INFO.buildSingle(String.valueOf(extraStove), String.valueOf(max)),
					CELL_UNLOCK_FONT);
				cook.setColor(ccWHITE);
				cook.setPosition(CELL_UNLOCK_INFO_POSITION);
				this.getLockNode().addChild(cook);
			}
		}
	}

	@Override
	protected void onRefresh(Object sender) {
		super.onRefresh(sender);
		
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			boolean show = !helper.canBuyByCountObject(objectID);
			if (show) {
			   show = !((mcStoveHelper)helper).canBuyExtraStove(objectID);
			}
			
			if (completeLabel == null || completeStoveBG == null) {
				createCompleteStove();
			}
			
			completeLabel.setVisible(show);
			completeStoveBG.setVisible(show);
		}		
	}
	
	@Override
	protected void onUpdateButton() {
		boolean isClick = false;
		JCCButton button = this.getButton();

		if (button != null) {
			if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
				PriceType type = StoveCounterData.getInstance().priceTypeOf(objectID);
				int value = StoveCounterData.getInstance().getPrice(objectID);
				PRPrice price = new PRPrice(type, value);
				
				if (price.canBuy()) {
					addStoveBtn.setTextColor(ccWHITE);
				} else {
					addStoveBtn.setTextColor(ccRED);
				}
				
				boolean isExtra = false;
				if (!((mcStoveHelper)helper).canBuyByCountObject(objectID)) {
					isExtra = ((mcStoveHelper)helper).canBuyExtraStove(objectID);
				}
				
				boolean isComplete = !helper.canBuyByCountObject(objectID);
				if (isComplete) {
				    isComplete = !((mcStoveHelper)helper).canBuyExtraStove(objectID);
				}

				// special process ON/OFF add stove slot button
				if (isComplete) {
					isClick = false;
					addStoveBtn.setVisible(false);
				} else {
					addStoveBtn.setVisible(isExtra);
					isClick = !isExtra;
				}
				
				button.setVisible(isClick);
			}
			
			// Unbought cells keep the base look, selected only while the count limit still allows
			// buying.
			if (!isBought()) {
				super.onUpdateButton();
				if (!helper.canBuyByCountObject(objectID)) {
					button.setSelect(false);
				} else {
					button.setSelect(true);
				}
			} else {
				// if need display other buttons
				button.setIcon(null);
				isClick = true;
				String txt = null;

				// isBought is true only for categories 10 and 5, so txt is always set on this
				// path. The background in use shows a disabled label, and any other owned
				// background switches the button to onApplyButtonClick.
				if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 10) {
					if (this.isLocated()) {
						txt = PRScriptRes.VIEW_BACKGROUND_INUSEBUTTON.buildSingle();
						isClick = false;
					} else {
						txt = PRScriptRes.VIEW_BACKGROUND_USEBUTTON.buildSingle();
						button.setSelector(new JCCSelector(null, this, "onApplyButtonClick"));
					}
				} else if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 5) {
					txt = PRScriptRes.VIEW_ITEM_USED.buildSingle();
					isClick = false;
				}
				button.setClickEnabled(isClick);
				button.setSelect(isClick);
				LabelSprite applyTxt = JCCConsts.createLabel(txt, CGPoint.zero(), JCCConsts.CENTER, ccWHITE, 30f);
				// Shrinks the label to fit 200 units so longer texts stay inside the button.
				applyTxt.setScale(JCCConsts.calculateLabelScale(applyTxt, 200.0f));
				button.setLabel(applyTxt);
			}
		}
	}

	@Override
	protected void onUpdateBuyReward() {
		super.onUpdateBuyReward();
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			boolean show = true;
			if (!helper.canBuyByCountObject(objectID)) {
			   show = ((mcStoveHelper)helper).canBuyExtraStove(objectID);
			}
			
			PRPriceLabel rewardLabel = this.getPriceLabel();
			if (rewardLabel != null) {
				rewardLabel.setVisible(show);
			}
		}
	}

	@Override
	protected void onUpdatePreview() {
		super.onUpdatePreview();
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			boolean show = true;
			if (!helper.canBuyByCountObject(objectID)) {
				   show = ((mcStoveHelper)helper).canBuyExtraStove(objectID);
				}
			
			PRDocsPreview docsPreview = (PRDocsPreview)this.getPreview();
			if (docsPreview != null) {
				docsPreview.showBG(show);
			}
		}
	}
	
	@Override
	protected void onUpdateStepStar() {
		super.onUpdateStepStar();
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			boolean show = true;
			if (!helper.canBuyByCountObject(objectID)) {
			   show = ((mcStoveHelper)helper).canBuyExtraStove(objectID);
			}
			
			CCSprite bg = this.getStepStarBG();
			if (bg != null) {
				bg.setVisible(show);
			}
		}
	}

	@Override
	protected void onUpdateTip() {
		super.onUpdateTip();
		if (((PRObjectConfig) this.getUsePage().getConfig()).getCategory() == 2) {
			boolean show = true;
			if (!helper.canBuyByCountObject(objectID)) {
			   show = ((mcStoveHelper)helper).canBuyExtraStove(objectID);
			}
			LabelSprite tip = this.getTip();
			if (tip != null) {
				tip.setVisible(show);
			}
		}
	}
}
