package com.dalsalix.pucca.widget;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Level badge: the level icon with the level number on it, centred on the node's origin.
 */
public class PRLevelStar extends CCNode {

	public static final float FONT = 26;
	public static final float TIME = 0.3f;

	private CCSprite icon;
	private CCSprite effect;
	private LabelSprite number;

	public PRLevelStar(int level) {
		icon = PRImageRes.HUD.ICON_LEVEL.buildSprite(CGPoint.zero());
		addChild(icon);

		number = JCCConsts.createLabel(String.valueOf(level), CGPoint.zero(), JCCConsts.CENTER,
				ccColor3B.ccWHITE, FONT, LabelTexture.flagStroke);
		addChild(number, 1);

		setContentSize(icon.getContentSize());
	}

	public void setLevel(int level) {
		number.setString(String.valueOf(level));
	}

	/**
	 * Pulse: a copy of the icon grows to twice its size and fades out over TIME, as PRHudSource
	 * does for its icon.
	 */
	public void showEffect() {
		if (effect == null) {
			effect = CCSprite.sprite(icon.getTexture());
			effect.setPosition(icon.getPosition());
			addChild(effect);
		}
		effect.stopAllActions();
		effect.setOpacity(255);
		effect.setScale(icon.getScale());
		effect.runAction(CCSpawn.actions(CCScaleTo.action(TIME, icon.getScale() * 2), CCFadeTo.action(TIME, 0)));
	}
}
