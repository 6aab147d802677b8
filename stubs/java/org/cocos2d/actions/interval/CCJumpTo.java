// Stand-in for the cocos2d-android engine: moves a node to a position in parabolic hops.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCJumpTo extends CCFiniteTimeAction {
	private final CGPoint end;
	private final float height;
	private final int jumps;
	private CGPoint start;

	private CCJumpTo(float d, CGPoint end, float height, int jumps) {
		super(d);
		this.end = CGPoint.make(end.x, end.y);
		this.height = height;
		this.jumps = jumps;
	}

	public static CCJumpTo action(float d, CGPoint pos, float height, int jumps) {
		return new CCJumpTo(d, pos, height, jumps);
	}

	@Override
	public CCJumpTo copy() {
		return new CCJumpTo(duration, end, height, jumps);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getPosition();
	}

	@Override
	public void update(float t) {
		float f = (t * jumps) % 1f;
		float hop = 4 * height * f * (1 - f);
		target.setPosition(CGPoint.make(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t + hop));
	}
}
