// Stand-in for the cocos2d-android engine: moves a node from its current position to the given one.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
	private final CGPoint end;
	protected CGPoint start, delta;

	CCMoveTo(float d, CGPoint end) {
		super(d);
		this.end = CGPoint.make(end.x, end.y);
	}

	public static CCMoveTo action(float d, CGPoint pos) {
		return new CCMoveTo(d, pos);
	}

	@Override
	public CCMoveTo copy() {
		return new CCMoveTo(duration, end);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getPosition();
		delta = CGPoint.make(end.x - start.x, end.y - start.y);
	}

	@Override
	public void update(float t) {
		target.setPosition(CGPoint.make(start.x + delta.x * t, start.y + delta.y * t));
	}
}
