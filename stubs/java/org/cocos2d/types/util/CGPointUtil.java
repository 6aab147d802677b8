// Stand-in for the cocos2d-android engine: in-place point helpers.
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;

public final class CGPointUtil {
	public static void zero(CGPoint p) {
		p.set(0, 0);
	}
}
