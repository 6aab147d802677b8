// Stand-in for the cocos2d-android engine: runs an action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * reverse() throws here; cocos2d returns a CCRepeat of the reversed action, the same number of
 * times.
 */
public class CCRepeat extends CCFiniteTimeAction {
	private final CCFiniteTimeAction other;
	private final int times;
	private int done;

	private CCRepeat(CCFiniteTimeAction other, int times) {
		super(other.getDuration() * times);
		this.other = other;
		this.times = times;
	}

	public static CCRepeat action(CCFiniteTimeAction other, int times) {
		return new CCRepeat(other, times);
	}

	@Override
	public CCRepeat copy() {
		return new CCRepeat(other.copy(), times);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		done = 0;
		other.startWithTarget(node);
	}

	@Override
	public void update(float t) {
		float runs = t >= 1 ? times : t * times;
		while (done < times && runs >= done + 1) {
			other.update(1);
			other.stop();
			if (++done < times)
				other.startWithTarget(target);
		}
		if (done < times)
			other.update(runs - done);
	}

	@Override
	public void stop() {
		if (done < times)
			other.stop();
	}
}
