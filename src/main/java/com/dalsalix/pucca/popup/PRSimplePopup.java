/*
 * Creates a base popup with caller-chosen style, title and modality, adding nothing.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.config.JCCPopupConfig;

public class PRSimplePopup extends PRBasePopup {

	public PRSimplePopup(JCCPopupConfig.Style style, String title, boolean modal) {

		super(style, title, modal);
	}
}
