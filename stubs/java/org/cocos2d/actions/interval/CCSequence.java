// Stand-in for the cocos2d-android engine: runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	/** Index of the part started and not yet finished, or -1. */
	private int current;
	/** Index of the next part to start. */
	private int next;

	private CCSequence(CCFiniteTimeAction[] actions) {
		super(sum(actions));
		this.actions = actions;
	}

	private static float sum(CCFiniteTimeAction[] actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions)
			d += a.getDuration();
		return d;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions.clone());
	}

	@Override
	public CCSequence copy() {
		CCFiniteTimeAction[] c = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < c.length; i++)
			c[i] = actions[i].copy();
		return new CCSequence(c);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		current = -1;
		next = 0;
	}

	/** Finishes every part that ends by time t, starts those reached, and moves the one in progress. */
	@Override
	public void update(float t) {
		float now = t >= 1 ? Float.MAX_VALUE : t * duration;
		float start = 0;
		for (int i = 0; i < next; i++)
			start += actions[i].getDuration();
		while (true) {
			if (current >= 0) {
				CCFiniteTimeAction a = actions[current];
				float d = a.getDuration();
				float begin = start - d;
				if (now < begin + d) {
					a.update((now - begin) / d);
					return;
				}
				a.update(1);
				a.stop();
				current = -1;
			}
			if (next >= actions.length || now < start)
				return;
			current = next++;
			actions[current].startWithTarget(target);
			start += actions[current].getDuration();
		}
	}

	@Override
	public void stop() {
		if (current >= 0)
			actions[current].stop();
	}
}
