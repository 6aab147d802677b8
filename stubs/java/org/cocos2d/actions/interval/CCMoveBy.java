// Stand-in for the cocos2d-android engine: moves a node by a distance.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
	private final CGPoint by;

	private CCMoveBy(float d, CGPoint by) {
		super(d, by);
		this.by = CGPoint.make(by.x, by.y);
	}

	public static CCMoveBy action(float d, CGPoint by) {
		return new CCMoveBy(d, by);
	}

	@Override
	public CCMoveBy copy() {
		return new CCMoveBy(duration, by);
	}

	@Override
	public CCMoveBy reverse() {
		return new CCMoveBy(duration, CGPoint.make(-by.x, -by.y));
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		delta = CGPoint.make(by.x, by.y);
	}
}
