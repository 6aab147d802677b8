/*
 * A row in a friend list whose content depends on the current page's PRFriendConfig. PLAYER rows
 * show level stars, gift and recycle icons, and a button that opens the friend's game data. Rows
 * on other pages offer an invite message instead. The cell registers with mcServerEvent in
 * onInstall and detaches in onExit, and so receives profile images and sent-message notices.
 * Profile pictures load lazily: onInView fetches a bitmap, onFaceLoaded schedules onChangeProfile
 * to swap the default face for a cached texture, and onOutView releases that texture and puts the
 * default face back.
 */
package com.dalsalix.pucca.layer.cell;

import ObriVex.mcSvrFriendGameData;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcProfileImageHelper;
import Helper.mcRecycleHelper;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcServerEvent.iServerEvent;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.hud.PRFriendHUD.eReturnType;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.config.PRFriendConfig;
import com.dalsalix.pucca.layer.page.PRFriendPage;
import com.dalsalix.pucca.layer.page.PRListCellPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.widget.PRLevelStar;

import app.platform.KakaoUuidUtil;
import app.platform.ServiceLocator;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;
import util.mcDebug;

import widgets.LoadingViewWidget;

public class PRFriendCellView extends PRCellView implements iServerEvent, PRScriptRes {
	public static final float BUTTON_FONT = 32f;
	/**
	 * Every position is scaled by UI_SCALE and sits on the list cell's vertical center.
	 */
	public static final CGPoint FACE_POSITION = CGPoint.make(70f * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGSize FACE_SIZE = CGSize.make(PRConsts.UI_SCALE * 80f, PRConsts.UI_SCALE * 80f);
	public static final CGPoint NAME_POSITION = CGPoint.make(184f * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint LEVEL_POSITION = CGPoint.make(144f * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint BUTTON_POSITION = CGPoint.make(810f * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint GIFT_POSITION = CGPoint.make(650f * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint RECYCLING_POSITION = CGPoint.make(550f * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final float NAME_FONT = 28f * PRConsts.UI_SCALE;

	private CCSprite defaFace;
	private CCSprite profile;
	private CCSprite recycleIcon;
	
	private String imageUrl;
	private Bitmap faceImage;
	private JCCButton button;
	private LabelSprite friendName;
	/**
	 * Set by onInView and cleared by onOutView, so the image is loaded and released once per entry
	 * into and exit from view.
	 */
	private boolean loaded;
	private CCSprite giftIcon;

	public PRFriendCellView(PRMenuViewPane menu, HashMap data) {
		super(menu, data);
		getID();
	}
	
	protected void createGiftIcon() {
		// The gift icon is created only when gifting is allowed and this friend's data is not
		// marked as already gifted. Otherwise giftIcon stays null.
		if ( mcCmDataHelper.getInstance().canSendGift() && !ServiceLocator.getPlatform().isSentGift(getData()) ) {
			giftIcon = PRImageRes.MENU.FRIEND.FRIEND_GIFT_ICON.buildSprite();
			giftIcon.setPosition( GIFT_POSITION );
			giftIcon.setScale(PRConsts.UI_SCALE);
			addChild( giftIcon );
		}
	}

	protected void createRecyclingIcon() {
		recycleIcon = PRImageRes.MENU.FRIEND.ICON_RECYCLE.buildSprite();
		recycleIcon.setPosition( RECYCLING_POSITION );
		recycleIcon.setScale(PRConsts.UI_SCALE);
		addChild( recycleIcon );
		// The recycle icon is always created. It is visible only when recycling is allowed for
		// this ID and the platform reports the data as user data.
		boolean visibled = false;
		if( mcRecycleHelper.canFriendRecycle(getID()) )
			visibled = ServiceLocator.getPlatform().isUserData(getData());
		recycleIcon.setVisible( visibled );
	}
	
	/**
	 * Runs as a scheduled callback and unschedules itself, so the refresh happens once, on a
	 * scheduler tick.
	 */
	public void doRefresh(float dt) {
		onRefresh(null);
		unschedule("doRefresh");
	}

	@Override
	public String getID() {
		return ServiceLocator.getPlatform().getId(getData());
	}

	public String getMID() {
		return ServiceLocator.getPlatform().getMid(getData());
	}
	
	@Override
	public String getName() {
		return ServiceLocator.getPlatform().getName(getData());
	}

	public void onButtonClick(Object sender) {
		// On PLAYER pages the click shows a loading view, fills the friend HUD with this friend's
		// image, name and return type, and requests the friend's game data using the prefixed ID.
		if ((PRFriendConfig) getMenu().getCurrentPage().getConfig() == PRFriendConfig.PLAYER) {
			LoadingViewWidget.getInstance().show(this, "loading_data");
			GameScene.instance.getFriendHUD().setImageUrl(ServiceLocator.getPlatform().getImgUrl(getData()));
			GameScene.instance.getFriendHUD().setUserName(ServiceLocator.getPlatform().getName(getData()));
			GameScene.instance.getFriendHUD().setReturnType( eReturnType.FRIEND );
			GameScene.instance.getFriendHUD().visibleFriendButton( true );
			new mcSvrFriendGameData().getFriendGameData(KakaoUuidUtil.addPrefix(getID()));
		} else if (ServiceLocator.getPlatform().isSentMsg(getData()) || ServiceLocator.getPlatform().isMsgBlocked(getData()) || mcCmDataHelper.getInstance().canDaySendInvite() == false ) {
			if ( mcCmDataHelper.getInstance().canDaySendInvite() )
				PRPopupManager.showSimplePopup(Style.MIDDLE, COMMON_POPUP_TITLE3.buildSingle(), VIEW_FRIENDS_TALK_INVITE_USED.buildSingle(), BUTTON_ACCEPT.buildSingle(), null, null);
			else
				PRPopupManager.showSimplePopup(Style.MIDDLE, COMMON_POPUP_TITLE3.buildSingle(), VIEW_FRIENDS_TALK_INVITE_LIMIT.buildSingle(), BUTTON_ACCEPT.buildSingle(), null, null);
		} else 
			PRPopupManager.showSimplePopup(Style.MIDDLE, COMMON_POPUP_TITLE5.buildSingle(), VIEW_FRIENDS_TALK_INVITE_CONFIRM.buildSingle(), BUTTON_ACCEPT.buildSingle(), this, "onClickInvite");
	}

	public void onChangeProfile( float dt ) {
		// Nothing happens until a bitmap has arrived and the row has a non-empty ID.
		if (faceImage == null || Stringutil.IsNullOrEmpty(ServiceLocator.getPlatform().getId(getData())) )
			return;
		if ( defaFace != null )
			removeChild(defaFace, true);
		try {
			// The texture is cached under imageUrl, which lets onOutView remove it by the same
			// key.
			profile = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(faceImage, imageUrl));
			JCCConsts.scaleNodeToSize(profile, FACE_SIZE);
			profile.setPosition(FACE_POSITION);
			addChild(profile);
		} catch (Exception e) {
			mcDebug.Error("onFaceLoaded", imageUrl);
		}
		// The callback unschedules itself whether or not the sprite was built, so it runs only
		// once per scheduled load.
		unschedule("onChangeProfile");
	}
	
	public void onClickInvite( Object sender ) {
		LoadingViewWidget.getInstance().show();
		// The loading view shown here is hidden when the matching SENT_PLATFORM_MESSAGE event
		// arrives.
		ServiceLocator.getAuthPlatform().sendMessage(getID(), FRIEND_INVITE_MESSAGE.buildSingle(getName()));
	}
	
	@Override
	protected CCSprite onCreateBackground() {
		return PRImageRes.MENU.FRIEND.FRIEND_CELL_BACKGROUND.buildSprite(PRListCellPage.CELL_CENTER, PRConsts.UI_SCALE);
	}

	protected JCCButton onCreateButton() {
		PRFriendPage page = (PRFriendPage) getMenu().getCurrentPage();
		// The button's image and text come from the current page's config, so PLAYER rows and
		// invite rows get different buttons.
		button = ((PRFriendConfig) page.getConfig()).getButtonImage().buildButton(this, "onButtonClick");
		button.setUnselectSprite( PRImageRes.MENU.FRIEND.FRIEND_BTN_02.buildSprite() );
		button.setEnabledColor(false);
		button.setPosition(BUTTON_POSITION);
		button.setScale(PRConsts.UI_SCALE);
		button.setText(((PRFriendConfig) page.getConfig()).getButtonText().buildSingle(), ccColor3B.ccWHITE, BUTTON_FONT);
		return button;
	}
	
	protected CCSprite onCreateFace() {
		defaFace = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
		defaFace = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
		// The default face is kept in defaFace so onChangeProfile can remove it and onOutView can
		// restore it.
		JCCConsts.scaleNodeToSize(defaFace, FACE_SIZE);
		defaFace.setPosition(FACE_POSITION);
		return defaFace;
	}
	
	protected PRLevelStar onCreateLevel() {
		int level = ServiceLocator.getPlatform().getLevel(getData());
		PRLevelStar stars = new PRLevelStar(level);
		stars.setPosition(LEVEL_POSITION);
		stars.setScale(PRConsts.UI_SCALE);
		return stars;
	}

	protected LabelSprite onCreateName() {
		friendName = JCCConsts.createLabel(getName(), CGSize.zero(), Paint.Align.CENTER, NAME_FONT, LabelTexture.flagNone);
		// The label is shrunk to fit a width of 320 scaled units.
		friendName.setScale(JCCConsts.calculateLabelScale(friendName, 320f * PRConsts.UI_SCALE));
		friendName.setColor(ccColor3B.ccBLACK);
		// Only PLAYER rows have level stars before the name, so on other pages the name moves 50
		// scaled units left.
		if ( (PRFriendConfig)((PRFriendPage) getMenu().getCurrentPage()).getConfig() == PRFriendConfig.PLAYER ) {
			friendName.setPosition(NAME_POSITION);
		} else {
			// A copy is made so the shared NAME_POSITION constant is not changed.
			CGPoint namePos = CGPoint.make(NAME_POSITION.x, NAME_POSITION.y);
			namePos.x = namePos.x - 50f * PRConsts.UI_SCALE;
			friendName.setPosition( namePos );	
		}
		friendName.setAnchorPoint(JCCConsts.LEFT_CENTER);
		return friendName;
	}

	@Override
	public void onExit() {
		super.onExit();
		// Detaching stops server events from reaching a cell that has left the scene.
		mcServerEvent.getInstance().DetachToSubject(this);
	}

	public void onFaceLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			faceImage = bitmap;
			schedule("onChangeProfile");
		}
	}

	@Override
	public void onInView() {
		if (!loaded) {
			loaded = true;
			// imageUrl is kept to match GET_PROFILE_IMAGE events and to free the texture later. A
			// null bitmap from the helper is ignored, and a later event with the same URL can
			// still deliver the image.
			imageUrl = ServiceLocator.getPlatform().getImgUrl(getData());
			if (imageUrl != null)
				onFaceLoaded(mcProfileImageHelper.profileImage(imageUrl));
		}
	}

	@Override
	protected void onInstall() {
		mcServerEvent.getInstance().AttachToSubject(this);
		final PRFriendConfig config = ((PRFriendConfig) getMenu().getCurrentPage().getConfig());
		if (ServiceLocator.getPlatform().getFriendMap(config.getKind()).size() > 0) {
			addChild(onCreateFace());
			addChild(onCreateName());
			addChild(onCreateButton());
			onRefresh(null);
			if ( config == PRFriendConfig.PLAYER ) {
				addChild(onCreateLevel());
				createGiftIcon();
				createRecyclingIcon();
			}
		}
	}

	@Override
	public void onOutView() {
		if (loaded) {
			loaded = false;
			if (imageUrl != null) {
				// Both the helper's bitmap and the texture cache entry are released, so the next
				// onInView loads the image again.
				mcProfileImageHelper.getInstance().recycle(imageUrl);
				CCTextureCache.sharedTextureCache().removeTexture(imageUrl);
			}
			faceImage = null;
			if ( profile != null ) {
				profile.removeAllChildren(true);
				profile.removeSelf();
				profile = null;
			}
			// onChangeProfile removed the default face, so it is re-added here if it has no
			// parent.
			if (defaFace.getParent() == null)
				addChild(defaFace);
		}
	}

	@Override
	protected void onRefresh(Object sender) {
		// On PLAYER pages the button stays enabled only when isUserData is true. On other pages it
		// stays enabled until a message was sent or is blocked. Every other case unselects and
		// disables it.
		if ((PRFriendConfig) ((PRFriendPage) getMenu().getCurrentPage()).getConfig() == PRFriendConfig.PLAYER) {
			if (ServiceLocator.getPlatform().isUserData(getData()))
				return;
		} else if (!ServiceLocator.getPlatform().isSentMsg(getData()) && !ServiceLocator.getPlatform().isMsgBlocked(getData()))
			return;
		button.setSelect(false);
		button.setEnabled(false);
	}

	@Override
	public void onServerEvent(eServerEvent event, boolean isSuccess, Object instance, Object instance2) {
		switch (event) {
		case GET_PROFILE_IMAGE: {
			// The row's own imageUrl must be set before the comparison. The local variable shadows
			// the field, and the case-insensitive match ensures only this row's image is applied.
			if (isSuccess && instance != null && instance2 != null && !Stringutil.IsNullOrEmpty(imageUrl)) {
				String imageUrl = (String) instance;
				Bitmap bitmap = (Bitmap) instance2;
				if (this.imageUrl.equalsIgnoreCase(imageUrl)) {
					onFaceLoaded(bitmap);
				}
			}
			break;
		}
		case SENT_PLATFORM_MESSAGE: {
			// Only PLATFORM pages react, and only the row whose ID matches the sent message. Its
			// refresh is deferred to the scheduler through doRefresh.
			if ((PRFriendConfig) getMenu().getCurrentPage().getConfig() == PRFriendConfig.PLATFORM) {
				String id = (String) instance;
				if (getID().compareTo(id) == 0) {
					schedule("doRefresh");
					LoadingViewWidget.getInstance().hide();
					if ( ServiceLocator.getAuthPlatform() != null )
						ServiceLocator.getAuthPlatform();
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	public void refreshRecycle()
	{
		// recycleIcon exists only on PLAYER rows. The visibility rule is the same as in
		// createRecyclingIcon.
		if( recycleIcon != null )
		{
			boolean visibled = false;
			if( mcRecycleHelper.canFriendRecycle(getID()) )
				visibled = ServiceLocator.getPlatform().isUserData(getData());
			recycleIcon.setVisible( visibled );
		}
	}
}
