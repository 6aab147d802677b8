// Stand-in for the cocos2d-android engine: a named rect of a texture, as sprites display and animations step through.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/** The offset of a trimmed frame only matters for drawing, so it is not kept. */
public class CCSpriteFrame {
	final CCTexture2D texture;
	final CGRect rect;
	/** Null when not given: the rect size is the size then. */
	final CGSize originalSize;

	private CCSpriteFrame(CCTexture2D texture, CGRect rect, CGPoint offset, CGSize originalSize) {
		this.texture = texture;
		this.rect = CGRect.make(rect.origin, rect.size);
		this.originalSize = originalSize == null ? null : CGSize.make(originalSize.width, originalSize.height);
	}

	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
		return new CCSpriteFrame(texture, rect, offset, null);
	}

	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset, CGSize originalSize) {
		return new CCSpriteFrame(texture, rect, offset, originalSize);
	}
}
