/*
 * Runs the main restaurant screen. It builds the game layer, the edit layer and the self and
 * friend HUDs, and it routes touches through them. It also switches between game modes, and
 * handles events from the game-update bus, the server bus, the platform bus and the payment
 * helper. The constructor must run first because it sets the static instance. It also attaches the
 * scene to every bus, which onExit detaches again. Server and platform results arrive as
 * callbacks, which schedule named one-shot methods that do the follow-up UI work on a later
 * scheduler tick. Several game events are queued in updateDateInfos and drained by onUpdateData
 * instead of being handled inside the notification.
 */
package GameScene;

import Actor.Chef;
import Actor.Pet;

import ObriVex.mcSvrFriendGameData;
import ObriVex.mcSvrGamePropertyHelper;

import JaldeRa.JaldeRa;
import JaldeRa.mcValsaroLogo;

import Helper.mcActorHelper;
import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcGameModeHelper.GameMode;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcLocalCacheDataHelper;
import Helper.mcPayHelper;
import Helper.mcProfileImageHelper;
import Helper.mcPurchaseHelper;
import Helper.mcQuestHelper;
import Helper.mcRecycleHelper;
import Helper.mcReloadHelper;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcTakeOutHelper;
import Helper.mcTimeHelper;
import Helper.mcTimeLayer;

import Object.Basic;
import Object.Counter;
import Object.Deco;
import Object.DroppedSprite;
import Object.Stove;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import app.remote.ReviewPrefs;
import app.remote.RemoteResourceClient;

import app.data.ActorCatalog;
import app.data.AlertManager;
import app.data.Currency;
import app.data.FixData;
import app.data.GameConfig;
import app.data.GridPosition;
import app.data.NewsData;
import app.data.ObjectData;
import app.data.PendingGiftStore;
import app.data.PriceType;
import app.data.RecipeData;
import app.data.SaveManager;
import app.data.SoundManager;
import app.data.TempDataManager;
import app.data.ThirdPartyKeys;
import app.data.TutorialData;

import app.platform.KakaoUuidUtil;
import app.platform.GameSession;
import app.platform.PlatformEvent;
import app.platform.PlatformEventBus;
import app.platform.PlatformListener;
import app.platform.ServiceLocator;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRDailyRewardPopupConfig;
import com.dalsalix.pucca.config.PRPopupConfig;
import com.dalsalix.pucca.config.PRSimulationPopupConfig;
import com.dalsalix.pucca.hud.PRFriendHUD;
import com.dalsalix.pucca.hud.PRSelfHUD;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuLayer.MenuCallback;
import com.dalsalix.pucca.layer.PROrderLayer;
import com.dalsalix.pucca.layer.page.PRRankingPage;
import com.dalsalix.pucca.popup.PRGameDataPopup;
import com.dalsalix.pucca.popup.PRItemListViewPopup;
import com.dalsalix.pucca.popup.PRNewPopup;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.popup.PRReviewPopup;
import com.dalsalix.pucca.popup.effectpopup.PREffectPopup;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.tutorial.PRTutorialPopup;
import com.dalsalix.pucca.tutorial.PRTutorialPopup$Style;
import com.dalsalix.sdk.JFreeGem;
import com.dalsalix.sdk.free.JFreeCallback;
import com.valsaro.restaurantforkakao.Constant;
import com.valsaro.restaurantforkakao.PRActivity;

import lanvaVan.mcRSDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

import util.Stringutil;
import util.mcDebug;
import util.mcValueOperator;

import widgets.LoadingViewWidget;

/**
 * The scene registers as a listener for game updates, payments, server events and platform events,
 * and as a touch delegate. Each registration made in the constructor or onEnter is undone in
 * onExit.
 */
public class GameScene extends JCCScene implements mcGameUpdateEvent.iGameUpdate, mcPayHelper.Callback, mcServerEvent.iServerEvent, PlatformListener, CCTouchDelegateProtocol {

	public mcTimeLayer _timeLayer;

	/**
	 * Set by the constructor and cleared in onExit. While the scene exists, other code reaches it
	 * through this field.
	 */
	public static GameScene instance;
	/**
	 * End time for fever mode. updateFever compares it with mcTimeHelper.getCurrentTime() and
	 * stops the fever once that time is reached or passed.
	 */
	public static long FEVER_TIME = 0;
	public static String FEVER_ID = "";
    public static boolean isResume = false;
    private static boolean newsShown = false;

	public int SCENE_TOUCH_STATE = -1;
	public boolean afterrecover = false;
	public boolean afteredit = false;
	public boolean aftershowstar = false;
	public boolean starbackground = false;
	final int sceneMagic = 1008659472;
	final int sceneMagicCheck = 493655123;
	boolean pendingFlag = false;

	private GameLayer gameLayer;
	private EditLayer editLayer;

	private CCColorLayer mask;

	/**
	 * Returns the heap the runtime currently uses, as total memory minus free memory in bytes. If
	 * reading the runtime throws, it returns -1.
	 */
	public static long getUsedMemorySize() {
		long usedSize = -1;

		try {
			Runtime r = Runtime.getRuntime();
			long freeSize = r.freeMemory();
			long totalSize = r.totalMemory();
			usedSize = totalSize - freeSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usedSize;
	}

	private PRSelfHUD selfHUD;
	private PRFriendHUD friendHUD;
	/**
	 * Holds the free-gem result popup from onCheckFreeGem. checkFreeGem destroys it before
	 * starting a new check, so at most one such popup is kept.
	 */
	private JCCPopup freePopup = null;

	/**
	 * Order matters here. The instance is set and the listeners are attached before any loading,
	 * so events raised while loading already reach this scene.
	 */
	public GameScene() {
		instance = this;
		mcDebug.Log("GameScene", "Constructor event!");
		mcServerEvent.getInstance().AttachToSubject(this);
		PlatformEventBus.getInstance().addListener(this);
		mcGameUpdateEvent.getInstance().AttachToSubject(this);

		// Scheduling with no interval runs onUpdateData every frame, which drains the queued game
		// events.
		schedule("onUpdateData");

		long lStart_ = System.currentTimeMillis();
		AlertManager.getInstance().loadAlertData();
		mcDebug.Error("timedebug", "mcActorHelper.getInstance(),load() = " + (System.currentTimeMillis() - lStart_) );

		JaldeRa._showLoading(80);

		long lStart = System.currentTimeMillis();
		ActorCatalog.loadAnimationSheets();
		mcDebug.Error("timedebug", "DataActor.loadImage() = " + (System.currentTimeMillis() - lStart) );
		lStart = System.currentTimeMillis();
		gameLayer = new GameLayer(this, ccColor4B.ccc4(0, 0, 0, 255), Constant.SCREEN_SIZE_W, Constant.SCREEN_SIZE_H);

		// The game must be loaded here, before the edit layer is built and before checkGameData,
		// because checkGameData calls getGameLayer().simulation().
		getGameLayer().LoadGame();
		mcDebug.Error("timedebug", "gamelayer = " + (System.currentTimeMillis() - lStart) );
		editLayer = new EditLayer(this);

		addChild(gameLayer);
		addChild(editLayer);

		JaldeRa._showLoading(99);

		// The self HUD starts with every border open. The friend HUD is attached too but stays
		// hidden until a friend visit finishes.
		selfHUD = UIConfig.getSelfHUD(this);
		getHudLayer().addChild(selfHUD);
		friendHUD = UIConfig.getFriendHUD(this);
		getHudLayer().addChild(friendHUD);
		selfHUD.openAllBorder();
		friendHUD.disableVisible();

		String key = ThirdPartyKeys.getIabKey();
		Activity activity = CCDirector.sharedDirector().getActivity();
		Activity context = activity;
		// Sets up payments with the key from ThirdPartyKeys. addCallback at the end of the
		// constructor then routes results to onPayResult.
		mcPayHelper.StartSetup(activity, context.getApplicationContext(), key);

		boolean isResume = false;
		boolean isSaveResourceManage = true;
		// First run: isResume is false, the simulation popup is allowed, and resource management
		// is on. With these flags checkGameData calls updateTakeOut(false, false).
		checkGameData(isResume, true, true, isSaveResourceManage);

		mcValueOperator.refreshTemp();

		// 캐시 처리 필요한 부분을 실행한다.
		initCache();

		mcDebug.Warning("Scene", "Upload device token and location.!");
		PRActivity.SetMyLoc();
		ServiceLocator.getAuthPlatform();
		GameSession.sendLocation(PRActivity.mMyGeoLon, PRActivity.mMyGeoLat);
		mcPayHelper.addCallback(this);

	}

	private void initCache() {
	}

	/**
	 * Applies the touch and visibility settings for the mode that is now current. ChangeGameMode
	 * calls it after DeactivateGame has undone the old mode. Edit mode turns on touch for both the
	 * game layer and the edit layer.
	 */
	public void ActiveGame() {
		switch (mcGameModeHelper.gameMode()) {
			case eIdleMode: {
				setTouch(true);
				getGameLayer().setVisible(true);
				StartGameMode();
			};
			break;
			case eGameMode: {
				setTouch(true);
				getGameLayer().setVisible(true);
			};
			break;
			case eEditMode: {
				getGameLayer().setVisible(true);
				setTouchGameLayer(true);
				editLayer.setIsTouchEnabled(true);
				showHUD(false);
			};
			break;
			case eShopMode: {
				getGameLayer().setIsTouchEnabled(true);
			};
			break;
			case eFriendMode: {
				getGameLayer().setVisible(true);
			};
			break;
			case eShotMode: {
				getGameLayer().setIsTouchEnabled(true);
			};
			break;
			default: {};
			break;
		};
	}

	/**
	 * Does nothing when the target is already the current mode. Otherwise it deactivates the old
	 * mode, stores the new one, and then activates it.
	 */
	public void ChangeGameMode(GameMode nNextMode_) {
		if (mcGameModeHelper.gameMode() != nNextMode_) {
			DeactivateGame();
			mcGameModeHelper.gameMode(nNextMode_);
			ActiveGame();
		}
	}

	/**
	 * Scheduled every second from onEnter. Each run refreshes take-out state and flushes pending
	 * local saves.
	 */
	public void CustomUpdate(float dt) {
		// 디버그 모드에서만 메모리와 노드 수를 확인한다.
		if(PRActivity.isDebugMode()){
			getUsedMemorySize();
			List<CCNode> list = getChildren();

			if(list!=null){
				int gsize = list.size();
			}

			if(getGameLayer()!=null){

				List<CCNode> list2 = getGameLayer().getChildren();
				if(list2!=null){
					int gsize = list2.size();
				}

			}
		}
		mcTakeOutHelper.getInstance().updateTakeOut(false, true);
		SaveManager.getInstance().flushLocalSave();

	}

	public void DeactivateGame() {
		switch (mcGameModeHelper.gameMode()) {
			case eIdleMode: {
				setTouch(false);
			};
			break;
			case eGameMode: {
				setTouch(false);
			};
			break;
			case eEditMode: {
			};
			break;
			case eShopMode: {};
				break;

			case eFriendMode: {
			};
			break;
			case eShotMode: {};
				break;
			default: {};
			break;
		};
	}

	/**
	 * Only acts in local, non-edit play. Unless the tutorial is at its order step, the first order
	 * layer found among the menu children is destroyed, so an open order screen does not survive
	 * the pause.
	 */
	public void Pause() {
		mcDebug.Log("GameScene", "Pause event!");

		if (mcGameModeHelper.localMode() && !mcGameModeHelper.editMode()) {
			getGameLayer().pause();
			if (!PRTutorailUtil.isOrder()) {
				ArrayList<JCCLayer> menuChildren = getMenuChildren();
				if (menuChildren != null) {
					for (JCCLayer layer : menuChildren) {
						if (PROrderLayer.class.isInstance(layer)) {
							layer.destory();
							break;
						}
					}
				}
			}
		}
	}

	public void PickDrops(DroppedSprite dsTmp_) {
	}

	/**
	 * Starts a fresh free-gem check, then schedules onShowLogo. That method shows the logo and
	 * requests the game property, and a successful GAME_PROPERTY server event then calls onResume.
	 */
	public void Resume() {
		checkFreeGem("Resume");
		mcDebug.Log("GameScene", "Resume event!");
		// 로고를 출력한 후 복귀하도록 한다.
		schedule("onShowLogo");
	}

	/**
	 * Turns off touch for the current mode only. Shop mode is left alone, and friend mode turns
	 * off touch on the game layer itself without going through setTouchGameLayer.
	 */
	public void SetGameTouchDisable() {
		switch (mcGameModeHelper.gameMode()) {
			case eIdleMode: {
				setTouchGameLayer(false);
			};
			break;
			case eGameMode: {
				setTouchGameLayer(false);
			};
			break;
			case eEditMode: {
				setTouchGameLayer(false);
				editLayer.setIsTouchEnabled(false);
			};
			break;
			case eShopMode: {};
				break;

			case eFriendMode: {
				getGameLayer().setIsTouchEnabled(false);
			};
			break;
			case eShotMode: {
				setTouchGameLayer(false);
			};
			break;
			default: {};
			break;
		};
	}

	/**
	 * The mirror of SetGameTouchDisable. In shot mode it also calls Deco.setTouch() after touch is
	 * turned back on.
	 */
	public void SetGameTouchEnable() {
		switch (mcGameModeHelper.gameMode()) {
			case eIdleMode: {
				setTouchGameLayer(true);
			};
			break;
			case eGameMode: {
				setTouchGameLayer(true);
			};
			break;
			case eEditMode: {
				setTouchGameLayer(true);
				editLayer.setIsTouchEnabled(true);
			};
			break;
			case eShopMode: {};
				break;

			case eFriendMode: {
				getGameLayer().setIsTouchEnabled(true);
			};
			break;
			case eShotMode: {
				setTouchGameLayer(true);
				Deco.setTouch();
			};
			break;
			default: {
			};
			break;
		};
	}

	/**
	 * Works on the stove whose tag GameLayer keeps in nSelectedStoveTag. A null id puts the stove
	 * in state 0. Any other id puts it in state 2 and charges the recipe's price in that recipe's
	 * currency.
	 */
	public void SetStoveItem(String _id){
		Stove stove = ((Stove)gameLayer.getChildByTag(getGameLayer().nSelectedStoveTag));
		if(_id==null) {
			stove.setState(0);
        }else{
			stove.setState(2);
			//원자재 차감 ...
			HashMap<String, String> m = RecipeData.getInstance().getDoc(_id);
			PriceType p = RecipeData.getItemType(m);
			int price = RecipeData.getPrice(m);
			// The price is passed as a negative amount, so changePrice deducts it. For example, a
			// recipe costing 40 gold calls changePrice(gold, -40, ...).
			mcCmDataHelper.getInstance().changePrice(p, -price, false, mcPurchaseHelper.eCategory.STOVE_BUY.get(), _id);
		}
	}
	
	public void SetTouchDisable() {
		SetGameTouchDisable();
	}

	public void SetTouchEnable() {
		SetGameTouchEnable();
	}

	public void ShowGameForBG() {
		getGameLayer().setVisible(true);
	}

	public void ShowGiftButton() {
		schedule("UpdateGiftButton");
	}

	public void SimulationPopupClose(Object data) {
	}

	public void StartGameMode() {
	}

	public void Stop()
	{
		mcDebug.Log("GameScene", "Stop event!");
	}

	public void UIRefresh() {
	}

	/**
	 * Counter and HUD changes update the self HUD at once, and only when both the instance and the
	 * HUD exist. Events that open popups are queued instead and handled later by onUpdateDate.
	 */
	@Override
	public void UpdateData(eGameUpdate nUpdateType_, Object p1, Object p2, Object p3) {
		switch (nUpdateType_) {
			case CHG_GOLD: {
				if(instance!=null && selfHUD!=null) selfHUD.onGoldUpdate();
			};
			break;
			case CHG_GEM: {
				if(instance!=null && selfHUD!=null) selfHUD.onGemUpdate();
			};
			break;
			case CHG_STAR: {
				if(instance!=null && selfHUD!=null) selfHUD.onStarUpdate();
			};
			break;
			case CHG_EXP: {
				if(instance!=null && selfHUD!=null) selfHUD.onExpUpdate();
			};
			break;
			case CHG_INVENTORY: {
				if(instance!=null && selfHUD!=null) selfHUD.onInventoryUpdate();
			};
			break;

			case CHG_ALERT_DATA:
			case EVENT_BUILD_ALERT_DATA: {
				if(instance!=null && selfHUD!=null) selfHUD.onAlertUpdate();
			}; break;

			case EVENT_STAR_LEVELUP: {
				SaveManager.getInstance().trySave(true, true);
				if(instance!=null && selfHUD!=null) selfHUD.onStarLevelup();
			}; break;

			case EVENT_LEVELUP:
			case EVENT_MASTER_STEPUP:
			case EVENT_CREW:
			case EVENT_INVITE_REWARD_GOLD:
			case EVENT_INVITE_REWARD_GEM:
			case EVENT_SUPER_BLACK:
			case EVENT_GIFT_BACKUP_CODE: {
				// Queued rather than handled now. onUpdateData processes the queue on the next
				// scheduled tick and then clears it.
				updateDateInfos.add(new UpdateDataInfo(nUpdateType_, p1, p2, p3));
			}break;

			case EVENT_QUEST_CHG_VALUE:
			case EVENT_QUEST_STEPUP:
			case EVENT_QUEST_GETREWARD:
			case EVENT_COLLECTION_CHG_VALUE: {
				if(instance!=null && selfHUD!=null) selfHUD.onQuestUpdate();
			}; break;

			case EVENT_GIFT_RECEIVED: {
				if(instance != null){
					if(selfHUD!=null) selfHUD.onInventoryUpdate();
				}
			}; break;

			// p2 is read as the sender's display name. A null or empty name falls back to the
			// configured default profile name before the gift message is built.
			case EVENT_EACH_GIFT_RECIEVED: {
				if(instance==null) break;
				String displayName	= (p2 != null) ? (String)p2 : null;
				if(Stringutil.IsNullOrEmpty(displayName)){
					displayName = GameConfig.getInstance().defaultProfileName;
				}
				// Any message already on screen is hidden first, so this gift message replaces it
				// rather than stacking with it.
				final String message = PRScriptRes.VIEW_FRIENDS_GIFTSUCCESS.buildSingle(displayName);
				hideAllMessage();
				showMessage(message, 30.0f * PRConsts.UI_SCALE, 3.f);
			} break;

		}
	}
	
	public void UpdateGiftButton(float deltaTime) {
		unschedule("UpdateGiftButton");
	}


	/**
	 * Only local play sends pending gifts. Friend visits skip this step.
	 */
	public void applyOfflineEarning() {
		// 로컬 플레이에서만 일어난다.
		if (mcGameModeHelper.localMode()) {
			PendingGiftStore.getInstance().sendPendingGifts();
		}
	}

	/**
	 * Turns off touch on the touch layer and on the game layer, then runs a full-screen black
	 * mask. The mask fades in over 2 seconds and out over 3 seconds, so input stays blocked for
	 * about 5 seconds until endEffect turns touch back on.
	 */
	public void beganEffect() {
		getTouchLayer().setTouchEnabled(false);
		gameLayer.setIsTouchEnabled(false);

		// The mask starts fully transparent (alpha 0) so that the first fade brings it to opaque
		// black.
		mask = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), JCCConsts.WIN_SIZE.width, JCCConsts.WIN_SIZE.height);
		getTopLayer().addChild(mask);

		CCFadeTo fadeIn = CCFadeTo.action(2.0f, 255);
		CCFadeTo fadeOut = CCFadeTo.action(3.0f, 0);

		CCCallFunc call = CCCallFunc.action(this, "endEffect");

		mask.runAction(CCSequence.actions(fadeIn, fadeOut, call));
	}

	/**
	 * Popups swallow every touch. In edit mode the edit layer gets the first chance at the touch.
	 * Outside edit mode an open menu blocks it. Anything left over goes to the camera helper for
	 * panning.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!hasPopup()) {
			if (isEditMode()) {
				if (editLayer.cTouchesBegan(event)) {
					return true;
				}
			} else {
				// 메뉴가 있을때는 미처리 한다.
				if (hasMenu()) {
					return false;
				}
			}
			return mcCameraHelper.getInstance().touchesBegan(event, getGameLayer().getPosition());
		}
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	/**
	 * Same routing as touch-began, except that a drop on the recycle target is checked before the
	 * camera gets the touch.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!hasPopup()) {
			if (isEditMode()) {
				if (editLayer.cTouchesEnded(event)) {
					return true;
				}
			} else {
				// 메뉴가 있을때는 미처리 한다.
				if (hasMenu()) {
					return false;
				}
			}
			
			// 지울 시설물을 선택했을 경우
			if(gameLayer!=null) {
				if(gameLayer.checkDropRecycle(event)) {
					return true;
				}
			}
			
			return mcCameraHelper.getInstance().touchesEnded(event, getGameLayer());
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!hasPopup()) {
			if (isEditMode()) {
				if (editLayer.cTouchesMoved(event)) {
					return true;
				}
			} else {
				// 메뉴가 있을때는 미처리 한다.
				if (hasMenu()) {
					return false;
				}
			}
			return mcCameraHelper.getInstance().touchesMoved(event, getGameLayer());
		}
		return false;
	}

	/**
	 * Destroys any earlier free-gem popup and starts a new update. When the update succeeds,
	 * onCheckFreeGem runs about one second later.
	 */
	public void checkFreeGem(String checkType){

		if (freePopup != null) {
			freePopup.destory();
			freePopup = null;
		}

		mcDebug.Error("mcTapjoy", "checkFreeGem``` "+checkType);

		JFreeGem.getInstance().update(new JFreeCallback() {
			@Override
			public void onFreeGemSuccess() {
				schedule("onCheckFreeGem", 1.0f);
			}
		});
	}

	/**
	 * Runs after loading and after a resume. It computes offline earnings, queues the daily-reward
	 * or simulation popups, updates take-out, sends pending gifts, and then either saves or raises
	 * the reset event. It also refreshes gift data and handles any review reward. isInitialExecute
	 * is not read here.
	 */
	public void checkGameData(boolean isResume, boolean isInitialExecute, boolean isSimulation, boolean isSaveResourceManage){

		SaveManager.getInstance().markLoaded();

		// 오프라인 수익 계산을 한다.
		Currency simulation = getGameLayer().simulation();
		// When a consecutive-day reward is due, its popup is queued. Otherwise the tutorial check
		// is scheduled straight away.
		if(mcCmDataHelper.getInstance().isConsectutiveDays()) {
			int day = mcCmDataHelper.getInstance().getConsecutiveDays();

			PRDailyRewardPopupConfig config = new PRDailyRewardPopupConfig(day);
			addDelayPopup(config);
		} else {
			// 현재 받을 수 있는 보상이 없다면 바로 튜토리얼 체크해준다.
			schedule("checkTutorail");
		}

		// The offline-simulation popup is only shown when the caller allows it and the simulation
		// returned a result. It cannot be closed except through its accept button.
		if (simulation != null && isSimulation) {
			PRSimulationPopupConfig config = new PRSimulationPopupConfig(simulation.getGold(), simulation.getSellStar());
			config.message(ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE, PRScriptRes.POPUP_SIMULATION_TEXT.buildSingle());
			config.closeable(false);
			config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "SimulationPopupClose");
			addDelayPopup(config);
		}

		// The second updateTakeOut argument is true only when both flags are false. That is the
		// case for onFinishReloadData, which passes isResume false and isSaveResourceManage false.
		if (!isResume && !isSaveResourceManage) {
			mcTakeOutHelper.getInstance().updateTakeOut(false, true);
		} else {
			mcTakeOutHelper.getInstance().updateTakeOut(false, false);
		}

		applyOfflineEarning();

		// When a reset is pending, no save is made. Instead EVENT_SUPER_BLACK goes to the
		// game-update bus, and its handler in this class queues it for onUpdateDate, which shows
		// the invalid-id popup.
		if (SaveManager.getInstance().isResetPending()) {
			mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_SUPER_BLACK, SaveManager.getInstance().getErrorState(), null, null);
		} else {
			// 마지막에 저장한다.
			SaveManager.getInstance().trySave(true, isSaveResourceManage);
		}
		mcRSDataHelper.getInstance().refresh();
		SaveManager.getInstance().flushLocalSave();
		ServiceLocator.getAuthPlatform();

		mcRSDataHelper.getInstance().removeGiftData();
		
		// 리뷰 보상에 대한 처리를 해준다.
		SharedPreferences sharedPref = PRActivity.getInstance().getSharedPreferences("review", Context.MODE_PRIVATE);
		// The reward flag is read from the "review" preferences. After the popup is queued,
		// ReviewPrefs.clearReward() clears the flag, so the reward popup is queued at most once
		// per flag.
		boolean isReward = sharedPref.getBoolean("reward", false);

		if (isReward) {
			PRPopupConfig config = new PRPopupConfig(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE1.buildSingle());
			config.message(ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE, PRScriptRes.POPUP_REVIEW_REWARD.buildSingle());
			config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
			addDelayPopup(config);
			ReviewPrefs.clearReward();
		}

		addDelayCommand();
	}

	/**
	 * Scheduled from checkGameData. It starts the tutorial, schedules the news popup two seconds
	 * later and refreshes the recycle button sprite.
	 */
	public void checkTutorail(float deltaTime) {
		mcDebug.Error("PRTutorailUtil", "checkTutorail");
		PRTutorailUtil.start();
		schedule("showNewsPopup", 2);
		if (gameLayer != null
				&& gameLayer.getRecycleButton() != null) {
			gameLayer.getRecycleButton().updateSprite();
		}
		// Unscheduling inside the callback makes this per-frame schedule run only once.
		unschedule("checkTutorail");
	}

	/**
	 * Clears the layer references and removes the payment callback. onExit calls endUpdateRecycle
	 * on gameLayer before this method, because gameLayer is null afterwards.
	 */
	public void destory() {
		if(gameLayer!=null)
			gameLayer.destory();
		gameLayer = null;
		editLayer = null;
		mcPayHelper.removeCallback(this);
	}

	public void endEditMode() {
		getGameLayer().endEditMode();
		selfHUD.endEditMode();
		getMenuLayer().enableTouch();
		getMenuLayer().enableVisible();
		getMenuLayer().refreshChildren("EndEdit");
	}

	/**
	 * Undoes beganEffect. It needs mask to be set, so it must only run as the last step of that
	 * action sequence.
	 */
	public void endEffect() {
		mask.removeAllChildren(true);
		mask.removeSelf();
		mask = null;
		gameLayer.setIsTouchEnabled(true);

		getTouchLayer().setTouchEnabled(true);
	}

	/**
	 * Runs five times, half a second apart, from the repeat started in updateFever. Each run puts
	 * 60 burst effects on one random point and restores the main background music.
	 */
	public void endFever() {
		
		// 일정 간격으로 Burst 출력
		int randomX = 60 + JCCMath.getRandomInt((int) JCCConsts.WIN_SIZE.width - 120);
		int y1 = (int) JCCConsts.WIN_SIZE.height / 2;
		int y2 = JCCMath.getRandomInt((int) JCCConsts.WIN_SIZE.height / 3);
		int randomY = y1 + y2;
		
		
		for(int i=0;i<60;i++){
			getBackLayer().addChild(GameEffect.TWO(randomX,randomY));
		}
		
		
		
		SoundManager.getInstance().setBackgroundMusic("main");
		
	}

	/**
	 * Turns the HUD back on, ends the tutorial on the game layer, and then plays the masking fade
	 * from beganEffect.
	 */
	public void endTutorail() {
		selfHUD.enabledAll();
		getGameLayer().endTutorail();

		beganEffect();
	}

	// 친구 식당 진입 완료
	public void finishGoFriendRestaurant() {
		// 각각의 보여지는 부분들을 완전히 전환한다.
		selfHUD.disableVisible();
		friendHUD.openAllBorder();

		friendHUD.enableVisible();

		gameLayer.resetCamera();
	}

	// 본인 식당으로 복귀
	public void finishGoSelfRestaurant() {
		// Hides the friend HUD and shows the self HUD with its borders open. It then resets the
		// camera and resumes the player's own recycle state.
		mcDebug.Error("addRecycleSSS", "finishGoSelfRestaurant");
		// 각각의 보여지는 부분들을 완전히 전환한다.
		friendHUD.disableVisible();
		selfHUD.openAllBorder();

		selfHUD.enableVisible();

		gameLayer.resetCamera();

		mcRecycleHelper.onResumeSelfRecycle();

	}

	/**
	 * Reloading your own data waits 0.3 seconds before onFinishReloadData runs, while a friend's
	 * data waits only 0.01 seconds.
	 */
	public void finishReloadData() {
		schedule("onFinishReloadData", mcReloadHelper.getInstance().isMyData() ? 0.3f : 0.01f);
	}

	public void getBackupCode(float deltaTime) {
		addDelayPopup(new PRGameDataPopup(null));
		unschedule("getBackupCode");
	}

	public int getCounterCount() {
		return getGameLayer().objectList.getCounterCount();
	}

	public EditLayer getEditLayer() {
		return editLayer;
	}

	/**
	 * Tags are built as column times 100 plus 2000 plus row, the same formula setTouchGameLayer
	 * uses. For example, origX 3 and origY 5 give 2305. Without an edit layer the tag is -1.
	 */
	public int getEditTag() {
		return editLayer == null ? -1 : editLayer.origX * 100 + 2000 + editLayer.origY;
	}

	public PRFriendHUD getFriendHUD() {
		return friendHUD;
	}

	public GameLayer getGameLayer() {
		return gameLayer;
	}

	public PRSelfHUD getSelfHud() {
		return selfHUD;
	}

	public int getStoveCount() {
		return getGameLayer().objectList.getStoveCount();
	}

	public Basic getTutorailObject(String id) {
		return getGameLayer().getTutorailObject(id);
	}

	/**
	 * Adding requires edit mode with an editState of 11 or more. isEditMode below accepts any
	 * editState of 0 or more.
	 */
	public boolean isAddMode() {
		return editLayer == null ? false : mcGameModeHelper.editMode() && editLayer.editState >= 11;
	}

	public boolean isEditMode() {
		return editLayer == null ? false : mcGameModeHelper.editMode() && editLayer.editState >= 0;
	}

	public boolean isEditMove() {
		return editLayer == null ? false : editLayer.isMove();
	}

	/**
	 * Returns false for an empty id, an actor that is already owned, an id missing from the
	 * catalog, or a failed addActor. On success it deducts each price, adds the actor's
	 * experience, saves at once and places the actor on the game layer.
	 */
	public boolean onBuyActor(String _id) {
		if (Stringutil.IsNullOrEmpty(_id) || mcActorHelper.isBoughtActor(_id)) {
			return false;
		}
		HashMap<String, String> m = ActorCatalog.getActorMap(_id);
		if (m != null) {
			if (mcActorHelper.addActor(_id)) {
				ArrayList<PriceType> pt =  ActorCatalog.getPriceTypes(m);
				ArrayList<Integer> values =  ActorCatalog.getPriceValues(m);
				String category = ActorCatalog.getCategory(m);
				String categoryBuy = category + mcPurchaseHelper.SUFFIX_BUY;
				// Price types and values are paired by index. For example, types [gold, gem] with
				// values [100, 5] call changePrice(gold, -100) and then changePrice(gem, -5). The
				// purchase category is the actor category plus the buy suffix.
				for (int i = 0; i < pt.size(); i++) {
					mcCmDataHelper.getInstance().changePrice(pt.get(i), -values.get(i), false, mcPurchaseHelper.eCategory.getType(categoryBuy).get(), _id);
				}
				// 액터 구입시 포함된 EXP도 저장 처리한다.
				mcCmDataHelper.getInstance().changeExp(ActorCatalog.getExp(m), false, _id);
				SaveManager.getInstance().saveNow();

				getGameLayer().addActor(_id, ActorCatalog.getCategory(m));

				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false for an empty id or when changeBgMap rejects it. The loading widget is hidden
	 * on both outcomes of changeBackground. Only success posts CHG_BACKGROUND and saves.
	 */
	public boolean onBuyBackground(String _id) {
		if (Stringutil.IsNullOrEmpty(_id)) {
			return false;
		}
		if (mcFrDataHelper.getInstance().changeBgMap(_id)) {
			LoadingViewWidget.getInstance().show(this, "Change background");
			if (getGameLayer().changeBackground()) {
				LoadingViewWidget.getInstance().hide(this, "Change background");
				mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_BACKGROUND, _id, null, null);
				SaveManager.getInstance().trySave(true, false);
				return true;
			} else {
				LoadingViewWidget.getInstance().hide(this, "Change background");
			}
		}
		return false;
	}

	public void onButton1(Object sender) {
	}

	/**
	 * Runs once, one second after a successful free-gem update. If the check passes, it shows a
	 * popup with the gem amount, and its OK button leads to onSpandFreeGem.
	 */
	public void onCheckFreeGem(float deltaTime) {
		unschedule("onCheckFreeGem");
		if(JFreeGem.getInstance().check()){
			JCCScriptData titleData = JCCScriptData.build("TAPJOY_SUCCESE");
			JCCScriptData buttonData = JCCScriptData.build("COMMON_POPUP_TITLE4");
			JCCScriptData okData = JCCScriptData.build("COMMON_OK");

			freePopup = new JCCPopup(JCCPopupConfig.Style.MIDDLE , buttonData.buildSingle(), true);
			freePopup.setMessage(titleData.buildSingle(String.valueOf(JFreeGem.getInstance().gem())),PRConsts.UI_SCALE*22);
			freePopup.setCommand(okData.buildSingle(), this, "onSpandFreeGem");
			PRPopupManager.showDelayPopup(freePopup);
			mcDebug.Error("mcTapjoy", "JFreeGem.getInstance().check()");
		}
	}

	/**
	 * Sets up the recurring jobs, registers this scene as a touch delegate, and starts the recycle
	 * updates. It then applies one-time corrections to the deco-star and sell-star quests.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		mcDebug.Log("GameScene", "onEnter event!");
		SoundManager.getInstance().setBackgroundMusic("main");
		float t = GameConfig.getInstance().autoSaveInterval;
		// 자동 저장
		schedule("uploadData", t/2);
		// With an autoSaveInterval of 60, uploadData runs every 30 seconds and uploadBackupData
		// every 120 seconds.
		schedule("uploadBackupData", t+t);
		// 600 초 단위로 업데이트
		schedule("updatePlatformData", 600);
		schedule("CustomUpdate", 1f);

		LoadingViewWidget.getInstance().hide(this, "onEnter");

		// Registers with priority -333 so that this scene's touch routing is part of the
		// dispatcher's delegate order.
		CCTouchDispatcher.sharedDispatcher().addDelegate(this, -333);

		gameLayer.startUpdateRecycle();
		gameLayer.createDropRecycle(false);

		// 퀘스트 데이터 수정
		FixData fixData = TempDataManager.getFixData();
		boolean isNeedSave = false;
		mcDebug.Error("fixQuestDecoStar", "fixQuestDecoStar");
		// 장식품 스타 퀘스트 데이터 수정
		if (!fixData.hasKey("fix_quest_deco_star")) {
			// The quest counter is moved by the difference from the real total. For example, if
			// decoStar is 50 and the quest value is 42, changeDecoStar(8) runs. The fix key is
			// stored even when the difference is 0, so the correction runs only once.
			mcDebug.Error("fixQuestDecoStar", "needFix");
			int questValue = mcQuestHelper.getValue("deco_star");
			int calcValue = mcCmDataHelper.decoStar() - questValue;
			if (calcValue != 0) {
				mcQuestHelper.changeDecoStar(calcValue);
			}
			fixData.put("fix_quest_deco_star", calcValue);
			isNeedSave = true;
		}
		// 판매 스타 퀘스트 데이터 수정
		if (!fixData.hasKey("fix_quest_sell_star")) {
			int questValue = mcQuestHelper.getValue("sell_star");
			int calcValue = mcCmDataHelper.sellStar() - questValue;
			if (calcValue != 0) {
				mcQuestHelper.changeSellStar(calcValue);
			}
			fixData.put("fix_quest_sell_star", calcValue);
			isNeedSave = true;
		}
		
		// A single saveNow stores both quest fixes and the fix keys together.
		if (isNeedSave) {
			SaveManager.getInstance().saveNow();
		}

	}

	@Override
	public void onEnterTransitionDidFinish() {
		super.onEnterTransitionDidFinish();
		checkFreeGem("onEnterTransitionDidFinish");
	}

	/**
	 * Tear-down mirrors the constructor and onEnter. Recycle updates stop first, then menus and
	 * popups are destroyed, references are cleared, and children are removed. Finally the touch
	 * delegate and all three listeners are detached and the static instance is cleared.
	 */
	@Override
	public void onExit() {
		mcDebug.Log("GameScene", "onExit event!");
		gameLayer.endUpdateRecycle();
		
		destoryAllMenu();
		destoryAllPopup();
		destory();
		PRTutorailUtil.destory();
		removeAllChildren(true);
		
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		
		mcServerEvent.getInstance().DetachToSubject(this);
		PlatformEventBus.getInstance().removeListener(this);
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
		instance = null;

		System.gc();
	}

	/**
	 * If the reload returns false, a network error popup is shown. If it throws, the failure is
	 * reported to the remote client and the process exits. Otherwise the scene switches to the
	 * player's own restaurant or to the friend's restaurant.
	 */
	public void onFinishReloadData(float deltaTime) {
		unschedule("onFinishReloadData");
		boolean isMyData = mcReloadHelper.getInstance().isMyData();

		try{
			if (!mcReloadHelper.getInstance().realodData(getGameLayer())) {
				PRPopupManager.showNetworkErrorPopup(true);
			}
		}catch (Exception exception) {
			RemoteResourceClient.getInstance().request("onFinishReloadData", "Fail");
			System.exit(0);
		}

		// 본인 식당으로 복귀한다.
		if (isMyData) {
			// Returning home switches the mode to eGameMode and runs checkGameData without the
			// simulation popup. It then restores the self HUD, reopens the menu the friend HUD
			// came from, and deletes push data.
			mcDebug.Error("addRecycleSSS", "onFinishReloadData");
			ChangeGameMode(GameMode.eGameMode);
			checkGameData(false, true, false, false);
			finishGoSelfRestaurant();
			returnMenuFromFriend();
			PRActivity.DeletePushData();
		} else {
			// The mode was already set to eFriendMode in onServerEvent, so this call leaves it
			// unchanged. Menus are closed and the friend HUD is shown.
			ChangeGameMode(GameMode.eFriendMode);
			destoryAllMenu();
			finishGoFriendRestaurant();
			instance.destoryAllMenu();
			LoadingViewWidget.getInstance().hide();
		}

		// 이전 식당의 메시지를 지워주도록 함
		hideAllMessage();
	}

	public void onGamePropertyError(float deltaTime) {
		PRPopupManager.showNetworkErrorSystemPopup(true, "onGamePropertyError");
		selfHUD.openAllBorder();
		unschedule("onGamePropertyError");
	}

	public void onGetFriendDataError(float deltaTime) {
		PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE
				, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle()
				, PRScriptRes.VIEW_RECIPEINVENTORY_ERROR.buildSingle()
				, PRScriptRes.BUTTON_ACCEPT.buildSingle()
				, null
				, null);
		unschedule("onGetFriendDataError");
	}

	public void onHideLogo(float deltaTime) {
		// Removes the logo that onShowLogo added under the same tag, if it is still there.
		mcValsaroLogo logo = (mcValsaroLogo)getChildByTag(9485839);
		if(logo!=null) {
			removeChildByTag(9485839, true);
		}
		unschedule("onHideLogo");
	}

	@Override
	public void onLayerEnterd(JCCLayer layer) {
		super.onLayerEnterd(layer);
		getGameLayer().setVisible(false);
	}

	/**
	 * The game layer is hidden whenever a menu layer enters. It becomes visible again only when
	 * the menu layer has one child or none left.
	 */
	@Override
	public void onLayerExited(JCCLayer layer) {
		super.onLayerExited(layer);
		if (getMenuLayer().getChildrenCount() <= 1) {
			getGameLayer().setVisible(true);
		}
	}

	public void onLoginError(float deltaTime) {
		unschedule("onLoginError");
	}

	public void onMasterEvent(float deltaTime) {
		if (gameLayer != null) {
			gameLayer.getObjectList().onMasterEvent();
		}
		unschedule("onMasterEvent");
	}

	/**
	 * Only one result code is handled, by showing a middle popup. Any other code is ignored.
	 */
	@Override
	public void onPayResult(int resultCode) {
		switch (resultCode) {
			case 13457: {
				PRPopupManager.showMiddlePopup(
						PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(),
						PRScriptRes.COMMON_IAP_GOOGLE_PLAY.buildSingle(),
						true
				);
			}
			break;
		}
	}

	public void onPlatformError(float deltaTime) {
		PRPopupManager.showPlatformErrorSystemPopup(true, "onPlatformError");
		selfHUD.openAllBorder();
		unschedule("onPlatformError");
	}

	/**
	 * Login and user failures schedule the platform error popup. Failures while fetching game data
	 * schedule the property error popup. Both happen only while JaldeRa.instance is null.
	 */
	@Override
	public void onPlatformEvent(PlatformEvent event, Object p1, Object p2, Object p3) {
		switch (event) {
			case LOGIN_FAIL:
			case GETUSER_FAIL:
			case NOT_REGISTERED_USER: {
				if (JaldeRa.instance == null) {
					schedule("onPlatformError");
				}
			}
			break;
			case GAE_LOGIN_FAIL:
			case GAE_GAME_DATA_FAIL: {
				if (JaldeRa.instance == null) {
					schedule("onGamePropertyError");
				}
			}
			break;
			default: {
			};
			break;
		}
	}
	
	public void onRefreshMenuLayer( float deltaTime ) {
		unschedule("onRefreshMenuLayer");
		getMenuLayer().refreshChildren("");
	}
	
	/**
	 * Resumes the director in every mode. Only local play also resumes the game layer, reruns
	 * checkGameData with the simulation popup but without resource management, refreshes temporary
	 * values and schedules a menu refresh.
	 */
	public void onResume() {
		// Resume Director
		CCDirector.sharedDirector().resume();
		if (mcGameModeHelper.localMode()) {
			getGameLayer().resume();

			boolean isResume = true;
			boolean isSimulation = true;
			boolean isInitialExecute = true;
			boolean isSaveResourceManage = false;
			checkGameData(isResume, isInitialExecute, isSimulation, isSaveResourceManage);

			mcValueOperator.refreshTemp();
			refreshMenuLayer();
		}
	}

	/**
	 * GAME_PROPERTY ends the resume chain started by onShowLogo. GET_FRIEND_GAMEDATA completes the
	 * request made by startGoFriendRestaurant. GET_BACKUP_DATA replaces the local save with the
	 * downloaded data and exits the application.
	 */
	@Override
	public void onServerEvent(eServerEvent nServerEvent_, boolean nResult_, Object p1_, Object p2_) {
		switch (nServerEvent_) {
			case GAME_PROPERTY: {
				LoadingViewWidget.getInstance().hide();
				if (nResult_) {
					ServiceLocator.getAuthPlatform().onGamePropertyReceived();
					onResume();
				} else {
					if (JaldeRa.instance == null) {
						schedule("onGamePropertyError");
					}
				}
			};
			break;
			case GET_FRIEND_GAMEDATA: {
				if (nResult_) {
					// 리로드전에 로컬 DB를 먼저 갱신시킨다.
					mcLocalCacheDataHelper.getInstance().refresh();
					// The player's own state is saved before the friend's data is loaded, so it
					// can be reloaded when the player returns.
					SaveManager.getInstance().saveNow();
					PRActivity.AddPushData();

					// p2_ holds the friend id. The HUD gets the id with the prefix removed, while
					// the recycle helper gets it with the prefix added.
					String platformId = KakaoUuidUtil.addPrefix((String)p2_);
					friendHUD.setUserId(KakaoUuidUtil.stripPrefix(platformId));
					friendHUD.loadFaceImage();
					selfHUD.closeAllBorder();
					mcRecycleHelper.onStartFriendRecycle(platformId);
					// The mode is set directly rather than through ChangeGameMode, so
					// DeactivateGame and ActiveGame do not run here.
					mcGameModeHelper.gameMode(GameMode.eFriendMode);
					mcReloadHelper.getInstance().setGameData((byte[])p1_, mcReloadHelper.eType.FRIEND_DATA);
					finishReloadData();
				} else {
					LoadingViewWidget.getInstance().hide();
					mcDebug.Log("TEST", "ERROR Check");
					schedule("onGetFriendDataError");
				}
			}; break;
			case GET_BACKUP_DATA: {
				if(nResult_) {
					SaveManager.getInstance().reloadData((byte[])p1_, false);
					SaveManager.getInstance().saveNow();
					PRPopupManager.exitApplication(true);
				}
			} break;
			default: {
			};
			break;
		};
	}

	/**
	 * Shows the loading widget. While JaldeRa.instance is null, it also adds or reshows the logo
	 * and schedules its removal after one second. Then it requests the game property, whose answer
	 * arrives in onServerEvent.
	 */
	public void onShowLogo(float deltaTime) {
		mcDebug.Log("OHHH", "onShowLogo!!!");
		unschedule("onShowLogo");
		LoadingViewWidget.getInstance().show();

		if (JaldeRa.instance == null) {
			mcValsaroLogo logo = (mcValsaroLogo) getChildByTag(9485839);
			if(logo==null) {
				addChild(new mcValsaroLogo(), 1073741923, 9485839);
			}else{
				logo.setVisible(true);
			}
			schedule("onHideLogo", 1.f);
		}

		mcSvrGamePropertyHelper.getGameProperty();
	}

	/**
	 * Builds a tutorial popup for the current tutorial id, but only when that id has a non-empty
	 * script. The popup faces left when the icon position is "0" and right otherwise. Tutorials of
	 * category 1 cannot be closed.
	 */
	public void onShowTutorailPopup(float deltaTime) {
		String _id = PRTutorailUtil.getID();
		String msTutorail = TutorialData.getInstance().getScript(_id);
		if(msTutorail!=null && !msTutorail.equals("")){
			HashMap<String, String> dtTutorail = TutorialData.getInstance().getDoc(_id);
			
			// 1. 교육받는 고객 이미지
			String imgStudent = TutorialData.getIconImage(dtTutorail);
			// 2. 교육받는 고객 포지션
			String imgPosition = TutorialData.getIconImagePosition(dtTutorail);
			
			// 5. 창의 크기
			// 사이즈는 한개의 사이즈로 
			Object popupSz = PRTutorialPopup.SIZE;
			// 6. 창의 방향
			PRTutorialPopup$Style saveStyle = imgPosition.equals("0")?PRTutorialPopup$Style.LEFT:PRTutorialPopup$Style.RIGHT;
			// 7. 창을 클려즈 할수 있게...
			boolean isEnableClose = PRTutorailUtil.getCategory() == 1?false:true;
			
			PRTutorialPopup tutorialPopup = new PRTutorialPopup(saveStyle,imgStudent,msTutorail,isEnableClose);
			
			// Tutorail Popups
			addPopup(tutorialPopup);
		}

		unschedule("onShowTutorailPopup");
	}

	/**
	 * The gems are only credited inside the success callback of spand, using the amount JFreeGem
	 * reports at that moment.
	 */
	public void onSpandFreeGem(Object data){
		JFreeGem.getInstance().spand(new JFreeCallback() {
			@Override
			public void onFreeGemSuccess() {
				mcCmDataHelper.getInstance().changeGem(JFreeGem.getInstance().gem(), true, mcPurchaseHelper.eCategory.FREEGEM_GET.get(), null);
			}
		});
	}

	/**
	 * Holds one queued game-update event together with its three raw parameters until onUpdateDate
	 * handles it.
	 */
	private class UpdateDataInfo {

		private eGameUpdate type;
		private Object p1;
		private Object p2;
		private Object p3;

		UpdateDataInfo(eGameUpdate type, Object p1, Object p2, Object p3) {
			this.type = type;
			this.p1 = p1;
			this.p2 = p2;
			this.p3 = p3;
		}
	}

	/**
	 * Filled by UpdateData and emptied by onUpdateData. A Vector is used, so each single add, get
	 * and clear call is synchronized.
	 */
	private Vector updateDateInfos = new Vector();

	/**
	 * Handles every queued event in order and then clears the list, so each queued event is
	 * handled once.
	 */
	public void onUpdateData(float deltaTime) {
		if (!updateDateInfos.isEmpty()) {
			for (int i = 0; i < updateDateInfos.size(); i++) {
				onUpdateDate((UpdateDataInfo)updateDateInfos.get(i));
			}
			updateDateInfos.clear();
		}
	}

	public void onUpdateDate(UpdateDataInfo updateData) {

		switch (updateData.type) {
			// Level-up saves and updates the HUD. It queues the level effect, then lists the items
			// available at the new level. p1 and p2 are read as Integers, and p2 is also passed to
			// the effect popup.
			case EVENT_LEVELUP: {
				SaveManager.getInstance().trySave(true, true);
				if(instance!=null && selfHUD!=null) selfHUD.onLevelup();
				addDelayPopup(new PREffectPopup((Integer)updateData.p2));
				ArrayList<HashMap<String, String>> list = ObjectData.getInstance().getOrderedByCategory(mcCmDataHelper.level());
				PRPopupManager.showDelayPopup(new PRItemListViewPopup(list));

				// The review popup appears only when the threshold is crossed. For example, with
				// reviewRewardLevel 10, going from p1 9 to p2 10 shows it, but going from 10 to 11
				// does not.
				if (PRActivity.isShowReviewLevel()) {
					if ((Integer)updateData.p1 < GameConfig.getInstance().reviewRewardLevel
							&& (Integer)updateData.p2 >= GameConfig.getInstance().reviewRewardLevel) {
						addDelayPopup(new PRReviewPopup());
					}
				}
			} break;
			// The master effect popup is queued, and onMasterEvent is scheduled to tell the object
			// list on the next tick.
			case EVENT_MASTER_STEPUP: {
				addDelayPopup(new PREffectPopup((String)updateData.p2,(Integer)updateData.p3));
				schedule("onMasterEvent");
			} break;
			case EVENT_CREW: {
				addDelayPopup(new PREffectPopup((String)updateData.p1));
			} break;
			case EVENT_INVITE_REWARD_GOLD: {
				PRPopupManager.showDelayPopup(new PREffectPopup(updateData.type,(Integer)updateData.p1,(String)updateData.p2));
			} break;
			case EVENT_INVITE_REWARD_GEM: {
				PRPopupManager.showDelayPopup(new PREffectPopup(updateData.type,(Integer)updateData.p1,(String)updateData.p2));
			} break;
			case EVENT_SUPER_BLACK: {
				PRPopupManager.showInvalidUuidPopup();
			} break;
			case EVENT_GIFT_BACKUP_CODE: {
				updateBackupCode((String)updateData.p1);
			} break;
		};
	}

	public void refreshMenuLayer() {
		schedule("onRefreshMenuLayer");
	}

	/**
	 * Marks the reload as local data with no bytes, then goes through the same delayed
	 * finishReloadData path that is used for friend data.
	 */
	public void reloadLocalData() {
		mcDebug.Error("addRecycleSSS", "reloadLocalData");

		mcReloadHelper.getInstance().setGameData(null, mcReloadHelper.eType.LOCAL_DATA);
		finishReloadData();
	}
	
	public void reloadScheduleLocalData( float deltaTime ) {
		unschedule("reloadScheduleLocalData");
		
		reloadLocalData();
	}
	
	public void resetEdit() {
		editLayer.resetMove();
	}

	/**
	 * Reopens the menu page that the friend HUD was entered from, either the friend page or the
	 * ranking page. Other return types open nothing. In every case the return type is reset
	 * afterwards.
	 */
	public void returnMenuFromFriend() {
		if(friendHUD!=null) {
			MenuCallback includeBack = new MenuCallback() {
				@Override
				public void onComplete(JCCLayer layer) {
					addMenu(layer);
				}
			};

			// 친구HUD에서 클릭한 것에 대한 타입을 넣고, 다시 돌아가야 할 메인 메뉴 타입에 대해서도 지정을 해준다.
			switch (friendHUD.getReturnType()) {
				case FRIEND: {
					PRMenuLayer menuLayer = new PRMenuLayer(UIConfig.getFriendMainPage(), includeBack);
					addMenu(menuLayer);
				}
				break;
				case RANKING: {
					PRMenuLayer menuLayer = new PRMenuLayer(PRRankingPage.MAIN, includeBack);
					addMenu(menuLayer);
				}
				break;
			}
			friendHUD.initReturnType();
		}
	}



	/**
	 * Needs the edit layer to exist, because it sets touch on the edit layer as well as on the
	 * game layer and its objects.
	 */
	public void setTouch(boolean val) {
		setTouchGameLayer(val);
		editLayer.setIsTouchEnabled(val);
	}

	/**
	 * Applies one touch setting to the game layer and to every stove, counter, deco, chef and pet
	 * child found by its tag.
	 */
	public void setTouchGameLayer(boolean val) {

		// The layer is set to the opposite value just before the requested one, so the final call
		// always changes from !val to val.
		getGameLayer().setIsTouchEnabled(!val);
		getGameLayer().setIsTouchEnabled(val);

		// 그리고 점유된 모든 객체의 터치를 동일한 값으로 적용한다.
		Stove stove;
		Counter counter;
		Deco deco;
		Chef chef;
		Pet pet;
		int position_long, position_high;

		// -- 객체에 대한 터치 동작 처리 -- //
		HashMap<String, String> checkObjectBitmap = mcFrMapHelper.getInstance().getObjects(mcFrMapHelper.eType.OBJECT);
		if (checkObjectBitmap != null) {
			for (String key : checkObjectBitmap.keySet()) {

				// key는 좌표값을 알려주고 / value는 매칭되는 아이디값이다.
				String value = checkObjectBitmap.get(key);

				// Map keys hold grid positions and values hold object ids. The shared
				// _mapTempObject is overwritten by each parse, and entries that fail to parse are
				// skipped.
				if (_mapTempObject.parsePosition(key, value)) {
					position_long = _mapTempObject.getColumn();
					position_high = _mapTempObject.getRow();

					// Category group 2 is looked up as a Stove, group 3 as a Counter and group 7
					// as a Deco. Other groups are ignored.
					switch (ObjectData.getCategoryGroupOf(_mapTempObject.getRemainder())) {
						case 2: {
							// The tag is column times 100 plus 2000 plus row. For example, column
							// 4 and row 7 give tag 2407. A missing child is skipped.
							stove = (Stove)getGameLayer().getChildByTag(position_long * 100 + 2000 + position_high);
							if (stove != null) {
								stove.setIsTouchEnabled(val);
							}
						}
						break;
						case 3: {
							counter = (Counter)getGameLayer().getChildByTag(position_long * 100 + 2000 + position_high);
							if (counter != null) {
								counter.setIsTouchEnabled(val);
							}
						}
						break;
						case 7: {
							deco = (Deco)getGameLayer().getChildByTag(position_long * 100 + 2000 + position_high);
							if (deco != null) {
								deco.setIsTouchEnabled(val);
							}
						}
						break;
						default: {};
						break;
					};

				}
			}
		}

		// chef
		for (int i = 0; i < GameLayer.arrayChef.size(); i++) {
            // Chefs are found by tag 12000 plus their index in GameLayer.arrayChef, and pets by
            // tag 14000 plus their index in arrayPet.
            chef = (Chef)getGameLayer().getChildByTag(12000 + i);
			if (chef != null) {
				chef.setIsTouchEnabled(val);
			}
		}

		// pet
		for (int i = 0; i < GameLayer.arrayPet.size(); i++) {
            pet = (Pet)getGameLayer().getChildByTag(14000 + i);
			if (pet != null) {
				pet.setIsTouchEnabled(val);
			}
		}

	}

	/**
	 * A single scratch object reused by setTouchGameLayer for each map entry it parses.
	 */
	private GridPosition _mapTempObject = new GridPosition();

	/**
	 * Only clears a pending edit check. The visible argument is not read.
	 */
	public void showHUD(boolean visible) {
		if (editLayer.editCheckPending) {
			editLayer.setEditCheck(false, -1, -1);
		}
	}

	/**
	 * The static newsShown flag limits this to one attempt per process. The stored news_130
	 * counter limits the popup to three showings in total. For example, no counter shows the popup
	 * and stores 1, 1 and 2 show it again and go up to 2 and 3, and 3 stops it.
	 */
	public void showNewsPopup(float deltaTime) {
		if (!newsShown) {
			newsShown = true;

			if (PRActivity.hasShowNews() && !PRTutorailUtil.hasTutorail()) {

				int displayCount = 3;
				boolean showPopup = false;

				NewsData newsData = TempDataManager.getNewsData();
				Integer countData = (Integer) newsData.get("news_130");
				if (countData == null) {
					newsData.put("news_130", 1);
					TempDataManager.saveTempData();
					showPopup = true;
				} else if (countData < displayCount) {
					newsData.put("news_130", countData + 1);
					TempDataManager.saveTempData();
					showPopup = true;
				}

				if (showPopup) {
					addDelayPopup(new PRNewPopup());
				}
			}

			// Both branches unschedule the method, so this scheduled callback never runs again.
			unschedule("showNewsPopup");
		} else {
			unschedule("showNewsPopup");
		}
	}

	public void showTutorailPopup() {
		schedule("onShowTutorailPopup");
	}

	/**
	 * Menus are hidden and made untouchable first. Then the edit layer, game layer and HUD enter
	 * edit mode, and ChangeGameMode(eEditMode) enables touch on both layers last.
	 */
	public void startEditMode(String _id) {
		getMenuLayer().disableTouch();
		getMenuLayer().disableVisible();
		editLayer.startEditMode(_id);
		getGameLayer().startEditMode();
		selfHUD.startEditMode();
		ChangeGameMode(GameMode.eEditMode);
	}

	/**
	 * Counts updateFever ticks since startFever reset it. It is used to space out the larger
	 * bursts.
	 */
	private int feverIndex=0;
	/**
	 * Posts FEVER_START and then runs updateFever every 0.05 seconds until FEVER_TIME is reached.
	 */
	public void startFever() {
		feverIndex=0;
		mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.FEVER_START, null, null, null);
		schedule("updateFever", 0.05f);
		
	}

	// 친구 식당으로 가기
	public void startGoFriendRestaurant(String friendId) {
		// A null friend id does nothing. Otherwise the local cache is refreshed, the self HUD
		// borders close, the loading widget appears and the friend's data is requested.
		// onServerEvent handles the answer.
		if (friendId != null) {
			mcLocalCacheDataHelper.getInstance().refresh();
			selfHUD.closeAllBorder();
			LoadingViewWidget.getInstance().show(this, "loading_data");
			new mcSvrFriendGameData().getFriendGameData(friendId);
		}
	}

	// 친구 식당에서 본인 식당으로 가기
	public void startGoSelfRestaurant() {
		// Only closes the friend HUD borders. The return home is finished later through
		// reloadLocalData, onFinishReloadData and finishGoSelfRestaurant.
		friendHUD.closeAllBorder();
	}

	public void startTutorail() {
		selfHUD.disableAll();
		getGameLayer().startTutorail();
	}
	


	/**
	 * An empty code is ignored. A valid code is stored in PRGameDataPopup, and getBackupCode is
	 * scheduled to queue the popup on the next tick.
	 */
	public void updateBackupCode(String backupCode) {
		if(!Stringutil.IsNullOrEmpty(backupCode)) {
			PRGameDataPopup.setBackupCode(backupCode);

			// 이제 백업 코드 팝업을 표시해주어야 한다.
			schedule("getBackupCode");
		}
	}
	
	/**
	 * Only draws in local play. At 0.05 seconds per tick it adds four small effects per tick,
	 * which is 80 per second. Every 20th tick, about once per second, it adds a larger burst.
	 */
	public void updateFever(float deltaTime)  {
		
		if(mcGameModeHelper.localMode()) {
			// Each effect gets an x anywhere across the width and a y between half the height and
			// half plus a quarter of it.
			for(int i=0;i<4;i++) {
				int randomX = JCCMath.getRandomInt((int) JCCConsts.WIN_SIZE.width);
				int y1 = (int) JCCConsts.WIN_SIZE.height / 2;
				int y2 = JCCMath.getRandomInt((int) JCCConsts.WIN_SIZE.height / 4);
				int randomY = y1 + y2;
				getBackLayer().addChild(GameEffect.ONE(randomX,randomY));
			}
			feverIndex++;
			
			// 일정 간격으로 Burst 출력
			if(feverIndex%20==0){
				int randomX = 60 + JCCMath.getRandomInt((int) JCCConsts.WIN_SIZE.width - 120);
				int y1 = (int) JCCConsts.WIN_SIZE.height / 2;
				int y2 = JCCMath.getRandomInt((int) JCCConsts.WIN_SIZE.height / 3);
				int randomY = y1 + y2;
				getBackLayer().addChild(GameEffect.BOMB(randomX,randomY));
			}
			
			
			// Once the fever time has passed, it posts FEVER_END, stops its own schedule and runs
			// endFever five times half a second apart.
			if(mcTimeHelper.getCurrentTime()>=FEVER_TIME) {
				mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.FEVER_END, null, null, null);
				unschedule("updateFever");
				runAction(CCRepeat.action(
					CCSequence.actions(
						CCCallFunc.action(this, "endFever"),
						CCDelayTime.action(0.5f)
					),5)
				);
			}
		}
		
		
	}
    /**
     * Runs every 600 seconds from onEnter. It refreshes platform data and cached profile images.
     */
    public void updatePlatformData(float f) {
        mcDebug.Warning(null, String.format("-----Update platform data : %f", f));
        ServiceLocator.getAuthPlatform().refreshPlatformData();
        mcProfileImageHelper.getInstance().refresh();
    }
	
	/**
	 * Runs every two autosave intervals. It uploads experience data through the save manager.
	 */
	public void uploadBackupData(float f) {
		mcDebug.Warning(null, String.format("-----UPLOAD Backup DATA : %d , %f, %s", mcTimeHelper.getCurrentTime(),f, mcGameModeHelper.gameMode().toString()));
		SaveManager.getInstance().uploadExpData();
	}
	
	/**
	 * Runs every half autosave interval. It calls trySave(false, true) and then refreshes the
	 * temporary values held by mcValueOperator.
	 */
	public void uploadData(float f) {
		mcDebug.Warning(null, String.format("-----UPLOAD DATA : %d , %f, %s", mcTimeHelper.getCurrentTime(), f, mcGameModeHelper.gameMode().toString()));
		SaveManager.getInstance().trySave(false, true);
		mcValueOperator.refreshTemp();
	}
	
}
