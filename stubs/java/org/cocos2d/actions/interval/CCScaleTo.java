// Stand-in for the cocos2d-android engine: scales a node from its current scale to the given one.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	private final float endX, endY;
	private float startX, startY;

	private CCScaleTo(float d, float sx, float sy) {
		super(d);
		endX = sx;
		endY = sy;
	}

	public static CCScaleTo action(float d, float s) {
		return new CCScaleTo(d, s, s);
	}

	public static CCScaleTo action(float d, float sx, float sy) {
		return new CCScaleTo(d, sx, sy);
	}

	@Override
	public CCScaleTo copy() {
		return new CCScaleTo(duration, endX, endY);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		startX = node.getScaleX();
		startY = node.getScaleY();
	}

	@Override
	public void update(float t) {
		float x = startX + (endX - startX) * t, y = startY + (endY - startY) * t;
		if (x == y) {
			target.setScale(x);
		} else {
			target.setScaleX(x);
			target.setScaleY(y);
		}
	}
}
