/*
 * Shows the daily login reward popup and credits the reward for the current day. The constructor
 * sets the message with the claimed-day count, marks the popup not closeable and at once credits
 * the gold or gem prize for day claimedDays, then saves. Crediting therefore happens when the
 * config is constructed, not when it is built or tapped. build draws one cell per configured daily
 * price (days 1..N), each with a day label, reward icons, a checkmark or unlock mark and the prize
 * amount. The single button calls onDailyReward, which starts the tutorial.
 */
package com.dalsalix.pucca.config;

import Helper.mcCmDataHelper;
import Helper.mcPurchaseHelper;

import android.graphics.Paint;

import app.data.GameConfig;
import app.data.PriceType;
import app.data.SaveManager;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCNodeConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.popup.PRSimplePopup;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRDailyRewardPopupConfig extends PRPopupConfig
{
  /**
   * Day number of the reward being granted, in the same one-based numbering as cell i + 1. Cells
   * with i < claimedDays get a checkmark: with claimedDays = 3, days 1 to 3 are checked.
   */
  int claimedDays = 0;
  
  public PRDailyRewardPopupConfig(int claimedDays)
  {
    super(Style.GOOD, PRScriptRes.COMMON_POPUP_TITLE6.buildSingle());
    
    // The font size set here is later replaced by the fixed size in setMessage.
    this.message(ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE * PRConsts.UI_SCALE, PRScriptRes.DAILY_REWARD_TEXT.buildSingle(String.valueOf(claimedDays)));
    
    this.claimedDays = claimedDays;
    this.closeable = false;
    
    /** Grants the reward of the current day */
    Reward();
  }
  
  private void Reward()
  {
    // getPriceType and getPrice take the one-based day, the same numbering the cells use.
    PriceType priceType = GameConfig.getInstance().getPriceType(claimedDays);
    int prize = GameConfig.getInstance().getPrice(claimedDays);
    
    // Only GOLD and GEM credit anything; for other types nothing is credited, but the save still
    // runs.
    switch(priceType)
    {
      case GOLD:
        mcCmDataHelper.getInstance().changeGold(prize, true, mcPurchaseHelper.eCategory.DALIYREWARD_GET.get(), null);
        break;
      case GEM:
        mcCmDataHelper.getInstance().changeGem(prize, true, mcPurchaseHelper.eCategory.DALIYREWARD_GET.get(), null);
        break;
    }
    
    // Saves immediately, so the credited currency is persisted before the popup is even shown.
    SaveManager.getInstance().saveNow();
  }
  
  /**
   * Builds a fresh currency sprite at the origin for the caller to position; any type other than
   * GOLD or GEM gives null.
   */
  private CCSprite getRewardIcon(PriceType priceType)
  {
    CCSprite icon = null;
    switch (priceType)
    {
      case GOLD:
        icon = PRImageRes.HUD.ICON_GOLD.buildSprite(CGPoint.ccp(0, 0));
        break;
        
      case GEM:
        icon = PRImageRes.HUD.ICON_GEM.buildSprite(CGPoint.ccp(0, 0));
        break;
    }
    
    return icon;
  }
  
  @Override
  public JCCPopup build()
  {
    PRSimplePopup simPopup = new PRSimplePopup(style, title, closeable);
    JCCLayer contentLayer = simPopup.getContentLayer();
    CGSize contentSize = contentLayer.getContentSize();
    
    setMessage(contentLayer, contentSize);
    
    // The number of cells equals the number of configured daily prices.
    int maxCount = GameConfig.getInstance().dailyRewardPrices.size();
    
    // Command Selector
    command(PRScriptRes.VIEW_GET_GIFT.buildSingle(), this, "onDailyReward");
    
    // The row's reference point is 40 scaled units above the content center.
    CGPoint startPoint = CGPoint.make(contentSize.width / 2, contentSize.height / 2 + 40 * PRConsts.UI_SCALE);
    for (int i = 0; i < maxCount; i++)
    {
      PriceType priceType = GameConfig.getInstance().getPriceType(i + 1);
      int prize = GameConfig.getInstance().getPrice(i + 1);
      
      CCSprite button = PRImageRes.POPUP.DAILYREWARD.POPUP_DAILYREWARD_CELL.buildSprite();
      button.setScale(PRConsts.UI_SCALE);
      // Cell 0 is centered two cell widths left of startPoint, and each later cell is one width
      // plus a 2-unit scaled gap further right. With width 100, scale 1 and x 400: 200, 302, 404,
      // 506, 608. The y position is half a cell below startPoint.
      CGPoint btnPos = CGPoint.ccp(startPoint.x - button.getContentSize().width * button.getScale() * 2
                                    + i * (button.getContentSize().width * button.getScale() + 2 * PRConsts.UI_SCALE)
                        , startPoint.y - button.getContentSize().height * button.getScale() / 2);
      button.setPosition(btnPos);
      contentLayer.addChild(button);

      // Text
      LabelSprite dayLabel = JCCConsts.createLabel(PRScriptRes.DAILY_REWARD_DAY.buildSingle("" + (i + 1)), PRPopupManager.POPUP_TEXT_SIZE);
      // The day label sits 36 scaled units below the cell's top edge.
      dayLabel.setPosition(btnPos.x, btnPos.y + button.getContentSize().height * button.getScale() / 2 - 36 * PRConsts.UI_SCALE);
      dayLabel.setColor(ccColor3B.ccWHITE);
      contentLayer.addChild(dayLabel);
      
      // 보상의 종류
      if (priceType == PriceType.GOLD)
      {
        // A gold day shows as many coin icons as its day number: day 3 shows three.
        for (int col = 0; col < i + 1; col++)
        {
          CCSprite rewardIcon = getRewardIcon(priceType);
          rewardIcon.setAnchorPoint(JCCConsts.CENTER);
          rewardIcon.setScale(PRConsts.UI_SCALE);
          float posX = 0;
          float posY = button.getPosition().y;
          
          float firstPos = 0;
          // From day 2 on, the first coin is moved half an icon width left.
          if (i + 1 == 1)
            firstPos = 0;
          else
            firstPos -= (rewardIcon.getContentSize().width * rewardIcon.getScale()) / 2;
          // Coins step by half an icon width. With icon width 20, scale 1 and cell x 300, day 3
          // gives 290, 300 and 310.
          posX = firstPos + button.getPosition().x + (col * (rewardIcon.getContentSize().width * rewardIcon.getScale()) / 2);
          
          // Even counts get a quarter-width shift to re-center. Day 2 moves from 290 and 300 to
          // 295 and 305; day 4 moves from 290–320 to 285–315. Days above 5 get no shift.
          switch (i + 1)
          {
            case 1: break;
            case 2: posX += (rewardIcon.getContentSize().width * rewardIcon.getScale()) / 4; break;
            case 3: break;
            case 4: posX -= (rewardIcon.getContentSize().width * rewardIcon.getScale()) / 4; break;
            case 5: break;
          }
          
          rewardIcon.setPosition(posX, posY);
          contentLayer.addChild(rewardIcon);
        }
      }
      else
      {
        // Non-gold days show a single icon centered on the cell.
        CCSprite rewardIcon = getRewardIcon(priceType);
        rewardIcon.setAnchorPoint(JCCConsts.CENTER);
        rewardIcon.setScale(PRConsts.UI_SCALE);
        rewardIcon.setPosition(button.getPosition());
        contentLayer.addChild(rewardIcon);
      }
      
      // Icon
      if (i < claimedDays)
      {
        // Already claimed
        contentLayer.addChild(PRImageRes.POPUP.DAILYREWARD.POPUP_DAILYREWARD_CELL_CHECKMARK.buildSprite(button.getPosition(), PRConsts.UI_SCALE));
      }
      else
      {
        // Not claimed yet
        contentLayer.addChild(PRImageRes.POPUP.DAILYREWARD.POPUP_DAILYREWARD_CELL_UNLOCK.buildSprite(button.getPosition(), PRConsts.UI_SCALE));
      }
      
      // 가격
      LabelSprite priceLabel = JCCConsts.createLabel(String.valueOf(prize), PRPopupManager.POPUP_TEXT_SIZE);
      // The amount is bottom-anchored 24 scaled units above the cell's bottom edge.
      priceLabel.setPosition(button.getPosition().x, button.getPosition().y - button.getContentSize().height * button.getScale() / 2 + 24 * PRConsts.UI_SCALE);
      priceLabel.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
      priceLabel.setColor(ccColor3B.ccBLACK);
      contentLayer.addChild(priceLabel);
    }
    
    for (JCCNodeConfig each : contents)
    {
      contentLayer.addChild((CCNode)each.build());
    }
    
    simPopup.setCommand(commands);
    
    return simPopup;
  }
  
  /**
   * Ignores its argument and grants nothing here, since the reward was already credited in the
   * constructor.
   */
  public void onDailyReward(Object obj)
  {
    PRTutorailUtil.start();
  }
  
  @Override
  public void setMessage(JCCLayer contentLayer, CGSize contentSize)
  {
    // The message is placed 95 scaled units above center, above the cell row, and its font size is
    // fixed at 26 scaled units.
    if (message != null)
    {
      // position
      message.position(CGPoint.make(contentSize.width / 2, contentSize.height / 2 + 95 * PRConsts.UI_SCALE));
      // size
      message.dimensions(CGSize.make(contentSize.width - 24 * 2, contentSize.height - 24 * 2));
      // alignment
      message.alignment(Paint.Align.CENTER);
      // anchor
      message.anchor(JCCConsts.CENTER);
      // font size
      message.size(26 * PRConsts.UI_SCALE);
      
      contentLayer.addChild(message.build());
    }
  }
}
