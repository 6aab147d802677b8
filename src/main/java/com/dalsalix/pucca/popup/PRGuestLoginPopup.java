/*
 * Shows a guest-login message above a platform login widget, then closes itself in response to
 * platform login events. The popup registers with the platform event bus on enter and unregisters
 * on exit, so it hears events only while it is attached to the scene. A success event just shows
 * the loading view. Failure events, or the final finish event, hide the loading view and schedule
 * a one-shot callback that closes the popup, with the finish path first reporting the user id and
 * refreshing the HUD.
 */
package com.dalsalix.pucca.popup;

import static com.dalsalix.cocos2d.JCCConsts.CENTER;
import static com.dalsalix.pucca.PRConsts.UI_SCALE;
import static org.cocos2d.types.ccColor3B.ccBLACK;

import GameScene.GameScene;

import android.graphics.Paint.Align;

import app.data.PlatformData;
import app.label.LabelSprite;
import app.label.LabelTexture;
import app.platform.PlatformEvent;
import app.platform.PlatformEventBus;
import app.platform.PlatformListener;

import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.widget.PRPlatformLogin;

import org.cocos2d.types.CGSize;

import widgets.LoadingViewWidget;

public class PRGuestLoginPopup extends JCCPopup implements PRScriptRes, PlatformListener {
	private PRPlatformLogin kakaoView;
	
	public PRGuestLoginPopup() {
		super(JCCPopupConfig.Style.GOOD, VIEW_GUEST_LOGIN.buildSingle(), true);
		JCCLayer menu = getContentLayer();
		CGSize contentSize = menu.getContentSize();

		// The message box is 20 narrower and 100 shorter than the content area, leaving the bottom
		// band for the login widget.
		CGSize msgSize = CGSize.make(contentSize.width - 20, contentSize.height - 100);
		LabelSprite msgLabel = LabelSprite.createLabelWithSize(VIEW_GUEST_LOGIN_TEXT2.buildSingle(), msgSize, Align.CENTER, "", 22f * UI_SCALE, LabelTexture.flagBold);
		msgLabel.setColor(ccBLACK);
		msgLabel.setAnchorPoint(CENTER);
		msgLabel.setPosition(contentSize.width / 2, (contentSize.height / 2) + 20 * UI_SCALE);
		menu.addChild(msgLabel);
		
		kakaoView = new PRPlatformLogin(false);
		// The login widget sits near the bottom edge, below the message raised 20 * UI_SCALE above
		// centre.
		kakaoView.setPosition(contentSize.width / 2, 32 * UI_SCALE);
		menu.addChild(kakaoView);
	}
	
	// Scheduled after a failed login: closes the popup.
	public void fail(float dt) {
		hide();
		// Unscheduling here makes the scheduled callback run once instead of every tick.
		unschedule("fail");
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		PlatformEventBus.getInstance().addListener(this);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		PlatformEventBus.getInstance().removeListener(this);
	}
	
	@Override
	public void onPlatformEvent(PlatformEvent event, Object data1, Object data2, Object data3) {
		switch (event) {
			case LOGIN_SUCCESS:
				// The popup stays open here; it closes only on a later failure or FINISH_LOGIN
				// event.
				LoadingViewWidget.getInstance().show(this, "kakaoLogin");
				break;
			case LOGIN_FAIL:
			case GETUSER_FAIL:
			case NOT_REGISTERED_USER:
			case GAE_LOGIN_FAIL:
			case GAE_GAME_DATA_FAIL:
				// All five failure events fall through to this one branch.
				LoadingViewWidget.getInstance().hide(this, "Fail");
				schedule("fail");
				break;
			case FINISH_LOGIN:
				LoadingViewWidget.getInstance().hide(this, "Fail");
				schedule("succeed");
		}
	}
	
	// Scheduled after the login finished: shows the result, refreshes the HUD and closes the popup.
	public void succeed(float dt) {
		PRPopupManager.showOptionPopup(COMMON_POPUP_TITLE2.buildSingle(), POPUP_KAKAOLOGIN.buildSingle(PlatformData.getInstance().getUserId()));
		GameScene.instance.getSelfHud().refreshLogin();
		hide();
		unschedule("succeed");
	}
}
