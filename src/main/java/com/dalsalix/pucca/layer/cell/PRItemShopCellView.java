/*
 * Shows one shop item: an icon preview with a price-type icon and its formatted quantity, plus a
 * buy button. The button shows either a gem price or the store price type joined with the product
 * id. The constructor caches the map and the id resolved by ShopData, and that id drives the icon,
 * the name and the purchase. onCreateButton builds the button and its label. onUpdateButton
 * rebuilds the label on that same button, re-checking the gem colour against the current balance.
 * A tap reaches onInAppBillingButton by name, which starts the purchase flow for the cached id.
 */
package com.dalsalix.pucca.layer.cell;

import Helper.mcCmDataHelper;
import Helper.mcImageHelper;
import Helper.mcPayHelper;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.widget.PRDocsPreview;
import com.dalsalix.pucca.widget.PRPreview;

import app.data.PriceType;
import app.data.ShopData;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PRItemShopCellView extends PRMenuCellView {
	private HashMap data;
	private String id;
	private JCCButton button;
	/**
	 * Font size of the quantity label under the preview.
	 */
	float fontSize = 27 * PRConsts.UI_SCALE;
	
	public PRItemShopCellView(PRMenuViewPane pane, HashMap data) {
		super(pane, data);
		this.data = data;
		id = ShopData.getInstance().getId(data);
	}
		
	private JCCImageData getIcon(String id) {
		// Returns null for a null or empty id. Otherwise it loads the image named by the id from
		// the item shop UI folder.
		return Stringutil.IsNullOrEmpty(id) ? null : new JCCImageData(mcImageHelper.eImgFolder.UI_Menu_Itemshop, id, true);
	}
	
	/**
	 * Only GOLD and GEM give a sprite. Any other type returns null, and createPreview then draws
	 * neither the icon nor the quantity.
	 */
	private CCSprite getPriceType(PriceType priceType) {
		CCSprite button = null;
		switch (priceType) {
		case GOLD:
			button = PRImageRes.MENU.COMMON.ICON_GOLD_SMALL.buildSprite();
			break;
		case GEM:
			button = PRImageRes.MENU.COMMON.ICON_GEM_SMALL.buildSprite();
			break;
			
		default:
			break;
		}
		
		return button;
	}
	
	public String getPriceText(String productPriceType, String productPrice) {
		// Joins the two arguments with no separator, e.g. "USD" and "0.99" give "USD0.99".
		StringBuilder text = new StringBuilder().append(productPriceType).append(productPrice);
		return text.toString();
	}
	
	@Override
	public PRPreview createPreview(String imageKey) {
		// The imageKey argument is not read; the icon comes from the cached id.
		PRPreview view = new PRDocsPreview(getIcon(id), CELL_ITEMSHOP_SIZE);
		view.setScale(PRConsts.UI_SCALE);
		view.setPosition(CELL_IMAGE_POSITION.x, CELL_IMAGE_POSITION.y);
	 	
		int quantity = ShopData.getQuantity(data);
		PriceType price = ShopData.getType(data);
		CCSprite sprite = getPriceType(price);
		if(sprite != null) {
			sprite.setScale(PRConsts.UI_SCALE);
			// x is 1.5 scaled icon widths left of the preview's centre. y drops half the preview's
			// scaled width and half the icon's scaled height below the preview's centre, then
			// rises by 10 units.
			sprite.setPosition(view.getPosition().x - sprite.getContentSize().width*sprite.getScale()*1.5f, view.getPosition().y - view.getContentSize().width*view.getScale()/2 - (sprite.getContentSize().height * sprite.getScale())/2 + PRConsts.UI_SCALE*10);
			addChild(sprite);
			
			LabelSprite text;
			// "#,###" groups thousands with the default locale's separator, e.g. 12500 becomes
			// "12,500".
			StringBuilder stringNumberQuantity = new StringBuilder().append(new DecimalFormat("#,###").format(quantity));
			text = JCCConsts.createLabelNormal(stringNumberQuantity.toString(), fontSize);
			// Left-anchored 10 units right of the icon's centre plus one scaled icon width, on the
			// icon's row.
			text.setPosition(sprite.getPosition().x + sprite.getContentSize().width * sprite.getScale() + PRConsts.UI_SCALE * 10, sprite.getPosition().y);
			text.setColor(ccColor3B.ccBLACK);
			text.setAnchorPoint(JCCConsts.LEFT_CENTER);
			addChild(text);
		}
		return view;
	}
	
	@Override
	public String getID() {
		return id;
	}

	@Override
	public boolean isLocked() {
		// Shop items are never shown as locked.
		return false;
	}

	@Override
	public String getImageKey() {
		return null;
	}

	@Override
	public String getName() {
		return ShopData.getInstance().getName(id);
	}
	
	@Override
	public void onUpdateButton() {
		// Nothing happens before onCreateButton has set the button, or when the item has no gem
		// price.
		if(button != null && ShopData.hasPriceGem(getData())) {			
			int price = ShopData.getPriceGem(getData());
			if(price > 0) {
				// lấy ra icon kim cương
				CCSprite spriteGem = PRConsts.Price.getIcon(PRConsts.Price.STYLE_MENU, PriceType.GEM).buildSprite();
				spriteGem.setPosition(-button.getContentSize().width/2 + 16, 0);
				spriteGem.setAnchorPoint(JCCConsts.LEFT_CENTER);
				// hiển thị giá tiền lên
				LabelSprite cost = null;
				
				// tạo giá tiền tương ứng
				cost = JCCConsts.createLabel(String.valueOf(price), CGPoint.make(button.getContentSize().width/2 - 16, 0), JCCConsts.RIGHT_CENTER, mcCmDataHelper.gem() > price ?  ccColor3B.ccWHITE : ccColor3B.ccRED, 30.0f);	
				// set vào button
				button.setIcon(spriteGem);
				button.setLabel(cost);
			}
			else {
				// tạo giá tiền tương ứng
				String productId = ShopData.getAndroidProductIdById(id);
				// A gem price of zero or less falls back to a label built by getPriceText from the
				// store price type and the product id.
				String productPriceType = ShopData.getAndroidPriceType(id);
				String productPrice = getPriceText(productPriceType, productId);
				LabelSprite cost = JCCConsts.createLabel(productPrice, CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 30.0f);	
				// set vào button
				button.setLabel(cost);
			}
		}
	}
	
	@Override 
	protected void onCreateButton() {
		// The button calls back by method name, so the string must match onInAppBillingButton
		// exactly.
		button = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onInAppBillingButton", CELL_BUY_BUTTON_POSITION, PRConsts.UI_SCALE);
		addChild(button);
		
		// Same branches as onUpdateButton. Without a gem price the button gets no label.
		if(ShopData.hasPriceGem(getData())) {			
			int price = ShopData.getPriceGem(getData());
			if(price > 0) {
				// lấy ra icon kim cương
				CCSprite spriteGem = PRConsts.Price.getIcon(PRConsts.Price.STYLE_MENU, PriceType.GEM).buildSprite();
				spriteGem.setPosition(-button.getContentSize().width/2 + 16, 0);
				spriteGem.setAnchorPoint(JCCConsts.LEFT_CENTER);
				
				LabelSprite cost = null;
				
				// tạo giá tiền tương ứng
				cost = JCCConsts.createLabel(String.valueOf(price), CGPoint.make(button.getContentSize().width/2 - 16, 0), JCCConsts.RIGHT_CENTER, mcCmDataHelper.gem() > price ?  ccColor3B.ccWHITE : ccColor3B.ccRED, 30.0f);
				
				// set vào button
				button.setIcon(spriteGem);
				button.setLabel(cost);
			}
			else {
				// tạo giá tiền tương ứng
				String productId = ShopData.getAndroidProductIdById(id);
				String productPriceType = ShopData.getAndroidPriceType(id);
				// Joins the same two strings directly, with no separator, just as getPriceText
				// does.
				LabelSprite cost = JCCConsts.createLabel(productPriceType + productId, CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 30.0f);	
				// set vào button
				button.setLabel(cost);
			}
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
	}
	
	/**
	 * The argument is not read; the purchase uses the id cached in the constructor.
	 */
	public void onInAppBillingButton(Object data) {
		mcPayHelper.LaunchPurchaseFlow(id);
	}
}
