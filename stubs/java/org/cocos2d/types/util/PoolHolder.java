// Stand-in for the cocos2d-android engine: shared pools of scratch points and rects.
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.utils.pool.OneClassPool;

public final class PoolHolder {
	private static final PoolHolder instance = new PoolHolder();

	private final OneClassPool<CGPoint> points = new OneClassPool<CGPoint>() {
		@Override
		protected CGPoint allocate() {
			return CGPoint.zero();
		}
	};
	private final OneClassPool<CGRect> rects = new OneClassPool<CGRect>() {
		@Override
		protected CGRect allocate() {
			return CGRect.zero();
		}
	};

	public static PoolHolder getInstance() {
		return instance;
	}

	public OneClassPool<CGPoint> getCGPointPool() {
		return points;
	}

	public OneClassPool<CGRect> getCGRectPool() {
		return rects;
	}
}
