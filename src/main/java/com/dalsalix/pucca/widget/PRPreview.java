package com.dalsalix.pucca.widget;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Base of the previews: a node centred on its origin, with a back sprite behind whatever the
 * subclass adds. getBackImage picks the back; null means no back, and getBack then returns null.
 */
public abstract class PRPreview extends CCNode {

	private CCSprite back;

	/**
	 * getBackImage runs here, before the subclass constructor, so an override must not read
	 * subclass fields.
	 */
	public PRPreview() {
		JCCImageData image = getBackImage();
		if (image != null) {
			back = image.buildSprite(CGPoint.zero());
			addChild(back, -1);
		}
	}

	public CCNode getBack() {
		return back;
	}

	protected JCCImageData getBackImage() {
		return PRImageRes.MENU.COMMON.MENU_CELL_BACK;
	}
}
