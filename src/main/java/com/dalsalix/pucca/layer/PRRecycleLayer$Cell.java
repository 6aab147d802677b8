/*
 * Builds one purchasable recycle box in the scroll list from a data map. It draws a background,
 * one row per required input comparing what the player has with what is needed, the box icon,
 * reward images and a buy button. Pressing the button either starts recycling at once or opens a
 * gem confirmation whose completion calls back into ok with a gem price. ok closes the parent
 * layer before passing the box id and price to the game layer's recycle button.
 */
package com.dalsalix.pucca.layer;

import GameScene.GameScene;

import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;
import Helper.mcRecycleHelper$Ticket;

import app.data.RecyclingData;
import app.data.SoundManager;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public final class PRRecycleLayer$Cell extends JCCLayer {
	private static final float NAME_FONT = 18.0F * PRConsts.UI_SCALE;
	private static final float PRICE_FONT = 16.0F * PRConsts.UI_SCALE;
	private static final CGPoint PRICE_POSITION = CGPoint.make(232.0F * PRConsts.UI_SCALE, 400.0F * PRConsts.UI_SCALE);
	private String id;
	private PRRecycleLayer parent;
	private HashMap data;
	private CCSprite bg;
	private CCSprite icon;
	private JCCButton button;
	private LabelSprite[] prices;

	public PRRecycleLayer$Cell(PRRecycleLayer parent, HashMap data) {
		this.parent = parent;
		this.data = data;
		this.id = ((String) data.get("id"));
		ArrayList ids = RecyclingData.getPriceTypes(data);
		// Box3 is paid with tickets rather than items, which changes the background, the per-row
		// icon and the row text.
		boolean isBox3 = id.equals("Box3");
		if (isBox3)
			bg = PRImageRes.MENU.RECYCLING.BOX_LIST_BG_02.buildSprite(
					CGPoint.make(145.0F * PRConsts.UI_SCALE, 230.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE);
		else {
			bg = PRImageRes.MENU.RECYCLING.BOX_LIST_BG.buildSprite(
					CGPoint.make(145.0F * PRConsts.UI_SCALE, 230.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE);
		}
		addChild(bg);
		// Each decoded amount pairs by index with an entry of ids, so ids needs at least as many
		// entries as amounts.
		ArrayList amounts = RecyclingData.decodePrices(data);
		prices = new LabelSprite[amounts.size()];

		// Copied so the shared PRICE_POSITION constant is not moved by the per-row step below.
		CGPoint point = CGPoint.make(PRICE_POSITION.x, PRICE_POSITION.y);

		for (int i = 0; i < amounts.size(); i++) {
			String text;
			if (isBox3) {
				addChild(mcRecycleHelper$Ticket.get((String) ids.get(i)).priceIcon().buildSprite(
						CGPoint.make(180.0F * PRConsts.UI_SCALE, 410.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE));
				text = PRScriptRes.VIEW_RECYCLE_TICKET.buildSingle();
			} else {
				text = mcRecycleHelper$Item.get((String) ids.get(i)).getScript().buildSingle();
			}

			int dishes = mcRecycleHelper.getDishes((String) ids.get(i));
			int needed = ((Integer) amounts.get(i)).intValue();
			// The shown count is capped at the requirement: with 3 dishes and 5 needed the row
			// reads 3 in red against /5; with 7 dishes it reads 5 in blue.
			int min = Math.min(dishes, needed);

			LabelSprite nameLabel = JCCConsts.createLabel(text, NAME_FONT);
			nameLabel.setPosition(point.x, point.y + 22.0F * PRConsts.UI_SCALE);
			nameLabel.setColor(ccColor3B.ccc3(76, 64, 59));
			// Shrinks long names to fit a 56-unit width.
			nameLabel.setScale(JCCConsts.calculateLabelScale(nameLabel, 56.0F * PRConsts.UI_SCALE));
			addChild(nameLabel);

			// The total label is left-anchored at the row point and the have-count is
			// right-anchored just past it, so the two read as one count/needed pair.
			LabelSprite totalLabel = JCCConsts.createLabel("/" + needed, PRICE_FONT);
			totalLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
			totalLabel.setColor(ccColor3B.ccBLACK);
			totalLabel.setPosition(point);
			addChild(totalLabel);

			this.prices[i] = JCCConsts.createLabel(String.valueOf(min), PRICE_FONT);
			this.prices[i].setColor(min >= needed ? ccColor3B.ccc3(40, 147, 200) : ccColor3B.ccc3(214, 42, 19));
			this.prices[i].setAnchorPoint(JCCConsts.RIGHT_CENTER);
			this.prices[i].setPosition(point.x + 8.0F * PRConsts.UI_SCALE, point.y);
			addChild(this.prices[i]);

			// Each row sits 56 units below the previous one, starting at y = 400.
			point.y -= 56.0F * PRConsts.UI_SCALE;
		}

		// An id that matches no enum constant yields NONE, whose icon is null.
		PRRecycleLayer$CellData cellData = PRRecycleLayer$CellData.get(this.id);
		this.icon = cellData.getIcon().buildSprite(
				CGPoint.make(90.0F * PRConsts.UI_SCALE, 324.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE);
		addChild(this.icon);

		addChild(PRImageRes.MENU.RECYCLING.TEXT_OR.buildSprite(
				CGPoint.make(145.0F * PRConsts.UI_SCALE, 158.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE));
		JCCImageData ticketIcon = null;
		JCCImageData questionIcon = null;

		// Box1 and Box2 show their own ticket image beside the shared question image, and Box3
		// shows gold and gem images; NONE leaves both null, which the checks below skip.
		switch (cellData) {
		case Box1:
			ticketIcon = PRImageRes.MENU.RECYCLING.ITEM_TICKET_01;
			questionIcon = PRImageRes.MENU.RECYCLING.ITEM_QUESTION;
			break;
		case Box2:
			ticketIcon = PRImageRes.MENU.RECYCLING.ITEM_TICKET_02;
			questionIcon = PRImageRes.MENU.RECYCLING.ITEM_QUESTION;
			break;
		case Box3:
			ticketIcon = PRImageRes.MENU.RECYCLING.ITEM_GOLD;
			questionIcon = PRImageRes.MENU.RECYCLING.ITEM_GEM;
			break;
		default:
			break;
		}

		if (ticketIcon != null) {
			addChild(ticketIcon.buildSprite(
					CGPoint.make(70.0F * PRConsts.UI_SCALE, 158.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE));
		}
		if (questionIcon != null) {
			addChild(questionIcon.buildSprite(
					CGPoint.make(220.0F * PRConsts.UI_SCALE, 158.0F * PRConsts.UI_SCALE), PRConsts.UI_SCALE));
		}
		// The handler is passed by name, so the string must match onBuyClick exactly.
		this.button = PRImageRes.MENU.RECYCLING.BUTTON_BLUE.buildButton(this, "onBuyClick");
		this.button.setPosition(145.0F * PRConsts.UI_SCALE, 68.0F * PRConsts.UI_SCALE);
		this.button.setScale(PRConsts.UI_SCALE);
		this.button.setScript(PRRecycleLayer.VIEW_RECYCLE_BTN, CGPoint.zero(), 28.0F);
		this.button.scaleTextToSize(224.0F * PRConsts.UI_SCALE);
		addChild(this.button);
	}

	/**
	 * When the box can be bought outright, recycling starts with a null price. Otherwise the gem
	 * cost from calBoxGem goes into a confirmation, and isBox3 selects the ticket wording of its
	 * message.
	 */
	public final void onBuyClick(Object button) {
		if (mcRecycleHelper.canBuyBox(this.id)) {
			ok(null);
		} else {
			boolean isBox3 = this.id.equals("Box3");

			int gem = mcRecycleHelper.calBoxGem(this.id);

			PRPopupManager.showPopup(new PRRecycleLayer$Cell$GemConfirmPopup(this, " ", gem,
					PRRecycleLayer.COMMON_CONFIRM.buildSingle(PRRecycleLayer.VIEW_RECYCLE_BTN.buildSingle(),
							PRRecycleLayer.GEM.buildSingle()),
					isBox3, gem));
		}
	}

	/**
	 * Closes the parent recycle layer first, then starts the recycle button with this box id;
	 * price is null for a regular purchase and a GEM price after gem confirmation.
	 */
	public final void ok(PRPrice price) {
		this.parent.destory();
		GameScene.instance.getGameLayer().getRecycleButton().start(this.id, price);
		SoundManager.getInstance().playEffect2("sale");
	}

	public final void updateRecycle(String item, int dishes) {
	}

	public final void updateTicket(String ticket, int dishes) {
	}
}
