/*
 * Runs the title scene that shows the loading gauge, drives login and resource checks, and ends on
 * a start button that opens the game scene. The constructor registers with the platform event bus
 * and both event subjects, and onExit removes those registrations. Login outcomes arrive through
 * onPlatformEvent; a finished login leads either to a remote revision check (answered in
 * onServerEvent) or straight to startLoading. startLoading runs loading() on a background thread
 * that finally sets loadingState to 1. update() polls that flag each frame and steps 1→2→3→-1: it
 * finishes data setup, creates the game scene, fills the gauge and shows the menu.
 */
package JaldeRa;

import static com.dalsalix.cocos2d.JCCConsts.CENTER;
import static com.dalsalix.cocos2d.JCCConsts.WIN_CENTER;
import static com.dalsalix.cocos2d.JCCConsts.WIN_SIZE;
import static com.dalsalix.pucca.PRConsts.UI_SCALE;

import ObriVex.mcSvrRemoteResourceHelper;

import GameScene.GameScene;

import Helper.mcActorHelper;
import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcImageHelper;
import Helper.mcRecycleHelper;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;

import DraroRel.DraroRel;

import app.remote.RemoteResourceDownloader;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.ServiceLocator;
import app.platform.PlatformEventBus;
import app.platform.PlatformEvent;
import app.platform.PlatformListener;
import app.platform.GameSession;

import app.data.PreloadManager;
import app.data.Language;
import app.data.PlatformData;
import app.data.SoundManager;

import java.util.Locale;

import valsaro.AndroidNetwork.ApiClient;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

import util.mcDebug;

import widgets.LoadingViewWidget;

public class JaldeRa extends JCCScene implements
		mcGameUpdateEvent.iGameUpdate, mcServerEvent.iServerEvent,
		PlatformListener {

	final int tagOne = 1010104;
	final int tagTwo = 1010105;
	final int tagThree = 1010106;
	final int tagFour = 1010107;
	final int tagFive = 1010108;

	/**
	 * Set in the constructor and cleared in onExit; the static _showLoading uses it and does
	 * nothing while it is null.
	 */
	public static JaldeRa instance = null;

	private JCCButton openButton;

	public void hidePlatformLogin() {
	}

	/**
	 * Values: -1 idle or finished, 0 while the loading thread runs, 1 written by that thread when
	 * data is ready, 2 and 3 written by update(). It is volatile because the background thread
	 * writes it and the frame loop reads it.
	 */
	public static volatile int loadingState = -1;

	private CCSprite title;
	private CCSprite aLogo;

	/**
	 * Same as the two-argument constructor with isLogout set to false.
	 */
	public JaldeRa(boolean logoSuccess) {
		this(false, logoSuccess);
	}

	public JaldeRa(boolean isLogout, boolean logoSuccess) {
		super();

		_logoSuceess = logoSuccess;
		this.logout = isLogout;

		instance = this;
		PlatformEventBus platformEventBus = PlatformEventBus.getInstance();
		platformEventBus.addListener(this);

		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		mcServerEvent.getInstance().AttachToSubject((mcServerEvent.iServerEvent) this);

		// Every scheduled selector in this class unschedules itself, so each one runs once on a
		// later frame rather than inside the constructor.
		schedule("loadBackground");
		PRActivity.handler(new InstallTask(this));

		// Touch stays off until update() reaches state 3 and the gauge has finished.
		this.getTouchLayer().setIsTouchEnabled(false);
	}

	/**
	 * Static entry so the loading thread can push gauge values without holding a scene reference.
	 */
	public static final void _showLoading(int i) {
		if (null != instance) {
			instance.showLoading(i);
		}
	}
	
	private void loadScene() {
		if (null == GameScene.instance) {
			PRActivity.getInstance().createGameScene();
		}
	}

	/**
	 * Runs on the thread from startLoading. It shows gauge steps 1, 10 and 40, then initializes
	 * managers, recycle data, the tutorial and the actor helper, timing two of these in debug
	 * logs. The value 100 is shown later by update() state 2.
	 */
	public static void loading() {
		_showLoading(1);
		
		LoadingViewWidget.getInstance().hide();

		_showLoading(10);

		_showLoading(40);

		long time = System.currentTimeMillis();
		PreloadManager.getInstance().initManagers();
		mcDebug.Error(
				"timedebug",
				"mcIOController.getInstance().loadData() = "
						+ (System.currentTimeMillis() - time));

		mcRecycleHelper.install(mcCmDataHelper.getInstance().getRecycles());
		PRTutorailUtil.install();

		time = System.currentTimeMillis();
		mcActorHelper.getInstance();
		mcDebug.Error("timedebug", "mcActorHelper.getInstance() = "
				+ (System.currentTimeMillis() - time));

		// Hands off to the frame loop; update() state 1 picks this up on the next frame.
		loadingState = 1;
	}

	public static final void startLoading(boolean autoLogin) {
		 // Setting 0 before the thread starts keeps update() in state 0 until loading() writes 1.
		 loadingState = 0;
		 
		 Thread thread = new Thread() {
			 public void run() {
				 loading();
			}
		};
		
		thread.start();
	}

	private boolean _logoSuceess = false;

	public boolean isLogoSuceess() {
		return _logoSuceess;
	}

	private boolean logout = false;

	public boolean isLogout() {
		return logout;
	}

	public void PlayGame(Object obj) {
		SoundManager.getInstance().playEffect2("menu");
		changeNextScene(GameScene.instance);
	}

	/**
	 * Calls the auth platform's resume only when the game scene is missing, or its child tagged 10
	 * is missing or hidden.
	 */
	public void Resume(CCScene scene) {
		if (GameScene.instance == null || GameScene.instance.getChildByTag(10) == null
				|| !GameScene.instance.getChildByTag(10).getVisible()) {
			ServiceLocator.getAuthPlatform().onResume();
		}
	}

	public void onFAQClick(Object obj) {
		PRPopupManager.showWebPopup(PRScriptRes.COMMON_HELPTOP_AOS.buildSingle(), PRScriptRes.COMMON_ADVICE.buildSingle());
	}

	public void onNoticeClick(Object obj) {
		PRPopupManager.showWebPopup(PRScriptRes.COMMON_QNA.buildSingle(), PRScriptRes.COMMON_NOTICE.buildSingle());
	}

	public void showPlatformLogin(float dt) {
		unschedule("showPlatformLogin");

		mcDebug.Warning("Title", "Show kakao talk!");
		// Without a network the login is never started, and this selector is not rescheduled.
		if (!ApiClient.isNetworkAvailable()) {
			return; // 네트워크 유효하지 않으면 로그인 처리하지 않게 함
		}
		
		// Login starts only once the logo flag is true, either from the constructor or as forced
		// in the NOT_REGISTERED_USER case.
		if (this._logoSuceess){
			LoadingViewWidget.getInstance().show(this, "onEnter");
			ServiceLocator.getAuthPlatform().login();
		}
	}

	public void ShowIntroMainMenu() {
		this.hidePlatformLogin();
		
		openButton = new JCCButton(mcImageHelper.eImgFolder.UI_Start, "start_open_bt", false, this, "PlayGame");
		// The button sits at the horizontal center, one third of the window height from the y
		// origin.
		openButton.setPosition(WIN_CENTER.x, WIN_SIZE.height / 3);
		openButton.setScale(UI_SCALE / 2);
		this.getHudLayer().addChild(openButton);

		// With an initialized session the update-required popup is scheduled on top of the freshly
		// shown menu.
		if (GameSession.isInitialized()) {
			this.schedule("onNeedUpdateGame");
		}
	}

	public void onDownloadGame(Object obj) {
		// Callback from the update popup: it opens the store listing and then ends the process
		// with status -1.
		PRActivity.browseGooglePlay();
		System.exit(-1);
	}

	@Override
	public void UpdateData(eGameUpdate eUpdate, Object pValue1, Object pValue2,
			Object pValue3) {
		switch (eUpdate) {
		default:
			break;
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();

		this.schedule("onPlayBGM");
	}

	@Override
	public void onEnterTransitionDidFinish() {
		super.onEnterTransitionDidFinish();
		this.scheduleUpdate();

		// =============================================================
		// 로그인 시도 중으로 표시
		// =============================================================
		if (ServiceLocator.getAuthPlatform() != null) {
			ServiceLocator.getAuthPlatform();
			// With the network ready and no logout pending, only the overlay is shown, and the
			// flow waits for a platform event. Every other case schedules showPlatformLogin.
			if (GameSession.isNetworkReady() && this.logout == false) {
				LoadingViewWidget.getInstance().show(this, "onEnter");
			} else {
				schedule("showPlatformLogin");
			}
		} else {
			schedule("showPlatformLogin");
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		// Clearing instance makes later _showLoading calls from the loading thread do nothing.
		instance = null;

		PlatformEventBus platformEventBus = PlatformEventBus.getInstance();
		platformEventBus.removeListener(this);

		mcGameUpdateEvent.getInstance().DetachToSubject(this);
		mcServerEvent.getInstance().DetachToSubject((mcServerEvent.iServerEvent) this);
	}

	public JCCButton getOpenButton() {
		return openButton;
	}

	public CCSprite getTitleImage() {
		return title;
	}

	public CCSprite getALogoImage() {
		return aLogo;
	}

	// 파일을 업데이트 하기 위해 호출해주는 함수
	@Override
	public void onServerEvent(final eServerEvent eEvent, boolean bSuccess,
			Object pValue1, Object pValue2) {
		switch (eEvent) {
		case GET_REMOTE_RESOURCE: {
			if (bSuccess) {
				int localRevision = RemoteResourceDownloader.getSavedRevision();
				int serverRevision = mcSvrRemoteResourceHelper.getInstance()
						.getServerRevision();
				// Example: saved revision 3 and server revision 5 switch to the DraroRel scene;
				// equal revisions, or a newer local one, go straight to startLoading.
				final boolean hasUpdate = localRevision < serverRevision;
				if (hasUpdate) {
					changeDraroRel();
				} else {
					startLoading(true);
				}
			} else {
				// A failed resource request shows the network error popup on the next frame
				// instead of loading.
				schedule("onNetworkError");
			}
		}
			break;
		case GAME_PROPERTY:
			// Only a failure is handled here; a successful property response changes nothing in
			// this scene.
			if (!bSuccess) {
				schedule("onNetworkError");
			}
			break;
		default:
			break;
		}
	}

	// 로딩하기 시작 동시에 업데이트 timer 같이 시작
	// 로딩이 끝날때 로딩 백에서 업데이트 함수 로직
	public void update(float dt) {
		switch (loadingState) {
		case 0:
			this.hidePlatformLogin();
			break;
		case 1:
			// Runs on the frame thread: onDataLoaded posts platform work to the activity handler,
			// and loadScene creates the game scene only if none exists.
			onDataLoaded();
			loadScene();
			loadingState = 2;
			break;
		case 2:
			_showLoading(100);
			loadingState = 3;
			break;
		case 3:
			// Waits, possibly over many frames, for the gauge view to report finished before
			// revealing the menu and stopping updates.
			if (TitleLoadingView.get().isFinish()) {
				hideLoading();
				getTouchLayer().setIsTouchEnabled(true);
				ShowIntroMainMenu();
				loadingState = -1;
				unscheduleUpdate();
				LoadingViewWidget.getInstance().hide(this, "update");
			}
			break;
		default:
			break;
		}
	}

	protected void onDataLoaded() {
        // Posted to the activity handler so platform data is validated and refreshed there, not on
        // the frame loop.
        PRActivity.handler(new Runnable() {
            public void run() {

                PlatformData.getInstance().validate();
                ServiceLocator.getAuthPlatform().refreshPlatformData();

                // For a Korean default locale this scene is added to the event bus again, on top
                // of the registration made in the constructor.
                if (Language.parse(Locale.getDefault().getLanguage()) == Language.ko) {
                    PlatformEventBus.getInstance().addListener(JaldeRa.this);
                }

            }
        });
    }

	@Override
    public void onPlatformEvent(PlatformEvent playformEvent, Object paramObject1,
                                Object paramObject2, Object paramObject3) {
		switch (playformEvent) {
		case LOGIN_SUCCESS:
			LoadingViewWidget.getInstance().show(this, "kakaoLogin");
			break;
		case LOGIN_FAIL:
			LoadingViewWidget.getInstance().hide(this, "Fail");

			if (ServiceLocator.getAuthPlatform().hasPlatformError()) {
				// system error popup
				schedule("onPlatformError");
			} else {
				schedule("onLoginFail");
			}

			break;
		case GETUSER_FAIL:
			LoadingViewWidget.getInstance().hide(this, "Fail");
			schedule("onPlatformError");
			break;
		case NOT_REGISTERED_USER:
			LoadingViewWidget.getInstance().hide(this, "Fail");

			// Forcing both flags lets the scheduled showPlatformLogin go ahead and call login
			// again.
			_logoSuceess = true;
			logout = true;
			schedule("showPlatformLogin");

			break;
		case GUEST_LOGIN_SUCCESS:
		case FINISH_LOGIN:
			// 원격지 데이터 요청
			if (PRActivity.getInstance().hasRemoteResource() && PRActivity
					.getInstance().hasRemotePlatfoem()) {
				mcSvrRemoteResourceHelper.getInstance().getRemoteResource();
			} else {
				startLoading(true);
			}
			break;

		case GAE_LOGIN_FAIL:
		case GAE_GAME_DATA_FAIL:
			LoadingViewWidget.getInstance().hide(this, "Fail");
			schedule("onNetworkError");
			break;
		case NEED_UPDATE_GAME:
			schedule("onNeedUpdateGame");
			break;
		default:
			break;
		}
	}

	public void onNetworkError(float dt) {
		// The popup is given the name of this selector as its callback tag; the title image is
		// hidden if one was created.
		PRPopupManager.showNetworkErrorSystemPopup(true, "onNetworkError");

		this.hidePlatformLogin();

		if (title != null) {
			title.setVisible(false);
		}

		unschedule("onNetworkError");
	}

	public void onPlatformError(float dt) {
		PRPopupManager.showPlatformErrorSystemPopup(false, "onPlatformError");
		unschedule("onPlatformError");
	}

	public void onLoginFail(float dt) {
		ServiceLocator.getAuthPlatform();
		unschedule("onLoginFail");
	}

	public void onNeedUpdateGame(float dt) {
		mcDebug.Error("UpdateExtraCallback", "onNeedUpdateGame");
		
		LoadingViewWidget.getInstance().hide(this, "Fail");
		PRPopupManager.showNeedUpdateGamePopup(this, "onDownloadGame");

		unschedule("onNeedUpdateGame");
	}

	public void changeDraroRel() {
		LoadingViewWidget.getInstance().hide();
		
		// Replacing the scene triggers onExit, which clears instance and detaches the listeners.
		CCDirector.sharedDirector().replaceScene(new DraroRel());
	}

	// 타이틀 로딩게이지 관리
	public void showLoading(int value) {
		TitleLoadingView.get().show();
		TitleLoadingView.get().set(value);

		// The logo is built later by a scheduled call, so the first gauge update also brings in
		// the logo when none exists yet.
		if (this.aLogo == null) {
			schedule("loadALogo");
		}
	}

	public void hideLoading() {
		TitleLoadingView.get().hide();

		// The logo is removed together with its children and the field is reset, so a later
		// showLoading would schedule a new one.
		if (null != aLogo) {
			aLogo.removeAllChildren(true);
			aLogo.removeSelf();
			aLogo = null;
		}
	}

	public void loadBackground(float dt) {
		CCSprite bkg = mcImageHelper.getSprite(
				mcImageHelper.eImgFolder.UI_Start, "start_bg", false);
		bkg.setAnchorPoint(CENTER);
		bkg.setPosition(WIN_CENTER);
		CGPoint scale = JCCConsts.calculateScaleAtSize(
				bkg.getContentSize(), WIN_SIZE);
		// The larger of the two axis factors is used on both axes; for factors 1.25 and 0.94 the
		// sprite scales by 1.25, keeping its aspect ratio.
		bkg.setScale(Math.max(scale.x, scale.y));
		this.addChild(bkg);

		if (PRActivity.getInstance().hasTitle()) {
			title = mcImageHelper.getSprite(mcImageHelper.eImgFolder.UI_Start,
					"start_title", false);
			// Offset and scale share UI_SCALE * 0.625; with UI_SCALE 2 the title sits 125 units
			// above center at scale 1.25.
			title.setPosition(WIN_CENTER.x, WIN_CENTER.y + 100 * UI_SCALE
					* 1.25f / 2);
			title.setScale(UI_SCALE * 1.25f / 2);
			this.addChild(title);
		}

		unschedule("loadBackground");
	}

	// 타이틀 2d 화면 타이틀 로고
	public void loadALogo(float dt) {
		String langs = Locale.getDefault().getLanguage();
		Language codeType = Language.parse(langs);

		switch (codeType) {
		case ko:
			// The null check stops a second logo when more than one scheduled call runs before the
			// first one unschedules.
			if (null == aLogo) {
				aLogo = JCCConsts.createSprite(
                        mcImageHelper.eImgFolder.UI_Start, "start_logo", false);
				aLogo.setScale(PRConsts.UI_SCALE / 2);
				// The position is measured in from the top-right corner; with UI_SCALE 2 that is
				// 136 units from the right and 152 from the top.
				aLogo.setPosition(WIN_SIZE.width - (68 * UI_SCALE),
						WIN_SIZE.height - (76 * UI_SCALE));
				this.addChild(aLogo);
			}
			break;
		default:
			break;
		}

		unschedule("loadALogo");
	}

	public void onPlayBGM(float dt) {
		// Scheduled from onEnter, so the loading music starts one frame after the scene enters.
		SoundManager.getInstance().setBackgroundMusic("loading");
		unschedule("onPlayBGM");
	}
}
