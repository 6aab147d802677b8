/*
 * A middle-style popup that sells gold for gems. The constructor looks up the shop product by id,
 * writes a message with its gem price and gold quantity, and adds a buy button keyed with the
 * product id that calls onAcceptClick. That handler reads the id back from the sender's key,
 * spends the gem price, credits the gold and hides the popup. If the product is not found, the
 * popup keeps the title message given to the superclass and has no button.
 */
package com.dalsalix.pucca.popup;

import Helper.mcCmDataHelper;
import Helper.mcPurchaseHelper;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.util.PRPrice;

import app.data.PriceType;
import app.data.ShopData;

import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PRBuyGoldPopup extends PRBasePopup
{
	public PRBuyGoldPopup(String productId)
	{
		super(JCCPopupConfig.Style.MIDDLE, COMMON_BUY_GOLD_TITLE.buildSingle(), true);
		
		HashMap product = ShopData.getInstance().getDoc(productId);
		if (product != null)
		{
			int quantity = ShopData.getQuantity(product);
			int priceGem = ShopData.getPriceGem(product);
			
			// The gem price fills the first template slot and the quantity the second.
			setMessage(COMMON_BUY_GOLD_TEXT.buildSingle(String.valueOf(priceGem), 
															String.valueOf(quantity)),
										PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
			
			JCCLayer contentLayer = getContentLayer();
			CGSize contentSize = contentLayer.getContentSize();
			
			// The product id becomes the button's key so that onAcceptClick can recover it; the
			// button is centered horizontally, 58 scaled units up in the content layer.
			JCCButton button = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(productId,
																								this, "onAcceptClick", 
																								CGPoint.make(contentSize.width / 2, 58.0f * PRConsts.UI_SCALE),
																								PRConsts.UI_SCALE);
			button.setLabel(JCCConsts.createLabel(COMMON_BUY_GOLD_BTN.buildSingle(), CGPoint.zero(), 
											JCCConsts.CENTER, ccColor3B.ccWHITE, 22));
			button.setScale(PRConsts.UI_SCALE);
			contentLayer.addChild(button);
		}
	}
	
	public void onAcceptClick(Object sender)
	{
		String productId = null;
		// A null sender or an empty key ends the handler without buying, and the popup stays open.
		if (sender != null)
			productId = (String) ((JCCSelector) sender).getKey();
		
		if (!Stringutil.IsNullOrEmpty(productId))
		{
			// The product is looked up again at click time; if it is gone, nothing is charged and
			// the popup is not hidden.
			HashMap product = ShopData.getInstance().getDoc(productId);
			if (product != null)
			{ 
				// Gems are spent before gold is credited, and both calls carry the product id
				// along with their own purchase category.
				new PRPrice(PriceType.GEM, ShopData.getPriceGem(product))
								.buy(false, mcPurchaseHelper.eCategory.GOLD_BUY.get(), productId);
				
				mcCmDataHelper.getInstance().changeGold(ShopData.getQuantity(product), true, 
													mcPurchaseHelper.eCategory.GOLD_GET.get(), productId);
				
				hide();
			}
			
		}
	}
	
	@Override
	protected void onShow()
	{
		super.onShow();
	}
}
