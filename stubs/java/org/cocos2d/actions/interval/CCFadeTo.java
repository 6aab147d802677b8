// Stand-in for the cocos2d-android engine: changes the opacity of a node with colour and opacity; other nodes are left as they are.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeTo extends CCFiniteTimeAction {
	/** -1: from the node's opacity when it starts. */
	private final int from;
	private final int to;
	private int start;

	CCFadeTo(float d, int from, int to) {
		super(d);
		this.from = from;
		this.to = to;
	}

	public static CCFadeTo action(float d, int opacity) {
		return new CCFadeTo(d, -1, opacity);
	}

	@Override
	public CCFadeTo copy() {
		return new CCFadeTo(duration, from, to);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		if (node instanceof CCRGBAProtocol)
			start = from >= 0 ? from : ((CCRGBAProtocol) node).getOpacity();
	}

	@Override
	public void update(float t) {
		if (target instanceof CCRGBAProtocol)
			((CCRGBAProtocol) target).setOpacity((int) (start + (to - start) * t));
	}
}
