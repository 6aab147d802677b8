// Stand-in for the cocos2d-android engine: runs actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private final boolean[] finished;

	private CCSpawn(CCFiniteTimeAction[] actions) {
		super(max(actions));
		this.actions = actions;
		this.finished = new boolean[actions.length];
	}

	private static float max(CCFiniteTimeAction[] actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions)
			d = Math.max(d, a.getDuration());
		return d;
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		return new CCSpawn(actions.clone());
	}

	@Override
	public CCSpawn copy() {
		CCFiniteTimeAction[] c = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < c.length; i++)
			c[i] = actions[i].copy();
		return new CCSpawn(c);
	}

	/** Each part reversed, together. */
	@Override
	public CCSpawn reverse() {
		CCFiniteTimeAction[] r = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < r.length; i++)
			r[i] = actions[i].reverse();
		return new CCSpawn(r);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		for (int i = 0; i < actions.length; i++) {
			finished[i] = false;
			actions[i].startWithTarget(node);
		}
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		for (int i = 0; i < actions.length; i++) {
			if (finished[i])
				continue;
			float d = actions[i].getDuration();
			if (t >= 1 || now >= d) {
				finished[i] = true;
				actions[i].update(1);
				actions[i].stop();
			} else {
				actions[i].update(now / d);
			}
		}
	}

	@Override
	public void stop() {
		for (int i = 0; i < actions.length; i++)
			if (!finished[i])
				actions[i].stop();
	}
}
