/*
 * A confirmation popup that shows a caller-given price on a buy button with the matching price
 * icon. On accept it closes and runs the caller's selector; the shown code does not check whether
 * the price can be paid and charges nothing itself.
 */
package com.dalsalix.pucca.popup;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRFlashHirePopup extends PRBasePopup
{
    /**
     * Callback from the caller, run once for each accept click.
     */
    private JCCSelector _selector;
    
    public PRFlashHirePopup(PRPrice price, JCCSelector selector)
    {
        super(Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(), true);
        
        JCCLayer content_layer = getContentLayer();
        CGSize content_size = content_layer.getContentSize();
        
        _selector = selector;
        
        String message = PRScriptRes.VIEW_UNLOCK_BUY.buildSingle(String.valueOf(price.getValue()));
        setMessage(message, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
        
        JCCButton button = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onAcceptClick", CGPoint.make(content_size.width/2, 58*PRConsts.UI_SCALE), PRConsts.UI_SCALE);
        String text = PRScriptRes.VIEW_UNLOCK_BUY_BUTTON.buildSingle();
        
        CCSprite icon = PRConsts.Price.getIcon(PRConsts.Price.STYLE_MENU, price.getType()).buildSprite();
        icon.setPosition(-button.getContentSize().width/2 + 16, 0);
        icon.setAnchorPoint(JCCConsts.LEFT_CENTER);
        
        button.setIcon(icon);
        // The button text is right-aligned 8 units in from the button's right edge.
        button.setLabel(JCCConsts.createLabel(text, CGPoint.make(button.getContentSize().width/2 - 8, 0), JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, 22));
        button.scaleTextToSize(100);
        
        // The price number sits 48 units from the left edge, after the icon, in a larger font (30)
        // than the button text (22).
        LabelSprite label = JCCConsts.createLabel(String.valueOf(price.getValue()), CGPoint.make(-button.getContentSize().width/2 + 48, 0), JCCConsts.LEFT_CENTER, ccColor3B.ccWHITE, 30);
        button.getContent().addChild(label);
        
        content_layer.addChild(button);
    }
    
    public void onAcceptClick(Object sender)
    {
        // The popup closes before the selector runs, so the callback acts with this popup already
        // hidden.
        hide();
        _selector.action();
    }
}
