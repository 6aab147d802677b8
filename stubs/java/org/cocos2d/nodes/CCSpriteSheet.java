// Stand-in for the cocos2d-android engine: a node whose child sprites share one texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture;

	private CCSpriteSheet(CCTexture2D tex) {
		texture = tex;
	}

	public static CCSpriteSheet spriteSheet(CCTexture2D tex) {
		return new CCSpriteSheet(tex);
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
