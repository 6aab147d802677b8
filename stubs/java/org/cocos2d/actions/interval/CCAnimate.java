// Stand-in for the cocos2d-android engine: shows the frames of an animation on a sprite, delay seconds each.
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * Stopping leaves the last frame shown here, while the sprite from cocos2d-android's
 * CCAnimate.action gets its original frame back.
 */
public class CCAnimate extends CCFiniteTimeAction {
	private final CCAnimation animation;

	private CCAnimate(CCAnimation animation) {
		super(animation.frames().size() * animation.delay());
		this.animation = animation;
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	@Override
	public CCAnimate copy() {
		return new CCAnimate(animation);
	}

	@Override
	public void update(float t) {
		ArrayList<CCSpriteFrame> frames = animation.frames();
		if (frames.isEmpty() || !(target instanceof CCSprite))
			return;
		int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((CCSprite) target).setDisplayFrame(frames.get(i));
	}
}
