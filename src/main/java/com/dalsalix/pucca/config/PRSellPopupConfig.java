/*
 * Builds a lacking-style sell popup: a centred message, then a row with a gold or gem icon and the
 * price amount, then any extra content nodes, and finally the commands. The title is always the
 * same script entry; only the style and the price change. The price row takes its x from the
 * message position, so it is centred under the message.
 */
package com.dalsalix.pucca.config;

import android.graphics.Paint;

import app.data.PriceType;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCNodeConfig;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRLackingPopup;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRSellPopupConfig extends PRPopupConfig {
	private PRPrice type = null;

	public PRSellPopupConfig(JCCPopupConfig.Style style, PRPrice type) {
		super(style, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle());
		this.type = type;
	}

	public PRSellPopupConfig(PRPrice type) {
		super(JCCPopupConfig.Style.GOOD, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle());
		this.type = type;
	}

	@Override
	public JCCPopup build() {

		PRLackingPopup popup = null;
		// A custom close-button config takes priority; otherwise only the closeable flag decides
		// whether the popup can be closed.
		if (close != null) {
			popup = new PRLackingPopup(style, title, close.build());
		} else {
			popup = new PRLackingPopup(style, title, closeable);
		}
		JCCLayer layer = popup.getContentLayer();

		CGSize size = layer.getContentSize();
		if (message != null) {
			// The message is centred 20 units above the layer's middle and wraps inside a 24-unit
			// margin. For a 400x300 layer it is placed at (200,170) with a 352x252 box.
			message.position(CGPoint.make(size.width / 2, size.height / 2 + 20));

			message.dimensions(CGSize.make(size.width - 48, size.height - 48));
			message.alignment(Paint.Align.CENTER);

			message.anchor(JCCConsts.CENTER);
			layer.addChild(message.build());
		}
		if (type != null) {
			// The price row sits at a fixed height of 124 times the UI scale, regardless of the
			// message length.
			float y = 124 * PRConsts.UI_SCALE;
			CGPoint position = CGPoint.make(message.getPostion().x, y);
			LabelSprite label = JCCConsts.createLabel("" + type.getValue(), PRPopupManager.POPUP_TEXT_SIZE);
			label.setAnchorPoint(JCCConsts.LEFT_CENTER);
			CCSprite sprite = null;
			if (type.getType() == PriceType.GOLD) {
				sprite = PRImageRes.HUD.ICON_GOLD.buildSprite(position, JCCConsts.CENTER, PRConsts.UI_SCALE);
				layer.addChild(sprite);
				label.setColor(ccColor3B.ccc3(201, 154, 28));
				// The icon is centred and moved left by its own content width. With a message x of
				// 200 and an icon 40 wide, the icon centre lands at 160.
				sprite.setPosition(position.x - sprite.getContentSize().width, position.y);
			} else if (type.getType() == PriceType.GEM) {
				sprite = PRImageRes.HUD.ICON_GEM.buildSprite(position, JCCConsts.CENTER, PRConsts.UI_SCALE);
				layer.addChild(sprite);
				label.setColor(ccColor3B.ccc3(0, 204, 255));
				sprite.setPosition(position.x - sprite.getContentSize().width, position.y);
			}

			// The label is anchored on its left edge at the icon centre plus one icon width, so it
			// starts exactly at the message x (160 + 40 = 200).
			label.setPosition(sprite.getPosition().x + sprite.getContentSize().width, sprite.getPosition().y);
			layer.addChild(label);
		}
		// Extra content nodes are added after the price row, so they draw on top of it.
		for (JCCNodeConfig nodeConfig : (ArrayList<JCCNodeConfig>) contents) {
			layer.addChild((CCNode) nodeConfig.build());
		}

		popup.setCommand(commands);

		return popup;
	}
}
