/*
 * Walks a node tree depth-first, handling each node before recursing into every child that
 * getChildren returns. Both methods only change nodes that implement CCRGBAProtocol, but they
 * still descend through nodes that don't.
 */
package com.dalsalix.cocos2d.util;

import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;

public class JCCActions {

	public static final void CCActionAll(CCNode node, CCAction action)
	{
		// Only fade actions on color-capable nodes are run; any other action type is ignored
		// across the whole tree.
		boolean canDo = CCFadeTo.class.isInstance(action) && CCRGBAProtocol.class.isInstance(node);
		
		if (canDo)
		{
			// Each node runs its own copy, so the passed action instance itself is never started.
			node.runAction(action.copy());
		}

		List<CCNode> childs = node.getChildren();
		
		if (childs != null)
		{
			for (CCNode obj : childs)
			{
				CCActionAll(obj, action);
			}
		}
	}
	
	public static final void setOpacityAll(CCNode node, int opacity)
	{
		if (CCRGBAProtocol.class.isInstance(node))
		{
			// Scales the current opacity rather than replacing it: 200 with opacity 128 gives
			// 200/255*128 ≈ 100.4, truncated to 100. Repeated calls compound.
			int tmp = (int)(((CCRGBAProtocol)node).getOpacity() / 255.0f * opacity);
			
			((CCRGBAProtocol)node).setOpacity(tmp);
		}
		
		List<CCNode> childs = node.getChildren();
		
		if (childs != null)
		{
			for (CCNode obj : childs)
			{
				setOpacityAll(obj, opacity);
			}
		}
	}
}
