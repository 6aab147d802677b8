// Stand-in for the cocos2d-android engine: a node with colour and opacity (what fade actions drive).
package org.cocos2d.protocols;

import org.cocos2d.types.ccColor3B;

public interface CCRGBAProtocol {
	void setColor(ccColor3B color);

	ccColor3B getColor();

	void setOpacity(int opacity);

	int getOpacity();

	void setOpacityModifyRGB(boolean b);

	boolean doesOpacityModifyRGB();
}
