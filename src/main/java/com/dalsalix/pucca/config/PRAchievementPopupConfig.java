/*
 * Builds the quest completion popup. The constructor stores the quest text, reward, step, an
 * optional icon texture and an optional callback target and method name. build() adds a centered
 * message, the optional icon above it, a reward row (step star, reward label, currency icon,
 * amount), any extra contents and the accept button. When neither target nor method is given, the
 * accept button calls this object's own onButtonClick. If step is outside 0–2, or the reward type
 * is not GOLD or GEM, build returns null instead of a popup.
 */
package com.dalsalix.pucca.config;

import android.graphics.Paint;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCNodeConfig;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.popup.PRSimplePopup;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PRAchievementPopupConfig extends PRPopupConfig
{
  /**
   * Quest text, inserted into the popup script together with the displayed step number.
   */
  private String text   = null;
  /**
   * Reward whose type picks the currency icon and whose value is shown as the amount; it must be
   * non-null before build runs.
   */
  private PRPrice reward = null;
  /**
   * Zero-based step: it selects the star image and is shown to the player as step + 1.
   */
  private int step = 0;
  private CCTexture2D iconTexture = null;
  private LabelSprite message = null;
  
  /**
   * Callback object and method name for the accept button; when both are absent, this config's
   * onButtonClick is used.
   */
  private Object target = null;
  private String method = null;
  
  public PRAchievementPopupConfig(String text, PRPrice reward, int step, CCTexture2D iconTexture, Object target, String method)
  {
    super(Style.GOOD, PRScriptRes.VIEW_QUEST_POPUPTITLE.buildSingle());
    
    this.reward = reward;
    this.iconTexture = iconTexture;
    // Quest popups are always closeable, whatever the superclass default is.
    this.closeable = true;
    this.step = step;
    
    this.text = text;
    this.target = target;
    this.method = method;
  }

  /**
   * Maps steps 0, 1 and 2 to ICON_STAR1, ICON_STAR5 and ICON_STAR9; any other step yields null,
   * which makes build return null.
   */
  private JCCImageData getAchievementIcon()
  {
    JCCImageData result = null;
    switch (step)
    {
      case 0:
        result = PRImageRes.HUD.ICON_STAR1;
        break;
      case 1:
        result = PRImageRes.HUD.ICON_STAR5;
        break;
      case 2:
        result = PRImageRes.HUD.ICON_STAR9;
        break;
      default:
        break;
    }
    
    return result;
  }
  
  /**
   * Only GOLD and GEM have icons; any other type yields null and build returns no popup.
   */
  private JCCImageData getReward()
  {
    JCCImageData result = null;
    switch(reward.getType())
    {
      case GOLD:   result = PRImageRes.HUD.ICON_GOLD; break;
      case GEM:    result = PRImageRes.HUD.ICON_GEM;  break;
    }
    
    return result;
  }
  
  @Override
  public JCCPopup build()
  {
    PRSimplePopup popup = new PRSimplePopup(style, title, closeable);
    
    JCCLayer layer = popup.getContentLayer();
    CGSize contentSize = layer.getContentSize();
    
    // Message
    this.message = JCCConsts.createLabel(PRScriptRes.VIEW_QUEST_POPUPSCRIPT.buildSingle(text, String.valueOf(step + 1))
                , CGSize.make(contentSize.width - 300 * PRConsts.UI_SCALE, contentSize.height), Paint.Align.CENTER, PRPopupManager.POPUP_TEXT_SIZE);
    message.setAnchorPoint(JCCConsts.CENTER);
    message.setColor(ccColor3B.ccBLACK);
    message.setPosition(contentSize.width / 2, contentSize.height / 2);
    layer.addChild(message);
    
    // Icon Sprite
    if (iconTexture != null)
    {
      CCSprite iconSprite = new CCSprite(iconTexture);
      // The icon sits 85 scaled units above the center, so it clears the centered message.
      iconSprite.setPosition(CGPoint.make(contentSize.width / 2, contentSize.height / 2 + 85 * PRConsts.UI_SCALE));
      iconSprite.setAnchorPoint(JCCConsts.CENTER);
      iconSprite.setScale(PRConsts.UI_SCALE);
      layer.addChild(iconSprite);
    }
    
    // Button
    if (target == null && Stringutil.IsNullOrEmpty(method) == true)
      command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "onButtonClick");
    else
      command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), target, method);

    // [보상]
    CGPoint rewardPoint = CGPoint.make(contentSize.width / 2, contentSize.height - 100 * PRConsts.UI_SCALE);
    
    // Both labels are left-anchored, so each position below is the left edge of its text.
    LabelSprite rewardLabel = JCCConsts.createLabel(PRScriptRes.VIEW_QUEST_REWARD.buildSingle(), PRPopupManager.POPUP_TEXT_SIZE);
    LabelSprite rewardLabelAmount = JCCConsts.createLabel("" + reward.getValue(), PRPopupManager.POPUP_TEXT_SIZE);
    rewardLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
    rewardLabel.setColor(ccColor3B.ccBLACK);
    rewardLabelAmount.setAnchorPoint(JCCConsts.LEFT_CENTER);
    
    // 아이콘
    JCCImageData achievement = getAchievementIcon();
    JCCImageData rewardIcon = getReward();
    if (achievement != null && rewardIcon != null)
    {
      // The row uses this fixed height; only the x of rewardPoint is used.
      float height = 132 * PRConsts.UI_SCALE;
      CCSprite sprite = achievement.buildSprite(rewardPoint, JCCConsts.CENTER, 1f);
      sprite.setScale(PRConsts.UI_SCALE);
      // The star is centered 3.5 scaled widths left of center: with width 40, scale 1 and center x
      // 400, x = 260.
      sprite.setPosition(rewardPoint.x - (sprite.getContentSize().width * sprite.getScale() * 3.5f), height);
      layer.addChild(sprite);
      float posX = sprite.getPosition().x;
      
      // Adding half the scaled width to the centered star puts the label's left edge at the star's
      // right edge.
      rewardLabel.setPosition(posX + ((sprite.getContentSize().width * PRConsts.UI_SCALE) / 2), height);
      layer.addChild(rewardLabel);
      
      // The build position is replaced immediately by the setPosition call below.
      sprite = rewardIcon.buildSprite(rewardLabel.getPosition(), JCCConsts.CENTER, 1f);
      sprite.setScale(PRConsts.UI_SCALE);
      // The currency icon is centered 2.5 scaled widths right of center: with width 40, scale 1
      // and center 400, x = 500.
      sprite.setPosition(rewardPoint.x + (sprite.getContentSize().width * sprite.getScale() * 2.5f), height);
      layer.addChild(sprite);
      
      // The amount starts at the currency icon's right edge, matching how the reward label follows
      // the star.
      rewardLabelAmount.setPosition(sprite.getPosition().x + (sprite.getContentSize().width * PRConsts.UI_SCALE / 2), height);
      rewardLabelAmount.setColor(ccColor3B.ccBLACK);
      layer.addChild(rewardLabelAmount);
    }
    else
    {
      // Without both icons no popup is built, and the caller receives null.
      return null;
    }

    // Extra contents are added after the built-in nodes, so they stack above them.
    for (JCCNodeConfig each : contents)
    {
      layer.addChild((CCNode)each.build());
    }
    
    popup.setCommand(commands);
    
    return popup;
  }
  
  /**
   * Default accept handler, named by string in build. Renaming it would break the fallback button.
   */
  public void onButtonClick(Object obj) {}
}
