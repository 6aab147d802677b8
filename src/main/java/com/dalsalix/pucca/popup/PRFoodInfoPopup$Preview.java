/*
 * Preview widget for the food info popup, keyed by a recipe image key, that draws over the small
 * popup box image as its back.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.widget.PRDocsPreview;

final class PRFoodInfoPopup$Preview extends PRDocsPreview {
	public PRFoodInfoPopup$Preview(String key) {
		super(key);
	}

	@Override
	protected final JCCImageData getBackImage() {
		return PRImageRes.POPUP.SMALL.POPUP_BOX_SMALL;
	}

}
