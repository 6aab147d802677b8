// Stand-in for the cocos2d-android engine: a node showing a rect of a texture, with colour, opacity and flips.
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode implements CCRGBAProtocol {
	/**
	 * Texture, rect, colour, opacity and flips are only stored in this stub: visit draws nothing,
	 * so none of them shows on screen, unlike the engine's sprite, which renders with them.
	 */
	private CCTexture2D texture;
	private final CGRect rect = CGRect.zero();
	private final ccColor3B color = new ccColor3B(255, 255, 255);
	private int opacity = 255;
	private boolean opacityModifyRGB, flipX, flipY;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	/** The image at an asset path or an absolute file; throws if there is none. */
	public CCSprite(String path) {
		this(image(path));
	}

	private static CCTexture2D image(String path) {
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(path);
		if (tex == null)
			throw new IllegalArgumentException("no image " + path);
		return tex;
	}

	/** A null texture gives an empty sprite. */
	public CCSprite(CCTexture2D tex) {
		this();
		texture = tex;
		if (tex != null) {
			CGSize s = tex.getContentSize();
			setTextureRect(0, 0, s.width, s.height, false);
		}
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCTexture2D tex) {
		return new CCSprite(tex);
	}

	public static CCSprite sprite(CCTexture2D tex, CGRect rect) {
		CCSprite s = new CCSprite(tex);
		s.setTextureRect(rect);
		return s;
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite s = new CCSprite();
		s.setDisplayFrame(frame);
		return s;
	}

	public static CCSprite sprite(Bitmap bitmap, String key) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(bitmap, key));
	}

	public void setTexture(CCTexture2D tex) {
		texture = tex;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setTextureRect(CGRect r) {
		setTextureRect(r.origin.x, r.origin.y, r.size.width, r.size.height, false);
	}

	public void setTextureRect(float x, float y, float w, float h, boolean rotated) {
		rect.set(x, y, w, h);
		setContentSize(w, h);
	}

	public CGRect getTextureRect() {
		return CGRect.make(rect.origin, rect.size);
	}

	/** Texture and rect of the frame; the content size is the frame's original size when it has one. */
	public void setDisplayFrame(CCSpriteFrame frame) {
		texture = frame.texture;
		setTextureRect(frame.rect);
		if (frame.originalSize != null)
			setContentSize(frame.originalSize);
	}

	public void setFlipX(boolean b) {
		flipX = b;
	}

	public boolean getFlipX() {
		return flipX;
	}

	public void setFlipY(boolean b) {
		flipY = b;
	}

	@Override
	public void setColor(ccColor3B c) {
		color.r = c.r;
		color.g = c.g;
		color.b = c.b;
	}

	@Override
	public ccColor3B getColor() {
		return new ccColor3B(color.r, color.g, color.b);
	}

	@Override
	public void setOpacity(int o) {
		opacity = o;
	}

	@Override
	public int getOpacity() {
		return opacity;
	}

	@Override
	public void setOpacityModifyRGB(boolean b) {
		opacityModifyRGB = b;
	}

	@Override
	public boolean doesOpacityModifyRGB() {
		return opacityModifyRGB;
	}
}
