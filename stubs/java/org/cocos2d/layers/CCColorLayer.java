// Stand-in for the cocos2d-android engine: a layer filled with one colour.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * Colour and opacity are only stored in this stub; with CCNode.visit drawing nothing, no fill is
 * shown, unlike the engine's layer, which draws its box in them.
 */
public class CCColorLayer extends CCLayer implements CCRGBAProtocol {
	private final ccColor3B color;
	private int opacity;
	private boolean opacityModifyRGB;

	protected CCColorLayer(ccColor4B c, float w, float h) {
		color = new ccColor3B(c.r, c.g, c.b);
		opacity = c.a;
		setContentSize(w, h);
	}

	public static CCColorLayer node(ccColor4B c) {
		CGSize s = CCDirector.sharedDirector().winSize();
		return new CCColorLayer(c, s.width, s.height);
	}

	public static CCColorLayer node(ccColor4B c, float w, float h) {
		return new CCColorLayer(c, w, h);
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
