/*
 * Configures a PRLackingPopup from a price, button label and selector. build creates the popup,
 * using the configured close button if one is set and the closeable flag otherwise. It then adds
 * the message, passes the selector and the price type into the popup, appends extra contents and
 * adds one button. That button targets the popup itself and calls "onGoItemShop".
 */
package com.dalsalix.pucca.config;

import android.graphics.Paint;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCNodeConfig;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.popup.PRLackingPopup;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRLackingPopupConfig extends PRPopupConfig
{
  /**
   * Must be non-null: build reads its type.
   */
  private PRPrice type = null;
  private String buttonLabel = null;
  private JCCSelector selector = null;
  
  public PRLackingPopupConfig(Style style, String title, PRPrice type, String buttonLabel, JCCSelector selector)
  {
    super(style, title);
    
    this.type = type;
    this.buttonLabel = buttonLabel;
    this.selector = selector;
  }
  
  @Override
  public JCCPopup build()
  {
    // [1] Create popup
    JCCPopup popup = null;
    
    // [2] Parameter Check
    if (close != null)
      popup = new PRLackingPopup(style, title, close.build());
    else
      popup = new PRLackingPopup(style, title, closeable);
    
    // Get Layer
    JCCLayer layer = popup.getContentLayer();

    // Message
    CGSize contentSize = layer.getContentSize();
    // This override places the message 20 units above center without setting dimensions.
    setMessage(layer, contentSize);
    
    // Over ride Selector
    ((PRLackingPopup)popup).SetSelector(selector);
    
    // Over ride type
    ((PRLackingPopup)popup).SetType(type.getType());
    
    // [3] Add additional contents
    for (JCCNodeConfig each : contents)
    {
      layer.addChild((CCNode)each.build());
    }
    
    // [4] Add command
    command(popup);
    // command(popup) runs first so that the button is among the commands handed to the popup.
    popup.setCommand(commands);
    
    // [5] normal build
    return popup;
  }
  
  /**
   * The parser argument becomes the button's target, and the method name is fixed as
   * "onGoItemShop", so the object passed must provide it.
   */
  public PRPopupConfig command(Object parser)
  {
    super.command(new PRPopupButtonConfig().command(buttonLabel, parser, "onGoItemShop"));
    return this;
  }
  
  @Override
  public void setMessage(JCCLayer contentLayer, CGSize contentSize)
  {
    if (message != null)
    {
      // position
      message.position(CGPoint.make(contentSize.width/2, contentSize.height/2 + 20f));
      // alignment
      message.alignment(Paint.Align.CENTER);
      // anchor
      message.anchor(JCCConsts.CENTER);
      
      contentLayer.addChild(message.build());
    }
  }
}
