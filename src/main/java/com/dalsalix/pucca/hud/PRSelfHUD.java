/*
 * Draws and runs the heads-up display for the player's own restaurant. It builds a top bar with
 * the profile button, exp bar, level star, star bar and badge, gem and gold counters and two
 * tooltips, plus bottom and side buttons that open menu layers or popups. onInit builds the button
 * bar, then the top bar, then calls enabledAll, which touches fields from both. The on...Update
 * methods re-read values from mcCmDataHelper and the other helpers; most of them return early
 * while their widgets are still null. Touches are first offered to the tooltips (onTouchEnded) and
 * tested against the HUD's own nodes (isInside), and edit mode hides every border.
 */
package com.dalsalix.pucca.hud;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcCollectionHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcImageHelper;
import Helper.mcPurchaseHelper;
import Helper.mcQuestHelper;
import Helper.mcRankDataHelper;
import Helper.mcTakeOutHelper;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.label.LabelSprite;

import app.data.AlertManager;
import app.data.ExpansionDocs;
import app.data.GameConfig;
import app.data.InviteEventDocs;
import app.data.ObjectData;
import app.data.PlatformData;
import app.data.PriceType;
import app.data.SaveManager;
import app.data.TempDataManager;

import app.platform.KakaoUserSession;
import app.platform.ServiceLocator;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PROrderLayer;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.page.PRExpandPage;
import com.dalsalix.pucca.layer.page.PRHirePage;
import com.dalsalix.pucca.layer.page.PRInventoryPage;
import com.dalsalix.pucca.layer.page.PRMasterPage;
import com.dalsalix.pucca.layer.page.PRObjectPage;
import com.dalsalix.pucca.layer.page.PRQuestPage;
import com.dalsalix.pucca.layer.page.PRRankingPage;
import com.dalsalix.pucca.popup.PRInviteEventViewPopup;
import com.dalsalix.pucca.popup.PRNewPopup;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.widget.PRHudSource;
import com.dalsalix.pucca.widget.PRLevelStar;
import com.dalsalix.pucca.widget.PRStarBadge;
import com.dalsalix.pucca.widget.PRStateBar;
import com.dalsalix.pucca.widget.PRTopTip;
import com.dalsalix.pucca.widget.PRUIButton;
import com.dalsalix.sdk.JAdvert;
import com.dalsalix.sdk.JFreeGem;
import com.valsaro.restaurantforkakao.PRActivity;

import lanvaVan.mcRSDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import widgets.LoadingViewWidget;

public class PRSelfHUD extends PRBaseHUD {
	/**
	 * Selector strings are method names called by name when a button is tapped, so each must match
	 * a public method below that takes one Object.
	 */
	public static final String MASTER_SELECTOR = "onMasterClick";

	public static final String QUEST_SELECTOR = "onQuestClick";

	public static final String EVENT_SELECTOR = "onEventClick";

	public static final String DELIVERY_SELECTOR = "onDeliveryClick";
	public static final String FRIEVENT_SELECTOR = "onFriendEventClick";

	/**
	 * Scaled by UI_SCALE and subtracted once before placing the star bar and again before placing
	 * the gem counter.
	 */
	public static final float SOURCE_GAP = 20f;

	/**
	 * Target size for the profile face sprite, whether it comes from the session bitmap or the
	 * default image.
	 */
	public static final CGSize PROFILE_SIZE = CGSize.make(84f, 86f);

	/**
	 * Example: with UI_SCALE 1 and a window 720 high this is (57, 651), 69 units below the top
	 * edge.
	 */
	public static final CGPoint PROFILE_POSITION = CGPoint.make(
			114f * PRConsts.UI_SCALE / 2f, JCCConsts.WIN_SIZE.height - 69f * PRConsts.UI_SCALE);

	/**
	 * Unscaled offset inside the profile button; the button itself carries the UI_SCALE.
	 */
	public static final CGPoint FACE_POSITION = CGPoint.make(6f, 10f);

	/**
	 * Offset from the profile position; with UI_SCALE 1 and PROFILE_POSITION (57, 651) this gives
	 * (30, 691).
	 */
	public static final CGPoint LEVEL_POSITION = CGPoint.make(
			PROFILE_POSITION.x - 27f * PRConsts.UI_SCALE,
			PROFILE_POSITION.y + 40f * PRConsts.UI_SCALE);

	/**
	 * Offset from the profile position: 51 units right and 31.5 up, scaled.
	 */
	public static final CGPoint EXP_POSITION = CGPoint.make(
			PROFILE_POSITION.x + 51f * PRConsts.UI_SCALE, PROFILE_POSITION.y + 31.5f
					* PRConsts.UI_SCALE);

	/**
	 * Shared by the two max labels shown when exp or star is capped.
	 */
	public static final float MAX_FONT_SIZE = 25f * PRConsts.UI_SCALE;

	/**
	 * Built once, on the first isInside call, so it holds whatever the listed fields referenced at
	 * that moment; null entries are skipped during the hit test.
	 */
	private ArrayList insideNodes;

	private PRStateBar expState;

	private PRLevelStar levelStar;

	private PRStateBar starState;

	private PRStarBadge starIcon;

	private PRHudSource gemSource;

	private PRHudSource goldSource;

	private PRUIButton questButton;

	private PRUIButton masterButton;

	private PRUIButton friEventButton;

	private PRTopTip expToptip;

	private PRTopTip starToptip;

	private LabelSprite starLabel;

	private LabelSprite expLabel;

	private JCCButton profileButton;

	private PRUIButton deliveryButton;

	private PRUIButton eventButton;

	/**
	 * Edge rectangle in HUD node space that isInside counts as HUD, set up at the end of
	 * onInitButtonBar.
	 */
	private CGRect leftDisable;

	private CGRect rightDisable;

	private JCCButton leftMainArrow;

	private PRUIButton leftMainButton;

	private JCCLayer leftMainGroup;

	/**
	 * Parallel to LEFT_GROUP_ICON, LEFT_GROUP_SCRIPT and LEFT_GROUP_SELECTOR; one button per icon.
	 */
	private PRUIButton[] leftSubButton;

	private JCCLayer leftSubGroup;

	private JCCButton rightMainArrow;

	private PRUIButton rightMainButton;

	private JCCLayer rightMainGroup;

	/**
	 * Index 0 carries the inventory alert from onInventoryUpdate, and index 4 carries the category
	 * alert from onAlertUpdate.
	 */
	private PRUIButton[] rightSubButton;

	private JCCLayer rightSubGroup;

	public PRSelfHUD(GameScene scene) {
		super(scene);
	}

	/**
	 * Cleared by disableAll and set by enabledAll; while false, checkTiptip ignores touches and
	 * opens no tooltip.
	 */
	private boolean toptipEnabled = true;

	/**
	 * Tests both bars on their own, so a touch inside both opens both tips, and a touch inside
	 * neither hides both. Returns true only when a tip was opened, so onTouchEnded consumes the
	 * touch.
	 */
	private boolean checkTiptip(MotionEvent event) {
		if (getScene().isEditMode() || !toptipEnabled) {
			return false;
		}
		boolean selected = false;
		if (expState != null && expState.isInside(event)) {
			expToptip.onOpenTopTip();
			selected = true;
		}

		if (starState != null && starState.isInside(event)) {
			starToptip.onOpenTopTip();
			selected = true;
		}
		if (!selected) {
			hideToptip();
		}
		return selected;
	}

	/**
	 * Needs friEventButton to exist; createInviteFriendButton only creates it while the invite
	 * sync flag is not complete.
	 */
	public void closeInviteEvent() {
		friEventButton.disableClick();
		friEventButton.setVisible(false);
	}

	/**
	 * Slides the group out of view over 0.1 s and cuts touch at once; unlike the open methods,
	 * nothing turns touch back on when the move ends.
	 */
	public void closeLeftButton() {
		leftMainGroup.runAction(CCMoveTo.action(0.1f, LEFT_MAIN_DEST));
		leftMainGroup.disableTouch();
	}

	public void closeLeftGroup() {
		leftSubGroup.runAction(CCMoveTo.action(0.1f, LEFT_SRC));
		leftSubGroup.disableTouch();
	}

	public void closeRightButton() {
		rightMainGroup.runAction(CCMoveTo.action(0.1f, RIGHT_MAIN_DEST));
		rightMainGroup.disableTouch();
	}

	public void closeRightGroup() {
		rightSubGroup.runAction(CCMoveTo.action(0.1f, RIGHT_SRC));
		rightSubGroup.disableTouch();
	}

	/**
	 * Built only in debug mode, and wired to onTestClick. The local variable shadows the
	 * eventButton field, so the real event button is untouched.
	 */
	protected void createDebugButton(CGPoint position) {
		if (PRActivity.isDebugMode()) {
			JCCButton eventButton = PRImageRes.HUD.ICON_EVENT.buildButton(
					this, "onTestClick");
			eventButton.setPosition(position);
			eventButton.setScale(PRConsts.UI_SCALE * UIConfig.getHudButtonScale());
			getRightBorder().addChild(eventButton);
		}
	}

	/**
	 * The second sprite is shown while the button is not selected. refreshOrder sets the selected
	 * state, and onDeliveryClick branches on it.
	 */
	protected void createDelivertButton(CGPoint position) {
		getLeftBorder().addChild(
				deliveryButton = new PRUIButton(PRUIButton.Style.SMALL,
						PRImageRes.HUD.ICON_DELIVERY, PRBaseHUD.HUD_ORDER,
						this, DELIVERY_SELECTOR));
		deliveryButton.setUnselectSprite(PRImageRes.HUD.ICON_DELIVERY2
				.buildSprite());
		deliveryButton.setPosition(position);
		deliveryButton.setAlertVisible(false);
		deliveryButton.setScale(PRConsts.UI_SCALE * UIConfig.getHudButtonScale());
	}

	protected void createEventButton(CGPoint position) {
		getLeftBorder().addChild(
				eventButton = new PRUIButton(PRUIButton.Style.SMALL,
						PRImageRes.HUD.ICON_EVENT, PRBaseHUD.HUD_EVENT, this,
						EVENT_SELECTOR));
		eventButton.setPosition(position);
		eventButton.setScale(PRConsts.UI_SCALE * UIConfig.getHudButtonScale());
	}

	/**
	 * When the invite sync flag is already complete, no button is made and friEventButton stays
	 * null. disableAll and isInside both allow for that.
	 */
	protected void createInviteFriendButton(CGPoint position) {
		if (!InviteEventDocs.syncCompleteFlag()) {

			getRightBorder()
					.addChild(
							friEventButton = new PRUIButton(
									PRImageRes.HUD.ICON_FRIEND_EVENT,
									PRBaseHUD.VIEW_FRIENDS_TALK_INVITE, CGPoint
											.make(0f, -37f), 16f, this,
									FRIEVENT_SELECTOR, 70f));
			friEventButton.setPosition(position);
			friEventButton.setScale(PRConsts.UI_SCALE * UIConfig.getHudButtonScale());

		}
	}

	/**
	 * Tapping it runs onMasterClick through MASTER_SELECTOR.
	 */
	protected void createMasterButton(CGPoint position) {
		getRightBorder().addChild(
				masterButton = new PRUIButton(PRImageRes.HUD.ICON_MASTER,
						PRBaseHUD.HUD_MASTERY, CGPoint.make(0f, -37f), 16f,
						this, MASTER_SELECTOR, 70f));
		masterButton.setPosition(position);
		masterButton.setScale(PRConsts.UI_SCALE * UIConfig.getHudButtonScale());
	}

	/**
	 * The alert badge starts on when a quest is pending or a special guest reward is waiting, the
	 * same rule onQuestUpdate applies later.
	 */
	protected void createQuestButton(CGPoint position) {
		getRightBorder()
				.addChild(
						questButton = new PRUIButton(
								PRImageRes.HUD.ICON_QUEST,
								PRBaseHUD.HUD_QUEST,
								CGPoint.make(0, UIConfig.getHudQuest()), 16f,
								this, QUEST_SELECTOR, 70f));
		questButton.setPosition(position);
		questButton.setAlertAnimation(true);
		boolean show = mcQuestHelper.existPending()
				|| mcCollectionHelper.getInstance()
						.existReceiptSpecialGuestReward();
		questButton.setAlertVisible(show);
		questButton.setScale(PRConsts.UI_SCALE * UIConfig.getHudButtonScale());
	}

	/**
	 * Turns off every tappable element and the tooltips; friEventButton is null-checked because it
	 * may never have been created.
	 */
	public void disableAll() {
		leftMainButton.setEnabled(false);
		rightMainButton.setEnabled(false);
		leftMainArrow.setEnabled(false);
		rightMainArrow.setEnabled(false);
		questButton.setEnabled(false);
		eventButton.setEnabled(false);
		masterButton.setEnabled(false);
		deliveryButton.setEnabled(false);
		profileButton.setClickEnabled(false);
		goldSource.getShopButton().setEnabled(false);
		gemSource.getShopButton().setEnabled(false);
		toptipEnabled = false;
		if (friEventButton != null) {
			friEventButton.setEnabled(false);
		}
	}

	/**
	 * Reverses disableAll, but gates the invite button on the sync flag rather than a null check.
	 * It ends with refreshOrder so the delivery button's selected state is current again.
	 */
	public void enabledAll() {
		leftMainButton.setEnabled(true);
		rightMainButton.setEnabled(true);
		leftMainArrow.setEnabled(true);
		rightMainArrow.setEnabled(true);
		questButton.setEnabled(true);
		eventButton.setEnabled(true);
		deliveryButton.setEnabled(true);
		masterButton.setEnabled(true);

		if (!InviteEventDocs.syncCompleteFlag()) {
			friEventButton.setEnabled(true);
		}

		profileButton.setClickEnabled(true);
		goldSource.getShopButton().setEnabled(true);
		gemSource.getShopButton().setEnabled(true);
		toptipEnabled = true;

		refreshOrder();
	}

	/**
	 * Undoes startEditMode by reopening the three borders and restoring top-bar touch.
	 */
	public void endEditMode() {
		openBottomBorder();
		openLeftBorder();
		openRightBorder();
		getTopBorder().setIsTouchEnabled(true);
	}

	/**
	 * Either tooltip may still be null before onInitTopBar has run, hence the separate checks.
	 */
	public void hideToptip() {

		if (expToptip != null) {
			expToptip.onHideTopTip();
		}
		if (starToptip != null) {
			starToptip.onHideTopTip();
		}

	}

	/**
	 * Always false in edit mode. Otherwise it tests each cached node, then the two edge
	 * rectangles. The first hit returns true, so the list order only decides which node answers
	 * first.
	 */
	public boolean isInside(MotionEvent event) {

		if (getScene().isEditMode()) {
			return false;
		}

		if (insideNodes == null) {
			insideNodes = onCreateInsideNodes();
		}
		for (Object object : insideNodes) {
			CCNode node = (CCNode) object;
			if (node == null) {
				continue;
			}
			// Buttons use their own hit test. Other nodes are tested with JCCConsts.isInside
			// against their anchor point, both with the touch converted into that node's space.
			if (JCCButton.class.isInstance(object)) {
				if (((JCCButton) object)
						.isInside(node.convertTouchToNodeSpace(event))) {
					return true;
				}
			} else {
				if (JCCConsts.isInside(node,
						node.convertTouchToNodeSpace(event),
						node.getAnchorPoint())) {
					return true;
				}
			}
		}

		// The rectangles are in this HUD's space. With UI_SCALE 1, a touch at x 50 lies inside the
		// left strip's 0 to 120 span if its y also falls in range.
		CGPoint point = convertTouchToNodeSpace(event);
		boolean has = leftDisable.contains(point.x, point.y);

		if (!has) {
			has = rightDisable.contains(point.x, point.y);
		}

		return has;
	}

	/**
	 * Any open popup on the scene blocks HUD touches before the base rule is consulted.
	 */
	@Override
	public boolean isTouchable() {
		if (GameScene.instance.hasPopup()) {
			return false;
		}
		return super.isTouchable();
	}

	/**
	 * Closes every menu before travelling, then visits the friend restaurant whose ID the tapped
	 * cell carries.
	 */
	public PRMenuCellCallback friendsCallback = new PRMenuCellCallback() {

		@Override
		public boolean onMenuCellBuyClicked(PRCellView childView) {
			getScene().destoryAllMenu();
			String facebookID = childView.getID();
			getScene().startGoFriendRestaurant(facebookID);
			return true;
		}
	};

	/**
	 * Consumes the tap without doing anything else.
	 */
	public PRMenuCellCallback rankingCallback = new PRMenuCellCallback() {

		@Override
		public boolean onMenuCellBuyClicked(PRCellView childView) {
			return true;
		}
	};

	/**
	 * Opens the same object menu as onDecoClick, but its onExit adds a PRNewPopup, so that popup
	 * reappears once the menu closes.
	 */
	public void newsDeco() {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRObjectPage.MAIN_GROUP,
				decoCallback) {
			@Override
			public void onExit() {
				super.onExit();
				GameScene.instance.addPopup(new PRNewPopup());
			}
		};
		getScene().addMenu(menu);
	}

	public void newsPet() {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRHirePage.MAIN_GROUP,
				characterCallback) {
			@Override
			public void onExit() {
				super.onExit();
				GameScene.instance.addPopup(new PRNewPopup());
			}
		};
		// The tab is switched before addMenu, so the menu opens on the pet tab.
		PRMenuViewPane pane = (PRMenuViewPane) menu.getCurrentPane();
		pane.changeTab(PRHirePage.PET);
		getScene().addMenu(menu);
	}

	/**
	 * Uses a do-nothing cell callback like onQuestClick; it opens on the collection tab and brings
	 * PRNewPopup back on exit.
	 */
	public void newsQuest() {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuCellCallback questCallback = new PRMenuCellCallback() {

			@Override
			public boolean onMenuCellBuyClicked(PRCellView childView) {
				return true;
			}
		};
		PRMenuLayer menu = new PRMenuLayer(PRQuestPage.MAIN, questCallback) {
			@Override
			public void onExit() {
				super.onExit();
				GameScene.instance.addPopup(new PRNewPopup());
			}
		};
		PRMenuViewPane pane = (PRMenuViewPane) menu.getCurrentPane();
		pane.changeTab(PRQuestPage.COLLECTION);
		getScene().addMenu(menu);
	}

	/**
	 * Returns until the button bar exists. The first of the five category key sets with an
	 * unopened alert lights both the deco main button and sub button 4; if none has one, both go
	 * dark.
	 */
	public void onAlertUpdate() {
		if (rightMainButton == null || rightSubButton[4] == null) {
			return;
		}
		String labels[][] = {
				PRPaneButton.MAIN_STOVE.getAlertKeys(),
				PRPaneButton.MAIN_DOOR.getAlertKeys(),
				PRPaneButton.MAIN_DECO.getAlertKeys(),
				PRPaneButton.MAIN_COUNTER.getAlertKeys(),
				PRPaneButton.MAIN_CHAIR.getAlertKeys() };
		for (String[] key : labels) {
			if (AlertManager.getInstance().hasUnopened(key)) {
				rightMainButton.setAlertVisible(true);
				rightSubButton[4].setAlertVisible(true);
				return;
			}
		}
		rightMainButton.setAlertVisible(false);
		rightSubButton[4].setAlertVisible(false);
	}

	/**
	 * Each click handler first calls showSuperBlackUserPopup and does nothing further when it
	 * returns true.
	 */
	public void onCharacterClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRHirePage.MAIN_GROUP,
				characterCallback);
		getScene().addMenu(menu);
	}

	/**
	 * Buys the actor named by the cell ID, closes all menus, then posts an EVENT_CREW update with
	 * that same ID.
	 */
	public PRMenuCellCallback characterCallback = new PRMenuCellCallback() {

		@Override
		public boolean onMenuCellBuyClicked(PRCellView childView) {
			getScene().onBuyActor(childView.getID());
			JCCConsts.getCurrentScene().destoryAllMenu();
			mcGameUpdateEvent.getInstance().UpdateData(
					eGameUpdate.EVENT_CREW, childView.getID(), null, null);
			return true;
		}
	};

	/**
	 * Lists the sliding groups first, then the single buttons; a null entry here, such as an
	 * uncreated invite button, is skipped by isInside.
	 */
	protected ArrayList onCreateInsideNodes() {
		ArrayList array = new ArrayList();
		array.add(leftSubGroup);
		array.add(rightSubGroup);
		array.add(leftMainGroup);
		array.add(rightMainGroup);
		array.add(questButton);
		array.add(eventButton);
		array.add(deliveryButton);
		array.add(masterButton);
		array.add(friEventButton);
		array.add(profileButton);
		return array;
	}

	/**
	 * Index 0 makes the delivery button, 1 the event button and 2 the debug button; any other
	 * index adds nothing.
	 */
	@Override
	protected void onCreateLeftButton(int index, CGPoint position) {
		switch (index) {
		case 0:
			createDelivertButton(position);
			break;
		case 1:
			createEventButton(position);
			break;
		case 2:
			createDebugButton(position);
			break;
		}
	}

	/**
	 * Index 0 makes the quest button, 1 the master button and 2 the invite button; any other index
	 * adds nothing.
	 */
	@Override
	protected void onCreateRightButton(int index, CGPoint position) {
		switch (index) {
		case 0:
			createQuestButton(position);
			break;
		case 1:
			createMasterButton(position);
			break;
		case 2:
			createInviteFriendButton(position);
			break;
		}
	}

	public void onDecoClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRObjectPage.MAIN_GROUP,
				decoCallback);
		getScene().addMenu(menu);
	}

	/**
	 * Returns false and does nothing while already in edit mode. Otherwise it buys a background
	 * directly, or enters edit mode with the object's key so it can be placed.
	 */
	public PRMenuCellCallback decoCallback = new PRMenuCellCallback() {

		@Override
		public boolean onMenuCellBuyClicked(PRCellView childView) {
			if (getScene().isEditMode()) {
				return false;
			}

			HashMap itemData = childView.getData();
			String key = ObjectData.getInstance().getId(itemData);
			int group = ObjectData.getCategoryGroup(itemData);
			// group 10 is a background item
			if (group == 10) {
				getScene().onBuyBackground(key);
			} else {
				getScene().startEditMode(key);
			}
			return true;
		}
	};

	/**
	 * When selected, it notifies the take-out helper and opens an order layer whose mode comes
	 * from the take-out data. A pending tutorial order forces mode 0 and starts that tutorial
	 * step. When not selected, it shows the locked-order popup instead.
	 */
	public void onDeliveryClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		if (deliveryButton.isSelect()) {
			mcTakeOutHelper.getInstance().onTakeOutMenu();
			int mode = mcTakeOutHelper.type(mcTakeOutHelper.takeOutData());

			if (PRTutorailUtil.hasOrder()) {
				mode = 0;
				PRTutorailUtil.startOrder();
			}
			PROrderLayer layer = PROrderLayer.build(mode);
			getScene().addMenu(layer);
		} else {
			PRPopupManager.showMiddlePopup(COMMON_POPUP_TITLE5.buildSingle(),
					PRBaseHUD.VIEW_ORDER_UNLOCK.buildSingle(), true);
		}
	}

	/**
	 * Passing null enters edit mode without picking an item.
	 */
	public void onEditClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		getScene().startEditMode(null);
	}

	/**
	 * Plays the news entry through JAdvert instead of opening a menu.
	 */
	public void onEventClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		JAdvert.getInstance().play("news");
	}

	/**
	 * At or past the configured max level, the bar is set to 1 of 1 and the max label shows.
	 * Otherwise the bar shows currentExp against the span expMax minus expMin; for example, with
	 * min 100, max 250 and current 40, it shows 40 of 150.
	 */
	public void onExpUpdate() {
		if (expState == null || expLabel == null) {
			return;
		}

		if (GameConfig.getInstance().maxLevel <= mcCmDataHelper.getInstance()
				.getLevel()) {
			expState.setValue(1, 1);
			expLabel.setVisible(true);
		} else {
			expState.setValue(mcCmDataHelper.currentExp(), mcCmDataHelper
					.expMax()
					- mcCmDataHelper.expMin());
			expLabel.setVisible(false);
		}

		// The level star plays its effect on every exp update, not only on level changes.
		if (levelStar != null) {
			levelStar.showEffect();
		}
	}

	public void onExpandClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRExpandPage.EXPAND, expandCallback);
		getScene().addMenu(menu);
	}

	/**
	 * Asks the platform to refresh before opening the friend page that UIConfig picks.
	 */
	public void onFriendClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		ServiceLocator.getPlatform().refresh();
		PRMenuLayer menu = new PRMenuLayer(UIConfig.getFriendMainPage(),
				friendsCallback);
		getScene().addMenu(menu);
	}

	/**
	 * Marks completed rewards before the popup is built, then hands the popup to the delayed-popup
	 * queue.
	 */
	public void onFriendEventClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		InviteEventDocs.markCompletedRewards();

		PRInviteEventViewPopup popup = new PRInviteEventViewPopup();
		PRPopupManager.showDelayPopup(popup);
	}

	/**
	 * Gem and gold counters simply re-read their totals; they return early before the top bar
	 * exists.
	 */
	public void onGemUpdate() {
		if (gemSource != null) {
			gemSource.setValue(mcCmDataHelper.gem());
		}
	}

	public void onGoldUpdate() {
		if (goldSource != null) {
			goldSource.setValue(mcCmDataHelper.gold());
		}
	}

	@Override
	protected void onHide() {
		super.onHide();
	}

	/**
	 * The order matters: enabledAll dereferences buttons from the bottom bar and the profile and
	 * counters from the top bar, so it must run after both builders.
	 */
	@Override
	protected void onInit() {
		super.onInit();
		onInitButtonBar();
		onInitTopBar();

		enabledAll();
	}

	/**
	 * The two offsets are ±30 scaled in x and 2 up. Each is used for the arrow button inside the
	 * group on the opposite side.
	 */
	protected void onInitButtonBar() {
		CGPoint right = CGPoint.make(0, 0);
		right.x = -30f * PRConsts.UI_SCALE;
		right.y = 2f * PRConsts.UI_SCALE;

		CGPoint left = CGPoint.make(0, 0);
		left.x = 30f * PRConsts.UI_SCALE;
		left.y = 2f * PRConsts.UI_SCALE;

		// The main groups start at their visible positions with touch on. The sub groups below
		// start at their hidden positions with touch off.
		leftMainGroup = new JCCLayer();
		leftMainGroup.setAnchorPoint(JCCConsts.RIGHT_CENTER);
		leftMainGroup.setContentSize(LEFT_SIZE);
		leftMainGroup.setPosition(LEFT_MAIN_SRC);
		leftMainGroup.addChild(PRImageRes.HUD.MENU_LEFT_BG.buildSprite(
				CGPoint.zero(), JCCConsts.RIGHT_CENTER, PRConsts.UI_SCALE));
		leftMainGroup.addChild(leftMainArrow = createButton(
				PRImageRes.HUD.MENU_LEFT_ON, "onLeftClick", right));
		getBottomBorder().addChild(leftMainGroup);

		// 플레이어와 관련된 버튼
		leftMainGroup.addChild(leftMainButton = new PRUIButton(
				PRUIButton.Style.LARGE, PRImageRes.HUD.ICON_FRIEND,
				HUD_FRIENDS, this, "onLeftClick"));
		// The large button and the arrow both call onLeftClick, so tapping either opens the left
		// sub group.
		leftMainButton.setPosition(CGPoint.make(-BUTTON_STEP * 2F, 10f));

		rightMainGroup = new JCCLayer();

		rightMainGroup.setAnchorPoint(JCCConsts.LEFT_CENTER);
		rightMainGroup.setContentSize(RIGHT_SIZE);
		rightMainGroup.setPosition(RIGHT_MAIN_SRC);
		rightMainGroup.addChild(PRImageRes.HUD.MENU_RIGHT_BG.buildSprite(
				CGPoint.zero(), JCCConsts.LEFT_CENTER, PRConsts.UI_SCALE));
		rightMainGroup.addChild(rightMainArrow = createButton(
				PRImageRes.HUD.MENU_RIGHT_ON, "onRightClick", left));
		getBottomBorder().addChild(rightMainGroup);

		// 식당과 관련된 버튼
		rightMainGroup.addChild(rightMainButton = new PRUIButton(
				PRUIButton.Style.LARGE, PRImageRes.HUD.ICON_DECO, HUD_DECO,
				this, "onRightClick"));
		rightMainButton.setPosition(CGPoint.make(BUTTON_STEP * 2F, 10f));

		// The sub groups reuse the same backgrounds but carry the opposite arrow image, wired to
		// the collapse handlers onLeftOnClick and onRightOnClick.
		leftSubGroup = new JCCLayer();
		leftSubGroup.disableTouch();
		leftSubGroup.setContentSize(LEFT_SIZE);
		leftSubGroup.setAnchorPoint(JCCConsts.RIGHT_CENTER);
		leftSubGroup.setPosition(LEFT_SRC);
		leftSubGroup.addChild(PRImageRes.HUD.MENU_LEFT_BG.buildSprite(
				CGPoint.zero(), JCCConsts.RIGHT_CENTER, PRConsts.UI_SCALE));
		leftSubGroup.addChild(createButton(PRImageRes.HUD.MENU_RIGHT_ON,
				"onLeftOnClick", right));
		getBottomBorder().addChild(leftSubGroup);

		rightSubGroup = new JCCLayer();
		rightSubGroup.disableTouch();
		rightSubGroup.setContentSize(RIGHT_SIZE);
		rightSubGroup.setAnchorPoint(JCCConsts.LEFT_CENTER);
		rightSubGroup.setPosition(RIGHT_SRC);
		rightSubGroup.addChild(PRImageRes.HUD.MENU_RIGHT_BG.buildSprite(
				CGPoint.zero(), JCCConsts.LEFT_CENTER, PRConsts.UI_SCALE));
		rightSubGroup.addChild(createButton(PRImageRes.HUD.MENU_LEFT_ON,
				"onRightOnClick", left));
		getBottomBorder().addChild(rightSubGroup);

		// The first left sub button sits at -(BUTTON_STEP+BUTTON_GAP), and each next one moves
		// 2*BUTTON_STEP further left. For example, with a step of 40 and a gap of 10, x runs -50,
		// -130, -210.
		CGPoint left2 = CGPoint.zero();
		left2.y = 10f;
		left2.x = -BUTTON_STEP - BUTTON_GAP;

		leftSubButton = new PRUIButton[LEFT_GROUP_ICON.length];
		for (int i = 0; i < LEFT_GROUP_ICON.length; i++) {
			leftSubButton[i] = new PRUIButton(PRUIButton.Style.LARGE,
					LEFT_GROUP_ICON[i], LEFT_GROUP_SCRIPT[i], this,
					LEFT_GROUP_SELECTOR[i]);
			leftSubButton[i].setPosition(left2);
			leftSubGroup.addChild(leftSubButton[i]);
			left2.x -= 2f * BUTTON_STEP;
		}

		// Mirrors the left row, moving rightward from BUTTON_STEP+BUTTON_GAP.
		CGPoint right2 = CGPoint.zero();
		right2.y = 10f;
		right2.x = BUTTON_STEP + BUTTON_GAP;

		rightSubButton = new PRUIButton[RIGHT_GROUP_ICON.length];
		for (int i = 0; i < RIGHT_GROUP_ICON.length; i++) {
			rightSubButton[i] = new PRUIButton(PRUIButton.Style.LARGE,
					RIGHT_GROUP_ICON[i], RIGHT_GROUP_SCRIPT[i], this,
					RIGHT_GROUP_SELECTOR[i]);
			rightSubButton[i].setPosition(right2);
			rightSubGroup.addChild(rightSubButton[i]);
			right2.x += 2f * BUTTON_STEP;
		}

		// These alert settings and the two updates must come after both arrays are filled, because
		// the updates read rightSubButton[0] and [4].
		rightSubButton[0].setAlertAnimation(true);
		rightMainButton.setAlertAnimation(true);
		rightSubButton[4].setAlertAnimation(true);
		onInventoryUpdate();
		onAlertUpdate();

		// Each strip is 120 wide and 480 tall, scaled, with its bottom 120 below LEFT_TOP_Y or
		// RIGHT_TOP_Y. The right strip hugs the right window edge.
		leftDisable = CGRect.make(0, LEFT_TOP_Y - 120f * PRConsts.UI_SCALE,
				120f * PRConsts.UI_SCALE, 480 * PRConsts.UI_SCALE);
		rightDisable = CGRect.make(JCCConsts.WIN_SIZE.width - 120f * PRConsts.UI_SCALE,
				RIGHT_TOP_Y - 120f * PRConsts.UI_SCALE, 120f * PRConsts.UI_SCALE, 480
						* PRConsts.UI_SCALE);
	}

	/**
	 * Builds the profile, exp bar and level star on the left. It then walks gap.x leftward from
	 * the right edge to place the star bar, gem counter and gold counter, and finally positions
	 * the two tooltips against the exp bar and the star badge.
	 */
	protected void onInitTopBar() {
		profileButton = PRImageRes.HUD.PROFILE_BG.buildButton(this,
				"onProfileClick");
		profileButton.setPosition(PROFILE_POSITION);
		profileButton.setScale(PRConsts.UI_SCALE);
		profileButton.setAnimationsEnable(false);
		getTopBorder().addChild(profileButton);

		// Uses the user session's profile bitmap when present. Any exception while turning it into
		// a texture falls back to the default face.
		CCSprite face = null;
		Bitmap bitmap = KakaoUserSession.getInstance().getImage();
		if (bitmap != null) {
			try {
				face = CCSprite.sprite(CCTextureCache.sharedTextureCache()
						.addImage(bitmap, "kakao_profile.png"));
				JCCConsts.scaleNodeToSize(face, PROFILE_SIZE);
			} catch (Exception e) {
				face = null;
			}
		}
		if (face == null) {
			face = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
			JCCConsts.scaleNodeToSize(face, PROFILE_SIZE);

		}
		face.setPosition(FACE_POSITION);
		profileButton.setIcon(face, -1);

		// gap.y stays at TOP_Y for the star, gem and gold rows; only x is recomputed.
		CGPoint gap = CGPoint.make(140f * PRConsts.UI_SCALE, TOP_Y);
		expState = new PRStateBar(PRStateBar.Style.HUD_EXP, EXP_POSITION,

		mcCmDataHelper.currentExp(), mcCmDataHelper.expMax()
				- mcCmDataHelper.expMin());

		expState.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(expState);
		expLabel = JCCConsts.createLabel(PRScriptRes.COMMON_MAX.buildSingle(),
				Paint.Align.CENTER, MAX_FONT_SIZE, 0);
		expLabel.setPosition(expState.getPosition().x
				+ expState.getContentSize().width / 2f * PRConsts.UI_SCALE
				- 2f * PRConsts.UI_SCALE, expState.getPosition().y - 2f * PRConsts.UI_SCALE);
		expLabel.setVisible(false);
		getTopBorder().addChild(expLabel);
		// Must follow the creation of expLabel, since onExpUpdate returns early while the label is
		// null.
		onExpUpdate();

		levelStar = new PRLevelStar(mcCmDataHelper.level());
		levelStar.setScale(PRConsts.UI_SCALE);
		levelStar.setPosition(LEVEL_POSITION);
		getTopBorder().addChild(levelStar);

		// The star bar's x works out to width + 12s - 20s - 190s = width - 198s; for example, with
		// scale 1 and width 1280, that is 1082.
		gap.x = JCCConsts.WIN_SIZE.width;
		gap.x += 12.0f * PRConsts.UI_SCALE;
		gap.x -= SOURCE_GAP * PRConsts.UI_SCALE;
		gap.x -= 190.0f * PRConsts.UI_SCALE;

		// 매력수치 받아오기
		starState = new PRStateBar(PRStateBar.Style.HUD_LIKE,
				mcCmDataHelper.star(), mcCmDataHelper.starMax());
		starState.setPosition(gap);
		starState.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(starState);
		starIcon = new PRStarBadge(mcCmDataHelper.starLevel());
		starIcon.setPosition(gap.x + 28f * PRConsts.UI_SCALE, gap.y - 1f * PRConsts.UI_SCALE);
		starIcon.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(starIcon);
		starLabel = JCCConsts.createLabel(PRScriptRes.COMMON_MAX.buildSingle(),
				Paint.Align.CENTER, MAX_FONT_SIZE, 0);
		starLabel.setPosition(starState.getPosition().x
				+ starState.getContentSize().width / 2f * PRConsts.UI_SCALE + 16f
				* PRConsts.UI_SCALE, starState.getPosition().y - 4f * PRConsts.UI_SCALE);
		starLabel.setVisible(false);
		getTopBorder().addChild(starLabel);
		// Must follow the creation of starIcon, because onStarUpdate calls into it without a null
		// check.
		onStarUpdate();

		// The gem x is the star x minus 120 scaled, so 1082 becomes 962 at scale 1.
		gap.x -= SOURCE_GAP * PRConsts.UI_SCALE;
		gap.x -= 100.0f * PRConsts.UI_SCALE;
		gemSource = new PRHudSource(PRHudSource.Style.HUD_GEM,
				mcCmDataHelper.gem(), gap, PRConsts.UI_SCALE);

		getTopBorder().addChild(gemSource);
		// When JFreeGem reports the HUD flag, a badge sprite is added 40 scaled units under the
		// gem counter.
		if (JFreeGem.getInstance().hud()) {
			CCSprite freeGem = JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "hud_info_bg_freegem", false).buildSprite();
			freeGem.setPosition(gap.x, gap.y - 40 * PRConsts.UI_SCALE);
			freeGem.setScale(PRConsts.UI_SCALE);
			getTopBorder().addChild(freeGem);
		}

		// The gold x is the gem x minus 260 scaled, so 962 becomes 702 at scale 1.
		gap.x -= 120.0f * PRConsts.UI_SCALE;
		gap.x -= 20.0f * PRConsts.UI_SCALE;
		gap.x -= 120.0f * PRConsts.UI_SCALE;
		goldSource = new PRHudSource(PRHudSource.Style.HUD_GOLD,
				mcCmDataHelper.gold(), gap, PRConsts.UI_SCALE);
		getTopBorder().addChild(goldSource);

		// The exp tip sits half the bar's scaled width past the bar's x, plus 64 scaled units, at
		// TOPTIP_Y.
		gap.x = expState.getPosition().x + expState.getContentSize().width / 2f
				* PRConsts.UI_SCALE;
		gap.x += 64f * PRConsts.UI_SCALE;
		expToptip = PRTopTip.build(PRTopTip.Style.EXP);
		expToptip.setPosition(gap.x, TOPTIP_Y);
		expToptip.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(expToptip);

		// The star tip sits 27 scaled units right of the badge, at TOPTIP_Y.
		gap = starIcon.getPosition();
		gap.x += 27f * PRConsts.UI_SCALE;
		starToptip = PRTopTip.build(PRTopTip.Style.STAR);
		starToptip.setPosition(gap.x, TOPTIP_Y);
		starToptip.setScale(PRConsts.UI_SCALE);
		getTopBorder().addChild(starToptip);

	}

	public void onInventoryClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRInventoryPage.MAIN,
				inventoryCallback);
		getScene().addMenu(menu);
	}

	/**
	 * The inventory sub button alerts if any of three sources has something: non-empty recipe gift
	 * data, non-empty event data, or pending temp alerts.
	 */
	public void onInventoryUpdate() {
		if (rightSubButton[0] == null) {
			return;
		}

		boolean alert = false;
		HashMap recipedata = mcRSDataHelper.getInstance().getRecipeGiftData();
		if (recipedata != null && recipedata.size() > 0) {
			alert = true;
		}

		HashMap eventdata = mcRSDataHelper.getInstance().getEventData();
		if (eventdata != null && eventdata.size() > 0) {
			alert = true;
		}

		if (TempDataManager.getAlertData().hasAlerts()) {
			alert = true;
		}

		if (alert) {
			rightSubButton[0].setAlertVisible(true);
		} else {
			rightSubButton[0].setAlertVisible(false);
		}
	}

	/**
	 * Guests get a popup instead. Otherwise the left main slides away and the left sub row slides
	 * in, while the right side is reset to its main button.
	 */
	public void onLeftClick(Object sender) {
		if (PlatformData.getInstance().isGuest()) {
			showGuestPopup();
		} else {

			closeLeftButton();
			openLeftGroup();
			openRightButton();
			closeRightGroup();
		}
	}

	/**
	 * Collapses the left row and shows both main groups again.
	 */
	public void onLeftOnClick(Object sender) {
		openLeftButton();
		openRightButton();
		closeLeftGroup();
	}

	/**
	 * Re-evaluates delivery availability after updating the star, through refreshOrder.
	 */
	public void onLevelup() {
		if (levelStar != null) {
			levelStar.setLevel(mcCmDataHelper.level());
			refreshOrder();
		}
	}

	/**
	 * Opens the master page without a cell callback.
	 */
	public void onMasterClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer menu = new PRMenuLayer(PRMasterPage.MAIN);
		getScene().addMenu(menu);
	}

	public void onProfileClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuLayer popup = new PRMenuLayer(UIConfig.getSettingPage());
		getScene().addMenu(popup);
	}

	/**
	 * Same quest menu as newsQuest, but on its default tab and with no popup on exit.
	 */
	public void onQuestClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		PRMenuCellCallback questCallback = new PRMenuCellCallback() {

			@Override
			public boolean onMenuCellBuyClicked(PRCellView childView) {
				return true;
			}
		};
		PRMenuLayer menu = new PRMenuLayer(PRQuestPage.MAIN, questCallback);
		getScene().addMenu(menu);
	}

	/**
	 * Has no null guard, so questButton must already exist.
	 */
	public void onQuestUpdate() {
		boolean show = mcQuestHelper.existPending()
				|| mcCollectionHelper.getInstance()
						.existReceiptSpecialGuestReward();
		questButton.setAlertVisible(show);
	}

	/**
	 * Charges the cell's price as a negative change of its price type, labelled with its size (12
	 * by 14 gives 12x14), and adds its exp. It saves at once, then closes menus and rebuilds the
	 * expanded background, reloads it and refreshes the door while the loading view is shown.
	 */
	public PRMenuCellCallback expandCallback = new PRMenuCellCallback() {

		@Override
		public boolean onMenuCellBuyClicked(PRCellView childView) {

			// 가격정보를 저장시킨
			PriceType priceType = ExpansionDocs.getInstance().getPriceType(
					childView.getData());
			int price = ExpansionDocs.getInstance().getPrice(
					childView.getData());
			int buyExp = ExpansionDocs.getInstance()
					.getExp(childView.getData());
			String exName = String.format("%dx%d",
					ExpansionDocs.getWidth(childView.getData()),
					ExpansionDocs.getHeight(childView.getData()));
			mcCmDataHelper.getInstance().changePrice(priceType, -price, false,
					mcPurchaseHelper.eCategory.EXPANSIONS_BUY.get(), exName);
			mcCmDataHelper.getInstance().changeExp(buyExp, false, null);
			SaveManager.getInstance().saveNow();

			LoadingViewWidget.getInstance().show(this, "onExpandClick");
			JCCConsts.getCurrentScene().destoryAllMenu();
			getScene().getGameLayer().ExpansionBG();
			getScene().getGameLayer().LoadBG();
			getScene().getGameLayer().refreshDoor();

			LoadingViewWidget.getInstance().hide(this, "onExpandClick");

			return true;
		}
	};

	/**
	 * Refuses while already in edit mode; otherwise it enters edit mode to place the item with the
	 * cell's ID.
	 */
	public PRMenuCellCallback inventoryCallback = new PRMenuCellCallback() {

		@Override
		public boolean onMenuCellBuyClicked(PRCellView childView) {
			if (getScene().isEditMode()) {
				return false;
			}
			getScene().startEditMode(childView.getID());
			return true;
		}
	};

	public void onRankingClick(Object sender) {
		if (PRPopupManager.showSuperBlackUserPopup()) {
			return;
		}
		// 랭킹화면을 선택해서 들어갔을때 값을 불러옴.
		mcRankDataHelper.getInstance().refresh("hud");
		// Ranking data and the platform are both refreshed before the ranking page is built.
		ServiceLocator.getPlatform().refresh();
		PRMenuLayer menu = new PRMenuLayer(PRRankingPage.MAIN, rankingCallback);
		getScene().addMenu(menu);
	}

	/**
	 * Mirrors onLeftClick for the right side with no guest check, after clearing the gift data.
	 */
	public void onRightClick(Object sender) {
		mcRSDataHelper.getInstance().removeGiftData();
		closeRightButton();
		openRightGroup();
		openLeftButton();
		closeLeftGroup();
	}

	/**
	 * Clears the gift data and collapses the right row back to both main groups.
	 */
	public void onRightOnClick(Object sender) {
		mcRSDataHelper.getInstance().removeGiftData();
		openLeftButton();
		openRightButton();
		closeRightGroup();
	}

	public void onStarLevelup() {
		if (starIcon != null) {
			starIcon.setLevel(mcCmDataHelper.starLevel());
		}
	}

	/**
	 * At or past the configured max star level, the bar is 1 of 1 and the max label shows;
	 * otherwise it shows star against starMax. Either way the badge plays its effect and takes the
	 * current star level.
	 */
	public void onStarUpdate() {
		if (starState == null || starLabel == null) {
			return;
		}

		if (GameConfig.getInstance().maxStar <= mcCmDataHelper.getInstance()
				.getStarLevel()) {
			starState.setValue(1, 1);
			starLabel.setVisible(true);
		} else {
			starState.setValue(mcCmDataHelper.star(),
					mcCmDataHelper.starMax());
			starLabel.setVisible(false);
		}

		starIcon.showEffect();
		starIcon.setLevel(mcCmDataHelper.getInstance().getStarLevel());
	}

	/**
	 * Target of the debug-only button.
	 */
	public void onTestClick(Object sender) {
		PRPopupManager.showCheatPopup("Cheat popup");
	}

	/**
	 * Tooltips get the touch first; only when none opened does the base class handle it.
	 */
	@Override
	public boolean onTouchEnded(MotionEvent event) {
		if (checkTiptip(event)) {
			return true;
		}
		return super.onTouchEnded(event);
	}

	/**
	 * The open methods turn touch off at once and turn it back on through CCCallFunc only after
	 * the 0.1 s move ends, so taps during the slide are ignored.
	 */
	public void openLeftButton() {
		leftMainGroup.runAction(CCSequence.actions(CCMoveTo.action(0.1f,
				LEFT_MAIN_SRC), CCCallFunc.action(leftMainGroup,
				"enableTouch")));
		leftMainGroup.disableTouch();
	}

	public void openLeftGroup() {
		leftSubGroup.runAction(CCSequence.actions(
				CCMoveTo.action(0.1f, LEFT_DEST),
				CCCallFunc.action(leftSubGroup, "enableTouch")));
		leftSubGroup.disableTouch();
	}

	public void openRightButton() {
		rightMainGroup.runAction(CCSequence.actions(CCMoveTo.action(0.1f,
				RIGHT_MAIN_SRC), CCCallFunc.action(rightMainGroup,
				"enableTouch")));
		rightMainGroup.disableTouch();
	}

	public void openRightGroup() {
		rightSubGroup.runAction(CCSequence.actions(
				CCMoveTo.action(0.1f, RIGHT_DEST),
				CCCallFunc.action(rightSubGroup, "enableTouch")));
		rightSubGroup.disableTouch();
	}

	/**
	 * Rebuilds the profile face the same way onInitTopBar does, from the session bitmap or the
	 * default sprite, and swaps it onto the profile button.
	 */
	public void refreshLogin() {
		Bitmap bitmap = KakaoUserSession.getInstance().getImage();
		CCSprite face;
		if (bitmap != null) {
			face = CCSprite.sprite(CCTextureCache.sharedTextureCache()
					.addImage(bitmap, "kakao_profile.png"));

			JCCConsts.scaleNodeToSize(face, PROFILE_SIZE);
		} else {
			face = PRImageRes.HUD.PROFILE_DEFAULT.buildSprite();
			JCCConsts.scaleNodeToSize(face, PROFILE_SIZE);
		}
		face.setPosition(FACE_POSITION);
		profileButton.setIcon(face, -1);
	}

	/**
	 * Selected means take-out is possible now; onDeliveryClick reads this state.
	 */
	public void refreshOrder() {
		boolean enabled = mcTakeOutHelper.getInstance().isPossibleTakeOut();
		deliveryButton.setSelect(enabled);
	}

	public void showGuestPopup() {
		PRPopupManager.showGuestPopup();
	}

	/**
	 * Hides the bottom, left and right borders and stops top-bar touches; endEditMode reverses it.
	 */
	public void startEditMode() {
		closeBottomBorder();
		closeLeftBorder();
		closeRightBorder();
		getTopBorder().setIsTouchEnabled(false);
	}

}
