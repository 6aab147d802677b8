// Stand-in for the cocos2d-android engine: a mutable 2-D point.
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public CGPoint() {
	}

	public static CGPoint make(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static CGPoint ccp(float x, float y) {
		return make(x, y);
	}

	public static CGPoint zero() {
		return new CGPoint();
	}

	public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
		return make(a.x + b.x, a.y + b.y);
	}

	public static boolean ccpFuzzyEqual(CGPoint a, CGPoint b, float variance) {
		return Math.abs(a.x - b.x) <= variance && Math.abs(a.y - b.y) <= variance;
	}

	public static boolean equalToPoint(CGPoint a, CGPoint b) {
		return a.x == b.x && a.y == b.y;
	}

	public void set(CGPoint p) {
		x = p.x;
		y = p.y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
