/*
 * Builds a preview node holding one sprite that loops an actor's walk animation. Both constructors
 * fetch the sprite through getSprite and then place it. The first uses a caller-given position and
 * scale, and the second uses the popup offset and ratio from UIConfig. In both, showHead picks the
 * animation direction.
 */
package com.dalsalix.pucca.widget;

import Helper.mcActorHelper;
import Helper.mcActorSpriteHelper;

import com.dalsalix.UIConfig;
import com.dalsalix.pucca.PRConsts;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;

public class PRActorPreview extends PRPreview {

	private CCSprite sprite;

	public PRActorPreview(String actorId, boolean showHead, CGPoint pos, float scale) {
		boolean isLeft = false;
		String face = null;
		// showHead true uses the "left" frames unflipped; false uses the "right" frames mirrored
		// with setFlipX.
		if (showHead) {
			face = "left";
			isLeft = false;
		}
		else {
			face = "right";
			isLeft = true;
		}
		String action = actorId + "_walk";
		sprite = getSprite(actorId, action, face);
		if (sprite == null) {
			return;
		}
		addChild(sprite);
		sprite.setPosition(pos);
		sprite.setFlipX(isLeft);
		sprite.setScale(scale);
	}

	public PRActorPreview(String actorId, boolean showHead, boolean body) {
		boolean isLeft = false;
		String face = null;
		if (showHead) {
			face = "left";
			isLeft = false;
		}
		else {
			face = "right";
			isLeft = true;
		}
		String action = actorId + "_walk";
		sprite = getSprite(actorId, action, face);
		if (sprite == null) {
			return;
		}
		addChild(sprite);
		sprite.setPosition(0, UIConfig.getPopupActorPosition(actorId));
		sprite.setFlipX(isLeft);
		// For example, a popup ratio of 1.25 gives a scale of 1.0.
		sprite.setScale(UIConfig.getPopupActorRatio(actorId) * 0.8f);

		// body replaces the popup scale with 1 and lifts the sprite by 32 * UI_SCALE above the
		// popup offset.
		if (body) {
			sprite.setScale(1);
			sprite.setPosition(0, 32 * PRConsts.UI_SCALE + UIConfig.getPopupActorPosition(actorId));
		}
	}

	/**
	 * Returns null when there is no animation or it has no frames; both constructors then add no
	 * sprite.
	 */
	public CCSprite getSprite(String actorId, String action, String orientation) {
		CCSprite sprite = null;
		// The animation is looked up by action key, orientation and the actor's step from
		// mcActorHelper.
		CCAnimation anim = mcActorSpriteHelper.getActorAnimation(action, orientation,
				mcActorHelper.getActorStep(actorId));

		if (anim != null) {
			ArrayList<CCSpriteFrame> frames = anim.frames();
			if (frames != null && frames.size() > 0) {
				// The first frame gives the sprite its initial image and size before the looping
				// animation takes over; the 300,300 position is overwritten by both constructors.
				sprite = CCSprite.sprite(frames.get(0));
				sprite.setPosition(300f, 300f);
				sprite.runAction(CCRepeatForever.action(CCAnimate.action(anim)));
			}
		}
		return sprite;
	}
}
