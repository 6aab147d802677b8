/*
 * Adds a platform login widget to the HUD layer and, where the auth platform allows it, a
 * guest-login text button, but only when the network is reachable and isLogoSuceess() is true. The
 * guest button calls onGuestCheck, which opens a popup; that popup's accept button names
 * onGuestAccept, and onGuestAccept starts the guest login. hidePlatformLogin only hides both
 * views.
 */
package com.valsaro.restaurantforkakao;

import JaldeRa.JaldeRa;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import app.platform.ServiceLocator;

import valsaro.AndroidNetwork.ApiClient;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.widget.PRPlatformLogin;

import util.mcDebug;

public class KakaoTitleScene extends JaldeRa {
	private PRPlatformLogin loginView;
	private JCCButton guestButton;

	public KakaoTitleScene(boolean logoSuceess, boolean wait) {
		super(logoSuceess, wait);
	}

	@Override
	public void onLoginFail(float dt) {
		// Removes its own schedule entry first so this timed callback does not fire again.
		unschedule("onLoginFail");
	}

	@Override
	public void showPlatformLogin(float dt) {
		unschedule("showPlatformLogin");

		mcDebug.Warning("Title", "Show kakao talk!");

		// On this early return nothing is created and both fields stay null, so a later call still
		// builds the views.
		if(!ApiClient.isNetworkAvailable() || !isLogoSuceess()){
			return;
		}

		mcDebug.Warning("Title", "Show kakao talk!2");

		float start_y = 110.0F * PRConsts.UI_SCALE;

		final float scale = PRConsts.UI_SCALE;

		// Each view is built once, and later calls skip creation, so nothing is added to the HUD
		// layer twice. For example, with UI_SCALE 2 the widget sits at y 220 and the guest button
		// at y 140 with scale 1.
		if(loginView==null){
			loginView = new PRPlatformLogin(true);
			loginView.setPosition(JCCConsts.WIN_CENTER.x, start_y);

			getHudLayer().addChild(loginView);
		}

		if(guestButton==null&&
		   ServiceLocator.getAuthPlatform().isGuestLoginAvailable()){
			LabelSprite textImage = LabelSprite.createLabel( PRScriptRes.VIEW_GUEST_LOGIN.buildSingle(),
															 Paint.Align.CENTER, "", 56.0F, LabelTexture.flagBold|LabelTexture.flagStroke|LabelTexture.flagUnderline);

			// The string names the public method onGuestCheck below.
			guestButton = new JCCButton(textImage, new JCCSelector(this, this, "onGuestCheck"));
			guestButton.setPosition(JCCConsts.WIN_CENTER.x, start_y-scale*40);
			guestButton.setScale(scale/2);

			getHudLayer().addChild(guestButton);
		}
	}

	@Override
	public void hidePlatformLogin() {
		if(loginView!=null){
			loginView.setVisible(false);
		}
		if(guestButton!=null){
			guestButton.setVisible(false);
		}
	}

	public void onNoAcceptClick(Object sender){
	}
	public void onGuestAccept(Object sender){
		ServiceLocator.getAuthPlatform().loginAsGuest();
	}
	public void onGuestCheck(Object sender){
		// When this runs from the guest button, loginView is already set, because the button is
		// only created after loginView is assigned.
		if(loginView.isApply()){
			PRPopupManager.showOptionPopup(PRScriptRes.VIEW_GUEST_AGREE_TITLE.buildSingle(),
										   PRScriptRes.VIEW_GUEST_LOGIN_TEXT1.buildSingle(),
										   this, new String[][]{
												 new String[]{PRScriptRes.BUTTON_ACCEPT.buildSingle(), "onGuestAccept"},
										   });
		}else{
			PRPopupManager.showOptionPopup(PRScriptRes.VIEW_GUEST_AGREE_TITLE.buildSingle(),
										   PRScriptRes.VIEW_GUEST_AGREE_TEXT.buildSingle());
		}
	}
}
