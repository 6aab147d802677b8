/*
 * Hosts the game on Android: onCreate sizes the screen, attaches a cocos2d GL surface to
 * CCDirector and runs the first scene, and the lifecycle callbacks pause, save and resume the
 * director, the sound and the current GameScene. The static instance field is set first in
 * onCreate and backs the many static helpers other code calls, so those helpers need onCreate to
 * have run. Local push reminders are built by pushAllData, either into _pushData or straight into
 * StartServer, which hands names and times to PRLocalPushService; onCreate and onResume clear the
 * stored push data again. A back press chooses save and push behaviour by the running scene and
 * ends in an exit dialog.
 */
package com.valsaro.restaurantforkakao;

import Actor.SpecialGuest;

import GameScene.GameScene;

import JaldeRa.JaldeRa;

import Helper.mcAppEvent;
import Helper.mcCameraHelper;
import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcPayHelper;
import Helper.mcSystemMessageHelper;
import Helper.mcTakeOutHelper;
import Helper.mcTimeHelper;

import MineNix.MineNix;

import Object.Stove;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRCheatPopup;
import com.dalsalix.sdk.JFreeGem;

import app.platform.ServiceLocator;

import app.data.FoodItem;
import app.data.FoodStackManager;
import app.data.GridPosition;
import app.data.Language;
import app.data.LocalSettings;
import app.data.ObjectData;
import app.data.RecipeData;
import app.data.Region;
import app.data.SaveManager;
import app.data.SoundManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;

import util.DataLoader;
import util.mcDebug;
import util.mcTimer;
import util.mcValueOperator;

import widgets.LoadingViewWidget;

public class PRActivity extends Activity implements RequestListener
{
	public static final String PUCCA_TAG = "PUCCA";

	/**
	 * Assigned at the start of onCreate. isDebugMode, buildNotification and the three push helpers
	 * check it for null; every other static helper dereferences it directly.
	 */
	static PRActivity instance;

	private static LocationManager loc;
	/**
	 * Set true in onCreate and onResume, false in onStop.
	 */
	public static boolean isRunning	= false;
	/**
	 * Latitude and longitude in millionths of a degree, written by SetMyLoc; both stay 0 until a
	 * last known location is found.
	 */
	public static double mMyGeoLat = 0;
	public static double mMyGeoLon = 0;

	boolean mInitialized = false;
	boolean mLoaded = false;
	boolean mDialogOpen = false;
	final Handler uiHandler = new Handler();

	public final boolean VERSION_KR = true;
	public final boolean _DISTRIBUTE = true;
	/**
	 * Set true by onResume once the game has started.
	 */
	public boolean mRestart			= false;
	/**
	 * Set at the very end of onCreate; it guards the resume block in onResume.
	 */
	private boolean mGameStarted	= false;
	/**
	 * While true, onResume skips resuming the title and game scenes.
	 */
	public boolean mFinishFromRanking	= false;


	public float RatioW = 1.0f;
	public float RatioH = 1.0f;

	/**
	 * Filled by initContentInfos; versionName keeps its previous value, initially "", when the
	 * package lookup fails.
	 */
	private static String versionName = "";
	private static String countryCode = "";

	/**
	 * True between onResume and onPause; buildNotification reads it.
	 */
	public boolean _foreGround = false;
	
	/**
	 * Holds PRLocalPushService$Cell entries. AddPushData refills this same list object, and
	 * StartLocalPush sends it in friend mode.
	 */
	private ArrayList _pushData = new ArrayList();
	
	/**
	 * Makes onResume call calWin on the first resume only.
	 */
	private boolean resized = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned before anything else because helpers called below, such as isDebugMode and
		// getGameKey, read the static instance.
		instance = this;

		mcValueOperator.initQA();
		isRunning = true;
		ApiPaths.initPaths();
		// Clears stored local push data left from a previous run before the game starts.
		AllLocalPushDeleted(getApplicationContext());

		mcAppEvent.getInstance().onEvent(mcAppEvent.eAppEvent.CREATE, null, null, null);
		// Runs before super.onCreate, so the version name and country code are ready for anything
		// that reads them during creation.
		initContentInfos();

		super.onCreate(savedInstanceState);

		onInstall();
		try
		{
			// The flag comes from reflection; a negative value means the constant was not found
			// and the window is left alone, and any exception here is swallowed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				int flag = getHardwareAccelerationFlag();
				if (flag >= 0)
				{
					getWindow().setFlags(flag, flag);
				}
			}
		}
		catch (Exception e)
		{
			// Ignore
		}

		// Sizes are computed before the GL view exists, so CCDirector already knows the screen
		// size when the view attaches.
		calWin();

		// Set before any texture is loaded, so textures created afterwards default to RGB_565.
		CCTexture2D.setDefaultAlphaPixelFormat(Bitmap.Config.RGB_565);

		// attach the OpenGL view to a window
		PRActivity$SurfaceView _glSurfaceView = new PRActivity$SurfaceView(this, this);
		setContentView(_glSurfaceView);
		DataLoader.SetPackageName(getPackageName());
		// The view must be attached to the director before runWithScene starts rendering the first
		// scene.
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		if (isDebugMode()) CCDirector.sharedDirector().setDisplayFPS(true);
		// 1/30 s is about 33.3 ms per frame, which targets 30 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 30);
		CCDirector.sharedDirector().getOpenGLView().setKeepScreenOn(true);

		// Credentials come from the overridable gameKey, gameAuth and gameID hooks.
		GameSession.getInstance().setCredentials(getGameKey(), getGameAuth(), getGameID());
		// show UI-Loading
		LoadingViewWidget.getInstance();
		LoadingViewWidget.loadResource();
		CCDirector.sharedDirector().runWithScene(createMineNix());
		mcTimer.getInstance().startTimer();

		// Because this is set here, every onResume, including the first one right after onCreate,
		// runs its resume block.
		mGameStarted = true;
	}

	@Override
	protected void onStart()
	{
		mcAppEvent.getInstance().onEvent(mcAppEvent.eAppEvent.START, null, null, null);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// Marks the app as not running and sends STOP; the game scene is stopped only when both
		// GameScene.instance and its game layer exist.
		super.onStop();
		mcDebug.Log("OHHH", "PRActivity : onStop");
		if (ServiceLocator.getAuthPlatform() != null)
		{
			ServiceLocator.getAuthPlatform();
		}
		isRunning = false;
		mcAppEvent.getInstance().onEvent(mcAppEvent.eAppEvent.STOP, null, null, null);
		if (GameScene.instance != null)
		{
			if (GameScene.instance.getGameLayer() != null)
			{
				GameScene.instance.Stop();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases effects and sounds, purges the sound engine and ends the director. instance is
		// not cleared, so static helpers still reach this activity afterwards.
		super.onDestroy();
		mcDebug.Warning("OHHH", "onDestroy Event!");
		mcPayHelper.Destory();
		SoundEngine.sharedEngine().realesAllEffects();
		SoundEngine.sharedEngine().realesAllSounds();
		SoundEngine.purgeSharedEngine();
		CCDirector.sharedDirector().end();
		if (ServiceLocator.getAuthPlatform() != null)
		{
			ServiceLocator.getAuthPlatform();
		}
		instance._foreGround = false;
	}

	/**
	 * Asks for the best enabled provider for a coarse, low-power fix with no altitude, bearing,
	 * speed or cost, and copies its last known location into mMyGeoLat and mMyGeoLon. Any
	 * exception from the lookup is swallowed and leaves the previous values.
	 */
	public static final void SetMyLoc()
	{
		loc = (LocationManager) instance.getSystemService(instance.LOCATION_SERVICE);
		Criteria cri = new Criteria();
		cri.setAccuracy(Criteria.ACCURACY_COARSE);
		cri.setAltitudeRequired(false);
		cri.setBearingRequired(false);
		cri.setCostAllowed(false);
		cri.setPowerRequirement(Criteria.POWER_LOW);
		cri.setSpeedRequired(false);
		String provider = loc.getBestProvider(cri, true);

		try
		{
			Location location = loc.getLastKnownLocation(provider);
			PRActivity.updateWithNewLocation(location);
		}
		catch (Exception e)
		{
		}
	}

	private static final void updateWithNewLocation(Location location)
	{
		if (location != null)
		{
			// Example: latitude 37.5 is stored as 37500000.0. A null location leaves both fields
			// unchanged.
			mMyGeoLat = location.getLatitude() * 1000000.0;
			mMyGeoLon = location.getLongitude() * 1000000.0;
		}
	}

	/**
	 * Takes the longer screen side as width and the shorter as height, so the sizes are landscape
	 * whatever the current orientation; for example, metrics of 1080x1920 give w=1920 and h=1080.
	 */
	private void calWin()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float w = (metrics.heightPixels > metrics.widthPixels) ? metrics.heightPixels : metrics.widthPixels;
		float h = (metrics.heightPixels > metrics.widthPixels) ? metrics.widthPixels : metrics.heightPixels;

		Constant.SCREEN_SIZE_W = (int) w;
		Constant.SCREEN_SIZE_H = (int) h;

		JCCConsts.WIN_SIZE.width = w;
		JCCConsts.WIN_SIZE.height = h;

		// The constants were just set from w and h, and display metrics are whole pixels, so each
		// ratio comes out as 1.0, e.g. 1920/1920.
		RatioW = w / Constant.SCREEN_SIZE_W;
		RatioH = h / Constant.SCREEN_SIZE_H;

		JCCConsts.WIN_SCALE.x = RatioW;
		JCCConsts.WIN_SCALE.y = RatioH;

		PRConsts.calculateUIScale(JCCConsts.WIN_SIZE);
		// With 1920x1080 this gives (1920+1080)/100 = 30 pixels.
		mcCameraHelper.MOVE_CHECK_DISTANCE = (w + h) / 100.0f;
		
		CCDirector.sharedDirector().setScreenSize(w, h);
	}
	
	/**
	 * The static getters below forward to protected instance hooks, so a subclass changes the
	 * values by overriding the hooks.
	 */
	public static final String getAssetURL()
	{
		return instance.assetURL();
	}

	public static final String getAssetGameKey()
	{
		return instance.assetGameKey();
	}

	public static final String getURL()
	{
		return instance.URL();
	}

	public static final String getUIRoot()
	{
		return instance.uiRoot();
	}

	public static final String getOutputRoot()
	{
		return instance.outputRoot();
	}

	public static final String getGameKey()
	{
		return instance.gameKey();
	}

	public static final String getGameAuth()
	{
		return instance.gameAuth();
	}

	public static final String getGameID()
	{
		return instance.gameID();
	}

	public static final String getProjectVersion()
	{
		return instance.projectVersion();
	}

	public static final String getSupportVersion()
	{
		return instance.supportVersion();
	}

	/**
	 * connection casts the result to HttpURLConnection, so filePath must use http or https, or the
	 * cast fails.
	 */
	public static final HttpURLConnection getConnection(URL filePath) throws IOException
	{
		return instance.connection(filePath);
	}

	/**
	 * runOnUiThread runs r at once when already on the UI thread, and otherwise queues it.
	 */
	public static final void handler(Runnable r)
	{
		instance.runOnUiThread(r);
	}

	/**
	 * Builds the store page address from this app's package name and opens it through startBrowse.
	 */
	public static final void browseGooglePlay()
	{
		String package_name = instance.getPackageName();
		startBrowse("https://play.google.com/store/apps/details?id=" + package_name);
	}

	/**
	 * Opens the path with ACTION_VIEW in whichever app handles it; showBrowse does the same.
	 */
	public static final void startBrowse(String path)
	{
		Intent FBPage = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		instance.startActivity(FBPage);
	}

	public static final void showBrowse(String path)
	{
		Intent FBPage = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		instance.startActivity(FBPage);
	}

	/**
	 * Returns false before onCreate has set instance, so it can be called early.
	 */
	public static final boolean isDebugMode()
	{
		if (instance == null) return false;
		return instance.debugMode();
	}

	public static final boolean hasShowNews()
	{
		return instance.showNews();
	}

	public static final boolean isShowReviewLevel()
	{
		return instance.showReviewLevel();
	}

	/**
	 * addContentView layers the view over the GL surface instead of replacing it.
	 */
	public static final void showContentView(View view, ViewGroup.LayoutParams layout)
	{
		instance.addContentView(view, layout);
	}

	public static final void showContentView(View view)
	{
		// The view fills the whole window.
		showContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only hides the view; it stays attached and can be shown again by changing its visibility.
	 */
	public static final void hideContentView(View view)
	{
		view.setVisibility(View.GONE);
	}

	/**
	 * Posted to the UI thread because focus and input method calls must run there.
	 */
	public static final void showInputMethod(final EditText edit)
	{
		instance.runOnUiThread(new PRActivity$ShowKeyboard(edit));
	}

	public static final void hideInputMethod()
	{
		instance.runOnUiThread(new PRActivity$HideKeyboard());
	}

	/**
	 * These protected hooks feed the static getters; the values here are what this class returns
	 * unless a subclass overrides them.
	 */
	protected String assetURL()
	{
		return "http://cdn.example";
	}

	protected String assetGameKey()
	{
		return "";		// Please set by yourself
	}

	protected String outputRoot()
	{
		return "";		// Please set by yourself
	}

	protected String uiRoot()
	{
		return "";		// Please set by yourself
	}

	protected String URL()
	{
		return "";		// Please set by yourself
	}

	protected String gameKey()
	{
		return "";		// Please set by yourself
	}

	protected String gameAuth()
	{
		return "";		// Please set by yourself
	}

	protected String gameID()
	{
		return "YOUR_GAME_ID";		// Please set by yourself
	}

	/**
	 * Returning true here turns on the FPS display in onCreate.
	 */
	protected boolean debugMode()
	{
		return true;	// Please set by yourself
	}

	protected String projectVersion()
	{
		return "";		// Please set by yourself
	}

	protected String supportVersion()
	{
		return "";		// Please set by yourself
	}

	/**
	 * A subclass can override this to configure the connection before callers use it.
	 */
	protected HttpURLConnection connection(URL filePath) throws IOException
	{
		return (HttpURLConnection) filePath.openConnection();
	}

	/**
	 * Hook that onCreate calls after super.onCreate and before the window setup; it is empty here.
	 */
	protected void onInstall()
	{

	}

	public void reload()
	{
		// Posted to the UI thread because finishing and starting the activity must happen there.
		runOnUiThread(new PRActivity$Reload(this));
	}

	/**
	 * Schedules a relaunch of the current intent 500 ms ahead with AlarmManager, then kills the
	 * process with exit code 2, so the alarm starts a fresh process.
	 */
	public void restartApp() {
		PendingIntent intent = PendingIntent.getActivity(
				getBaseContext(),
				0,
				new Intent(getInstance().getIntent()),
				0);

		AlarmManager alarmManager = (AlarmManager) getInstance().getSystemService(Context.ALARM_SERVICE);
		//알람 등록.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, intent);

		//종료
		System.exit(2);
	}

	/**
	 * Scene factories for subclasses to override; onCreate runs the scene from createMineNix
	 * first.
	 */
	public MineNix createMineNix()
	{
		return new MineNix();		// Please set by yourself
	}

	public JCCScene createTitleScene(boolean tutoOn, boolean completed)
	{
		return new JaldeRa(tutoOn, completed);
	}

	public GameScene createGameScene() {
		return new GameScene();
	}

	/**
	 * Reads the window flag constant by reflection, so the code still runs where the constant is
	 * absent; it returns -1 then.
	 */
	public int getHardwareAccelerationFlag()
	{
		int flag = -1;
		try
		{
			flag = WindowManager.LayoutParams.class.getField("FLAG_HARDWARE_ACCELERATED").getInt(null);
		}
		catch (Exception e)
		{
			// Ignore
		}
		return flag;
	}
	
	private void initContentInfos() 
	{
		// Country comes from the default locale, e.g. "KR"; it can be an empty string when the
		// locale has no country.
		countryCode = Locale.getDefault().getCountry();
		
		try
		{
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException nnfe)
		{
		}
	}
	
	/**
	 * Both hooks return null here, and loadSound passes those nulls on to preloadSounds.
	 */
	protected int[] getSoundID() {
		return null;
	}

	protected String[] getSoundName() {
		return null;
	}
	
	public void loadSound() {
		SoundManager.getInstance().preloadSounds(getSoundName(), getSoundID());
	}
	
	/**
	 * The high 64 bits of the UUID are the ANDROID_ID hash, and the low 64 bits are the device id
	 * hash shifted left 32 bits, OR'd with the SIM serial hash. Concatenating with "" turns a null
	 * id into the text "null", so a hash is still computed.
	 */
	public String getUUID() {
		TelephonyManager tManager = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "" + tManager.getDeviceId();
		String tmSerial = "" + tManager.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();

		return deviceId;
	}
	
	public boolean checkAccount() {
		return true;
	}
	
	public HashMap getServerPath() {
		HashMap config = null;
		
		switch (getServerConfig()) {
		case TEST: 		config = ApiPaths.serverPaths;			break;
		case RELEASE: 	config = ApiPaths.serverPaths;			break;
		case CHINA: 	config = ApiPaths.obfuscatedPaths;		break;
		case NONE: 		config = ApiPaths.serverPaths;			break;
		}
		
		return config;
	}
	
	public PRActivity$ServerConfig getServerConfig() {
		return PRActivity$ServerConfig.TEST;
	}
	
	public boolean hasRemotePlatfoem() {
		// False only when the config is CHINA.
		return getServerConfig() != PRActivity$ServerConfig.CHINA;
	}
	
	public boolean hasRemoteResource() {
		return true;
	}
	
	public boolean hasTitle() {
		return true;
	}
	
	public boolean showNews() {
		return false;
	}
	
	public boolean showReviewLevel() {
		return true;
	}
	
	public PRCheatPopup getDebugPopup(String titleUrl) {
		return new PRCheatPopup(titleUrl);
	}
	
	public String GetDescString() {
		return "";
	}
	
	public String getEmailAddress() {
		return "";
	}
	
	/**
	 * In local or edit mode it passes null, so StartServer builds a fresh list each time. In
	 * friend mode it sends only the list stored by AddPushData and skips an empty one. Other modes
	 * schedule nothing.
	 */
	public static void StartLocalPush()
	{
		if(instance != null) {
			if(mcGameModeHelper.localMode() || mcGameModeHelper.editMode()) {
				instance.StartServer(null, true);
			}
			else if(mcGameModeHelper.friendMode()) {
				if(instance._pushData != null && !instance._pushData.isEmpty()) {
					instance.StartServer(instance._pushData, true);
				}
			}
		}
	}
	
	public static void DeletePushData()
	{
		// Empties the stored list but keeps the same list object.
		if(instance != null) {
			if(instance._pushData != null) {
				instance._pushData.clear();
			}
		}
	}
	
	public static void AddPushData() 
	{
		if(instance != null) {
			// pushAllData clears and refills the existing list, so the stored data is replaced,
			// not appended to.
			instance._pushData = instance.pushAllData(instance._pushData);
		}
	}
	
	public static void AllLocalPushDeleted(Context appContext) {
		try
		{
			// Removes only the "pushData" key; commit writes synchronously. A
			// NullPointerException, for example from a null context, is printed and ignored.
			SharedPreferences localSettings = appContext.getApplicationContext().getSharedPreferences("push_pucca_local_save", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = localSettings.edit();
			editor.remove("pushData"); // 모든 로컬 푸시 데이터 삭제
			editor.commit();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the given list, or a new one when it is null, and fills it with cook, order and
	 * retention reminders in that order. The caller's entries are discarded. The retention cell is
	 * always added, so the result is never empty.
	 */
	public ArrayList pushAllData(ArrayList data)		// 로컬 푸시 데이터 사용시
	{
		if(data == null) {
			data = new ArrayList();
		}
		
		data.clear();
		
		// 요리완성 push 예약
		pushCook(data);
		
		// 오더 push 예약
		pushOrder(data);
		
		// 72시간 Retention Local
		pushRetention(data);
		
		return data;
	}
	
	public static String getVersionName()
	{
		return versionName;
	}
	
	public static String getCountryCode() {
		return countryCode;
	}

	public static long getmem_UNUSED()
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// Reports system-wide available memory in bytes.
		ActivityManager activityManager = (ActivityManager) instance.getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}
	
	public static final PRActivity getInstance()
	{
		return instance;
	}
	
	/**
	 * Posts a fixed notification with id 0. A tap brings PRActivity back, reusing it when it is
	 * already on top, and AUTO_CANCEL removes the notification after the tap.
	 */
	public void MyNotification() {
		NotificationManager notiManager;
		Notification noti;

		notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		noti = new Notification(R$drawable.ic_launcher, "\u901a\u77e5", mcTimeHelper.getCurrentTime());

		Intent intent = new Intent(this, PRActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		noti.setLatestEventInfo(getApplicationContext(), "MyTest", "Test!", pendingIntent);
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		noti.defaults |= Notification.DEFAULT_SOUND;

		notiManager.notify(0 , noti);
	}
	
	// 실제 타이틀과 메세지 파라미터로 주입
	public void MyNotification(String title, String msg)
	{
		// Works like the no-argument version but uses the caller's title and message, with msg
		// also as the ticker text. Both versions use id 0, so each call replaces the notification
		// already shown.
		NotificationManager notiManager;
		Notification noti;

		notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		noti = new Notification(R$drawable.ic_launcher, msg, mcTimeHelper.getCurrentTime());

		Intent intent = new Intent(this, PRActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		noti.setLatestEventInfo(getApplicationContext(), title, msg, pendingIntent);
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		noti.defaults |= Notification.DEFAULT_SOUND;

		notiManager.notify(0 , noti);
	}

	public static boolean buildNotification() 
	{		
		// Returns true when no activity exists or the app is in the background, and false while it
		// is in the foreground.
		boolean canSee = true;
		
		if(instance != null)
		{
			if(instance._foreGround == true)
			{
				mcDebug.Log("OHHH", "PRActivity : Fore-Ground!!!");
			}
			else
			{
				mcDebug.Log("OHHH", "PRActivity : Back-Ground!!!");
			}
			canSee = instance._foreGround ? false : true;
		}
		
		return canSee;
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		mcDebug.Log("OHHH", "PRActivity : onPause Event!!!");
		_foreGround = false;

		mcDebug.Log("OHHH", "PRActivity : onPause");
		mcAppEvent.getInstance().onEvent(mcAppEvent.eAppEvent.PAUSE, null, null, null);
		
		if (ServiceLocator.getAuthPlatform() != null)
		{
			ServiceLocator.getAuthPlatform();
		}
		CCDirector.sharedDirector().pause();
		// The immediate save is skipped while the loading widget is busy; the trySave below still
		// runs.
		if (!LoadingViewWidget.getInstance().isLoading())
		{
			SaveManager.getInstance().saveNow();
		}
		if (GameScene.instance != null)
		{
			if (GameScene.instance.getGameLayer() != null)
			{
				// Local push scheduling starts only when a game layer exists, and only after the
				// scene is paused.
				GameScene.instance.Pause();
				StartLocalPush();
			}
		}
		SoundEngine.sharedEngine().pauseSound();
		// markUnloaded runs before trySave(true, false), the same save call the exit dialog makes.
		SaveManager.getInstance().markUnloaded();
		SaveManager.getInstance().trySave(true, false);
		SpecialGuest.getInstance().pause();
		JFreeGem.getInstance().pause();
	}

	@Override
	protected void onResume() 
 	{
		super.onResume();
		// calWin already ran in onCreate; it runs again here on the first resume only.
		if (!resized)
		{
			resized = true;
			calWin();
		}
		mcDebug.Log("OHHH", "PRActivity : onResume Event!!!");
		_foreGround = true;
        mcDebug.Log("OHHH", "PRActivity : onResume");
        isRunning = true;
    	// Drops the stored push data and stops the PRLocalPushService that StartServer may have
    	// started.
    	AllLocalPushDeleted(getApplicationContext());
    	stopService(GetPushServiceIntent());
        if (ServiceLocator.getAuthPlatform() != null)
        {
        	ServiceLocator.getAuthPlatform();
        }
        if (mGameStarted)
        {
        	mRestart = true;
        	// Music resumes only when the sounds are loaded and the "backgroundMusic" setting is
        	// on.
        	if (SoundManager.getInstance().isLoaded() && LocalSettings.getLocalBoolean("backgroundMusic"))
        	{
        		SoundEngine.sharedEngine().resumeSound();
        	}
        	CCDirector.sharedDirector().resume();
        	if (!mFinishFromRanking) 
        	{
    			if (JaldeRa.instance != null)
    			{
    				JaldeRa.instance.Resume(CCDirector.sharedDirector().getRunningScene());
    			}
    			if (GameScene.instance != null)
    			{
    				if (GameScene.instance.getGameLayer() != null)
    				{
    					GameScene.instance.Resume();
    				}
    			}
        	}
        	mcAppEvent.getInstance().onEvent(mcAppEvent.eAppEvent.RESUME, null, null, null);
        	mGameStarted = true;
        	SpecialGuest.getInstance().resume();
			JFreeGem.getInstance().resume();
        	// Queries the purchase inventory again on every resume.
        	mcPayHelper.QueryInventoryAsync();
        }
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwards every activity result to the auth platform, when there is one.
		onPlatformResult(requestCode, resultCode, intent);
	}
	
	protected void onPlatformResult(int requestCode, int resultCode, Intent intent)
	{
		if (ServiceLocator.getAuthPlatform() != null)
		{
			ServiceLocator.getAuthPlatform().handleActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev)
	{
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			if (ServiceLocator.getAuthPlatform() != null)
			{
				ServiceLocator.getAuthPlatform();
			}
		}
		return super.onKeyDown(keyCode, ev);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	
        }
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	
        }
        if(this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
        {
        	
        }
        if(this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
        {
        	
        }
    }

	
	/**
	 * Does nothing unless GameScene.instance exists. A null or empty list is rebuilt with
	 * pushAllData, which always adds the retention cell, so the service then gets at least one
	 * entry. Names and times go out as the parallel arrays "ServiceName" and "ServiceTime", where
	 * index i of one matches index i of the other.
	 */
	public void StartServer(ArrayList pushData, boolean isForeground)
	{
		if(GameScene.instance != null) 
		{
			try
			{
				if(pushData == null || pushData.isEmpty()) {
					// The rebuilt list replaces only the local parameter; the caller's reference,
					// such as a null from StartLocalPush, is unchanged.
					pushData = pushAllData(pushData);
				}
				
				// When isForeground is false, the list is built but no service is started.
				if(isForeground && pushData.size() > 0) {	
					String[] TimeName = new String[pushData.size()];
					long[] ServiceTime = new long[pushData.size()];
					
					for(int i = 0; i < pushData.size(); i++)
					{
						TimeName[i] = ((PRLocalPushService$Cell)pushData.get(i)).name;
						ServiceTime[i] = ((PRLocalPushService$Cell)pushData.get(i)).time;
					}
					
					Intent noti = GetPushServiceIntent();
					noti.putExtra("ServiceName", TimeName);
					noti.putExtra("ServiceTime", ServiceTime);
					startService(noti);
				}
			} 
			catch (Exception e)
			{ 
				// Any exception, for example a list element that is not a PRLocalPushService$Cell,
				// is printed, and the service is not started.
				e.printStackTrace();
			}
		}
	}

	public Intent GetPushServiceIntent()
	{
		// Returns a new explicit intent on each call; onResume uses it to stop the same service
		// that StartServer starts.
		return new Intent(getApplicationContext(), PRLocalPushService.class);
	}
	
	protected void MissSDCardDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(R$drawable.ic_launcher);
		dialog.setTitle("PuccaRestaurant");
		String Message = "Please insert SD card.";

		// The English text set above stays for any language not listed, and for zh outside the CN
		// and TW regions.
		String language = java.util.Locale.getDefault().getLanguage();

		switch (Language.parse(language))
		{
			case ko:
			{
				Message = getResources().getString(R$string.SDCard_KO);
			}
			break;
			case en:
			{
				Message = getResources().getString(R$string.SDCard_EN);
			}
			break;
			case zh:
			{
				String country = java.util.Locale.getDefault().getCountry();
				switch (Region.parse(country))
				{
					case CN:
					{
						Message = getResources().getString(R$string.SDCard_CH);
					}
					break;
					case TW:
					{
						Message = getResources().getString(R$string.SDCard_CHT);
					}
					break;
				}
			}
			break;
			case ja:
			{
				Message = getResources().getString(R$string.SDCard_JA);
			}
			break;
			case pt:
			{
				Message = getResources().getString(R$string.SDCard_PO);
			}
			break;
		}

		dialog.setMessage(Message);
		// Cancelling, pressing back and tapping Exit all end the process with System.exit(0).
		dialog.setOnCancelListener(new PRActivity$SdCardCancel(this));

		dialog.setOnKeyListener(new PRActivity$SdCardBackKey(this));
		dialog.setPositiveButton("Exit", new PRActivity$SdCardExit(this));
		dialog.create().show();
	}
	
	@Override
	public void onBackPressed()
	{
		boolean canSave = false;
		boolean canFinish = false;
		boolean startPush = true;
		
		CCScene runningScene = CCDirector.sharedDirector().getRunningScene();
		// On this scene a back press finishes without saving and schedules no push.
		if (MineNix.class.isInstance(runningScene))
		{
			canFinish = true;
			startPush = false;
		}
		else if (JaldeRa.class.isInstance(runningScene))
		{
			// On the title scene a back press finishes only when nothing is loading, and never
			// schedules a push.
			if (!LoadingViewWidget.getInstance().isLoading())
			{
				canFinish = true;
			}
			startPush = false;
		}
		else if (GameScene.class.isInstance(runningScene))
		{
			if (!LoadingViewWidget.getInstance().isLoading())
			{
				canFinish = true;
			}
			// Friend and shop modes skip the save; every other mode saves before the dialog.
			mcGameModeHelper.GameMode mode = mcGameModeHelper.gameMode();
			switch (mode)
			{
				case eFriendMode:
				case eShopMode:
					break;
				default:
					canSave = true;
					break;
			}
		}
		else
		{
			// Any other scene saves and finishes, with push scheduling left on.
			canSave = true;
			canFinish = true;
		}
		// When canFinish stays false, e.g. a title or game scene while loading, the press is
		// dropped: super.onBackPressed is never called, so the system does not finish the activity
		// here.
		if (canFinish)
		{
			if (canSave)
			{
				SaveManager.getInstance().saveNow();
			}
			dialog(startPush);
		}
	}
	
	protected void dialog(final boolean background) 
	{
		// background becomes ExitConfirm's startServer, which decides whether local pushes start
		// before the process exits.
		mcSystemMessageHelper.getInstance().showDialog(instance, "exit", R$drawable.ic_launcher, mcSystemMessageHelper.eDialogButtonType.USE_BOTH_OK_AND_CANCEL, new PRActivity$ExitConfirm(this, background));
	}
	
	private void pushCook(ArrayList data)
	{
		if (data != null)
		{
			if (LocalSettings.getLocalBoolean("noticeCompleteCooking"))
			{
				// Maps position keys to object data; the single GridPosition holder is overwritten
				// by each parsePosition call.
				HashMap<String, String> objects = mcFrMapHelper.getInstance().getObjects(mcFrMapHelper.eType.OBJECT);
				GridPosition holder = new GridPosition();
				if (objects != null)
				{
					for (String position : objects.keySet())
					{
						if (holder.parsePosition(position, objects.get(position)))
						{
							// Objects in category group 2 are read as stoves, matching the Stove
							// cast below.
							if (ObjectData.getCategoryGroupOf(holder.getRemainder()) == 2)
							{
								// stove tag: 2000 + column * 100 + row
								int key = (100 * holder.getColumn()) + holder.getRow() + 2000;
								// Example: column 3, row 5 gives tag 2305, and that tag finds both
								// the FoodItem and the Stove child.
								FoodItem item = FoodStackManager.getInstance().getItem(key);
								// Only items in state 3 get a reminder.
								if (item != null && item.getState() == 3)
								{
									if (GameScene.instance != null)
									{
										Stove stove = (Stove) GameScene.instance.getGameLayer().getChildByTag(key);
										long nowTime		= mcTimeHelper.getCurrentTime();
										// Wall clock plus the total cook seconds in milliseconds,
										// minus the elapsed cook time. Example: a 60 s cook that
										// has run 20000 ms fires 40000 ms from now. The elapsed
										// value is subtracted as is, so it must already be in
										// milliseconds.
										long nOffsetTime	= System.currentTimeMillis() + (stove.nTotalCookTime * 1000L) - (nowTime - stove.nStartCookTime);
										boolean found = data.size() > 0;			// 기존 것을 넘길 것인지 아닌지
										// The list keeps only the earliest completion. If a later
										// cell exists, it is removed and the new one is added. If
										// the list holds only earlier cells, nothing is added; for
										// example, an existing 800 blocks a new 1200, but a new
										// 800 replaces an existing 1000.
										for (PRLocalPushService$Cell item2 : (ArrayList<PRLocalPushService$Cell>)data)
										{
											if (item2.time >= nOffsetTime)
											{
												// 더 늦은 것이 있기 때문에 기존 것 제거 후 새로 추가
												data.remove(item2);
												found = false;
												break;
											}
										}
										if (!found)
										{
											PRLocalPushService$Cell newData = new PRLocalPushService$Cell();
											newData.time = nOffsetTime;
											String buffer = RecipeData.getRecipeNameById(stove.strFoodName);
											// The notification text is built from the recipe's
											// display name, and the food id is kept in reserved.
											newData.name = PRScriptRes.PUSH_COOK_FINISH.buildSingle(buffer);
											newData.reserved	= stove.strFoodName;
											data.add(newData);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void pushRetention(ArrayList data) {
		if(data != null) {
			PRLocalPushService$Cell newData = new PRLocalPushService$Cell();
			
			Calendar cal = Calendar.getInstance();
			// Adding 72 hours moves across day boundaries as needed, e.g. Monday 10:00 becomes
			// Thursday 10:00.
			cal.add(Calendar.HOUR_OF_DAY, 72);			// 24시간 * 3
			
			newData.time = cal.getTimeInMillis();
			newData.name = PRScriptRes.PUSH_72HOUR_LEFT.buildSingle();
			newData.reserved	= "retention";
			data.add(newData);
		}
	}
	
	private void pushOrder(ArrayList data)
	{
		if (data != null)
		{
			// Runs only when the order notice setting is on and a take-out is currently possible.
			if (LocalSettings.getLocalBoolean("noticeOrderList") && mcTakeOutHelper.getInstance().isPossibleTakeOut())
			{
				HashMap map = mcTakeOutHelper.takeOutData();
				if (map != null)
				{
					int nTakeoutState = mcTakeOutHelper.type(map);
					long nTime				= mcTakeOutHelper.startTime(map);
					long nowTime			= mcTimeHelper.getCurrentTime();
					long hurryPushTime		= mcValueOperator.orderPushTime();
					long offsetTime;
					String name = "";
					switch (nTakeoutState)
					{
						case 1:
						{
							// State 1 fires when the cool time ends. Example: a 300000 ms cool
							// time with 100000 ms elapsed fires 200000 ms from now.
							offsetTime = (mcTakeOutHelper.getCoolTime() - (nowTime - nTime)) + System.currentTimeMillis();
							name = PRScriptRes.PUSH_ORDER_STRAT.buildSingle();
							break;
						}
						case 2:
						{
							// State 2 fires the hurry reminder hurryPushTime before the order runs
							// out. Example: 600000 ms order time, 200000 ms elapsed and a 60000 ms
							// hurry time leave 400000 ms, so it fires 340000 ms from now.
							long remainTime = mcTakeOutHelper.getOrderTime() - (nowTime - nTime);
							if (remainTime >= hurryPushTime)
							{
								offsetTime = remainTime - hurryPushTime + System.currentTimeMillis();
								name = PRScriptRes.PUSH_ORDER_HURRY.buildSingle();
							}
							else
							{
								// Less time is left than the hurry window, so no reminder is
								// added.
								return;
							}
							break;
						}
						default:
							// Any other take-out state adds no reminder.
							return;
					}

					// A time not after now means the moment already passed; nothing is added.
					if (offsetTime > System.currentTimeMillis())
					{
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(offsetTime);
						PRLocalPushService$Cell newData = new PRLocalPushService$Cell();
						newData.time	= cal.getTimeInMillis();
						newData.name	= name;
						newData.reserved	= "order";
						data.add(newData);
					}
				}

			}
		}
	}

	/**
	 * The three download callbacks are accepted and ignored.
	 */
	@Override
	public void Fail(HttpDownloader request) {
	}

	@Override
	public void PostDataHandle(HttpDownloader request) {
	}

	@Override
	public void Success(HttpDownloader request) {
	}

	public PRActivity() {
		super();
	}
}
