package app.platform;

import Helper.mcProfileImageHelper;
import Helper.mcRankDataHelper;
import Helper.mcRecycleHelper;

import analytics.EventTracker;

import android.app.Activity;
import android.content.Intent;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.valsaro.restaurantforkakao.PRActivity;

import app.data.DocFileLoader;
import app.data.LocalSettings;
import app.data.PlatformData;
import app.data.PreloadManager;
import app.data.SaveManager;
import app.data.TempDataManager;

import java.util.ArrayList;
import java.util.Locale;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.PlatformOs;
import valsaro.AndroidNetwork.RequestListener;

import org.cocos2d.types.ccColor3B;

import util.Stringutil;
import util.mcDebug;

import widgets.LoadingViewWidget;

/**
 * Base for a platform login session. The static flags are shared by every session, while
 * listeners, the error text and the enabled and restoring flags belong to each instance.
 */
public abstract class GameSession
{
	public static boolean loggedIn = false;
	/**
	 * Set while the platform signs in by itself with stored credentials (attachActivity); the
	 * title scene then only waits for the result.
	 */
	public static boolean autoLogin = false;
	/**
	 * When set, a finished server login goes straight to onResume without checking the game data.
	 */
	public static boolean skipGameDataCheck = false;
	// Set by onSystemUpdate: the server wants a newer version of the game.
	static boolean initialized = false;
	private final ArrayList listeners = new ArrayList();
	protected Activity activity = null;
	protected boolean enabled = true;
	protected boolean restoring = false;
	protected String errorMessage = null;

	protected GameSession()
	{
	}

	/**
	 * Starts signing in through checkLogin. A session with stored credentials is already being
	 * signed in by attachActivity, so for it this only reports true.
	 */
	public boolean login()
	{
		return checkLogin();
	}

	/**
	 * True when the session is signed in. A platform overrides it to start its sign-in when not.
	 */
	public boolean checkLogin()
	{
		return loggedIn;
	}

	// Handles the result of a platform logout.
	public final void logout(boolean flag)
	{
		// Taken before resetSession resets the user session this id comes from, so both tracked
		// events carry the id from before the reset.
		String s = KakaoUuidUtil.makeUuid(KakaoUserSession.getInstance().getUdid());
		LoadingViewWidget.getInstance().hide();
		if (flag)
		{
			DocFileLoader.clearGameFiles(false);
			DocFileLoader.saveDisabled = false;
			// Save data and helpers are reset before the title scene is built, so the new scene
			// starts from the reset state.
			resetSession();
			EventTracker.getInstance().trackEvent(s, "Logout", "Logout success.");
			LoadingViewWidget.getInstance().hide();
			JCCConsts.getCurrentScene().changeNextScene(PRActivity.getInstance().createTitleScene(true, true));
		} else
		{
			EventTracker.getInstance().trackEvent(s, "Logout", "Logout fail.");
			DocFileLoader.saveDisabled = false;
		}
	}

	// Handles the result of removing the user.
	public final void unregister(boolean flag)
	{
		String s = KakaoUuidUtil.makeUuid(KakaoUserSession.getInstance().getUdid());
		LoadingViewWidget.getInstance().hide();
		if (flag)
		{
			DocFileLoader.clearGameFiles(true);
			DocFileLoader.saveDisabled = false;
			resetSession();
			EventTracker.getInstance().trackEvent(s, "Unregister", "Unregister success.");
			LoadingViewWidget.getInstance().hide();
			JCCConsts.getCurrentScene().changeNextScene(PRActivity.getInstance().createTitleScene(true, true));
		} else
		{
			EventTracker.getInstance().trackEvent(s, "Unregister", "Unregister fail.");
			DocFileLoader.saveDisabled = false;
		}
	}

	/**
	 * Always returns true. The real result arrives later through logout(boolean). Data is saved
	 * first, while saving is still enabled; saves then stay off until the result.
	 */
	public boolean requestLogout()
	{
		LoadingViewWidget.getInstance().show();
		SaveManager.getInstance().trySave(true, true);
		DocFileLoader.saveDisabled = true;
		return true;
	}

	/**
	 * Unlike requestLogout, this does not save data before turning saves off.
	 */
	public boolean requestUnregister()
	{
		LoadingViewWidget.getInstance().show();
		DocFileLoader.saveDisabled = true;
		return true;
	}

	/**
	 * Starts removing the user. Always returns true; the result comes through unregister(boolean).
	 */
	public boolean unregisterStart()
	{
		return requestUnregister();
	}

	protected final void hideProgress()
	{
		LoadingViewWidget.getInstance().hide();
	}

	/**
	 * The platform's logout result: true clears the user's files and returns to the title scene.
	 */
	public final void setLoggedOut(boolean flag)
	{
		logout(flag);
	}

	public final void requestGameData()
	{
		loadGameData();
	}

	/**
	 * Guest play is offered until this device has registered a platform account ("register" "1"
	 * in the platform file).
	 */
	public boolean isGuestLoginAvailable()
	{
		return !"1".equals(PlatformData.getInstance().getValue("register"));
	}

	/**
	 * Logs in as guest through the platform's isOnline.
	 */
	public final boolean loginAsGuest()
	{
		return isOnline();
	}

	/**
	 * True when the last platform error left a message to show.
	 */
	public final boolean hasPlatformError()
	{
		return !Stringutil.IsNullOrEmpty(errorMessage);
	}

	public final String getErrorMessage()
	{
		return getError();
	}

	/**
	 * After the game property has been fetched again on resume, the session is started again
	 * (markStarted), which refreshes the user or asks for sign-in.
	 */
	public final void onGamePropertyReceived()
	{
		markStarted();
	}

	public final void refreshPlatformData()
	{
		onResume();
	}

	/**
	 * Sends message to the friend id on the UI thread (logEvent); false when either is empty.
	 */
	public final boolean sendMessage(String id, String message)
	{
		return logEvent(id, message);
	}

	public final void addShareListener(ShareListener sharelistener)
	{
		addListener(sharelistener);
	}

	public final void removeShareListener(ShareListener sharelistener)
	{
		removeListener(sharelistener);
	}

	public final void handleActivityResult(int requestCode, int resultCode, Intent intent)
	{
		onActivityResult(requestCode, resultCode, intent);
	}

	public final void setPlatform(Activity activity1)
	{
		attachActivity(activity1);
	}

	/**
	 * Coordinates arrive as integers scaled by one million. d becomes lon and d1 becomes lat. When
	 * both are zero or the "gps" setting is off, the post omits lat and lon.
	 */
	public static void sendLocation(double d, double d1)
	{
		ApiClient apiclient = new ApiClient(null);
		if (d1 == 0.0D && d == 0.0D || !LocalSettings.getLocalBoolean("gps"))
		{
			String s2 = ApiClient.getServerUrl(ApiPaths.getUpdateUserLocationPath());
			RequestListener requestlistener1 = apiclient.getListener();
			HttpDownloader httpdownloader1 = new HttpDownloader(requestlistener1, "POST");
			httpdownloader1.addParam("game", valsaro.AndroidNetwork.GameSession.getInstance().getGameName());
			httpdownloader1.addParam("game_auth", valsaro.AndroidNetwork.GameSession.getInstance().getGameAuth());
			httpdownloader1.addParam("udid", ApiClient.getUdid());
			httpdownloader1.execute(new String[] {
				s2
			});
			return;
		} else
		{
			// Example: d1 = 37566000 gives lat 37.566.
			double d2 = d1 / 1000000D;
			double d3 = d / 1000000D;
			String s = ApiClient.getServerUrl(ApiPaths.getUpdateUserLocationPath());
			RequestListener requestlistener = apiclient.getListener();
			HttpDownloader httpdownloader = new HttpDownloader(requestlistener, "POST");
			httpdownloader.addParam("game", valsaro.AndroidNetwork.GameSession.getInstance().getGameName());
			httpdownloader.addParam("game_auth", valsaro.AndroidNetwork.GameSession.getInstance().getGameAuth());
			httpdownloader.addParam("udid", ApiClient.getUdid());
			httpdownloader.addParam("lat", (new StringBuilder(String.valueOf(d2))).toString());
			httpdownloader.addParam("lon", (new StringBuilder(String.valueOf(d3))).toString());
			httpdownloader.execute(new String[] {
				s
			});
			return;
		}
	}

	public static void saveSetting(String s, boolean flag)
	{
		ServiceLocator.getPlatform().saveSetting(s, flag);
	}

	public static final boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * True while the platform signs in by itself (autoLogin).
	 */
	public static boolean isNetworkReady()
	{
		return autoLogin;
	}

	/**
	 * Called by a platform when its own sign-in has ended: the user is then logged in on the game
	 * server (sendUserExtra), whose reply LoginResultHandler handles.
	 */
	public static void finishLogin()
	{
		sendUserExtra();
	}

	/**
	 * Marks that the server asks for a newer version; isInitialized reports it from then on.
	 */
	public static void onSystemUpdate()
	{
		initialized = true;
	}

	/**
	 * Posts uuid as platformName + "_" + udid, so a platform "p" and udid "42" give "p_42". The
	 * reply goes to LoginResultHandler.
	 */
	public static void sendUserExtra()
	{
		mcDebug.Error("updateExtra", "updateExtra");
		ApiClient apiclient = new ApiClient(new LoginResultHandler());
		String s = KakaoUserSession.getInstance().getUdid();
		String s1 = KakaoUserSession.getInstance().getNickname();
		String s2 = KakaoUuidUtil.platformName;
		mcDebug.Error("updateExtra", (new StringBuilder("id = ")).append(s2).append("_").append(s).toString());
		mcDebug.Error("updateExtra", (new StringBuilder("name = ")).append(s1).toString());
		HttpDownloader httpdownloader = new HttpDownloader(apiclient.getListener(), "POST");
		String s3 = new StringBuilder(String.valueOf(s2)).append("_").append(s).toString();
		httpdownloader.addParam("game", valsaro.AndroidNetwork.GameSession.getInstance().getGameName());
		httpdownloader.addParam("game_auth", valsaro.AndroidNetwork.GameSession.getInstance().getGameAuth());
		httpdownloader.addParam("uuid", s3);
		httpdownloader.addParam("nickname", s1);
		httpdownloader.addParam("autologin", "1");
		httpdownloader.addParam("platform_type", s2);
		httpdownloader.addParam("preferred_lang", Locale.getDefault().getLanguage());
		httpdownloader.addParam("country_code", ApiClient.getCountryCode());
		httpdownloader.addParam("os", PlatformOs.osType.toString());
		httpdownloader.addParam("version", PRActivity.getProjectVersion());
		httpdownloader.execute(new String[] {
			ApiClient.getServerUrl(ApiPaths.getLoginExtraPlatform2Path())
		});
	}

	/**
	 * Sends only game and udid. The reply is handled by RemoveUserCallback, which calls unregister
	 * on the auth platform.
	 */
	public static void removeUser()
	{
		ApiClient apiclient = new ApiClient(new RemoveUserCallback());
		HttpDownloader httpdownloader = new HttpDownloader(apiclient.getListener(), "POST");
		httpdownloader.addParam("game", valsaro.AndroidNetwork.GameSession.getInstance().getGameName());
		httpdownloader.addParam("udid", ApiClient.getUdid());
		httpdownloader.execute(new String[] {
			ApiClient.getServerUrl(ApiPaths.getRemoveUserDataPath())
		});
	}

	public static ccColor3B getBlackColor()
	{
		return ccColor3B.ccBLACK;
	}

	public abstract boolean onLogin(String s, String s1);

	public abstract boolean onPurchase(float f, String s);

	public abstract void attachActivity(Activity activity1);

	public abstract void onActivityResult(int i, int j, Intent intent);

	public abstract void onResume();

	public void markStarted()
	{
		loggedIn = true;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final boolean isRestoring()
	{
		return restoring;
	}

	public abstract boolean isOnline();

	public abstract void onLoginStateChanged(boolean flag);

	protected String getErrorText(Integer integer)
	{
		return null;
	}

	/**
	 * Returns false, scheduling nothing, when either string is null or empty. True only means the
	 * update was handed to PRActivity.handler, not that it has run.
	 */
	public final boolean logEvent(String s, String s1)
	{
		boolean flag = false;
		if (!Stringutil.IsNullOrEmpty(s) && !Stringutil.IsNullOrEmpty(s1))
		{
			PRActivity.handler(new PendingKeyUpdate(this, s, s1));
			flag = true;
		}
		return flag;
	}

	public final void addListener(ShareListener sharelistener)
	{
		listeners.add(sharelistener);
	}

	/**
	 * integer must not be null, because unboxing it would throw. Zero clears the message. Any
	 * other code takes its text from getErrorText, which returns null unless a subclass overrides
	 * it.
	 */
	protected final void setError(Integer integer)
	{
		if (integer.intValue() == 0)
		{
			errorMessage = null;
			return;
		} else
		{
			errorMessage = getErrorText(integer);
			return;
		}
	}

	public final String getError()
	{
		return errorMessage;
	}

	protected final void clearError()
	{
		errorMessage = null;
	}

	/**
	 * Reuses the logged-in path of onLoginStateChanged.
	 */
	public final void reload()
	{
		onLoginStateChanged(true);
	}

	/**
	 * The result is reported through PlatformEventBus events from GameDataCallback, not through a
	 * return value.
	 */
	public final void loadGameData()
	{
		(new GameDataCallback(this)).getGame();
	}

	public final void removeListener(ShareListener sharelistener)
	{
		listeners.remove(sharelistener);
	}

	/**
	 * markUnloaded comes before loadAllData so the reload starts from an unloaded state.
	 */
	protected final void resetSession()
	{
		loggedIn = false;
		restoring = false;
		mcRecycleHelper.reset();
		PRTutorailUtil.reset();
		SaveManager.getInstance().markUnloaded();
		SaveManager.getInstance().loadAllData();
		mcProfileImageHelper.getInstance().refresh();
		KakaoUserSession.getInstance().reset();
		PlatformData.getInstance().reset();
		// Called only for its effect; the returned instance is not kept.
		PreloadManager.getInstance();
		TempDataManager.resetTempData();
		mcRankDataHelper.getInstance().initData();
	}

}
