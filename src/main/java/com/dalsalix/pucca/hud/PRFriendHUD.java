/*
 * Runs the heads-up display shown while visiting a friend's restaurant: a profile picture in a
 * frame, a title with the friend's name, level and experience bars, a star bar, and gift, friend
 * and home buttons. onInit builds every node once, and openAllBorder fills in the values each time
 * the view opens. setUserId stores the friend id and looks up that friend's name and picture URL.
 * When the view opens, it shows the session picture first; loadFaceImage then swaps in the face
 * through a scheduled callback. _locked blocks repeat taps until the view is opened again or the
 * gift popup calls back. Game-update and server events are received only between onEnter and
 * onExit.
 */
package com.dalsalix.pucca.hud;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcLocalCacheDataHelper;
import Helper.mcProfileImageHelper;
import Helper.mcServerEvent;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.data.GameConfig;
import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.widget.PRLevelStar;
import com.dalsalix.pucca.widget.PRStarBadge;
import com.dalsalix.pucca.widget.PRStateBar;
import com.dalsalix.pucca.widget.PRUIButton;
import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.FriendStore;
import app.platform.FriendType;
import app.platform.KakaoUserSession;
import app.platform.KakaoUuidUtil;
import app.platform.ServiceLocator;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import util.Stringutil;

import widgets.LoadingViewWidget;

/**
 * Receives day-change updates and server results (gift sent, profile image fetched) through the
 * two listener interfaces.
 */
public class PRFriendHUD extends PRBaseHUD implements
		mcGameUpdateEvent.iGameUpdate, mcServerEvent.iServerEvent {
	private static String TAG = "PRFriendHUD";

	// 최대값에서의 글자 크기
	public static final float MAX_FONT_SIZE = 25.0f * PRConsts.UI_SCALE;
	/**
	 * Not multiplied by UI_SCALE because the title node that holds the name label is itself scaled
	 * by UI_SCALE.
	 */
	public static final float NAME_FONT = 24.f;

	/**
	 * Each selector string equals the name of a public handler method of this class that is passed
	 * to a button along with this as target, so renaming either side breaks the callback.
	 */
	public static final String FRIENDS_SELECTOR = "onFriendClick";
	public static final String GIFT_SELECTOR = "onGiftClick";
	public static final String HOME_SELECTOR = "onHomeClick";
	public static final String ORDER_SELECTOR = "onOrderClick";
	
	/// profile postion
	public static final CGSize PROFILE_SIZE = CGSize.make(84.0f, 86.0f);
	/**
	 * Centre of the profile picture: 57 scaled units from the left edge and 69 scaled units below
	 * the top; with UI_SCALE 1 that is (57, height - 69).
	 */
	public static final CGPoint PROFILE_POSITION = CGPoint.make(
			114.0f * PRConsts.UI_SCALE / 2.0f, JCCConsts.WIN_SIZE.height
					- 69.0f * PRConsts.UI_SCALE);
	public static final CGPoint FACE_POSITION = CGPoint.make(6.0f, 10.0f);
	/**
	 * Centred horizontally, on the same height as the profile picture.
	 */
	public static final CGPoint TITLE_POSITION = CGPoint.make(
			JCCConsts.WIN_SIZE.width / 2.0f,
			PROFILE_POSITION.y);

	/**
	 * Level star sits 28 scaled units left of and 42 above the profile centre.
	 */
	public static final CGPoint LEVEL_POSITION = CGPoint.make(PROFILE_POSITION.x
			- 28.0f * PRConsts.UI_SCALE,
			PROFILE_POSITION.y + 42.0f * PRConsts.UI_SCALE);
	
	/**
	 * Experience bar starts 51 scaled units right of and 31.5 above the profile centre.
	 */
	public static final CGPoint EXP_POSITION = CGPoint.make(PROFILE_POSITION.x
			+ 51.0f * PRConsts.UI_SCALE,
			PROFILE_POSITION.y + 31.5f * PRConsts.UI_SCALE);
	
	public static final CGPoint ORDER_POSITION = CGPoint.make(56.0f
			* PRConsts.UI_SCALE, JCCConsts.WIN_SIZE.height - 201.0f * PRConsts.UI_SCALE);
	
	/**
	 * Action buttons sit 56 scaled units in from the side edges; the gift button is near the upper
	 * right, and friend and home are at the lower corners.
	 */
	public static final CGPoint GIFT_POSITION = CGPoint.make(JCCConsts.WIN_SIZE.width
			- 56.0f * PRConsts.UI_SCALE, JCCConsts.WIN_SIZE.height - 200.0f
			* PRConsts.UI_SCALE);
	
	public static final CGPoint FRIENDS_POSITION = CGPoint.make(56.0f
			* PRConsts.UI_SCALE, 64.0f * PRConsts.UI_SCALE);
	
	public static final CGPoint HOME_POSITION = CGPoint.make(JCCConsts.WIN_SIZE.width
			- 56.0f * PRConsts.UI_SCALE, 64.0f * PRConsts.UI_SCALE);
	
	public static final CGSize PROFILEBG_SIZE = CGSize.make(80.0f
			* PRConsts.UI_SCALE, 80.0f * PRConsts.UI_SCALE);

	/// status bar
	private PRStateBar _starStateBar;
	/**
	 * Replaces the star bar's numbers with a MAX text once the star level reaches maxStar.
	 */
	private LabelSprite _starMaxLabel;
	
	private PRStarBadge _starIcon;
	/**
	 * Shown instead of exp numbers once the level reaches maxLevel.
	 */
	private LabelSprite _expMaxLabel;
	private PRStateBar _expStateBar;
	
	private LabelSprite _friendNameLabel;
	private CCNode _titleNode;
	/// display image
	private CCSprite _profileImageSprite;
	private CCNode _profileNode;

	
	private PRLevelStar _levelIcon;


	private PRUIButton _giftButton;
	private PRUIButton _homeButton;
	private PRUIButton _friendButton;
	
	
	/**
	 * Friend id used for the friend lookups, the face texture key and, with the platform prefix
	 * added, the gift recipient.
	 */
	private String _userId;
	/**
	 * Cleared by closeAllBorder and looked up again in openAllBorder when empty.
	 */
	private String _userName;
	private String _imageUrl;

	/**
	 * Set by every click handler, cleared only by openAllBorder and onSentGift, so one tap cannot
	 * start a second reload or popup.
	 */
	private boolean _locked = false;	// disposing flag
	/**
	 * True after a successful SENT_GIFT event, reset by setUserId and on day change; consulted
	 * when the gift button is refreshed without a day change.
	 */
	private boolean _sentGift = false;

	/**
	 * Holds the loaded face between onFaceLoaded and the scheduled onChangeProfile that turns it
	 * into a texture.
	 */
	private Bitmap faceImage;

	private eReturnType returnType = eReturnType.NONE;


	public PRFriendHUD(GameScene scene) {
		super(scene);
	}

	/*
	 * 돌아가는 버튼이 바뀌는 경우
	 */
	private void changeReturnIcon() {
		// Swaps in a new bottom-left button with a different icon and label but the same handler
		// and position; NONE keeps the current button.
		switch (returnType) {
		case FRIEND:
			getBottomBorder().removeChild(_friendButton, true);
			_friendButton = new PRUIButton(PRUIButton.Style.LARGE,
					PRImageRes.HUD.ICON_FRIEND, HUD_FRIENDS, this,
					FRIENDS_SELECTOR);
			_friendButton.setPosition(FRIENDS_POSITION);
			_friendButton.setScale(PRConsts.UI_SCALE);
			_friendButton.setEnabledColor(false);
			getBottomBorder().addChild(_friendButton);
			break;
		case RANKING:
			getBottomBorder().removeChild(_friendButton, true);
			_friendButton = new PRUIButton(PRUIButton.Style.LARGE,
					PRImageRes.HUD.ICON_RANKING, MAIN_MENU_RANKING, this,
					FRIENDS_SELECTOR);
			_friendButton.setPosition(FRIENDS_POSITION);
			_friendButton.setScale(PRConsts.UI_SCALE);
			_friendButton.setEnabledColor(false);
			getBottomBorder().addChild(_friendButton);
			break;
		case NONE:
			break;
		default:
			break;
		}
	}

	/**
	 * Only overwrites name and URL when the friend is found, so otherwise earlier values stay in
	 * place.
	 */
	private void findInformation() {
		// 이름을 찾는다
		HashMap<String, String> item = ServiceLocator.getPlatform().getFriendById(
				FriendType.PLAY_FRIEND, _userId);
		if (item != null) {
			ServiceLocator.getPlatform();
			_userName = FriendStore.getName(item);
			ServiceLocator.getPlatform();
			_imageUrl = FriendStore.getImgUrl(item);
		}
	}

	/**
	 * One flag drives both the selected look and whether the button accepts taps.
	 */
	private void setGiftButton(boolean sent) {
		_giftButton.setSelect(sent);
		_giftButton.setEnabled(sent);
	}

	/**
	 * 게임 데이터가 변경되었을 때 처리
	 * 
	 * @param event
	 * @param data
	 */
	@Override
	public void UpdateData(mcGameUpdateEvent.eGameUpdate event, Object data, Object sender,
			Object param) {

		// Clearing the local flag first lets the refresh below, which passes false, take _sentGift
		// as the deciding value.
		switch (event) {
		case EVENT_CHANGE_DAY:
			_sentGift = false;
			onRefreshSendGiftButton(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void closeAllBorder() {
		// Clearing the name makes the next openAllBorder fetch it again.
		super.closeAllBorder();
		_userName = null;
		_imageUrl = null;
	}

	public eReturnType getReturnType() {
		return returnType;
	}

	public String getUserId() {
		return _userId;
	}

	/*
	 * 돌아가는 버튼을 친구 버튼으로 초기화한다.
	 */
	public void initReturnType() {
		// Does not rebuild the button, so its icon changes only on the next setReturnType.
		returnType = eReturnType.NONE;
	}

	/// image handling
	public void loadFaceImage() {
		// The helper's result goes straight to onFaceLoaded, where null selects the default
		// picture.
		final Bitmap IMAGE = mcProfileImageHelper.profileImage(_imageUrl);
		onFaceLoaded(IMAGE);
	}

	/**
	 * Runs from the scheduler; while no sprite exists it does nothing and stays scheduled,
	 * retrying on the next tick.
	 */
	public void onChangeProfile(float delay) {

		if (_profileImageSprite != null) {
			// 기존 이미지를 삭제한다.
			_profileNode.removeChild(_profileImageSprite, true);

			// Keyed by friend id, e.g. id "abc" gives texture key "abc.png".
			final String IMAGEKEY = _userId + ".png";

			_profileImageSprite = CCSprite.sprite(CCTextureCache
					.sharedTextureCache()
					.addImage(faceImage, IMAGEKEY));

			// 이미지를 설정한다.
			_profileImageSprite.setPosition(FACE_POSITION);
			JCCConsts.scaleNodeToSize(_profileImageSprite, PROFILE_SIZE);
			// Z order 0 keeps the picture under the frame, which onInit added at z 1.
			_profileNode.addChild(_profileImageSprite, 0);
			// Unscheduling after the swap makes the change happen once per onFaceLoaded.
			unschedule("onChangeProfile");
		}
	}

	/**
	 * Unlike the other swaps, the default sprite is not scaled to PROFILE_SIZE here.
	 */
	public void onDefaultProfile(float delay) {

		// 기존 이미지를 삭제한다.
		if (_profileImageSprite != null) {
			_profileNode.removeChild(_profileImageSprite, true);

			_profileImageSprite = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
			_profileImageSprite.setPosition(FACE_POSITION);
			_profileNode.addChild(_profileImageSprite, 0);
			unschedule("onDefaultProfile");
		}
	}

	/**
	 * Update 호출 등록
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		// Paired with the detach calls in onExit, so events reach this HUD only while it is in the
		// scene.
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		mcServerEvent.getInstance().AttachToSubject(this);
	}

	/**
	 * Update 호출 해제
	 */
	@Override
	public void onExit() {
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
		mcServerEvent.getInstance().DetachToSubject(this);
	}

	/**
	 * Picks one of the two scheduled callbacks; the sprite swap itself happens in that callback.
	 */
	public void onFaceLoaded(Bitmap image) {
		if (image == null) {
			schedule("onDefaultProfile");
		} else {
			this.faceImage = image;
			schedule("onChangeProfile");
		}
	}
	/// image end
	
	public void onFriendClick(Object sender) {
		// locked check
		if (!_locked) {
			// Stays locked through the reload until openAllBorder runs again.
			_locked = true;
			// play order을 닫고, friend로 간다.
			LoadingViewWidget.getInstance().show(this, "loading_data");
			getScene().reloadLocalData();
		}
	}

	public void onGiftClick(Object sender) {
		// locked check
		if (!_locked) {
			// Unlocked again by onSentGift, which the popup is given as its callback.
			_locked = true;

			// 선물 보낼 사람 선택 popup을 보여준다.
			PRPopupManager.showGiftRecipePopup(KakaoUuidUtil.addPrefix(_userId), 
					new JCCSelector("", this, "onSentGift"));
		}
	}

	public void onHomeClick(Object sender) {
		// locked check
		if (!_locked) {
			_locked = true;

			// play order을 닫고, home으로 간다.
			LoadingViewWidget.getInstance().show(this, "loading_data");
			// Home resets the return type to NONE before reloading, while the friend button leaves
			// it, so getReturnType still reports the earlier choice.
			initReturnType();
			getScene().reloadLocalData();
		}
	}

	/**
	 * 초기화(최초, 1회)
	 */
	@Override
	protected void onInit() {
		super.onInit();

		/// profile background와 이미지
		final CCSprite TEMP_BG = PRImageRes.HUD.PROFILE_BG.buildSprite();
		// Placeholder picture, so the removeChild calls in later swaps always find a child to
		// remove.
		_profileImageSprite = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
		_profileImageSprite.setPosition(FACE_POSITION);

		_profileNode = CCNode.node();
		_profileNode.setPosition(PROFILE_POSITION);
		_profileNode.setScale(PRConsts.UI_SCALE);
		_profileNode.addChild(_profileImageSprite, 0);
		_profileNode.addChild(TEMP_BG, 1);
		getTopBorder().addChild(_profileNode);

		// expState calculation
		_expStateBar = new PRStateBar(PRStateBar.Style.HUD_EXP, EXP_POSITION, 0,
				0);
		_expStateBar.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(_expStateBar);

		// Label x is the bar x plus half the bar's scaled width minus 2 scaled units; e.g. width
		// 200 at scale 1 gives bar.x + 98, with y 2 units lower.
		_expMaxLabel = JCCConsts.createLabel(
				PRScriptRes.COMMON_MAX.buildSingle(), Paint.Align.CENTER,
				MAX_FONT_SIZE, 0);

		_expMaxLabel.setPosition(_expStateBar.getPosition().x
				+ _expStateBar.getContentSize().width * PRConsts.UI_SCALE
				/ 2.0f - 2.0f * PRConsts.UI_SCALE, _expStateBar.getPosition().y
				- 2.0f * PRConsts.UI_SCALE);
		_expMaxLabel.setVisible(false);
		getTopBorder().addChild(_expMaxLabel);

		// level
		_levelIcon = new PRLevelStar(0);
		_levelIcon.setScale(PRConsts.UI_SCALE);
		_levelIcon.setPosition(LEVEL_POSITION);
		getTopBorder().addChild(_levelIcon);

		/// title
		final CCSprite TITLE_IMAGE = PRImageRes.MENU.FRIEND.FRIEND_VISIT_TITLE.buildSprite();
		// 친구 이름은 기본값으로 대체한다.
		_userName = GameConfig.getInstance().defaultProfileName;

		// Starts with the default profile name; the scale is computed against a 360 width, as in
		// openAllBorder.
		_friendNameLabel = JCCConsts.createLabel(_userName, Paint.Align.CENTER,
				NAME_FONT, LabelTexture.flagStroke);

		_friendNameLabel.setScale(JCCConsts.calculateLabelScale(
				_friendNameLabel, 360.0f));

		_titleNode = CCNode.node();
		_titleNode.setPosition(TITLE_POSITION);
		_titleNode.setScale(PRConsts.UI_SCALE);
		_titleNode.addChild(TITLE_IMAGE);
		_titleNode.addChild(_friendNameLabel);
		getTopBorder().addChild(_titleNode);

		// StateBar calculation
		CGPoint position = CGPoint.make(JCCConsts.WIN_SIZE.width - 210.0f
				* PRConsts.UI_SCALE, TOP_Y);
		// Star bar is placed 210 scaled units in from the right edge, at TOP_Y.
		_starStateBar = new PRStateBar(PRStateBar.Style.HUD_LIKE, 0, 0);

		_starStateBar.setPosition(position);
		_starStateBar.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(_starStateBar);
		
		_starMaxLabel = JCCConsts.createLabel(
				PRScriptRes.COMMON_MAX.buildSingle(), Paint.Align.CENTER,
				MAX_FONT_SIZE, 0);

		_starMaxLabel.setPosition(_starStateBar.getPosition().x
				+ _starStateBar.getContentSize().width * PRConsts.UI_SCALE
				/ 2.0f + 16.0f * PRConsts.UI_SCALE, _starStateBar.getPosition().y
				- 4.0f * PRConsts.UI_SCALE);
		_starMaxLabel.setVisible(false);
		getTopBorder().addChild(_starMaxLabel);
		
		// star icon
		position.x += 29.0f * PRConsts.UI_SCALE;
		// The badge goes 29 scaled units right of the star bar's position, using the shifted
		// point.
		_starIcon = new PRStarBadge(mcCmDataHelper.starLevel());
		_starIcon.setPosition(position);
		_starIcon.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(_starIcon);

		// gift button
		_giftButton = new PRUIButton(PRImageRes.MENU.FRIEND.FRIEND_PRESENT_BTN,
				VIEW_FRIENDS_SEND_GIFT,
				CGPoint.make(0.0f, -36.0f), 18.0f, this, GIFT_SELECTOR, 90.0f);
		// The deactivated image serves as the unselected look.
		_giftButton
				.setUnselectSprite(PRImageRes.MENU.FRIEND.FRIEND_PRESENT_BTN_DEACT.buildSprite());
		_giftButton.setEnabledColor(false);
		_giftButton.scaleTextToSize(90.0f);
		_giftButton.setPosition(GIFT_POSITION);
		_giftButton.setScale(PRConsts.UI_SCALE);
		getRightBorder().addChild(_giftButton);

		// friend button
		_friendButton = new PRUIButton(PRUIButton.Style.LARGE,
				PRImageRes.HUD.ICON_FRIEND, HUD_FRIENDS, this, FRIENDS_SELECTOR);
		_friendButton.setPosition(FRIENDS_POSITION);
		_friendButton.setScale(PRConsts.UI_SCALE);
		_friendButton.setEnabledColor(false);
		getBottomBorder().addChild(_friendButton);

		// home button
		_homeButton = new PRUIButton(PRImageRes.MENU.MOVE.ICON_EDIT_HOME, HUD_EDIT_HOME,
				CGPoint.make(0.0f, -38.0f), 18.0f, this, HOME_SELECTOR, 100.0f);
		_homeButton.setPosition(HOME_POSITION);
		_homeButton.setScale(PRConsts.UI_SCALE);
		_homeButton.setEnabledColor(false);
		getBottomBorder().addChild(_homeButton);
	}

	public void onRefreshSendGiftButton(boolean dayChanged) {
		// Friends missing from the platform's friend list get no gift button.
		HashMap<String, String> item = ServiceLocator.getPlatform().findFriend(_userId);
		if (item == null) {
			_giftButton.setVisible(false);
		} else {
			boolean canSend = false;

			// 하루 제한 체크
			int limit = GameConfig.getInstance().limitedGiftCount
					- mcLocalCacheDataHelper.getInstance().getGiftDayCount();
			// Remaining daily gifts, e.g. a limit of 20 with 20 already sent gives 0, and sending
			// stays off.
			if (limit > 0) {
				// At open or on day change the platform's per-friend sent flag decides; otherwise
				// the flag kept by this HUD decides.
				if (dayChanged) {
					ServiceLocator.getPlatform();
					canSend = FriendStore.isSentGift(item) ? false : true;
				} else {
					canSend = _sentGift ? false : true;
				}
			}
			// gift button 상태 변경
			_giftButton.setVisible(true);
			// Debug builds always enable the button.
			if(PRActivity.isDebugMode()) {
				setGiftButton(true);
			} else {
				setGiftButton(canSend);
			}
		}
	}

	public void onSentGift(Object sender) {
		
		// Popup callback: releases the lock and refreshes from the local sent flag.
		_locked = false;
		onRefreshSendGiftButton(false);
		
	}

	@Override
	/**
	 * serverEvent 처리
	 * @param event
	 * @param data
	 */
	public void onServerEvent(mcServerEvent.eServerEvent event, boolean success,
			Object data, Object param) {

		switch (event) {
		// A successful send marks the friend as gifted and shows a confirmation message.
		case SENT_GIFT:
			if (success) {
				_sentGift = true;

				getScene().showMessage(VIEW_FRIENDS_SEND_SUCCESS.buildSingle(),
						30.0f * PRConsts.UI_SCALE, 3.0f);
			}
			break;
		case GET_PROFILE_IMAGE:
			// The bitmap arrives in param; it is applied only when data and param are both
			// non-null and a picture URL is set.
			if (success
					&& (data != null && param != null)
					&& !Stringutil.IsNullOrEmpty(_imageUrl)) {
				onFaceLoaded((Bitmap) param);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 사용자에게 view를 open한다.
	 */
	@Override
	public void openAllBorder() {
		super.openAllBorder();

		// Releases the lock taken by any click handler.
		_locked = false; // 잠금 해제

		// 이미지를 설정
		final Bitmap IMAGE = KakaoUserSession.getInstance().getImage();
		// Shows the session picture, or the default when none exists, until loadFaceImage
		// schedules the swap.
		_profileNode.removeChild(_profileImageSprite, true);
		if (IMAGE != null) {
			_profileImageSprite = CCSprite.sprite(CCTextureCache
					.sharedTextureCache().addImage(IMAGE,
							"kakao_profile.png"));
		} else {
			_profileImageSprite = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
		}
		JCCConsts.scaleNodeToSize(_profileImageSprite, PROFILE_SIZE);
		_profileImageSprite.setPosition(FACE_POSITION);
		_profileNode.addChild(_profileImageSprite, 0);
		loadFaceImage();

		// 레벨을 초기화한다.
		_levelIcon.setLevel(mcCmDataHelper.level());

		// At or above maxLevel the bar is shown full (1 of 1) with MAX; otherwise it shows current
		// exp over the span expMax - expMin, e.g. min 100 and max 250 give a span of 150.
		if (GameConfig.getInstance().maxLevel <=  mcCmDataHelper.getInstance()
				.getLevel()) {
			// 레벨 최대인 경우 경험치 바와 경험치 결과를 변경한다.
			_expStateBar.setValue(1, 1);
			_expMaxLabel.setVisible(true);
		} else {
			// expState cal
			_expStateBar.setValue(mcCmDataHelper.currentExp(),
					mcCmDataHelper.expMax() - mcCmDataHelper.expMin());
			_expMaxLabel.setVisible(false);
		}

		// After closeAllBorder the name is empty, so it falls back to the default and then to the
		// friend's name when found.
		if (Stringutil.IsNullOrEmpty(_userName)) {
			// 친구 정보가 없는 경우
			HashMap<String, String> item = ServiceLocator.getPlatform()
					.getFriendById(FriendType.PLAY_FRIEND, _userId);
			_userName = GameConfig.getInstance().defaultProfileName;
			if (item != null) {
				ServiceLocator.getPlatform();
				_userName = FriendStore.getName(item);
			}
		}
		// String.valueOf turns a null name into the text "null" rather than failing.
		final String NAME = FRIEND_RESTAURANT.buildSingle(String.valueOf(_userName));
		_friendNameLabel.setString(NAME);
		_friendNameLabel.setScale(JCCConsts.calculateLabelScale(
				_friendNameLabel, 360.0f));
		
		_starIcon.setLevel(mcCmDataHelper.starLevel());
		
		// Same full-bar rule as the experience bar, using maxStar and the current star level.
		if (GameConfig.getInstance().maxStar <= mcCmDataHelper.getInstance()
				.getStarLevel()) {
			// 스기 레벨 최대인 경우 경험치 바와 경험치 결과를 변경한다.
			_starStateBar.setValue(1, 1);
			_starMaxLabel.setVisible(true);
		} else {
			// starState cal
			_starStateBar.setValue(mcCmDataHelper.star(),
					mcCmDataHelper.starMax());
			_starMaxLabel.setVisible(false);
		}
		// Passes true so the platform's sent flag is checked each time the view opens.
		onRefreshSendGiftButton(true);
	}
	public void setImageUrl(String imageUrl) {
		_imageUrl = imageUrl;
	}

	/**
	 * Rebuilds the button at once, so onInit must already have created _friendButton.
	 */
	public void setReturnType(eReturnType value) {
		returnType = value;
		changeReturnIcon();
	}

	/*
	 * 친구의 uuid를 저장한다.
	 */
	public void setUserId(String id) {
		// A new friend starts as not yet gifted before its name and URL are looked up.
		_userId = id;
		_sentGift = false;
		findInformation();
	}

	/*
	 * 멀티 플레이에서 플레이어 이름을 변경시키는 경우에만 사용, uuid는 사용하지 않음
	 */
	public void setUserName(String value) {
		_userName = value;
	}

	/*
	 * visit 에서는 친구목록보러 가기 버튼이 없기 때문에 추가함
	 */
	public void visibleFriendButton(boolean visible) {
		if (visible)
			_friendButton.setVisible(true);
		else
			_friendButton.setVisible(false);
	}

	public enum eReturnType {
		NONE, FRIEND, RANKING,
	}

}
