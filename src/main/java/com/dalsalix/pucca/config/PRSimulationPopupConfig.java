/*
 * Builds a popup with no close button that reports a simulation result as a gold count and a like
 * count, each shown with its icon. The message is placed by the inherited setMessage(). Each part
 * of the row is then placed left to right from the message's x, all at the same fixed height.
 * Every offset is derived from the scaled width of the item before it.
 */
package com.dalsalix.pucca.config;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCNodeConfig;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.popup.PRSimplePopup;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRSimulationPopupConfig extends PRPopupConfig {

	int goldCount =0;
	int likeCount = 0;
	public PRSimulationPopupConfig(int gold, int likes) {
		super(JCCPopupConfig.Style.GOOD, PRScriptRes.COMMON_POPUP_TITLE2.buildSingle());
		this.goldCount = gold;
		this.likeCount = likes;
		// The popup can only be dismissed through its commands.
		closeable = false;
	}

	@Override
	public JCCPopup build() {

		PRSimplePopup popup = null;
		
			popup = new PRSimplePopup(style, title, closeable);
		
		JCCLayer layer = popup.getContentLayer();

		this.setMessage(layer, layer.getContentSize());
		
		// Only x is taken from this point: every sprite's y is reset to the fixed row height
		// below.
		CGPoint position = CGPoint.make(message.getPostion().x, message.getPostion().y
				- message.getSize().height / 2);
		LabelSprite gold = JCCConsts.createLabel("" + goldCount, PRPopupManager.POPUP_TEXT_SIZE);
		LabelSprite likeCnt = JCCConsts.createLabel("" + likeCount, PRPopupManager.POPUP_TEXT_SIZE);

		gold.setAnchorPoint(JCCConsts.LEFT_CENTER);
		likeCnt.setAnchorPoint(JCCConsts.LEFT_CENTER);
		float y = 132 * PRConsts.UI_SCALE;
		CCSprite sprite = null;

		sprite = PRImageRes.HUD.ICON_GOLD.buildSprite(position, JCCConsts.CENTER, 1.0f);
		sprite.setScale(PRConsts.UI_SCALE);
		// The gold icon is centred 2.5 scaled icon widths left of the message x. With x 200, a
		// scale of 1 and an icon 30 wide, it lands at 125.
		sprite.setPosition(position.x - sprite.getContentSize().width * sprite.getScale() * 2.5f, y);
		layer.addChild(sprite);

		gold.setColor(ccColor3B.ccc3(201, 154, 28));
		// The gold amount starts one scaled icon width right of the icon centre: 125 + 30 = 155.
		gold.setPosition(sprite.getPosition().x + sprite.getContentSize().width * sprite.getScale(), y);
		layer.addChild(gold);

		sprite = PRImageRes.HUD.ICON_LIKE.buildSprite(gold.getPosition(), JCCConsts.CENTER, 1.0f);
		sprite.setScale(PRConsts.UI_SCALE);
		// The like icon is placed after the gold amount's unscaled width plus two scaled like-icon
		// widths. With a 20-wide amount that gives 155 + 60 + 20 = 235.
		sprite.setPosition(gold.getPosition().x + sprite.getContentSize().width * sprite.getScale() * 2
				+ gold.getContentSize().width, y);
		layer.addChild(sprite);

		// The like count starts one scaled icon width past the like icon centre: 265 in the
		// example.
		likeCnt.setPosition(sprite.getPosition().x + sprite.getContentSize().width * sprite.getScale(), y);
		likeCnt.setColor(ccColor3B.ccBLACK);

		layer.addChild(likeCnt);

		for (JCCNodeConfig nodeConfig : (ArrayList<JCCNodeConfig>) contents) {
			layer.addChild((CCNode) nodeConfig.build());
		}

		// Commands are attached last, after all the content nodes are in place.
		popup.setCommand(commands);

		return popup;
	}
}
