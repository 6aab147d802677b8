/*
 * Fills one ranking list row for either the friend or the location ranking. Each value is read
 * from the row's data map through FriendStore or mcRankDataHelper, according to the ranking kind.
 * The kind is taken from the current ranking page's config in onCreateBackground; until it is set,
 * the id, name, rank, level, star and image getters return their empty defaults. onInstall
 * subscribes to server events and adds face, rank, star badge, name and level, plus a visit button
 * on rows other than the player's own; onExit unsubscribes. The face starts as a default profile
 * sprite and is replaced once a bitmap arrives, either directly from the profile-image helper or
 * through a matching GET_PROFILE_IMAGE event.
 */
package com.dalsalix.pucca.layer.cell;

import ObriVex.mcSvrFriendGameData;

import GameScene.GameScene;

import Helper.mcProfileImageHelper;
import Helper.mcRankDataHelper;
import Helper.mcServerEvent;

import android.graphics.Bitmap;

import app.label.LabelSprite;

import app.platform.FriendStore;
import app.platform.KakaoUserSession;
import app.platform.KakaoUuidUtil;
import app.platform.ServiceLocator;

import app.data.DocRangeTable;
import app.data.GameConfig;
import app.data.StarData;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.hud.PRFriendHUD;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.config.PRRankingConfig;
import com.dalsalix.pucca.layer.page.PRListCellPage;
import com.dalsalix.pucca.layer.page.PRRankingPage;
import com.dalsalix.pucca.widget.PRLevelStar;
import com.dalsalix.pucca.widget.PRStarBadge;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

import widgets.LoadingViewWidget;

public class PRRankingCellView extends PRCellView implements mcServerEvent.iServerEvent, PRScriptRes {
	public static final float BUTTON_FONT = 32.0f;
	private static final String TAG = "PRRankingCellView";
	/**
	 * Horizontal layout positions, in base units times UI_SCALE, are all centred vertically on the
	 * list cell.
	 */
	public static final CGPoint RANK_POSITION = CGPoint.make(78 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint TROPHY_POSITION = CGPoint.make(205 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);

	public static final CGPoint POINT_POSITION = CGPoint.make(274 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);

	public static final CGPoint NAME_POSITION = CGPoint.make(298 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);

	public static final CGPoint LEVEL_POSITION = CGPoint.make(260 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint BUTTON_POSITION = CGPoint.make(810 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGPoint FACE_POSITION = CGPoint.make(130 * PRConsts.UI_SCALE, PRListCellPage.CELL_CENTER.y);
	public static final CGSize FACE_SIZE = CGSize.make(80 * PRConsts.UI_SCALE, 80 * PRConsts.UI_SCALE);

	public static final float NAME_FONT = 28 * PRConsts.UI_SCALE;

	private LabelSprite rank;
	private LabelSprite rankName;
	private PRStarBadge starIcon;
	/**
	 * Ranking kind that selects the data source in every getter. It is null until
	 * onCreateBackground runs, and the getters then fall through to their defaults.
	 */
	private PRRankingConfig.eRanking type;
	private CCSprite profile;
	/**
	 * Bitmap waiting to replace the default face; set by onFaceLoaded and consumed by
	 * onChangeProfile.
	 */
	private Bitmap faceImage;

	public PRRankingCellView(PRMenuViewPane menu, HashMap data) {
		super(menu, data);
	}

	private String getImage_Url() {
		String imgUrl = "";
		if (type == PRRankingConfig.eRanking.FRIEND) {
			ServiceLocator.getPlatform();
			imgUrl = FriendStore.getImgUrl(getData());
		} else if (type == PRRankingConfig.eRanking.LOCATION) {
			imgUrl = mcRankDataHelper.getInstance().getImageUrl(getData());
		}
		return imgUrl;
	}

	/**
	 * Clamps to the configured max level, so 120 with a max of 100 shows 100. An unknown kind
	 * returns 0 without clamping.
	 */
	private int getLevel() {
		int level = 0;
		if (type == PRRankingConfig.eRanking.FRIEND) {
			ServiceLocator.getPlatform();
			level = FriendStore.getLevel(getData());
		} else if (type == PRRankingConfig.eRanking.LOCATION) {
			level = mcRankDataHelper.getInstance().getLevel(getData());
		} else {
			return level;
		}

		if (level > GameConfig.getInstance().maxLevel) {
			level = GameConfig.getInstance().maxLevel;
		}

		return level;
	}

	private String getRank() {
		String rank = "";

		if (type == PRRankingConfig.eRanking.FRIEND) {
			ServiceLocator.getPlatform();
			rank = String.valueOf(FriendStore.getRank(getData()));
		} else if (type == PRRankingConfig.eRanking.LOCATION) {
			rank = String.valueOf(mcRankDataHelper.getInstance().getRank(getData()));
		}
		return rank;
	}

	private int getStar() {
		int star = 0;
		if (type == PRRankingConfig.eRanking.FRIEND) {
			ServiceLocator.getPlatform();
			star = FriendStore.getStar(getData());
		} else if (type == PRRankingConfig.eRanking.LOCATION) {
			star = mcRankDataHelper.getInstance().getStar(getData());
		}
		return star;
	}

	/**
	 * No request is made for a missing or empty url, so the default face stays.
	 */
	private void loadFaceImage() {
		String url;
		url = getImage_Url();
		if (Stringutil.IsNullOrEmpty(url) == false) {
			onFaceLoaded(mcProfileImageHelper.profileImage(url));
		}
	}

	@Override
	public String getID() {
		String s = "";

		if (type == PRRankingConfig.eRanking.FRIEND) {
			ServiceLocator.getPlatform();
			s = FriendStore.getId(getData());
		} else if (type == PRRankingConfig.eRanking.LOCATION) {
			s = mcRankDataHelper.getInstance().getId(getData());
		}

		return s;
	}

	@Override
	public String getName() {
		String name = null;
		if (type == PRRankingConfig.eRanking.FRIEND) {
			ServiceLocator.getPlatform();
			name = FriendStore.getName(getData());
		} else if (type == PRRankingConfig.eRanking.LOCATION) {
			name = mcRankDataHelper.getInstance().getName(getData());
		}
		return name;
	}

	/**
	 * Fills the friend HUD with this row's picture url and name and marks that it should return to
	 * the ranking. It then requests the friend's game data by the row id with the platform prefix
	 * added, showing the loading widget before the request.
	 */
	public void onButtonClick(Object sender) {
		LoadingViewWidget.getInstance().show(this, "loading_data");

		PRFriendHUD friendHUD = GameScene.instance.getFriendHUD();
		ServiceLocator.getPlatform();
		friendHUD.setImageUrl(FriendStore.getImgUrl(getData()));

		PRFriendHUD nameHUD = GameScene.instance.getFriendHUD();
		ServiceLocator.getPlatform();
		nameHUD.setUserName(FriendStore.getName(getData()));
		GameScene.instance.getFriendHUD().setReturnType(PRFriendHUD.eReturnType.RANKING);
		GameScene.instance.getFriendHUD().visibleFriendButton(true);
		new mcSvrFriendGameData().getFriendGameData(KakaoUuidUtil.addPrefix(getID()));
	}

	/**
	 * Scheduled tick that swaps the face sprite. It unschedules only after a successful swap, so
	 * with an empty id it runs again on later ticks.
	 */
	public void onChangeProfile(float dt) {
		if (faceImage != null) {
			String pId = getID();
			if (Stringutil.IsNullOrEmpty(pId) == false) {
				removeChild(profile, true);

				// The texture cache key is built from the row id; id 123 gives friend123.png.
				pId = "friend" + pId + ".png";
				profile = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(faceImage, pId));
				// Rescaled and repositioned like the default face so the new picture fills the
				// same slot.
				JCCConsts.scaleNodeToSize(profile, FACE_SIZE);
				profile.setPosition(FACE_POSITION);
				addChild(profile);
				unschedule("onChangeProfile");
			}
		}
	}

	@Override
	protected CCSprite onCreateBackground() {
		// Sets the ranking kind here, before the getName call just below; every getter depends on
		// it.
		type = ((PRRankingConfig) ((PRRankingPage) getMenu().getCurrentPage()).getConfig()).getKind();

		// The player's own row, found by comparing the session nickname with the row name, gets a
		// highlighted background.
		if (KakaoUserSession.getInstance().getNickname().equals(getName())) {
			return PRImageRes.MENU.RANKING.RANKING_CELL_MY_BACKGROUND.buildSprite(PRListCellPage.CELL_CENTER, PRConsts.UI_SCALE);
		} else {
			return PRImageRes.MENU.RANKING.RANKING_CELL_BACKGROUND.buildSprite(PRListCellPage.CELL_CENTER, PRConsts.UI_SCALE);
		}
	}

	protected JCCButton onCreateButton() {
		JCCButton button = null;

		ServiceLocator.getPlatform();
		// Rows that FriendStore does not treat as user data get a disabled button with no click
		// target.
		if (FriendStore.isUserData(getData()) == false) {
			button = PRImageRes.MENU.FRIEND.FRIEND_BTN_02.buildButton(null);
			button.disableClick();
		} else {
			button = PRImageRes.MENU.FRIEND.FRIEND_BTN_01.buildButton(this, "onButtonClick");
		}

		button.setPosition(BUTTON_POSITION);
		button.setScale(PRConsts.UI_SCALE);
		button.setText(VIEW_FRIENDS_VISIT.buildSingle(), ccColor3B.ccWHITE, BUTTON_FONT);
		return button;
	}

	protected CCSprite onCreateFace() {
		profile = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
		JCCConsts.scaleNodeToSize(profile, FACE_SIZE);
		profile.setPosition(FACE_POSITION);
		loadFaceImage();
		return profile;
	}

	protected PRLevelStar onCreateLevel() {
		int lv = getLevel();
		PRLevelStar star = new PRLevelStar(lv);
		star.setPosition(LEVEL_POSITION);
		star.setScale(PRConsts.UI_SCALE);
		return star;
	}

	protected LabelSprite onCreateName() {
		rankName = JCCConsts.createLabel(getName(), NAME_FONT);
		rankName.setColor(ccColor3B.ccBLACK);
		rankName.setPosition(NAME_POSITION);
		rankName.setAnchorPoint(JCCConsts.LEFT_CENTER);
		return rankName;
	}

	protected LabelSprite onCreateRank() {
		rank = JCCConsts.createLabel(getRank(), NAME_FONT);
		rank.setColor(ccColor3B.ccBLACK);
		rank.setPosition(RANK_POSITION);
		rank.setAnchorPoint(JCCConsts.RIGHT_CENTER);
		return rank;
	}

	protected PRStarBadge onCreateTrophy() {
		DocRangeTable rangeTable = StarData.getInstance();
		int star = getStar();
		int level = 1;
		// Badge levels run from 1 up to the configured star maximum.
		int maxLevel = GameConfig.getInstance().maxStar;
		int lv = maxLevel;

		// advance while the star count reaches the threshold of the next badge level
		while (level <= maxLevel && star >= rangeTable.getValueAt(level)) {
			level++;
		}

		// The loop stops one past the last level reached, so it steps back. With thresholds 10, 30
		// and 60 at levels 1 to 3, 35 stars passes levels 1 and 2, stops at 3 and gives badge 2; 5
		// stars gives 0; passing every level gives maxStar.
		lv = --level;
		lv = Math.min(lv, maxLevel);
		starIcon = new PRStarBadge(lv);
		starIcon.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
		starIcon.setPosition(TROPHY_POSITION);
		starIcon.setScale(PRConsts.UI_SCALE);

		return starIcon;
	}

	@Override
	public void onExit() {
		super.onExit();
		mcServerEvent.getInstance().DetachToSubject(this);
	}

	/**
	 * Ignores null bitmaps and otherwise defers the sprite swap to the onChangeProfile schedule. A
	 * second call before the swap just replaces the pending bitmap.
	 */
	public void onFaceLoaded(Bitmap image) {
		if (image != null) {
			faceImage = image;
			schedule("onChangeProfile");
		}
	}

	@Override
	protected void onInstall() {
		// Paired with the detach in onExit, so the row receives events while it is installed.
		mcServerEvent.getInstance().AttachToSubject(this);

		addChild(onCreateFace());
		addChild(onCreateRank());
		addChild(onCreateTrophy());
		addChild(onCreateName());
		addChild(onCreateLevel());
		// The player's own row gets no visit button.
		if (KakaoUserSession.getInstance().getNickname().equals(getName()) == false) {
			addChild(onCreateButton());
		}
	}

	/**
	 * @see Helper.mcServerEvent.iServerEvent#onServerEvent(Helper.mcServerEvent.eServerEvent,
	 *      boolean, java.lang.Object, java.lang.Object)
	 */
	@Override
	public void onServerEvent(mcServerEvent.eServerEvent eventName, boolean success, Object sender1, Object sender2) {
		// Only successful profile-image events whose url in sender1 matches this row's url,
		// ignoring case, deliver the bitmap in sender2; events for other rows are dropped.
		if (eventName == mcServerEvent.eServerEvent.GET_PROFILE_IMAGE && success == true) {
			if (sender1 != null && sender2 != null) {
				String imageUrl = getImage_Url();

				if (Stringutil.IsNullOrEmpty(imageUrl) == false) {
					String url = (String) sender1;
					Bitmap image = (Bitmap) sender2;

					if (imageUrl.equalsIgnoreCase(url)) {
						onFaceLoaded(image);
					}
				}
			}
		}
	}
}
