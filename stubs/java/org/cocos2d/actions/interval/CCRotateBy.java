// Stand-in for the cocos2d-android engine: turns a node by an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCFiniteTimeAction {
	private final float angle;
	private float start;

	private CCRotateBy(float d, float angle) {
		super(d);
		this.angle = angle;
	}

	/** angle in degrees, clockwise. */
	public static CCRotateBy action(float d, float angle) {
		return new CCRotateBy(d, angle);
	}

	@Override
	public CCRotateBy copy() {
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getRotation();
	}

	@Override
	public void update(float t) {
		target.setRotation(start + angle * t);
	}
}
