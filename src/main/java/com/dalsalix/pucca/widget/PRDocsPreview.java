/*
 * Shows one image sprite centred at this preview's origin. Every constructor funnels into the
 * (CCSprite, CGSize) one. A null size leaves the sprite's own scale as is; otherwise the smaller
 * of the two axis factors is applied to both axes.
 */
package com.dalsalix.pucca.widget;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRDocsPreview extends PRPreview implements PRConsts.MenuData {

	private CCSprite image;

	public PRDocsPreview(JCCImageData img, CGSize size) {
		this(img.buildSprite(), size);
	}

	public PRDocsPreview(String image) {
		this(JCCImageData.output(image).buildSprite(), null);
	}

	public PRDocsPreview(String image, CGSize size) {
		this(JCCImageData.output(image).buildSprite(), size);
	}

	public PRDocsPreview(CCSprite image) {
		this(image, null);
	}

	public PRDocsPreview(CCSprite image, CGSize size) {
		this.image = image;
		addChild(this.image);
		CGPoint center = CGPoint.zero();
		this.image.setPosition(center);

		if (size != null) {
			CGPoint scale = JCCConsts.calculateScaleAtSize(this.image.getContentSize(), size);
			this.image.setScale(Math.min(scale.x, scale.y));
			this.image.setPosition(center);
		}
	}

	public void showBG(boolean show) {
		// Toggles the background from PRPreview when there is one; with no background it does
		// nothing.
		if (getBack() != null) getBack().setVisible(show);
	}
}
