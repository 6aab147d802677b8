/*
 * Builds one row of the settings page and handles taps on it; which section the row belongs to is
 * decided by scriptId. onInstall uses scriptId to pick a builder: an on/off switch with a title
 * for game and alert rows, id/logout/secession controls for account rows, or FAQ/community/gps
 * controls for customer-service rows. onSwitchStateChanged uses the same scriptId to pick the
 * handler that flips the matching LocalSettings boolean. Each row's identity, label and starting
 * switch state come from the data map keys "ID", "Name" and "Enabled". Logout and unregister first
 * show a confirmation popup, whose accept button calls back by method name, then tear down menus,
 * popups and the static state of the page classes.
 */
package com.dalsalix.pucca.layer.cell;

import ObriVex.mcSvrPushHelper;

import app.label.LabelSprite;

import app.remote.RemoteResourceClient;

import app.platform.GameSession;
import app.platform.KakaoUserSession;
import app.platform.KakaoUuidUtil;
import app.platform.ServiceLocator;

import app.data.InviteEventDocs;
import app.data.LocalSettings;
import app.data.SoundManager;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.config.JCCSelectorConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuFriendPane;
import com.dalsalix.pucca.layer.PRMenuHirePane;
import com.dalsalix.pucca.layer.PRMenuInventoryPane;
import com.dalsalix.pucca.layer.PRMenuMasterPane;
import com.dalsalix.pucca.layer.PRMenuQuestPane;
import com.dalsalix.pucca.layer.PRMenuRankingPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.page.PRFriendPage;
import com.dalsalix.pucca.layer.page.PRHirePage;
import com.dalsalix.pucca.layer.page.PRInventoryPage;
import com.dalsalix.pucca.layer.page.PRMasterPage;
import com.dalsalix.pucca.layer.page.PRQuestPage;
import com.dalsalix.pucca.layer.page.PRRankingPage;
import com.dalsalix.pucca.layer.page.PRSettingPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.widget.PRSwitchButton;
import com.valsaro.restaurantforkakao.PRActivity;

import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import util.SmsAndEmail;

public class PRSettingCellView extends PRCellView implements
		PRScriptRes, PRSwitchButton.Callback {
	/**
	 * The title sits 30 scaled units from the left edge and 40 scaled units below the cell's
	 * vertical center; the button and id positions use the same y so a row's items line up.
	 */
	public static final CGPoint TITLE_POSITION = CGPoint.make(
			30.0f * PRConsts.UI_SCALE, PRSettingPage.CELL_CENTER.y - 40.0f
					* PRConsts.UI_SCALE);

	/**
	 * 150 scaled units in from the right edge of the cell; the switch and most row buttons are
	 * placed here.
	 */
	public static final CGPoint BUTTON_POSITION = CGPoint
			.make(PRSettingPage.CELL_SIZE.width - 150.0f * PRConsts.UI_SCALE,
					PRSettingPage.CELL_CENTER.y - 40.0f * PRConsts.UI_SCALE);

	/**
	 * Used with a RIGHT_CENTER anchor, so the id text ends 50 scaled units before the right edge
	 * and grows to the left.
	 */
	public static final CGPoint ID_POSITION = CGPoint
			.make(PRSettingPage.CELL_SIZE.width - 50.0f * PRConsts.UI_SCALE,
					PRSettingPage.CELL_CENTER.y - 40.0f * PRConsts.UI_SCALE);

	public static final float TITLE_FONT = 32.0f * PRConsts.UI_SCALE;
	public static final float CONTACT_FONT = 20.0f * PRConsts.UI_SCALE;

	/**
	 * Set once in the constructor; onInstall and onSwitchStateChanged compare it against built
	 * script strings to pick a section.
	 */
	private String scriptId = "";
	/**
	 * Holds the switch of common rows and of the gps row; clickGPS writes its state through
	 * setEnabled.
	 */
	private PRSwitchButton button = null;

	JCCSelectorConfig selectorConfigFirst = null;
	JCCSelectorConfig selectorConfigSecond = null;

	private LabelSprite title;
	private LabelSprite platformID;

	/**
	 * Counts FAQ taps from 1: taps one to four open the FAQ web popup and raise it to 5, the fifth
	 * sends the log mail and resets it to 1.
	 */
	private int hiddenServiceCount = 1;

	public static final String PLATFORM_ID = "platformId";
	public static final String LOGOUT = "logout";
	public static final String SECESSION = "secession";

	public static final String COMMUNITY = "community"; // 네이버카페

	public static final String CUSTOMERSERVICE = "customerservice"; // 고객센터

	/**
	 * Only stores inputs; no child nodes are created until onInstall runs.
	 */
	public PRSettingCellView(PRMenuViewPane parent, HashMap data, String _scriptId) {
		super(parent, data);

		this.scriptId = _scriptId;
	}

	/**
	 * Removes every scheduled local push via the activity held by the cocos director; runs before
	 * both logout and unregister.
	 */
	private void AllLocalPushDeleted() {
		PRActivity.AllLocalPushDeleted(CCDirector.sharedDirector()
				.getActivity());
	}

	private void clickAccountView(PRSwitchButton button) {
	}

	/**
	 * Only the gps row reacts. The popup text depends on the current setting, with the off message
	 * when gps is on and the on message when it is off. The stored value changes only when the
	 * popup's accept button calls clickGPS.
	 */
	private void clickCustomerServiceView(PRSwitchButton button) {
		if (LocalSettings.getLocalBoolean("gps")) {
			if (getID().equals("gps")) {
				PRPopupManager.showSimplePopup(Style.MIDDLE,
						COMMON_POPUP_TITLE5.buildSingle(),
						VIEW_PROFILE_CS_GPS_OFF.buildSingle(),
						BUTTON_ACCEPT.buildSingle(), this, "clickGPS");
			}
		} else {
			if (getID().equals("gps")) {
				PRPopupManager.showSimplePopup(Style.MIDDLE,
						COMMON_POPUP_TITLE5.buildSingle(),
						VIEW_PROFILE_CS_GPS_ON.buildSingle(),
						BUTTON_ACCEPT.buildSingle(), this, "clickGPS");
			}
		}
	}

	/**
	 * Flips the stored flag, then reads it back to choose the sound action. For example,
	 * backgroundMusic true becomes false, so the current background sound is paused.
	 */
	private void clickGameView(PRSwitchButton button) {
		if (getID().equals("backgroundMusic")) {
			LocalSettings.setLocalBoolean("backgroundMusic",
					(!LocalSettings.getLocalBoolean("backgroundMusic")));
			if (!LocalSettings.getLocalBoolean("backgroundMusic")) {
				SoundManager.getInstance().pauseSound2();
			} else {
				SoundManager.getInstance().playCurrentBackground();
			}
		}
		if (getID().equals("effectSounds")) {
			LocalSettings.setLocalBoolean("effectSounds",
					(!LocalSettings.getLocalBoolean("effectSounds")));
			if (!LocalSettings.getLocalBoolean("effectSounds")) {
				SoundManager.getInstance().stopCurrentEffect();
			} else {
				SoundManager.getInstance().playCurrentEffect();
			}
		}
	}

	/**
	 * Each flag is flipped in place. Only the friend-gift row also calls
	 * mcSvrPushHelper.setDeviceToken after its flip.
	 */
	private void clickNoticeView(PRSwitchButton button) {
		if (getID().equals("noticeCompleteCooking")) {
			LocalSettings.setLocalBoolean("noticeCompleteCooking",
					(!LocalSettings.getLocalBoolean("noticeCompleteCooking")));
		}
		if (getID().equals("noticeFriendGift")) {
			LocalSettings.setLocalBoolean("noticeFriendGift",
					(!LocalSettings.getLocalBoolean("noticeFriendGift")));
			mcSvrPushHelper.setDeviceToken();
		}
		if (getID().equals("noticeOrderList")) {
			LocalSettings.setLocalBoolean("noticeOrderList",
					(!LocalSettings.getLocalBoolean("noticeOrderList")));
		}
	}

	/**
	 * Read from the data map with no default. The value seeds the switch's initial on/off state.
	 */
	private Boolean getEnabled() {
		return (Boolean) getData().get("Enabled");
	}

	/**
	 * Every builder and handler calls equals on this result, so a row without an "ID" string
	 * throws NullPointerException at the first comparison.
	 */
	@Override
	public String getID() {
		return (String) getData().get("ID");
	}

	@Override
	public String getName() {
		return (String) getData().get("Name");
	}

	/**
	 * The platformId row shows the user's udid, right-aligned at ID_POSITION. The secession and
	 * logout rows each get a button wired to a handler by method name, plus a title through
	 * setLabel.
	 */
	private void installAccountTab() {
		if (getID().equals(PLATFORM_ID)) {
			platformID = JCCConsts.createLabel(KakaoUserSession.getInstance().getUdid(),
					TITLE_FONT);
			platformID.setAnchorPoint(JCCConsts.RIGHT_CENTER);
			platformID.setPosition(ID_POSITION);
			platformID.setColor(ccColor3B.ccBLACK);
			addChild(platformID);
			
			setLabel(VIEW_PROFILE_KAKAOID.buildSingle());
		} else {
			ServiceLocator.getAuthPlatform();
			if (getID().equals(SECESSION)) {
				JCCButton button = PRImageRes.MENU.SETTING.SECESSION
						.buildButton(this, "onSecessionClick");
				button.setText(VIEW_PROFILE_KAKAOUNREGISTER.buildSingle(),
						ccColor3B.ccWHITE, 28f);
				button.setPosition(BUTTON_POSITION);
				// 188 is measured in the button's own units, before the UI_SCALE applied on the
				// next line.
				button.getText().setScale(JCCConsts.calculateLabelScale(button.getText(), 188f));
				button.setScale(PRConsts.UI_SCALE);
				addChild(button);
				
				setLabel(VIEW_PROFILE_KAKAOUNREGISTER.buildSingle());
			} else if (getID().equals(LOGOUT)) {
				JCCButton button = PRImageRes.MENU.SETTING.KAKAO_LOGOUT
						.buildButton(this, "onLogoutClick");
				// Placed 195 scaled units from the right, 45 further left than BUTTON_POSITION,
				// and its text is shifted 32 units right inside the button.
				button.setPosition(CGPoint.make(
						PRSettingPage.CELL_SIZE.width - 195.0f
								* PRConsts.UI_SCALE,
						PRSettingPage.CELL_CENTER.y - 40.0f
								* PRConsts.UI_SCALE));
				button.setScale(PRConsts.UI_SCALE);
				button.setText(VIEW_PROFILE_KAKAOLOGOUT.buildSingle(),
						ccColor3B.ccBLACK, 28.0f, CGPoint.make(32f, 0f));
				ServiceLocator.getAuthPlatform();
				button.setTextColor(GameSession.getBlackColor());
				addChild(button);
				
				setLabel(VIEW_PROFILE_KAKAOLOGOUT.buildSingle());
			}
		}
	}

	/**
	 * Shared by game and alert rows. The Name label is scaled to fit 410 scaled units so long
	 * names do not reach the switch.
	 */
	private void installCommonCell() {
		button = new PRSwitchButton(PRSwitchButton.Style.ON_OFF,
				getEnabled(), this);

		button.setPosition(BUTTON_POSITION);

		button.setScale(PRConsts.UI_SCALE);

		addChild(button);

		title = JCCConsts.createLabel(getName(), TITLE_FONT);
		title.setAnchorPoint(JCCConsts.LEFT_CENTER);
		title.setPosition(TITLE_POSITION);
		title.setColor(ccColor3B.ccBLACK);

		title.setScale(JCCConsts.calculateLabelScale(title, 410.0f * PRConsts.UI_SCALE));

		addChild(title);
	}

	/**
	 * For the customerservice row, setLabel must run before the contact label is made, because
	 * that label's position is read from title's position and width.
	 */
	private void installCustomerServiceTab() {
		if (getID().equals(CUSTOMERSERVICE)) {
			
			setLabel(VIEW_PROFILE_CS_FAQ.buildSingle());
			
			platformID = JCCConsts.createLabel(VIEW_PROFILE_CS_CONTACT.buildSingle(), CONTACT_FONT);
			platformID.setAnchorPoint(JCCConsts.LEFT_CENTER);
			// Starts the contact text where the title's unscaled content width ends, on the same
			// y.
			CGPoint point = CGPoint.make(title.getPosition().x + title.getContentSize().width, 
										 title.getPosition().y);
			platformID.setPosition(point);
			platformID.setColor(ccColor3B.ccBLACK);
			
			platformID.setScale(JCCConsts.calculateLabelScale(platformID, 200.0f * PRConsts.UI_SCALE)); 
			
			addChild(platformID);
			
			
			JCCButton button = PRImageRes.MENU.SETTING.SECESSION
					.buildButton(this, "onClickFAQ");
			button.setText(VIEW_PROFILE_CS_ASK.buildSingle(),
					ccColor3B.ccWHITE, 28f);
			
			button.getText().setScale(JCCConsts.calculateLabelScale(button.getText(), 188f));
			button.setPosition(BUTTON_POSITION);
			button.setScale(PRConsts.UI_SCALE);
			addChild(button);
		} else if (getID().equals(COMMUNITY)) {
			JCCButton button = PRImageRes.MENU.SETTING.SECESSION
					.buildButton(this, "onClickCafe");
			button.setText(VIEW_PROFILE_CS_NAVERCAFE.buildSingle(),
					ccColor3B.ccWHITE, 28f);
			// Unlike the FAQ button, this one fits its text to 160 scaled units through
			// scaleTextToSize.
			button.scaleTextToSize(160f * PRConsts.UI_SCALE);
			button.setPosition(BUTTON_POSITION);
			button.setScale(PRConsts.UI_SCALE);
			addChild(button);
			
			setLabel(VIEW_PROFILE_CS_COMMUNITY.buildSingle());
		} else if(getID().equals("gps")){
			// Assigned to the field rather than a local so that clickGPS can set this switch after
			// the popup is accepted.
			button = new PRSwitchButton(PRSwitchButton.Style.ON_OFF,
					getEnabled(), this);
			button.setScale(PRConsts.UI_SCALE);
			button.setAutoEnable(false);
			button.setPosition(BUTTON_POSITION);
			addChild(button);
			
			setLabel(VIEW_PROFILE_CS_GPS.buildSingle());
		}
	}

	/**
	 * Opens the community address from the script resources in a browser.
	 */
	public void onClickCafe(Object sender) {
		PRActivity.showBrowse(PRScriptRes.VIEW_PROFILE_CS_NAVERCAFE_URL.buildSingle());
	}

	@Override
	protected CCSprite onCreateBackground() {
		return null;
	}

	/**
	 * Tap five in a row sends the log mail instead of opening the FAQ, then counting starts again;
	 * the count lives only in this cell instance.
	 */
	public void onClickFAQ(Object sender) {

		if (hiddenServiceCount < 5) {
			PRPopupManager.showWebPopup(
					PRScriptRes.VIEW_PROFILE_CS_FAQ_URL.buildSingle(), 
					PRScriptRes.VIEW_PROFILE_CS_FAQ_TITLE.buildSingle());
			hiddenServiceCount++;
		} else {
				/* Email 직접 발송 */
			SmsAndEmail.SendLogMail();
				/* Email 직접 발송 */
			
			hiddenServiceCount = 1;
		}
	}

	/**
	 * Game and alert sections share installCommonCell; a scriptId matching no section leaves the
	 * cell empty.
	 */
	@Override
	protected void onInstall() {
		if (scriptId.equals(VIEW_PROFILE_GAMESETTING.buildSingle()))
			installCommonCell();
		else if (scriptId.equals(VIEW_PROFILE_ALERTSETTING.buildSingle()))
			installCommonCell();
		else if (scriptId.equals(VIEW_PROFILE_ACCOUNTSETTING.buildSingle()))
			installAccountTab();
		else if (scriptId.equals(VIEW_PROFILE_CS.buildSingle()))
			installCustomerServiceTab();
	}

	/**
	 * Logs the request remotely under the prefixed udid and deletes local pushes. It then destroys
	 * menus and popups and asks the auth platform to log out. The static page state is cleared
	 * last.
	 */
	public void onLogout(Object sender) {
		RemoteResourceClient.getInstance().requestWithKey(
				KakaoUuidUtil.addPrefix(KakaoUserSession.getInstance().getUdid()), "Logout", "Logout start.");

		AllLocalPushDeleted();
		JCCConsts.getCurrentScene().destoryAllMenu();
		JCCConsts.getCurrentScene().destoryAllPopup();

		ServiceLocator.getAuthPlatform().requestLogout();
		
		releaseStaticInfos();

		InviteEventDocs.clearCompletion();
	}

	/**
	 * The popup receives "onLogout" as a string, so renaming onLogout requires changing this
	 * argument too.
	 */
	public void onLogoutClick(Object sender) {
		PRPopupManager.showSimplePopup(Style.MIDDLE,
				COMMON_POPUP_TITLE5.buildSingle(),
				POPUP_KAKAOLOGOUT.buildSingle(), BUTTON_ACCEPT.buildSingle(),
				this, "onLogout");
	}

	/**
	 * Same confirmation pattern as logout; accepting calls onUnRegister by name.
	 */
	public void onSecessionClick(Object sender) {
		PRPopupManager.showSimplePopup(Style.MIDDLE,
				COMMON_POPUP_TITLE5.buildSingle(),
				POPUP_KAKAOUNREGISTER.buildSingle(),
				VIEW_PROFILE_KAKAOUNREGISTER_BUTTON.buildSingle(), this,
				"onUnRegister");
	}

	@Override
	protected void onShowAction() {
	}

	/**
	 * Mirrors onInstall's dispatch; the account branch reaches clickAccountView, which does
	 * nothing.
	 */
	@Override
	public void onSwitchStateChanged(PRSwitchButton button) {
		if (scriptId.equals(VIEW_PROFILE_GAMESETTING.buildSingle()))
			clickGameView(button);
		else if (scriptId.equals(VIEW_PROFILE_ALERTSETTING.buildSingle()))
			clickNoticeView(button);
		else if (scriptId.equals(VIEW_PROFILE_ACCOUNTSETTING.buildSingle()))
			clickAccountView(button);
		else if (scriptId.equals(VIEW_PROFILE_CS.buildSingle()))
			clickCustomerServiceView(button);
	}

	/**
	 * Same teardown order as onLogout, except that it calls unregisterStart instead of
	 * requestLogout.
	 */
	public void onUnRegister(Object sender) {
		RemoteResourceClient.getInstance().requestWithKey(
				KakaoUuidUtil.addPrefix(KakaoUserSession.getInstance().getUdid()), "Unregister", "Unregister start.");
		AllLocalPushDeleted();
		JCCConsts.getCurrentScene().destoryAllMenu();
		JCCConsts.getCurrentScene().destoryAllPopup();
		ServiceLocator.getAuthPlatform().unregisterStart();
		
		
		releaseStaticInfos();
		
		InviteEventDocs.clearCompletion();
	}

	/**
	 * Drops the static state of six menu panes and seven pages; it is called after the scene's
	 * menus and popups are destroyed.
	 */
	private void releaseStaticInfos() {
		PRMenuFriendPane.releaseStaticInfos();
		PRMenuHirePane.releaseStaticInfos();
		PRMenuInventoryPane.releaseStaticInfos();
		PRMenuMasterPane.releaseStaticInfos();
		PRMenuQuestPane.releaseStaticInfos();
		PRMenuRankingPane.releaseStaticInfos();
		
		PRFriendPage.releaseStaticInfos();
		PRHirePage.releaseStaticInfos();
		PRInventoryPage.releaseStaticInfos();
		PRMasterPage.releaseStaticInfos();
		PRQuestPage.releaseStaticInfos();
		PRRankingPage.releaseStaticInfos();
		PRSettingPage.releaseStaticInfos();
	}

	/**
	 * Reached only as the gps popup's accept callback. For example, stored gps false becomes true
	 * and the switch is set enabled. The location is then refreshed and sent once as longitude
	 * first, then latitude.
	 */
	public void clickGPS(Object sender) {
		boolean isOn = LocalSettings.getLocalBoolean("gps");
		LocalSettings.setLocalBoolean("gps", !isOn);
		button.setEnabled(!isOn);
		
		PRActivity.SetMyLoc();

		ServiceLocator.getAuthPlatform();
		GameSession.sendLocation(PRActivity.mMyGeoLon, PRActivity.mMyGeoLat); // GPS추적 클릭 후 한번 위치 보냄.
	}
	
	/**
	 * Creates a new title on each call and keeps it in the field; unlike installCommonCell it
	 * applies no fit-to-width scaling.
	 */
	public void setLabel(String str){
		title = JCCConsts.createLabel(str, TITLE_FONT);
		title.setAnchorPoint(JCCConsts.LEFT_CENTER);
		title.setPosition(TITLE_POSITION);
		title.setColor(ccColor3B.ccBLACK);
		
		addChild(title);
	}
}
