/*
 * A tab button built from an icon image that fades its icon and label while unselected and can
 * show an alert badge, which appears only once addAlert attaches it to the content.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class PRTabButton extends JCCButton {
	private CCSprite alert = PRImageRes.MENU.COMMON.ICON_ALERT02.buildSprite();

	public PRTabButton(JCCImageData iconImage, Object target, Object performer, String tag) {
		super(iconImage.buildSprite(), target, performer, tag);
		alert.setPosition(-82f, 14f);
	}

	public void addAlert() {
		getContent().addChild(alert);
	}

	public void setAlertVisible(boolean isVisible) {
		alert.setVisible(isVisible);
	}

	@Override
	public void setSelect(boolean isSelect) {
		super.setSelect(isSelect);
		if (getIcon() != null)
			getIcon().setOpacity(isSelect ? 0xff : 0x80);
		if (getText() != null) {
			getText().setColor(isSelect ? ccColor3B.ccWHITE : ccColor3B.ccGRAY);
			getText().setOpacity(isSelect ? 0xff : 0x80);
		}
	}
}
