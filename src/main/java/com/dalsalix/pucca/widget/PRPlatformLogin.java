package com.dalsalix.pucca.widget;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;
import app.platform.ServiceLocator;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCTouchNode;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * The platform login button, centred on the node's origin. With agreement on, a terms checkbox and
 * a link to the terms sit above it (the title puts its guest login under it); isApply tells whether
 * the box is ticked.
 */
public class PRPlatformLogin extends JCCTouchNode implements PRScriptRes {

	public static final float FONT = 24;
	public static final float AGREE_FONT = 18;

	private JCCButton login;
	private PRSwitchButton agree;

	public PRPlatformLogin(boolean agreement) {
		login = PRImageRes.INTRO.PLATFORM.buildButton(this, "onLoginClick", PRConsts.UI_SCALE);
		login.setPosition(CGPoint.zero());
		login.setText(VIEW_GUEST_KAKAO_LOGIN.buildSingle(), FONT);
		login.scaleTextToSize(login.getContentSize().width - 24f);
		addChild(login);

		if (agreement) {
			float y = (login.getContentSize().height / 2 + 20) * PRConsts.UI_SCALE;

			agree = new PRSwitchButton(PRSwitchButton.Style.ON_OFF, false, null);
			agree.setScale(0.5f * PRConsts.UI_SCALE);
			agree.setPosition(-150 * PRConsts.UI_SCALE, y);
			addChild(agree);

			LabelSprite text = JCCConsts.createLabel(VIEW_GUEST_AGREE_SCRIPT.buildSingle(), CGPoint.make(-110 * PRConsts.UI_SCALE, y),
					JCCConsts.LEFT_CENTER, ccColor3B.ccWHITE, AGREE_FONT * PRConsts.UI_SCALE, LabelTexture.flagStroke);
			addChild(text);

			LabelSprite linkText = JCCConsts.createLabel(VIEW_GUEST_AGREE_SCRIPT_01.buildSingle(), Paint.Align.CENTER,
					AGREE_FONT, LabelTexture.flagStroke | LabelTexture.flagUnderline);
			JCCButton link = new JCCButton(linkText, new JCCSelector(null, this, "onAgreeLinkClick"));
			link.setScale(PRConsts.UI_SCALE);
			link.setPosition(text.getPosition().x + text.getContentSize().width * text.getScale()
					+ (linkText.getContentSize().width / 2 + 8) * PRConsts.UI_SCALE, y);
			addChild(link);
		}
	}

	/**
	 * True when the terms box is ticked, and always true when there is no box.
	 */
	public boolean isApply() {
		return agree == null || agree.isEnabled();
	}

	public void onAgreeLinkClick(Object sender) {
		PRPopupManager.showWebPopup(VIEW_GUEST_AGREE_URL.buildSingle(), VIEW_GUEST_AGREE_TITLE.buildSingle());
	}

	public void onLoginClick(Object sender) {
		ServiceLocator.getAuthPlatform().login();
	}
}
