package GameScene;

import static com.valsaro.restaurantforkakao.PlayDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Helper.mcCmDataHelper;
import Helper.mcPayHelper;


import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import app.data.GameConfig;
import app.data.LocalSettings;
import app.data.TempDataManager;
import app.platform.KakaoUserSession;

import com.android.vending.billing.BillingService;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.popup.PRNewPopup;
import com.dalsalix.pucca.popup.PRReviewPopup;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.valsaro.restaurantforkakao.PRActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start: settings and log out, the gold and gem shop, free gems
 * and ads, the review reward, news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsShopJobsTest
{
	private static final String POPUP_BUTTON = "ui/Popup/Common/popup_btn_middle.png";
	private static final String BUY = "ui/Menu/Common/menu_buy_btn.png";
	private static final String PLUS = "ui/HUD/icon_plus.png";

	@Before
	public void newProcess() throws Exception
	{
		resetProcess();
	}

	@After
	public void tearDown()
	{
		mcPayHelper.Destory();
		stop();
	}

	private static void all(CCNode node, String what, List<CCNode> out)
	{
		if (!node.getVisible())
			return;
		if (what.equals(describe(node)))
			out.add(node);
		for (CCNode child : node.getChildren())
			all(child, what, out);
	}

	/** The visible nodes showing this text (quoted) or image, waiting at most the given seconds for one. */
	private static List<CCNode> shown(String what, double seconds) throws Exception
	{
		List<CCNode> found = new ArrayList<CCNode>();
		for (double t = 0; t <= seconds && found.isEmpty(); t += 0.5) {
			if (t > 0)
				waitFor(0.5);
			all(CCDirector.sharedDirector().getRunningScene(), what, found);
		}
		assertFalse(what + " not shown in\n" + tree(), found.isEmpty());
		return found;
	}

	private static void tapOn(CCNode node) throws Exception
	{
		waitFor(0.5);
		float[] box = screenBox(node);
		tap((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
		waitFor(0.5);
	}

	private static void tapOn(String what) throws Exception
	{
		tapOn(shown(what, 3).get(0));
	}

	private static boolean showing(Class<?> type, CCNode node)
	{
		if (type.isInstance(node) && node.getVisible())
			return true;
		for (CCNode child : node.getChildren())
			if (showing(type, child))
				return true;
		return false;
	}

	private static boolean showing(Class<?> type)
	{
		return showing(type, CCDirector.sharedDirector().getRunningScene());
	}

	private static void waitForScene(String name, double seconds) throws Exception
	{
		for (double t = 0; t < seconds && !scene().endsWith(name); t += 0.5)
			waitFor(0.5);
		assertTrue("running scene " + scene() + ", not " + name, scene().endsWith(name));
	}

	/**
	 * Signs in, enters the game, takes the daily reward and, as a player who has played the
	 * tutorial, leaves it (its end effect takes five seconds).
	 */
	private static void enterGame() throws Exception
	{
		signIn();
		tapOn(shown(POPUP_BUTTON, 5).get(0));
		PRTutorailUtil.setID("basic_end");
		JCCConsts.getCurrentScene().destoryAllPopup();
		waitFor(6);
	}

	private static void signIn() throws Exception
	{
		start(null);
		waitForScene("KakaoTitleScene", 15);
		tapOn(shown("\"Sign in\"", 2).get(0));
		tapOn(shown("ui/Start/start_open_bt.png", 150).get(0));
		waitForScene("GameScene", 5);
	}

	/** Once the tutorial is done, the news leads to the decorations, the pets and the collection, each back to the news. */
	@Test
	public void newsLeadsToMenusAndBack() throws Exception
	{
		signIn();
		waitFor(1);
		mcCmDataHelper.getInstance().updateCurrentTutorial("order_start", true);
		PRTutorailUtil.install();
		tapOn(shown(POPUP_BUTTON, 5).get(0));
		// the news comes when the player comes back, once the day's reward is taken
		controller.pause();
		waitFor(0.5);
		controller.resume();
		for (int entry = 0; entry < 3; entry++) {
			tapOn(shown("ui/Popup/News/news_list.png", 5).get(entry));
			assertFalse(showing(PRNewPopup.class));
			assertTrue(showing(PRMenuLayer.class));
			tapOn("ui/Menu/Common/icon_close.png");
		}
		shown("ui/Popup/News/news_list.png", 5);
		assertEquals(1, TempDataManager.getNewsData().get("news_130"));
		tapOn("ui/Popup/Common/icon_close_popup.png");
		assertFalse(showing(PRNewPopup.class));
	}

	/** The switches, the account id, and log out back to the title. */
	@Test
	public void settingsSwitchAndLogOutToTitle() throws Exception
	{
		enterGame();
		tapOn("ui/HUD/profile_bg.png");
		shown("\"Music\"", 2);
		assertTrue(LocalSettings.getLocalBoolean("backgroundMusic"));
		tapOn("ui/Menu/Setting/btn_on.png");
		assertFalse(LocalSettings.getLocalBoolean("backgroundMusic"));
		shown("ui/Menu/Setting/btn_off.png", 1);

		tapOn("ui/Menu/Setting/icon_account_setting.png");
		shown("\"" + KakaoUserSession.getInstance().getUdid() + "\"", 1);
		tapOn("ui/Menu/Setting/kakao_logout.png");
		tapOn(POPUP_BUTTON);
		waitForScene("KakaoTitleScene", 10);
		shown("\"Sign in\"", 5);
	}

	/**
	 * The push switches, the GPS switch sending the location, and unregister back to the
	 * title.
	 */
	@Test
	public void settingsPushGpsAndUnregisterToTitle() throws Exception
	{
		enterGame();
		LocationManager locations = (LocationManager) PRActivity.getInstance().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(37.5);
		here.setLongitude(127.0);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).simulateLocation(here);

		tapOn("ui/HUD/profile_bg.png");
		tapOn("ui/Menu/Setting/icon_push_setting.png");
		String[] pushes = { "noticeCompleteCooking", "noticeFriendGift", "noticeOrderList" };
		for (String push : pushes)
			assertTrue(push, LocalSettings.getLocalBoolean(push));
		for (String push : pushes)
			tapOn("ui/Menu/Setting/btn_on.png");
		for (String push : pushes)
			assertFalse(push, LocalSettings.getLocalBoolean(push));

		tapOn("ui/Menu/Setting/icon_faq_setting.png");
		assertTrue(LocalSettings.getLocalBoolean("gps"));
		tapOn("ui/Menu/Setting/btn_on.png");
		tapOn(POPUP_BUTTON);
		assertFalse(LocalSettings.getLocalBoolean("gps"));
		tapOn("ui/Menu/Setting/btn_off.png");
		tapOn(POPUP_BUTTON);
		waitFor(1);
		assertTrue(LocalSettings.getLocalBoolean("gps"));
		Field users = server.getClass().getDeclaredField("users");
		users.setAccessible(true);
		assertTrue(String.valueOf(users.get(server)), String.valueOf(users.get(server)).contains("lat=37.5"));

		tapOn("ui/Menu/Setting/icon_account_setting.png");
		tapOn("ui/Menu/Setting/btn_secession.png");
		tapOn(POPUP_BUTTON);
		waitForScene("KakaoTitleScene", 10);
		shown("\"Sign in\"", 5);
	}

	/**
	 * Gold for gems, refused with the lacking popup when the gems are too few; a gem purchase
	 * the store leaves unpaid changes nothing; one paid (the store made to pay, here only) adds its
	 * gems once and reaching the day's purchase limit makes the user a blocked one.
	 */
	@Test
	public void shopGoldForGemsUnpaidPaidAndLimit() throws Exception
	{
		enterGame();
		int gold = mcCmDataHelper.gold(), gems = mcCmDataHelper.gem();

		List<CCNode> plus = shown(PLUS, 1);
		CCNode goldPlus = screenBox(plus.get(0))[0] < screenBox(plus.get(1))[0] ? plus.get(0) : plus.get(1);
		CCNode gemPlus = goldPlus == plus.get(0) ? plus.get(1) : plus.get(0);
		tapOn(goldPlus);
		shown("\"Pouch of gold\"", 2);
		// too few gems: the lacking popup, and nothing is charged
		mcCmDataHelper.getInstance().changeGem(5 - gems, false, "test", null);
		tapOn(BUY);
		shown("\"Not enough gems\"", 2);
		assertEquals(gold, mcCmDataHelper.gold());
		assertEquals(5, mcCmDataHelper.gem());
		tapOn(shown("ui/Popup/Common/icon_close_popup.png", 1).get(0));
		mcCmDataHelper.getInstance().changeGem(gems - 5, false, "test", null);
		tapOn(BUY);
		List<CCNode> buy = shown(BUY, 2);
		tapOn(buy.get(buy.size() - 1));
		assertEquals(gold + 1000, mcCmDataHelper.gold());
		assertEquals(gems - 10, mcCmDataHelper.gem());
		gems -= 10;

		tapOn("ui/Menu/Common/icon_close.png");
		tapOn(gemPlus);
		shown("\"Handful of gems\"", 2);
		tapOn(BUY);
		assertTrue("no store popup", JCCConsts.getCurrentScene().hasPopup());
		assertEquals(gems, mcCmDataHelper.gem());
		tapOn(shown(POPUP_BUTTON, 1).get(0));

		payingStore();
		GameConfig.getInstance().purchaseDayLimit = 1;
		assertFalse(mcCmDataHelper.getInstance().isSuperBlackUser());
		tapOn(BUY);
		waitFor(1);
		mcPayHelper.QueryInventoryAsync();
		waitFor(1);
		assertEquals(gems + 10, mcCmDataHelper.gem());
		assertTrue(mcCmDataHelper.getInstance().isSuperBlackUser());
	}

	/** A store that sells: what is bought is owned until consumed. */
	static void payingStore() throws Exception
	{
		Field listenerField = mcPayHelper.class.getDeclaredField("_listener");
		listenerField.setAccessible(true);
		final BillingService.Listener listener = (BillingService.Listener) listenerField.get(null);
		final Context context = PRActivity.getInstance();
		final Handler main = new Handler(context.getMainLooper());
		BillingService paying = new BillingService(context, listener) {
			private final List<String> owned = new ArrayList<String>();

			@Override
			public void purchase(android.app.Activity activity, final String productId)
			{
				owned.add(productId);
				main.post(() -> listener.onPurchaseFinished(RESULT_OK, productId));
			}

			@Override
			public void queryInventory()
			{
				final ArrayList<String> products = new ArrayList<String>(owned);
				main.post(() -> listener.onInventoryFinished(RESULT_OK, products));
			}

			@Override
			public boolean consume(String productId)
			{
				return owned.remove(productId);
			}
		};
		Field service = mcPayHelper.class.getDeclaredField("_service");
		service.setAccessible(true);
		service.set(null, paying);
	}

	/**
	 * Free-gem points earned turn into gems once (a spend beyond the balance adds none);
	 * the events button asks the ad placement and comes back (no news during the tutorial). A
	 * level-up across the review level offers the review reward.
	 */
	@Test
	public void freeGemsEventsNewsAndReview() throws Exception
	{
		enterGame();
		int gems = mcCmDataHelper.gem();
		shown("ui/HUD/hud_info_bg_freegem.png", 1);
		// points earned on the offer wall while away; coming back checks them
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(7);
		GameScene.instance.checkFreeGem("Resume");
		tapOn(shown(POPUP_BUTTON, 5).get(0));
		waitFor(1);
		assertEquals(gems + 7, mcCmDataHelper.gem());
		gems += 7;

		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(5);
		GameScene.instance.checkFreeGem("Resume");
		waitFor(2);
		// spent elsewhere meanwhile: the popup's amount is now more than the balance
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(3, new TapjoySpendPointsNotifier() {
			public void getSpendPointsResponse(String currency, int total)
			{
			}

			public void getSpendPointsResponseFailed(String error)
			{
			}
		});
		tapOn(shown(POPUP_BUTTON, 5).get(0));
		waitFor(1);
		assertEquals(gems, mcCmDataHelper.gem());

		tapOn("ui/HUD/icon_event.png");
		waitFor(1);
		assertFalse(widgets.LoadingViewWidget.getInstance().isLoading());
		assertFalse(showing(PRNewPopup.class));

		mcCmDataHelper.getInstance().changeExp(130, false, "test");
		for (double t = 0; t < 10 && !showing(PRReviewPopup.class); t += 0.5) {
			JCCConsts.getCurrentScene().destoryAllPopup();
			waitFor(0.5);
		}
		assertTrue(showing(PRReviewPopup.class));
		List<CCNode> buy = shown(BUY, 1);
		tapOn(buy.get(buy.size() - 1));
		assertEquals(gems + GameConfig.getInstance().reviewRewardGem, mcCmDataHelper.gem());
		assertTrue(PRActivity.getInstance().getSharedPreferences("review", Context.MODE_PRIVATE).getBoolean("reward", false));
		Intent market = shadowOf(PRActivity.getInstance()).getNextStartedActivity();
		assertEquals("market://details?id=" + PRActivity.getInstance().getPackageName(), String.valueOf(market.getData()));
	}
}
