// Stand-in for the cocos2d-android engine: runs an action again and again until stopped.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Unlike cocos2d, where reverse() repeats the reversed inner action forever, this stub has no
 * reverse().
 */
public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction other;

	private CCRepeatForever(CCFiniteTimeAction other) {
		this.other = other;
	}

	public static CCRepeatForever action(CCFiniteTimeAction other) {
		return new CCRepeatForever(other);
	}

	@Override
	public CCRepeatForever copy() {
		return new CCRepeatForever(other.copy());
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		other.startWithTarget(node);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			float over = other.elapsed - other.duration;
			other.startWithTarget(target);
			if (other.duration > 0 && over > 0)
				other.step(over);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void stop() {
		other.stop();
	}
}
