// Stand-in for the cocos2d-android engine: a mutable 2-D size.
package org.cocos2d.types;

public class CGSize {
	public float width, height;

	public static CGSize make(float w, float h) {
		CGSize s = new CGSize();
		s.width = w;
		s.height = h;
		return s;
	}

	public static CGSize zero() {
		return new CGSize();
	}

	public static boolean equalToSize(CGSize a, CGSize b) {
		return a.width == b.width && a.height == b.height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
