// Stand-in for the cocos2d-android engine: something a node runs frame by frame.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	/** The node running this action. */
	protected CCNode target;
	private int tag = -1;

	public abstract CCAction copy();

	public void setTag(int tag) {
		this.tag = tag;
	}

	/** Called by CCNode.runAction, and by composite actions for their parts. */
	public void startWithTarget(CCNode node) {
		target = node;
	}

	/** Advances by dt seconds; called by the scheduler. */
	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
	}
}
