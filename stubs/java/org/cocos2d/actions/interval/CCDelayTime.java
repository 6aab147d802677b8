// Stand-in for the cocos2d-android engine: waits.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/**
 * reverse() throws here; cocos2d returns a delay of equal length.
 */
public class CCDelayTime extends CCFiniteTimeAction {
	private CCDelayTime(float d) {
		super(d);
	}

	public static CCDelayTime action(float d) {
		return new CCDelayTime(d);
	}

	@Override
	public CCDelayTime copy() {
		return new CCDelayTime(duration);
	}

	@Override
	public void update(float t) {
	}
}
