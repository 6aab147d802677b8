/*
 * Wraps a named AnimationObject anchored at its centre and scales it uniformly by the smaller axis
 * factor so it fits the given size.
 */
package com.dalsalix.pucca.widget;

import GameScene.AnimationObject;

import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRAnimationPreview extends PRPreview {

	private AnimationObject anim;

	public PRAnimationPreview(String name, CGSize size) {
		anim = new AnimationObject(name);
		anim.setSpriteAnchor(0.5f, 0.5f);
		addChild(anim);

		CGPoint scale = JCCConsts.calculateScaleAtSize(anim.getSpriteMaxSize(), size);
		anim.setScale(Math.min(scale.x, scale.y));
	}
}
