/*
 * Builds one hire cell in a scrolling shop menu, for either the crew page or the pet page
 * depending on the page config. onAttachData caches the actor ID, name and lock flag from the row
 * data. The create and update hooks then build and refresh one of three button layouts: pet dish
 * prices, an invite-unlock flash hire button, or the inherited buy button. Clicks go through
 * onBuyButtonClick or onFlashHireClick, which check funds or show popups. They end in
 * dispatchMenuCellBuyClicked on the menu, but only when the menu is a PRMenuScrollPane.
 */
package com.dalsalix.pucca.layer.cell;

import Helper.mcActorHelper;
import Helper.mcCmDataHelper;
import Helper.mcPurchaseHelper;
import Helper.mcQuestHelper;
import Helper.mcRecycleHelper;
import Helper.mcUnlockHelper.eUnlockType;

import android.graphics.Paint;

import app.data.ActorCatalog;
import app.data.HappyHourManager;
import app.data.PriceType;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.cocos2d.util.JCCTextData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRConsts.Price;
import com.dalsalix.pucca.PRImageRes.MENU;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.config.PRHireConfig;
import com.dalsalix.pucca.layer.page.PRHirePage;
import com.dalsalix.pucca.popup.PRGemPricePopup;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRActorPreview;
import com.dalsalix.pucca.widget.PRPriceLabel;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRHireCellView extends PRMenuCellView
{
	/**
	 * Assigned only in onCreateSpecialButton; onUpdateSpecialButton dereferences it, so that
	 * update must run only after the special button was created.
	 */
	private JCCButton flashHireBtn;
	/**
	 * Assigned only on the pet page; the pet branch of onUpdateButton relies on onCreateButton
	 * having set it first.
	 */
	private JCCButton petBuy;
	private String hireID;
	private String hireName;
	/**
	 * Computed once in onAttachData and not refreshed afterwards, so a later unlock is seen only
	 * after data is attached again.
	 */
	private boolean isLocked;
	
	
	
	public PRHireCellView(PRMenuViewPane menu, HashMap data)
	{
		super(menu, data);
	}
	
	
	
	/**
	 * Reports the purchase to the menu; when the menu is not a PRMenuScrollPane nothing happens.
	 */
	final void ok()
	{
		if (PRMenuScrollPane.class.isInstance(getMenu()))
			PRMenuScrollPane.class.cast(getMenu()).dispatchMenuCellBuyClicked(this);
	}
	
	private boolean isSpecial()
	{
		// An actor is special when its unlock type falls in the INVITE category; compareTo
		// returning 0 means the same enum constant.
		return (eUnlockType.getCategory(ActorCatalog.getUnlockType(this.getID())).compareTo(eUnlockType.INVITE) == 0);
	}
		
	
	
	@Override public PRActorPreview createPreview(String key)
	{
		// The preview is drawn locked only for invite actors that are still locked; the last flag
		// tells it whether the cell sits on the pet page.
		PRActorPreview preview = new PRActorPreview(this.getID(), this.isSpecial() && this.isLocked(), (this.getUsePage().getConfig() == PRHireConfig.PET));
		preview.setPosition(CELL_IMAGE_POSITION);
		preview.setScale(PRConsts.UI_SCALE);
		
		return preview;
	}
	
	@Override public String getID()
	{
		return hireID;
	}
	
	//hire page does not use image key
	@Override public String getImageKey()
	{
		return null;
	}
	
	@Override public String getName()
	{
		return hireName;
	}
	
	@Override public PRHirePage getUsePage()
	{
		return (PRHirePage) super.getUsePage();
	}
	
	@Override public boolean hasBuyReward()
	{
		// A reward is offered only while the actor has not yet been bought.
		return (!this.isBought());
	}
	
	public boolean isBought()
	{
		return mcActorHelper.isBoughtActor(this.hireID);
	}
	
	@Override public boolean isLocked()
	{
		return this.isLocked;
	}
	
	/**
	 * Invoked by name through the JCCSelector that onFlashHireClick passes to the flash hire
	 * popup, after the player accepts.
	 */
	public void onAcceptFlashHire(Object o)
	{
		String trackingID;
		PRPrice price;
		
		// The tracking ID is the purchase category string of this actor's category with SUFFIX_BUY
		// appended.
		trackingID = mcPurchaseHelper.eCategory.getType(ActorCatalog.getCategory(this.getData())).get() + mcPurchaseHelper.SUFFIX_BUY;
		
		price = new PRPrice(ActorCatalog.getFlashPriceType(this.getData()), ActorCatalog.getFlashPrice(this.getData()));
		price.buy(true, trackingID, this.getID());
		
		// The menu is notified after the flash price has been charged, the same way ok() does it.
		if (PRMenuScrollPane.class.isInstance(this.getMenu()))
			PRMenuScrollPane.class.cast(this.getMenu()).dispatchMenuCellBuyClicked(this);
	}
	
	//DATA
	@Override protected void onAttachData(HashMap data)
	{
		super.onAttachData(data);
		
		// The row must carry a String under "ID"; the name and lock state below are both derived
		// from it.
		this.hireID = (String) data.get("ID");
		
		this.hireName = ActorCatalog.getActorName(this.hireID);
		
		// A bought actor never counts as locked, even if the helper still reports it as locked.
		this.isLocked = mcActorHelper.isLock(this.hireID) && !this.isBought();
	}
	
	@Override public void onBuyButtonClick(Object sender)
	{
		// Pet purchases are paid with several labelled dish counts instead of a single price.
		if (this.getUsePage().getConfig() == PRHireConfig.PET)
		{
			String actorID; 
			ArrayList<PriceType> medals;
			ArrayList<Integer> values;
			HashMap<String, Integer> people;
			
			actorID = this.getID();
			medals = ActorCatalog.getPriceTypes(ActorCatalog.getActorRecord(actorID));
			values = ActorCatalog.getPriceValues(ActorCatalog.getActorRecord(actorID));
			
			people = new HashMap<String, Integer>();
			
			// Types and values are paired by index, so the values list must be at least as long as
			// the types list; two types with the same label leave only the later value in the map.
			for (int i = 0 ; i < medals.size() ; i++)
				people.put(medals.get(i).getLabel(), values.get(i));
			
			
			// With enough dishes the purchase goes straight through. Otherwise the shortfall is
			// priced in gems and a popup asks to pay it.
			if (mcRecycleHelper.canBuy(people))
				ok();
			else
			{
				// Final so the anonymous popup can capture it; the gems are deducted only in
				// onCompleted, just before ok() runs.
				final int gemNumber;
				PRGemPricePopup popup;
				
				gemNumber = mcRecycleHelper.calGem(people);
				popup = new PRGemPricePopup(" ",  0, gemNumber, COMMON_CONFIRM.buildSingle(VIEW_HIRE_PET_BUY.buildSingle(), GEM.buildSingle()))
				{
					@Override public String getMessage(String yourString, int needDishNumber, int needGemNumber)
						{	return VIEW_HIRE_PET_SHORT_TICKET.buildSingle(String.valueOf(needGemNumber)); }

					@Override public void onCompleted()
					{
						mcCmDataHelper.getInstance().changeGem(-gemNumber, true, "Pet_buy", PRHireCellView.this.getID());
						PRHireCellView.this.ok();
					}
					
					@Override public JCCScriptData getButtonText()
						{	return VIEW_HIRE_PET_BUY; }
				};
				PRPopupManager.showPopup(popup);
			}
		}
		else
		{
			// Crew actors are checked against the first price entry only; any further entries in
			// the lists are ignored here.
			if (!this.isSpecial())
			{
				ArrayList<PriceType> prices;
				ArrayList<Integer> values;
				PRPrice price;
			
				prices = ActorCatalog.getPriceTypes(this.getData());
				values = ActorCatalog.getPriceValues(this.getData());
				price = new PRPrice(prices.get(0), values.get(0));
				
				if (price.canBuy())
				{
					if (PRMenuScrollPane.class.isInstance(this.getMenu()))
						PRMenuScrollPane.class.cast(this.getMenu()).dispatchMenuCellBuyClicked(this);
				}
				else
					PRPopupManager.showLackingPricePopup(price);
			}
			else
			{
				// Invite actors skip the price check, because their paid path is the flash hire
				// button.
				if (PRMenuScrollPane.class.isInstance(this.getMenu()))
					PRMenuScrollPane.class.cast(this.getMenu()).dispatchMenuCellBuyClicked(this);
			}
		}
	}
	
	//ACTION
	@Override protected void onCreateButton()
	{
		if (this.getUsePage().getConfig() == PRHireConfig.PET)
		{
			JCCButton btn;
			
			// The click handler is bound by method name, so renaming onBuyButtonClick would
			// silently break the pet button.
			btn = MENU.COMMON.MENU_BUY_BTN.buildButton
				(
					null,
					this, "onBuyButtonClick",
					CELL_BUY_BUTTON_POSITION,
					PRConsts.UI_SCALE
				);
			btn.setUnselectSprite(MENU.COMMON.MENU_BUY_BTN_DOWN.buildSprite());
			btn.setEnabledColor(false);
			
			this.petBuy = btn;
			
			this.addChild(this.petBuy);
			
			if (!this.isBought())
			{
				ArrayList<PRPrice> prices;
				int pSize;
				float unitDist;
				float xpos;
				PRPriceLabel pl;
				
				prices = ((PRHireConfig) this.getUsePage().getConfig()).getBuyPriceList(this.getData());
				
				pSize = prices.size();
				// The prices share the button width minus a 20-unit margin. For example, a width
				// of 220 with two prices gives a unitDist of 100, and xpos then takes the values
				// -40 and 60.
				unitDist = (this.petBuy.getContentSize().width - 20) / pSize;
				
				xpos = 10 - (unitDist / 2);
				
				for (PRPrice p : prices)
				{
					pl = new PRPriceLabel(Price.STYLE_MENU, p.getType(), p.getValue());
					pl.setPosition(xpos, 0);
					pl.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
					pl.setScale(0.75f);
					
					// Each amount is white when the player's dish count for that type covers it,
					// and red otherwise.
					if (mcRecycleHelper.getDishes(p.getType().getLabel()) >= p.getValue())
						pl.setNumberColor(ccColor3B.ccWHITE);
					else
						pl.setNumberColor(ccColor3B.ccRED);
					
					xpos += unitDist;
					
					this.petBuy.getContent().addChild(pl);
				}
				
				// The button starts unclickable; onUpdateButton enables it once the actor is not
				// locked.
				this.petBuy.setClickEnabled(false);
				this.petBuy.setSelect(true);
			}
			else
			{
				LabelSprite label;
				
				this.petBuy.setSelect(false);
				this.petBuy.disableClick();
				
				label = JCCConsts.createLabel(VIEW_HIRE_PET_HIRED.buildSingle(), CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 30);
				
				
				this.petBuy.setLabel(label);
				this.petBuy.scaleTextToSize(190);
				this.petBuy.setTextColor(ccColor3B.ccWHITE);
			}
		}
		else
		{
			if (!isBought())
			{
				if (this.isSpecial())
					this.onCreateSpecialButton();
				else
					super.onCreateButton();
			}
			else
			{
				JCCButton btn;
				LabelSprite label;
				
				// A bought crew actor gets a display-only button with no click target, showing the
				// hired text.
				btn = MENU.COMMON.MENU_BUY_BTN.buildButton
					(
						null,
						null, null,
						CELL_BUY_BUTTON_POSITION,
						PRConsts.UI_SCALE
					);
				btn.setUnselectSprite(MENU.COMMON.MENU_BUY_BTN_DOWN.buildSprite());
				this.addChild(btn);
				label = JCCConsts.createLabel(VIEW_HIRED.buildSingle(), CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 30);
				
				btn.setLabel(label);
				btn.setTextColor(ccColor3B.ccWHITE);
				btn.setClickEnabled(false);
				btn.setSelect(false);
			}
		}
	}
	
	protected void onCreateSpecialButton()
	{
		// Nothing is built when the cell has no button, and flashHireBtn then stays unset.
		if (this.hasButton())
		{
			// A locked invite actor gets the flash hire button with a price icon, a cost label and
			// a hint. An unlocked one gets a plain buy button with the hired-buy text.
			if (this.isLocked())
			{
				String getText;
				PRPrice price;
				CCSprite icon;
				LabelSprite costLabel;
				LabelSprite hintLabel;
				
				this.flashHireBtn = MENU.COMMON.MENU_BUY_BTN2.buildButton
					(
						null,
						this, "onFlashHireClick",
						CELL_BUY_BUTTON_POSITION,
						PRConsts.UI_SCALE
					);
				
				//HINT TEXT
				getText = VIEW_UNLOCK_BUY_BUTTON.buildSingle();
				price = new PRPrice(ActorCatalog.getFlashPriceType(this.getData()), ActorCatalog.getFlashPrice(this.getData()));
				icon = Price.getIcon(PRConsts.Price.STYLE_MENU, price.getType()).buildSprite();
				// The icon sits 16 units inside the left edge, and the cost label sits 48 units in
				// so that it starts after the icon.
				icon.setPosition(-this.flashHireBtn.getContentSize().width/2 + 16, 0);
				icon.setAnchorPoint(JCCConsts.LEFT_CENTER);
				this.flashHireBtn.setIcon(icon);
				//HINT
				hintLabel = JCCConsts.createLabel(getText, CGPoint.make(this.flashHireBtn.getContentSize().width / 2 - 8, 0), JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, 22);
				hintLabel.setScale(JCCConsts.calculateLabelScale(hintLabel, 120));
				//COST
				costLabel = JCCConsts.createLabel(String.valueOf(price.getValue()), CGPoint.make(-this.flashHireBtn.getContentSize().width / 2 + 48, 0), JCCConsts.LEFT_CENTER, ccColor3B.ccWHITE, 30);
				
				this.flashHireBtn.setLabel(costLabel);
				this.flashHireBtn.getContent().addChild(hintLabel);
				// The hint is rescaled once it is attached, and this 100-unit fit overrides the
				// earlier 120-unit one.
				hintLabel.setScale(JCCConsts.calculateLabelScale(hintLabel, 100));
			}
			else
			{
				LabelSprite costLabel;
				
				this.flashHireBtn = MENU.COMMON.MENU_BUY_BTN.buildButton
					(
						null,
						this, "onBuyButtonClick",
						CELL_BUY_BUTTON_POSITION,
						PRConsts.UI_SCALE
					);
				
				//HINT TEXT
				costLabel = JCCConsts.createLabel(VIEW_HIRED_BUYBUTTON.buildSingle(), CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 30);
				
				this.flashHireBtn.setLabel(costLabel);
			}
			
			// Added at z-order 1 so it draws above children added at the default order.
			this.addChild(this.flashHireBtn, 1);
			
			// Colours the cost right away so a new cell reflects current funds.
			this.onUpdateSpecialButton();
		}
	}
	@Override protected void onCreateStepStar()
	{
		// Pet cells replace the step stars with a speech bubble that states the happy hour reward
		// value for this actor.
		if (this.getUsePage().getConfig() == PRHireConfig.PET)
		{
			CCSprite image;
			LabelSprite infoLabel;
			
			image = MENU.COMMON.ICON_PET_WORDBUBBLE.buildSprite
				(
					CGPoint.make(CELL_STEP_STAR_POSITION.x, CELL_STEP_STAR_POSITION.y),
					PRConsts.UI_SCALE
				);
			
			this.addChild(image);
			
			// Appending "" turns the reward value into the string the script text formats in.
			String petBonusValue = HappyHourManager.getInstance().readRewardValue(HappyHourManager.getInstance().getHappyEntry(this.getID())) + "";	//STRING FORMAT
			
			//INFO MESSAGE
			infoLabel = JCCConsts.createLabel
				(
					VIEW_HIRE_PET_INFO.buildSingle(petBonusValue),   //STRING FORMAT
					CGSize.make((CELL_SIZE.width - 16) * PRConsts.UI_SCALE, 80 * PRConsts.UI_SCALE),
					Paint.Align.CENTER,
					16 * PRConsts.UI_SCALE
				);
			infoLabel.setColor(ccColor3B.ccc3(255, 189, 47));
			infoLabel.setPosition(image.getPosition().x, image.getPosition().y + 0 * PRConsts.UI_SCALE);
			infoLabel.setScale(JCCConsts.calculateLabelScale(infoLabel, 160 * PRConsts.UI_SCALE));
			
			this.addChild(infoLabel);
		}
		else
		{
			super.onCreateStepStar();
		}
	}
	@Override protected void onCreateTitle()
	{
		// The special title appears only for an invite actor that is neither bought nor unlocked;
		// every other case keeps the inherited title.
		if (this.isSpecial() && !this.isBought() && this.isLocked())
		{
			JCCTextData textData;
			LabelSprite title;
			
			textData = JCCTextData.build(PRScriptRes.VIEW_HIRED_SPECIAL.buildSingle(), ccColor3B.ccWHITE, CELL_TITLE_FONT);
			title = textData.buildLabel(CELL_TITLE_POSITION);
			this.addChild(title);
		}
		else
		{
			super.onCreateTitle();
		}
	}
	@Override protected void onCreateUnlockInfo()
	{
		if (this.hasUnlockInfo())
		{
			String content;
			LabelSprite unlockLabel;
			eUnlockType category;
			int unlockValue;
			
			category = eUnlockType.getCategory(ActorCatalog.getUnlockType(this.getID()));
			unlockValue = ActorCatalog.getUnlockValue(this.getID());
			
			//UNLOCK INFO
			switch(category)
			{
				case LEVEL:
					content = MENU_LEVEL_LOCK.buildSingle(String.valueOf(unlockValue));
					break;
					
				case INVITE:
					content = VIEW_UNLOCK_INVITE.buildSingle(String.valueOf(mcCmDataHelper.inviteAccrue()), String.valueOf(unlockValue));
					break;
					
				case DECO:
					content = COMMON_DECOSTAR_UNLOCK.buildSingle(String.valueOf(unlockValue));
					break;
					
				case RECYCLING:
					content = VIEW_HIRE_UNLOCK.buildSingle(String.valueOf(mcQuestHelper.getValue("recycle_reward")), String.valueOf(unlockValue));
					break;
				
				default:
					content = "INVAID_TYPE";
					break;
			}
			
			unlockLabel = JCCConsts.createLabel(content, CELL_UNLOCK_INFO_CREW_POSITION, JCCConsts.CENTER, ccColor3B.ccWHITE, CELL_UNLOCK_FONT);
			
			this.getLockNode().addChild(unlockLabel);
		}
	}
	public void onFlashHireClick(Object o)
	{
		PRPrice price;
		
		price = new PRPrice(ActorCatalog.getFlashPriceType(this.getData()), ActorCatalog.getFlashPrice(this.getData()));
		
		// The purchase is checked through canBuySecurity with the "flashprice-int" key. On success
		// the confirm popup calls back onAcceptFlashHire, and otherwise the shortage popup is
		// shown.
		if (price.canBuySecurity(this.getData(), "flashprice-int", true))
			PRPopupManager.showFlashHirePopup(price, new JCCSelector(null, this, "onAcceptFlashHire"));
		else
			PRPopupManager.showLackingPricePopup(price);
	}
	
	//UPDATE
	@Override protected void onUpdateButton()
	{
		// Pet page: a bought actor's button is deselected and disabled for good, and otherwise it
		// is clickable only while the actor is not locked.
		if (this.getUsePage().getConfig() == PRHireConfig.PET)
		{
			if (this.isBought())
			{
				this.petBuy.setSelect(false);
				this.petBuy.disableClick();
			}
			else
				this.petBuy.setClickEnabled(!this.isLocked());
		}
		else
		{
			if (!this.isBought())
			{
				if (this.isSpecial())
					this.onUpdateSpecialButton();
				else
					super.onUpdateButton();
			}
			else
			{
				JCCButton btn;
				LabelSprite label;
				String getText;
				
				btn = this.getButton();
				// This branch relabels the inherited button, so a cell without one is skipped.
				if (btn != null)
				{
					getText = VIEW_HIRED.buildSingle();
					btn.setClickEnabled(false);
					btn.setSelect(false);
					
					label = JCCConsts.createLabel(getText, CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 30);
					btn.setLabel(label);
				}
			}
		}
	}
	/**
	 * Turns the flash hire text white when the flash price is affordable and red when it is not,
	 * and it is called again on every update so the colour follows the player's funds.
	 */
	protected void onUpdateSpecialButton()
	{
		PRPrice price;
		
		price = new PRPrice(ActorCatalog.getFlashPriceType(this.getData()), ActorCatalog.getFlashPrice(this.getData()));
		
		if (price.canBuy())
			this.flashHireBtn.setTextColor(ccColor3B.ccWHITE);
		else
			this.flashHireBtn.setTextColor(ccColor3B.ccRED);
		
	}
	
	@Override protected void onUpdateStepStar()
	{
		// Pet bubbles are static, so pet cells have nothing to refresh here.
		if (this.getUsePage().getConfig() == PRHireConfig.PET)
		{
			//ignore pet ...
		}
		else
		{
			super.onUpdateStepStar();
		}
	}
	
}
