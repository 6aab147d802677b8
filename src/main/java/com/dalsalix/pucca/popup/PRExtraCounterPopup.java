/*
 * Asks the player to buy one more counter slot with gems. The price is the entry in the configured
 * addCounterGem list at the index given by the current extra counter count, or the first entry
 * once that count reaches the list size. The constructor shows this price on a buy button, red
 * when it cannot be paid. onAcceptClick works out the price again at click time; then it either
 * buys, adds one slot and saves, or shows the lacking price popup. The popup closes in both cases.
 */
package com.dalsalix.pucca.popup;

import Helper.mcFrDataHelper;
import Helper.mcPurchaseHelper;

import app.data.GameConfig;
import app.data.PriceType;
import app.data.SaveManager;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRExtraCounterPopup extends PRBasePopup
{
    public PRExtraCounterPopup()
    {
        super(Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(), true);
        
        JCCLayer content_layer = getContentLayer();
        CGSize content_size = content_layer.getContentSize();
        
        int cur = mcFrDataHelper.getInstance().getExtraCounterValue();
        // For example, with prices [5, 10, 20], a current count of 1 costs 10, while a count of 3
        // or more costs 5.
        int price = GameConfig.getInstance().addCounterGem.size() > cur ?
        		GameConfig.getInstance().addCounterGem.get(cur)
        		: GameConfig.getInstance().addCounterGem.get(0);
        
        PRPrice cost = new PRPrice(PriceType.GEM, price);
        // The message gets the price, the current slot count and the number of prices in the list.
        String message = PRScriptRes.VIEW_COUNTER_SLOT_BUY.buildSingle(String.valueOf(price), String.valueOf(cur), String.valueOf(GameConfig.getInstance().addCounterGem.size()));
        setMessage(message, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
        
        JCCButton button = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onAcceptClick", CGPoint.make(content_size.width/2, 58*PRConsts.UI_SCALE), PRConsts.UI_SCALE);
        String text = PRScriptRes.VIEW_COUNTER_SLOT_BUTTON.buildSingle();
        
        CCSprite icon = PRConsts.Price.getIcon(PRConsts.Price.STYLE_MENU, PriceType.GEM).buildSprite();
        // The gem icon sits 16 units in from the button's left edge, and the price label starts at
        // 48 so it follows the icon.
        icon.setPosition(-button.getContentSize().width/2 + 16, 0);
        icon.setAnchorPoint(JCCConsts.LEFT_CENTER);
        
        LabelSprite label = JCCConsts.createLabel(text, CGPoint.make(button.getContentSize().width/2 - 16, 0), JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, 22);
        LabelSprite price_label = JCCConsts.createLabel(String.valueOf(price), CGPoint.make(-button.getContentSize().width/2 + 48, 0), JCCConsts.LEFT_CENTER, ccColor3B.ccWHITE, 22);
        // A red price only warns; the button stays active, and onAcceptClick checks again before
        // charging.
        if(cost.canBuy()) {
            price_label.setColor(ccColor3B.ccWHITE);
        }else{
            price_label.setColor(ccColor3B.ccRED);
        }
        button.setIcon(icon);
        button.setLabel(label);
        button.getContent().addChild(price_label);
        content_layer.addChild(button);
    }
    
    public void onAcceptClick(Object sender)
    {
    	// Recomputed rather than kept from the constructor so it matches the count at click time;
    	// this formula has to stay the same as the constructor's.
    	int cur = mcFrDataHelper.getInstance().getExtraCounterValue();
        int price = GameConfig.getInstance().addCounterGem.size() > cur ?
        		GameConfig.getInstance().addCounterGem.get(cur)
        		: GameConfig.getInstance().addCounterGem.get(0);
        
        PRPrice cost = new PRPrice(PriceType.GEM, price);
        if(cost.canBuy()) {
        	// The slot is added only after the purchase call, and the save follows so the new
        	// count is stored.
        	cost.buy(false, mcPurchaseHelper.eCategory.ADDCOUNTER_BUY.get(), null);
        	mcFrDataHelper.getInstance().addExtraCounterValue();
        	SaveManager.getInstance().trySave(true, true);
        }else{
        	PRPopupManager.showLackingPricePopup(cost);
        }
        
        // Runs in both branches, so the popup closes even when the lacking price popup is shown
        // instead.
        hide();
    }
}
