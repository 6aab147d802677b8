/*
 * Exposes CCSprite's file-name and texture constructors unchanged under a final subclass.
 */
package app.label;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

/**
 * 对CCSprite的简单封装
 */
public final class TextureSprite extends CCSprite {
	
	public TextureSprite(String fileName) {
		super(fileName);
	}	

	public TextureSprite(CCTexture2D texture) {
		super(texture);
	}
}
