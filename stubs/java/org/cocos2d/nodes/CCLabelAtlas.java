// Stand-in for the cocos2d-android engine: a label drawn from a fixed-size character map image.
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;

public class CCLabelAtlas extends CCNode implements CCRGBAProtocol {
	private final ccColor3B color = new ccColor3B(255, 255, 255);
	private int opacity = 255;
	private boolean opacityModifyRGB;

	private CCLabelAtlas(String text, int itemWidth, int itemHeight) {
		setContentSize(text.length() * itemWidth, itemHeight);
	}

	/** Characters from startChar on sit left to right in the map, itemWidth x itemHeight each. */
	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, itemWidth, itemHeight);
	}

	public float getHeight() {
		return getContentSizeRef().height;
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
